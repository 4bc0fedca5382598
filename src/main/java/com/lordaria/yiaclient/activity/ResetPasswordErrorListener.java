/*
 * When the reset request fails on the network, shows the network-error string using the
 * application context, then re-enables the commit button so the user can submit again.
 */
package com.lordaria.yiaclient.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.yia.yiayule.R;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.util.ToastUtil;

class ResetPasswordErrorListener implements Response.ErrorListener {
    final ResetPasswordActivity activity;

    ResetPasswordErrorListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtil.showResToast(MyApplication.getAppContext(),
                R.string.net_error);
        activity.commitButton.setClickable(true);
    }
}
