// Stand-in for the Sina Weibo SDK share api (com.sina.weibo.sdk.api.share.IWeiboShareAPI).
package com.sina.weibo.sdk.api.share;

import android.app.Activity;

public interface IWeiboShareAPI {
	boolean isWeiboAppInstalled();

	boolean registerApp();

	boolean sendRequest(Activity activity, BaseRequest request);
}
