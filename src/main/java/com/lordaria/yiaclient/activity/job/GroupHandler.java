/*
 * Dispatches handler messages for RecruitingGroupActivity: code 100003, which LoadGroupTask sends
 * once a group is stored, triggers bindGroupData, and every other code, including 100004, is
 * dropped.
 */
package com.lordaria.yiaclient.activity.job;

import android.os.Handler;
import android.os.Message;

class GroupHandler extends Handler {
    final RecruitingGroupActivity activity;

    GroupHandler(RecruitingGroupActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            default:
                return;
            case 100003:
                activity.bindGroupData();
                return;
        }
    }
}
