package com.lordaria.client.api;

import android.content.Context;

public class LabelService extends BaseApi {

	public LabelService(Context context) {
		super(context);
	}
}
