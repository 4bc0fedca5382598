// Stand-in for the Tencent Weibo SDK helper (com.tencent.weibo.sdk.android.api.util.Util): the token
// store (SharedPreferences "ANDROID_SDK") and the network check. Nothing signs in here, so the store
// holds only what was put in it.
package com.tencent.weibo.sdk.android.api.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Util {
	private static final String PREFS = "ANDROID_SDK";

	public static void saveSharePersistent(Context context, String key, String value) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public static String getSharePersistent(Context context, String key) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void clearSharePersistent(Context context) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().commit();
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
