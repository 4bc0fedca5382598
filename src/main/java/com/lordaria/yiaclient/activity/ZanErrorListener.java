/*
 * Volley error callback for the like request: shows a network-error toast with the application
 * context and leaves the button and count unchanged.
 */
package com.lordaria.yiaclient.activity;

import android.widget.Toast;

import com.lordaria.client.common.MyApplication;

/*
 * 点赞接口请求出错

 */
	class ZanErrorListener implements	com.android.volley.Response.ErrorListener
	{
	final MusicCommentActivity activity;

	ZanErrorListener(MusicCommentActivity activity)
		{
		this.activity = activity;
		}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error)
		{
		Toast.makeText(MyApplication.getAppContext(), "网络异常", Toast.LENGTH_SHORT)
				.show();
		}
	}
