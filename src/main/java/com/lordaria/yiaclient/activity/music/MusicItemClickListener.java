/*
 * Click handler for the local music list that posts the MusicInfo at the tapped position on the
 * default EventBus, where UploadMusicActivity's MusicInfo subscriber receives it. The list screen
 * then closes.
 */
package com.lordaria.yiaclient.activity.music;

import android.view.View;
import android.widget.AdapterView;

import com.lordaria.client.util.MusicLoader.MusicInfo;

import de.greenrobot.event.EventBus;

class MusicItemClickListener implements AdapterView.OnItemClickListener {

	final LocalMusicLoadTask task;

	MusicItemClickListener(LocalMusicLoadTask task) {
		this.task = task;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MusicInfo musicInfo = task.owner.musicLoader.getMusicInfos().get(position);
		EventBus.getDefault().post(musicInfo);
		task.owner.finish();
	}
}
