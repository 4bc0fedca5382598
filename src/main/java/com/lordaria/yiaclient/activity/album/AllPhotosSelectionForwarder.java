/*
 * Adapts the activity's photo-selection callback to the grid fragment, handing each bucket it
 * receives to AllPhotosFragment.setImageInfo so the grid rebinds.
 */
package com.lordaria.yiaclient.activity.album;

import com.lordaria.yiaclient.activity.album.model.AlbumBucket;

class AllPhotosSelectionForwarder implements AllPhotosActivity.OnPhotoSelectedListener {

    final AllPhotosFragment fragment;

    AllPhotosSelectionForwarder(AllPhotosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPhotoSelected(AlbumBucket imageInfo) {
        fragment.setImageInfo(imageInfo);
    }

}
