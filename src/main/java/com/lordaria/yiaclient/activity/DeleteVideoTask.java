/*
 * Background task that deletes an uploaded video through the detail presenter, using the first
 * execute argument, and then closes the detail screen on success or reports the failure.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.yia.yiayule.R;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.ToastUtil;

/**
 * 删除视频异步任务
 */
class DeleteVideoTask extends AsyncTask<String, Void, Boolean> {

    final NewVideoDetailActivity activity;

    DeleteVideoTask(NewVideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(String... strings) {
        return deleteVideo(strings);
    }

    protected Boolean deleteVideo(String...params){
        Boolean isRemove = activity.detailPresenter.deleteUpVideo(params[0]);
        return isRemove;
    }

    /**
     * 任务执行前
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * 任务执行结束的回调
     */
    @Override
    protected void onPostExecute(Boolean result) {
        onDeleteFinished(result);
    }

    protected void onDeleteFinished(Boolean result) {
        super.onPostExecute(result);
        if (result) {
            Intent intent = new Intent();
            intent.putExtra("remove", true);
            // The result code 51 with the "remove" flag is set before the activity finishes, since
            // a result set after finishing is not delivered to the caller.
            activity.setResult(51, intent);
            ActivityStack.getInstance().finishActivity(activity);
            ToastUtil.showMessage(activity, "删除成功");
            activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
        } else {
            ToastUtil.showMessage(activity, "删除失败");
            // When the presenter's status is 4 only the toast is shown; any other status is passed
            // with its code, message and extra to handleServerError.
            if (4 != activity.detailPresenter.status) {
                activity.handleServerError(activity, activity.detailPresenter.status, activity.detailPresenter.code, activity.detailPresenter.message, activity.detailPresenter.errorExtra);
            }
        }
    }

}
