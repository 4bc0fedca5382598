package com.lordaria.client.api;

import android.content.Context;

public class NewsApi extends BaseApi {

	public NewsApi(Context context) {
		super(context);
	}
}
