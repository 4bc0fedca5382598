/*
 * Click listener that only dismisses the dialog passed in; the stored activity is not used by it.
 */
package com.lordaria.yiaclient.activity;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {

    final AddRouteActivity activity;
    final Dialog dialog;

    DialogDismissListener(AddRouteActivity activity,Dialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
