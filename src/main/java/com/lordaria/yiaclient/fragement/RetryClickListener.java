/*
 * Retry handler for the empty-list text. It calls loadPage with code 1, so the result is appended
 * as a load-more page.
 */
package com.lordaria.yiaclient.fragement;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final InvitationLetterFragment fragment;

    RetryClickListener(InvitationLetterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadPage(1);
    }
}
