/*
 * Reports whether the active network is connected, and whether that network is Wi-Fi, from
 * ConnectivityManager's active network info; three aliases forward to isNetworkAvailable.
 */
package com.lordaria.client.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state from the ConnectivityManager.
 */
public class NetworkUtil {
	public static boolean isNetworkAvailable(Context context) {
		// A null context, a missing service or no active network all give false.
		if (context == null) {
			return false;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isConnected(Context c) { return isNetworkAvailable(c); }
	public static boolean isNetworkConnected(Context c) { return isNetworkAvailable(c); }
	public static boolean checkNetwork(Context c) { return isNetworkAvailable(c); }

	public static boolean isWifi(Context context) {
		// No null check on context here, unlike isNetworkAvailable.
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
