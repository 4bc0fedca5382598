package com.lordaria.client.api;

import android.content.Context;

import com.alibaba.fastjson.a_2;
import com.alibaba.fastjson.b_2;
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

public class LiaobaEngine extends BaseEngine {

	HttpHelper httpHelper;

	public LiaobaEngine(Context context) {
		super(context);
		httpHelper = new HttpHelper();
	}

	public LiaobaBean getLiaoba(String liaobaId, String myUserId, Context context) {
		LiaobaBean bean = null;
		Object U = a_2.a(authHelper.getAuth(context));
		Map<String, Object> xmlMap = new HashMap<String, Object>();
		xmlMap.put("u", U);
		xmlMap.put("uid", liaobaId);
		xmlMap.put("pid", myUserId);
		String json = a_2.a(xmlMap);
		String jsResult = httpHelper.post("http://api.example/Bfans/getone", json, 1);
		LogUtil.debug("LiaobaEngine", "=" + jsResult);
		if (jsResult.equals("")) {
			return bean;
		} else {
			boolean flay = isSuccess(jsResult);
			if (flay) {
				try {
					JSONObject j = new JSONObject(jsResult);
					String jO = j.getString("datas");
					if (jO == null || jO.equals("null") || jO.equals("")) {
						return null;
					}
					bean = a_2.a(jO, LiaobaBean.class);
					String bean_say = bean.getImgs();
					if (bean_say != null && !bean_say.equals("")) {// 说说多图
						List<PublicImageBean> publicImages = b_2.b(bean_say, PublicImageBean.class);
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

	public List<LiaobaBean> getLiaobaList(String page, String pcount, String userId, Context context) {
		List<LiaobaBean> beans = null;
		Object U = a_2.a(authHelper.getAuth(context));
		Map<String, Object> xmlMap = new HashMap<String, Object>();
		xmlMap.put("u", U);
		xmlMap.put("uid", userId);
		xmlMap.put("page", page);
		xmlMap.put("pcount", pcount);
		String json = a_2.a(xmlMap);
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
					beans = b_2.b(jO, LiaobaBean.class);
					for (int i = 0; i < beans.size(); i++) {
						String bean_say = beans.get(i).getImgs();
						LogUtil.debug("多图", "=" + bean_say);
						if (bean_say == null || bean_say.equals("")) {// 说说多图
							continue;
						}
						List<PublicImageBean> publicImages = b_2.b(bean_say, PublicImageBean.class);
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

	public List<MyTopicBean> getMyTopics(String page, String pcount, Context context) {
		List<MyTopicBean> listMyTopic = new ArrayList<MyTopicBean>();
		Object U = a_2.a(authHelper.getAuth(context));
		Map<String, Object> xmlMap = new HashMap<String, Object>();
		xmlMap.put("u", U);
		xmlMap.put("page", page);
		xmlMap.put("pcount", pcount);
		String json = a_2.a(xmlMap);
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
			if (jO == null || jO.trim().equals("null") || jO.trim().equals("")) {
				return null;
			}
			JSONObject object = new JSONObject(jO);
			JSONObject userObject = object.getJSONObject("u");
			String listLiaobaStr = object.getString("list");
			if ("null".equals(listLiaobaStr)) {
				return null;
			}

			List<LiaobaBean> listLiaoba = a_2.b(listLiaobaStr, LiaobaBean.class);

			for (int i = 0; i < listLiaoba.size(); i++) {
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

	public boolean deleteLiaoba(String liaobaId, Context context) {
		Object U = a_2.a(authHelper.getAuth(context));
		Map<String, Object> xmlMap = new HashMap<String, Object>();
		xmlMap.put("u", U);
		xmlMap.put("bid", liaobaId);
		String json = a_2.a(xmlMap);
		String jsResult = httpHelper.post("http://api.example/Bfans/delo", json, 1);
		if (jsResult.equals("")) {
			return false;
		} else {
			boolean flay = isSuccess(jsResult);
			return flay;
		}
	}

	public boolean sendTopic(String my_uid, File icon, File voice, int voice_time) {
		try {
			Object u1 = a_2.a(authHelper.getAuthForUrl(context, "http://api.example/Bfans/newone"));
			Map<String, Object> xmlMap = new HashMap<String, Object>();
			xmlMap.put("u", u1);
			xmlMap.put("uid", my_uid);
			xmlMap.put("mctimes", voice_time + "");
			xmlMap.put("txt", "");
			String jsString = a_2.a(xmlMap);
			HttpPost httpPost = new HttpPost("http://api.example/Bfans/newone");
			HttpClient httpclient = new DefaultHttpClient();
			BasicHttpContext localBasicHttpContext = new BasicHttpContext();
			// 创建Multipart表单
			org.a.b.a.a.g reqEntity = new org.a.b.a.a.g(org.a.b.a.a.d.BROWSER_COMPATIBLE);
			try {
				if (voice != null && voice.length() > 0) {
					org.a.b.a.a.a.e voice_body = new org.a.b.a.a.a.e(voice);
					reqEntity.a("mp3", voice_body);

				}
				if (icon != null && icon.length() > 0) {
					org.a.b.a.a.a.e file_body = new org.a.b.a.a.a.e(icon);
					reqEntity.a("photo", file_body);
				}
				org.a.b.a.a.a.f xml_body = new org.a.b.a.a.a.f(jsString);
				// name="xml"
				reqEntity.a("xml", xml_body);
				httpPost.setEntity(reqEntity);
				HttpResponse httpResp = httpclient.execute(httpPost, localBasicHttpContext);
				if (httpResp.getStatusLine().getStatusCode() == 200) {
					String jsonResult = EntityUtils.toString(httpResp.getEntity());
					LogUtil.debug("sendHuati", jsonResult);
					if (jsonResult.equals("")) {
						return false;
					}
					return isSuccess(jsonResult);
				}
				HttpResponse response = new DefaultHttpClient().execute(httpPost);
				String strResult = EntityUtils.toString(response.getEntity());

				LogUtil.debug("getStatusCode", response.getStatusLine().getStatusCode() + "[]");
				LogUtil.debug("error", strResult.toString());
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

}
