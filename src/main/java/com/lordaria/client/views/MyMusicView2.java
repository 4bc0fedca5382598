package com.lordaria.client.views;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * A music card: cover, song name and singer, a play/pause button, a seek bar with the time, and
 * a like button. List rows report taps with their position (OnPlaybackListener); a detail page
 * lets the view keep its own play state (OnPlayerListener).
 */
public class MyMusicView2 extends LinearLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

	public interface OnPlaybackListener {
		/** The user started dragging the seek bar. */
		void onScrollStart();

		/** The user let go of the seek bar. */
		void onScrollStop();

		/** The play button of the row at this position was tapped. */
		void onPlayClick(int position);
	}

	public interface OnSeekListener {
		/** The user dragged the seek bar to this many milliseconds. */
		void onSeek(int progress);
	}

	public interface OnPlayerListener {
		/** True to play, false to pause. */
		void onPlay(boolean play);
	}

	public interface OnMusicLikeListener {
		void onLike(boolean liked);
	}

	private final ImageView cover;
	private final TextView songName;
	private final TextView singer;
	private final ImageView playButton;
	private final SeekBar seekBar;
	private final TextView timeText;
	private final TextView likeButton;
	private final LinearLayout controls;
	private int position;
	private int duration;
	private boolean playing;
	private boolean liked;
	private OnPlaybackListener playListener;
	private OnSeekListener seekListener;
	private OnPlayerListener playerListener;
	private OnMusicLikeListener likeListener;

	public MyMusicView2(Context context) {
		this(context, null);
	}

	public MyMusicView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setBackgroundColor(0xFFF2F2F2);
		int pad = dp(6);
		setPadding(pad, pad, pad, pad);

		cover = new ImageView(context);
		cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
		cover.setBackgroundColor(Color.LTGRAY);
		addView(cover, new LayoutParams(dp(56), dp(56)));

		LinearLayout middle = new LinearLayout(context);
		middle.setOrientation(VERTICAL);
		middle.setPadding(pad, 0, pad, 0);
		songName = new TextView(context);
		songName.setTextColor(Color.BLACK);
		songName.setSingleLine(true);
		singer = new TextView(context);
		singer.setTextColor(Color.DKGRAY);
		singer.setSingleLine(true);
		middle.addView(songName);
		middle.addView(singer);
		controls = new LinearLayout(context);
		controls.setGravity(Gravity.CENTER_VERTICAL);
		seekBar = new SeekBar(context);
		seekBar.setOnSeekBarChangeListener(this);
		timeText = new TextView(context);
		timeText.setTextColor(Color.DKGRAY);
		controls.addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		controls.addView(timeText);
		middle.addView(controls);
		addView(middle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

		playButton = new ImageView(context);
		playButton.setOnClickListener(this);
		addView(playButton, new LayoutParams(dp(36), dp(36)));
		likeButton = new TextView(context);
		likeButton.setText("收藏");
		likeButton.setPadding(pad, pad, pad, pad);
		likeButton.setOnClickListener(this);
		addView(likeButton);
		showTime(0);
		setPlaying(false);
	}

	private int dp(int v) {
		return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
	}

	public void setSongName(String name) {
		songName.setText(name);
	}

	public void setSinger(String name) {
		singer.setText(name);
	}

	public void setCover(Uri uri) {
		cover.setImageDrawable(null);
		if (uri != null) ImageLoader.getInstance().displayImage(uri.toString(), cover);
	}

	/** Shows or hides the play button and seek bar. */
	public void setShowControl(boolean show) {
		playButton.setVisibility(show ? VISIBLE : GONE);
		controls.setVisibility(show ? VISIBLE : GONE);
	}

	/** The row position reported to the OnPlaybackListener. */
	public void setPosition(int position) {
		this.position = position;
	}

	public void setPlaying(boolean playing) {
		this.playing = playing;
		playButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
	}

	/** Length of the music in milliseconds. */
	public void setDuration(int duration) {
		this.duration = duration;
		seekBar.setMax(Math.max(duration, 0));
		showTime(seekBar.getProgress());
	}

	/** Milliseconds played. */
	public void setCurrentPosition(int millis) {
		seekBar.setProgress(millis);
		showTime(millis);
	}

	/** Back to the idle look: not playing, at the start. */
	public void reset() {
		setPlaying(false);
		seekBar.setProgress(0);
		showTime(0);
	}

	public void setPlayListener(OnPlaybackListener l) {
		playListener = l;
	}

	public void setSeekListener(OnSeekListener l) {
		seekListener = l;
	}

	public void setOnPlayerListener(OnPlayerListener l) {
		playerListener = l;
	}

	public void setOnMusicLikeListener(OnMusicLikeListener l) {
		likeListener = l;
	}

	private void showTime(int millis) {
		timeText.setText(format(millis) + "/" + format(duration));
	}

	private static String format(int millis) {
		int s = Math.max(millis, 0) / 1000;
		return String.format("%02d:%02d", s / 60, s % 60);
	}

	@Override
	public void onClick(View v) {
		if (v == playButton) {
			if (playListener != null) playListener.onPlayClick(position);
			if (playerListener != null) {
				setPlaying(!playing);
				playerListener.onPlay(playing);
			}
		} else if (v == likeButton) {
			liked = !liked;
			likeButton.setText(liked ? "已收藏" : "收藏");
			if (likeListener != null) likeListener.onLike(liked);
		}
	}

	@Override
	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		if (fromUser) showTime(progress);
	}

	@Override
	public void onStartTrackingTouch(SeekBar bar) {
		if (playListener != null) playListener.onScrollStart();
	}

	@Override
	public void onStopTrackingTouch(SeekBar bar) {
		if (seekListener != null) seekListener.onSeek(bar.getProgress());
		if (playListener != null) playListener.onScrollStop();
	}
}
