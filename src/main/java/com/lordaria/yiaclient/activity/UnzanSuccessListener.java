/*
 * Volley success callback for the unlike request. When commentApi.unpraise accepts the response,
 * it shows the default icon, decrements the displayed count, clears supportState and sets
 * supportResult to "-1". Otherwise it shows a network-error toast.
 */
package com.lordaria.yiaclient.activity;

import android.widget.Toast;

import com.yia.yiayule.R;
import com.lordaria.client.common.MyApplication;

/**
* 取消点赞
*/
	class UnzanSuccessListener implements
			com.android.volley.Response.Listener<String>
	{
	final MusicCommentActivity activity;

	UnzanSuccessListener(MusicCommentActivity activity)
		{
		this.activity = activity;
		}


    @Override
    public void onResponse(String response) {
        if (activity.commentApi.unpraise(response)) {
            activity.zanButton
                    .setBackgroundResource(R.drawable.zan_default);
            // The count is parsed from the label, so the label must hold a plain integer; for
            // example "5" becomes 4.
            int count = Integer.parseInt(activity.zanCountText.getText()
                    .toString().trim()) - 1;
            activity.zanCountText.setText(count + "");
            activity.supportState = "";
            activity.supportResult = "-1";
        } else {
            Toast.makeText(MyApplication.getAppContext(),
                    "网络异常", Toast.LENGTH_SHORT).show();
        }
    }
	}
