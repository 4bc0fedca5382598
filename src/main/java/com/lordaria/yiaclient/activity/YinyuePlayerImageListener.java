/*
 * Fresco controller listener that starts the player cover's animation only while the bound player
 * is playing.
 */
package com.lordaria.yiaclient.activity;

import android.graphics.drawable.Animatable;
import android.support.annotation.Nullable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

class YinyuePlayerImageListener extends BaseControllerListener {

    final YinyuePlayerConnection connection;

    YinyuePlayerImageListener(YinyuePlayerConnection connection) {
        this.connection = connection;
    }

    @Override
    public void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable anim) {
        // Fresco gives the image info as Object; it is cast to ImageInfo here.
        playIfReady(id, (ImageInfo) imageInfo, anim);
    }

    public void playIfReady(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {

        // A null Animatable, as for a still image, is left alone; playerBinder must already be set
        // by YinyuePlayerConnection.
        if (anim != null && connection.activity.playerBinder.isPlaying()) {
            anim.start();
        }
    }

}
