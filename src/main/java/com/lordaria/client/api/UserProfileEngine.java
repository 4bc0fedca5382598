/*
 * Reads and writes the user's profile. getUserDetail and getProfile post a uid with auth through
 * HttpHelper and decode "datas" with fastjson and Gson respectively. saveUserInfo and saveAsname
 * post caller-supplied fields. uploadProfile sends a multipart form of numbered photos plus the
 * JSON under "xml". Each call waits for the reply before returning.
 */
package com.lordaria.client.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lordaria.client.bean.DetailUserInfo;
import com.lordaria.client.bean.LvliInfoBean;
import com.lordaria.client.http.HttpHelper;
import com.lordaria.client.util.LogUtil;

import java.io.File;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class UserProfileEngine extends BaseApi {

	HttpHelper httpHelper;

	public UserProfileEngine(Context context) {
		super(context);
		httpHelper = new HttpHelper();
	}

	/**
	 * Returns null for an empty reply, a rejected reply, blank "datas" or a JSON error. Otherwise
	 * it returns the fastjson-decoded DetailUserInfo.
	 */
	public DetailUserInfo getUserDetail(String uid) {
		DetailUserInfo bean = null;
		Object U = JSON.parse(authHelper.getAuth(context));
		Map<String, Object> xmlMap = new HashMap<String, Object>();
		xmlMap.put("uid", uid);
		xmlMap.put("u", U);
		String json = JSON.toJSONString(xmlMap);
		String jsResult = httpHelper.post("http://api.example/Pers/getall", json, 1);
		if (jsResult.equals("")) {
			return bean;
		} else {
			boolean flay = isSuccess(jsResult);
			if (flay) {
				try {
					JSONObject j = new JSONObject(jsResult);
					String jO = j.getString("datas");
					if (jO == null || jO.trim().equals("")) {
						return null;
					}
					bean = JSON.parseObject(jO, DetailUserInfo.class);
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
	 * The caller's map is modified: "u" is put into it, replacing any existing "u" entry. An empty
	 * reply gives false.
	 */
	public boolean saveUserInfo(Map<String, Object> xmlMap) {
		Object U = JSON.parse(authHelper.getAuth(context));
		xmlMap.put("u", U);
		String json = JSON.toJSONString(xmlMap);
		String jsResult = httpHelper.post("http://api.example/Pers/saveall", json, 1);
		if (jsResult.equals("")) {
			return false;
		}
		boolean flay = isSuccess(jsResult);
		return flay;
	}

	public String saveAsname(String asname) {
		Object u_object = JSON.parse(authHelper.getAuth(context));
		Map<String, Object> xmlMap = new HashMap<>();
		xmlMap.put("asname", asname);
		xmlMap.put("u", u_object);
		String json = JSON.toJSONString(xmlMap);
		String response = httpHelper.post("http://api.example/Pers/saveasname", json, 1);
		// The raw reply is passed straight on. An unparsable reply ends in the generic failure
		// text.
		return parseSaveAsnameResult(response);
	}

	/**
	 * Returns null only when ret is 2, meaning success. ret 4 with code 401 or 402 gives a
	 * specific message; any other ret or code, or a JSON error, gives the generic failure text.
	 * For example, {"ret":4,"code":402} returns the 402 message.
	 */
	public String parseSaveAsnameResult(String response) {
		LogUtil.debug("checkSaveAsname", response);
		try {
			JSONObject json = new JSONObject(response);
			int ret = json.getInt("ret");
			switch (ret) {
			case 4:
				// A missing "code" makes getInt throw, and the catch returns the generic failure
				// text.
				int code = json.getInt("code");
				switch (code) {
				case 401:
					return "用户名格式错误";
				case 402:
					return "昵称已存在";
				default:
					return "保存失败";
				}
			case 2:
				return null;
			default:
				return "保存失败";
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return "保存失败";

		}

	}

	/**
	 * Same flow as getUserDetail, but decodes "datas" with Gson into LvliInfoBean and logs the
	 * request and reply at verbose level.
	 */
	public LvliInfoBean getProfile(String uid) {
		LvliInfoBean bean = null;
		Object U = JSON.parse(authHelper.getAuth(context));
		Map<String, Object> xmlMap = new HashMap<String, Object>();
		xmlMap.put("uid", uid);
		xmlMap.put("u", U);
		String json = JSON.toJSONString(xmlMap);
		LogUtil.verbose(UserProfileEngine.class.getSimpleName(), "jsonString:" + json);
		String jsResult = httpHelper.post("http://api.example/Pers/getzl", json, 1);
		LogUtil.verbose(UserProfileEngine.class.getSimpleName(), "httpResult:" + jsResult);
		if (jsResult.equals("")) {
			return bean;
		} else {
			boolean flay = isSuccess(jsResult);
			if (flay) {
				try {
					JSONObject j = new JSONObject(jsResult);
					String jO = j.getString("datas");
					if (jO == null || jO.trim().equals("")) {
						return null;
					}
					Gson gson = new Gson();
					bean = gson.fromJson(jO, LvliInfoBean.class);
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
	 * Puts the auth object into the caller's map under "u". Returns the raw reply text for HTTP
	 * 200 with a non-empty body, and null for any other status, an empty body or an exception. The
	 * reply is not passed to isSuccess here.
	 */
	public String uploadProfile(Map<String, Object> xmlMap, List<File> picFiles) {
		String responseResult = null;
		HttpClient httpClient = new DefaultHttpClient();
		try {
			Object u = JSON.parse(authHelper.getAuthForUrl(context, "http://api.example/Pers/setzl"));
			xmlMap.put("u", u);
			String jsString = JSON.toJSONString(xmlMap);
			LogUtil.verbose(UserProfileEngine.class.getSimpleName(), "jsonString:" + jsString);
			HttpPost httpPost = new HttpPost("http://api.example/Pers/setzl");
			BasicHttpContext httpContext = new BasicHttpContext();
			org.apache.http.entity.mime.MultipartEntity reqEntity = new org.apache.http.entity.mime.MultipartEntity(org.apache.http.entity.mime.HttpMultipartMode.BROWSER_COMPATIBLE);
			if (picFiles != null && picFiles.size() > 0) {
				if (picFiles != null && picFiles.size() > 0) {
					for (int i = 0; i < picFiles.size(); i++) {
						org.apache.http.entity.mime.content.FileBody icon_body = new org.apache.http.entity.mime.content.FileBody(picFiles.get(i));
						// Parts are numbered in list order, e.g. two files give photo[0] and
						// photo[1].
						reqEntity.addPart("photo[" + i + "]", icon_body);
					}
				}
			}

			// The JSON is encoded as UTF-8 explicitly, so non-ASCII profile text reaches the
			// server in that charset.
			org.apache.http.entity.mime.content.StringBody xml_body = new org.apache.http.entity.mime.content.StringBody(jsString, Charset.forName("UTF-8"));
			reqEntity.addPart("xml", xml_body);
			httpPost.setEntity(reqEntity);
			HttpResponse httpResp = httpClient.execute(httpPost, httpContext);
			if (httpResp.getStatusLine().getStatusCode() == 200) {
				responseResult = EntityUtils.toString(httpResp.getEntity());
				LogUtil.debug("sendItem", responseResult);
				if (responseResult.equals("")) {
					return null;
				} else {
					return responseResult;
				}

			}
			// The non-200 body is consumed and discarded before null is returned.
			EntityUtils.toString(httpResp.getEntity());
			return null;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Shuts down the client made for this call on every path, including after an
			// exception.
			httpClient.getConnectionManager().shutdown();
		}
		return null;
	}

}
