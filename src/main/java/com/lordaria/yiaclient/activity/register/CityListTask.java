/*
 * Fetches category beans from the activity's data helper off the main thread. Back on the main
 * thread it stores them as the activity's categories, with a matching array of their names in
 * identityOptions.
 */
package com.lordaria.yiaclient.activity.register;

import android.os.AsyncTask;

import com.lordaria.client.bean.UserFenleiBean;
import com.lordaria.yiaclient.activity.ClientHomeActivity;

import java.util.List;

class CityListTask extends AsyncTask<String, Void, List<UserFenleiBean>>{
		final RegisterYirenGuideSetupTwoActivity activity;

		CityListTask(RegisterYirenGuideSetupTwoActivity activity) {
			this.activity = activity;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
		}
		
		protected void handleCities(List<UserFenleiBean> result) {
			super.onPostExecute(result);
			
			// A null list leaves the previous options in place. Unless resultCode is 4, the error
			// goes to the activity's handleServerError.
			if(result != null){
				activity.categories = result;
				// identityOptions is rebuilt at the list's size, so index i always names
				// categories.get(i). An empty list gives an empty array.
				activity.identityOptions = new String[result.size()];
				for(int i=0;i<result.size();i++)
					activity.identityOptions[i] = activity.categories.get(i).getName();
			}else if(activity.dataHelper.resultCode!= 4){
				activity.handleServerError(activity.context, activity.dataHelper.resultCode, activity.dataHelper.errorCode, activity.dataHelper.errorHint, activity.dataHelper.errorDetail);
			}
		}
		
		@Override
		protected List<UserFenleiBean> doInBackground(String... param) {
			return fetchCityList(param);
		}
		
		protected List<UserFenleiBean> fetchCityList(String... param){
			// The string arguments are ignored, and the helper's own state decides what is
			// fetched.
			return activity.dataHelper.getCategories();
		}
		
		@Override
		protected void onPostExecute(List<UserFenleiBean> result) {
			handleCities(result);
		}
	}
