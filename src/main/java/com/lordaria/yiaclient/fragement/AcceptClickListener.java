/*
 * Handles the click that accepts an invitation: it dismisses the dialog held by ToastUtil, then
 * starts an AcceptInviteTask with the fragment's yqId and the invitation's yqlsid.
 */
package com.lordaria.yiaclient.fragement;

import android.view.View;

import com.lordaria.client.util.ToastUtil;

class AcceptClickListener implements View.OnClickListener {
    final InvitationProgressFragment fragment;

    AcceptClickListener(InvitationProgressFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        ToastUtil.getDialog().dismiss();
        new AcceptInviteTask(this).execute(this.fragment.yqId, this.fragment.invitation.datas.yq.yqlsid);
    }
}
