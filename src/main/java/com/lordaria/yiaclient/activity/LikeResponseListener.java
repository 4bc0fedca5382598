/*
 * Applies the Volley reply to a like request. On success it raises and shows the like count, sets
 * the liked flag and switches to the selected icon.
 */
package com.lordaria.yiaclient.activity;

import com.android.volley.Response;
import com.yia.yiayule.R;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.client.util.ToastUtil;

class LikeResponseListener implements Response.Listener<String> {
    final NewVideoDetailActivity activity;

    LikeResponseListener(NewVideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        if (activity.videoPresenter.isSuccess(response)) {
            ToastUtil.showToast(activity, "点赞成功");
            activity.supportCountView.setText(TimeFormatter.formatCount(++activity.supportCount));
            activity.supported = true;
            activity.supportButton.setImageResource(R.drawable.btn_videodetails_like_selected);
        } else {
            // Reads the error code left on the presenter after isSuccess. Code 401 is reported as
            // already liked, and any other failure shows nothing.
            if (activity.videoPresenter.errorCode == 401) {
                ToastUtil.showToast(activity, "您已点过赞");
            }
        }
    }
}
