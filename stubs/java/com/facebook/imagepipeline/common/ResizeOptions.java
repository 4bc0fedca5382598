// Stand-in for Fresco's decode size hint (com.facebook.imagepipeline.common.ResizeOptions). Fresco's
// native image pipeline cannot load on this host; Universal-Image-Loader, which does the loading here,
// already decodes to the size of the view.
package com.facebook.imagepipeline.common;

public class ResizeOptions {
	public final int width;
	public final int height;

	public ResizeOptions(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
