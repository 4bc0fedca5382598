/*
 * Forwards a click to the activity's openCreateAlbum and does not use the clicked view.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

class SelectAlbumClickListener implements View.OnClickListener {
    final SelectAblumActivity activity;

    SelectAlbumClickListener(SelectAblumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openCreateAlbum();
    }
}
