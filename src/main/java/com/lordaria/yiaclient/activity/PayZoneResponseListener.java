/*
 * Reads pay zone options from a successful response into the label screen's payZones list. It then
 * builds the payZoneNames array and shows the name of the zone whose id matches the current fee.
 */
package com.lordaria.yiaclient.activity;

import com.lordaria.client.api.UserEngine;
import com.lordaria.client.bean.PayZoneBean;

import org.json.JSONException;
import org.json.JSONObject;

class PayZoneResponseListener implements com.android.volley.Response.Listener<String> {

	final ChangeLableActivity activity;
	final UserEngine request;

	PayZoneResponseListener(ChangeLableActivity activity,
			UserEngine request) {
		this.activity = activity;
		this.request = request;
	}

	@Override
	public void onResponse(String response) {

		if (request.isSuccess(response)) {
			JSONObject datas = new JSONObject();
			try {
				datas = new JSONObject(response).getJSONObject("datas");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// Reads the keys "1", "2" and so on, stopping at the first missing or malformed entry,
			// which throws. With keys 1 to 3 present, this gives three zones numbered 1 to 3. If
			// "datas" failed to parse, the empty object ends the loop at once.
			for (int i = 1; i > 0; i++) {
				try {
					JSONObject d = datas.getJSONObject(i + "");
					PayZoneBean temp = new PayZoneBean();
					temp.keyValue.id = d.getInt("id");
					temp.keyValue.v = d.getString("v");
					temp.num = i;
					// Zones are appended, so a second response adds to the zones already held.
					activity.payZones.add(temp);
				} catch (JSONException e) {
					e.printStackTrace();
					break;
				}
			}

			if (activity.payZones != null && activity.payZones.size() > 0) {
				activity.payZoneNames = new String[activity.payZones.size()];
				for (int i = 0; i < activity.payZones.size(); i++) {
					activity.payZoneNames[i] = activity.payZones.get(i).keyValue.v;
				}
				for (PayZoneBean bean : activity.payZones) {
					// Only the first zone whose id equals fee sets payText. With no match, the
					// text is left as it was.
					if (bean.keyValue.id == activity.fee) {
						activity.payText.setText(bean.keyValue.v);
						break;
					}
				}
			}
		}
	}
}
