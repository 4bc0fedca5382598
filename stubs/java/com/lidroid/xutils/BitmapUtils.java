// Replacement for xUtils' image loader (com.lidroid.xutils.BitmapUtils), which no registry serves:
// downloads the image on a background thread, keeps it in a shared memory cache and shows it in the view.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapUtils {
	private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	// The uri each view should show last; a recycled list row may have moved on to another uri.
	private static final java.util.Map<ImageView, String> WANTED = java.util.Collections.synchronizedMap(new java.util.WeakHashMap<ImageView, String>());
	private static final ExecutorService POOL = Executors.newFixedThreadPool(3);
	private final Handler handler = new Handler(Looper.getMainLooper());

	public BitmapUtils(Context context) {
	}

	public void display(final ImageView view, final String uri) {
		Bitmap cached = CACHE.get(uri);
		WANTED.put(view, uri);
		if (cached != null) {
			view.setImageBitmap(cached);
			return;
		}
		POOL.execute(new Runnable() {
			public void run() {
				try {
					InputStream in = new URL(uri).openStream();
					final Bitmap bitmap;
					try {
						bitmap = BitmapFactory.decodeStream(in);
					} finally {
						in.close();
					}
					if (bitmap == null) {
						return;
					}
					CACHE.put(uri, bitmap);
					handler.post(new Runnable() {
						public void run() {
							if (uri.equals(WANTED.get(view))) {
								view.setImageBitmap(bitmap);
							}
						}
					});
				} catch (Exception e) {
					// The view keeps what it showed before.
				}
			}
		});
	}
}
