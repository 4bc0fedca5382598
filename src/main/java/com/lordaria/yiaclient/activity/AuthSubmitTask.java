package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.lordaria.client.util.ToastUtil;

import de.greenrobot.event.EventBus;

/**
 * Free first label: submits the authentication data (gender, city a, city b, type, sub type,
 * invitation code, photo path, fee zone) without payment, then saves the chosen label and shows the result page.
 */
class AuthSubmitTask extends AsyncTask<String, Void, Boolean> {
    final ChooseLableActivity activity;

    AuthSubmitTask(ChooseLableActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        activity.progressDialog.setMessage("正在提交认证信息...");
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();
    }

    @Override
    protected Boolean doInBackground(String... p) {
        return activity.labelService.submitAuthInfo(p[0], p[1], p[2], p[3], p[4], p[5], p[6], p[7]);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        activity.progressDialog.dismiss();
        if (result != null && result) {
            activity.saveLabelsWithName("");
            EventBus.getDefault().post("AUTH_UPLOAD_SUCCESS");
            Intent intent = new Intent(activity, LablePayResultActivity.class);
            intent.putExtra("result", true);
            intent.putExtra("isFirst", true);
            activity.startActivity(intent);
            activity.finish();
        } else {
            ToastUtil.show(activity, "认证信息提交失败，请稍后再试");
        }
    }
}
