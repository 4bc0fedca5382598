package com.lordaria.client.util;

/** Cipher of the wallet "reg" field: the same AES transport cipher as CryptoUtil. */
public class EncryptUtil {

	public static byte[] encrypt(byte[] data) {
		return CryptoUtil.encrypt(data);
	}
}
