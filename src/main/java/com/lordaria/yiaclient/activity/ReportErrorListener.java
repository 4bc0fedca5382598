/*
 * Shows the report-failure string when the report request fails at the network level, and unlike
 * ReportResponseListener it leaves the activity open.
 */
package com.lordaria.yiaclient.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.yia.yiayule.R;
import com.lordaria.client.util.ToastUtil;

class ReportErrorListener implements Response.ErrorListener {
    final ReportActivity activity;

    ReportErrorListener(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        ToastUtil.showResToast(activity,
                R.string.report_failure);
    }
}
