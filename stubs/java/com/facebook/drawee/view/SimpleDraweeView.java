// Stand-in for Fresco's image view (com.facebook.drawee.view.SimpleDraweeView). Fresco 0.9.0's image
// pipeline needs Android-only native libraries that cannot load on this host, so this view hands the
// loading on to Universal-Image-Loader ("res:" uris come from the app's resources). With a focus point
// set it crops the image around that point, as Fresco's focus-crop does.
package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

public class SimpleDraweeView extends ImageView {
	private final GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchy(this);
	private DraweeController controller;

	public SimpleDraweeView(Context context) {
		super(context);
	}

	public SimpleDraweeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public GenericDraweeHierarchy getHierarchy() {
		return hierarchy;
	}

	public DraweeController getController() {
		return controller;
	}

	public void setController(DraweeController controller) {
		this.controller = controller;
		if (controller instanceof AbstractDraweeController) {
			load(((AbstractDraweeController) controller).getUri(), (AbstractDraweeController) controller);
		}
	}

	@Override
	public void setImageURI(Uri uri) {
		// Unlike Fresco, whose setImageURI builds and sets a new controller, this leaves
		// getController() null and calls no listener.
		controller = null;
		load(uri, null);
	}

	private void load(Uri uri, final AbstractDraweeController listener) {
		if (uri == null) {
			setImageDrawable(null);
			return;
		}
		if ("res".equals(uri.getScheme())) {
			boolean loaded;
			try {
				setImageResource(Integer.parseInt(uri.getLastPathSegment()));
				loaded = getDrawable() != null;
			} catch (RuntimeException e) {
				setImageDrawable(null);
				loaded = false;
			}
			if (listener != null) {
				Drawable d = getDrawable();
				listener.onImageSet(d == null ? 0 : d.getIntrinsicWidth(), d == null ? 0 : d.getIntrinsicHeight(), loaded);
			}
			return;
		}
		Fresco.initialize(getContext());
		ImageLoader.getInstance().displayImage(uri.toString(), this, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
				if (listener != null) {
					listener.onImageSet(bitmap.getWidth(), bitmap.getHeight(), true);
				}
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				if (listener != null) {
					listener.onImageSet(0, 0, false);
				}
			}
		});
	}

	@Override
	protected boolean setFrame(int l, int t, int r, int b) {
		boolean changed = super.setFrame(l, t, r, b);
		applyFocusCrop();
		return changed;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		applyFocusCrop();
	}

	/** Scales the image to cover the view and shifts it so the focus point stays as central as it can. */
	private void applyFocusCrop() {
		PointF focus = hierarchy == null ? null : hierarchy.getActualImageFocusPoint();
		Drawable d = getDrawable();
		int vw = getWidth(), vh = getHeight();
		if (focus == null || d == null || vw == 0 || vh == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			return;
		}
		float dw = d.getIntrinsicWidth(), dh = d.getIntrinsicHeight();
		float scale = Math.max(vw / dw, vh / dh);
		float dx = Math.max(vw - dw * scale, Math.min(0, vw / 2f - focus.x * dw * scale));
		float dy = Math.max(vh - dh * scale, Math.min(0, vh / 2f - focus.y * dh * scale));
		Matrix m = new Matrix();
		m.setScale(scale, scale);
		m.postTranslate(dx, dy);
		// Any focus point switches the view to matrix scaling here, whereas Fresco uses the focus
		// point only under its FOCUS_CROP scale type. With no focus point the ImageView's own
		// scale type stays, while Fresco center-crops by default.
		setScaleType(ScaleType.MATRIX);
		setImageMatrix(m);
	}
}
