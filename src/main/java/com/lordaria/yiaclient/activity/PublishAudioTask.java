/*
 * Uploads the recorded audio on a background thread, adding the picked image when it is large
 * enough, and then updates SendAudioImageActivity on the UI thread. doInBackground converts the
 * parameters and calls publishAudio. Its Boolean result reaches onPublishResult through
 * onPostExecute. The task reads the activity's imageFile, audioFile and audioUploader, plus the
 * static recordSeconds, so these must be set before execute is called. On success the activity
 * closes with result code 14. On failure the uploader's error fields decide whether
 * handleServerError runs.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.yia.yiayule.R;
import com.lordaria.client.util.ActivityStack;

import de.greenrobot.event.EventBus;

class PublishAudioTask extends AsyncTask {

    final SendAudioImageActivity activity;

    PublishAudioTask(SendAudioImageActivity activity) {
        this.activity=activity;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The Object array is copied into a String array so publishAudio's varargs signature
        // accepts it; publishAudio never reads the values.
        return publishAudio(java.util.Arrays.copyOf(params, params.length, String[].class));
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
            Toast.makeText(activity.appContext, "发布声音成功", Toast.LENGTH_SHORT)
                    .show();
            // Posts the string "fresh" on the default EventBus, only on success, so subscribers
            // can react to the new upload.
            EventBus.getDefault().post("fresh");
            activity.loadingLayout.setVisibility(View.GONE);
            Intent intent = new Intent();
            intent.putExtra("isRefresh", true);
            activity.setResult(14, intent);
            ActivityStack.getInstance().finishActivity(activity);
            activity.overridePendingTransition(R.anim.tran_pre_in,
                    R.anim.tran_pre_out);
        } else {
            activity.loadingLayout.setVisibility(View.GONE);
            Toast.makeText(activity.appContext,
                    "发布声音失败，请重新点击发布按钮", Toast.LENGTH_SHORT).show();
            // Error code 4 skips handleServerError, which leaves only the failure toast above.
            if (activity.audioUploader.errorCode != 4) {
                activity.handleServerError(activity,
                        activity.audioUploader.errorCode,
                        activity.audioUploader.errorSubCode,
                        activity.audioUploader.errorMessage,
                        activity.audioUploader.errorExtra);
            }
        }
    }

    protected Boolean publishAudio(String... params) {
        Log.i("---", activity.imageFile.toString() + activity.audioFile.toString() + SendAudioImageActivity.recordSeconds);
        // An image file under 100 bytes is uploaded as no image
        if (activity.imageFile.length() < 100) {
            return activity.audioUploader.uploadAudio(null, activity.audioFile,
                    (int) SendAudioImageActivity.recordSeconds / 1);
        } else {
            return activity.audioUploader.uploadAudio(activity.imageFile, activity.audioFile,
                    (int) SendAudioImageActivity.recordSeconds / 1);
        }
    }
}
