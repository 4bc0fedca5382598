package com.lordaria.client.api;

import android.content.Context;

public class MvApi extends BaseApi {

	public MvApi(Context context) {
		super(context);
	}
}
