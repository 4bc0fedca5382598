/*
 * Handles the server's reply to a follow request. On success it shows a short toast, reloads the
 * feed through onEvent("DYfresh") and posts "dingyue" on EventBus. Otherwise it shows the failure
 * toast.
 */
package com.lordaria.yiaclient.activity;

import android.widget.Toast;

import com.lordaria.client.json.JsonListParser;

import de.greenrobot.event.EventBus;

class FollowResponseListener implements com.android.volley.Response.Listener<String> {
    final FollowButtonListener owner ;

    FollowResponseListener(FollowButtonListener follow) {
	owner = follow;
    }

    @Override
    public void onResponse(String result) {
	// 结果回调
	boolean isSubscribed = new JsonListParser<Object>().isSuccess(result);
	if (isSubscribed) {
	    Toast.makeText(owner.fragment.getActivity(), "关注成功!", Toast.LENGTH_SHORT)
		    .show();
	    owner.fragment.onEvent("DYfresh");
	    EventBus.getDefault().post("dingyue");

	} else {

	    Toast.makeText(owner.fragment.getActivity(), "关注失败，请稍后再试...",
		    Toast.LENGTH_LONG).show();
	}
    }
}
