package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.client.views.photoview.PhotoViewAttacher;

/**
 * A tap on the photo is handled like the viewer's observer notice: it closes the viewer while the
 * title bar shows.
 */
class PagerPhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {
	final TupianInfoActivity activity;

	PagerPhotoTapListener(TupianInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPhotoTap(View view, float x, float y) {
		activity.update(null, null);
	}
}
