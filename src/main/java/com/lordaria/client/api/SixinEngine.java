/*
 * Handles private messages: sending, loading one conversation and loading the inbox. Sending and
 * conversations post synchronously through HttpHelper. The inbox goes through the Volley queue
 * fetched once in the constructor, with SixinListRequest carrying the JSON body as the xml form
 * field. parseSixinList and loadConversation use the same rule to turn a reply's datas into a
 * SixinBean list.
 */
package com.lordaria.client.api;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.alibaba.fastjson.JSON;
import com.lordaria.client.bean.SixinBean;
import com.lordaria.client.http.HttpHelper;
import com.lordaria.client.net.RequestManager;
import com.lordaria.client.util.LogUtil;
import com.lordaria.client.util.NetworkUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SixinEngine extends BaseApi {
	HttpHelper http;
	com.android.volley.RequestQueue requestQueue;
	public SixinEngine(Context context) {
		super(context);
		http = new HttpHelper();
		requestQueue = RequestManager.getInstance(context).getRequestQueue();
	}
	/**
	 * 发送私信
	 */
	public String sendMessage(String touid, String message) {
		// 检查网络连接
		NetworkUtil.checkNetwork(context);

		// Returns null on success and a user-facing message on failure. The generic send-failure
		// text is returned for an empty reply, a null user string or retCode 4; any other failure
		// returns whatever parseSendError extracts.
		String u_str = JSON.toJSONString(requestSigner.buildUser(context));
		// 将各个参数序列化为json字符串
		if (u_str != null) {
			Map<String, String> data = new HashMap<String, String>();
			data.put("touid", touid);
			data.put("msg", message);
			data.put("u", u_str);
			String body = JSON.toJSONString(data);
			
			// 发送请求并获取返回值
			String result = http.post("http://service.example/Msg/send", body, 1);
			
			LogUtil.debug("SixinEngine", result);
			if (result.equals(""))
				return "发送失败";
			else {
				// 判断返回结果是否正确
				boolean isSuccess = checkResult(result);
				if (!isSuccess) {
					if (retCode == 4)
						return "发送失败";
					return parseSendError(result);//发送失败
				} else {
					return null;
				}
			}
		} else
			return "发送失败";
	}
	/**
	 * 将json转为list
	 */
	public List<SixinBean> parseSixinList(String result) {
		// 判断返回结果是否正确
		List<SixinBean> listSixin = null;
		// Returns null, not an empty list, in each of these cases: an empty reply, a failed
		// checkResult, a datas value that is null or the text null, or a JSON error. Callers must
		// check for null.
		if (!result.equals("")) {
			Boolean isSuccess = checkResult(result);
			if (isSuccess) {
				try {
					JSONObject json = new JSONObject(result);
					String datas = json.getString("datas");
					if (datas != null && !datas.trim().equals("null"))
						listSixin = JSON.parseArray(datas,
								SixinBean.class);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}
		return listSixin;
	}
	/**
	 * Asynchronous counterpart for the inbox. The user signed for the getlist URL goes out with
	 * page and pcount as one JSON string, and the listener receives the raw reply, which
	 * parseSixinList accepts.
	 */
	public void loadInbox(final int page, final int pcount,com.android.volley.Response.Listener<String> listener, com.android.volley.Response.ErrorListener errorListener,
			String requestTag) {
		String u_str = JSON.toJSONString(requestSigner.buildSignedUser(context, "http://service.example/Msg/getlist"));
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("u", u_str);
		data.put("page", page);
		data.put("pcount", pcount);
		String body = JSON.toJSONString(data);
		StringRequest request = new SixinListRequest(this, 1, "http://service.example/Msg/getlist",
				listener, errorListener, body);
		request.setTag(requestTag);
		requestQueue.add(request);
		
	}
	/**
	 * 对话
	 */
	public List<SixinBean> loadConversation(String uid, int page, int pcount) {
		// Same reply handling as parseSixinList. touid selects the other party, and page and
		// pcount are passed through as numbers.
		List<SixinBean> listSixin = null;
		String u_str = JSON.toJSONString(requestSigner.buildUser(context));
		if(u_str!=null){
			Map<String, Object> data = new HashMap<String, Object>();
			data.put("u", u_str);
			data.put("touid", uid);
			data.put("page", page);
			data.put("pcount", pcount);
			
			String body = JSON.toJSONString(data);
			String result = http.post("http://service.example/Msg/getmsg", body, 1);
			
			LogUtil.info(SixinEngine.class.getSimpleName(), "私信返回httpResult:" + result);
			// 判断返回结果是否正确
			if (!result.equals("")) {
				// 判断返回结果是否正确
				boolean isSuccess = checkResult(result);
				if (isSuccess) {
					try {
						JSONObject json = new JSONObject(result);
						String datas = json.getString("datas");
						if (datas != null && !datas.trim().equals("null"))
							listSixin = JSON.parseArray(datas,
									SixinBean.class);
	
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
		
		return listSixin;
	}
	/**
	 * 解析发送错误
	 */
	private String parseSendError(String json) {
		// Maps the reply's ret and code fields to a message. ret 2 gives null; ret 4 with code 410
		// gives the invalid-content text and with 411 the recipient-refuses text. Any other value,
		// or a parse error, keeps the generic failure text; for example {"ret":4,"code":411}
		// yields the refusal message.
		LogUtil.debug("checkSaveAsname",json);
		String ret = "发送失败";
		try {
			JSONObject j = new JSONObject(json);
			int err = j.getInt("ret");
			if(err==2){
				ret = null;
			}else if(err==4){
				int code = j.getInt("code");
				if(code==410){
					ret = "发送内容错误";
				}else if(code==411){
					ret = "对方拒绝收信";
				}
			}
				
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}
}
