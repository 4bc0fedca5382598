/*
 * Posts a signed request for the splash advertisement and turns the datas of a successful answer
 * into an AdvertisementBean, or answers null.
 */
package com.lordaria.client.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lordaria.client.bean.AdvertisementBean;
import com.lordaria.client.http.HttpHelper;

import java.util.HashMap;
import java.util.Map;

/** Fetches the splash advertisement (Apps/getad: datas = {adid, img, url, show, ...} or null). */
public class AdvertisementLoader extends BaseApi {

	HttpHelper http = new HttpHelper();

	public AdvertisementLoader(Context context) {
		super(context);
	}

	public AdvertisementBean fetchAdvertisement(Context context) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("u", JSON.parse(RequestSigner.sign(context)));
		String response = http.post("http://api.example/Apps/getad", JSON.toJSONString(map), 1);
		// isSuccess refills resultData from this answer's datas; a literal "null" or an empty
		// datas string means there is no advertisement, so null is returned instead of parsing.
		if (!isSuccess(response) || resultData == null || "null".equals(resultData) || resultData.length() == 0)
			return null;
		return JSON.parseObject(resultData, AdvertisementBean.class);
	}
}
