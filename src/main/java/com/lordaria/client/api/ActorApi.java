/*
 * Builds signed JSON payloads about the current user and either queues them on the shared Volley
 * queue or sends them through HttpHelper and parses the reply. Each payload is a map with a
 * RequestSigner signature under key u plus call-specific fields. It is serialized with fastjson
 * and posted as the single form field xml. Queued methods tag each request with a caller string
 * and deliver raw text to the caller's listener, which can pass it to parseUserInfo or
 * parseCounts. fetchUserInfo and fetchCounts return parsed results directly.
 */
package com.lordaria.client.api;

import android.content.Context;

import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.http.HttpHelper;
import com.lordaria.client.net.RequestManager;
import com.lordaria.client.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户个人的一些操作
 * 
 */
public class ActorApi extends BaseApi {
	/**
	 * Used by the methods that get their response text back as a return value instead of through a
	 * listener.
	 */
	HttpHelper helper;
	com.android.volley.RequestQueue requestQueue;
	public ActorApi(Context context) {
		super(context);
		helper =  new HttpHelper();
		// Every queued request from this class goes onto the one queue that RequestManager keeps
		// for this context.
		requestQueue = RequestManager.getInstance(context).getRequestQueue();
	}

	/**
	 * 获取用户主页数据
	 * @param uid 账号
	 */
	public void fetchHome(com.android.volley.Response.Listener<String> listener,com.android.volley.Response.ErrorListener errorListener,String type,String uid){
		// The queued call signs with the endpoint URL, while fetchUserInfo hits the same endpoint
		// signed by buildSign without a URL.
		String s = RequestSigner.buildUrlSign(mContext, "http://api.example/Actor/gethomeV2");

		Map<String,Object> map = new HashMap<String,Object>();
		map.put("uid", uid);
		Object u=com.alibaba.fastjson.JSON.toJSON(s);
		map.put("u", u);
		final String json = com.alibaba.fastjson.JSON.toJSONString(map);
		Map<String,String> mMap = new HashMap<String,String>();
		mMap.put("xml", json);
		// Method 1 is Volley's POST, so HomeRequest returns mMap as the form body. type serves
		// only as the request tag, so callers can cancel by it.
		HomeRequest request = new HomeRequest(this, 1, "http://api.example/Actor/gethomeV2", listener, errorListener,mMap);
		request.setTag(type);
		requestQueue.add(request);
	}

	/**
	 * 更改昵称
	 */
	public void saveAsName(String asName,com.android.volley.Response.Listener<String> listener,String ulTag) {
		
		String s = RequestSigner.buildUrlSign(mContext, "http://api.example/Pers/saveasname");
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("asname", asName);
		Object u=com.alibaba.fastjson.JSON.toJSON(s);
		map.put("u", u);
		final String json = com.alibaba.fastjson.JSON.toJSONString(map);
		Map<String,String> mMap = new HashMap<String,String>();
		mMap.put("xml", json);
		// Failures go to the inherited defaultErrorListener, since this method takes no error
		// listener of its own.
		SaveAsNameRequest r = new SaveAsNameRequest(this, 1, "http://api.example/Pers/saveasname", listener, defaultErrorListener,mMap);

		r.setTag(ulTag);
		requestQueue.add(r);	
	}

