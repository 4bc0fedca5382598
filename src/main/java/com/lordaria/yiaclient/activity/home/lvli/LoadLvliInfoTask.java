/*
 * Fetches the profile for fragment.uid in the background behind a loading indicator, then renders
 * it on the main thread. Basic info comes first, then the residence, with cities loaded first when
 * none are cached.
 */
package com.lordaria.yiaclient.activity.home.lvli;

import android.os.AsyncTask;
import android.view.View;

import com.lordaria.client.bean.LvliInfoBean;
import com.lordaria.client.util.ToastUtil;

class LoadLvliInfoTask extends AsyncTask<String, Void, LvliInfoBean> {

	final LvLiSeeFragment fragment;

	LoadLvliInfoTask(final LvLiSeeFragment lvLiSeeFragment) {
		super();
		fragment = lvLiSeeFragment;
	}

	@Override
	protected LvliInfoBean doInBackground(final String[] params) {
		return fetchInfo(params);
	}

	@Override
	protected void onPostExecute(final LvliInfoBean result) {
		applyInfo(result);
	}

	protected void applyInfo(final LvliInfoBean result) {
		// The host header is hidden whether or not a profile came back.
		fragment.homeHost.onHeaderStateChanged(View.GONE);
		if (result != null) {
			fragment.lvliInfo = result;
			fragment.showBasicInfo();
			if (fragment.cities != null && fragment.cities.size() > 0) {
				fragment.showCityInfo();
			} else {
				fragment.loadCities();
			}
		} else {
			// A null profile leaves the previous display untouched and only closes the indicator.
			ToastUtil.dismissLoading();
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		ToastUtil.showLoading(fragment.getActivity(), "数据请求中");
	}

	protected LvliInfoBean fetchInfo(final String[] params) {
		LvliInfoBean result = fragment.lvliService.getProfile(fragment.uid);
		return result;
	}

}
