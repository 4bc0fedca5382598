// Stand-in for the Getui push SDK (com.igexin.sdk.PushManager). It gives this install a client id,
// kept in SharedPreferences, and delivers no messages by itself.
package com.igexin.sdk;

import android.content.Context;

import java.util.UUID;

public class PushManager {
	private static final PushManager INSTANCE = new PushManager();

	public static PushManager getInstance() {
		return INSTANCE;
	}

	public void initialize(Context context) {
		getClientid(context);
	}

	public String getClientid(Context context) {
		android.content.SharedPreferences prefs = context.getSharedPreferences("getui_stand_in", Context.MODE_PRIVATE);
		String cid = prefs.getString("cid", null);
		if (cid == null) {
			cid = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("cid", cid).commit();
		}
		return cid;
	}

	// Nothing runs in the background here, so there is nothing to stop.
	public void stopService(Context context) {
	}
}
