/*
 * Volley success listener for the unlike request on the video comment screen. It writes the
 * outcome into the activity fields it shares with the like logic.
 */
package com.lordaria.yiaclient.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.yia.yiayule.R;
import com.lordaria.client.common.MyApplication;

/**
 * Answer to taking back the like on the video: the button turns back to "not liked".
 */
class CancelSupportSuccessCallback implements Response.Listener<String> {
    final VideoCommentActivity activity;

    CancelSupportSuccessCallback(VideoCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // unpraise judges the raw response text. On failure the like state is left as it was and
        // only a toast shows.
        if (activity.supportApi.unpraise(response)) {
            activity.zanButton.setBackgroundResource(R.drawable.zan_default);
            activity.supportState = "";
            activity.isLiked = false;
        } else {
            Toast.makeText(MyApplication.getAppContext(), "网络异常", Toast.LENGTH_SHORT).show();
        }
    }
}
