/*
 * Confirms payment for the current invitation by passing the fragment's yqId and yqlsid to
 * requester.payInvitation on a background thread. Back on the main thread it shows a success toast
 * and calls gotoProgress, or a retry prompt on failure.
 */
package com.lordaria.yiaclient.fragement;

import android.os.AsyncTask;
import android.widget.Toast;

class ConfirmPayTask extends AsyncTask<String, Void, Boolean> {
    final InvitationProgressFragment fragment;

    ConfirmPayTask(InvitationProgressFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.os.AsyncTask
    protected Boolean doInBackground(String... strings) {
        return this.fragment.requester.payInvitation(this.fragment.yqId, this.fragment.invitation.datas.yq.yqlsid);
    }

    @Override // android.os.AsyncTask
    protected void onPostExecute(Boolean result) {
        showPaymentResult(result);
    }

    protected void showPaymentResult(Boolean result) {
        if (result) {
            Toast.makeText(this.fragment.getActivity(), "确认支付成功", Toast.LENGTH_SHORT).show();
            this.fragment.gotoProgress();
            // Returns early so the failure toast below shows only when the call returned false.
            return;
        }
        Toast.makeText(this.fragment.getActivity(), "确认支付失败，请重试", Toast.LENGTH_SHORT).show();
    }
}
