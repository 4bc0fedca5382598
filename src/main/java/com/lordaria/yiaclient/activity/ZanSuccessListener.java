/*
 * Volley success callback for the like request. When commentApi.praise accepts the response, it
 * shows the clicked icon, increments the displayed count (for example "5" becomes 6) and stores
 * the new count in zanCount and as text in supportState. It also sets supportResult to "1";
 * otherwise it shows the net_no_cool string.
 */
package com.lordaria.yiaclient.activity;

import com.yia.yiayule.R;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.util.ToastUtil;

/**
* 点赞
*
*/
class ZanSuccessListener implements com.android.volley.Response.Listener<String>
	{
	final MusicCommentActivity activity;

	ZanSuccessListener(MusicCommentActivity activity)
		{
		this.activity = activity;
		}


    @Override
    public void onResponse(String response) {
        if (activity.commentApi.praise(response)) {
            activity.zanButton.setBackgroundResource(R.drawable.zan_click);
            int count = Integer.parseInt(activity.zanCountText.getText().toString().trim()) + 1;
            activity.zanCountText.setText(count + "");
            activity.supportState = count + "";
            activity.zanCount = count;
            activity.supportResult = "1";
        } else
            ToastUtil.showToast(MyApplication.getAppContext(), R.string.net_no_cool);
    }
	}
