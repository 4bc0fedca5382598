package com.lordaria.yiaclient.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;

/**
 * Applies the options chosen in the dialog: several wheels are joined with "-". The text row shows
 * the value, it goes into the upload map under the field name, and the dialog closes. Nothing
 * chosen leaves the row as it was.
 */
class OptionConfirmListener implements View.OnClickListener {
	final GziliaoActivity activity;
	final HashMap<String, String> result;
	final TextView targetText;
	final String field;
	final Dialog dialog;

	OptionConfirmListener(GziliaoActivity activity, HashMap<String, String> result, TextView targetText, String field,
			Dialog dialog) {
		this.activity = activity;
		this.result = result;
		this.targetText = targetText;
		this.field = field;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		StringBuilder value = new StringBuilder();
		for (String part : result.values()) {
			if (value.length() > 0) {
				value.append("-");
			}
			value.append(part);
		}
		if (value.length() > 0 && !value.toString().equals(targetText.getText().toString())) {
			targetText.setText(value.toString());
			activity.params.put(field, value.toString());
			activity.dataChanged = true;
		}
		dialog.dismiss();
	}
}
