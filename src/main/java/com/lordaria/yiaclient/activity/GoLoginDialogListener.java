/*
 * Dialog listener that opens LoginActivity from the held activity whatever button was pressed,
 * putting the int extra "source" with the value 2 into the intent.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;
import android.content.Intent;

class GoLoginDialogListener implements DialogInterface.OnClickListener {

    final android.app.Activity activity;

    GoLoginDialogListener(android.app.Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent next = new Intent(activity, LoginActivity.class);
        next.putExtra("source", 2);
        activity.startActivity(next);
    }
}
