/*
 * Deletes one topic on a background thread through LiaobaEngine. When the server reports success,
 * it closes the detail screen through ActivityStack with result code 13 and an isRefresh extra; a
 * failure only shows a toast and leaves the screen open.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.yia.yiayule.R;
import com.lordaria.client.api.LiaobaEngine;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.ToastUtil;

/**
 * Deletes the topic (param: its id); on success the screen closes with "isRefresh" so the topic
 * list reloads.
 */
class DeleteTopicTask extends AsyncTask<String, Void, Boolean> {
    final MyTopicDetailActivity activity;

    DeleteTopicTask(MyTopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        // Only params[0] is read, so the caller passes the topic id as the first and only
        // argument.
        return new LiaobaEngine(activity.getApplicationContext()).deleteLiaoba(params[0], activity.getApplicationContext());
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // A null result counts as a failure, and the null check also keeps the Boolean from being
        // unboxed while null.
        if (result != null && result) {
            ToastUtil.show(activity, "删除成功");
            activity.isRefresh = true;
            Intent intent = new Intent();
            intent.putExtra("isRefresh", true);
            // The result is set before the screen finishes because Android delivers a result only
            // if it is set before finish.
            activity.setResult(13, intent);
            ActivityStack.getInstance().finishActivity(activity);
            activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
        } else {
            ToastUtil.show(activity, "删除失败");
        }
    }
}
