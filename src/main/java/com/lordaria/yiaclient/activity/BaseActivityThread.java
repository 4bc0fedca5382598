/*
 * Runs StartupChecker.check for the given activity on its own thread, off the caller's thread.
 */
package com.lordaria.yiaclient.activity;

class BaseActivityThread extends Thread {

    final BaseActivity activity;

    BaseActivityThread(BaseActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        new com.lordaria.client.api.StartupChecker(activity).check();
    }
}
