package com.lordaria.yiaclient.activity;

import com.android.volley.Response;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.util.ToastUtil;

/**
 * The personal user's chosen labels: parsed like the enterprise ones, or a failure toast.
 */
class PersonalLabelsCallback implements Response.Listener<String> {
    final ChooseLableActivity activity;

    PersonalLabelsCallback(ChooseLableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        if (activity.labelService.isSuccess(response)) {
            activity.parseLabels(response, activity.labelService);
        } else {
            ToastUtil.show(MyApplication.getAppContext(), "标签加载失败");
        }
    }
}
