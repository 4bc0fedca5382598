/*
 * Volley response listener for removing a like. When commentService accepts the response, it
 * switches to the default like icon, lowers the shown count by one, empties supportId and sets
 * isSupport to "-1".
 */
package com.lordaria.yiaclient.activity;

import com.yia.yiayule.R;

class UnlikeResponseListener implements com.android.volley.Response.Listener<String> {

    final YinyueMVCommentActivity activity;

    UnlikeResponseListener(YinyueMVCommentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        if (activity.commentService.isSuccess(response)) {
            activity.zanImageView.setBackgroundResource(R.drawable.dongtai_default_zan);
            // The count is read back from the view's text, so "5" becomes "4"; non-numeric text
            // makes parseInt throw.
            int col = Integer.parseInt(activity.zanCountView.getText().toString().trim()) - 1;
            activity.zanCountView.setText(""+col);
            activity.supportId = "";
            activity.isSupport = "-1";
        }
    }
}
