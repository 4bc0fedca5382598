package com.lordaria.yiaclient.activity.register;

import android.widget.CompoundButton;

class RegisterCheckListener implements CompoundButton.OnCheckedChangeListener {
	final RegisterActivity activity;

	RegisterCheckListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Keeps the agreement box in the state the user chose; registering checks it.
		activity.agreeCheck.setChecked(isChecked);
	}
}
