package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.view.View;

import com.lordaria.client.api.LabelService;
import com.lordaria.client.util.ToastUtil;

import de.greenrobot.event.EventBus;

/**
 * First paid labels: submits the authentication data (gender, city a, city b, type, sub type,
 * invitation code, photo path, fee zone), then asks for the label order that is paid next.
 */
class AuthInfoPayTask extends AsyncTask<String, Void, Boolean> {
    final RechargeActivity activity;
    final LabelService labelService;

    AuthInfoPayTask(RechargeActivity activity, LabelService labelService) {
        this.activity = activity;
        this.labelService = labelService;
    }

    @Override
    protected void onPreExecute() {
        activity.payInProgress = true;
        activity.progressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected Boolean doInBackground(String... p) {
        return labelService.submitAuthInfo(p[0], p[1], p[2], p[3], p[4], p[5], p[6], p[7]);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (result != null && result) {
            EventBus.getDefault().post("AUTH_UPLOAD_SUCCESS");
            activity.requestLabelOrder("http://app.example/Userauth/pay_addyiren");
        } else {
            activity.payInProgress = false;
            activity.progressLayout.setVisibility(View.GONE);
            ToastUtil.show(activity, "认证信息提交失败，请稍后再试");
        }
    }
}
