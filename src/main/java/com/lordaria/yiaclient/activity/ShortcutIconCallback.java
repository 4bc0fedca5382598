package com.lordaria.yiaclient.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

/**
 * The shortcut icon arrived: it is scaled to the launcher icon size, kept for the shortcut and
 * shown in the preview.
 */
class ShortcutIconCallback extends SimpleImageLoadingListener {
	final CreateShortcutActivity activity;

	ShortcutIconCallback(CreateShortcutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage == null) {
			return;
		}
		activity.iconBitmap = Bitmap.createScaledBitmap(loadedImage, activity.iconSize, activity.iconSize, true);
		activity.iconView.setImageBitmap(activity.iconBitmap);
	}
}
