package com.lordaria.client.util;

import org.apache.commons.codec.digest.DigestUtils;

/** Encodes an already hashed password once more: md5 hex. */
public class PasswordUtil {

	public static String encode(String password) {
		return DigestUtils.md5Hex(password);
	}
}
