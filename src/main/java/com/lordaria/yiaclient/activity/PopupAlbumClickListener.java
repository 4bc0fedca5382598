/*
 * Opens the album picker from the photo popup. It starts AllPhotosActivity for a result, with the
 * default column count and a page index of 11, plays the slide-left transition, then dismisses the
 * popup.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.yia.yiayule.R;
import com.lordaria.yiaclient.activity.album.AllPhotosActivity;
import com.lordaria.yiaclient.activity.album.model.AlbumBucket;

class PopupAlbumClickListener implements View.OnClickListener {

    final TupianActivity1.PhotoPopupWindow popup;

    PopupAlbumClickListener(TupianActivity1.PhotoPopupWindow popup, TupianActivity1 activity) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        // 进入相册
        Intent intent = new Intent(popup.activity.getApplicationContext(), AllPhotosActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("optionalNumber", AlbumBucket.DEFAULT_COLUMNS);
        // The same value 11 is sent as the pageIndex extra and used as the request code below.
        bundle.putInt("pageIndex", 11);
        intent.putExtras(bundle);
        popup.activity.startActivityForResult(intent, 11);
        popup.activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        // The popup is dismissed only after the picker has been started through popup.activity.
        popup.dismiss();
    }

}
