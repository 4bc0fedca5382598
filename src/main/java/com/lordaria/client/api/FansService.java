package com.lordaria.client.api;

import android.content.Context;

public class FansService extends BaseApi {

	public FansService(Context context) {
		super(context);
	}
}
