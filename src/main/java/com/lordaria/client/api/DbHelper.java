package com.lordaria.client.api;

import android.content.Context;

public class DbHelper extends BaseApi {

	public DbHelper(Context context) {
		super(context);
	}
}
