// Stand-in for Umeng social controller (com.umeng.socialize.controller.UMSocialService).
// No platform app or Umeng service is here: the user centre has no account to show and opens nothing.
package com.umeng.socialize.controller;

import android.content.Context;
import android.util.Log;

import com.umeng.socialize.bean.SocializeConfig;

public class UMSocialService {
	private final String descriptor;
	private final SocializeConfig config = new SocializeConfig();

	UMSocialService(String descriptor) {
		this.descriptor = descriptor;
	}

	public void openUserCenter(Context context, int... options) {
		Log.w("UMSocial", descriptor + ": no social platform is available; user centre not opened");
	}

	public SocializeConfig getConfig() {
		return config;
	}
}
