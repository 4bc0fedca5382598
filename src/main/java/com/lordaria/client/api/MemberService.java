/*
 * Calls the member endpoints for the signed-in user: it reads the background image name and a bean
 * parsed from the get9x reply, and it uploads images as multipart posts. Each call signs through
 * the inherited signer and sends the signature under "u" in a JSON body. The read calls go through
 * HttpHelper, while the two upload methods build their own HttpClient on each call and shut it
 * down afterwards. Results are null or false when the reply is empty, fails isSuccess or cannot be
 * parsed, so callers must check for that.
 */
package com.lordaria.client.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lordaria.client.bean.ActorMainBean;
import com.lordaria.client.http.HttpHelper;
import com.lordaria.client.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class MemberService extends BaseApi {
	public String textType = "wenben";// 文本
	public String voiceType = "shyin";// 声音
	public String pictureType = "tupian";// 图片
	public String topicType = "huati";// 话题
	public String videoType = "shipin";// 视频
	public String musicType = "yinyue";// 音乐
	public String fansType = "fensi";// 粉丝
	public String tripType = "xcheng";// 行程
	public String resumeType = "jianli";// 简历

	/**
	 * One HttpHelper per service instance, used only by the read calls; the uploads use their own
	 * client.
	 */
	HttpHelper http = new HttpHelper();

	public MemberService(Context context) {
		super(context);
	}

	/**
	 * Unlike the actor variant, no "big" is inserted: bgimg "a1" with bgext ".jpg" gives "a1.jpg".
	 * Returns null on an empty, failed or unreadable reply.
	 */
	public String getBgImage() {

		String signature = signer.sign(context);
		Object u = JSON.parse(signature);
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("u", u);
		String jsonXml = JSON.toJSONString(parameters);
		String response = http.post("http://app-server.example/Member/getbgimg", jsonXml, 1);
		LogUtil.d("getBaseInfo", response);
		String reslut = null;
		if (!response.equals("") && isSuccess(response)) {
			try {
				JSONObject jsonObject = new JSONObject(response);
				// datas is read both as text, to test it against an empty or "null" value, and as
				// an object for its fields. getJSONObject throws JSONException when datas is not
				// an object, and the catch then leaves the result null.
				String datas = jsonObject.getString("datas");
				JSONObject jsonImg = jsonObject.getJSONObject("datas");
				if (datas != null && !datas.equals("null")
						&& !datas.equals("")) {
					reslut = jsonImg.getString("bgimg")+jsonImg.getString("bgext");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return reslut;
	}

	/**
	 * Returns null on an empty or failed reply or when datas is "null". Otherwise the itemimg
	 * field of datas is itself treated as JSON text and mapped onto ActorMainBean.
	 */
	public ActorMainBean getMemberBean() {
		String signature = signer.sign(context);
		Object u = JSON.parse(signature);
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("u", u);
		String jsonXml = JSON.toJSONString(parameters);
		String response = http.post("http://app-server.example/Member/get9x", jsonXml, 1);
		LogUtil.d("getBaseInfo", response);
		ActorMainBean bean = null;
		if (response.equals("")) {
			return bean;
		}
		if (!isSuccess(response)) {
			return bean;
		}
		try {
			JSONObject jsonObject = new JSONObject(response);
			String datas = jsonObject.getString("datas");
			// trim lets a padded " null " count as missing too.
			if (datas != null && !datas.trim().equals("null")) {
				String img = JSON.parseObject(datas).getString("itemimg");
				bean = JSON.parseObject(img,
						ActorMainBean.class);
			}
			return bean;

		} catch (JSONException e) {
			e.printStackTrace();
			return bean;
		}

	}

	/**
	 * The file goes in the "photo" part and the signed JSON in the "xml" part. Returns true only
	 * for HTTP 200 with a non-empty body that passes isSuccess. Any other status is logged with
	 * its body and gives false.
	 */
	public boolean uploadBgImage(File file) {

		boolean res = false;
		try {
			// The signature here is computed over the target URL with signUrl, while the read
			// calls use sign.
			String str = signer.signUrl(context,
					"http://app-server.example/Member/upbgimg");
			Object signature = JSON.parse(str);
			Map<String, Object> parameters = new HashMap<String, Object>();
			parameters.put("u", signature);
			String jsonXml = JSON.toJSONString(parameters);
			HttpPost httpPost = new HttpPost("http://app-server.example/Member/upbgimg");
			// A new client is made for each upload. The finally block shuts down its connection
			// manager, even when execute throws.
			HttpClient httpClient = new DefaultHttpClient();
			BasicHttpContext localContext = new BasicHttpContext();
			MultipartEntity mutliEntity = new MultipartEntity(
					HttpMultipartMode.BROWSER_COMPATIBLE);
			try {

				// 设置你的要上传的文件
				mutliEntity.addPart("photo", new FileBody(file));
				mutliEntity.addPart("xml", new StringBody(jsonXml));
				// 设置file到httppost中
				httpPost.setEntity(mutliEntity);
				HttpResponse response = httpClient.execute(httpPost,
						localContext);
				// A non-200 reply is read only for logging, and res stays false.
				if (response.getStatusLine().getStatusCode() == 200) {
					String response1 = EntityUtils
							.toString(response.getEntity());
					LogUtil.d("HTTP POST MultipartEntity", response1 + "===========" + file.length());
					if (!response1.equals("")) {
						res = isSuccess(response1);
					}
				} else {
					String errorBody = EntityUtils.toString(response.getEntity());
					LogUtil.d("getStatusCode",
							response.getStatusLine().getStatusCode() + "[]");
					LogUtil.d("error", errorBody.toString());
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();

			} catch (ClientProtocolException e) {
				e.printStackTrace();

			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				httpClient.getConnectionManager().shutdown();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return res;
	}

	/**
	 * Same flow as uploadBgImage but against up9x, with the caller's channel added to the signed
	 * JSON part.
	 */
	public boolean uploadImage(File file, String channel) {

		boolean res = false;
		try {
			String str = signer.signUrl(context,
					"http://app-server.example/Member/up9x");
			Object signature = JSON.parse(str);
			Map<String, Object> parameters = new HashMap<String, Object>();
			parameters.put("u", signature);
			parameters.put("channel", channel);
			String jsonXml = JSON.toJSONString(parameters);
			HttpPost httpPost = new HttpPost("http://app-server.example/Member/up9x");
			HttpClient httpClient = new DefaultHttpClient();
			BasicHttpContext localContext = new BasicHttpContext();
			MultipartEntity mutliEntity = new MultipartEntity(
					HttpMultipartMode.BROWSER_COMPATIBLE);
			try {

				// 设置你的要上传的文件
				mutliEntity.addPart("photo", new FileBody(file));
				mutliEntity.addPart("xml", new StringBody(jsonXml));
				// 设置file到httppost中
				httpPost.setEntity(mutliEntity);
				HttpResponse response = httpClient.execute(httpPost,
						localContext);
				if (response.getStatusLine().getStatusCode() == 200) {
					String response1 = EntityUtils
							.toString(response.getEntity());
					LogUtil.d("HTTP POST MultipartEntity", response1);

					if (!response1.equals("")) {
						res = isSuccess(response1);
					}
				} else {
					String errorBody = EntityUtils.toString(response.getEntity());
					LogUtil.d("getStatusCode",
							response.getStatusLine().getStatusCode() + "[]");
					LogUtil.d("error", errorBody.toString());
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();

			} catch (ClientProtocolException e) {
				e.printStackTrace();

			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				httpClient.getConnectionManager().shutdown();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return res;
	}

}
