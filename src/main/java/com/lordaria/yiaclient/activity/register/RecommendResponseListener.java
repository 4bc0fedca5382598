/*
 * Parses the recommendation JSON into RecommendBean items and shows them in the activity's grid
 * through a new RecommendAdapter.
 */
package com.lordaria.yiaclient.activity.register;

import com.lordaria.client.bean.RecommendBean;
import com.lordaria.client.json.JsonListParser;

import java.util.List;

class RecommendResponseListener implements com.android.volley.Response.Listener<String>{
		final RegisterGuideSetupThreeActivity activity;
		
		RecommendResponseListener(RegisterGuideSetupThreeActivity activity){
			this.activity = activity;
		}

		@Override
		public void onResponse(String response) {
			if(response!=null){
				List<RecommendBean> beans = new JsonListParser<RecommendBean>(RecommendBean.class).parseList(response);
				
				// Parsing happens before this check, but no view is touched once the activity is
				// finishing.
				if(activity.isFinishing())
					return;
				if(beans!=null){
					// An empty list returns without replacing the adapter or reporting anything. A
					// null parse result reports the recommendLoader's error unless its resultCode
					// is 4.
					if(beans.size()==0)
						return; 
					
					activity.recommends = beans;
					activity.recommendGrid.setAdapter(activity.new RecommendAdapter());
				}else if(activity.recommendLoader.resultCode != 4){
					activity.handleServerError(activity, activity.recommendLoader.resultCode, activity.recommendLoader.errorCode, activity.recommendLoader.errorHint, activity.recommendLoader.errorDetail);
				}
			}
			
		}
	}
