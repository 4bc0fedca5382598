/*
 * Dismisses the shared dialog and calls requester.payInvitationToMe with yqId, yqlsid, extraText
 * and counter turned into a string, tagged "InvitationProgressFragment". The reply goes to
 * SubmitResponseListener.
 */
package com.lordaria.yiaclient.fragement;

import android.view.View;

import com.lordaria.client.util.ToastUtil;

class SubmitClickListener implements View.OnClickListener {
    final InvitationProgressFragment fragment;

    SubmitClickListener(InvitationProgressFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        ToastUtil.getDialog().dismiss();
        this.fragment.requester.payInvitationToMe(this.fragment.yqId, this.fragment.invitation.datas.yq.yqlsid, this.fragment.extraText, "" + this.fragment.counter, new SubmitResponseListener(this), "InvitationProgressFragment");
    }
}
