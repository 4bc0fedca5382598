/*
 * Stacks a VideoView, a cover ImageView and a VideoControlView in one black frame. The view itself
 * listens for prepare, completion and seek-bar changes. Loading takes two steps: setVideoUrl
 * stores the URL and clears the flags, then prepare hands it to the VideoView. onPrepared then
 * marks the video ready and starts it when autoPlay is set. During playback the tick runnable
 * refreshes the seek bar and time every 500 ms, and pause, completion and detaching stop it.
 */
package com.lordaria.client.views.videoview;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.VideoView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * A video player: a VideoView under a cover image, with VideoControlView on top (play/pause,
 * seek, fullscreen, back, settings). setVideoUrl(url).prepare() starts loading; with auto play
 * on, playback starts once prepared, otherwise on the play button.
 */
public class MyVideoView extends FrameLayout implements MediaPlayer.OnPreparedListener,
		MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener {

	/** Set once the current video is prepared; play and pause only act after that. */
	public boolean prepared = false;

	public interface OnPlayerListener {
		void onPlay(boolean play);
	}

	public interface FullscreenListener {
		void onFullscreenToggle(Boolean fullscreen);
	}

	/** Plays and pauses the video from a screen's life cycle. */
	public class PlaybackController {
		public void play() {
			start();
		}

		public void pause() {
			MyVideoView.this.pause();
		}
	}

	private final VideoView video;
	private final ImageView cover;
	private final VideoControlView controls;
	private final PlaybackController controller = new PlaybackController();
	/**
	 * Created on the thread that builds the view and used only to repeat tick.
	 */
	private final Handler handler = new Handler();
	private String videoUrl;
	private boolean autoPlay = true;
	/**
	 * Set once the URI has gone to the VideoView. It stops prepare from loading twice and tells
	 * start whether it must load first.
	 */
	private boolean loading;
	private boolean fullscreen;
	/**
	 * Saved when fullscreen begins so the earlier height can be restored.
	 */
	private ViewGroup.LayoutParams normalParams;
	private int normalHeight;
	private OnPlayerListener playerListener;
	private FullscreenListener fullscreenListener;
	private MediaPlayer.OnCompletionListener completionListener;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			if (prepared) showProgress();
			// Re-posts itself every 500 ms until removed, and only waits while nothing is
			// prepared.
			handler.postDelayed(this, 500);
		}
	};

	public MyVideoView(Context context) {
		this(context, null);
	}

	public MyVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.BLACK);
		video = new VideoView(context);
		video.setOnPreparedListener(this);
		video.setOnCompletionListener(this);
		// The order of addView sets the stacking: video at the bottom, cover over it, controls on
		// top.
		addView(video, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		cover = new ImageView(context);
		cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		controls = new VideoControlView(context);
		addView(controls, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		controls.seekBar.setOnSeekBarChangeListener(this);
		controls.playButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles on the VideoView's own playing state rather than on a flag kept here.
				if (video.isPlaying()) pause();
				else start();
			}
		});
		controls.fullscreenButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setFullscreen(!fullscreen);
			}
		});
	}

	public void setAutoPlay(boolean autoPlay) {
		this.autoPlay = autoPlay;
	}

	public void setVideoInfo(String info) {
		controls.titleText.setText(info);
	}

	public void setCoverUrl(String url) {
		if (url != null) ImageLoader.getInstance().displayImage(url, cover);
	}

	public MyVideoView setVideoUrl(String url) {
		this.videoUrl = url;
		// A new URL needs a new prepare, so both flags are cleared; the VideoView is not touched
		// until prepare runs.
		prepared = false;
		loading = false;
		return this;
	}

	/** Starts loading the video set by setVideoUrl. */
	public void prepare() {
		// With no URL, or a load already under way, there is nothing to do.
		if (videoUrl == null || loading) return;
		loading = true;
		prepared = false;
		video.setVideoURI(Uri.parse(videoUrl));
	}

	public PlaybackController getPlaybackController() {
		return controller;
	}

	public void setOnPlayerListener(OnPlayerListener l) {
		playerListener = l;
	}

	public void setControlListener(VideoControlView.VideoControlListener l) {
		controls.setListener(l);
	}

	public void setVideoStateListener(FullscreenListener l) {
		fullscreenListener = l;
	}

	public void setMediaController(MediaController mediaController) {
		// Hides the built-in overlay while the given MediaController drives the VideoView.
		controls.setVisibility(GONE);
		video.setMediaController(mediaController);
	}

	public void setVideoURI(Uri uri) {
		videoUrl = uri.toString();
		// Unlike setVideoUrl this loads at once, so a later start plays without another prepare.
		loading = true;
		prepared = false;
		video.setVideoURI(uri);
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
		completionListener = l;
	}

	/** Plays; loads the video first when that has not been done. */
	public void start() {
		// The cover is hidden even when this call only begins loading.
		cover.setVisibility(GONE);
		if (!loading) {
			// Forced on so that onPrepared starts playback once loading ends.
			autoPlay = true;
			prepare();
			return;
		}
		video.start();
		// The button label changes here, in pause and in onCompletion.
		controls.playButton.setText("暂停");
		// Removing the callback first keeps repeated starts from running two tick chains.
		handler.removeCallbacks(tick);
		handler.post(tick);
		if (playerListener != null) playerListener.onPlay(true);
	}

	public void pause() {
		video.pause();
		controls.playButton.setText("播放");
		handler.removeCallbacks(tick);
		if (playerListener != null) playerListener.onPlay(false);
	}

	private void setFullscreen(boolean on) {
		fullscreen = on;
		if (on) {
			// The same LayoutParams object is edited now and restored later, so only its height
			// changes; for example, 600 px becomes MATCH_PARENT and then 600 again.
			normalParams = getLayoutParams();
			normalHeight = normalParams.height;
			ViewGroup.LayoutParams lp = getLayoutParams();
			lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
			setLayoutParams(lp);
		} else if (normalParams != null) {
			normalParams.height = normalHeight;
			setLayoutParams(normalParams);
		}
		controls.fullscreenButton.setText(on ? "退出全屏" : "全屏");
		if (fullscreenListener != null) fullscreenListener.onFullscreenToggle(on);
	}

	private void showProgress() {
		int pos = video.getCurrentPosition(), dur = video.getDuration();
		// getDuration can be -1 before playback is possible, and the clamp keeps the seek bar's
		// maximum non-negative.
		controls.seekBar.setMax(Math.max(dur, 0));
		controls.seekBar.setProgress(pos);
		controls.timeText.setText(format(pos) + "/" + format(dur));
	}

	private static String format(int millis) {
		// Formats whole seconds as mm:ss: 125000 ms gives 02:05 and a negative value gives 00:00.
		// Minutes are not capped at 59.
		int s = Math.max(millis, 0) / 1000;
		return String.format("%02d:%02d", s / 60, s % 60);
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		prepared = true;
		showProgress();
		// Without autoPlay the video waits for the play button.
		if (autoPlay) start();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Resets the button and stops ticking before passing the event on to the outside listener.
		controls.playButton.setText("播放");
		handler.removeCallbacks(tick);
		if (playerListener != null) playerListener.onPlay(false);
		if (completionListener != null) completionListener.onCompletion(mp);
	}

	@Override
	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		// Only drags by the user seek; the setProgress calls from showProgress also arrive here,
		// with fromUser false.
		if (fromUser && prepared) video.seekTo(progress);
	}

	@Override
	public void onStartTrackingTouch(SeekBar bar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar bar) {
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the tick loop so it does not keep posting after the view leaves the window.
		handler.removeCallbacks(tick);
		super.onDetachedFromWindow();
	}
}
