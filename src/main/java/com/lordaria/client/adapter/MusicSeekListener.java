/*
 * Forwards a seek from the music view to the bound player service, passing the view's progress
 * value straight through as the seek target.
 */
package com.lordaria.client.adapter;

import com.lordaria.client.views.MyMusicView2.OnSeekListener;

class MusicSeekListener implements OnSeekListener {

	final DynamicFragmentAdapter adapter;

	MusicSeekListener(DynamicFragmentAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onSeek(int progress) {
		adapter.playerService.seekTo(progress);
	}

}
