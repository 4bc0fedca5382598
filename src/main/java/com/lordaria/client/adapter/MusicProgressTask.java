/*
 * Timer task that asks the adapter to send a progress update for the playing row, but only while
 * its MediaPlayer plays and the adapter's playing flag is false.
 */
package com.lordaria.client.adapter;

import java.util.TimerTask;

class MusicProgressTask extends TimerTask {

	final DynamicFragmentAdapter adapter;

	MusicProgressTask(DynamicFragmentAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		if (adapter.mediaPlayer.isPlaying() && !adapter.playing) {
			adapter.sendProgressMessage(adapter.playingView);
		}
	}

}
