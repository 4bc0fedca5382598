/*
 * Volley error callback for the nearby-actor list. It ends whichever pull gesture is running,
 * refresh for page 1 and load-more for any later page, then shows a short network-failure toast.
 */
package com.lordaria.yiaclient.fragement.nearby;

import android.widget.Toast;

import com.yia.yiayule.R;
import com.lordaria.client.common.MyApplication;

class ActorErrorListener implements com.android.volley.Response.ErrorListener {

	final NearbyActorFragment fragment;

	ActorErrorListener(NearbyActorFragment nearbyActorFragment) {
		fragment = nearbyActorFragment;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		if (fragment.page == 1) {
			fragment.listView.stopRefresh();
		} else {
			fragment.listView.stopLoadMore();
		}
		Toast.makeText(MyApplication.getAppContext(), R.string.net_no_cool, Toast.LENGTH_SHORT).show();
	}

}
