package com.lordaria.yiaclient.activity.video.helper;

import android.text.TextUtils;

import java.io.File;

/**
 * Local files of a video upload.
 */
public class VideoUploadHelper {

	/** Deletes a video and its cover image from the device; a null or missing path is skipped. */
	public static void remove(String videoPath, String imagePath) {
		if (!TextUtils.isEmpty(videoPath)) {
			new File(videoPath).delete();
		}
		if (!TextUtils.isEmpty(imagePath)) {
			new File(imagePath).delete();
		}
	}
}
