/*
 * Limits text in InputTextEditorActivity's input box to the activity's maxLength by checking the
 * text after each edit. When the text is too long, it cuts characters at the cursor, puts the text
 * back with the cursor restored, and refreshes the count label. Only afterTextChanged does any
 * work.
 */
package com.lordaria.yiaclient.activity.job;

import android.text.Editable;
import android.text.TextWatcher;

import com.lordaria.client.util.LogUtil;
import com.lordaria.client.util.TimeFormatter;

class InputLimitWatcher implements TextWatcher {
	final InputTextEditorActivity activity;
	private int selStart;// 光标开始位置
	private int selEnd;// 光标结束位置

	InputLimitWatcher(InputTextEditorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable editable) {
		// 字段长度限制
		LogUtil.debug("输入框修改后",editable);
		// The cursor range is read before the delete, because the delete offsets are based on it.
		selStart = activity.inputEditText.getSelectionStart();
		selEnd = activity.inputEditText.getSelectionEnd();
		if (!TimeFormatter.isWithinLength(editable + "", activity.maxLength)) {
			// Removes from one character before the selection start up to the selection end; with
			// the cursor at 5 and no selection, only the character at index 4 goes.
			editable.delete(selStart - 1, selEnd);
			// Kept before setText because setText moves the cursor, and this value puts it back.
			int tempSelection = selEnd;
			activity.inputEditText.setText(editable);
			activity.inputEditText.setSelection(tempSelection);
			activity.countTextView.setText(TimeFormatter.getTextLength(editable+"")
					+ "/" + activity.maxLength);
		}
	}
}
