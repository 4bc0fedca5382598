package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.client.task.BaseAsyncTask;

/**
 * Reads the voice posts stored on the phone for this user off the main thread and shows them;
 * a short list turns pull-to-load off.
 */
class BackgroundLoadTask extends BaseAsyncTask<Void, Void, Boolean> {
    final StarAudioActivity activity;

    BackgroundLoadTask(StarAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return activity.yuid != null && activity.loadCachedAudios();
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (result == null || !result) {
            return;
        }
        activity.progressLayout.setVisibility(View.GONE);
        activity.adapter.setData(activity.audioBeans, activity.userInfo);
        activity.adapter.notifyDataSetChanged();
        activity.listView.setPullLoadEnable(activity.audioBeans.size() >= activity.pageSize);
    }
}
