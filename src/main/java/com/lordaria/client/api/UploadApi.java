package com.lordaria.client.api;

import android.content.Context;

public class UploadApi extends BaseApi {

	public UploadApi(Context context) {
		super(context);
	}
}
