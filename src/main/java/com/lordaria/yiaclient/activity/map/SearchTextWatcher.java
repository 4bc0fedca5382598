/*
 * Starts a suggestion search in ChooseAddressActivity with the whole box text on every change; the
 * before and after callbacks do nothing. Blank text makes search hide the list instead of sending
 * a request.
 */
package com.lordaria.yiaclient.activity.map;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {

	final ChooseAddressActivity activity;
	
	SearchTextWatcher(ChooseAddressActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		activity.search(s.toString());

	}

}
