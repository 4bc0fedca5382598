/*
 * Shows and controls the playback held by PlayerService, through its binder. onCreate builds the
 * views in code, shows the progress passed in the intent extras and binds the service. Once
 * connected, the tick runnable reads name, singer, play state and progress from the binder every
 * 500 ms while the activity is resumed. The buttons and the end of a seek-bar drag call into the
 * binder, and do nothing until it is connected.
 */
package com.lordaria.client.views;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lordaria.client.service.PlayerService;

/**
 * Full-screen player of the music playing in PlayerService: song and singer, a seek bar with the
 * time, and previous / play-pause / next. Extras "current_position" and "duration" (ms) fill the
 * bar until the service is bound.
 */
public class MusicPlayerActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

	/**
	 * Set on connect and cleared on disconnect; every use checks it for null.
	 */
	private PlayerService.PlayerBinder binder;
	private TextView nameText;
	private TextView actorText;
	private TextView timeText;
	private SeekBar seekBar;
	private Button prevButton;
	private Button playButton;
	private Button nextButton;
	private final Handler handler = new Handler();

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			if (binder != null) {
				nameText.setText(binder.getCurrentName());
				actorText.setText(binder.getCurrentActorName());
				// Anything other than Boolean.TRUE, null included, shows the play label.
				playButton.setText(Boolean.TRUE.equals(binder.isPlaying()) ? "暂停" : "播放");
				showProgress(binder.getCurrentPosition(), binder.getDuration());
			}
			// Reposts itself whether bound or not, so updates start as soon as the binder arrives;
			// only onPause stops the loop.
			handler.postDelayed(this, 500);
		}
	};

	private final ServiceConnection connection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			binder = (PlayerService.PlayerBinder) service;
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			binder = null;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER);
		root.setBackgroundColor(Color.rgb(0x30, 0x30, 0x38));
		nameText = text(root, 20);
		actorText = text(root, 14);
		seekBar = new SeekBar(this);
		seekBar.setOnSeekBarChangeListener(this);
		root.addView(seekBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		timeText = text(root, 12);
		LinearLayout buttons = new LinearLayout(this);
		buttons.setGravity(Gravity.CENTER);
		prevButton = button(buttons, "上一首");
		// Starts with the pause label; the first tick with a binder sets the real one.
		playButton = button(buttons, "暂停");
		nextButton = button(buttons, "下一首");
		root.addView(buttons);
		setContentView(root);
		// Both extras default to 0, giving an empty bar and 00:00 / 00:00 until the first tick.
		showProgress(getIntent().getIntExtra("current_position", 0), getIntent().getIntExtra("duration", 0));
		bindService(new Intent(this, PlayerService.class), connection, Context.BIND_AUTO_CREATE);
	}

	private TextView text(LinearLayout parent, int size) {
		TextView t = new TextView(this);
		t.setTextColor(Color.WHITE);
		t.setTextSize(size);
		t.setGravity(Gravity.CENTER);
		t.setPadding(16, 16, 16, 16);
		parent.addView(t);
		return t;
	}

	private Button button(LinearLayout parent, String label) {
		Button b = new Button(this);
		b.setText(label);
		b.setOnClickListener(this);
		parent.addView(b);
		return b;
	}

	private void showProgress(int position, int duration) {
		seekBar.setMax(Math.max(duration, 0));
		// Progress is left alone while the thumb is held, so ticks don't pull a drag back; the max
		// is kept at 0 or above.
		if (!seekBar.isPressed()) seekBar.setProgress(position);
		timeText.setText(format(position) + " / " + format(duration));
	}

	private static String format(int millis) {
		int s = Math.max(millis, 0) / 1000;
		// Truncates to whole seconds: 125999 ms is 125 s and shows as 02:05, and negative values
		// show 00:00. Minutes don't wrap, so two hours show as 120:00.
		return String.format("%02d:%02d", s / 60, s % 60);
	}

	@Override
	protected void onResume() {
		super.onResume();
		handler.post(tick);
	}

	@Override
	protected void onPause() {
		// Removing the callback stops the 500 ms loop while hidden; onResume posts it again at
		// once.
		handler.removeCallbacks(tick);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Pairs with the bindService in onCreate.
		unbindService(connection);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (binder == null) return;
		if (v == prevButton) binder.playPrevious();
		else if (v == nextButton) binder.playNext();
		else if (v == playButton) binder.togglePlayPause();
	}

	@Override
	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar bar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar bar) {
		// Seeks only when the drag ends, to the thumb's position in ms, since the max was set from
		// the duration.
		if (binder != null) binder.seekTo(bar.getProgress());
	}
}
