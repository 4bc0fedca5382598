package com.lordaria.client.api;

import android.content.Context;

public class ActorInfoLoader extends BaseApi {

	public ActorInfoLoader(Context context) {
		super(context);
	}
}
