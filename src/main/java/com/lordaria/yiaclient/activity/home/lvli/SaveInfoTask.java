/*
 * Uploads the edited profile. A loading dialog opens first. The worker thread collects local
 * images and the form fields and calls uploadProfile. onSaved then parses the JSON reply and shows
 * its msg. On ret 2 it sets result 60 and finishes, which makes LvLiSeeActivity reload the
 * profile.
 */
package com.lordaria.yiaclient.activity.home.lvli;

import android.os.AsyncTask;

import com.lordaria.client.bean.LvLiImageBean;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.yiaclient.activity.album.util.AlbumUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class SaveInfoTask extends AsyncTask<String, String, String> {
		LvLiEditActivity activity;
		SaveInfoTask(LvLiEditActivity activity){
			super();
			this.activity=activity;
		}

		protected String uploadInBackground(String... params) {

			List<File> pics = new ArrayList<File>();
			for (String pic : activity.selectedImages) {
				// Entries starting with http are skipped, so only local pictures are sent as
				// files. Existing images go by id in the old field.
				if (!pic.startsWith("http")) {
					String local = AlbumUtils.toLocalPath(pic);
					pics.add(new File(local));
				}

			}

			return activity.userProfileEngine.uploadProfile(buildParams(), pics);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			ToastUtil.showLoading(activity, "数据保存中！");

		}

		@Override
		protected String doInBackground(String... params) {

			return uploadInBackground(params);
		}

		@Override
		protected void onPostExecute(String result) {

			onSaved(result);
		}

		protected void onSaved(String result) {
			super.onPostExecute(result);
			ToastUtil.dismissLoading();
			activity.idle = true;
			try {
				if (result != null) {
					JSONObject json = new JSONObject(result);

					ToastUtil.showToast(activity.getApplicationContext(), json.getString("msg"));
					
					if (json.getInt("ret") == 2) {
						activity.setResult(60);
						activity.finish();
					}
				
				} else {

					// A null reply is reported as a network problem.
					ToastUtil.showToast(activity.getApplicationContext(), "请检查网络！");
				}
			} catch (JSONException e) {
				activity.idle = true;
				e.printStackTrace();
				ToastUtil.showToast(activity.getApplicationContext(), "保存失败！");
			}

		}

		public Map<String, Object> buildParams() {

			Map<String, Object> data = new HashMap<String, Object>();
			data.put("fullname", activity.realNameText.getText().toString());
			// genderIndex holds a zero-based choice, so index 0 is sent as "1".
			data.put("gender", String.valueOf(activity.genderIndex[0] + 1));
			// residenceIndex picks a province, then a city. For example, {2,5} sends the id of
			// cities[2] and of areas[2][5]. Both lists must be loaded and both indexes in range.
			data.put("sheng", activity.cities.get(activity.residenceIndex[0]).getCityid());
			data.put("shi", activity.areas.get(activity.residenceIndex[0]).get(activity.residenceIndex[1]).getCityid());
			data.put("bodyh", activity.heightText.getText().toString());
			data.put("bodyw", activity.weightText.getText().toString());
			data.put("bwh", activity.measurementsText.getText().toString());
			data.put("shoes", activity.shoesText.getText().toString());
			data.put("expdes", activity.jobDescriptionText.getText().toString());
			data.put("old", buildOldImages());

			return data;
		}

		private String buildOldImages() {

			StringBuffer bIds = new StringBuffer();
			if (activity.lvliInfo.imageList != null && activity.lvliInfo.imageList.size() > 0) {
				for (LvLiImageBean image : activity.lvliInfo.imageList) {
					bIds.append(image.id);
					bIds.append(",");
				}
				
				// Drops the trailing comma, so ids 7 and 9 give "7,9". A null or empty image list
				// gives an empty string.
				bIds.setLength(bIds.length() - 1);
			}
			return bIds.toString();

		}
	}
