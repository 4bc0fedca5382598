// Replacement for afinal's HTTP client (net.tsz.afinal.FinalHttp), which no registry serves: the file
// download it is used for, on a background thread, with results on the main thread.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FinalHttp {
	private final Handler handler = new Handler(Looper.getMainLooper());

	/** Downloads url into target; with isResume an existing partial file is continued with a Range request. */
	public void download(final String url, final String target, final boolean isResume, final AjaxCallBack<File> callBack) {
		callBack.onStart();
		// Nothing is returned that could stop the transfer, unlike afinal, whose download returns
		// an HttpHandler for that. This thread runs until it posts onSuccess or onFailure.
		new Thread(new Runnable() {
			public void run() {
				final File file = new File(target);
				HttpURLConnection conn = null;
				try {
					if (file.getParentFile() != null) {
						file.getParentFile().mkdirs();
					}
					long have = isResume && file.exists() ? file.length() : 0;
					conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(15000);
					conn.setReadTimeout(30000);
					if (have > 0) {
						conn.setRequestProperty("Range", "bytes=" + have + "-");
					}
					int code = conn.getResponseCode();
					if (code >= 300) {
						throw new java.io.IOException("HTTP " + code);
					}
					boolean append = have > 0 && code == HttpURLConnection.HTTP_PARTIAL;
					if (!append) {
						have = 0;
					}
					final long total = have + Math.max(0, conn.getContentLength());
					InputStream in = conn.getInputStream();
					FileOutputStream out = new FileOutputStream(file, append);
					try {
						byte[] buf = new byte[8192];
						int n;
						long done = have;
						while ((n = in.read(buf)) != -1) {
							out.write(buf, 0, n);
							done += n;
							final long current = done;
							handler.post(new Runnable() {
								public void run() {
									callBack.onLoading(total, current);
								}
							});
						}
					} finally {
						out.close();
						in.close();
					}
					handler.post(new Runnable() {
						public void run() {
							callBack.onSuccess(file);
						}
					});
				} catch (final Exception e) {
					handler.post(new Runnable() {
						public void run() {
							callBack.onFailure(e, e.toString());
						}
					});
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		}).start();
	}
}
