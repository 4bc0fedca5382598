package com.lordaria.client.util;

public class NumberUtil {
	/** Two digits, e.g. 3 becomes "03". */
	public static String format(int n) {
		return n < 10 ? "0" + n : String.valueOf(n);
	}
}
