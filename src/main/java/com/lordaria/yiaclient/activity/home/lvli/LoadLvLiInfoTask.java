/*
 * Fetches the viewed user's profile in the background while a loading dialog shows, then fills the
 * screen. Without cached cities it chains LoadCitiesTask, which finishes the residence and area
 * steps.
 */
package com.lordaria.yiaclient.activity.home.lvli;

import android.os.AsyncTask;

import com.lordaria.client.bean.LvliInfoBean;
import com.lordaria.client.util.ToastUtil;

class LoadLvLiInfoTask extends AsyncTask<String, Void, LvliInfoBean> {
		
		LvLiSeeActivity activity;
		LoadLvLiInfoTask(LvLiSeeActivity activity){
			super();
			this.activity=activity;
		}
		
		protected LvliInfoBean loadInBackground(String... uids) {
			return activity.lvliService.getProfile(activity.yuid);
		}

		protected void applyInfo(final LvliInfoBean data) {
			if (data != null) {
				activity.lvliInfo = data;
				activity.applyOrientation();
				// If cities were already loaded, as on a reload after editing, the residence is
				// named at once. Otherwise loadCities does it after loading.
				if (activity.cities != null && activity.cities.size() > 0) {
					activity.fillResidence();
					activity.loadAreaData();
				} else {
					activity.loadCities();
				}
			} else {
				// A missing profile closes both the dialog and the screen.
				ToastUtil.dismissLoading();
				activity.finish();
			}
		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			ToastUtil.showLoading(activity, "数据请求中");
		}

		@Override
		protected LvliInfoBean doInBackground(String... params) {
			LvliInfoBean data = loadInBackground(params);
			return data;
		}

		@Override
		protected void onPostExecute(LvliInfoBean result) {

			applyInfo(result);
		}

	}
