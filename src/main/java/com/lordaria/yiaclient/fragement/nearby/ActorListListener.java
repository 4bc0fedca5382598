/*
 * Parses one page of nearby actors from a Volley string reply and merges it into
 * NearbyActorFragment's state. The fragment's page field, set by onRefresh, onLoadMore or a new
 * search, decides how the page is merged: page 1 replaces the list and ends the refresh, while
 * later pages append and end load-more. A page shorter than pageSize turns pull-to-load off. A
 * missing or empty "datas" goes through showNoActors. A JSON parse failure only ends the running
 * gesture. When isResponseOk is false, nothing is changed.
 */
package com.lordaria.yiaclient.fragement.nearby;

import android.text.TextUtils;
import android.view.View;

import com.lordaria.client.bean.LocationinfoBean;
import com.lordaria.client.util.TimeFormatter;

import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class ActorListListener implements com.android.volley.Response.Listener<String> {
	final NearbyActorFragment fragment;

	ActorListListener(NearbyActorFragment nearbyActorFragment) {
		fragment = nearbyActorFragment;
	}

	@Override
	public void onResponse(String response) {
		boolean is = fragment.api.isResponseOk(response);
		try {
			if (is) {
				JSONObject json = new JSONObject(response);
				String jsonString = json.getString("datas");
				// Both an empty string and the literal text "null" count as no data.
				if (!TextUtils.isEmpty(jsonString) && !jsonString.equals("null")) {

					List<LocationinfoBean> newActors = com.alibaba.fastjson.JSON.parseArray(jsonString, LocationinfoBean.class);
					if (newActors.size() > 0) {
						fragment.emptyView.setVisibility(View.GONE);
						if (fragment.page == 1) {
							fragment.actors.clear();
							fragment.actors.addAll(newActors);
							fragment.listView.stopRefresh();
							fragment.listView.setRefreshTime(TimeFormatter.format(new Date(), 11));
						} else {
							fragment.listView.stopLoadMore();
							fragment.actors.addAll(newActors);
						}

						// With pageSize 20, a page of 13 actors means there are no further pages,
						// so load-more is turned off; a full page of 20 keeps it on.
						if (newActors.size() < fragment.pageSize) {
							fragment.listView.setPullLoadEnable(false);
						} else {
							fragment.listView.setPullLoadEnable(true);
						}

						fragment.adapter.notifyDataSetChanged();
					} else {
						showNoActors();
					}

				} else {
					showNoActors();
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
			if (fragment.page == 1) {
				fragment.listView.stopRefresh();
			} else {
				fragment.listView.stopLoadMore();
			}
		}
	}

	/** An empty page: page 1 shows the empty view; a later page undoes the increment from
	 * onLoadMore, so the next attempt asks for the same page. */
	private void showNoActors() {
		if (fragment.page == 1) {
			fragment.listView.stopRefresh();
			fragment.emptyView.setVisibility(View.VISIBLE);
		} else {
			fragment.page--;
			fragment.listView.stopLoadMore();
			fragment.listView.setPullLoadEnable(false);
		}
	}

}
