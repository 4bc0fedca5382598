/*
 * Gson type token for List<LvLiImageBean>. LvLiSeeFragment.showBasicInfo passes its getType() to
 * parse expimg.
 */
package com.lordaria.yiaclient.activity.home.lvli;

import com.lordaria.client.bean.LvLiImageBean;

import java.util.List;

class ImageListTypeToken extends
		com.google.gson.reflect.TypeToken<List<LvLiImageBean>> {

	final LvLiSeeFragment fragment;

	ImageListTypeToken(final LvLiSeeFragment lvLiSeeFragment) {
		super();
		fragment = lvLiSeeFragment;
	}

}
