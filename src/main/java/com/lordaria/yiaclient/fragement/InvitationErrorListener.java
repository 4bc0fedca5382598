package com.lordaria.yiaclient.fragement;

import com.lordaria.client.util.LogUtil;

/**
 * Only logs the error. The list, footer and progress dialog are left untouched.
 */
class InvitationErrorListener implements com.android.volley.Response.ErrorListener {
    final InvitationLetterFragment fragment;

    InvitationErrorListener(InvitationLetterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        LogUtil.print("---", error.toString());
    }
}
