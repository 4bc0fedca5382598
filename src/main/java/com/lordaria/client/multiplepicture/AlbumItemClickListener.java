/*
 * Opens the image grid for the tapped album, passing on fromActivity and that album's photo list,
 * plays a slide-left transition, then finishes the album screen.
 */
package com.lordaria.client.multiplepicture;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.yia.yiayule.R;

import java.io.Serializable;

class AlbumItemClickListener implements AdapterView.OnItemClickListener {
    final PhotoAlbumActivity activity;

    AlbumItemClickListener(PhotoAlbumActivity act) {
        activity = act;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent(activity, ImageGridActivity.class);
        intent.putExtra("FROM_ACTIVITY", activity.fromActivity);
        // The position indexes albums directly, so the grid must show albums in list order, and
        // the photo list must be Serializable at run time or this cast throws.
        intent.putExtra("imagelist", (Serializable) activity.albums.get(i).photos);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        activity.finish();
    }
}
