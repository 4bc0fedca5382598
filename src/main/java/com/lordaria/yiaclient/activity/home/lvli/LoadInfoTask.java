package com.lordaria.yiaclient.activity.home.lvli;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.lordaria.client.util.DensityUtil2;

/**
 * Loads cities for the edit screen. It sets cityIndexes to the user's province and city, or {0,0}
 * when either is blank or "null", and names that residence when the bean has no text for it.
 */
class LoadInfoTask  extends AsyncTask<String, Void, Boolean> {
		LvLiEditActivity activity;
		LoadInfoTask(LvLiEditActivity activity){
			super();
			this.activity=activity;
		}

		protected Boolean loadInBackground(String... uids) {

			return activity.cityListLoader.load("1", null);
		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();

		}

		@Override
		protected Boolean doInBackground(String... params) {
			return loadInBackground(params);
		}

		@Override
		protected void onPostExecute(Boolean result) {

			applyResult(result);
		}

		protected void applyResult(Boolean result) {
			super.onPostExecute(result);

			// result must be non-null, since unboxing null throws.
			if (result) {
				activity.cities = activity.cityListLoader.getCities();
				activity.areas = activity.cityListLoader.getCityAreas();
				activity.cityNames = activity.cityListLoader.getProvinceNames();
				activity.areaNames = activity.cityListLoader.getCityAreaNames();
				// activity.lvliInfo must already be set when this runs.
				if(!TextUtils.isEmpty(activity.lvliInfo.sheng)&&!"null".equals(activity.lvliInfo.sheng)&&!TextUtils.isEmpty(activity.lvliInfo.shi)&&!"null".equals(activity.lvliInfo.shi)){
					activity.residenceIndex = DensityUtil2.getCityIndexes(activity.lvliInfo.sheng, activity.lvliInfo.shi, activity.cities, activity.areas);
					// fillFields ran before the lists were loaded, so a residence with no cached text
					// is named here, without counting as an edit.
					if (TextUtils.isEmpty(activity.lvliInfo.cityAndArea)) {
						activity.lvliInfo.cityAndArea = DensityUtil2.getCityAndArea(activity.lvliInfo.sheng, activity.lvliInfo.shi, activity.cities, activity.areas);
						activity.residenceText.removeTextChangedListener(activity);
						activity.residenceText.setText(activity.lvliInfo.cityAndArea);
						activity.residenceText.addTextChangedListener(activity);
					}
				}else{
					activity.residenceIndex=new int[]{0,0};
				}

			}
		}

	}
