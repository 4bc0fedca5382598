/*
 * Sends message 0 to the activity's handler, then cancels the invite identified by yqId and yqLsId
 * with the given text, and posts the service's result as message 1.
 */
package com.lordaria.yiaclient.activity;

class RefuseSubmitTask implements Runnable {

    final RefuseActivity activity;
    final String text;

    RefuseSubmitTask(RefuseActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(0);
        activity.handler.obtainMessage(1, activity.refuseService.cancelInviteWithText(activity.yqId,activity.yqLsId, text)).sendToTarget();
    }
}
