package com.lordaria.client.api;

import android.content.Context;

public class MusicApi extends BaseApi {

	public MusicApi(Context context) {
		super(context);
	}
}
