/*
 * Handles wallet results on the looper it was created on: message 1000 shows the progress dialog,
 * 0 parses the balance JSON into the balance text and menu label, and 1 opens withdrawal with the
 * first bank card or shows why it cannot.
 */
package com.lordaria.yiaclient.activity.personalpage.wallet;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.lordaria.client.bean.BankCardBean;
import com.lordaria.yiaclient.activity.ExtractMoneyActivity;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息处理器
 */
class WalletHandler extends Handler {

    /**
     * 钱包页
     */
    final WalletActivity activity;

    /**
     * 构造函数
     * 
     * @param activity 钱包页
     */
    WalletHandler(final WalletActivity activity) {
        this.activity = activity;
    }

    /**
     * 处理消息
     * 
     * @param msg 消息
     * @see android.os.Handler#handleMessage(android.os.Message)
     */
    @Override
    public void handleMessage(final Message msg) {
        super.handleMessage(msg);
        JSONObject json;
        switch (msg.what) {
        // 显示加载进度条
        case 1000:
            activity.progressDialog.show();
            break;
        // 显示余额信息
        case 0:
            activity.progressDialog.dismiss();
            try {
                // msg.obj must be a JSON string with "balance" and "hbfee" keys. A missing key
                // throws JSONException, which skips the rest, so a missing "balance" also leaves
                // the label unset.
                String bank = (String) msg.obj;
                json = new JSONObject(bank);
                activity.balance = json.getString("balance");
                if (!activity.balance.equals("")) {
                    activity.balanceText.setText(activity.balance);
                } else {
                    Toast.makeText(activity, "获取余额失败", Toast.LENGTH_SHORT)
                            .show();
                    activity.balanceText.setText("");
                }
                String hbFee = json.getString("hbfee");
                // hbFee is shown with 元 appended, so "12.5" becomes "12.5元"; an empty value or the
                // literal text "null" shows "0元".
                if (!TextUtils.isEmpty(hbFee) && !"null".equals(hbFee))
                	activity.menuAdapter.showLabel(hbFee + "元");
                else
                	activity.menuAdapter.showLabel("0元");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            break;
        // 移除进度条，显示银行卡信息
        case 1:
            activity.progressDialog.dismiss();
            // A null list is reported as a network problem; an empty list means no card is bound.
            if (msg.obj != null) {
                activity.bankCards = (List<BankCardBean>) msg.obj;
                if (activity.bankCards.size() > 0) {
                    Intent intent = new Intent(activity,
                            ExtractMoneyActivity.class);
                    intent.putExtra("bindcard",
                            (Serializable) activity.bankCards.get(0));
                    // balance is whatever the last handled balance message stored, and it is null
                    // if none has been handled yet.
                    intent.putExtra("money", activity.balance);
                    activity.startActivity(intent);
                } else {
                    Toast.makeText(activity, "你还未绑定银行卡", Toast.LENGTH_SHORT)
                            .show();
                }

            } else
                Toast.makeText(activity, "请检查您的网络", Toast.LENGTH_SHORT).show();

            break;

        }

    }

}
