package com.lordaria.client.util;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Cuts an EditText's text back to maxLen characters while typing, keeping the cursor; also
 * measures nickname lengths (a Chinese character counts 1, an ASCII character 1/2, rounded).
 */
public class MaxLengthWatcher implements TextWatcher {
	private int maxLen;
	private EditText editText;

	public MaxLengthWatcher() {
	}

	public MaxLengthWatcher(EditText editText, int maxLen) {
		this.editText = editText;
		this.maxLen = maxLen;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (editText == null) {
			return;
		}
		Editable editable = editText.getText();
		if (editable.length() > maxLen) {
			int selEnd = Selection.getSelectionEnd(editable);
			editText.setText(editable.toString().substring(0, maxLen));
			editable = editText.getText();
			Selection.setSelection(editable, Math.min(selEnd, editable.length()));
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	public long calculateLength(String text) {
		double len = 0;
		for (int i = 0; i < text.length(); i++) {
			len += text.charAt(i) < 128 ? 0.5 : 1;
		}
		return Math.round(len);
	}

	public long getLength(String text) {
		return calculateLength(text);
	}

	public long calcLength(String text) {
		return calculateLength(text);
	}

	public long count(String text) {
		return calculateLength(text);
	}

	/** Characters left of max (negative when over). */
	public static int getRemaining(String text, int max) {
		return max - text.length();
	}
}
