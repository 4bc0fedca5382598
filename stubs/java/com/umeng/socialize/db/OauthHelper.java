// Stand-in for Umeng social OAuth store (com.umeng.socialize.db.OauthHelper). No platform sign-in
// can happen here, so no platform is ever authenticated.
package com.umeng.socialize.db;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class OauthHelper {
	public static boolean isAuthenticated(Context context, SHARE_MEDIA media) {
		return false;
	}
}
