/*
 * Runnable that captures the activity and two strings when built and, when run, passes the strings
 * and the application context to the activity's syncClient.download; the caller chooses the thread
 * it runs on.
 */
package com.lordaria.yiaclient.activity;

class AsyncCallRunnable implements Runnable {

    final YinyueMVCommentActivity activity;
    final String val$infor;
    final String val$record;

    AsyncCallRunnable(YinyueMVCommentActivity yinyueMVCommentActivity, String infor, String record) {
        super();
        this.activity = yinyueMVCommentActivity;
        this.val$infor = infor;
        this.val$record = record;
    }

    @Override
    public void run() {
        activity.syncClient.download(val$infor, val$record, activity.getApplicationContext());
    }
}
