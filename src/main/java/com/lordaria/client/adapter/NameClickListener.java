/*
 * Click handler attached to the header avatar when no userInfo is set; it delegates to
 * openHomePage.
 */
package com.lordaria.client.adapter;

import android.view.View;

class NameClickListener implements View.OnClickListener {
	final StarAudioDetailAdapter adapter;

	NameClickListener(StarAudioDetailAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		adapter.openHomePage();
	}
}
