/*
 * Lets resetService.checkResult judge the reset response. Success shows a confirmation toast and
 * closes the activity.
 */
package com.lordaria.yiaclient.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.util.ToastUtil;

class ResetPasswordResponseListener implements Response.Listener<String> {
    final ResetPasswordActivity activity;

    ResetPasswordResponseListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        if (activity.resetService.checkResult(response)) {
            Toast.makeText(MyApplication.getAppContext(), "密码修改成功",
                    Toast.LENGTH_SHORT).show();
            activity.finish();
        } else {
            // Only result code 4 shows the server's message, so any other failure gives the user
            // no feedback.
            if (activity.resetService.resultCode==4) {
                ToastUtil.showTextToast(MyApplication.getAppContext(),
                        activity.resetService.resultMessage);
            }
        }
        // The button is re-enabled on every outcome, including success right after finish.
        activity.commitButton.setClickable(true);
    }
}
