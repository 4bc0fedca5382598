package com.lordaria.client.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lordaria.client.http.HttpHelper;

import java.util.HashMap;
import java.util.Map;

/** Binds the push client id to the signed-in user (Pub/setcid: cid). Runs on a worker thread. */
public class PushApi extends BaseApi {

	HttpHelper http = new HttpHelper();

	public PushApi(Context context) {
		super(context);
	}

	public boolean bindClientId(String cid) {
		if (cid == null || cid.length() == 0)
			return false;
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("u", JSON.parse(RequestSigner.sign(context)));
		map.put("cid", cid);
		return isSuccess(http.post("http://api.example/Pub/setcid", JSON.toJSONString(map), 1));
	}

	public boolean register(String cid) {
		return bindClientId(cid);
	}
}
