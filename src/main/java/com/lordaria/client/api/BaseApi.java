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
	public int retCode, errorCode, status;
	/** code (sub-code) of the last answer */
	public int code, errorSubCode, failCode, resultCode;
	public String retMessage, errorMessage, resultMessage, message;
	public String errorExtra, resultData, text, flagText;
	public int resultCount, vphoneFlag;
	/** the same values under the names other screens read: errorType = ret, statusCode = code */
	public int errorType, statusCode;
	public String statusMessage, errorTitle, errorHint, errorSubtitle, errorDetail, errorInfo;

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

	public boolean checkResult(String result) {
		retCode = errorCode = status = 0;
		code = errorSubCode = failCode = resultCode = resultCount = 0;
		retMessage = errorMessage = resultMessage = message = errorExtra = resultData = text = flagText = null;
		errorType = statusCode = 0;
		statusMessage = errorTitle = errorHint = errorSubtitle = errorDetail = errorInfo = null;
		if (TextUtils.isEmpty(result))
			return false;
		try {
			JSONObject o = new JSONObject(result);
			retCode = errorCode = status = o.optInt("ret", 0);
			code = errorSubCode = failCode = resultCode = o.optInt("code", 0);
			retMessage = errorMessage = resultMessage = message = o.optString("msg", null);
			errorExtra = o.optString("extra", null);
			errorType = retCode;
			statusCode = code;
			statusMessage = errorTitle = errorHint = message;
			errorSubtitle = errorDetail = errorInfo = errorExtra;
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
