package com.lordaria.client.util.cache;

import com.nostra13.universalimageloader.core.ImageLoader;

/** Clears the in-memory caches (decoded images); the disk is cleared by the caller. */
public class CacheCleaner {
	public void clear() {
		ImageLoader.getInstance().clearMemoryCache();
	}
}
