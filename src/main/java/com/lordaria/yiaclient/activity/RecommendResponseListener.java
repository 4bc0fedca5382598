/*
 * Handles the settings screen's recommendation response. It parses the JSON list and then shows or
 * hides the recommendation section. When parsing fails, it also reports the server error held by
 * the activity's request helper.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.client.bean.RecommendBean;
import com.lordaria.client.json.JsonListParser;

import java.util.List;

class RecommendResponseListener implements com.android.volley.Response.Listener<String> {
	
	final SettingActivity activity;
	RecommendResponseListener( SettingActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		// A null response is ignored completely and leaves the views as they were.
		if (response != null) {
			List<RecommendBean> data = new JsonListParser<RecommendBean>(RecommendBean.class).parseList(response);
			// Parsing happens first, but no view is touched once the activity is finishing.
			if (activity.isFinishing()) {
				return;
			}

			if (data != null) {
				// An empty list hides the recommendation layout, its title and the more-apps
				// button.
				if (data.size() == 0) {
					activity.recommendLayout.setVisibility(View.GONE);
					activity.recommendTextView.setVisibility(View.GONE);
					activity.moreAppButton.setVisibility(View.GONE);
				} else {
					// The list is stored on the activity before a new RecommendAdapter is attached
					// to the grid.
					activity.recommendList = data;
					activity.recommendLayout.setVisibility(View.VISIBLE);
					activity.recommendTextView.setVisibility(View.VISIBLE);
					activity.moreAppButton.setVisibility(View.VISIBLE);
					activity.recommendGrid.setAdapter(activity.new RecommendAdapter());
				}
			} else {
				// A null parse result counts as failure. The section is hidden, and any error type
				// other than 4 goes to handleServerError.
				activity.recommendLayout.setVisibility(View.GONE);
				activity.recommendTextView.setVisibility(View.GONE);
				activity.moreAppButton.setVisibility(View.GONE);
				
				if (activity.requestHelper.errorType != 4) {
					activity.handleServerError(activity, activity.requestHelper.errorType, activity.requestHelper.code,activity.requestHelper.errorMessage, activity.requestHelper.errorData);
				}
			}
		}
	}
}
