package com.lordaria.yiaclient.activity;

import com.android.volley.Response;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.util.ToastUtil;

/**
 * Answer to saving the chosen labels: success closes the screen with RESULT_OK,
 * failure keeps it open.
 */
class SaveLabelsCallback implements Response.Listener<String> {
    final ChooseLableActivity activity;

    SaveLabelsCallback(ChooseLableActivity activity) {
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
