/*
 * Broadcast receiver for the payment screen that reads the "wx_errcode" string extra: "0" shows
 * success, sets result code 8 and finishes the activity, "-1" and "-2" show failure and
 * cancellation toasts, and any other or missing code is ignored.
 */
package com.lordaria.yiaclient.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * 支付结果接收者
 */
class PayResultReceiver extends BroadcastReceiver {

    final PayActivity activity;


    PayResultReceiver(PayActivity activity){
        this.activity = activity;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        String errCode = intent.getStringExtra("wx_errcode");
        if("0".equals(errCode)){
            Toast.makeText(activity,"支付成功",Toast.LENGTH_SHORT).show();
            activity.setResult(8);
            activity.finish();
        }else if("-1".equals(errCode)){
            Toast.makeText(activity,"支付失败",Toast.LENGTH_SHORT).show();
        }else if("-2".equals(errCode)){
            Toast.makeText(activity,"支付取消",Toast.LENGTH_SHORT).show();
        }
    }
}
