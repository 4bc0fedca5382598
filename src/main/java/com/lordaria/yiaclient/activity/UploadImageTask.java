/*
 * Uploads the activity's photoFile with its currentType through photoHelper, showing the progress
 * layout through the activity's handler while the upload runs. On success the same file is decoded
 * and shown as the selected bitmap. On failure the task tells a missing network apart from a
 * server error.
 */
package com.lordaria.yiaclient.activity;

import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.Toast;

import com.yia.yiayule.R;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.ToastUtil;

 class UploadImageTask extends AsyncTask<String, Void, Boolean> {
    final SettingUserJiugonggeTupianActivity activity;

    UploadImageTask(SettingUserJiugonggeTupianActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return uploadImage(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onImageUploaded(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected Boolean uploadImage(String... params) {
        // Sent from the worker thread; the handler applies the view change on its own thread.
        activity.handler.sendEmptyMessage(100005);
        return activity.photoHelper.uploadImage(activity.photoFile, activity.currentType);
    }

    protected void onImageUploaded(final Boolean result) {
        super.onPostExecute(result);
        activity.handler.sendEmptyMessage(100006);
        if (result) {
            activity.setSelectedBitmap(BitmapFactory.decodeFile(activity.photoFile.getAbsolutePath()));
            Toast.makeText(activity, "上传成功", Toast.LENGTH_SHORT).show();
        } else {
            // The network is checked first, so offline failures skip the server error handler;
            // status 4 also skips it but still shows the retry toast.
            if (!NetworkUtil.isNetworkAvailable(activity)) {
                ToastUtil.showToast(activity, R.string.net_no_cool);
            } else {
                if (activity.photoHelper.status != 4) {
                    activity.handleServerError(activity, activity.photoHelper.status, activity.photoHelper.code, activity.photoHelper.message, activity.photoHelper.errorDetail);
                }
                Toast.makeText(activity, "上传数据失败，请重新点击上传", Toast.LENGTH_SHORT).show();
            }
        }

    }

}
