package com.lordaria.yiaclient.activity.register;

import android.widget.CompoundButton;

class SetupOneAgreeListener implements CompoundButton.OnCheckedChangeListener {
	final RegisterYirenGuideSetupOneActivity activity;

	SetupOneAgreeListener(RegisterYirenGuideSetupOneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Keeps the agreement box in the state the user chose; the go button checks it.
		activity.agreeCheckBox.setChecked(isChecked);
	}
}
