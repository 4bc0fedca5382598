// Stand-in for the Sina Weibo SDK factory (com.sina.weibo.sdk.api.share.WeiboShareSDK).
// The Weibo app is not installed here: the api says so and sends nothing, as the real SDK does without it.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class WeiboShareSDK {
	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		return new IWeiboShareAPI() {
			public boolean isWeiboAppInstalled() {
				return false;
			}

			public boolean registerApp() {
				return false;
			}

			public boolean sendRequest(Activity activity, BaseRequest request) {
				Log.w("WeiboShare", "Weibo is not installed; request " + request.transaction + " not sent");
				return false;
			}
		};
	}
}
