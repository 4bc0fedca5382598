package com.lordaria.client.api;

import android.content.Context;

public class CommentService extends BaseApi {

	public CommentService(Context context) {
		super(context);
	}
}
