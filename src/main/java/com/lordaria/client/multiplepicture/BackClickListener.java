/*
 * Closes the album screen on tap: it finishes first, then sets the tran_pre animations that play
 * as it exits.
 */
package com.lordaria.client.multiplepicture;

import android.view.View;

import com.yia.yiayule.R;

class BackClickListener implements View.OnClickListener {
    final PhotoAlbumActivity activity;

    BackClickListener(PhotoAlbumActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
        activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
    }
}
