/*
 * Handles the Volley reply to the request sent by SubmitClickListener and reaches the fragment
 * through it: a successful response calls gotoProgress, and anything else shows a toast.
 */
package com.lordaria.yiaclient.fragement;

import android.text.TextUtils;

import com.yia.yiayule.R;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.util.ToastUtil;

class SubmitResponseListener implements com.android.volley.Response.Listener<String> {
    final SubmitClickListener submitter;

    SubmitResponseListener(SubmitClickListener submitter) {
        this.submitter = submitter;
    }

    @Override // com.android.volley.Response.Listener
    public void onResponse(String response) {
        if (this.submitter.fragment.requester.isSuccess(response)) {
            this.submitter.fragment.gotoProgress();
        } else if (4 == this.submitter.fragment.requester.status) {
            if (TextUtils.isEmpty(this.submitter.fragment.requester.message)) {
                ToastUtil.showToast(MyApplication.getAppContext(), R.string.net_no_cool);
            } else {
                ToastUtil.showMessage(MyApplication.getAppContext(), this.submitter.fragment.requester.message);
            }
        } else {
            ToastUtil.showToast(MyApplication.getAppContext(), R.string.net_no_cool);
        }
    }
}
