/*
 * On a Volley response that commentService accepts as a success, marks the praise icon as clicked
 * and raises the shown count by one. It also stores the new count and a flag of "1" on the
 * activity.
 */
package com.lordaria.yiaclient.activity;

import com.yia.yiayule.R;

class PraiseResponseListener implements com.android.volley.Response.Listener<String> {
    final YinyueMVCommentActivity activity;

    PraiseResponseListener(YinyueMVCommentActivity yinyueMVCommentActivity) {
        activity = yinyueMVCommentActivity;
    }

    public void onResponse(String s) {
        if (activity.commentService.isSuccess(s)) {
            activity.zanImageView.setBackgroundResource(R.drawable.dongtai_click_zan);
            // The count text must parse as an int; for example, "12" becomes 13 in the view and in
            // supportId.
            int i = 1 + Integer.parseInt(activity.zanCountView.getText().toString().trim());
            activity.zanCountView.setText((new StringBuilder()).append("").append(i).toString());
            activity.supportId = (new StringBuilder()).append("").append(i).toString();
            activity.isSupport = "1";
        }
    }
}
