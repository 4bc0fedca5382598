/*
 * Static helpers for date patterns chosen by style index, relative times from server seconds, 万
 * counts, mm:ss durations, a Chinese-weighted text length with the limit checks built on it, and
 * launching screens with one extra; many names are aliases forwarding to one implementation. An
 * instance also works as a one-shot timer: a subclass overrides onFinish, and start posts it to
 * the main thread after the delay.
 */
package com.lordaria.client.util;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

/**
 * Date/time formatting, text length counting (a Chinese character counts 1, others 0.5), starting screens
 * with one extra, and a one-shot timer (start, then onFinish).
 */
public class TimeFormatter {
	/**
	 * Indexed by format's style argument, e.g. 4 gives yyyy-MM-dd and 5 gives HH:mm.
	 */
	private static final String[] PATTERNS = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日",
			"MM-dd HH:mm", "yyyy-MM-dd", "HH:mm", "MM月dd日", "yyyy年MM月dd日 HH:mm", "yyyy-MM-dd HH:mm", "yyyy.MM.dd",
			"yyyy-MM-dd-HH-mm" };

	public static String format(Date date, int style) {
		// A style outside the array falls back to pattern 0. A new formatter on each call keeps
		// SimpleDateFormat, which is not thread-safe, from being shared.
		String p = style >= 0 && style < PATTERNS.length ? PATTERNS[style] : PATTERNS[0];
		return new SimpleDateFormat(p, Locale.CHINA).format(date);
	}

	public static String formatDate(Date d, int style) { return format(d, style); }
	public static String formatTime(Date d, int style) { return format(d, style); }

	/** A time in seconds shown relative to now: 刚刚, n分钟前, n小时前, n天前, else the date. */
	public static String format(long seconds) {
		// Seconds elapsed; e.g. 150 gives "2分钟前" and 7200 "2小时前", and 30 days or more shows the
		// yyyy-MM-dd date. A time in the future gives a negative diff, so "刚刚".
		long diff = System.currentTimeMillis() / 1000 - seconds;
		if (diff < 60) {
			return "刚刚";
		} else if (diff < 3600) {
			return diff / 60 + "分钟前";
		} else if (diff < 86400) {
			return diff / 3600 + "小时前";
		} else if (diff < 86400 * 30) {
			return diff / 86400 + "天前";
		}
		return format(new Date(seconds * 1000), 4);
	}

	public static String format(String seconds) {
		try {
			// Null throws NullPointerException on trim and text that is not a number throws
			// NumberFormatException; both are caught and the input comes back as is, or "" for
			// null.
			return format(Long.parseLong(seconds.trim()));
		} catch (RuntimeException e) {
			return seconds == null ? "" : seconds;
		}
	}

	/** A time in seconds as its date (yyyy-MM-dd). */
	public static String formatDate(String s) {
		try {
			// Seconds times 1000 for Date's milliseconds; bad input falls back as in
			// format(String).
			return format(new Date(Long.parseLong(s.trim()) * 1000), 4);
		} catch (RuntimeException e) {
			return s == null ? "" : s;
		}
	}
	public static String formatTime(String s) { return format(s); }
	public static String formatTimestamp(String s) { return format(s); }
	public static String formatCommentTime(String s) { return format(s); }

	/** Counts of ten thousand and more as n.n万. */
	public static String formatCount(int n) {
		// e.g. 12345 gives "1.2万", while 9999 stays "9999".
		return n < 10000 ? String.valueOf(n) : new DecimalFormat("0.0").format(n / 10000.0) + "万";
	}

	/** Milliseconds as mm:ss. */
	public static String formatDuration(int ms) {
		// Leftover milliseconds are dropped and minutes are not capped: 125900 gives "02:05",
		// 3600000 gives "60:00".
		int s = ms / 1000;
		return String.format(Locale.CHINA, "%02d:%02d", s / 60, s % 60);
	}

	/** Now in seconds, the unit of the server's times. */
	public static long currentTime() {
		return System.currentTimeMillis() / 1000;
	}

	public static long currentTimeSeconds() { return currentTime(); }

	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	public static int getApiLevel() { return getSdkVersion(); }

	public static boolean isSdCardAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean hasSdCard() { return isSdCardAvailable(); }
	public static boolean isSdCardReady() { return isSdCardAvailable(); }

	public static boolean isPhoneNumber(String s) {
		// Trimmed text of eleven digits starting with 1; null gives false.
		return s != null && Pattern.matches("^1\\d{10}$", s.trim());
	}

	/** The text trimmed, without line breaks. */
	public static String filterText(String s) {
		// Every CR and LF is removed, inside the text too, then the ends are trimmed: "a\nb "
		// gives "ab"; null gives "".
		return s == null ? "" : s.replaceAll("[\\r\\n]", "").trim();
	}

	public static String clean(String s) { return filterText(s); }
	public static String cleanText(String s) { return filterText(s); }
	public static String sanitizeText(String s) { return filterText(s); }

	/** Length where a Chinese character counts 1 and any other character 0.5. */
	public static double getTextLength(String s) {
		double len = 0;
		if (s != null) {
			for (int i = 0; i < s.length(); i++) {
				char c = s.charAt(i);
				// Only U+4E00..U+9FA5 counts 1; Latin letters, digits, punctuation and CJK outside
				// that range count 0.5, e.g. "你好ab" is 3.0.
				len += (c >= 0x4e00 && c <= 0x9fa5) ? 1 : 0.5;
			}
		}
		return len;
	}

	public static double measureLength(String s) { return getTextLength(s); }

	/** The length rounded up to whole characters. */
	public static int getLength(String s) {
		// e.g. "你a" is 1.5, so 2.
		return (int) Math.ceil(getTextLength(s));
	}

	/** How many characters may still be typed (negative when over). */
	public static int getRemainCount(String s, int max) {
		return max - getLength(s);
	}

	/** How many characters are left under the limit (positive when the text fits; TrendsItemView cuts it otherwise). */
	public static int checkLength(String s, int max) {
		// e.g. max 10 and "你好ab" (length 3) give 7.
		return max - getLength(s);
	}

	public static int compareLength(String s, int max) { return checkLength(s, max); }

	public static boolean isWithinLength(String s, int max) {
		// True when the rounded-up length is at most max.
		return checkLength(s, max) >= 0;
	}

	public static boolean isWithinLimit(String s, int max) { return isWithinLength(s, max); }

	public static void startActivity(Context context, Class<?> cls) {
		start(context, new Intent(context, cls));
	}

	/**
	 * Value comes before key in these overloads.
	 */
	public static void startActivity(Context context, Class<?> cls, String value, String key) {
		start(context, new Intent(context, cls).putExtra(key, value));
	}

	public static void startActivity(Context context, Class<?> cls, Serializable value, String key) {
		start(context, new Intent(context, cls).putExtra(key, value));
	}

	public static void startActivity(Context context, Class<?> cls, Bundle value, String key) {
		start(context, new Intent(context, cls).putExtra(key, value));
	}

	public static void startActivity(Context context, Class<?> cls, int value, String key) {
		start(context, new Intent(context, cls).putExtra(key, value));
	}

	/**
	 * A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
	 */
	private static void start(Context context, Intent intent) {
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public static void open(Context c, Class<?> cls) { startActivity(c, cls); }
	public static void openActivity(Context c, Class<?> cls) { startActivity(c, cls); }
	public static void openActivity(Context c, Class<?> cls, String v, String k) { startActivity(c, cls, v, k); }
	public static void openActivity(Context c, Class<?> cls, Bundle v, String k) { startActivity(c, cls, v, k); }
	public static void openWithExtra(Context c, Class<?> cls, String v, String k) { startActivity(c, cls, v, k); }
	public static void launch(Context c, Class<?> cls, int v, String k) { startActivity(c, cls, v, k); }
	public static void startWithExtra(Context c, Class<?> cls, String v, String k) { startActivity(c, cls, v, k); }
	public static void startWithExtra(Context c, Class<?> cls, Serializable v, String k) { startActivity(c, cls, v, k); }
	public static void startActivityWithExtra(Context c, Class<?> cls, String v, String k) { startActivity(c, cls, v, k); }
	public static void startActivityWithExtra(Context c, Class<?> cls, Serializable v, String k) { startActivity(c, cls, v, k); }
	public static void startActivityWithBundle(Context c, Class<?> cls, Bundle v, String k) { startActivity(c, cls, v, k); }
	public static void startActivityWithExtras(Context c, Class<?> cls, Bundle v, String k) { startActivity(c, cls, v, k); }

	/** Calls onFinish on the main thread after this many milliseconds. */
	public void start(long delayMillis) {
		// The main looper runs onFinish on the UI thread whatever thread calls start; each call
		// posts its own callback, so two calls give two onFinish calls, and nothing here cancels
		// one.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				onFinish();
			}
		}, delayMillis);
	}

	/**
	 * Empty: a subclass overrides it to act when the delay ends.
	 */
	public void onFinish() {
	}
}
