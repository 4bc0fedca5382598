/*
 * Puts a finished thumbnail into its grid cell, but only while that cell still stands for the same
 * photo path. A null view or bitmap is logged and dropped.
 */
package com.lordaria.client.multiplepicture;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

class GridImageCallback implements AsyncImageLoader.ImageLoadCallback {
    final PhotoGridAdapter adapter;

    GridImageCallback(PhotoGridAdapter a) {
        adapter = a;
    }

    @Override
    public void onLoaded(ImageView view, Bitmap bmp, Object... o) {
        if (view == null || bmp == null) {
            Log.e(adapter.tag, "callback, bmp null");
            return;
        }

        // only apply the bitmap if the view still shows the same path
        String p = (String) o[0];
        if (p != null && p.equals(view.getTag())) {
            view.setImageBitmap(bmp);
        } else {
            Log.e(adapter.tag, "callback, bmp not match");
        }
    }
}