	/**
	 * 用户基本信息
	 */
	public UserInfoBean parseUserInfo(String result){
		UserInfoBean infoBean=null;
		// Empty text, a reply isSuccess rejects, a datas value reading as null, or a JSON error
		// such as a missing datas key all yield null. For example, {"datas":null} returns null
		// because org.json renders a JSON null as the text null.
		if(result.equals("")){
			infoBean=null;
		}else if(!isSuccess(result)){
			infoBean = null;
		}else{
			try {
				JSONObject json = new JSONObject(result);
				//获取json内的数据
				String input =json.getString("datas");
				if(input!=null&&!input.trim().equals("null")){
					infoBean= com.alibaba.fastjson.JSON.parseObject(input, UserInfoBean.class);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				infoBean=null;
			}
		}
		return infoBean;
	}
	/**
	 * 获取用户基本信息
	 */
	public UserInfoBean fetchUserInfo(String uName){
		String s = RequestSigner.buildSign(mContext);
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("uid", uName);
		Object u=com.alibaba.fastjson.JSON.toJSON(s);
		map.put("u", u);
		final String json = com.alibaba.fastjson.JSON.toJSONString(map);
		// Sends the payload with method code 1 and feeds the returned text straight into
		// parseUserInfo, so its null rules apply here too.
		String result = helper.request("http://api.example/Actor/gethomeV2", json, 1);
		LogUtil.debug("UserInfoBean",result);
		return parseUserInfo(result);		
	}

	/**
	 * 消息统计
	 * [0] sixin
	 * [1] fwme
	 * [2] c2me
	 * [3] yqme
	 * [4] mmx
	 */
	public int[] parseCounts(String result){
		// Positions follow the array literal below. null comes back for empty text, a rejected
		// reply, a null datas or a JSON error, so callers must check before indexing.
		int[] arr=null;
		if(result.equals("")){ 	
			
		}else if(!isSuccess(result)){ 	
			
		}else{
			try {
				JSONObject json = new JSONObject(result);
				//获取json内的数据
				String input =json.getString("datas");
				if(input!=null&&!input.trim().equals("null")){
					//json转为map
					com.alibaba.fastjson.JSONObject obj =  com.alibaba.fastjson.JSON.parseObject(input);
					
					Integer sixin = obj.getInteger("sixin");
					Integer fwme = obj.getInteger("fwme");
					Integer c2me = obj.getInteger("c2me");
					Integer yqme = obj.getInteger("yqme");
					Integer mmx = obj.getInteger("mmx");
					// Each Integer is unboxed here, so all five keys must be present in datas for
					// this line to complete.
					arr=new int[]{sixin,fwme,c2me,yqme,mmx};
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return arr;
	}
	/**
	 * 消息统计
	 */
	public void fetchStatus(com.android.volley.Response.Listener<String> listener,com.android.volley.Response.ErrorListener errorListener,String ulTag){
		String s = RequestSigner.buildUrlSign(mContext, "http://api.example/Actor/mystatusV2");
		Map<String,Object> map = new HashMap<String,Object>();
		Object u=com.alibaba.fastjson.JSON.toJSON(s);
		map.put("u", u);
		final String json = com.alibaba.fastjson.JSON.toJSONString(map);
		// StatusRequest wraps json in the xml field itself, whereas fetchHome prebuilds that map.
		StatusRequest request = new StatusRequest(this, 1, "http://api.example/Actor/mystatusV2", listener, errorListener,json);
		request.setTag(ulTag);
		requestQueue.add(request);	
	}
	/**
	 * 消息统计
	 */
	public int[] fetchCounts(){		
		String s = RequestSigner.buildSign(mContext);
		Map<String,Object> map = new HashMap<String,Object>();
		Object u=com.alibaba.fastjson.JSON.toJSON(s);
		map.put("u", u);
		final String json = com.alibaba.fastjson.JSON.toJSONString(map);
		// Same endpoint as fetchStatus, but the reply is returned here, and the parsing below
		// follows parseCounts step for step.
		String result = helper.request("http://api.example/Actor/mystatusV2", json, 1);
		int[] arr=null;
		if(result.equals("")){ 	
			
		}else if(!isSuccess(result)){ 	
			
		}else{
			try {
				JSONObject json0 = new JSONObject(result);
				//获取json内的数据
				String input =json0.getString("datas");
				if(input!=null&&!input.trim().equals("null")){
					//json转为map
					com.alibaba.fastjson.JSONObject obj =  com.alibaba.fastjson.JSON.parseObject(input);
					
					Integer sixin = obj.getInteger("sixin");
					Integer fwme = obj.getInteger("fwme");
					Integer c2me = obj.getInteger("c2me");
					Integer yqme = obj.getInteger("yqme");
					Integer mmx = obj.getInteger("mmx");
					arr=new int[]{sixin,fwme,c2me,yqme,mmx};
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return arr;
	}
	/**
	 * 消息列表
	 */
	public void fetchNotices(int pageIndex ,int pcount,com.android.volley.Response.Listener<String> listener,com.android.volley.Response.ErrorListener errorListener,String ulTag ){
		String s = RequestSigner.buildUrlSign(mContext, "http://api.example/Notice/get");
		Map<String,Object> map = new HashMap<String,Object>();
		Object u=com.alibaba.fastjson.JSON.toJSON(s);
		map.put("u", u);
		// page and pcount go out as JSON numbers, whereas ContentApi.fetchComments sends them as
		// strings.
		map.put("page", pageIndex);
		map.put("pcount", pcount);
		final String json = com.alibaba.fastjson.JSON.toJSONString(map);
		NoticeRequest request = new NoticeRequest(this, 1, "http://api.example/Notice/get", listener, errorListener,json);
		request.setTag(ulTag);
		requestQueue.add(request);	
	}
	
	/**
	 * Like fetchNotices, but adds the uid whose images are listed and posts to Images/getall.
	 */
	public void fetchImages(String uid,int pageIndex ,int pcount,com.android.volley.Response.Listener<String> listener,com.android.volley.Response.ErrorListener errorListener,String ulTag ){
		String s = RequestSigner.buildUrlSign(mContext, "http://api.example/Images/getall");
		Map<String,Object> map = new HashMap<String,Object>();
		Object u=com.alibaba.fastjson.JSON.toJSON(s);
		map.put("u", u);
		map.put("page", pageIndex);
		map.put("pcount", pcount);
		map.put("uid", uid);
		final String json = com.alibaba.fastjson.JSON.toJSONString(map);
		ImagesRequest request = new ImagesRequest(this, 1, "http://api.example/Images/getall", listener, errorListener,json);
		request.setTag(ulTag);
		requestQueue.add(request);	
	}
}
