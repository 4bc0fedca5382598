// Stand-in for Fresco's image request builder (com.facebook.imagepipeline.request.ImageRequestBuilder).
package com.facebook.imagepipeline.request;

import android.net.Uri;

import com.facebook.imagepipeline.common.ResizeOptions;

public class ImageRequestBuilder {
	private final Uri uri;
	private ResizeOptions resizeOptions;

	private ImageRequestBuilder(Uri uri) {
		this.uri = uri;
	}

	public static ImageRequestBuilder newBuilderWithSource(Uri uri) {
		return new ImageRequestBuilder(uri);
	}

	public ImageRequestBuilder setResizeOptions(ResizeOptions resizeOptions) {
		this.resizeOptions = resizeOptions;
		return this;
	}

	/**
	 * A null uri builds here, whereas Fresco's build throws for it.
	 */
	public ImageRequest build() {
		return new ImageRequest(uri, resizeOptions);
	}
}
