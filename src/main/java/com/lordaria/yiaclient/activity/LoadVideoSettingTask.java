/*
 * Shows the loading layout, then fetches the ids of the enabled video kinds from the activity's
 * videoHelper in the background. Afterwards it hides the layout and turns each of the three
 * toggles on when its id is in the list. On a null list the toggles keep their state and a toast
 * appears. Unless the helper's status is 4, the helper's status, code, message and detail are also
 * passed to handleApiError.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.client.task.BaseAsyncTask;
import com.lordaria.client.util.ToastUtil;

import java.util.List;

/**
 * Loads which video kinds the user shows (ids "11" film, "12" TV series, "13" variety) and sets
 * the three switches from them.
 */
class LoadVideoSettingTask extends BaseAsyncTask<Void, Void, List<String>> {
    final SettingVideoActivity activity;

    LoadVideoSettingTask(SettingVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        activity.loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected List<String> doInBackground(Void... params) {
        return activity.videoHelper.getVideoOptions();
    }

    @Override
    protected void onPostExecute(List<String> options) {
        activity.loadingLayout.setVisibility(View.GONE);
        if (options == null) {
            ToastUtil.showToast(activity.getApplicationContext(), "加载失败");
            // With status 4 only the generic toast is shown.
            if (activity.videoHelper.getStatus() != 4) {
                activity.handleApiError(activity, activity.videoHelper.getStatus(), activity.videoHelper.getCode(),
                        activity.videoHelper.getMessage(), activity.videoHelper.getDetail());
            }
            return;
        }
        // Each toggle is set explicitly on or off, so a missing id clears a switch. For example
        // ["11","13"] turns film and variety on and TV series off.
        activity.dyToggle.setChecked(options.contains("11"));
        activity.dsjToggle.setChecked(options.contains("12"));
        activity.zyToggle.setChecked(options.contains("13"));
    }
}
