/*
 * Caps the work detail text at 2000 characters and shows the current length in textCountView.
 * Every text change also calls refreshState on the activity.
 */
package com.lordaria.yiaclient.activity.job;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.animation.ScaleAnimation;

class WorkDetailTextWatcher implements TextWatcher {
	final SendRecruitingWorkDetailActivity activity;
	
	WorkDetailTextWatcher(SendRecruitingWorkDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		Editable editable = activity.contentEdit.getText();
		int lengthOfEdt = editable.length();
		// Text longer than 2000 characters is cut to its first 2000. setText fires this watcher
		// again, and that pass only updates the count. The cursor goes back to its old place,
		// clamped to the new length, so a cursor at 2005 ends at 2000.
		if (lengthOfEdt > 2000) {
			int selEndIndex = Selection.getSelectionEnd(editable);
			String str = editable.toString();
			String newStr = str.substring(0, 2000);
			activity.contentEdit.setText(newStr);
			editable = activity.contentEdit.getText();

			int newLen = editable.length();
			if (selEndIndex > newLen) {
				selEndIndex = editable.length();
			}
			Selection.setSelection(editable, selEndIndex);

			// A one-second scale pulse on the counter marks that the text was cut.
			ScaleAnimation animation = new ScaleAnimation(1, 1.02f, 1, 1.02f);
			animation.setDuration(1000);
            activity.textCountView.startAnimation(animation);
		}

		activity.textCountView.setText(editable.length() + "");
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		activity.refreshState();
	}

}
