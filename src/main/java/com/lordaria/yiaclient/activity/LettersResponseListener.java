package com.lordaria.yiaclient.activity;

import com.android.volley.Response;

/**
 * One page of letters: parsed and handed to the handler under the request's message type
 * (2 refresh, 1 load more).
 */
class LettersResponseListener implements Response.Listener<String> {
    final MyInvitationLetterActivity activity;
    final int msgType;

    LettersResponseListener(MyInvitationLetterActivity activity, int msgType) {
        this.activity = activity;
        this.msgType = msgType;
    }

    @Override
    public void onResponse(String response) {
        activity.handler.obtainMessage(msgType, activity.invitationLetterStore.parseList(response)).sendToTarget();
    }
}
