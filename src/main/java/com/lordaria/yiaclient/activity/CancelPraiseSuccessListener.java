/*
 * Volley success callback for a cancel-praise request. The activity's supportApi parses the raw
 * response; on success the praise state is reset and the zan button redrawn, otherwise a 取消失败
 * toast is shown.
 */
package com.lordaria.yiaclient.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.yia.yiayule.R;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.util.LogUtil;

class CancelPraiseSuccessListener implements Response.Listener<String> {

    final VideoCommentActivity activity;

    CancelPraiseSuccessListener(VideoCommentActivity videoCommentActivity) {
        activity = videoCommentActivity;
    }

    @Override
    public void onResponse(String response) {
        LogUtil.debug("---", response);
        if (activity.supportApi.parseCancelPraise(response)) {
            // Clearing supportState and setting supportResult to "-1" undo the "1"/"1" values that
            // PraiseSuccessListener2 writes after a successful praise.
            activity.supportState = "";
            activity.supportResult = "-1";
            activity.zanButton.setBackgroundResource(R.drawable.zan_default);
        }
        else {
            Toast.makeText(MyApplication.getAppContext(), "取消失败", Toast.LENGTH_SHORT).show();
        }
    }
}
