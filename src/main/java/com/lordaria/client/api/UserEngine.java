/*
 * Builds signed JSON request bodies for user-account, profile and artist-category endpoints, and
 * turns each server reply into a uid, a flag, a bean, a bitmap or filled category collections.
 * Every body carries a signature object from RequestSigner under key u. Password-bearing bodies
 * are first serialized, encrypted with CryptoUtil, encoded with EncodeUtil and sent under key reg.
 * Most methods block on HttpHelper and judge the reply with the inherited isSuccess.
 * getVerifyImage, uploadAvatar and registerUserImage post directly with Apache HttpClient, while
 * checkCode, setPassword, checkImageCode and getFeeZone queue Volley requests and report through
 * listeners. Phone registration stores the uid in AppConfig and the lordaria preferences, and a
 * parsed category reply is cached through FileChunkUtil for later offline reads.
 */
package com.lordaria.client.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import com.lordaria.client.bean.LoginForThreeBean;
import com.lordaria.client.bean.RecomArtistBean;
import com.lordaria.client.bean.RegisterBean;
import com.lordaria.client.bean.UserFenleiBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.engine.DataHelper;
import com.lordaria.client.http.HttpHelper;
import com.lordaria.client.net.RequestManager;
import com.lordaria.client.util.CryptoUtil;
import com.lordaria.client.util.FileChunkUtil;
import com.lordaria.client.util.LogUtil;
import com.lordaria.client.util.PasswordUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserEngine extends BaseApi implements DataHelper {
	/**
	 * Log tag used by loadCachedCategories when it logs the cached category text.
	 */
	private static String TAG = "UserEngineImpl";
	/**
	 * FileChunkUtil key for the cached category reply; parseCategories writes under it and
	 * loadCachedCategories reads it back.
	 */
	private final String typeKey = "yiren_type";
	/**
	 * Blocking request helper shared by every synchronous endpoint call on this instance.
	 */
	HttpHelper http;
	/**
	 * Queue taken from RequestManager; the asynchronous methods add their tagged requests here, so
	 * a caller can cancel them by tag with RequestQueue.cancelAll.
	 */
	com.android.volley.RequestQueue requestQueue;

	/**
	 * Both collaborators are created once here and reused by every later call on this instance.
	 */
	public UserEngine(Context context) {
		super(context);
		http = new HttpHelper();
		requestQueue = RequestManager.getInstance(context).getRequestQueue();
	}

	/**
	 * Registers by email: it sends the email, the password exactly as the bean holds it, asname
	 * and the app key beside the signature. It returns the uid from datas, an empty string when
	 * datas is not an object with a uid, and null on an empty or rejected reply.
	 */
	@Override
	public String register(RegisterBean regIntentParam) {
		String result = null;
		String para;
		String PHONE_USER_REGISTER_URL = "https://api.example"+"/User/reg";
		String r = RequestSigner.sign(context);
		// JSON.parse turns the signer's text into a parsed value, so fastjson nests it under u
		// rather than writing it as one quoted string.
		Object sign1 = JSON.parse(r);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("u", sign1);
		map.put("email", regIntentParam.getEmail());
		map.put("upass", regIntentParam.getUpass());
		map.put("asname", regIntentParam.getAsname());
		map.put("appkey", "YOUR_APP_KEY");
		para = JSON.toJSONString(map);

		String retString = http.request(PHONE_USER_REGISTER_URL,
				para, 1);
		if (!retString.equals("")) {
			if (isSuccess(retString)) {
				// datas comes back as JSON text and is parsed again with org.json; getString
				// throws when uid is absent, and that exception is what yields the empty-string
				// result.
				String datas = JSON.parseObject(retString).getString("datas");
				try {
					result = new JSONObject(datas).getString("uid");
				} catch (JSONException e) {
					e.printStackTrace();
					result = "";
				}
				 LogUtil.d("result", retString);
			}
		}

		return result;
	}

	/**
	 * Follows the same flow as register, but against the star registration endpoint, and it adds
	 * category, sheng, shi, gender and cellphone unchanged. The return rules match register: a
	 * uid, an empty string or null.
	 */
	public String registerStar(RegisterBean regIntentParam, String category, String sheng, String shi,
							   String gender, String cellphone) {
		String result = null;
		String para;
		String PHONE_USER_REGISTER_URL = "https://api.example"+"/User/starreg";
		String r = RequestSigner.sign(context);
		Object sign1 = JSON.parse(r);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("u", sign1);
		map.put("email", regIntentParam.getEmail());
		map.put("upass", regIntentParam.getUpass());
		map.put("asname", regIntentParam.getAsname());
		map.put("appkey", "YOUR_APP_KEY");
		map.put("category",category);
		map.put("sheng",sheng);
		map.put("shi",shi);
		map.put("gender", gender);
		map.put("cellphone",cellphone);
		para = JSON.toJSONString(map);

		String retString = http.request(PHONE_USER_REGISTER_URL,
				para, 1);
		if (!retString.equals("")) {
			if (isSuccess(retString)) {
				String datas = JSON.parseObject(retString).getString("datas");
				try {
					result = new JSONObject(datas).getString("uid");
				} catch (JSONException e) {
					e.printStackTrace();
					result = "";
				}
				LogUtil.d("result", retString);
			}
		}

		return result;
	}
	/**
	 * 字符串各字符转成16进制后拼接
	 */
	public static String encodeHex(String text) {
		// Each char becomes Integer.toHexString of its code with no zero padding, so only chars
		// from U+0010 to U+00FF give exactly two digits. The lowercase hex from md5Hex always
		// falls in that range: "a" (0x61) gives "61" and "0" gives "30", so a 32-char digest
		// becomes 64 chars.
		char[] chars = text.toCharArray();
		String str = "";
		for (int i = 0; i < chars.length; i++) {
			str += Integer.toHexString(chars[i]);
		}

		return str;
	}

	/**
	 * Queues a Volley POST (method 1) carrying phone and code for checking. The reply reaches
	 * listener or errorListener, and TAG_REQ lets the caller cancel the request.
	 */
	public void checkCode(String phone, String code,
						  com.android.volley.Response.Listener<String> listener,
						  com.android.volley.Response.ErrorListener errorListener, String TAG_REQ) {
		// The URL given to signUrl is the same literal that is posted to below; keep the two in
		// step when changing the endpoint.
		String str = RequestSigner.signUrl(context, "http://api.example/Userxx/ckcode");
		Object sign = JSON.parse(str);

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("u", sign);
		map.put("phone", phone);
		map.put("code", code);
		String xml = JSON.toJSONString(map);
		InfoXmlRequest infoRequest = new InfoXmlRequest(this,
				1, "http://api.example/Userxx/ckcode",
				listener, errorListener, xml);
		infoRequest.setTag(TAG_REQ);
		requestQueue.add(infoRequest);
	}

	/**
	 * Sends phone, code and the new password as an encrypted reg payload beside a signature bound
	 * to the setpass URL. The request is queued, so the method returns before any reply arrives.
	 */
	public void setPassword(String phone, String code, String upass,
							com.android.volley.Response.Listener<String> listener,
							com.android.volley.Response.ErrorListener errorListener, String TAG_REQ) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("phone", phone);
		map.put("code", code);
		map.put("upass", upass);
		String json = JSON.toJSONString(map);

		// getBytes uses the platform default charset, which on Android is UTF-8, so non-ASCII
		// passwords are encrypted as UTF-8 bytes.
		byte[] data = json.getBytes();
		byte[] en_data = CryptoUtil.encrypt(data);
		String aesjson = com.lordaria.client.util.EncodeUtil.encode(en_data);

		String str = RequestSigner.signUrl(context, "http://api.example/Userxx/setpass");
		Object sign = JSON.parse(str);

		Map<String, Object> map1 = new HashMap<String, Object>();
		map1.put("u", sign);
		map1.put("reg", aesjson);

		String xml = JSON.toJSONString(map1);

		ListXmlRequest listRequest = new ListXmlRequest(this,
				1, "http://api.example/Userxx/setpass", listener,
				errorListener, xml);
		listRequest.setTag(TAG_REQ);
		requestQueue.add(listRequest);
	}

	/**
	 * 获取验证码图片
	 */
	public Bitmap getVerifyImage(){
		// Blocks until the image arrives or a timeout fires, so it belongs off the UI thread. It
		// returns null on any exception, on a status other than 200, or when BitmapFactory cannot
		// decode the bytes.
		Bitmap bm = null;
		HttpParams httpParameters = new BasicHttpParams();
		// Set the timeout in milliseconds until a connection is established.
		int timeoutConnection = 8000;
		HttpConnectionParams.setConnectionTimeout(httpParameters,
				timeoutConnection);
		int timeoutSocket = 8000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		HttpClient client = new DefaultHttpClient(httpParameters);
		client.getParams().setIntParameter(
				"http.socket.timeout", 8000);
		client.getParams().setIntParameter(
				"http.connection.timeout", 8000);


		String str = RequestSigner.signUrl(context, "http://api.example/Common/verify");
		Object sign1 = JSON.parse(str);

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("u", sign1);

		String templateXml = JSON.toJSONString(map);

		// The signed JSON travels as a urlencoded form field named xml, not as the raw request
		// body.
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("xml", templateXml);

		HttpPost httpPost = new HttpPost("http://api.example/Common/verify");
		List<NameValuePair> params = new java.util.ArrayList<NameValuePair>();

		Set<Entry<String, String>> set = parameters.entrySet();
		for (Entry<String, String> entry : set) {
			params.add(new BasicNameValuePair(entry.getKey(),
					entry.getValue()));
		}
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
			HttpResponse httpResponse = client.execute(httpPost);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				InputStream is1 = httpResponse.getEntity().getContent();
				bm = BitmapFactory.decodeStream(is1);
				is1.close();

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bm;
	}

	/**
	 * Queues a check of imgCode for phone, with a signature bound to the ckimgcode URL. The reply
	 * goes to the listeners and TAG_REQ allows cancellation.
	 */
	public void checkImageCode(String phone, String imgCode,
							   com.android.volley.Response.Listener<String> listener,
							   com.android.volley.Response.ErrorListener errorListener, String TAG_REQ) {
		String str = RequestSigner.signUrl(context, "http://api.example/Userxx/ckimgcode");
		Object sign = JSON.parse(str);

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("u", sign);
		map.put("phone", phone);
		map.put("imgcode", imgCode);
		String xml = JSON.toJSONString(map);
		OpXmlRequest opRequest = new OpXmlRequest(this,
				1, "http://api.example/Userxx/ckimgcode",
				listener, errorListener, xml);
		opRequest.setTag(TAG_REQ);
		requestQueue.add(opRequest);
	}

	/**
	 * Logs in by phone and returns the uid from datas. The result is an empty string when datas
	 * lacks a uid, and null on an empty or rejected reply. The code parameter is never read,
	 * because the login code comes from preferences instead.
	 */
	@Override
	public String login(String phone, String upass, String code) {
		String result = null;
		Map<String, Object> map = new HashMap<String, Object>();
		// 密码: md5(md5(hex(md5(密码)) + "@" + md5(手机号)) + 登录码)
		String psw = org.apache.commons.codec.digest.DigestUtils.md5Hex(upass);
		psw = encodeHex(psw);
		psw += "@";
		psw += org.apache.commons.codec.digest.DigestUtils.md5Hex(phone);
		upass = org.apache.commons.codec.digest.DigestUtils.md5Hex(psw);
		// The final hash depends on whatever value is saved under key code in the lordaria
		// preferences at call time, so that value must be stored before login is called.
		String login_code = context.getSharedPreferences("lordaria", Context.MODE_PRIVATE).getString("code", "");
		upass +=login_code;
		upass = org.apache.commons.codec.digest.DigestUtils.md5Hex(upass);

		map.put("phone", phone);
		map.put("upass", upass);

		String json = JSON.toJSONString(map);

		// The phone and hashed password leave only inside the encrypted reg field; the signature
		// stays outside it in plain JSON.
		byte[] data = json.getBytes();
		byte[] en_data = CryptoUtil.encrypt(data);
		String aesjson = com.lordaria.client.util.EncodeUtil.encode(en_data);
		String r = RequestSigner.sign(context);
		Object sign = JSON.parse(r);
		Map<String, Object> map1 = new HashMap<String, Object>();
		map1.put("u", sign);
		map1.put("reg", aesjson);
		String para = JSON.toJSONString(map1);
		String retString = http.request(
				"http://api.example/User/loginVpApp",
				para, 1);
		if (!retString.equals("")) {
			if(isSuccess(retString))
			{
				String datas = JSON.parseObject(retString).getString("datas");
				try {
					result = new JSONObject(datas).getString("uid");
				} catch (JSONException e) {
					e.printStackTrace();
					result = "";
				}
			}


		}
		return result;

	}

	/**
	 * Sends cid with a signature and returns false on an empty reply, otherwise isSuccess of the
	 * reply. The request body and the reply are both logged.
	 */
	public boolean logout(String cid) {
		boolean result = false;

		Object sign = JSON.parse(RequestSigner.sign(context));
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("u", sign);
		map.put("cid", cid);

		String para = JSON.toJSONString(map);

		String LOGOUT_URL = "http://api.example/User/logout";
		String retString = http.request(LOGOUT_URL, para, 1);
		com.lordaria.client.util.LogUtil.i("注销",
				para.toString() + "结果:" + retString);
		if (retString.equals(""))
			return result;

		result = isSuccess(retString);
		return result;
	}

	/**
	 * Third-party login: it sends tags and oaType, then maps datas onto LoginForThreeBean with
	 * fastjson. It returns null when the reply is empty or isSuccess rejects it.
	 */
	@Override
	public LoginForThreeBean loginThird(String tags, String oaType) {
		LoginForThreeBean lfb = null;
		Object sign = JSON.parse(RequestSigner.sign(context));
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("u", sign);
		map.put("tags", tags);
		map.put("oatype", oaType);
		String para = JSON.toJSONString(map);

		String LOGIN_THREE_URL = "http://api.example/User/oaloginweb";
		String retString = http.request(LOGIN_THREE_URL, para, 1);
		LogUtil.d("httpM", retString);
		if (retString.equals(""))
			return lfb;

		boolean result = isSuccess(retString);
		if (result) {
			String datas = JSON.parseObject(retString).getString("datas");
			lfb = JSON.parseObject(datas, LoginForThreeBean.class);
		}
		return lfb;
	}

	@Override
	public boolean uploadAvatar(File photoFile) {
		boolean result = false;
		try {

			Object sign = JSON.parse(RequestSigner.signUrl(context, "http://api.example/Pers/upimg"));
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("u", sign);
			String para = JSON.toJSONString(map);

			HttpPost httpPost = new HttpPost("http://api.example/Pers/upimg");
			HttpClient client = new DefaultHttpClient();
			HttpContext httpContext = new BasicHttpContext();
			org.apache.http.entity.mime.MultipartEntity multipartEntity = new org.apache.http.entity.mime.MultipartEntity(
					org.apache.http.entity.mime.HttpMultipartMode.BROWSER_COMPATIBLE);
			try {
				org.apache.http.entity.mime.content.FileBody file = new org.apache.http.entity.mime.content.FileBody(photoFile);
				multipartEntity.addPart("photo", file);
				org.apache.http.entity.mime.content.StringBody stringBody = new org.apache.http.entity.mime.content.StringBody(para);
				multipartEntity.addPart("xml", stringBody);

				httpPost.setEntity(multipartEntity);
				HttpResponse response = client.execute(httpPost, httpContext);
				if (response.getStatusLine().getStatusCode() == 200) {
					String httpM = EntityUtils.toString(response.getEntity());
					LogUtil.i("HTTP POST MultipartEntity", httpM);
					if (!httpM.equals(""))
						result = isSuccess(httpM);
				} else {
					String httpM = EntityUtils.toString(response.getEntity());
					LogUtil.i("getStatusCode", response.getStatusLine()
							.getStatusCode() + "[]");

					LogUtil.i("error", httpM.toString());

				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				LogUtil.d("exce", e.getMessage());
			}
		}catch (Exception e){
			e.printStackTrace();

		}
		return result;
	}


	@Override
	public boolean updatePassword(String oldpas, String newpas) {
		boolean result = false;

		String oldpass = PasswordUtil.encode(org.apache.commons.codec.digest.DigestUtils.md5Hex(oldpas));

		Map<String, Object> map = new HashMap<String, Object>();

		map.put("oldpass", oldpass);
		map.put("newpass", newpas);
		String login_code = context.getSharedPreferences("lordaria", Context.MODE_PRIVATE).getString("code", "");
		map.put("code", login_code);
		String json = JSON.toJSONString(map);

		byte[] data = json.getBytes();
		byte[] en_data = CryptoUtil.encrypt(data);
		String aesjson = com.lordaria.client.util.EncodeUtil.encode(en_data);

		Object sign1 = JSON.parse(RequestSigner.sign(context));

		Map<String, Object> map1 = new HashMap<String, Object>();
		map1.put("u", sign1);
		map1.put("reg", aesjson);
		String para = JSON.toJSONString(map1);

		String UPDATE_PASSWORD_URL = "http://api.example/User/reset_pass";
		String retString = http.request(UPDATE_PASSWORD_URL, para, 1);

		com.lordaria.client.util.LogUtil.d("updatePwd", retString);

		if (retString.equals(""))
			return result;

		result = isSuccess(retString);
		return result;
	}

	/**
	 * Encodes the old password the same way as updatePassword, but takes code from the caller
	 * instead of preferences. TextUtils.isEmpty also returns false for a null reply.
	 */
	public boolean resetPassword(String oldPass,String code)
	{

		Map<String, Object> map = new HashMap<String, Object>();

		map.put("oldpass", PasswordUtil.encode(org.apache.commons.codec.digest.DigestUtils.md5Hex(oldPass)));
		map.put("code", code);
		String json = JSON.toJSONString(map);

		byte[] data = json.getBytes();
		byte[] en_data = CryptoUtil.encrypt(data);
		String aesjson = com.lordaria.client.util.EncodeUtil.encode(en_data);

		Object sign1 = JSON.parse(RequestSigner.sign(context));

		Map<String, Object> map1 = new HashMap<String, Object>();
		map1.put("u", sign1);
		map1.put("reg", aesjson);
		String para = JSON.toJSONString(map1);

		String RESET_URL = "http://api.example/User/reset_ckpass";
		String retString = http.request(RESET_URL, para, 1);
		LogUtil.i("---", retString);
		if (TextUtils.isEmpty(retString))
			return false;
		return isSuccess(retString);

	}


	@Override
	public List<RecomArtistBean> getRecommendArtists(int page, int pageSize) {
		List<RecomArtistBean> tmp = null;

		Object sign = JSON.parse(RequestSigner.sign(context));
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("u", sign);
		map.put("page", page + "");
		map.put("pcount", pageSize + "");
		String para = JSON.toJSONString(map);
		String RECOMMEND_ARTIST_URL = "http://api.example/Star/showreg";
		String result = http.request(RECOMMEND_ARTIST_URL, para, 1);
		if (result.equals(""))
			return null;
		boolean ret = isSuccess(result);
		if (ret) {
			String datas = JSON.parseObject(result).getString("datas");
			tmp = JSON.parseArray(datas, RecomArtistBean.class);
		}
		return tmp;
	}

	@Override
	public boolean checkAsname(String asname, String email) {
		boolean result = false;
		Object sign = JSON.parse(RequestSigner.sign(context));
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("u", sign);
		map.put("email", email);
		map.put("asname", asname);
		String para = JSON.toJSONString(map);

		String CHECK_ASNAME_URL = "http://api.example/User/ckasname";
		String retString = http.request(CHECK_ASNAME_URL, para, 1);
		if (retString.equals(""))
			return result;

		result = isSuccess(retString);
		return result;
	}

	@Override
	public boolean checkPhone(String phone) {
		boolean result = false;
		Object sign = JSON.parse(RequestSigner.sign(context));
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("u", sign);
		map.put("phone", phone);
		String para = JSON.toJSONString(map);

		String CHECK_PHONE_URL = "http://api.example/User/regphoneck";
		String retString = http.request(CHECK_PHONE_URL, para, 1);
		LogUtil.w("验证手机号码", retString);
		if (retString.equals(""))
			return result;

		result = isSuccess(retString);
		return result;
	}

	/**
	 * Fills tmp and cat without the synthetic "全部" and "默认" entries.
	 */
	public boolean loadCategories(List<UserFenleiBean> tmp,
								  Map<String, List<UserFenleiBean>> cat) {
		return loadCategoriesWithAll(tmp, cat, false);
	}

	/**
	 * Appends into the caller's tmp and cat without clearing them, so calling twice with the same
	 * collections duplicates every entry. datas must be an array: index 1 lists top-level objects
	 * with id and name, index 2 maps each key to a sub-category array, and index 0 is not read. It
	 * returns false on an empty or rejected reply or on JSONException, and entries added before
	 * the error remain.
	 */
	public boolean loadCategoriesWithAll(List<UserFenleiBean> tmp,
										 Map<String, List<UserFenleiBean>> cat,
										 Boolean showAll) {
		boolean result = false;
		Object sign = JSON.parse(RequestSigner.sign(context));
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("u", sign);
		String para = JSON.toJSONString(map);
		String GET_CATEGORIES_ALL_URL = "http://api.example/Star/yitypeyiAll";
		String retString = http.request(GET_CATEGORIES_ALL_URL, para, 1);
		LogUtil.i("艺人所有分类", "-----" + retString);
		if (retString.equals(""))
			return result;

		result = isSuccess(retString);
		if (result) {

			try {
				// 一级分类

				JSONArray array = new JSONObject(retString)
						.getJSONArray("datas");
				JSONArray categories1 = array.getJSONArray(1);
				LogUtil.i("----一级分类----", categories1.toString());
				// With showAll, a "全部" entry with id "100" goes first in tmp. Further down, cat
				// gets key "100" with one "默认" entry, so that choice also finds a sub-list.
				if (showAll) {
					UserFenleiBean rCatNode = new UserFenleiBean();
					rCatNode.setName("全部");
					rCatNode.setId("100");
					tmp.add(rCatNode);
				}

				for (int i = 0; i < categories1.length(); i++) {
					JSONObject jsonObject = categories1.getJSONObject(i);
					UserFenleiBean category = new UserFenleiBean();
					category.setId(jsonObject.getString("id"));
					category.setName(jsonObject.getString("name"));

					tmp.add(category);

				}

				// 二级分类
				JSONObject categories = array.getJSONObject(2);
				Iterator<String> tmpIt = categories.keys();
				if (showAll) {
					List<UserFenleiBean> tmpSub = new ArrayList<UserFenleiBean>();

					UserFenleiBean defaultCat = new UserFenleiBean();
					defaultCat.setName("默认");
					tmpSub.add(defaultCat);
					cat.put("100", tmpSub);
				}

				// Example with showAll: datas [x, [{"id":"3","name":"A"}], {"3":[{"id":"31"}]}]
				// gives tmp [全部/100, A/3] and cat {"100":[默认], "3":[全部, 31]}. Without showAll it
				// gives tmp [A/3] and cat {"3":[31]}.
				while (tmpIt.hasNext()) {
					String key = tmpIt.next();
					String value = categories.getString(key);
					List<UserFenleiBean> tmpSub = new ArrayList<UserFenleiBean>();
					if (showAll) {
						UserFenleiBean qCat = new UserFenleiBean();
						qCat.setName("全部");
						tmpSub.add(qCat);
					}
					// value is the sub-array re-rendered as text by org.json, which fastjson then
					// maps onto beans.
					List<UserFenleiBean> rCategories = JSON.parseArray(value,
							UserFenleiBean.class);
					tmpSub.addAll(rCategories);
					cat.put(key, tmpSub);
					LogUtil.i("---key---value----", key + ":" + value);
				}

			} catch (JSONException e) {
				e.printStackTrace();
				return false;
			}

		}
		return result;
	}

	public List<UserFenleiBean> getCategories() {
		return getCategoriesByParent(0);
	}

	/**
	 * tp2 is sent only for a positive id, so getCategories, which passes 0, and any negative id
	 * both ask for the unfiltered list. The result is null on an empty or rejected reply, on a
	 * missing datas key, or when datas is empty or the text "null".
	 */
	public List<UserFenleiBean> getCategoriesByParent(int id) {
		List<UserFenleiBean> rCategories = null;

		Object sign = JSON.parse(RequestSigner.sign(context));
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("u", sign);
		if (id > 0)
			map.put("tp2", id + "");
		String para = JSON.toJSONString(map);
		String GET_CLASS_OF_RECOMMEND_ARTIST_URL = "http://api.example/Star/yitypeyi";
		String retString = http.request(GET_CLASS_OF_RECOMMEND_ARTIST_URL, para, 1);
		if (retString.equals(""))
			return null;

		boolean result = isSuccess(retString);
		if (result) {
			String datas;
			try {
				datas = new JSONObject(retString).getString("datas");
				LogUtil.i("YiAHomePageEngine", "=" + datas);
				// org.json getString renders a JSON null as the text "null", which is why that
				// literal is tested here alongside an empty string.
				if (datas == null || datas.equals("null") || datas.equals("")) {

				} else {
					rCategories = JSON.parseArray(datas, UserFenleiBean.class);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return rCategories;
	}

	/**
	 * These four getters expose result fields held by BaseApi.
	 */
	@Override
	public int getResultCode() {
		return resultCode;
	}

	@Override
	public String getResultMessage() {
		return resultMessage;
	}

	@Override
	public String getResultData() {
		return resultData;
	}

	@Override
	public int getResultCount() {
		return resultCount;
	}
	/**
	 * 手机号码注册（加密提交），成功后记录并保存uid
	 */
	public boolean regPhoneWithCode(String phone, String code, String upass) {
		// result becomes true as soon as isSuccess accepts the reply, even if the uid cannot be
		// read afterward. When the uid is read, it is set in AppConfig, isLogin is set true, and
		// the uid is saved with commit, which writes synchronously.
		boolean result = false;
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("phone", phone);
		map.put("code", code);
		map.put("upass", upass);
		String json = JSON.toJSONString(map);

		byte[] data = json.getBytes();
		byte[] en_data = CryptoUtil.encrypt(data);
		String aesjson = com.lordaria.client.util.EncodeUtil.encode(en_data);

		Object sign = JSON.parse(RequestSigner.sign(context));
		Map<String, Object> map1 = new HashMap<String, Object>();
		map1.put("u", sign);
		map1.put("reg", aesjson);
		String para = JSON.toJSONString(map1);

		String PHONE_USER_REGISTER_PLUS_URL = "http://api.example/User/regphoneApp";
		String retString = http.request(PHONE_USER_REGISTER_PLUS_URL, para, 1);
		LogUtil.i("---", retString);
		// TextUtils.isEmpty treats a null reply the same as an empty one.
		if (TextUtils.isEmpty(retString))
			return result;

		if (isSuccess(retString)) {
			result = true;
			try {
				String uid = new JSONObject(retString).getJSONObject("datas").getString(
						"uid");
				AppConfig.uid = uid;
				AppConfig.isLogin = true;
				context.getSharedPreferences("lordaria",Context.MODE_PRIVATE).edit().putString("uid",uid).commit();
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		return result;

	}

	/**
	 *  手机号码注册
	 */
	public boolean regPhone(String phone, String code, String upass) {
		// Unlike regPhoneWithCode, the body is sent unencrypted. A success stores the uid in
		// AppConfig and preferences but leaves AppConfig.isLogin unchanged, and it still returns
		// true if the uid cannot be read.
		boolean result = false;

		Object sign = JSON.parse(RequestSigner.sign(context));
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("u", sign);
		map.put("phone", phone);
		map.put("code", code);
		map.put("upass", upass);
		String para = JSON.toJSONString(map);

		String PHONE_USER_REGISTER_URL = "https://api.example/User/regphone";
		String retString = http.request(PHONE_USER_REGISTER_URL, para, 1);
		LogUtil.i("---", retString);
		if (retString.equals(""))
			return result;

		if (isSuccess(retString)) {
			result = true;
			try {
				AppConfig.uid = new JSONObject(retString).getJSONObject("datas").getString(
						"uid");
				context.getSharedPreferences("lordaria",Context.MODE_PRIVATE).edit().putString("uid",AppConfig.uid).commit();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return result;

	}


	@Override
	public String registerUserImage(String asname, String photo_path) {
		String result = null;

		Object sign2 = JSON.parse(RequestSigner.signUrl(context, "http://api.example/Pers/setunimg"));

		Map<String, Object> map2 = new HashMap<String, Object>();
		map2.put("u", sign2);
		map2.put("asname", asname);

		LogUtil.i("用户注册传参", "-------昵称:"+asname+"photo:"+photo_path+"u:"+sign2.toString());

		String xml2 = JSON.toJSONString(map2);

		HttpPost httpPost = new HttpPost("http://api.example/Pers/setunimg");
		HttpClient client = new DefaultHttpClient();
		HttpContext httpContext = new BasicHttpContext();
		org.apache.http.entity.mime.MultipartEntity multipartEntity = new org.apache.http.entity.mime.MultipartEntity(
				org.apache.http.entity.mime.HttpMultipartMode.BROWSER_COMPATIBLE);
		try {
			if (!TextUtils.isEmpty(photo_path)) {
				File photoFile = new File(photo_path);
				org.apache.http.entity.mime.content.FileBody file = new org.apache.http.entity.mime.content.FileBody(photoFile);
				multipartEntity.addPart("photo", file);
			}
			// The xml part is declared UTF-8 explicitly, so non-ASCII values in asname keep their
			// encoding.
			org.apache.http.entity.mime.content.StringBody strBody1 = new org.apache.http.entity.mime.content.StringBody(xml2, Charset.forName("UTF-8"));
			multipartEntity.addPart("xml", strBody1);
			httpPost.setEntity(multipartEntity);
			HttpResponse response = client.execute(httpPost, httpContext);
			if (response.getStatusLine().getStatusCode() == 200) {
				String r = EntityUtils.toString(response.getEntity());
				LogUtil.i("HTTP POST MultipartEntity", r);
				if (isSuccess(r)) {
					result = "2";
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Shutting down the connection manager releases the connections on every path,
			// including failures. The client cannot be reused after this method.
			client.getConnectionManager().shutdown();
		}

		return result;

	}

	/**
	 * Queues a signed request with no other fields; only the success listener and tag come from
	 * the caller.
	 */
	public void getFeeZone(com.android.volley.Response.Listener<String> listener, String TAG_REQ) {
		Object sign = JSON.parse(RequestSigner.signUrl(context, "http://api.example/Star/yitfeezone"));
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("u", sign);

		String xml = JSON.toJSONString(map);

		ActionXmlRequest actionRequest = new ActionXmlRequest(this,
				1, "http://api.example/Star/yitfeezone",
				listener, errorListener, xml);
		actionRequest.setTag(TAG_REQ);
		requestQueue.add(actionRequest);
	}

	/**
	 * Chooses its source by connectivity: online it fetches and parses a fresh reply. Offline it
	 * parses the FileChunkUtil copy when that store is available. With neither, it returns false
	 * without touching tmp or cat.
	 */
	public boolean loadCachedCategories(List<UserFenleiBean> tmp, Map<String, List<UserFenleiBean>> cat, Boolean showAll) {
		String result = null;
		if (com.lordaria.client.util.NetworkUtil.isConnected(context)) {
			Object sign = JSON.parse(RequestSigner.sign(context));
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("u", sign);
			String para = JSON.toJSONString(map);
			String GET_CATEGORIES_ALL_URL = "http://api.example/Star/yitypeyiAll";
			result = http.request(GET_CATEGORIES_ALL_URL, para, 1);
			return parseCategories(result, tmp, cat, showAll,true);

		} else if (FileChunkUtil.isAvailable()) {
			String fileData = FileChunkUtil.read(typeKey);
			LogUtil.w(TAG, typeKey + ":" + fileData);
			// the cache holds the reply as a JSON string literal
			return parseCategories((String) JSON.parse(fileData), tmp, cat, showAll, false);
		}
		return false;
	}

	/**
	 * Parses like loadCategoriesWithAll, except that showAll here only puts a "全部" entry first in
	 * each sub-list; no top-level entry or "100" key is added. After a full parse, it writes the
	 * raw reply to the cache as a JSON string literal, which the offline branch unwraps with
	 * JSON.parse. It returns true after that write, and false on an empty or rejected reply or on
	 * JSONException.
	 */
	public boolean parseCategories(String result, List<UserFenleiBean> tmp, Map<String, List<UserFenleiBean>> cat, Boolean showAll, boolean cache) {
		LogUtil.i("艺人所有分类", "-----" + result);
		if (result.equals(""))
			return false;

		if (isSuccess(result)) {

			try {
				// 一级分类

				JSONArray array = new JSONObject(result)
						.getJSONArray("datas");
				JSONArray categories1 = array.getJSONArray(1);
				LogUtil.i("----一级分类----", categories1.toString());
				if (showAll) {
				}

				// Top-level entries are appended to tmp in reply order, after anything the caller
				// already placed there.
				for (int i = 0; i < categories1.length(); i++) {
					JSONObject jsonObject = categories1.getJSONObject(i);
					UserFenleiBean category = new UserFenleiBean();
					category.setId(jsonObject.getString("id"));
					category.setName(jsonObject.getString("name"));

					tmp.add(category);

				}

				// 二级分类
				JSONObject categories = array.getJSONObject(2);
				Iterator<String> tmpIt = categories.keys();

				while (tmpIt.hasNext()) {
					String key = tmpIt.next();
					String value = categories.getString(key);
					List<UserFenleiBean> tmpSub = new ArrayList<UserFenleiBean>();
					if (showAll) {
						UserFenleiBean qCat = new UserFenleiBean();
						qCat.setName("全部");
						tmpSub.add(qCat);
					}
					List<UserFenleiBean> rCategories = JSON.parseArray(value,
							UserFenleiBean.class);
					tmpSub.addAll(rCategories);
					cat.put(key, tmpSub);
					LogUtil.i("---key---value----", key + ":" + value);
				}
				//缓存艺人分类
				FileChunkUtil.write(typeKey, JSON.toJSONString(result));
			} catch (JSONException e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}
		return false;
	}

}
