package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

/**
 * Confirms the unsubscribe asked for on the artist page header.
 */
class UnsubscribeConfirmListener implements DialogInterface.OnClickListener {
    final ActorHomeFragment fragment;

    UnsubscribeConfirmListener(ActorHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new UnsubscribeTask(this).executeProxy(fragment.getActivity(), new Void[0]);
    }
}
