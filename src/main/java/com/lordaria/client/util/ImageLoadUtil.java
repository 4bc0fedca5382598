/*
 * Keeps one lazily created instance whose options cache images in memory and on disk, and passes
 * each url and ImageView to the shared ImageLoader with those options.
 */
package com.lordaria.client.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows a network image in an ImageView through Universal-Image-Loader.
 */
public class ImageLoadUtil {
	private static ImageLoadUtil instance;
	private final DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().build();

	/**
	 * Synchronized so concurrent first calls create only one instance.
	 */
	public static synchronized ImageLoadUtil getInstance() {
		if (instance == null) {
			instance = new ImageLoadUtil();
		}
		return instance;
	}

	public void displayImage(String url, ImageView view) {
		ImageLoader.getInstance().displayImage(url, view, options);
	}
}
