/*
 * Dialog button handler that, when clicked, asks the fragment to delete the music with the stored
 * id at the stored list position. Both values are fixed when the handler is built.
 */
package com.lordaria.yiaclient.fragement;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final NewYinyueFragment fragment;
    final String musicId;
    final int position;

    DeleteConfirmListener(NewYinyueFragment fragment, String musicId, int position) {
        this.fragment = fragment;
        this.musicId = musicId;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.deleteMusic(musicId, position);
    }
}
