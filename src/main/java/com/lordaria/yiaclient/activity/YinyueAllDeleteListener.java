/*
 * Confirm button of the delete dialog: it passes the music id and list position captured when the
 * dialog was built to YinyueAllFragment.deleteMusic.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

class YinyueAllDeleteListener implements DialogInterface.OnClickListener {

    final YinyueAllFragment fragment;
    /**
     * Id of the track to delete, fixed when the dialog is created.
     */
    final String mcid;
    final int position;

    YinyueAllDeleteListener(YinyueAllFragment fragment, String mcid, int position) {
        this.fragment = fragment;
        this.mcid = mcid;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.deleteMusic(mcid, position);
    }

}
