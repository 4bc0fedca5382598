// Stand-in for the WeChat Open SDK (com.tencent.mm.sdk.openapi.IWXAPI); only the members this app calls.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
	boolean registerApp(String appId);

	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

	boolean sendReq(BaseReq req);

	boolean isWXAppInstalled();
}
