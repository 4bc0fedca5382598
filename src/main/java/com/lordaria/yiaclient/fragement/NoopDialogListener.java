/*
 * Dialog click handler with an empty body, so a click through it changes no fragment state.
 */
package com.lordaria.yiaclient.fragement;

import android.content.DialogInterface;

class NoopDialogListener implements DialogInterface.OnClickListener {
    final NewYinyueFragment fragment;

    NoopDialogListener(NewYinyueFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
