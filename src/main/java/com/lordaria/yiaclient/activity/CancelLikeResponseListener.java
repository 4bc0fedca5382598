/*
 * Handles the Volley reply to an un-like request on the video detail screen. When the presenter
 * judges the response successful, it clears the liked flag, restores the plain like icon and
 * lowers the shown like count.
 */
package com.lordaria.yiaclient.activity;

import android.util.Log;

import com.android.volley.Response;
import com.yia.yiayule.R;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.client.util.ToastUtil;

class CancelLikeResponseListener implements Response.Listener<String> {
    final NewVideoDetailActivity activity;

    CancelLikeResponseListener(NewVideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        Log.e("---", response);
        if (activity.videoPresenter.isSuccess(response)) {
            ToastUtil.showToast(activity, "取消成功");
            activity.supported = false;
            activity.supportButton.setImageResource(R.drawable.btn_videodetails_like);
            // The pre-decrement updates the shared count before formatting, so 12 becomes 11 and
            // 11 is shown; a failed response leaves everything as it was.
            activity.supportCountView.setText(TimeFormatter.formatCount(--activity.supportCount));
        }
    }
}
