package com.lordaria.client.api;

import android.content.Context;

public class VideoConfig extends BaseApi implements com.lordaria.client.service.DataManager {

	public VideoConfig(Context context) {
		super(context);
	}
}
