package com.lordaria.yiaclient.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

/**
 * Keeps the loaded avatar so the share dialog can send it as the thumbnail.
 */
class CoverLoadingListener extends SimpleImageLoadingListener {
    final HomePageActivity activity;

    CoverLoadingListener(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        activity.avatarBitmap = loadedImage;
    }
}
