/*
 * Deletes the video shown by VideoDetailActivity through dataManager.delete with two string
 * parameters, and shows a progress dialog while it runs. On success the video's position goes back
 * as the del extra, the result code is the video's md parsed as an integer, and the activity
 * finishes. Failure shows 删除失败 and sends any error other than code 4 to handleServerError.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.yia.yiayule.R;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.ToastUtil;

class DeleteVideoTask2 extends AsyncTask<String, Void, Boolean> {

    final VideoDetailActivity activity;

    DeleteVideoTask2(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return doDelete(params);
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        handleResult(aBoolean);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        ToastUtil.showProgressDialog(activity, "正在删除中...");
    }

    protected void handleResult(Boolean result) {
        super.onPostExecute(result);
        // The progress dialog opened in onPreExecute is closed first, on both outcomes.
        ToastUtil.dismissProgressDialog();
        if (result) {
            Intent data = new Intent();
            data.putExtra("del", activity.video.getPosition());
            // Integer.valueOf needs md to be a decimal integer string, for example "3" gives
            // result code 3; any other text throws NumberFormatException.
            activity.setResult(Integer.valueOf(activity.video.getMd()), data);
            ActivityStack.getInstance().finishActivity(activity);
            activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
        } else {
            Toast.makeText(activity, "删除失败", Toast.LENGTH_SHORT).show();
            if (activity.dataManager.getErrorCode() != 4) {
                activity.handleServerError(activity, activity.dataManager.getErrorCode(), activity.dataManager.getErrorMsg(),
                        activity.dataManager.getErrorDesc(), activity.dataManager.getErrorData());
            }
        }
    }

    protected Boolean doDelete(String... params) {
        return activity.dataManager.delete(params[0], params[1]);
    }

}
