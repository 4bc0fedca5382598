// Stand-in for Umeng social config (com.umeng.socialize.bean.SocializeConfig). No platform
// SSO handler is installed here, so every request code finds none.
package com.umeng.socialize.bean;

import com.umeng.socialize.controller.UMSsoHandler;

public class SocializeConfig {
	public UMSsoHandler getSsoHandler(int requestCode) {
		return null;
	}
}
