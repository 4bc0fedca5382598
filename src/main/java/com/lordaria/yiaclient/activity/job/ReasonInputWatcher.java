/*
 * Caps the reason typed in CancelShowReasonActivity's reasonInput at 140 units, as measured by
 * TimeFormatter.isWithinLength. Each time the text goes over, it deletes one character before the
 * cursor.
 */
package com.lordaria.yiaclient.activity.job;

import android.text.Editable;
import android.text.TextWatcher;

import com.lordaria.client.util.TimeFormatter;

/**
 * Keeps the text within 140 length units by removing what was typed beyond it.
 */
class ReasonInputWatcher implements TextWatcher {
	final CancelShowReasonActivity activity;

	ReasonInputWatcher(CancelShowReasonActivity activity) {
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
		if (!TimeFormatter.isWithinLength(editable + "", 140)) {
			int end = activity.reasonInput.getSelectionEnd();
			// The delete changes the text again, so a paste that overshoots is trimmed one
			// character at a time from the cursor.
			editable.delete(end - 1, end);
		}
	}
}
