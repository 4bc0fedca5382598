/*
 * Implements VersionEngine by posting a signed body with os "android" and parsing a successful
 * answer's datas into VersionInfor; fetchVersionInfo is the same call under the other interface
 * name.
 */
package com.lordaria.client.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lordaria.client.bean.VersionInfor;
import com.lordaria.client.engine.VersionEngine;
import com.lordaria.client.http.HttpHelper;

import java.util.HashMap;
import java.util.Map;

/** Asks the backend for the latest app version (Apps/getversion: datas = {ver, url, ...}). */
public class CacheHelper extends BaseApi implements VersionEngine {

	HttpHelper http = new HttpHelper();

	public CacheHelper(Context context) {
		super(context);
	}

	@Override
	public VersionInfor getVersionInfo() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("u", JSON.parse(RequestSigner.sign(context)));
		map.put("os", "android");
		String response = http.post("http://api.example/Apps/getversion", JSON.toJSONString(map), 1);
		// isSuccess refills the inherited fields, so resultData is this call's datas; a ret other
		// than 2, or missing, "null" or empty datas, answers null.
		if (!isSuccess(response) || resultData == null || "null".equals(resultData) || resultData.length() == 0)
			return null;
		return JSON.parseObject(resultData, VersionInfor.class);
	}

	@Override
	public VersionInfor fetchVersionInfo() {
		return getVersionInfo();
	}
}
