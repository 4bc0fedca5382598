/*
 * Fetches five money records starting at index and posts them as the obj of a message, with the
 * caller's what code, to the activity's handler.
 */
package com.lordaria.yiaclient.activity;

import android.os.Message;

class RecordMoneyMessageTask implements Runnable {
    final RecordMoneyActivity activity;
    final int index;
    final int what;

    RecordMoneyMessageTask(RecordMoneyActivity activity, int what, int index) {
        this.activity = activity;
        this.what = what;
        this.index = index;
    }

    @Override
    public void run() {
        // Message 0 goes out before the fetch, so the handler always receives it ahead of the
        // result.
        activity.handler.sendEmptyMessage(0);
        Object recordInfo = activity.recordService.getMoneyRecords(index, 5);
        Message msg = activity.handler.obtainMessage(what, recordInfo);
        msg.sendToTarget();
    }
}
