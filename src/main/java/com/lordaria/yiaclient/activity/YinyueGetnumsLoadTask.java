/*
 * Loads the counts of music, albums and MV for the current actor and shows them in YinyueActivity.
 * onPreExecute shows the progress view, and onGetnumsLoaded hides it before it checks the result.
 * A null result gives either an offline toast or the server error, never both.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.view.View;

import com.yia.yiayule.R;
import com.lordaria.client.bean.Getnums;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.ToastUtil;

/**
 * 获取getnums-------------------------
 *
 */
class YinyueGetnumsLoadTask extends AsyncTask<Void, Void, Getnums> {

    final YinyueActivity activity;

    YinyueGetnumsLoadTask(YinyueActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Getnums doInBackground(Void... params) {
        return loadGetnums(params);
    }

    @Override
    protected void onPostExecute(Getnums getnums) {
        onGetnumsLoaded(getnums);
    }

    @Override
    protected void onPreExecute() {
        // Shown before the background work starts and hidden first thing after it ends, whatever
        // the result.
        activity.progressLayout.setVisibility(View.VISIBLE);
    }

    protected void onGetnumsLoaded(Getnums getnums) {
        activity.progressLayout.setVisibility(View.GONE);
        super.onPostExecute(getnums);

        if (getnums != null) {
            // Each text view gets its matching Getnums value.
            activity.allNumText.setText(getnums.getMusic());
            activity.specialNumText.setText(getnums.getAlbums());
            activity.mvNumText.setText(getnums.getMv());
        } else {
            // When offline, the server error is not shown.
            if (!NetworkUtil.isConnected(activity)) {
                ToastUtil.showResource(activity, R.string.net_no_cool);
            } else {
                // Error code 4 is skipped.
                if (activity.serviceHelper.errorCode != 4) {
                    activity.handleServerError(activity,activity.serviceHelper.errorCode,activity.serviceHelper.errorMsg,activity.serviceHelper.errorDetail, activity.serviceHelper.errorExtra);
                }
            }
        }
    }

    protected Getnums loadGetnums(Void... params) {
        // Uses the static YinyueActivity.actorId, so it must be set before execute.
        return activity.serviceHelper.getNums(YinyueActivity.actorId);
    }

}
