/*
 * Opens PayActivity for the current invitation after dismissing the shared dialog. The invitation
 * is packed as a Serializable under "bean" and yqId under "yqid".
 */
package com.lordaria.yiaclient.fragement;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lordaria.client.util.ToastUtil;
import com.lordaria.yiaclient.activity.PayActivity;

class PayClickListener implements View.OnClickListener {
    final InvitationProgressFragment fragment;

    PayClickListener(InvitationProgressFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        ToastUtil.getDialog().dismiss();
        Intent i = new Intent(this.fragment.getActivity(), PayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", this.fragment.invitation);
        bundle.putString("yqid", this.fragment.yqId);
        i.putExtras(bundle);
        // Started from the hosting activity with request code 5, so the result arrives in the
        // activity's onActivityResult.
        this.fragment.getActivity().startActivityForResult(i, 5);
    }
}
