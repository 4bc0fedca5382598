package com.lordaria.yiaclient.activity.album.util;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.lordaria.client.common.MyApplication;
import com.lordaria.yiaclient.activity.album.model.AlbumBucket;
import com.lordaria.yiaclient.activity.album.model.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The device album: reading its photos, the user's selection, and the bitmaps and files made
 * from them for display and upload.
 */
public class AlbumUtils {
	/** Longest side of a bitmap loaded for display or upload. */
	private static final int MAX_SIDE = 1280;

	/** Every image of the media store, newest first, also grouped by the folder it is in. */
	public static AlbumBucket loadImageInfo(Context context) {
		AlbumBucket bucket = new AlbumBucket();
		bucket.photos = new ArrayList<Photo>();
		bucket.photosByFolder = new LinkedHashMap<String, List<Photo>>();
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
						MediaStore.Images.Media.DISPLAY_NAME },
				null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				Photo photo = new Photo();
				photo.id = cursor.getString(0);
				photo.path = cursor.getString(1);
				photo.displayName = cursor.getString(2);
				photo.uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo.id).toString();
				File parent = photo.path == null ? null : new File(photo.path).getParentFile();
				photo.folderName = parent == null ? "" : parent.getAbsolutePath();
				bucket.photos.add(photo);
				List<Photo> folder = bucket.photosByFolder.get(photo.folderName);
				if (folder == null) {
					folder = new ArrayList<Photo>();
					bucket.photosByFolder.put(photo.folderName, folder);
				}
				folder.add(photo);
			}
			cursor.close();
		}
		bucket.photoCount = bucket.photos.size();
		return bucket;
	}

	/** The photos the user ticked, in album order. */
	public static List<Photo> getSelectedPhotos(AlbumBucket bucket) {
		List<Photo> selected = new ArrayList<Photo>();
		if (bucket.photos != null) {
			for (Photo photo : bucket.photos) {
				if (photo.selected) {
					selected.add(photo);
				}
			}
		}
		return selected;
	}

	/** Folders are kept by their path; the list shows the folder's own name. */
	public static String formatFolderName(String folder) {
		if (folder == null) {
			return "";
		}
		return new File(folder).getName();
	}

	public static int dpToPx(Activity activity, int dp) {
		return (int) (dp * activity.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** A content uri, a file uri or a plain path, decoded no larger than MAX_SIDE; null if unreadable. */
	public static Bitmap loadBitmap(String source) {
		if (TextUtils.isEmpty(source)) {
			return null;
		}
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			decode(source, options);
			int sample = 1;
			while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
				sample *= 2;
			}
			options = new BitmapFactory.Options();
			options.inSampleSize = sample;
			return decode(source, options);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static Bitmap decode(String source, BitmapFactory.Options options) throws Exception {
		if (source.startsWith("content:") || source.startsWith("file:")) {
			InputStream in = MyApplication.getAppContext().getContentResolver().openInputStream(Uri.parse(source));
			try {
				return BitmapFactory.decodeStream(in, null, options);
			} finally {
				in.close();
			}
		}
		return BitmapFactory.decodeFile(source, options);
	}

	/** The file behind a content or file uri; a plain path is returned as it is. */
	public static String toLocalPath(String source) {
		if (source == null || !source.startsWith("content:")) {
			return source == null || !source.startsWith("file:") ? source : Uri.parse(source).getPath();
		}
		Cursor cursor = MyApplication.getAppContext().getContentResolver().query(Uri.parse(source),
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		String path = null;
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			cursor.close();
		}
		return path;
	}

	/** Saves a taken picture as a jpg and returns its file uri. */
	public static String saveBitmap(Bitmap bitmap, Activity activity) {
		File file = writeJpeg(bitmap, "photo" + System.currentTimeMillis() + ".jpg");
		return file == null ? null : Uri.fromFile(file).toString();
	}

	/** A smaller jpg copy of the image for upload; the original path when it cannot be read. */
	public static String compressImage(String source) {
		Bitmap bitmap = loadBitmap(source);
		if (bitmap == null) {
			return source;
		}
		File file = writeJpeg(bitmap, "upload" + System.currentTimeMillis() + ".jpg");
		bitmap.recycle();
		return file == null ? source : file.getAbsolutePath();
	}

	/** The selected photos as compressed files, ready to upload. */
	public static List<File> prepareImages(List<Photo> photos, Context context) {
		List<File> files = new ArrayList<File>();
		if (photos != null) {
			for (Photo photo : photos) {
				String path = compressImage(photo.uri != null ? photo.uri : photo.path);
				if (path != null && !path.contains(":")) {
					files.add(new File(path));
				}
			}
		}
		return files;
	}

	private static File writeJpeg(Bitmap bitmap, String name) {
		File dir = new File(Environment.getExternalStorageDirectory(), "1A/sendphoto");
		dir.mkdirs();
		File file = new File(dir, name);
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
			out.close();
			return file;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
