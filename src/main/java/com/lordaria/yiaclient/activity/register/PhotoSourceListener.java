/*
 * Handles the photo source dialog. Either choice first makes sure photoFile exists as a path under
 * external storage, named from the uid. It then starts the camera or the gallery picker, and both
 * are pointed at that same file.
 */
package com.lordaria.yiaclient.activity.register;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.lordaria.client.common.AppConfig;

import java.io.File;

/**
 * 相机 (0) takes a picture into photoFile (request 100); 相册 opens the picker cropping 320x548
 * into photoFile (request 101).
 */
class PhotoSourceListener implements DialogInterface.OnClickListener {
	final RegisterYirenGuideSetupThreeActivity activity;

	PhotoSourceListener(RegisterYirenGuideSetupThreeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The path is built only once and reused by later picks; mkdirs creates the parent folders
		// so the output can be written there.
		if (activity.photoFile == null) {
			activity.photoFile = new File(Environment.getExternalStorageDirectory(),
					"/1A/sendphoto/" + AppConfig.uid + "_guangchang" + ".jpg");
			activity.photoFile.getParentFile().mkdirs();
		}
		// Index 0 is the camera. Any other index takes the gallery branch.
		if (which == 0) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.photoFile));
			activity.startActivityForResult(intent, 100);
		} else {
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.photoFile));
			// Both aspect and output are set to 320 by 548, so the crop keeps that ratio and that
			// size, and it is written to photoFile through EXTRA_OUTPUT.
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 320);
			intent.putExtra("aspectY", 548);
			intent.putExtra("outputX", 320);
			intent.putExtra("outputY", 548);
			activity.startActivityForResult(intent, 101);
		}
	}
}
