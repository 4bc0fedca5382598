/*
 * Fetches an actor's background image name from the server. getHomeImage signs the request with
 * the inherited signer and posts the signature and uid as JSON. On a successful reply it joins the
 * bgimg and bgext fields of datas with "big" between them; in every other case it returns null.
 */
package com.lordaria.client.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lordaria.client.http.HttpHelper;
import com.lordaria.client.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ActorHomeService extends BaseApi {

	HttpHelper http = new HttpHelper();
	
	public ActorHomeService(Context context) {
		super(context);

	}

	public String getHomeImage(String uid) {

		// The signer's text is parsed back into a JSON value so that it nests as an object under
		// "u" instead of as a quoted string.
		String signature = signer.sign(context);
		Object u = JSON.parse(signature);
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("u", u);
		parameters.put("uid", uid);
		String jsonXml = JSON.toJSONString(parameters);
		String response = http.post("http://app-server.example/Actor/getbgimg", jsonXml, 1);
		LogUtil.i("homeImg", response);
		String reslut = null;
		if (!response.equals("") && isSuccess(response)) {
			try {
				JSONObject jsonObject = new JSONObject(response);
				String datas = jsonObject.getString("datas");
				JSONObject jsonImg = jsonObject.getJSONObject("datas");
				if (datas != null && !datas.equals("null")
						&& !datas.equals("")) {
					// Example: bgimg "a1" and bgext ".jpg" give "a1big.jpg".
					reslut = jsonImg.getString("bgimg")+"big"+jsonImg.getString("bgext");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return reslut;
	}

}
