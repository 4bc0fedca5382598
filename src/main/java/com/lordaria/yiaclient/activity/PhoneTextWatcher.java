package com.lordaria.yiaclient.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button while the phone field has text, and enables "commit" once an 11-digit
 * phone and a check code are entered.
 */
class PhoneTextWatcher implements TextWatcher {
    final FindPasswordActivity activity;

    PhoneTextWatcher(FindPasswordActivity activity) {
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
        String phone = s.toString().trim();
        activity.deleteView.setVisibility(phone.length() > 0 ? View.VISIBLE : View.GONE);
        activity.commitButton.setEnabled(phone.length() == 11
                && !TextUtils.isEmpty(activity.checkCodeEdit.getText().toString().trim()));
    }
}
