package com.lordaria.client.util.player;

/**
 * Events of an {@link AudioPlayer}, called on the main thread.
 */
public interface AudioPlayerListener {

	/** Playback ended: stopped, or played to the end. */
	void onStop(AudioPlayer player);

	/** Playback failed (the file could not be read or its format is not supported). */
	void onPlaybackError(AudioPlayer player);

	/** A clip is playing from its URL and has no local copy yet: the owner may download it. */
	void onReady(AudioPlayer player);

	/** One progress tick while a remote clip buffers. */
	void onProgress(AudioPlayer player);
}
