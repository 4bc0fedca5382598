/*
 * Captures List<LvLiImageBean> as a Gson type. LvLiSeeActivity passes its getType to fromJson to
 * parse expimg.
 */
package com.lordaria.yiaclient.activity.home.lvli;

import com.google.gson.reflect.TypeToken;
import com.lordaria.client.bean.LvLiImageBean;

import java.util.List;

class SeeImageListTypeToken extends TypeToken<List<LvLiImageBean>> {
	LvLiSeeActivity activity;

	SeeImageListTypeToken(LvLiSeeActivity activity) {
		super();
		this.activity = activity;
	}
}
