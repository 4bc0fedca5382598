package com.lordaria.yiaclient.activity;

import android.os.Message;

/**
 * Fetches a new image check code off the main thread; the handler shows it (or the failure image
 * when the bitmap is null).
 */
class CheckCodeThread extends Thread {
    final FindPasswordActivity activity;

    CheckCodeThread(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message msg = Message.obtain();
        msg.obj = activity.passwordService.getVerifyImage();
        activity.handler.sendMessage(msg);
    }
}
