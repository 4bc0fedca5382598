package com.lordaria.yiaclient.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * WeChat pay result for a tip: "0" and "-1" open the result page (paid / failed), "-2" (cancelled)
 * only shows a toast.
 */
class DashangPayReceiver extends BroadcastReceiver {
    final DashangDetailActivity activity;

    DashangPayReceiver(DashangDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String errCode = intent.getStringExtra("wx_errcode");
        if ("0".equals(errCode)) {
            activity.showRechargeResult(true);
        } else if ("-1".equals(errCode)) {
            activity.showRechargeResult(false);
        } else if ("-2".equals(errCode)) {
            Toast.makeText(activity, "支付取消", Toast.LENGTH_SHORT).show();
        }
    }
}
