package com.lordaria.client.api;

import android.content.Context;

/** MV calls; the MV comment screen only holds one (its requests go through the comment and like helpers). */
public class MvApi extends BaseApi {

	public MvApi(Context context) {
		super(context);
	}
}
