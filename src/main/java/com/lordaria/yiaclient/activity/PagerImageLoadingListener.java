/*
 * Universal Image Loader calls these callbacks when a picture request starts, fails or finishes,
 * and each one only toggles the spinner this listener was built with. Sharing one listener across
 * pages would let one page's result hide another page's spinner.
 */
package com.lordaria.yiaclient.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

/**
 * Shows a page's spinner while its picture loads and hides it when done; a failure is reported.
 */
class PagerImageLoadingListener extends SimpleImageLoadingListener {
	final Activity activity;
	final ProgressBar spinner;

	PagerImageLoadingListener(Activity activity, ProgressBar spinner) {
		this.activity = activity;
		this.spinner = spinner;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		spinner.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		spinner.setVisibility(View.GONE);
		// The spinner is hidden before the toast so a failed page does not keep spinning. The
		// toast needs the activity as its context, and no retry is started.
		Toast.makeText(activity, "图片加载失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		spinner.setVisibility(View.GONE);
	}
}
