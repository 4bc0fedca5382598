package com.lordaria.client.api;

import android.content.Context;

public class OrderHelper extends BaseApi {

	public OrderHelper(Context context) {
		super(context);
	}
}
