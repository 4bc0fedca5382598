package com.lordaria.yiaclient.activity;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Hides the photo source panel's backdrop once the closing animations are over.
 */
class HidePhotoPanelTask implements Runnable {
    final YirenAuthActivityTwo activity;

    HidePhotoPanelTask(YirenAuthActivityTwo activity) {
        this.activity = activity;
    }

    void runAfter(long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(this, delayMillis);
    }

    @Override
    public void run() {
        activity.photoSendLayout.setVisibility(View.GONE);
    }
}
