package com.lordaria.yiaclient.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * The commit button is enabled only while both the phone number (11 digits) and the check code are
 * filled in.
 */
class CheckCodeTextWatcher implements TextWatcher {
    final FindPasswordActivity activity;

    CheckCodeTextWatcher(FindPasswordActivity activity) {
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
        activity.commitButton.setEnabled(!TextUtils.isEmpty(s.toString().trim())
                && activity.phoneEdit.getText().toString().trim().length() == 11);
    }
}
