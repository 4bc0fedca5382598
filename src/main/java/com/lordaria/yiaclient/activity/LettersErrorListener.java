package com.lordaria.yiaclient.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lordaria.client.util.LogUtil;

/**
 * A failed page: the pull spinner stops, the list keeps what it had and the page number steps back.
 */
class LettersErrorListener implements Response.ErrorListener {
    final MyInvitationLetterActivity activity;

    LettersErrorListener(MyInvitationLetterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtil.print("---", error.toString());
        if (activity.pageIndex > 1) {
            activity.pageIndex--;
        }
        activity.handler.obtainMessage(1, null).sendToTarget();
    }
}
