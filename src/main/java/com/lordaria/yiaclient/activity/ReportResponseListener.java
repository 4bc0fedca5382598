/*
 * Interprets the report request's response after logging it raw. A JSON "ret" of 2 means success
 * and any other value means failure, and in either case the report activity closes.
 */
package com.lordaria.yiaclient.activity;

import android.text.TextUtils;

import com.android.volley.Response;
import com.yia.yiayule.R;
import com.lordaria.client.util.LogUtil;
import com.lordaria.client.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class ReportResponseListener implements Response.Listener<String> {
    final ReportActivity activity;

    ReportResponseListener(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String s) {
        LogUtil.info(activity.className, "response:" + s);
        JSONObject json;
        try {
            // A null or empty response shows no toast and keeps the activity open.
            if (!TextUtils.isEmpty(s)) {
                json = new JSONObject(s);
                if (json.getInt("ret") == 2) {
                    ToastUtil.showResToast(activity.getApplicationContext(),
                            R.string.report_success);
                } else {
                    ToastUtil.showResToast(activity.getApplicationContext(),
                            R.string.report_failure);
                }
                activity.finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
