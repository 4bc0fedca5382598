/*
 * Loads the list of cover images for SendRecruitingSelectFengmianActivity on a background thread
 * and shows it. The String params are ignored, and fetchFengmianImages calls
 * dataManager.fetchCoverImages with no arguments. showResult either stores the list in
 * activity.images and redraws the adapter, or reports dataManager's error fields.
 */
package com.lordaria.yiaclient.activity.job;

import android.os.AsyncTask;

import com.lordaria.client.bean.RecruitingFengmianImgBean;

import java.util.List;

class LoadFengmianImagesTask extends AsyncTask<String, Void, List<RecruitingFengmianImgBean>> {
	final SendRecruitingSelectFengmianActivity activity;
	
	LoadFengmianImagesTask(SendRecruitingSelectFengmianActivity activity) {
		this.activity = activity;
	}

	@Override
	protected List<RecruitingFengmianImgBean> doInBackground(String... params) {
		return fetchFengmianImages(params);
	}
	
	@Override
    protected void onPostExecute(List<RecruitingFengmianImgBean> result) {
        showResult(result);
    }
	
	protected void showResult(List<RecruitingFengmianImgBean> result) {
		super.onPostExecute(result);

		if (result != null) {
			activity.images = result;
			activity.adapter.setImages(activity.images);
			activity.adapter.notifyDataSetChanged();
			// Pull-to-refresh is switched off whether or not the load succeeds.
			activity.listView.setRefreshEnabled(false);
		} else {
			activity.listView.setRefreshEnabled(false);
    		// Error code 4 is passed over silently. Any other code goes to handleServerError.
    		if (activity.dataManager.errorCode != 4) {
    	    	activity.handleServerError(activity, activity.dataManager.errorCode, activity.dataManager.resultCode, activity.dataManager.errorMessage,  activity.dataManager.errorDetail);
    		}
		}
	}
	
	protected List<RecruitingFengmianImgBean> fetchFengmianImages(String... params) {
		return activity.dataManager.fetchCoverImages();		
	}
}
