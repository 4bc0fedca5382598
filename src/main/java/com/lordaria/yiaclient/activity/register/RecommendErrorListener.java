/*
 * The Volley error callback for the recommendation request. It ignores every error, so a failed
 * request changes nothing on screen.
 */
package com.lordaria.yiaclient.activity.register;

class RecommendErrorListener implements com.android.volley.Response.ErrorListener{
		final RegisterGuideSetupThreeActivity activity;

		RecommendErrorListener(RegisterGuideSetupThreeActivity activity){
			this.activity = activity;
		}
		
		@Override
		public void onErrorResponse(com.android.volley.VolleyError error) {
			
		}
		
	}
