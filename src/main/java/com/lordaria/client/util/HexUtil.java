/*
 * Turns each byte into two lower-case hex digits, high half first, so bytes 0x1f, 0xa0 give
 * "1fa0"; toHexString is the same call.
 */
package com.lordaria.client.util;

/** Lower-case hex of bytes. */
public class HexUtil {

	private static final char[] DIGITS = "0123456789abcdef".toCharArray();

	public static String encode(byte[] data) {
		char[] out = new char[data.length * 2];
		for (int i = 0; i < data.length; i++) {
			out[2 * i] = DIGITS[(data[i] >> 4) & 0xf];
			out[2 * i + 1] = DIGITS[data[i] & 0xf];
		}
		return new String(out);
	}

	public static String toHexString(byte[] data) {
		return encode(data);
	}
}
