/*
 * Uploads the activity's photoFile as the background image, toggling the progress layout through
 * the handler around the request. Success only shows a toast. Failure resets the activity's
 * uploaded flag and reports either a missing network or the helper's error state.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.yia.yiayule.R;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.ToastUtil;

 class UploadTuijianTask extends AsyncTask<String, Void, Boolean> {
    final SettingUserTuijianTupianActivity activity;

    UploadTuijianTask(SettingUserTuijianTupianActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return uploadTuijianImage(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onTuijianUploaded(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected Boolean uploadTuijianImage(String... params) {
        // Posted from the worker thread, so the handler makes the view change rather than this
        // thread.
        activity.handler.sendEmptyMessage(100005);
        // The recommended photo is the background that getBgImage reads back.
        return activity.photoHelper.uploadBgImage(activity.photoFile);
    }

    protected void onTuijianUploaded(final Boolean result) {
        super.onPostExecute(result);
        activity.handler.sendEmptyMessage(100006);
        if (result) {
            Toast.makeText(activity, "图片修改成功", Toast.LENGTH_SHORT).show();
        } else {
            // Reset on every failure, before the network check, so the activity treats the image
            // as not uploaded.
            activity.uploaded = false;
            // Offline failures skip handleApiError; status 4 skips it too but still shows the
            // retry toast.
            if (!NetworkUtil.isNetworkAvailable(activity)) {
                ToastUtil.showToast(activity, R.string.net_no_cool);
            } else {
                if (activity.photoHelper.status != 4) {
                    activity.handleApiError(activity, activity.photoHelper.status, activity.photoHelper.code, activity.photoHelper.message, activity.photoHelper.errorDetail);
                }
                Toast.makeText(activity, "上传数据失败，请重新点击下一步", Toast.LENGTH_SHORT).show();
            }
        }

    }

}
