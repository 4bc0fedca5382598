/*
 * Opens LoginActivity with a "source" extra of 2 when the dialog button is pressed, and this
 * activity is not finished.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;
import android.content.Intent;

class SendAudioLoginListener implements DialogInterface.OnClickListener {
    final SendAudioImageActivity activity;

    SendAudioLoginListener(SendAudioImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("source", 2);
        activity.startActivity(intent);
    }
}
