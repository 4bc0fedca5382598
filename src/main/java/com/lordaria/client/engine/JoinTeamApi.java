package com.lordaria.client.engine;

import android.content.Context;

public class JoinTeamApi extends com.lordaria.client.api.BaseApi {

	public JoinTeamApi(Context context) {
		super(context);
	}
}
