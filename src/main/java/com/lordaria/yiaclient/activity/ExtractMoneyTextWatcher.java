package com.lordaria.yiaclient.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * While the withdrawal amount is typed, the amount that arrives is shown: the fee is 5%, at least
 * 11 yuan, the same rule the submission uses.
 */
class ExtractMoneyTextWatcher implements TextWatcher {
    final ExtractMoneyActivity activity;

    ExtractMoneyTextWatcher(ExtractMoneyActivity activity) {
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
        String text = s.toString().trim();
        if (text.length() == 0) {
            activity.realMoneyText.setText("");
            return;
        }
        int input;
        try {
            input = Integer.parseInt(text);
        } catch (NumberFormatException e) {
            activity.realMoneyText.setText("");
            return;
        }
        int poundage = (int) (input * 0.05f);
        if (poundage <= 11) {
            poundage = 11;
        }
        activity.realMoneyText.setText(input > poundage ? (input - poundage) + "" : "0");
    }
}
