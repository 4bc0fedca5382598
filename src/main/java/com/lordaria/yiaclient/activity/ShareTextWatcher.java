package com.lordaria.yiaclient.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the remaining-characters hint under the share text up to date.
 */
class ShareTextWatcher implements TextWatcher {
	final MyShareActivity activity;

	ShareTextWatcher(MyShareActivity activity) {
		this.activity = activity;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		activity.updateTipText();
	}
}
