package com.lordaria.yiaclient.activity.album.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows a photo of the device's album (by content uri, else by file path) through Universal-Image-Loader.
 */
public class AlbumImageLoader {
	public void displayImage(ImageView view, String path, String uri, AlbumDisplayOptions options) {
		String source = uri != null && uri.length() > 0 ? uri : "file://" + path;
		ImageLoader.getInstance().displayImage(source, view, options.options);
	}
}
