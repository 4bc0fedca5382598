/*
 * Image loading callback that puts a loaded avatar into the VIP center fragment: only a completed
 * load is handled, the bitmap is passed through BitmapUtil2.processBitmap and the output is set on
 * the fragment's avatarView.
 */
package com.lordaria.yiaclient.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.lordaria.client.util.BitmapUtil2;

// 头像加载监听
class AvatarImageLoadListener implements ImageLoadingListener {

    final VipCenterFragment fragment;

    AvatarImageLoadListener(VipCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view,
                                FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view,
                                  Bitmap bitmap) {
        // A null bitmap or a failed or cancelled load leaves avatarView as it was; the loader's
        // own target view argument is not used.
        if (bitmap != null) {
            fragment.avatarView.setImageBitmap(BitmapUtil2.processBitmap(bitmap, 15,
                    false));
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

}
