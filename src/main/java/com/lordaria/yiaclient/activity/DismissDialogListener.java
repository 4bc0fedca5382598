/*
 * Click handler that closes the fragment's PhotoPopupWindow. Unlike the album and camera handlers,
 * it leaves the photo selection untouched.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {

    final ActorHomeFragment.PhotoPopupWindow dialog;
    final ActorHomeFragment host;

    DismissDialogListener(ActorHomeFragment.PhotoPopupWindow parDialog, ActorHomeFragment par) {
        dialog = parDialog;
        host = par;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
