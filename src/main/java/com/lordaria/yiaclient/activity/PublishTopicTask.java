/*
 * Sends a topic on a background thread through the activity's imageUploader, with the user id, the
 * image file, the audio file and the recorded seconds, then reports the outcome on the UI thread.
 * The Boolean from publishTopic flows through onPostExecute into onPublishResult. Success closes
 * SendAudioImageActivity with result code 14 and an isRefresh extra, and unlike PublishAudioTask
 * it posts no EventBus event. Failure checks connectivity first, then the uploader's error fields.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.yia.yiayule.R;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.ToastUtil;

class PublishTopicTask extends AsyncTask {
    final SendAudioImageActivity activity;

    PublishTopicTask(SendAudioImageActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return publishTopic(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    @Override
    protected void onPostExecute(Object result) {
        onPublishResult((Boolean) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void onPublishResult(Boolean result) {
        super.onPostExecute(result);
        if (result) {
            Toast.makeText(activity.appContext, "发布话题成功",
                    Toast.LENGTH_SHORT).show();
            activity.loadingLayout.setVisibility(View.GONE);
            Intent intent = new Intent();
            intent.putExtra("isRefresh", true);
            activity.setResult(14, intent);
            ActivityStack.getInstance().finishActivity(activity);
            activity.overridePendingTransition(R.anim.tran_pre_in,
                    R.anim.tran_pre_out);
        } else {
            activity.loadingLayout.setVisibility(View.GONE);
            // With no network, only the no-network string toast is shown and the uploader's error
            // code is not consulted.
            if (!NetworkUtil.isNetworkAvailable(activity.appContext)) {
                ToastUtil.showResToast(activity.appContext,
                        R.string.net_no_cool);
            } else {
                // Code 4 skips handleServerError, but the failure toast below still appears for
                // any failure while a network is available.
                if (activity.imageUploader.errorCode != 4) {
                    activity.handleServerError(activity,
                            activity.imageUploader.errorCode, activity.imageUploader.errorSubCode,
                            activity.imageUploader.errorMessage, activity.imageUploader.errorExtra);
                }
                Toast.makeText(activity.appContext,
                        "发布话题失败，请重新点击发布按钮", Toast.LENGTH_SHORT).show();
            }
        }
    }

    protected Boolean publishTopic(String... params) {

        // Unlike publishAudio, this passes the image file as it is, with no size check.
        return activity.imageUploader.sendTopic(activity.yuid,activity.imageFile, activity.audioFile, (int) SendAudioImageActivity.recordSeconds
                / 1);
    }
}
