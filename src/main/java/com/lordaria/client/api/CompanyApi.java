/*
 * Queues a Comp/getinfo request for company uid through enqueue; the answer string reaches
 * listener, a failure reaches errorListener, and tag travels with the request.
 */
package com.lordaria.client.api;

import android.content.Context;

import com.android.volley.Response;

/** The introduction of company uid (Comp/getinfo, datas CompanyBean). */
public class CompanyApi extends BaseApi {

	public CompanyApi(Context context) {
		super(context);
	}

	public void getCompanyInfo(Response.Listener<String> listener, Response.ErrorListener errorListener, String tag,
			String uid) {
		enqueue("http://api.example/Comp/getinfo", form("uid", uid), listener, errorListener, tag);
	}
}
