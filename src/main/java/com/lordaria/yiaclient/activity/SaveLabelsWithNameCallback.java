package com.lordaria.yiaclient.activity;

import com.android.volley.Response;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.util.ToastUtil;

/**
 * Answer to saving the chosen labels with their paid order: success closes the screen with RESULT_OK,
 * failure keeps it open.
 */
class SaveLabelsWithNameCallback implements Response.Listener<String> {
    final ChooseLableActivity activity;

    SaveLabelsWithNameCallback(ChooseLableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        if (activity.labelService.isSuccess(response)) {
            ToastUtil.show(MyApplication.getAppContext(), "保存成功");
            activity.setResult(ChooseLableActivity.RESULT_OK);
            activity.finish();
        } else {
            ToastUtil.show(MyApplication.getAppContext(), "保存失败");
        }
    }
}
