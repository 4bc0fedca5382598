/*
 * Passes the music view's seek progress straight to the bound player service's seekTo.
 */
package com.lordaria.client.adapter;

import com.lordaria.client.views.MyMusicView2;

class MusicSeekListener2 implements MyMusicView2.OnSeekListener {

	final ActorHomeFragmentAdapter owner;
	
	MusicSeekListener2(ActorHomeFragmentAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onSeek(int progress) {
		owner.playerService.seekTo(progress);	
	}

}
