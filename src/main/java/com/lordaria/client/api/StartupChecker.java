package com.lordaria.client.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lordaria.client.net.RequestManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Session-key handshake with the backend (Pub/ckkey): sends the signed user object with the
 * stored key "ukey" (empty on a first start); the backend answers datas {ukey, token, code},
 * which are stored in the "lordaria" preferences and used by RequestSigner and the login hash.
 * A refused key (ret 5, code 221) or a failed request is reported through the callback.
 */
public class StartupChecker extends BaseApi {

	static final String CHECK_URL = "http://api.example/Pub/ckkey";

	public interface StartupCallback {
		default void onStartupFinished() {
		}

		default void onStartupRetry() {
		}

		default void reinit() {
		}

		default void onInitFailed() {
		}
	}

	StartupCallback callback;

	public StartupChecker(Context context) {
		super(context);
	}

	public void setStartupCallback(StartupCallback callback) {
		this.callback = callback;
	}

	public void check() {
		StringRequest request = new StringRequest(1, CHECK_URL, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				if (isSuccess(response)) {
					JSONObject datas = JSON.parseObject(response).getJSONObject("datas");
					context.getSharedPreferences("lordaria", Context.MODE_PRIVATE).edit()
							.putString("ukey", datas.getString("ukey"))
							.putString("token", datas.getString("token"))
							.putString("code", datas.getString("code")).commit();
					if (callback != null)
						callback.onStartupFinished();
				} else {
					failed();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				errorCode = 0;
				failed();
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("u", JSON.parse(RequestSigner.signUrl(context, CHECK_URL)));
				Map<String, String> params = new HashMap<String, String>();
				params.put("xml", JSON.toJSONString(map));
				return params;
			}
		};
		request.setTag("StartupChecker");
		RequestManager.getInstance(context).getRequestQueue().add(request);
	}

	void failed() {
		if (callback != null) {
			callback.onStartupRetry();
			callback.onInitFailed();
		}
	}

	/** Stores the signed-in user's id; requests are signed with it from now on. */
	public void saveLoginInfo(Context context, String uid) {
		SharedPreferences sp = context.getSharedPreferences("lordaria", Context.MODE_PRIVATE);
		sp.edit().putString("uid", uid).commit();
	}

	public void registerUser(Context context, String uid) {
		saveLoginInfo(context, uid);
	}

	/** Repeats the handshake for the signed-in user, reporting to the given screen. */
	public void connect(StartupCallback callback) {
		setStartupCallback(callback);
		check();
	}
}
