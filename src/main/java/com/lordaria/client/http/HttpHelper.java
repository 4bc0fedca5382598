package com.lordaria.client.http;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Plain HTTP client of the backend helpers. The JSON body goes in the form field "xml";
 * mode 1 posts it (application/x-www-form-urlencoded), any other mode sends it as a GET query.
 * Answers the response body, or "" when the request fails.
 */
public class HttpHelper {

	private static final String TAG = "HttpHelper";
	private static final int TIMEOUT = 15000;

	public String post(String url, String json, int mode) {
		return request(url, json, mode);
	}

	public String request(String url, String json, int mode) {
		HttpURLConnection conn = null;
		try {
			String form = "xml=" + URLEncoder.encode(json == null ? "" : json, "UTF-8");
			if (mode != 1)
				url = url + (url.indexOf('?') < 0 ? "?" : "&") + form;
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			if (mode == 1) {
				byte[] body = form.getBytes("UTF-8");
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				conn.setFixedLengthStreamingMode(body.length);
				OutputStream out = conn.getOutputStream();
				out.write(body);
				out.close();
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				return "";
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;
			while ((n = in.read(b)) > 0)
				buf.write(b, 0, n);
			in.close();
			return buf.toString("UTF-8");
		} catch (Exception e) {
			Log.w(TAG, url + ": " + e);
			return "";
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}
}
