/*
 * Fills the certification fragment's category list and a parallel array of names from a loaded
 * list, so wheel index i names userCategories.get(i), which buildParams later reads by that index.
 * A null or empty result, a failure, and the finish call all leave both fields unchanged.
 */
package com.lordaria.yiaclient.activity.home.authentication;

import com.lordaria.client.bean.UserFenleiBean;
import com.lordaria.client.callback.DataCallback;

import java.util.List;

class CategoryCallback implements DataCallback<UserFenleiBean> {

	private final EnterpriseCertificationFragment fragment;

	CategoryCallback(EnterpriseCertificationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailed() {
	}

	@Override
	public void onLoaded(List<UserFenleiBean> datas) {
		if (datas != null && datas.size() > 0) {
			fragment.userCategories = datas;
			fragment.categoryNames = new String[datas.size()];
			int index = 0;
			for (UserFenleiBean item : datas) {
				fragment.categoryNames[index++] = item.getName();
			}
		}
	}

	@Override
	public void onFinished() {
	}

}
