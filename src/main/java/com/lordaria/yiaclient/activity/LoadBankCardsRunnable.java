package com.lordaria.yiaclient.activity;

import android.os.Message;

/**
 * Loads the user's bank cards on a plain thread and hands the list (null on failure) to the
 * handler.
 */
class LoadBankCardsRunnable implements Runnable {
    final GetBindCardActivity activity;

    LoadBankCardsRunnable(GetBindCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(1);
        Message msg = Message.obtain();
        msg.what = 2;
        msg.obj = activity.cardService.getBankCards();
        activity.handler.sendMessage(msg);
    }
}
