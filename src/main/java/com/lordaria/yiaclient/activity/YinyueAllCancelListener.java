/*
 * Dialog button handler that does nothing when clicked, so choosing it changes no fragment state.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

class YinyueAllCancelListener implements DialogInterface.OnClickListener {

    final YinyueAllFragment fragment;

    YinyueAllCancelListener(YinyueAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

}
