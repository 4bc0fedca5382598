package com.lordaria.client.api;

import android.content.Context;

public class PictureCache extends BaseApi {

	public PictureCache(Context context) {
		super(context);
	}
}
