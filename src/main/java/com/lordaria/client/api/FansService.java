package com.lordaria.client.api;

import android.content.Context;

import com.lordaria.client.bean.FansAreaBean;

import java.util.List;

/** The cities where artist uid has fans, with their counts (Fanscity/getareas, datas[] FansAreaBean). */
public class FansService extends BaseApi {

	public FansService(Context context) {
		super(context);
	}

	public List<FansAreaBean> getFansAreas(String uid, String cityid) {
		return listOf(request("http://api.example/Fanscity/getareas", form("uid", uid, "cityid", cityid)),
				FansAreaBean.class);
	}
}
