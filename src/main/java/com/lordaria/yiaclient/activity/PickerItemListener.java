package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Picture source for the post: item 0 takes a photo, item 1 picks one from the gallery, both into
 * the screen's image file; the results come back as 100 and 101.
 */
class PickerItemListener implements DialogInterface.OnClickListener {
	final SendAudioImageActivity activity;

	PickerItemListener(SendAudioImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.app.clearFile(activity.imageFile);
		if (which == 0) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.imageFile));
			activity.startActivityForResult(intent, 100);
		} else {
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.imageFile));
			activity.startActivityForResult(intent, 101);
		}
	}
}
