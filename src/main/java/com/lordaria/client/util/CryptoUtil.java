package com.lordaria.client.util;

import android.util.Base64;

import org.apache.commons.codec.digest.DigestUtils;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Cipher of the "reg" field: AES/ECB/PKCS5Padding with the app's 16-byte transport key.
 * encrypt(String) is the SHA-1 hex digest used for signs, encode(String) is Base64.
 */
public class CryptoUtil {

	private static final byte[] KEY = "lordaria-reg-key".getBytes(Charset.forName("UTF-8"));
	private static final Charset UTF8 = Charset.forName("UTF-8");

	public static byte[] encrypt(byte[] data) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
			return cipher.doFinal(data);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static String encrypt(String text) {
		return DigestUtils.sha1Hex(text.getBytes(UTF8));
	}

	public static String encode(String text) {
		return Base64.encodeToString(text.getBytes(UTF8), Base64.NO_WRAP);
	}
}
