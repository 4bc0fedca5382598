package com.lordaria.yiaclient.activity;

import android.view.View;

import com.android.volley.Response;
import com.lordaria.client.api.JobApi;
import com.lordaria.client.util.ToastUtil;

/**
 * Answer to a balance payment. A label order (tag 111) returns 111 to the recharge screen; an
 * invitation payment goes through the result handler; a tip or other payment opens the result
 * screen. A wrong password keeps the screen open and offers a retry.
 */
class PayResponseListener implements Response.Listener<String> {
	final YuePayActivity activity;
	final JobApi jobApi;

	PayResponseListener(YuePayActivity activity, JobApi jobApi) {
		this.activity = activity;
		this.jobApi = jobApi;
	}

	@Override
	public void onResponse(String response) {
		if (jobApi.isSuccess(response)) {
			if (activity.tag == 111) {
				activity.progressDialog.dismiss();
				activity.setResult(111);
				activity.finish();
			} else if (activity.tag == 222) {
				activity.progressDialog.dismiss();
				activity.goToResult(true);
			} else {
				activity.resultHandler.sendEmptyMessage(1);
			}
		} else {
			activity.progressDialog.dismiss();
			ToastUtil.show(activity, "支付失败");
			activity.payLayout.setVisibility(View.GONE);
			activity.retryLayout.setVisibility(View.VISIBLE);
		}
	}
}
