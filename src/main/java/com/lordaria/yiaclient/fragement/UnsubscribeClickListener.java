/*
 * Confirm handler of the unsubscribe dialog; it starts the unsubscribe task, which reaches the
 * fragment through this listener's host field.
 */
package com.lordaria.yiaclient.fragement;

import android.content.DialogInterface;

class UnsubscribeClickListener implements DialogInterface.OnClickListener {
    final ActorHomeFragment host;

    UnsubscribeClickListener(ActorHomeFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new UnsubscribeTask(this).executeProxy(host.getActivity(), new Void[0]);
    }
}
