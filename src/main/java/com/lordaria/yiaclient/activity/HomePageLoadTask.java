/*
 * Fetches the actor's home image name off the main thread through the fragment's pageLoader. Back
 * on the main thread it builds the image URL and shows it in the background view. It also loads
 * the same URL through ImageLoader so the fragment keeps the bitmap.
 */
package com.lordaria.yiaclient.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

/**
 * Loads the actor's home page background. Without one, the handler shows the default background.
 * The bitmap is kept for sharing.
 */
class HomePageLoadTask extends AsyncTask<Void, Void, String> {
    final ActorGuanWangFragment fragment;

    HomePageLoadTask(ActorGuanWangFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected String doInBackground(Void... params) {
        return fragment.pageLoader.getHomeImage(fragment.userId);
    }

    @Override
    protected void onPostExecute(String image) {
        // A detached fragment has no activity, so the result is dropped before any view is
        // touched.
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.loadingLayout.setVisibility(View.GONE);
        if (image == null) {
            // Message 0 asks the fragment's handler to show the default background; the loading
            // layout has already been hidden.
            fragment.messageHandler.sendEmptyMessage(0);
            return;
        }
        String url = "http://dynamic-img.example/" + image;
        fragment.backgroundImage.setImageURI(Uri.parse(url));
        ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // The load is asynchronous, so backgroundBitmap keeps its earlier value until this
                // callback runs, and keeps it if the load never completes.
                fragment.backgroundBitmap = loadedImage;
            }
        });
    }
}
