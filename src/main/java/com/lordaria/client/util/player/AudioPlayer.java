package com.lordaria.client.util.player;

import java.io.File;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;

/**
 * Plays one voice clip at a time, from a URL or a local file, through MediaPlayer. The owner's
 * Handler gets {@link #MSG_STOPPED}, {@link #MSG_STARTED}, {@link #MSG_ERROR} or
 * {@link #MSG_UNSUPPORTED}; the listener gets the same events.
 */
public class AudioPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener {

	public static final int MSG_STOPPED = 110;
	public static final int MSG_STARTED = 111;
	public static final int MSG_ERROR = 112;
	public static final int MSG_UNSUPPORTED = 113;

	private final Context context;
	private MediaPlayer mediaPlayer;
	private Handler handler;
	private AudioPlayerListener listener;
	private String path = "";
	private boolean prepared;

	public AudioPlayer(Context context) {
		this.context = context;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void setListener(AudioPlayerListener listener) {
		this.listener = listener;
	}

	public void setPath(String path) {
		this.path = path == null ? "" : path;
	}

	/** The clip set last (playing or not); "" before any. */
	public String getCurrentPath() {
		return path;
	}

	/**
	 * Where the clip of this url, id and change count is played from: its local copy
	 * (cache dir "audio/id_cctimes_name") when that exists, otherwise the url itself.
	 */
	public String buildPath(String url, String id, String cctimes) {
		String name = url.substring(url.lastIndexOf('/') + 1);
		File file = new File(new File(context.getCacheDir(), "audio"), id + "_" + cctimes + "_" + name);
		return file.exists() ? file.getAbsolutePath() : url;
	}

	/** Starts the clip set by setPath; stops whatever played before. */
	public void play() {
		release();
		prepared = false;
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnErrorListener(this);
		mediaPlayer.setOnBufferingUpdateListener(this);
		try {
			mediaPlayer.setDataSource(path);
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			release();
			send(MSG_ERROR);
			if (listener != null) listener.onPlaybackError(this);
		}
	}

	public void stop() {
		if (mediaPlayer == null) return;
		release();
		send(MSG_STOPPED);
		if (listener != null) listener.onStop(this);
	}

	public boolean isPlaying() {
		try {
			return mediaPlayer != null && mediaPlayer.isPlaying();
		} catch (IllegalStateException e) {
			return false;
		}
	}

	/** Milliseconds played, 0 when nothing is prepared. */
	public int getCurrentPosition() {
		return prepared && mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
	}

	/** Length of the clip in milliseconds, 0 when nothing is prepared. */
	public int getDuration() {
		return prepared && mediaPlayer != null ? mediaPlayer.getDuration() : 0;
	}

	/** Milliseconds to whole seconds, rounded up. */
	public int toSeconds(int millis) {
		return (millis + 999) / 1000;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		prepared = true;
		mp.start();
		send(MSG_STARTED);
		if (listener != null && path.startsWith("http")) listener.onReady(this);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		release();
		send(MSG_STOPPED);
		if (listener != null) listener.onStop(this);
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		release();
		send(extra == MediaPlayer.MEDIA_ERROR_UNSUPPORTED || extra == MediaPlayer.MEDIA_ERROR_MALFORMED
				? MSG_UNSUPPORTED : MSG_ERROR);
		if (listener != null) listener.onPlaybackError(this);
		return true;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		if (listener != null) listener.onProgress(this);
	}

	private void release() {
		if (mediaPlayer != null) {
			try {
				mediaPlayer.stop();
			} catch (IllegalStateException ignored) {
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}
		prepared = false;
	}

	private void send(int what) {
		if (handler != null) handler.sendEmptyMessage(what);
	}
}
