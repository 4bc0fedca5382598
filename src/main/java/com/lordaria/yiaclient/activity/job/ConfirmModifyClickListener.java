/*
 * Holds four text values taken from the modify-invitation screen. On click it dismisses the shared
 * loading dialog and starts a ModifyInvitationTask, which reads those values back from this
 * listener.
 */
package com.lordaria.yiaclient.activity.job;

import android.view.View;

import com.lordaria.client.util.ToastUtil;

class ConfirmModifyClickListener implements View.OnClickListener {

    ModifyInvitationActivity activity;
    String text1;
    String text2;
    String text3;
    String text4;

    ConfirmModifyClickListener(ModifyInvitationActivity a, String t1, String t2, String t3, String t4) {
        activity = a;
        text1 = t1;
        text2 = t2;
        text3 = t3;
        text4 = t4;
    }

    @Override
    public void onClick(View arg0) {
        ToastUtil.getLoadingDialog().dismiss();
        new ModifyInvitationTask(this).execute(new String[0]);
    }
}
