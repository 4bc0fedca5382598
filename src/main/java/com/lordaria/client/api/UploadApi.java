package com.lordaria.client.api;

import android.content.Context;

/** Picture uploads of the text-with-pictures screen, which only constructs one. */
public class UploadApi extends BaseApi {

	public UploadApi(Context context) {
		super(context);
	}
}
