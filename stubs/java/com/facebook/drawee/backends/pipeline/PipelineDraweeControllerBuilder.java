// Stand-in for Fresco's controller builder (com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder).
package com.facebook.drawee.backends.pipeline;

import android.net.Uri;

import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;

public class PipelineDraweeControllerBuilder {
	private Uri uri;
	private BaseControllerListener<? super ImageInfo> listener;

	public PipelineDraweeControllerBuilder setUri(Uri uri) {
		this.uri = uri;
		return this;
	}

	public PipelineDraweeControllerBuilder setImageRequest(ImageRequest request) {
		// Only the request's source uri is kept here. Its resize options are dropped, whereas
		// Fresco's builder loads with the whole request.
		this.uri = request == null ? null : request.getSourceUri();
		return this;
	}

	/** The old controller is only reused by Fresco to save memory; a new one does the same here. */
	public PipelineDraweeControllerBuilder setOldController(DraweeController oldController) {
		return this;
	}

	public PipelineDraweeControllerBuilder setControllerListener(BaseControllerListener<? super ImageInfo> listener) {
		this.listener = listener;
		return this;
	}

	public AbstractDraweeController build() {
		return new AbstractDraweeController(uri, listener);
	}
}
