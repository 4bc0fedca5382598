package com.lordaria.yiaclient.activity;

import com.yia.yiayule.R;

/**
 * Success callback of a praise request.
 */
class PraiseResponseListener implements com.android.volley.Response.Listener<String> {
    final YinyueMVCommentActivity activity;

    PraiseResponseListener(YinyueMVCommentActivity yinyuemvcommentactivity) {
        activity = yinyuemvcommentactivity;
    }

    public void onResponse(String s) {
        // On failure the UI stays unchanged.
        if (activity.zanManager.isSuccess(s)) {
            activity.zanButton.setBackgroundResource(R.drawable.dongtai_click_zan);
            // The count text must hold an integer; "12" becomes "13". The same string is kept in
            // zanCountValue.
            int i = 1 + Integer.parseInt(activity.zanCountText.getText().toString().trim());
            activity.zanCountText.setText((new StringBuilder()).append("").append(i).toString());
            activity.zanCountValue = (new StringBuilder()).append("").append(i).toString();
            activity.zanStatus = "1";
        }
    }
}
