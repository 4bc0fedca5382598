package com.lordaria.yiaclient.fragement;

import com.lordaria.client.util.LogUtil;

/**
 * Only logs the error. The list, footer and progress dialog are left untouched.
 */
class InvitationErrorListener implements com.a.a.r.a_2 {
    final InvitationLetterFragment fragment;

    InvitationErrorListener(InvitationLetterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(com.a.a.w error) {
        LogUtil.print("---", error.toString());
    }
}
