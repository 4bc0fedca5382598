/*
 * Turns pushed broadcasts into app launches. For action 10001 it reads the byte payload as JSON
 * and starts SplashActivity in a new task. It passes the "i" value as yqid when "t" is "yq", or as
 * jobid when "t" is "bm". Other actions and a null payload are ignored; a payload that isn't JSON,
 * or that lacks a needed key, is logged and starts nothing.
 */
package com.lordaria.client.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lordaria.client.util.LogUtil;
import com.lordaria.yiaclient.activity.SplashActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class GetuiReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        LogUtil.log("hello", bundle.getInt("action"));
        switch (bundle.getInt("action")) {
            case 10001:
                // 获取透传数据
                byte[] payload = bundle.getByteArray("payload");

                if (payload != null) {
                    // The bytes are decoded with the platform's default charset.
                    String data = new String(payload);

                    try {
                        JSONObject dataJSON = new JSONObject(data);
                        String t = dataJSON.getString("t");
                        Intent intent1 = new Intent(context, SplashActivity.class);
                        // A receiver's context has no activity task, so this flag is needed to
                        // start an activity from it.
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        LogUtil.log("yqid", data);
                        if (t.equals("yq")) {
                            String i = dataJSON.getString("i");
                            LogUtil.log("yqid---", i);
                            intent1.putExtra("yqid", i);
                        } else if (t.equals("bm")) {
                            String i = dataJSON.getString("i");
                            LogUtil.log("jobid---", i);
                            intent1.putExtra("jobid", i);
                        }
                        // Reached for any value of "t"; values other than "yq" and "bm" open
                        // SplashActivity with neither extra.
                        context.startActivity(intent1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    LogUtil.log("hello", data);
                }
                break;

            default:
                break;
        }
    }
}
