package com.lordaria.client.api;

import android.content.Context;

public class ArtistService extends BaseApi {

	public ArtistService(Context context) {
		super(context);
	}
}
