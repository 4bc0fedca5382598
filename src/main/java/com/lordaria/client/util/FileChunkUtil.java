package com.lordaria.client.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.security.MessageDigest;

import android.os.Environment;
import android.util.Base64;

/**
 * Files on external storage: small cached texts under /1A, and the chunks of the upload queue.
 * A chunk is max KB of the file (chunk n starts at n * max KB), sent as Base64 without line breaks.
 */
public class FileChunkUtil {
	private static final String DIR = "/1A";

	public static boolean isAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	private static File cacheFile(String key) {
		File dir = new File(Environment.getExternalStorageDirectory(), DIR);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return new File(dir, key);
	}

	/** The text cached under key, or null. */
	public static String read(String key) {
		File file = cacheFile(key);
		if (!file.exists()) {
			return null;
		}
		try {
			return new String(readAll(new FileInputStream(file)), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static void write(String key, String text) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(cacheFile(key));
			out.write(text.getBytes("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
			}
		}
	}

	/** Number of chunks of max KB in a file of size KB. */
	public static int countChunks(int size, int max) {
		return max <= 0 ? 1 : (size + max - 1) / max;
	}

	/** Chunk number position (from 0) of max KB, Base64; null when the file or chunk is missing. */
	public static String readChunk(String filepath, int position, int max, String type) {
		File file = new File(filepath);
		if (!file.exists() || max <= 0) {
			return null;
		}
		RandomAccessFile raf = null;
		try {
			raf = new RandomAccessFile(file, "r");
			long start = (long) position * max * 1024;
			if (start >= raf.length()) {
				return null;
			}
			byte[] buf = new byte[(int) Math.min((long) max * 1024, raf.length() - start)];
			raf.seek(start);
			raf.readFully(buf);
			return Base64.encodeToString(buf, Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				if (raf != null) {
					raf.close();
				}
			} catch (Exception e) {
			}
		}
	}

	/** MD5 hex of the file's content, "" when it cannot be read. */
	public static String getFileId(File file) {
		if (file == null || !file.isFile()) {
			return "";
		}
		InputStream in = null;
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			in = new FileInputStream(file);
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				md5.update(buf, 0, n);
			}
			StringBuilder sb = new StringBuilder();
			for (byte b : md5.digest()) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
			}
		}
	}

	private static byte[] readAll(InputStream in) throws java.io.IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
