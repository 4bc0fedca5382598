/*
 * Client for voice posts: fetching one item, fetching a user's list, deleting and uploading. The
 * lookups post synchronously through HttpHelper and unwrap the reply's datas. getStarAudioList
 * also stores the user block of its reply in userInfo, which getUserInfo returns, so getUserInfo
 * only has a value after such a list call on the same instance. Uploads bypass HttpHelper and send
 * the audio, an optional picture and the JSON parameters as one multipart POST.
 */
package com.lordaria.client.api;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;

import com.lordaria.client.bean.StarAudioBean;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.http.HttpHelper;
import com.lordaria.client.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class StarAudioEngine extends BaseApi {
	UserInfoBean userInfo;
	HttpHelper http;
	public StarAudioEngine(Context c) {
		super(c);
		http = new HttpHelper();
	}
	
	/**
	 * Stays null until a list reply carrying a datas object with a u member has been parsed; each
	 * later such reply overwrites it.
	 */
	public UserInfoBean getUserInfo() {
		return userInfo;
	}
	
	/**
	 * Sends vid as pid and returns the datas object parsed as a StarAudioBean. It returns null for
	 * an empty reply, a failed check, a datas that is empty or the text null, or a JSON error.
	 */
	public StarAudioBean getStarAudio(String vid){
		String u_str = JSON.toJSONString(requestSigner.buildUser(context));
		
		Map<String, String> data = new HashMap<String, String>();
		data.put("u", u_str);
		data.put("pid", vid);
		String body = JSON.toJSONString(data);
		
		String result = http.post("http://service.example/Voice/getone", body, 1);
		LogUtil.debug("StarAudioEngine-getStarAudioList", result);
		
		if (result.equals(""))
			return null;
		else {
			// 判断返回结果是否正确
			Boolean isSuccess = checkResult(result);
			if (isSuccess) {
				try {
					JSONObject json = new JSONObject(result);
					String list_json = json.getString("datas");
					if (list_json != null && !list_json.equals("null")
							&& !list_json.equals(""))
						return JSON.parseObject(list_json,
								StarAudioBean.class);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}
	
	/**
	 * Expects datas to be an object holding u, the listed user's info, and list, the entries.
	 * page, pcount and uid are sent as strings exactly as given.
	 */
	public List<StarAudioBean> getStarAudioList(String page, String pcount, String uid){
		String u_str = JSON.toJSONString(requestSigner.buildUser(context));
		
		Map<String, String> data = new HashMap<String, String>();
		data.put("u", u_str);
		data.put("uid", uid);
		data.put("page", page);
		data.put("pcount", pcount);
		String body = JSON.toJSONString(data);
		
		String result = http.post("http://service.example/Voice/getlist", body, 1);
		LogUtil.debug("StarAudioEngine-getStarAudioList", result);
		
		if (result.equals(""))
			return null;
		else {
			// 判断返回结果是否正确
			Boolean isSuccess = checkResult(result);
			if (isSuccess) {
				try {
					JSONObject json = new JSONObject(result);
					String datas = json.getString("datas");
					if (datas != null && !datas.equals("null")
							&& !datas.equals("")) {
						json = new JSONObject(datas);
						// userInfo is replaced before the list is checked. A reply with user info
						// but an empty or null list therefore still updates it, while this method
						// returns null.
						userInfo = JSON.parseObject(
								json.getString("u"), UserInfoBean.class);
						String list_json = json.getString("list");
						if (list_json != null && !list_json.equals("null")
								&& !list_json.equals(""))
							return JSON.parseArray(list_json,
									StarAudioBean.class);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}
	
	public boolean deleteAudio(String vid){
		String u_str = JSON.toJSONString(requestSigner.buildUser(context));
		Map<String, String> data = new HashMap<String, String>();
		data.put("u", u_str);
		data.put("vid", vid);
		String body = JSON.toJSONString(data);
		
		String result = http.post("http://service.example/Voice/delo", body, 1);
		LogUtil.debug("deleteWeibo", result);
		
		if (result.equals(""))
			return false;
		else {
			// 判断返回结果是否正确
			Boolean isSuccess = checkResult(result);
			return isSuccess;
		}
	}
	
	/**
	 * Returns true only for HTTP 200 with a non-empty body that passes checkResult. A non-200
	 * status is logged and falls through to false, as does any exception.
	 */
	@SuppressWarnings("resource")
	public boolean uploadAudio(File p, File a, int timeCount){
		try {
			String u_str = JSON.toJSONString(requestSigner.buildSignedUser(context, "http://service.example/Voice/onew"));
			Map<String, String> data = new HashMap<String, String>();
			data.put("u", u_str);
			// timeCount travels as a decimal string under mctimes; for example, 15 becomes "15".
			data.put("mctimes", timeCount + "");
			String body = JSON.toJSONString(data);
			
			HttpPost httpPost = new HttpPost("http://service.example/Voice/onew");
			HttpClient httpClient = new DefaultHttpClient();
			BasicHttpContext httpContext = new BasicHttpContext();

			MultipartEntity multipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
			
			try {
				// 把文件加入multipartEntity
				if (a != null) {
					// The audio part is added whenever its file is non-null. The picture also
					// needs a length above zero, so a zero-byte picture file is left out rather
					// than sent empty.
					multipartEntity.addPart("mp3", new FileBody(a));
				}
				if (p != null) {
					if (p.length() > 0)
						multipartEntity.addPart("photo", new FileBody(p));
				}
				
				// Unlike the album upload, this text part is built without an explicit charset, so
				// the library's default applies.
				multipartEntity.addPart("xml", new StringBody(body));
				
				httpPost.setEntity(multipartEntity);
				HttpResponse response = httpClient.execute(httpPost, httpContext);
				
				if (response.getStatusLine().getStatusCode() == 200) {
					String responseStr = EntityUtils.toString(response.getEntity());
					Log.i("---", responseStr);
					LogUtil.debug("sendStarAudio1", responseStr);
					if(responseStr.equals(""))
						return false;
					else 
						return checkResult(responseStr);
				} else {
					String error = EntityUtils.toString(response.getEntity());
					LogUtil.debug("getStatusCode3", response.getStatusLine().getStatusCode()+"[]");
					LogUtil.debug("error4", error.toString());
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Shuts down the per-call client on every path out of the inner try, including the
				// returns inside the 200 branch.
				httpClient.getConnectionManager().shutdown();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
