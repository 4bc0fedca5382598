/*
 * Deletes the video behind VideoCommentActivity in the background, passing the first parameter to
 * commentApi.deleteUpVideo. On success it sets result code 12 with comment_theme=true, posts
 * "fresh" on the default EventBus, finishes the activity through ActivityStack and shows 删除成功. On
 * failure it shows 操作过于频繁 and sends any error other than code 4 to handleServerError.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.yia.yiayule.R;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.ToastUtil;

import de.greenrobot.event.EventBus;

class DeleteVideoCommentTask extends AsyncTask<String, Void, Boolean> {

    final VideoCommentActivity activity;

    DeleteVideoCommentTask(VideoCommentActivity videoCommentActivity) {
        activity = videoCommentActivity;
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
    }

    protected void handleResult(Boolean result) {
        super.onPostExecute(result);
        if (result) {
            Intent data = new Intent();
            data.putExtra("comment_theme", true);
            // setResult is called before finishing so the caller receives code 12 and the extra.
            activity.setResult(12, data);
            EventBus.getDefault().post("fresh");
            ActivityStack.getInstance().finishActivity(activity);
            ToastUtil.showToast(activity, "删除成功");
            // The transition is overridden right after the finish call, which is when Android
            // applies it to the closing animation.
            activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
        } else {
            ToastUtil.showToast(activity, "操作过于频繁");
            if (activity.commentApi.errorCode != 4) {
                activity.handleServerError(activity, activity.commentApi.errorCode, activity.commentApi.errorMsg, activity.commentApi.errorDesc,
                        activity.commentApi.errorData);
            }
        }
    }

    protected Boolean doDelete(String... params) {
        return activity.commentApi.deleteUpVideo(params[0]);
    }

}
