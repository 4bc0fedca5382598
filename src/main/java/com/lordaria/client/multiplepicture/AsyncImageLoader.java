/*
 * loadImage looks up the cache by the thumbnail path, or by the full path when there is none; a
 * hit answers at once, while a miss sends decoding to a pool of two threads and hands the result
 * to a main-looper Handler, which caches it and calls back.
 */
package com.lordaria.client.multiplepicture;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * Decodes grid thumbnails off the main thread and keeps them in a memory cache of soft references.
 */
public class AsyncImageLoader {

	public interface ImageLoadCallback {
		/** Called on the main thread; params[0] is the photo's path. */
		void onLoaded(ImageView view, Bitmap bitmap, Object... params);
	}

	private static final int THUMB_SIZE = 256;
	/**
	 * Written only inside the main-thread post and read in loadImage on the caller's thread, so
	 * reads and writes share one thread only when loadImage itself runs on the main thread.
	 */
	private final Map<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();
	private final ExecutorService executor = Executors.newFixedThreadPool(2);
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public void loadImage(final ImageView view, final String thumbnailPath, final String path,
			final ImageLoadCallback callback) {
		final String key = thumbnailPath != null ? thumbnailPath : path;
		if (key == null) return;
		SoftReference<Bitmap> ref = cache.get(key);
		Bitmap cached = ref != null ? ref.get() : null;
		if (cached != null) {
			// A hit calls back on the caller's own thread, before loadImage returns.
			callback.onLoaded(view, cached, path);
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bmp = decode(key);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						// A failed decode is not cached, so the next call for the same key tries
						// again; the callback still receives the null bitmap.
						if (bmp != null) cache.put(key, new SoftReference<Bitmap>(bmp));
						callback.onLoaded(view, bmp, path);
					}
				});
			}
		});
	}

	private static Bitmap decode(String file) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file, opts);
		int sample = 1;
		// Doubles sample while both halved sides stay at least THUMB_SIZE: a 1000×800 photo gives
		// 2 (500×400, both ≥ 256), then stops since 250 < 256, so it decodes at 500×400.
		while (opts.outWidth / (sample * 2) >= THUMB_SIZE && opts.outHeight / (sample * 2) >= THUMB_SIZE) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		return BitmapFactory.decodeFile(file, opts);
	}
}
