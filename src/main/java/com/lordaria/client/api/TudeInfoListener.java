/*
 * Volley callback for the switch status request. If the reply is non-empty, is not the text null
 * and passes the engine's checkResult, its datas.tudeoff integer is copied into the static
 * AppConfig.tudeEnabled. Anything else, including a JSON error, leaves that value unchanged.
 */
package com.lordaria.client.api;

import android.text.TextUtils;

import com.lordaria.client.common.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

class TudeInfoListener implements com.android.volley.Response.Listener<String>{

	final SettingsEngine engine;
	TudeInfoListener(final SettingsEngine engine){
		this.engine = engine;
	}
	@Override
	public void onResponse(String response) {
		 if (TextUtils.isEmpty(response))
             return;
         if ("null".equals(response))
             return;
		 Boolean success = engine.checkResult(response);
		 if(success){
			 try {
				JSONObject o = new JSONObject(response);
				JSONObject datas = o.getJSONObject("datas");
				AppConfig.tudeEnabled = datas.getInt("tudeoff");
			 } catch (JSONException e) {
				 e.printStackTrace();
			 }
		 }
		}

}
