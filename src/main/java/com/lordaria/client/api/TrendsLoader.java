package com.lordaria.client.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.lordaria.client.bean.Trends;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Trends (动态) lists: everyone's (Trends/getlist) and one user's (Trends/getuser). */
public class TrendsLoader extends BaseApi {

	/**
	 * The envelope of the last answer under the names ZanSuccessListener hands on to the error
	 * handler: goodsId = ret, zanType = code, uid = msg, content = extra.
	 */
	public int goodsId, zanType;
	public String uid, content;

	public TrendsLoader(Context context) {
		super(context);
	}

	@Override
	public boolean checkResult(String result) {
		boolean ok = super.checkResult(result);
		goodsId = retCode;
		zanType = code;
		uid = message;
		content = errorExtra;
		return ok;
	}

	public void requestTrends(int page, int pageSize, Response.Listener<String> listener,
			Response.ErrorListener errorListener, String tag) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("page", page);
		params.put("pcount", pageSize);
		enqueue("http://api.example/Trends/getlist", params, listener, errorListener, tag);
	}

	public void loadTrends(String uid, int page, int pageSize, String tag, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("uid", uid);
		params.put("page", page);
		params.put("pcount", pageSize);
		enqueue("http://api.example/Trends/getuser", params, listener, errorListener, tag);
	}

	/** Synchronous form of loadTrends, for worker threads. */
	public List<Trends> loadTrendsList(String uid, int page, int pageSize) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("uid", uid);
		params.put("page", page);
		params.put("pcount", pageSize);
		params.put("u", JSON.parse(RequestSigner.sign(context)));
		return parseTrends(new com.lordaria.client.http.HttpHelper().post("http://api.example/Trends/getuser",
				JSON.toJSONString(params), 1));
	}

	/** datas[] -> Trends; null when the answer is not a success. */
	public List<Trends> parseTrends(String response) {
		if (!isSuccess(response))
			return null;
		if (resultData == null || "null".equals(resultData) || resultData.length() == 0)
			return new java.util.ArrayList<Trends>();
		return JSON.parseArray(resultData, Trends.class);
	}
}
