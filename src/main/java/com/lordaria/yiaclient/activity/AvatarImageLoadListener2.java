/*
 * Builds a 144x144 composite avatar for the owning fragment when Universal Image Loader finishes a
 * load. The loaded bitmap, or ic_launcher when it is null, is scaled and combined with the
 * lordaria_kuang bitmap. The result is stored on the fragment and announced through its handler.
 */
package com.lordaria.yiaclient.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.lordaria.client.util.BitmapUtil2;

class AvatarImageLoadListener2 implements ImageLoadingListener {

    final ActorGuanWangFragment fragment;

    AvatarImageLoadListener2(ActorGuanWangFragment act) {
        fragment = act;
    }

    @Override
    public void onLoadingStarted(String s, View view) {
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        Bitmap avatarBitmap, paddingBitmap, kuangBitmap;
        // A null bitmap falls back to the ic_launcher resource, so the combine step always has an
        // avatar to scale.
        if (bitmap == null) {
            kuangBitmap = BitmapUtil2.getBitmapByName(fragment.homeActivity, "ic_launcher");
        } else {
            kuangBitmap = bitmap;
        }
        avatarBitmap = BitmapUtil2.zoomBitmap(kuangBitmap, 144, 144);
        // kuangBitmap is reused here: it first held the source avatar and now holds the scaled
        // lordaria_kuang bitmap. Both images are 144x144, so they line up when combined.
        kuangBitmap = BitmapUtil2.zoomBitmap(BitmapUtil2.getBitmapByName(fragment.homeActivity, "lordaria_kuang"), 144, 144);
        paddingBitmap = BitmapUtil2.combineBitmap(avatarBitmap, kuangBitmap);
        // The field is set before message 100 is sent, so the handler sees the new bitmap when it
        // runs.
        fragment.backgroundBitmap = paddingBitmap;
        fragment.messageHandler.sendEmptyMessage(100);
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
    }
}
