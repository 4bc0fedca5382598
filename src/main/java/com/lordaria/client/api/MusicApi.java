package com.lordaria.client.api;

import android.content.Context;

import com.lordaria.client.bean.MusicInfoBean;

/** One piece of music with its details (Music/getone, mcid). */
public class MusicApi extends BaseApi {

	public MusicApi(Context context) {
		super(context);
	}

	public MusicInfoBean getMusicInfo(String mcid) {
		return objectOf(request("http://api.example/Music/getone", form("mcid", mcid)), MusicInfoBean.class);
	}
}
