package com.lordaria.yiaclient.activity.album.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.lordaria.yiaclient.activity.album.AllPhotosActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Camera and album pickers for a single screen, and the bitmaps they return.
 */
public class BitmapUtils {

	/** Starts the camera writing into a new file; the file's uri comes back for the result. */
	public static Uri startCamera(Activity activity, int requestCode) {
		File dir = new File(Environment.getExternalStorageDirectory(), "1A/camera");
		dir.mkdirs();
		Uri uri = Uri.fromFile(new File(dir, "camera" + System.currentTimeMillis() + ".jpg"));
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		activity.startActivityForResult(intent, requestCode);
		return uri;
	}

	/** Opens the album allowing up to max photos; the choice returns as "imageInfoItem". */
	public static void startAlbum(Activity activity, int max, int requestCode) {
		Intent intent = new Intent(activity, AllPhotosActivity.class);
		Bundle extras = new Bundle();
		extras.putInt("optionalNumber", max);
		extras.putInt("pageIndex", requestCode);
		intent.putExtras(extras);
		activity.startActivityForResult(intent, requestCode);
	}

	/** The picture behind uri, scaled down for display; null when it cannot be read. */
	public static Bitmap decodeUri(Context context, Uri uri) {
		return uri == null ? null : AlbumUtils.loadBitmap(uri.toString());
	}

	/** Saves bitmap as a jpg and returns its path; null when it cannot be written. */
	public static String saveBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		File dir = new File(Environment.getExternalStorageDirectory(), "1A/sendphoto");
		dir.mkdirs();
		File file = new File(dir, "image" + System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
			out.close();
			return file.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
