package com.lordaria.yiaclient.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The create button is usable only while the shortcut name is not blank.
 */
class ShortcutNameWatcher implements TextWatcher {
	final CreateShortcutActivity activity;

	ShortcutNameWatcher(CreateShortcutActivity activity) {
		this.activity = activity;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		activity.createButton.setEnabled(s.toString().trim().length() > 0);
	}
}
