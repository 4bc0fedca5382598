/*
 * Image-loading callback for the profile avatar; only a completed load does anything, and it puts
 * a blurred copy of the avatar bitmap into the header background.
 */
package com.lordaria.yiaclient.fragement;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.lordaria.client.util.BitmapUtil2;

class ImageLoadListener implements ImageLoadingListener {
    final ActorHomeFragment host;

    ImageLoadListener(ActorHomeFragment host) {
        this.host = host;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // After a failed or cancelled load, or a null bitmap, the background keeps whatever the
        // layout gives it.
        if (loadedImage != null) {
            host.backgroundImage.setImageBitmap(BitmapUtil2.blur(loadedImage, 6, false));		// 背景虚化
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
