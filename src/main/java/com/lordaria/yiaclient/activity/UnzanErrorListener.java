/*
 * Volley error callback for the unlike request: shows a network-error toast with the application
 * context and leaves the button and count unchanged.
 */
package com.lordaria.yiaclient.activity;

import android.widget.Toast;

import com.lordaria.client.common.MyApplication;

/*
 * 取消点赞接口请求出错

 */
	class UnzanErrorListener implements com.android.volley.Response.ErrorListener
	{
	final MusicCommentActivity activity;

	UnzanErrorListener(MusicCommentActivity activity)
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
