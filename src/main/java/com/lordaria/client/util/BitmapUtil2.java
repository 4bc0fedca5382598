package com.lordaria.client.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;

import com.lordaria.client.common.MyApplication;

/**
 * Bitmap helpers of the photo, avatar and share screens. A "path" may be a file path or a
 * content:// or file:// address (several screens pass data.getData().toString()).
 */
public class BitmapUtil2 {
	/**
	 * Default target box for the one-argument decodeFile and its aliases. decodeFile only
	 * subsamples by powers of two, so a result can be almost twice these sizes.
	 */
	private static final int MAX_WIDTH = 480;
	private static final int MAX_HEIGHT = 800;

	/**
	 * The caller must close the returned stream. content: and file: addresses go through the app's
	 * ContentResolver, and anything else is opened as a file system path. A null stream is turned
	 * into an IOException so callers see a single failure path.
	 */
	private static InputStream open(String path) throws IOException {
		if (path.startsWith("content:") || path.startsWith("file:")) {
			InputStream in = MyApplication.getAppContext().getContentResolver().openInputStream(Uri.parse(path));
			if (in == null) {
				throw new IOException("cannot open " + path);
			}
			return in;
		}
		return new FileInputStream(path);
	}

	/** Decodes path scaled down (power of 2) to fit about width x height; null when unreadable. */
	public static Bitmap decodeFile(String path, int width, int height) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// This bounds-only pass fills outWidth and outHeight without allocating pixels, which
			// is why the stream is opened a second time for the real decode.
			options.inJustDecodeBounds = true;
			InputStream in = open(path);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			int sample = 1;
			// Doubles sample while either halved side still reaches the target. For example,
			// 4000x3000 into 480x800 goes 1, 2, 4, 8 and stops at 8, giving about 500x375.
			while (options.outWidth / (sample * 2) >= width || options.outHeight / (sample * 2) >= height) {
				sample *= 2;
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = sample;
			in = open(path);
			// For data that is not a decodable image this returns null rather than throwing, and
			// that null is what the method returns.
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static Bitmap decodeFile(String path) {
		return decodeFile(path, MAX_WIDTH, MAX_HEIGHT);
	}

	public static Bitmap decodeBitmap(String path) {
		return decodeFile(path);
	}

	public static Bitmap loadBitmap(String path) {
		return decodeFile(path);
	}

	public static Bitmap load(String path) {
		return decodeFile(path);
	}

	public static Bitmap compressBitmap(String path) {
		return decodeFile(path);
	}

	public static Bitmap compressFromPath(String path) {
		return decodeFile(path);
	}

	public static Bitmap compressImage(String path, int width, int height) {
		return decodeFile(path, width, height);
	}

	public static Bitmap decodeUri(Context context, Uri uri, int width, int height) {
		return decodeFile(uri.toString(), width, height);
	}

	public static Bitmap decode(byte[] data) {
		// decodeByteArray gives null for bytes that are not an image.
		return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	/** The EXIF rotation of a photo in degrees (0, 90, 180, 270). */
	public static int readPictureDegree(String path) {
		if (path == null) {
			return 0;
		}
		// Any read or parse failure gives 0, so callers treat an unreadable photo as upright.
		try {
			InputStream in = open(path);
			int orientation;
			try {
				orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION,
						ExifInterface.ORIENTATION_NORMAL);
			} finally {
				in.close();
			}
			// Only the three pure rotation tags map to angles. Mirrored orientations and a missing
			// tag fall through to 0.
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (Exception e) {
			return 0;
		}
	}

	public static int readDegree(String path) {
		return readPictureDegree(path);
	}

	public static int getRotationDegree(String path) {
		return readPictureDegree(path);
	}

	public static Bitmap rotate(Bitmap bitmap, int degree) {
		// Returns the same instance, not a copy, when there is nothing to do, so callers must not
		// recycle the input expecting a new bitmap back.
		if (bitmap == null || degree == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		// Builds a new filtered bitmap; for 90 and 270 the width and height swap.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
		return rotate(bitmap, degree);
	}

	/** Decodes path (scaled down) and turns it by degree. */
	public static Bitmap rotateBitmap(String path, int degree) {
		// A decode failure passes null through rotate, so the result is null too.
		return rotate(decodeFile(path), degree);
	}

	public static Bitmap loadRotatedBitmap(String path, int degree) {
		return rotateBitmap(path, degree);
	}

	public static Bitmap decodeRotated(String path, int degree) {
		return rotateBitmap(path, degree);
	}

	/** Writes bitmap to file as JPEG (quality 90) and returns file. */
	public static File saveBitmap(Bitmap bitmap, File file) {
		// Nothing is written for a null bitmap, yet file is still returned, so a returned file
		// does not prove it exists on disk.
		if (bitmap == null) {
			return file;
		}
		FileOutputStream out = null;
		try {
			File dir = file.getParentFile();
			// Parent folders are made first because FileOutputStream fails when they are missing.
			if (dir != null && !dir.exists()) {
				dir.mkdirs();
			}
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
			}
		}
		// Write errors are only logged; the caller gets the same file either way.
		return file;
	}

	public static File saveToFile(Bitmap bitmap, File file) {
		return saveBitmap(bitmap, file);
	}

	public static Bitmap scale(Bitmap bitmap, int width, int height) {
		// Stretches to exactly width x height without keeping the aspect ratio.
		return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
		return scale(bitmap, width, height);
	}

	public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
		return scale(bitmap, width, height);
	}

	/** Re-encodes as JPEG, lowering the quality until it is under 32 KB (share thumbnails). */
	public static Bitmap compress(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int quality = 100;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		// Steps quality down by 10 from 100 and stops at 10 even if the output is still over 32
		// KB, so at most ten encodings run. The buffer is cleared before each attempt so only the
		// latest encoding is measured.
		while (out.size() > 32 * 1024 && quality > 10) {
			out.reset();
			quality -= 10;
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		}
		// A new bitmap is decoded from the final JPEG bytes, so the JPEG loss shows in its pixels.
		return decode(out.toByteArray());
	}

	public static Bitmap compressBitmap(Bitmap bitmap) {
		return compress(bitmap);
	}

	public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless and ignores the quality argument. recycle must come after compress,
		// because a recycled bitmap can no longer be read.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		if (needRecycle) {
			bitmap.recycle();
		}
		return out.toByteArray();
	}

	/** top drawn over base, at base's size. */
	public static Bitmap overlay(Bitmap base, Bitmap top) {
		// Always a new ARGB_8888 bitmap; top is stretched over base's full area whatever its own
		// size.
		Bitmap result = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(base, 0, 0, null);
		canvas.drawBitmap(top, null, new Rect(0, 0, base.getWidth(), base.getHeight()), null);
		return result;
	}

	public static Bitmap combineBitmap(Bitmap base, Bitmap top) {
		return overlay(base, top);
	}

	/** Rounded corners of radius px. */
	public static Bitmap roundBitmap(Bitmap bitmap, int radius) {
		Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		// The rounded rect acts as a mask. With SRC_IN, the bitmap drawn next keeps only the
		// pixels inside the mask, leaving the corners transparent.
		canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return result;
	}

	/** Box blur of the given radius (two passes); reuses bitmap when it is mutable and allowed. */
	public static Bitmap blur(Bitmap source, int radius, boolean canReuse) {
		if (source == null) {
			return null;
		}
		// Blurs the input itself only when reuse is allowed and it is mutable, since setPixels
		// needs a mutable bitmap; otherwise it blurs a mutable ARGB copy. With radius below 1 the
		// returned bitmap is unblurred, possibly a copy.
		Bitmap bitmap = canReuse && source.isMutable() ? source : source.copy(Bitmap.Config.ARGB_8888, true);
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		if (radius < 1) {
			return bitmap;
		}
		int[] pix = new int[w * h];
		bitmap.getPixels(pix, 0, w, 0, 0, w, h);
		int[] tmp = new int[w * h];
		// The horizontal pass writes into tmp and the vertical pass reads tmp back into pix, so
		// two arrays are enough and pix holds the final result.
		boxPass(pix, tmp, w, h, radius, true);
		boxPass(tmp, pix, w, h, radius, false);
		bitmap.setPixels(pix, 0, w, 0, 0, w, h);
		return bitmap;
	}

	public static Bitmap processBitmap(Bitmap source, int radius, boolean canReuse) {
		return blur(source, radius, canReuse);
	}

	/**
	 * Averages each channel over a window of 2r+1 pixels along one row or column. Near the edges
	 * the window is clipped and n counts only the pixels inside; for example, r=2 at i=0 averages
	 * 3 pixels.
	 */
	private static void boxPass(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
		int lines = horizontal ? h : w, len = horizontal ? w : h;
		for (int line = 0; line < lines; line++) {
			for (int i = 0; i < len; i++) {
				int a = 0, red = 0, g = 0, b = 0, n = 0;
				for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
					int p = in[horizontal ? line * w + k : k * w + line];
					// The unsigned shift keeps alpha in 0-255, while the other channels mask off
					// the higher bits.
					a += p >>> 24;
					red += (p >> 16) & 0xff;
					g += (p >> 8) & 0xff;
					b += p & 0xff;
					n++;
				}
				out[horizontal ? line * w + i : i * w + line] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
			}
		}
	}

	/** A drawable of the app by resource name. */
	public static Bitmap getBitmapByName(Context context, String name) {
		// getIdentifier returns 0 when no drawable has that name, which gives null here.
		int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
		return id == 0 ? null : BitmapFactory.decodeResource(context.getResources(), id);
	}

	public static Bitmap loadByName(Context context, String name) {
		return getBitmapByName(context, name);
	}

	/** The file path of a content:// or file:// uri; the uri text when it has none. */
	public static String getPath(Uri uri, Context context) {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		// Asks the media store for its file path column. When the provider has no such row or
		// value, the method falls through to the uri text, which open can still read.
		Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
			try {
				if (cursor.moveToFirst() && cursor.getString(0) != null) {
					return cursor.getString(0);
				}
			} finally {
				cursor.close();
			}
		}
		return uri.toString();
	}

	public static String getPathFromUri(Uri uri, Context context) {
		return getPath(uri, context);
	}

	public static String getRealPath(Uri uri, Context context) {
		return getPath(uri, context);
	}

	public static String fromUri(Uri uri, Context context) {
		return getPath(uri, context);
	}

	/** Downloads an image in the background (cached under /1A/img by id) and posts it as a Bitmap. */
	public static void loadBitmap(String url, String id, Handler handler) {
		download(url, id, handler, false);
	}

	/** Same, posting the image's bytes (the receiver blurs them). */
	public static void loadBlurBitmap(String url, String id, Handler handler) {
		download(url, id, handler, true);
	}

	/**
	 * Starts a new thread per call. The result reaches the handler as a message with what 0 and
	 * obj holding either the raw bytes or a decoded Bitmap, which is null if the bytes are
	 * undecodable.
	 */
	private static void download(final String url, final String id, final Handler handler, final boolean bytes) {
		new Thread() {
			@Override
			public void run() {
				byte[] data = null;
				// The cache key is id alone, so a cached file is served without contacting url.
				File cache = new File(Environment.getExternalStorageDirectory(), "/1A/img/" + id);
				try {
					if (cache.exists()) {
						data = readAll(new FileInputStream(cache));
					} else {
						HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
						data = readAll(conn.getInputStream());
						cache.getParentFile().mkdirs();
						FileOutputStream out = new FileOutputStream(cache);
						// A failed write deletes the partial cache file, so the next call
						// downloads again instead of reading a truncated image.
						boolean written = false;
						try {
							out.write(data);
							written = true;
						} finally {
							out.close();
							if (!written) {
								cache.delete();
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// No message is sent when reading or downloading failed. If only the caching step
				// failed, data is already set and the image is still posted.
				if (data != null) {
					handler.obtainMessage(0, bytes ? data : decode(data)).sendToTarget();
				}
			}
		}.start();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			// Reads until end of stream; the stream is closed in every case, including errors.
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
