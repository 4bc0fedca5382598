/*
 * Joins the values in the selection map into the target TextView when confirm is clicked, then
 * dismisses the dialog.
 */
package com.lordaria.yiaclient.activity.register;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import java.util.Map;

/**
 * Writes the value chosen on the dialog's wheel into the target text, then closes the dialog.
 */
class ConfirmClickListener implements View.OnClickListener {
	final RegisterYirenGuideSetupTwoActivity activity;
	final Map selections;
	final TextView target;
	final Dialog dialog;

	ConfirmClickListener(RegisterYirenGuideSetupTwoActivity activity, Map selections, TextView target, Dialog dialog) {
		this.activity = activity;
		this.selections = selections;
		this.target = target;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		StringBuilder builder = new StringBuilder();
		// Values are appended in the map's own iteration order with no separator. For example,
		// values "A" then "B" give "AB", and an empty map sets empty text.
		for (Object value : selections.values()) {
			builder.append(value);
		}
		target.setText(builder.toString());
		dialog.dismiss();
	}
}
