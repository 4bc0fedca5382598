package com.lordaria.client.api;

import android.content.Context;

public class CompanyApi extends BaseApi {

	public CompanyApi(Context context) {
		super(context);
	}
}
