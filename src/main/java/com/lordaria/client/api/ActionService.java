package com.lordaria.client.api;

import android.content.Context;

public class ActionService extends BaseApi {

	public ActionService(Context context) {
		super(context);
	}
}
