/*
 * Parses a category response into id/name maps, appends them to the activity's categories list,
 * and shows them through a SimpleAdapter that binds each map's name to the row text. A failed
 * isSuccess check and a JSON parse error both end in the same net_error toast.
 */
package com.lordaria.yiaclient.activity.music;

import android.widget.SimpleAdapter;

import com.yia.yiayule.R;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class CategoryResponseListener implements com.android.volley.Response.Listener<String> {
	final MusicCategoryAcitivity activity;
	
	CategoryResponseListener(MusicCategoryAcitivity activity){
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		if (activity.categoryLoader.isSuccess(response)) {
			try {
				JSONObject baseJson = new JSONObject(response);
				JSONObject jsonObject = baseJson
						.getJSONObject("datas");
				// datas is an object keyed by position strings starting at "1", not an array: with
				// length 3 the loop reads keys "1", "2" and "3". A gap in the numbering throws
				// JSONException.
				for (int i = 0; i < jsonObject.length(); i++) {
					Map<String, String> map = new HashMap<String, String>();
					JSONObject data = jsonObject.getJSONObject(""
							+ (i + 1));
					map.put("id", data.getString("id"));
					map.put("name", data.getString("name"));
					// Rows are appended, so anything already in categories stays ahead of the new
					// entries.
					activity.categories.add(map);
				}
				SimpleAdapter adapter = new SimpleAdapter(
						activity, activity.categories,
						R.layout.music_category_item,
						new String[] { "name" },
						new int[] { R.id.tv_music_category });
				activity.listView.setAdapter(adapter);
				// The click handler is attached only after a successful parse, so after a failure
				// the rows have none.
				activity.listView
						.setOnItemClickListener(new CategoryItemClickListener(this));
			} catch (JSONException e) {
				e.printStackTrace();
				ToastUtil.showResToast(MyApplication
						.getAppContext(), R.string.net_error);
			}
		} else {
			ToastUtil.showResToast(MyApplication
					.getAppContext(), R.string.net_error);
		}
	}

}
