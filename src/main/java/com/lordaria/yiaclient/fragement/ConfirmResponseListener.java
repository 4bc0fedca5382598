/*
 * Handles a Volley string response for the fragment: a response that requester.isSuccess accepts
 * moves the fragment on with gotoProgress, and otherwise a toast explains the failure.
 */
package com.lordaria.yiaclient.fragement;

import android.text.TextUtils;

import com.yia.yiayule.R;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.util.ToastUtil;

class ConfirmResponseListener implements com.android.volley.Response.Listener<String> {
    final InvitationProgressFragment fragment;

    ConfirmResponseListener(InvitationProgressFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.android.volley.Response.Listener
    public void onResponse(String response) {
        if (this.fragment.requester.isSuccess(response)) {
            this.fragment.gotoProgress();
        } else if (4 == this.fragment.requester.status) {
            if (TextUtils.isEmpty(this.fragment.requester.message)) {
                ToastUtil.showToast(MyApplication.getAppContext(), R.string.net_no_cool);
            } else {
                ToastUtil.showMessage(MyApplication.getAppContext(), this.fragment.requester.message);
            }
        } else {
            ToastUtil.showToast(MyApplication.getAppContext(), R.string.net_no_cool);
        }
    }
}
