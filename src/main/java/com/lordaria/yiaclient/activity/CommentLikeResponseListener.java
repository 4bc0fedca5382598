/*
 * Handles a successful Volley response to a like. When commentApi.parsePraise accepts the body,
 * the like button switches to the clicked drawable and the shown count rises by one.
 */
package com.lordaria.yiaclient.activity;

import com.android.volley.Response;
import com.yia.yiayule.R;

class CommentLikeResponseListener implements Response.Listener<String> {

    final TupianCommentActivity activity;

    CommentLikeResponseListener(TupianCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        if (activity.commentApi.parsePraise(response)) {
            activity.supportButton.setBackgroundResource(R.drawable.zan_click);
            // The count is parsed from the view's trimmed text, so "12" becomes 13. supportFlag
            // then holds that number as a string, and isSupport is set to "1".
            int currentCount = Integer.parseInt(activity.supportCountView.getText().toString().trim()) + 1;
            activity.supportCountView.setText(currentCount + "");
            activity.supportFlag = "" + currentCount;
            activity.isSupport = "1";
        }
    }

}
