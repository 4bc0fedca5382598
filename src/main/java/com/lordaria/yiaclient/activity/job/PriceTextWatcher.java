/*
 * Checks the price field as it is typed and keeps the total text equal to the price minus the
 * coupon value, never below zero.
 */
package com.lordaria.yiaclient.activity.job;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.lordaria.client.util.ToastUtil;

class PriceTextWatcher implements TextWatcher {

    ModifyInvitationActivity activity;

    PriceTextWatcher(ModifyInvitationActivity a) {
        activity = a;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!TextUtils.isEmpty(s)) {
            // The text must be digits only, since parseInt is called on it directly.
            int price = Integer.parseInt(s.toString());
            if (price > 10000) {
                ToastUtil.showWarning(activity, "演出费用不可大于一万元");
                // Above 10000, the field is reset to the last accepted price held in pendingCount.
                // Setting the text runs this watcher again with that value.
                activity.priceInput.setText(activity.pendingCount + "");
            } else {
                activity.pendingCount = price;
                // With couponValue 30, a price of 100 shows 70 and a price of 20 shows 0.
                if (price > activity.couponValue) {
                    activity.totalText.setText(price - activity.couponValue + "");
                } else {
                    activity.totalText.setText("0");
                }
            }
        } else {
            activity.totalText.setText("");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
