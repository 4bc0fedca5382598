package com.lordaria.client.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Base of the backend helpers. Holds the context and the signer, and reads the answer envelope
 * {"ret":2,"code":..,"datas":..,"msg":..,"extra":..} into the fields below (ret 2 = success,
 * 1 = log in first, 4 = refused with sub-code, 5 = key errors 220/221/223).
 */
public class BaseApi {

	public Context context;
	public Context mContext;
	public RequestSigner signer = new RequestSigner();
	public RequestSigner requestSigner = signer;
	public RequestSigner authHelper = signer;

	/** ret of the last answer */
	public int retCode, errorCode, status, resultCode;
	/** code (sub-code) of the last answer */
	public int code, errorSubCode, failCode;
	public String retMessage, errorMessage, resultMessage, message;
	public String errorExtra, resultData, text, flagText;
	public int resultCount, vphoneFlag;
	/**
	 * The same values under the names other screens read, one meaning per name as most screens
	 * read it: errorCode, errorType, status, resultCode = ret; code, errorSubCode, statusCode,
	 * errorMsg = code; errorMessage, message, errorTitle, errorHint, errorDesc = msg; errorExtra,
	 * errorDetail, errorData, errorTag, errorSubtitle = extra.
	 */
	public int errorType, statusCode;
	public String statusMessage, errorTitle, errorHint, errorSubtitle, errorDetail, errorInfo;
	/** more names the screens read: errorMsg = code; errorDesc = msg; errorData, errorTag = extra */
	public int errorMsg;
	public String errorDesc, errorData, errorTag;

