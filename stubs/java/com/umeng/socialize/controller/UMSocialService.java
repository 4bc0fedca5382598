// Stand-in for Umeng social controller (com.umeng.socialize.controller.UMSocialService).
// No platform app or Umeng service is here: the user centre opens nothing and tells the user the
// outside app (QQ / Weibo client) is not installed.
package com.umeng.socialize.controller;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.umeng.socialize.bean.SocializeConfig;

public class UMSocialService {
	private final String descriptor;
	private final SocializeConfig config = new SocializeConfig();

	UMSocialService(String descriptor) {
		this.descriptor = descriptor;
	}

	public void openUserCenter(Context context, int... options) {
		Log.w("UMSocial", descriptor + ": no social platform is available; user centre not opened");
		Toast.makeText(context, "未安装客户端，无法授权登录", Toast.LENGTH_SHORT).show();
	}

	public SocializeConfig getConfig() {
		return config;
	}
}
