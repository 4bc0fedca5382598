/*
 * Fills the posts list from items stored on the phone, with no network call. The progress layout
 * is hidden whatever the outcome.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.client.task.BaseAsyncTask;

/**
 * Shows the posts stored on the phone for this user (offline view).
 */
class LoadDataTask extends BaseAsyncTask<Void, Void, Boolean> {
    final LiaobaActivity activity;

    LoadDataTask(LiaobaActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // Without a yuid, nothing is read and the result is false.
        return activity.yuid != null && activity.loadLocalItems();
    }

    @Override
    protected void onPostExecute(Boolean result) {
        activity.progressLayout.setVisibility(View.GONE);
        if (result != null && result) {
            activity.adapter.setItems(activity.items);
            activity.adapter.notifyDataSetChanged();
            // Pull-to-load is enabled only if the stored items fill at least one page.
            activity.listView.setPullLoadEnable(activity.items.size() >= activity.pageSize);
        }
    }
}
