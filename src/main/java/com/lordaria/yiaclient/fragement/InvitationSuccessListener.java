/*
 * Volley success callback that turns the response into text, parses it into invitations and posts
 * them to the fragment's handler. Its page field is used as the message code, which selects
 * refresh or load-more handling.
 */
package com.lordaria.yiaclient.fragement;

import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.LogUtil;

class InvitationSuccessListener implements com.android.volley.Response.Listener {
    final InvitationLetterFragment fragment;
    final int page;

    InvitationSuccessListener(InvitationLetterFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onResponse(Object response) {
        LogUtil.print("---?", AppConfig.debugInfo);
        fragment.handler.obtainMessage(page, fragment.parser.parseList("" + response)).sendToTarget();
    }
}
