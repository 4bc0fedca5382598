package com.lordaria.client.api;

import android.content.Context;

public class WeiboApi extends BaseApi {

	public WeiboApi(Context context) {
		super(context);
	}
}
