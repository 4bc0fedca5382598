package com.lordaria.client.api;

import android.content.Context;

/** Traffic (流量) calls of the dynamic detail screen, which only holds one. */
public class LiuliangApi extends BaseApi {

	public LiuliangApi(Context context) {
		super(context);
	}
}
