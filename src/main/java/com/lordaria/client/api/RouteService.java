/*
 * Implements RouteApi for route entries: it lists a user's routes for a month, saves one, and
 * deletes one by id. Each call signs through the inherited signer, puts uid and the signature in a
 * JSON body along with the call's own fields, and posts it through one HttpHelper. The getters at
 * the end only read code, vphoneFlag, flagText and text, which are fields inherited from BaseApi.
 */
package com.lordaria.client.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lordaria.client.bean.RouteBean;
import com.lordaria.client.http.HttpHelper;
import com.lordaria.client.service.RouteApi;
import com.lordaria.client.util.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RouteService extends BaseApi implements RouteApi {

	HttpHelper http = new HttpHelper();
	public RouteService(Context context) {
		super(context);
	}

	/**
	 * Returns null on an empty or failed reply. Otherwise datas is mapped to RouteBean objects
	 * with fastjson, and fastjson's exceptions are not caught here.
	 */
	@Override
	public List<RouteBean> getRoutes(String uid, String mon) {
		String signature = signer.sign(context);
		Object u = JSON.parse(signature);
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("uid", uid);
		parameters.put("u", u);
		parameters.put("mon", mon);
		String jsonXml = JSON.toJSONString(parameters);
		String response = http.post("http://app-server.example/Xing/xinglist", jsonXml, 1);
		if (!response.equals("") && isSuccess(response)) {
			String datas = JSON.parseObject(response).getString("datas");
			return JSON.parseArray(datas, RouteBean.class);
		}
		return null;
	}

	/**
	 * Sends the bean's title, venue, addr, xtimes, timea and timeb. Returns 1 on success and 0 on
	 * an empty or failed reply, never an id from the server.
	 */
	@Override
	public int saveRoute(String uid, RouteBean bean) {
		String signature = signer.sign(context);
		Object u = JSON.parse(signature);
		Map<String, Object> parameters = new HashMap<String, Object>();
		LogUtil.i("AA", signature);
		parameters.put("uid", uid);
		parameters.put("u", u);
		parameters.put("title", bean.getTitle());
		parameters.put("venue", bean.getVenue());
		parameters.put("addr", bean.getAddr());
		parameters.put("xtimes", bean.getXtimes());
		parameters.put("timea", bean.getTimea());
		parameters.put("timeb", bean.getTimeb());
		String jsonXml = JSON.toJSONString(parameters);
		String response = http.post("http://app-server.example/Xing/save", jsonXml, 1);
		LogUtil.d("aa", response);
		if (!response.equals("") && isSuccess(response))
			return 1;
		return 0;
	}

	/**
	 * On success it returns the raw reply text so the caller can read it; otherwise it returns
	 * null.
	 */
	@Override
	public String deleteRoute(String uid, String xid) {
		String signature = signer.sign(context);
		Object u = JSON.parse(signature);
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("uid", uid);
		parameters.put("u", u);
		parameters.put("xid", xid);
		String jsonXml = JSON.toJSONString(parameters);
		String response = http.post("http://app-server.example/Xing/delo", jsonXml, 1);
		if (!response.equals("") && isSuccess(response)) {
			return response;
		}
		return null;
	}

	@Override
	public int getCode() {
		return code;
	}

	@Override
	public int getVphoneFlag() {
		return vphoneFlag;
	}

	@Override
	public String getFlagText() {
		return flagText;
	}

	@Override
	public String getText() {
		return text;
	}
}
