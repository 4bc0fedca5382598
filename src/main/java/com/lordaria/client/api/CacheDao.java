package com.lordaria.client.api;

import android.content.Context;

public class CacheDao extends BaseApi {

	public CacheDao(Context context) {
		super(context);
	}
}
