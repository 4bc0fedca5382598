/*
 * Header avatar click handler that delegates to openHomePage, which applies that method's user
 * checks.
 */
package com.lordaria.client.adapter;

import android.view.View;

class AvatarClickListener2 implements View.OnClickListener {
	final StarAudioDetailAdapter adapter;

	AvatarClickListener2(StarAudioDetailAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		adapter.openHomePage();
	}
}
