/*
 * An ImageView whose zoom and pan are handled by a PhotoViewAttacher created in the constructor,
 * which also becomes the view's touch listener. Taps reach the attacher's click listener, which
 * always notifies the shared PhotoViewObservable first and then calls any listener passed to
 * setOnClickListener.
 */
package com.lordaria.client.views.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * ImageView showing a photo that can be zoomed and moved (PhotoViewAttacher). A tap goes to the
 * tap listener, the click listener and the PhotoViewObservable's observers.
 */
public class PhotoView extends ImageView {

	private final PhotoViewAttacher attacher;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		attacher = new PhotoViewAttacher(this);
		attacher.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				PhotoViewObservable.getInstance().notifyTap(PhotoView.this);
			}
		});
	}

	public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
		attacher.setOnPhotoTapListener(listener);
	}

	@Override
	public void setOnClickListener(final OnClickListener listener) {
		attacher.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				PhotoViewObservable.getInstance().notifyTap(PhotoView.this);
				if (listener != null) listener.onClick(v);
			}
		});
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// ImageView's constructor can call setImageDrawable before attacher is assigned, so the
		// null check is needed; after that, each new drawable is fitted to the view again.
		if (attacher != null) attacher.update();
	}
}
