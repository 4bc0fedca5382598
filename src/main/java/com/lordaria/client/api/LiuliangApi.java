package com.lordaria.client.api;

import android.content.Context;

public class LiuliangApi extends BaseApi {

	public LiuliangApi(Context context) {
		super(context);
	}
}
