/*
 * Reports a share of an item to the Comment/rdshare endpoint. updateShareCount does this directly;
 * shareAsync does it in the background by running a ShareTask on a thread pool held by this
 * engine.
 */
package com.lordaria.client.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lordaria.client.http.HttpHelper;
import com.lordaria.client.util.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareEngine extends BaseApi {
	private ExecutorService executor;
	HttpHelper http;
	public ShareEngine(Context c) {
		super(c);
		http = new HttpHelper();
	}
	public void shareAsync(final String tid,final String md,final int to){
		// The cached pool is created on first use and kept for the engine's lifetime. The boolean
		// result of the background call is discarded.
		if(executor == null)executor = Executors.newCachedThreadPool();
		executor.execute(new ShareTask(this, tid, md, to));
	}
	public boolean updateShareCount(String tid,String md, int share_type) {
		boolean result = false;
		
		String u_str = JSON.toJSONString(requestSigner.buildUser(context));
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("u", u_str);
		data.put("pid", tid);
		data.put("md", md);
		data.put("to", share_type);
		String body = JSON.toJSONString(data);
		
		String httpResult = http.post("http://service.example/Comment/rdshare", body, 1);
		LogUtil.debug("updateShareCount,tid,md,share_type", httpResult + "," + tid +","+md+","+","+share_type);
		// Returns true when the reply is non-empty, passes checkResult, and its datas is not null,
		// the text null or empty. A JSONException, such as a missing datas key, is only logged and
		// still leads to true.
		if (!httpResult.equals("") && checkResult(httpResult)) {
			try {
				JSONObject json = new JSONObject(httpResult);
				String result2 = json.getString("datas");
				LogUtil.debug("updateShareCount", result2);
				if (result2 == null || result2.equals("null")) {
					return result;
				}
				if (result2.equals(""))
					return result;
			} catch (JSONException e) { 
				e.printStackTrace();
			} 
			result = true;
		}
		return result;
	}
}
