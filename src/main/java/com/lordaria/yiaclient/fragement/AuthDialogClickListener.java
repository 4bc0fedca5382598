/*
 * Click handler for the dialog button that leads to authentication: it closes the dialog, opens
 * AuthenticationActivity from the fragment's activity and applies the slide transition.
 */
package com.lordaria.yiaclient.fragement;

import android.content.DialogInterface;

import com.yia.yiayule.R;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.yiaclient.activity.AuthenticationActivity;

class AuthDialogClickListener implements DialogInterface.OnClickListener {
    final ActorDynamicFragment fragment;

    AuthDialogClickListener(ActorDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        TimeFormatter.startActivity(fragment.getActivity(), AuthenticationActivity.class);
        // The transition override must follow the activity start to apply to that transition.
        fragment.getActivity().overridePendingTransition(
                R.anim.tran_pre_in, R.anim.tran_pre_out);
    }
}
