package com.lordaria.client.api;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.alibaba.fastjson.JSON;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.http.HttpHelper;
import com.lordaria.client.net.RequestManager;

import java.util.HashMap;
import java.util.Map;

public class SettingsEngine extends BaseApi {
	HttpHelper http = new HttpHelper();
	public SettingsEngine(Context c) {
		super(c);
	}
	/**
	 * 发送意见反馈
	 */
	public boolean sendFeedback(String txt) {
		String u_str = JSON.toJSONString(requestSigner.buildUser(context));
		Map<String, String> data = new HashMap<String, String>();
		data.put("txt", txt);
		data.put("u", u_str);
		String body = JSON.toJSONString(data);
		String result = http.post("http://service.example/Apps/feedback", body, 1);
		if (result.equals("")) {
			return false;
		}
		boolean ret = checkResult(result);
		return ret;
	}
	
	/**
	 * Signs the user for the hotappA URL and gives HotAppRequest a ready xml form field. The raw
	 * reply string goes to the caller's listener, and requestTag lets the caller cancel the
	 * request through the queue.
	 */
	public void fetchHotApps(com.android.volley.Response.Listener<String> listener, com.android.volley.Response.ErrorListener errorListener,
			String requestTag) {
		String u_str = JSON.toJSONString(requestSigner.buildSignedUser(context, "http://service.example/Apps/hotappA"));
		if (u_str == null)
			return;

		Map<String, String> data = new HashMap<String, String>();
		data.put("u", u_str);
		String body = JSON.toJSONString(data);
		Map<String, String> params = new HashMap<String, String>();
		params.put("xml", body);
		// Method 1 is Volley's POST, which is what makes Volley send getParams as a form body.
		StringRequest request = new HotAppRequest(this, 1, "http://service.example/Apps/hotappA",
				listener, errorListener, params);
		request.setTag(requestTag);
		RequestManager.getInstance(context).getRequestQueue().add(request);
		
	}
	
	//查看图度是否开启
	public void fetchTudeInfo(){
		TudeInfoRequest request = new TudeInfoRequest(this, 1, "http://service.example/Pub/tudeinfo", new TudeInfoListener(this), defaultErrorListener);
		RequestManager.getInstance(MyApplication.getAppContext()).getRequestQueue().add(request);
	}
	
	//修改图度开关
	public boolean setTudeEnabled(int is_on){
		boolean isSuccess = false;
		String u_str = JSON.toJSONString(requestSigner.buildUser(context));
		if(u_str==null)
			return isSuccess;
		
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("u", u_str);
		// is_on is sent unchanged as the integer value of tudeoff, the same key TudeInfoListener
		// reads back.
		data.put("tudeoff", is_on);
		String body = JSON.toJSONString(data);
		String result = http.post("http://service.example/Pub/tudeonoff", body, 1);
		if(!result.equals(""))
			isSuccess = checkResult(result);
		return isSuccess;
	}
	
		public boolean setTodo(String todo) {
		boolean isSuccess = false;
		String u_str = JSON.toJSONString(requestSigner.buildUser(context));
		if(u_str==null)
			return isSuccess;
		
		Map<String, String> data = new HashMap<String, String>();
		data.put("u", u_str);
		data.put("todo", todo);
		String body = JSON.toJSONString(data);
		String result = http.post("http://service.example/Pers/setinfo", body, 1);
		if(!result.equals(""))
			isSuccess = checkResult(result);
		return isSuccess;
	}
	
	
}
