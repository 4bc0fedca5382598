package com.lordaria.client.api;

import android.content.Context;

public class MusicController extends BaseApi {

	public MusicController(Context context) {
		super(context);
	}
}
