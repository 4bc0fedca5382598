// Stand-in for Fresco's controller (com.facebook.drawee.controller.AbstractDraweeController): the image
// uri a SimpleDraweeView shows and the listener told when it is set. The view hands the loading on to
// Universal-Image-Loader; images shown that way are still images, so there is no Animatable.
package com.facebook.drawee.controller;

import android.graphics.drawable.Animatable;
import android.net.Uri;

import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.image.ImageInfo;

public class AbstractDraweeController implements DraweeController {
	private static int nextId;
	private final String id = "controller_" + (nextId++);
	private final Uri uri;
	private final BaseControllerListener<? super ImageInfo> listener;

	public AbstractDraweeController(Uri uri, BaseControllerListener<? super ImageInfo> listener) {
		this.uri = uri;
		this.listener = listener;
	}

	public Uri getUri() {
		return uri;
	}

	public String getId() {
		return id;
	}

	public Animatable getAnimatable() {
		return null;
	}

	/** Called by the view once the image is shown (info null if it could not be loaded). */
	public void onImageSet(final int width, final int height, boolean loaded) {
		if (listener == null) {
			return;
		}
		if (!loaded) {
			listener.onFailure(id, new RuntimeException("could not load " + uri));
			return;
		}
		listener.onFinalImageSet(id, new ImageInfo() {
			public int getWidth() {
				return width;
			}

			public int getHeight() {
				return height;
			}
		}, null);
	}
}
