package com.lordaria.yiaclient.activity.album.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * How album thumbnails are shown: kept in memory, local files need no disc cache.
 */
public class AlbumDisplayOptions {
	final DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory().build();
}
