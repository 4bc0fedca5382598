package com.lordaria.yiaclient.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lordaria.client.util.LogUtil;

/**
 * The letter kinds could not be loaded: only logged; the selection list stays as it is.
 */
class AllLettersErrorListener implements Response.ErrorListener {
    final MyInvitationLetterActivity activity;

    AllLettersErrorListener(MyInvitationLetterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogUtil.print("---", error.toString());
    }
}
