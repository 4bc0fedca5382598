/*
 * Reads, lists, deletes and creates posts. Each call builds a map with the parsed auth object
 * under "u" and posts it as JSON through HttpHelper. It checks the reply with the inherited
 * isSuccess, then decodes the "datas" field with fastjson. A post's "imgs" field holds a nested
 * JSON array as text, and it is parsed into PublicImageBean lists. sendTopic does not use
 * HttpHelper; it sends a multipart form itself. Every method waits for the server reply before
 * returning, so callers should run them off the UI thread.
 */
package com.lordaria.client.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import com.lordaria.client.bean.LiaobaBean;
import com.lordaria.client.bean.MyTopicBean;
import com.lordaria.client.bean.PublicImageBean;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.http.HttpHelper;
import com.lordaria.client.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class LiaobaEngine extends BaseApi {

	/**
	 * Created once in the constructor and used by every method except sendTopic.
	 */
	HttpHelper httpHelper;

	public LiaobaEngine(Context context) {
		super(context);
		httpHelper = new HttpHelper();
	}

	public LiaobaBean getLiaoba(String liaobaId, String myUserId, Context context) {
		LiaobaBean bean = null;
		// The auth string is parsed first, so it nests under "u" as a JSON object rather than as a
		// quoted string.
		Object U = JSON.parse(authHelper.getAuth(context));
		Map<String, Object> xmlMap = new HashMap<String, Object>();
		xmlMap.put("u", U);
		xmlMap.put("uid", liaobaId);
		xmlMap.put("pid", myUserId);
		String json = JSON.toJSONString(xmlMap);
		String jsResult = httpHelper.post("http://api.example/Bfans/getone", json, 1);
		LogUtil.debug("LiaobaEngine", "=" + jsResult);
		// Returns null for an empty reply or a reply that isSuccess rejects. It also returns null
		// when "datas" is missing (JSONException), empty or the text "null".
		if (jsResult.equals("")) {
			return bean;
		} else {
			boolean flay = isSuccess(jsResult);
			if (flay) {
				try {
					JSONObject j = new JSONObject(jsResult);
					String jO = j.getString("datas");
					// org.json hands back a JSON null as the string "null", so that literal is
					// checked alongside the empty string.
					if (jO == null || jO.equals("null") || jO.equals("")) {
						return null;
					}
					bean = JSON.parseObject(jO, LiaobaBean.class);
					String bean_say = bean.getImgs();
					// The raw imgs text stays on the bean, and the parsed list is attached next to
					// it.
					if (bean_say != null && !bean_say.equals("")) {// 说说多图
						List<PublicImageBean> publicImages = JSON.parseArray(bean_say, PublicImageBean.class);
						bean.setPublicImageList(publicImages);
					}
					return bean;
				} catch (JSONException e) {
					e.printStackTrace();
					return null;
				}
			} else {
				return bean;
			}
		}
	}

	/**
	 * Follows the same failure rules as getLiaoba, returning null in each failure case. On
	 * success, each item with a non-empty imgs gets its parsed image list; items without images
	 * keep no list set.
	 */
	public List<LiaobaBean> getLiaobaList(String page, String pcount, String userId, Context context) {
		List<LiaobaBean> beans = null;
		Object U = JSON.parse(authHelper.getAuth(context));
		Map<String, Object> xmlMap = new HashMap<String, Object>();
		xmlMap.put("u", U);
		xmlMap.put("uid", userId);
		xmlMap.put("page", page);
		xmlMap.put("pcount", pcount);
		String json = JSON.toJSONString(xmlMap);
		String jsResult = httpHelper.post("http://api.example/Bfans/getlist", json, 1);
		if (jsResult.equals("")) {
			return beans;
		} else {
			boolean flay = isSuccess(jsResult);
			if (flay) {
				try {
					JSONObject j = new JSONObject(jsResult);
					String jO = j.getString("datas");
					LogUtil.debug("LiaobaEngine-getLiaobaList", "=" + jsResult);
					if (jO == null || jO.equals("null") || jO.equals("")) {
						return null;
					}
					beans = JSON.parseArray(jO, LiaobaBean.class);
					for (int i = 0; i < beans.size(); i++) {
						String bean_say = beans.get(i).getImgs();
						LogUtil.debug("多图", "=" + bean_say);
						if (bean_say == null || bean_say.equals("")) {// 说说多图
							continue;
						}
						List<PublicImageBean> publicImages = JSON.parseArray(bean_say, PublicImageBean.class);
						beans.get(i).setPublicImageList(publicImages);
					}
					return beans;
				} catch (JSONException e) {
					e.printStackTrace();
					return null;
				}
			} else {
				return beans;
			}
		}
	}

	/**
	 * Here "datas" is an object with the owner "u" and a "list" of posts, not an array of posts.
	 * Each post is paired with a UserInfoBean copied from that single owner. Any failure returns
	 * null, never an empty list.
	 */
	public List<MyTopicBean> getMyTopics(String page, String pcount, Context context) {
		List<MyTopicBean> listMyTopic = new ArrayList<MyTopicBean>();
		Object U = JSON.parse(authHelper.getAuth(context));
		Map<String, Object> xmlMap = new HashMap<String, Object>();
		xmlMap.put("u", U);
		xmlMap.put("page", page);
		xmlMap.put("pcount", pcount);
		String json = JSON.toJSONString(xmlMap);
		String jsResult = httpHelper.post("http://api.example/Bfans/getmylist", json, 1);
		LogUtil.info("topicMy", jsResult);
		if (jsResult.equals("")) {
			return null;
		}
		boolean flay = isSuccess(jsResult);
		if (!flay) {
			return null;
		}
		try {
			JSONObject j = new JSONObject(jsResult);
			String jO = j.getString("datas");
			LogUtil.debug("LiaobaEngine-getLiaobaList", "=" + jsResult);
			// The values are trimmed here, so whitespace-only or padded "null" values also count
			// as empty.
			if (jO == null || jO.trim().equals("null") || jO.trim().equals("")) {
				return null;
			}
			JSONObject object = new JSONObject(jO);
			// A missing "u" makes getJSONObject throw, and the catch then returns null.
			JSONObject userObject = object.getJSONObject("u");
			String listLiaobaStr = object.getString("list");
			// A JSON null list arrives as "null" and returns null. An empty array "[]" instead
			// gives an empty listMyTopic, because the loop never runs.
			if ("null".equals(listLiaobaStr)) {
				return null;
			}

			List<LiaobaBean> listLiaoba = JSON.parseArray(listLiaobaStr, LiaobaBean.class);

			for (int i = 0; i < listLiaoba.size(); i++) {
				// A fresh UserInfoBean is built per post, so editing one topic's user leaves the
				// others unchanged.
				UserInfoBean userInfoBean = new UserInfoBean();
				userInfoBean.setU_id(userObject.getString("u_id"));
				userInfoBean.setAsname(userObject.getString("asname"));
				userInfoBean.setImg(userObject.getString("img"));
				userInfoBean.setImgext(userObject.getString("imgext"));
				MyTopicBean mt = new MyTopicBean();
				mt.setUserBean(userInfoBean);
				mt.setLiaoBean(listLiaoba.get(i));
				listMyTopic.add(mt);
			}
			return listMyTopic;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * An empty reply is false; otherwise the result is whatever isSuccess says about the reply.
	 */
	public boolean deleteLiaoba(String liaobaId, Context context) {
		Object U = JSON.parse(authHelper.getAuth(context));
		Map<String, Object> xmlMap = new HashMap<String, Object>();
		xmlMap.put("u", U);
		xmlMap.put("bid", liaobaId);
		String json = JSON.toJSONString(xmlMap);
		String jsResult = httpHelper.post("http://api.example/Bfans/delo", json, 1);
		if (jsResult.equals("")) {
			return false;
		} else {
			return isSuccess(jsResult);
		}
	}

	/**
	 * Uses the inherited context field for auth, fetched for this specific URL. voice_time is sent
	 * as decimal text, e.g. 12 becomes "12", and txt is always empty. Returns true only for HTTP
	 * 200 with a non-empty body that isSuccess accepts. Other statuses and all caught exceptions
	 * end in false.
	 */
	public boolean sendTopic(String my_uid, File icon, File voice, int voice_time) {
		try {
			Object u1 = JSON.parse(authHelper.getAuthForUrl(context, "http://api.example/Bfans/newone"));
			Map<String, Object> xmlMap = new HashMap<String, Object>();
			xmlMap.put("u", u1);
			xmlMap.put("uid", my_uid);
			xmlMap.put("mctimes", voice_time + "");
			xmlMap.put("txt", "");
			String jsString = JSON.toJSONString(xmlMap);
			HttpPost httpPost = new HttpPost("http://api.example/Bfans/newone");
			HttpClient httpClient = new DefaultHttpClient();
			BasicHttpContext httpContext = new BasicHttpContext();
			// 创建Multipart表单
			org.apache.http.entity.mime.MultipartEntity reqEntity = new org.apache.http.entity.mime.MultipartEntity(org.apache.http.entity.mime.HttpMultipartMode.BROWSER_COMPATIBLE);
			try {
				// File.length() is 0 for a missing or empty file, so such files are left out of
				// the form rather than sent.
				if (voice != null && voice.length() > 0) {
					org.apache.http.entity.mime.content.FileBody voice_body = new org.apache.http.entity.mime.content.FileBody(voice);
					reqEntity.addPart("mp3", voice_body);

				}
				if (icon != null && icon.length() > 0) {
					org.apache.http.entity.mime.content.FileBody file_body = new org.apache.http.entity.mime.content.FileBody(icon);
					reqEntity.addPart("photo", file_body);
				}
				org.apache.http.entity.mime.content.StringBody xml_body = new org.apache.http.entity.mime.content.StringBody(jsString);
				// name="xml"
				reqEntity.addPart("xml", xml_body);
				httpPost.setEntity(reqEntity);
				HttpResponse httpResp = httpClient.execute(httpPost, httpContext);
				// A non-200 reply skips this block; its body is still read below so it can be
				// logged.
				if (httpResp.getStatusLine().getStatusCode() == 200) {
					String jsonResult = EntityUtils.toString(httpResp.getEntity());
					LogUtil.debug("sendHuati", jsonResult);
					if (jsonResult.equals("")) {
						return false;
					}
					return isSuccess(jsonResult);
				}
				HttpResponse response = httpResp;
				String strResult = EntityUtils.toString(response.getEntity());

				LogUtil.debug("getStatusCode", response.getStatusLine().getStatusCode() + "[]");
				LogUtil.debug("error", strResult.toString());
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Each call builds its own DefaultHttpClient, and this shuts it down whether the
				// post succeeded or threw.
				httpClient.getConnectionManager().shutdown();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

}
