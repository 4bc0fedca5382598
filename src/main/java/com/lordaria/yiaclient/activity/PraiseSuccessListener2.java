/*
 * Volley success callback for a praise request, with supportApi.parsePraise judging the raw
 * response. A true result sets supportState and supportResult to "1" and switches zanButton to
 * zan_click. A false result shows 点赞失败.
 */
package com.lordaria.yiaclient.activity;

import com.android.volley.Response;
import com.yia.yiayule.R;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.util.ToastUtil;

class PraiseSuccessListener2 implements Response.Listener<String> {

    final VideoCommentActivity activity;

    PraiseSuccessListener2(VideoCommentActivity videoCommentActivity) {
        activity = videoCommentActivity;
    }

    @Override
    public void onResponse(String response) {
        Boolean parserResult;
        parserResult = activity.supportApi.parsePraise(response);
        if (parserResult) {
            activity.supportState = "1";
            activity.supportResult = "1";
            activity.zanButton.setBackgroundResource(R.drawable.zan_click);
        } else {
            ToastUtil.showToast(MyApplication.getAppContext(), "点赞失败");
        }
    }
}
