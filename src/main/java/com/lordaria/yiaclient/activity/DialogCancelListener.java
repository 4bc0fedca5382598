/*
 * Click handler that closes the given dialog and changes no state of AddRouteActivity.
 */
package com.lordaria.yiaclient.activity;

import android.app.Dialog;
import android.view.View;

class DialogCancelListener implements View.OnClickListener {
    final AddRouteActivity host;
    final Dialog dialog;

    DialogCancelListener(AddRouteActivity par, Dialog parDialog) {
        host = par;
        dialog = parDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
