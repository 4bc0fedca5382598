/*
 * Positive-button handler for the verification prompt in the invitation flow: it dismisses the
 * dialog and opens the verification screen with a forward transition.
 */
package com.lordaria.yiaclient.fragement;

import android.content.DialogInterface;

import com.yia.yiayule.R;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.yiaclient.activity.AuthenticationActivity;

class AuthenticationDialogClickListener implements DialogInterface.OnClickListener {
    final ActorHomeFragment host;

    AuthenticationDialogClickListener(ActorHomeFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        TimeFormatter.startActivity(host.getActivity(), AuthenticationActivity.class);
        // The transition has to follow the start call so that it applies to that screen change.
        host.getActivity().overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
    }
}
