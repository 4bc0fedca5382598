package com.lordaria.yiaclient.fragement;

import com.lordaria.client.util.LogUtil;

/**
 * Logs the error, closes the progress dialog, stops both indicators and gives back a page that
 * load-more advanced to. The list is left untouched.
 */
class InvitationErrorListener implements com.android.volley.Response.ErrorListener {
    final InvitationLetterFragment fragment;

    InvitationErrorListener(InvitationLetterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        LogUtil.print("---", error.toString());
        fragment.progressDialog.dismiss();
        fragment.listView.stopRefresh();
        fragment.listView.stopLoadMore();
        if (fragment.page > 1) {
            fragment.page--;
        }
    }
}
