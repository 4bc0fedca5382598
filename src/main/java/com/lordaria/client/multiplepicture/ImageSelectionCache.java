package com.lordaria.client.multiplepicture;

import java.io.File;

import android.os.Environment;

/**
 * The folder holding the compressed copies of the picked photos that are uploaded with a post.
 */
public class ImageSelectionCache {
	public static String cacheDir = Environment.getExternalStorageDirectory().getPath() + "/photo_cache/";

	/** Deletes the compressed copies. */
	public static void clear() {
		File[] files = new File(cacheDir).listFiles();
		if (files == null) return;
		for (File f : files) {
			if (f.isFile()) f.delete();
		}
	}

	public static boolean exists(String path) {
		return path != null && new File(path).exists();
	}
}
