/*
 * Deletes the current MV in the background while a progress indicator shows. onPreExecute shows
 * the progress, and deleteMv asks mvClient to delete mvBean's id. onMvDeleted dismisses the
 * progress in both branches. On success it returns the MV's position as result 213, posts a
 * "fresh" event and finishes the activity. Otherwise it shows a failure toast and reports the
 * server error.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.yia.yiayule.R;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.ToastUtil;

import de.greenrobot.event.EventBus;

class DeleteMvTask extends AsyncTask<String, Void, Boolean> {

    final YinyueMVCommentActivity activity;

    DeleteMvTask(YinyueMVCommentActivity activity) {
        super();
        this.activity=activity;
    }

    @Override
    protected Boolean doInBackground(String[] params) {
        return this.deleteMv(params);
    }

    @Override
    protected void onPostExecute(Boolean obj) {
        this.onMvDeleted(obj);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        ToastUtil.showProgress(activity, "正在删除中...");
    }

    protected void onMvDeleted(Boolean isSuccess) {
        super.onPostExecute(isSuccess);
        if (isSuccess) {// 删除成功
            ToastUtil.dismissProgress();
            if (isSuccess) {
                Intent i = new Intent();
                // setResult has to run before finishActivity, because Android delivers the result
                // that is set when the activity finishes; the "del" extra carries mvBean's
                // position.
                i.putExtra("del", activity.mvBean.getPosition());
                activity.setResult(213, i);
                // Subscribers on the default EventBus receive the plain string "fresh".
                EventBus.getDefault().post("fresh");
                ActivityStack.getInstance().finishActivity(activity);
                // The transition is overridden right after finishing, so the closing uses these
                // two animations.
                activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
            } else {
                ToastUtil.showToast(activity.getApplicationContext(), "删除失败");
            }
        } else {
            ToastUtil.dismissProgress();
            Toast.makeText(activity, "删除失败", Toast.LENGTH_SHORT).show();
            // Code 4 gets only the toast; any other mvClient error code also goes to
            // handleServerError.
            if (activity.mvClient.errorCode != 4) {
                activity.handleServerError(activity,activity.mvClient.errorCode, activity.mvClient.errorMsg, activity.mvClient.errorDesc, activity.mvClient.errorDetail);
            }
        }
    }

    protected Boolean deleteMv(String... params) {
        // The strings passed to execute are ignored; the id always comes from activity.mvBean.
        return activity.mvClient.deleteMv(activity.mvBean.getMvid());
    }
}
