/*
 * Handles a successful Volley response to removing a like. When commentApi.parseCancelPraise
 * accepts the body, the button returns to the default drawable and the shown count is lowered.
 */
package com.lordaria.yiaclient.activity;

import com.android.volley.Response;
import com.yia.yiayule.R;

class CommentUnlikeResponseListener implements Response.Listener<String> {

    final TupianCommentActivity activity;

    CommentUnlikeResponseListener(TupianCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        if (activity.commentApi.parseCancelPraise(response)) {
            activity.supportButton.setBackgroundResource(R.drawable.zan_default);
            /** 在赞数字减一 **/
            int currentCount = Integer.parseInt(activity.supportCountView.getText().toString().trim()) - 1;
            activity.supportCountView.setText(currentCount + "");
            // supportFlag is emptied and isSupport set to "-1". After a like, these hold the count
            // string and "1" instead.
            activity.supportFlag = "";
            activity.isSupport = "-1";
        }
    }

}
