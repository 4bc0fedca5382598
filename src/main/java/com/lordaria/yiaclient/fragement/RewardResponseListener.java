/*
 * Reads the reward reply for this invitation. On failure it toasts the service's message, if there
 * is one. On success it parses a YqhdBean, shows the reward line, and sets counter and extraText
 * on the fragment, which SubmitClickListener later sends.
 */
package com.lordaria.yiaclient.fragement;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lordaria.client.api.JobApi;
import com.lordaria.client.bean.YqhdBean;
import com.lordaria.client.util.LogUtil;
import com.lordaria.client.util.ToastUtil;

class RewardResponseListener implements com.android.volley.Response.Listener<String> {
    final InvitationProgressFragment fragment;
    final JobApi service;
    final TextView rewardText;
    final View rewardView;

    RewardResponseListener(InvitationProgressFragment fragment, JobApi service, TextView rewardText, View rewardView) {
        this.fragment = fragment;
        this.service = service;
        this.rewardText = rewardText;
        this.rewardView = rewardView;
    }

    @Override // com.android.volley.Response.Listener
    public void onResponse(String response) {
        LogUtil.log("InvitationProgressFragment", response);
        if (!this.service.isSuccess(response)) {
            if (!TextUtils.isEmpty(this.service.message)) {
                ToastUtil.showMessage(this.fragment.getActivity(), this.service.message);
                return;
            }
            return;
        }
        YqhdBean bean = this.service.parseInviteActivity(response);
        if (bean != null) {
            // bean.x chooses how counter is set. With 1, bean.m is used as is. With 2, the
            // invitation fee times bean.m is truncated: a fee of "150.5" and m of 2 give 301. Any
            // other x leaves the text and counter untouched but still shows the view and sets
            // extraText.
            if (bean.x == 1) {
                this.rewardText.setText("您确认演出后，平台将奖励" + bean.m + "元");
                this.fragment.counter = bean.m;
            } else if (bean.x == 2) {
                float yqFee = Float.parseFloat(this.fragment.invitation.datas.yq.getYqfee());
                this.fragment.counter = (int) (yqFee * bean.m);
                this.rewardText.setText("您确认演出后，平台将奖励" + this.fragment.counter + "元");
            }
            this.rewardView.setVisibility(View.VISIBLE);
            this.fragment.extraText = bean.id;
        }
    }
}
