// Stand-in for the WeChat Open SDK factory (com.tencent.mm.sdk.openapi.WXAPIFactory).
// WeChat is not installed here: the api says so, refuses every request as the real SDK does without
// the WeChat app, and finds no WeChat response in any intent, so no payment or share ever completes.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId) {
		return createWXAPI(context, appId, true);
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			public boolean registerApp(String id) {
				return false;
			}

			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				return false;
			}

			public boolean sendReq(BaseReq req) {
				Log.w("WXAPI", "WeChat is not installed; request not sent");
				return false;
			}

			public boolean isWXAppInstalled() {
				return false;
			}
		};
	}
}
