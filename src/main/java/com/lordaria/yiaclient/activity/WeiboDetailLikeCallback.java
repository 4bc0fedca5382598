/*
 * Volley success callback for an un-like request: when the praise API reports success, it puts
 * back the default like icon and lowers the shown count by one.
 */
package com.lordaria.yiaclient.activity;

import com.yia.yiayule.R;

class WeiboDetailLikeCallback implements com.android.volley.Response.Listener<String> {

    final WeiboDetailActivity activity;

    WeiboDetailLikeCallback(WeiboDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String s) {

        if (activity.praiseApi.isSuccess(s)) {
            activity.zanButton.setBackgroundResource(R.drawable.zan_default);

            // The new count is worked out from the label text, not from the server, so the label
            // must hold an integer: "12" becomes "11".
            int  count = Integer.parseInt(activity.zanCountText.getText().toString().trim()) - 1;
            activity.zanCountText.setText(count + "");
            activity.supportCount = "";
            // Marks the post as not supported.
            activity.isSupport = "-1";
        }

    }

}
