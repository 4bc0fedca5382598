package com.lordaria.client.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * Builds the user object "u" that goes into every request body:
 * {"uid":..,"ukey":..,"time":..,"sign":..}. uid, ukey and token come from the "lordaria"
 * preferences (uid "0" = not logged in; ukey and token are issued by StartupChecker).
 * sign = md5(uid + ukey + time + token), and for a URL-bound signature
 * md5(uid + ukey + time + token + path of the URL).
 */
public class RequestSigner {

	public static String sign(Context context) {
		return build(context, null).toJSONString();
	}

	public static String signUrl(Context context, String url) {
		return build(context, url).toJSONString();
	}

	public static String buildSign(Context context) {
		return sign(context);
	}

	public static String buildUrlSign(Context context, String url) {
		return signUrl(context, url);
	}

	public static String getUserParams(Context context) {
		return sign(context);
	}

	public static String getUserParamsForUrl(Context context, String url) {
		return signUrl(context, url);
	}

	public String getAuth(Context context) {
		return sign(context);
	}

	public String getAuthForUrl(Context context, String url) {
		return signUrl(context, url);
	}

	public JSONObject buildUser(Context context) {
		return build(context, null);
	}

	public JSONObject buildSignedUser(Context context, String url) {
		return build(context, url);
	}

	static JSONObject build(Context context, String url) {
		SharedPreferences sp = context.getSharedPreferences("lordaria", Context.MODE_PRIVATE);
		String uid = sp.getString("uid", "0");
		if (uid == null || uid.length() == 0)
			uid = "0";
		String ukey = sp.getString("ukey", "");
		String token = sp.getString("token", "");
		String time = String.valueOf(System.currentTimeMillis() / 1000);
		String base = uid + ukey + time + token;
		if (url != null)
			base += path(url);
		JSONObject u = new JSONObject();
		u.put("uid", uid);
		u.put("ukey", ukey);
		u.put("time", time);
		u.put("sign", DigestUtils.md5Hex(base));
		return u;
	}

	/** "http://host/A/b?x" -> "/A/b" */
	static String path(String url) {
		int start = url.indexOf("://");
		start = start < 0 ? 0 : url.indexOf('/', start + 3);
		if (start < 0)
			return "/";
		int q = url.indexOf('?', start);
		return q < 0 ? url.substring(start) : url.substring(start, q);
	}
}
