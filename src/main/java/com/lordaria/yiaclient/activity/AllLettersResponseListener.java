/*
 * Fills the letter-kind selection list when the server's answer for all letter kinds arrives; the
 * activity's invitationLetterStore parses the text, and its result replaces the adapter's items.
 */
package com.lordaria.yiaclient.activity;

import com.android.volley.Response;
import com.lordaria.client.bean.InvitationLetterAllListBean;

import java.util.List;

/**
 * The letter kinds with their counts fill the selection list at the top.
 */
class AllLettersResponseListener implements Response.Listener<String> {
    final MyInvitationLetterActivity activity;

    AllLettersResponseListener(MyInvitationLetterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        List<InvitationLetterAllListBean> kinds = activity.invitationLetterStore.parseAllList(response);
        // A null parse result leaves the items already shown untouched.
        if (kinds != null) {
            activity.selectedAdapter.setItems(kinds);
            activity.selectedAdapter.notifyDataSetChanged();
        }
    }
}
