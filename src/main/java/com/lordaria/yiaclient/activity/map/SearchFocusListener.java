/*
 * Hides the suggestion list of ChooseAddressActivity when a focus change leaves the search box
 * unfocused. It checks the box itself rather than the hasFocus argument.
 */
package com.lordaria.yiaclient.activity.map;

import android.view.View;

class SearchFocusListener implements View.OnFocusChangeListener {

	final ChooseAddressActivity activity;
	
	SearchFocusListener(ChooseAddressActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		if(!activity.searchEditText.hasFocus()) {
			
			activity.suggestionListView.setVisibility(View.GONE);
		}

	}

}
