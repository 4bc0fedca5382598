package com.lordaria.yiaclient.activity;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.yia.yiayule.R;
import com.lordaria.client.util.ToastUtil;

/**
 * The image check code request failed on the network: the progress dialog closes with a toast.
 */
class CheckCodeErrorListener implements Response.ErrorListener {
    final FindPasswordActivity activity;
    final ProgressDialog dialog;

    CheckCodeErrorListener(FindPasswordActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dialog.dismiss();
        ToastUtil.showResource(activity, R.string.net_error);
    }
}
