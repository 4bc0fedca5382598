/*
 * Handles the server reply to removing a like (zan) from the trend at fragment.currentPosition. On
 * success it resets the icon, clears the trend's goodsid, lowers its like count by one and shows
 * the new count, then hands the updated list to the adapter. On failure it drops the fragment's
 * zanIcon reference. Unless errorCode is 4, it also passes the loader's goodsId, zanType, uid and
 * content to HomePageActivity.handleServerError.
 */
package com.lordaria.yiaclient.fragement;

import com.yia.yiayule.R;
import com.lordaria.client.bean.Trends;
import com.lordaria.yiaclient.activity.HomePageActivity;

class ZanSuccessListener implements com.android.volley.Response.Listener<String> {

	final ActorDynamicFragment fragment;

	ZanSuccessListener(ActorDynamicFragment actorDynamicFragment) {
		fragment = actorDynamicFragment;
	}

	@Override
	public void onResponse(String response) {
		if (fragment.trendsRequester.isSuccess(response)) {
			fragment.zanIcon.setBackgroundResource(R.drawable.dongtai_default_zan);
			fragment.trendsList.get(fragment.currentPosition).setGoodsid(null);
			fragment.trendsList.get(fragment.currentPosition).setZannums(
					fragment.trendsList.get(fragment.currentPosition).getZannums() - 1);
			// A count of zero or below shows the plain label 赞 (like) instead of a number, so
			// going from 1 like to 0 shows the label rather than "0".
			if (fragment.trendsList.get(fragment.currentPosition).getZannums() > 0) {
				fragment.zanCount.setText("" + fragment.trendsList.get(fragment.currentPosition).getZannums());
			} else {
				fragment.zanCount.setText("赞");
			}
			fragment.adapter.setTrendsAndUser(fragment.trendsList, fragment.homeActivity.userInfo);
		} else {
			fragment.zanIcon = null;
			if (fragment.trendsRequester.errorCode != 4) {
				((HomePageActivity) fragment.getActivity()).handleServerError(fragment.getActivity(), fragment.trendsLoader.goodsId, fragment.trendsLoader.zanType, fragment.trendsLoader.uid,
						fragment.trendsLoader.content);
			}

		}
	}

}
