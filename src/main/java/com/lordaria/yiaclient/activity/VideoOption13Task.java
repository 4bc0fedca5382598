/*
 * Sends video option "13" through the activity's videoHelper on a worker thread. On the main
 * thread it then handles a failed result for the zyToggle switch.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.task.BaseAsyncTask;
import com.lordaria.client.util.ToastUtil;

class VideoOption13Task extends BaseAsyncTask<Void, Void, Boolean> {
    final VideoOption13Listener listener;

    VideoOption13Task(VideoOption13Listener listener) {
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return setOption(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onOptionSet(result);
    }

    protected Boolean setOption(Void... params) {
        // The fixed code "13" is sent whatever the switch position; the toggle value plays no
        // part.
        return listener.activity.videoHelper.setVideoOption("13");
    }

    /**
     * On failure the switch is returned to its previous position. Status 4 skips
     * handleApiError. Success leaves the switch as toggled.
     */
    protected void onOptionSet(final Boolean result) {
        super.onPostExecute(result);
        if (!result) {
            ToastUtil.showToast(listener.activity.getApplicationContext(), "更改失败");
            // Flipping the current state undoes the toggle; for example, a switch that is now on
            // goes back off.
            listener.activity.zyToggle.setChecked(!listener.activity.zyToggle.isChecked());
            // Error details are read from videoHelper after the failed call.
            if (listener.activity.videoHelper.getStatus() != 4) {
                listener.activity.handleApiError(listener.activity, listener.activity.videoHelper.getStatus(), listener.activity.videoHelper.getCode(), listener.activity.videoHelper.getMessage(), listener.activity.videoHelper.getDetail());
            }
        }
    }


}
