package com.lordaria.client.api;

import android.content.Context;

public class AudioDownloader extends BaseApi {

	public AudioDownloader(Context context) {
		super(context);
	}
}
