/*
 * Click listener that finishes the AddressSuggestActivity it was built with.
 */
package com.lordaria.yiaclient.activity.map;

import android.view.View;

class BackClickListener implements  View.OnClickListener{

	final AddressSuggestActivity activity;
	
	BackClickListener(AddressSuggestActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	
	}

}
