package com.lordaria.client.util;

import java.io.File;

import android.os.Environment;
import android.os.StatFs;

public class StorageUtil {
	public static boolean isSdCardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** Free space on external storage in MB. */
	public static long getAvailableSize() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		return stat.getAvailableBlocksLong() * stat.getBlockSizeLong() / (1024 * 1024);
	}

	/** Creates path (e.g. "/1A/videoRecording/") on external storage, where the caller puts its files. */
	public static boolean createDirectory(String path) {
		File dir = new File(Environment.getExternalStorageDirectory(), path);
		return dir.isDirectory() || dir.mkdirs();
	}
}
