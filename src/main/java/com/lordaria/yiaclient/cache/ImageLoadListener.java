/*
 * Fades the target view in over 500 ms once a load yields a bitmap, and adds the image URI to a
 * shared synchronized list. Loads that finish with a null bitmap are ignored.
 */
package com.lordaria.yiaclient.cache;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ImageLoadListener extends SimpleImageLoadingListener {

	static final List<String> loadedUrls =Collections
			.synchronizedList(new LinkedList<String>());

	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		if (loadedImage != null) {
			// The cast assumes the listener is only attached to ImageView targets; any other view
			// throws ClassCastException.
			ImageView imageView = (ImageView) view;
			com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 500);
			loadedUrls.add(imageUri);
		}
	}

}