	public Response.ErrorListener defaultErrorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			Log.w("BaseApi", "request failed: " + error);
		}
	};
	public Response.ErrorListener errorListener = defaultErrorListener;

	public BaseApi(Context context) {
		this.context = context;
		this.mContext = context;
	}

	public int getVersion() {
		return errorCode;
	}

	public int getTypeId() {
		return errorSubCode;
	}

	public String getTitle() {
		return errorMessage;
	}

	public String getSubtitle() {
		return errorExtra;
	}

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public String getDetail() {
		return errorExtra;
	}

	/** code (sub-code) of the last answer */
	public int getErrorCode() {
		return errorSubCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public String getErrorDetail() {
		return errorExtra;
	}

	/** ret of the last answer */
	public int getErrorType() {
		return errorType;
	}

	/** extra of the last answer */
	public String getErrorData() {
		return errorData;
	}

	public Boolean isSuccess(String result) {
		return checkResult(result);
	}

	/** Reads the envelope into the fields; true when ret is 2. */
	/** Volley POST of xml = {"u": URL-signed user, ...params}, tagged for cancelAll. */
	public void enqueue(final String url, final java.util.Map<String, Object> params, Response.Listener<String> listener,
			Response.ErrorListener errorListener, String tag) {
		com.android.volley.toolbox.StringRequest request = new com.android.volley.toolbox.StringRequest(1, url, listener,
				errorListener != null ? errorListener : defaultErrorListener) {
			@Override
			protected java.util.Map<String, String> getParams() {
				params.put("u", com.alibaba.fastjson.JSON.parse(RequestSigner.signUrl(context, url)));
				java.util.Map<String, String> form = new java.util.HashMap<String, String>();
				form.put("xml", com.alibaba.fastjson.JSON.toJSONString(params));
				return form;
			}
		};
		request.setTag(tag);
		com.lordaria.client.net.RequestManager.getInstance(context).getRequestQueue().add(request);
	}

	/** Synchronous POST of xml = {"u": signed user, ...params}; answers whether ret is 2. */
	public boolean post(String url, java.util.Map<String, Object> params) {
		params.put("u", com.alibaba.fastjson.JSON.parse(RequestSigner.sign(context)));
		return checkResult(new com.lordaria.client.http.HttpHelper().post(url, com.alibaba.fastjson.JSON.toJSONString(params), 1));
	}

	/** Synchronous POST of xml = {"u": signed user, ...params}; answers the body, read into the fields. */
	public String request(String url, java.util.Map<String, Object> params) {
		params.put("u", com.alibaba.fastjson.JSON.parse(RequestSigner.sign(context)));
		String result = new com.lordaria.client.http.HttpHelper().post(url, com.alibaba.fastjson.JSON.toJSONString(params), 1);
		checkResult(result);
		return result;
	}

	/** Multipart POST: text part "xml" (the JSON with "u") and the given file parts; answers the body or "". */
	public String upload(String url, java.util.Map<String, Object> params, java.util.Map<String, java.io.File> files) {
		params.put("u", com.alibaba.fastjson.JSON.parse(RequestSigner.sign(context)));
		String result = "";
		org.apache.http.impl.client.DefaultHttpClient client = new org.apache.http.impl.client.DefaultHttpClient();
		try {
			org.apache.http.client.methods.HttpPost post = new org.apache.http.client.methods.HttpPost(url);
			org.apache.http.entity.mime.MultipartEntity entity = new org.apache.http.entity.mime.MultipartEntity(
					org.apache.http.entity.mime.HttpMultipartMode.BROWSER_COMPATIBLE);
			entity.addPart("xml", new org.apache.http.entity.mime.content.StringBody(
					com.alibaba.fastjson.JSON.toJSONString(params), java.nio.charset.Charset.forName("UTF-8")));
			if (files != null)
				for (java.util.Map.Entry<String, java.io.File> e : files.entrySet())
					if (e.getValue() != null && e.getValue().isFile())
						entity.addPart(e.getKey(), new org.apache.http.entity.mime.content.FileBody(e.getValue()));
			post.setEntity(entity);
			org.apache.http.HttpResponse response = client.execute(post);
			if (response.getStatusLine().getStatusCode() == 200)
				result = org.apache.http.util.EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (Exception e) {
			Log.w("BaseApi", url + ": " + e);
		} finally {
			client.getConnectionManager().shutdown();
		}
		checkResult(result);
		return result;
	}

	/** datas (an array, or {list: [...]}) of the last answer as beans; null when it failed. */
	public <T> java.util.List<T> listOf(String result, Class<T> type) {
		if (!checkResult(result))
			return null;
		Object datas = com.alibaba.fastjson.JSON.parseObject(result).get("datas");
		if (datas instanceof com.alibaba.fastjson.JSONObject && ((com.alibaba.fastjson.JSONObject) datas).containsKey("list"))
			datas = ((com.alibaba.fastjson.JSONObject) datas).get("list");
		if (!(datas instanceof com.alibaba.fastjson.JSONArray))
			return new java.util.ArrayList<T>();
		return ((com.alibaba.fastjson.JSONArray) datas).toJavaList(type);
	}

	/** datas of the last answer as one bean; null when it failed or is empty. */
	public <T> T objectOf(String result, Class<T> type) {
		if (!checkResult(result) || resultData == null || resultData.length() == 0 || "null".equals(resultData))
			return null;
		return com.alibaba.fastjson.JSON.parseObject(resultData, type);
	}

	/** The pictures artist uid recommends (Images/gettj, datas[] Image); null on failure. */
	public java.util.List<com.lordaria.client.bean.Image> getPictures(String uid, String page, String pcount, Context context) {
		return listOf(request("http://api.example/Images/gettj", form("uid", uid, "page", page, "pcount", pcount)),
				com.lordaria.client.bean.Image.class);
	}

	public static java.util.Map<String, Object> form(Object... keysAndValues) {
		java.util.Map<String, Object> params = new java.util.HashMap<String, Object>();
		for (int i = 0; i + 1 < keysAndValues.length; i += 2)
			if (keysAndValues[i + 1] != null)
				params.put((String) keysAndValues[i], keysAndValues[i + 1]);
		return params;
	}

	public boolean checkResult(String result) {
		retCode = errorCode = status = resultCode = 0;
		code = errorSubCode = failCode = resultCount = 0;
		retMessage = errorMessage = resultMessage = message = errorExtra = resultData = text = flagText = null;
		errorType = statusCode = 0;
		statusMessage = errorTitle = errorHint = errorSubtitle = errorDetail = errorInfo = null;
		errorMsg = 0;
		errorDesc = errorData = errorTag = null;
		if (TextUtils.isEmpty(result))
			return false;
		try {
			JSONObject o = new JSONObject(result);
			retCode = errorCode = status = resultCode = o.optInt("ret", 0);
			code = errorSubCode = failCode = o.optInt("code", 0);
			retMessage = errorMessage = resultMessage = message = o.optString("msg", null);
			errorExtra = o.optString("extra", null);
			errorType = retCode;
			statusCode = code;
			statusMessage = errorTitle = errorHint = message;
			errorSubtitle = errorDetail = errorInfo = errorExtra;
			errorMsg = code;
			errorDesc = message;
			errorData = errorTag = errorExtra;
			resultData = o.optString("datas", null);
			Object datas = o.opt("datas");
			if (datas instanceof org.json.JSONArray)
				resultCount = ((org.json.JSONArray) datas).length();
			text = o.optString("text", null);
			flagText = o.optString("flag", null);
			if (o.has("vphone"))
				vphoneFlag = o.optInt("vphone", 0);
		} catch (Exception e) {
			Log.w("BaseApi", "not an answer envelope: " + result);
			return false;
		}
		return retCode == 2;
	}
}
