package com.lordaria.yiaclient.activity;

import android.app.ProgressDialog;
import android.content.Intent;

import com.android.volley.Response;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.util.ToastUtil;

/**
 * Answer to the image check code: when it is right, the SMS step opens with the phone and the
 * image code; otherwise the server's message shows and a new image is loaded.
 */
class CheckCodeResponseListener implements Response.Listener<String> {
    final FindPasswordActivity activity;
    final ProgressDialog dialog;

    CheckCodeResponseListener(FindPasswordActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String response) {
        dialog.dismiss();
        if (activity.passwordService.checkResult(response)) {
            Intent intent = new Intent(activity, CheckPhoneActivity.class);
            intent.putExtra("phone", activity.phone);
            intent.putExtra("imgcode", activity.checkCode);
            activity.startActivity(intent);
            activity.finish();
        } else {
            if (4 == activity.passwordService.status) {
                ToastUtil.showText(MyApplication.getAppContext(), activity.passwordService.statusMessage);
            }
            new CheckCodeThread(activity).start();
        }
    }
}
