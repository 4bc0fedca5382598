/*
 * Posts itself to the main looper with a delay, then sets the fragment's photo source layout GONE
 * if the layout is still set.
 */
package com.lordaria.yiaclient.activity;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Hides the photo source layout once its closing animation is over.
 */
class HidePhotoLayoutTimer implements Runnable {
    final VipCenterFragment fragment;

    HidePhotoLayoutTimer(VipCenterFragment fragment) {
        this.fragment = fragment;
    }

    void start(long delayMillis) {
        // The main looper is used so the view change runs on the UI thread, whichever thread calls
        // start.
        new Handler(Looper.getMainLooper()).postDelayed(this, delayMillis);
    }

    @Override
    public void run() {
        if (fragment.photoSendLayout != null) {
            fragment.photoSendLayout.setVisibility(View.GONE);
        }
    }
}
