package com.lordaria.client.util;

import android.util.Base64;

/** Base64 (no line breaks) of bytes. */
public class EncodeUtil {

	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
