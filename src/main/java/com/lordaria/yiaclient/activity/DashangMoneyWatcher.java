package com.lordaria.yiaclient.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The tip amount: at most two decimals, a leading "." becomes "0.", and the pay button is enabled
 * only while an amount is entered.
 */
class DashangMoneyWatcher implements TextWatcher {
    final DashangActivity activity;

    DashangMoneyWatcher(DashangActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        int dot = text.indexOf('.');
        if (dot == 0) {
            s.insert(0, "0");
            return;
        }
        if (dot > 0 && text.length() - dot - 1 > 2) {
            s.delete(dot + 3, text.length());
            return;
        }
        activity.btnPay.setEnabled(text.trim().length() > 0);
    }
}
