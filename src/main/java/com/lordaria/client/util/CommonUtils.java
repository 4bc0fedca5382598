/*
 * Checks whether external storage is mounted, and cleans up text.
 */
package com.lordaria.client.util;

import android.os.Environment;

public class CommonUtils {
	public static boolean isSdCardAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** Trims the text and drops line breaks. */
	public static String filterText(String text) {
		// Removes carriage returns and line feeds anywhere, then trims the ends; null becomes "".
		return text == null ? "" : text.replaceAll("[\\r\\n]", "").trim();
	}
}
