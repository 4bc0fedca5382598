// Stand-in for Fresco's entry point (com.facebook.drawee.backends.pipeline.Fresco). Fresco 0.9.0's
// image pipeline needs Android-only native libraries that cannot load on this host, so SimpleDraweeView
// hands loading on to Universal-Image-Loader; initialize sets that up when nothing else has.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class Fresco {
	public static void initialize(Context context) {
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
	}

	public static PipelineDraweeControllerBuilder newDraweeControllerBuilder() {
		return new PipelineDraweeControllerBuilder();
	}
}
