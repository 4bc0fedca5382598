/*
 * Links PicZoomActivity's loading bar to Universal-Image-Loader's callbacks for the zoomed
 * picture. The bar shows when loading starts and hides on either completion or failure.
 */
package com.lordaria.yiaclient.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

/**
 * Shows the spinner while the zoomed picture loads and hides it when done; a failure is reported.
 */
class ZoomImageLoadingListener extends SimpleImageLoadingListener {
	final PicZoomActivity activity;
	

	ZoomImageLoadingListener(PicZoomActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		activity.loadingBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// Failure hides the bar just as completion does, so it does not keep spinning, and then
		// shows a short toast.
		activity.loadingBar.setVisibility(View.GONE);
		Toast.makeText(activity, "图片加载失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		activity.loadingBar.setVisibility(View.GONE);
	}
}
