// Stand-in for Fresco's image request (com.facebook.imagepipeline.request.ImageRequest).
package com.facebook.imagepipeline.request;

import android.net.Uri;

import com.facebook.imagepipeline.common.ResizeOptions;

/**
 * Holds only source uri and resize hint.
 */
public class ImageRequest {
	private final Uri sourceUri;
	private final ResizeOptions resizeOptions;

	ImageRequest(Uri sourceUri, ResizeOptions resizeOptions) {
		this.sourceUri = sourceUri;
		this.resizeOptions = resizeOptions;
	}

	public Uri getSourceUri() {
		return sourceUri;
	}

	public ResizeOptions getResizeOptions() {
		return resizeOptions;
	}
}
