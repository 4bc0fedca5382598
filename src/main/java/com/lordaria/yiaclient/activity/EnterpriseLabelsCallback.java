package com.lordaria.yiaclient.activity;

import com.android.volley.Response;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.util.ToastUtil;

/**
 * The enterprise's saved training categories: they become the chosen labels, then the category
 * list is fetched.
 */
class EnterpriseLabelsCallback implements Response.Listener<String> {
    final ChooseLableActivity activity;

    EnterpriseLabelsCallback(ChooseLableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        if (activity.labelService.isSuccess(response)) {
            activity.parseLabels(response, activity.labelService);
        } else {
            ToastUtil.show(MyApplication.getAppContext(), "培训类别加载失败");
        }
    }
}
