/*
 * Dialog button listener that runs an action on the setting activity, chosen by the code given at
 * construction.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;
import android.widget.TextView;

 class DialogActionListener implements DialogInterface.OnClickListener {
    final SettingItemActivity activity;
    final int action;
    final TextView view;
    DialogActionListener(SettingItemActivity activity, int action, TextView view) {
        this.activity = activity;
        this.action=action;
        this.view=view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only action 1 does anything: it clears authorization using the given text view. Every
        // other code is a no-op.
        switch (action){
            case  1:
                activity.clearAuthorize(view);
                break;
            default:
                break;
        }

    }
}
