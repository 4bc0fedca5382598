/*
 * Trims the nickname field after each edit whenever TimeFormatter.isWithinLength reports it is
 * over 30.
 */
package com.lordaria.yiaclient.activity.register;

import android.text.Editable;
import android.text.TextWatcher;

import com.lordaria.client.util.TimeFormatter;

/**
 * Keeps the nickname within 30 length units (昵称长度在4-30之间) by removing what was typed
 * beyond it.
 */
class NicknameWatcher implements TextWatcher {
	final YirenRegistSetupThreeActivity activity;

	NicknameWatcher(YirenRegistSetupThreeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable editable) {
		// Deleting the character before the cursor changes the text again, which calls this
		// watcher again. Removal therefore repeats until the text fits.
		if (!TimeFormatter.isWithinLength(editable + "", 30)) {
			int end = activity.nicknameEdit.getSelectionEnd();
			editable.delete(end - 1, end);
		}
	}
}
