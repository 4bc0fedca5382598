/*
 * Turns a successful pay-zone response into the activity's payZones list and a matching
 * payZoneNames array, reading numbered entries from the "datas" object.
 */
package com.lordaria.yiaclient.activity;

import com.android.volley.Response;
import com.lordaria.client.bean.PayZoneBean;

import org.json.JSONException;
import org.json.JSONObject;

    class PayZoneResponseListener2 implements Response.Listener<String> {
		final YirenAuthActivityOne activity;

		PayZoneResponseListener2(YirenAuthActivityOne activity) {
			this.activity = activity;
		}

		@Override
		public void onResponse(String response) {
			if (activity.payZoneRequest.isSuccess(response)) {
				// If "datas" is missing or cannot be parsed, this empty object makes the first
				// lookup below fail, so nothing is added.
				JSONObject datas = new JSONObject();
				try {
					datas = new JSONObject(response).getJSONObject("datas");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// 依次读取键为 1、2、3… 的条目，直到读取失败为止
				int num = 1;
				while (num > 0) {
					try {
						JSONObject data = datas.getJSONObject("" + num++);
						PayZoneBean payZone = new PayZoneBean();
						payZone.keyValue.id = data.getInt("id");
						payZone.keyValue.v = data.getString("v");
						// num was post-incremented in the lookup, so num - 1 is the key just read:
						// key "3" leaves num at 4 and stores 3.
						payZone.num = num - 1;
						activity.payZones.add(payZone);
					} catch (JSONException e) {
						e.printStackTrace();
						break;
					}
				}
				// payZoneNames[i] holds the v of payZones[i], so both stay index-aligned.
				if (activity.payZones != null && activity.payZones.size() > 0) {
					activity.payZoneNames = new String[activity.payZones.size()];
					for (int i = 0; i < activity.payZones.size(); i++) {
						activity.payZoneNames[i] = activity.payZones.get(i).keyValue.v;
					}
				}
			}
		}

    }
