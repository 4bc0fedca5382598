/*
 * Lets the user hold a button to record a voice clip, optionally attach a photo from the camera or
 * gallery, and publish both as a new topic or a reply, depending on the "activity_type" extra.
 * initViews reads the extras and sets up the image file, the uploaders and the player, and
 * bindListeners connects the clicks and the record button's touch listener. onTouch runs the
 * recording: a press starts the recorder, the dialog and the timer thread, and a release stops
 * them, rounds the duration and sets audioFile. onActivityResult writes the chosen picture into
 * imageFile, and the confirm button then starts a publish task. recordState, volume and
 * recordSeconds are static, so every instance of the activity shares them.
 */
package com.lordaria.yiaclient.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yia.yiayule.R;
import com.lordaria.client.api.LiaobaEngine;
import com.lordaria.client.api.StarAudioEngine;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.AudioRecorder;
import com.lordaria.client.util.BitmapUtil2;
import com.lordaria.client.util.BitmapUtil2;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.client.util.player.AudioPlayer;
import com.lordaria.client.views.PlayerView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 发送音频和图片
 */
public class SendAudioImageActivity extends BaseActivity implements OnTouchListener {

	/**
	 * Holds the application context, and app below is that same object cast to MyApplication.
	 */
	Context appContext;
	MyApplication app;

	Button pictureButton;
	Button recordButton;
	PlayerView playerView;
	ImageView imagePreview;
	RelativeLayout loadingLayout;

	AlertDialog pickerDialog;// 记录图片选择框
	AlertDialog photoOptionDialog; // 记录图片选择框

	/**
	 * The picture's target file, replaced by whatever BitmapUtil2.saveBitmap returns after each
	 * save.
	 */
	File imageFile;
	/**
	 * Stays null until a long enough recording, or a getAudioPath call without an SD card, assigns
	 * it, and the publish button refuses to run while it is null.
	 */
	File audioFile;

	String yuid;
	/**
	 * 1 publishes a new topic and 2 publishes a reply, read from the launching bundle.
	 */
	private int activiType;

	/**
	 * Compared against the AudioRecorder.STATE_* constants, and because it is static it outlives
	 * this activity instance.
	 */
	static int recordState = 0; // 录音状态
	static double volume = 0;
	/**
	 * A float that onTouch rounds to whole seconds on release and that resetPlayState shows on the
	 * player.
	 */
	static float recordSeconds = 0;// 录音长度 单位：秒
	/**
	 * timer and timerTask are cancelled together in resetPlayState.
	 */
	Timer timer;
	TimerTask timerTask;
	/**
	 * One Runnable built with this activity, wrapped in a new Thread on every recording start.
	 */
	private Runnable recordRunnable = new SendAudioTimerRunnable(this); // 录音时间计数的Runnable
	private Thread recordThread;// 录音计时器的线程

	private ImageView volumeImage; // 声音大小改变的图片
	private TextView durationText; // 录音时长的文本

	AudioPlayer player;
	Handler playerHandler = new SendAudioHandler(this);
	AudioRecorder recorder;
	Handler recordHandler = new SendAudioProgressHandler(this);

	Dialog recordDialog; // 显示正在录音的对话框

	LiaobaEngine imageUploader;
	StarAudioEngine audioUploader;

	@Override
	public void initViews() {
		// The launching intent must carry a bundle under "BUNDLE", or the getInt call below fails
		// on a null extras.
		Bundle extras = this.getIntent().getBundleExtra("BUNDLE");
		activiType = extras.getInt("activity_type");
		yuid = extras.getString("yuid");

		/** 设置布局 */
		setContentView(R.layout.activity_send_audio_image);
		/** 初始化组件 */
		setTitleBar(ActionButton.CONFIRM.setText("发布"), ActionButton.TITLE.setText("发声音"));
		// The back area is handled in onClick together with the other views.
		findViewById(R.id.rl_back).setOnClickListener(this);

		appContext = getApplicationContext();
		app = (MyApplication) appContext;

		loadingLayout = (RelativeLayout) findViewById(R.id.loading);
		imagePreview = (ImageView) findViewById(R.id.activity_send_image_audio_imageview);
		pictureButton = (Button) findViewById(R.id.activity_send_image_audio_button_picture);
		recordButton = (Button) findViewById(R.id.activity_send_image_audio_button_downsay);
		playerView = (PlayerView) findViewById(R.id.activity_send_image_audio_playerview);
		playerView.setVisibility(View.GONE);

		/** 初始化图片文件 */
		if (app.prepareExternalPath("/1A/sendphoto/" + AppConfig.uid + "_image.jpg")) {
			// 创建图片文件对象
			imageFile = new File(Environment.getExternalStorageDirectory(), "/1A/sendphoto/" + AppConfig.uid + "_image.jpg");
			// The same preparation runs on both branches, so imageFile is always set before any
			// picture is picked.
			app.prepareFile(imageFile);
		} else {
			imageFile = new File(getFilesDir() + "image.jpg");
			app.prepareFile(imageFile);
		}
		imageUploader = new LiaobaEngine(this);
		audioUploader = new StarAudioEngine(this);
		// initPlayer reads appContext, so it has to run after appContext is assigned above.
		initPlayer();
	}

	@Override
	public void bindListeners() {
		/*
		 * 给View添加监听器
		 */
		pictureButton.setOnClickListener(this);
		recordButton.setOnTouchListener(this);
		playerView.setOnClickListener(this);// 播放录音控件
		imagePreview.setOnClickListener(this);// 图片预览视图
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			Intent intent = new Intent();
			intent.putExtra("isRefresh", false);
			// Result code 14 with isRefresh false tells the caller nothing was published.
			setResult(14, intent);
			ActivityStack.getInstance().finishActivity(SendAudioImageActivity.this);
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			break;
		case R.id.activity_send_image_audio_imageview: // 图片显示点击事件

			// 判断图片上传按钮是否已隐藏
			if (pictureButton.getVisibility() == View.GONE) {
				showImageOptionDialog();
			} else
				showPickerDialog();
			break;
		case R.id.activity_send_image_audio_button_picture: // 点击加入图片的ButtonView
			showPickerDialog();
			break;
		case R.id.activity_send_image_audio_playerview: // 试听录音的播放控件
			// The same view toggles playback, stopping if the clip is playing and otherwise
			// loading the recording path.
			if (player.isPlaying()) {
				player.stop();// 停止播放
			} else {
				player.setPath(getAudioPath());// 播放录音
				player.play();
			}
			break;
		case R.id.activity_fans_city_bt_add: // 标题栏右侧的“发布”按钮
			/** 判断是否已登录，如果未登录，弹出登录提示框 */
			if (!AppConfig.isLogin) {
				showLoginDialog();
				break;
			}
			// A null audioFile means no usable recording exists yet. Type 1 publishes a new topic and
			// type 2 publishes a reply.
			if (audioFile != null) {
				// The overlay shown here is hidden again by the publish methods when there is no
				// network, but for an activity type other than 1 or 2 nothing is published and it
				// stays visible.
				loadingLayout.setVisibility(View.VISIBLE);
				if (activiType == 1) {
	    			publishNewContent();
    			} else if (activiType == 2) {
    				publishReplyContent();
    			}
			} else {
				Toast.makeText(SendAudioImageActivity.this, "请录音", Toast.LENGTH_SHORT).show();
			}

			break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		/*
		 * 按住说话，但是松开结束
		 */
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			switch (v.getId()) {
			case R.id.activity_send_image_audio_button_downsay: // 开始录音
				// Without an SD card the press is refused before the button text or the state
				// changes.
				if (!TimeFormatter.isSdCardAvailable()) {
					Toast.makeText(SendAudioImageActivity.this, "录音失败，请检查SD卡", Toast.LENGTH_SHORT).show();
					break;
				}
				recordButton.setText(R.string.luyin_down);
				// A repeated press while already recording does nothing, so only one recorder and
				// timer thread run at a time.
				if (recordState != AudioRecorder.STATE_RECORDING) {
					// ============================================创建录音文件======================================
					recorder = new AudioRecorder(AudioRecorder.FILE_NAME);
					recorder.setContext(SendAudioImageActivity.this);

					// The state is set before start() so the timer thread sees recording from its
					// first tick. The thread is started only if start() succeeds.
					recordState = AudioRecorder.STATE_RECORDING;// 表示正在录制

					showRecordDialog(); // 显示正在录音的对话框

					try {
						recorder.start();
					} catch (IOException | RuntimeException e) {
						// On failure the state, dialog and user feedback are rolled back, and the
						// timer thread is never started.
						e.printStackTrace();
						recordState = AudioRecorder.STATE_IDLE;
						recordDialog.dismiss();
						Toast.makeText(SendAudioImageActivity.this, "录音失败", Toast.LENGTH_SHORT).show();
						break;
					}
					
					//开启录音计时器
					startRecordThread();

				}
				break;
			}
			break;
		// UP and CANCEL both end the recording, so a gesture taken over by a parent view still
		// stops the recorder.
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			switch (v.getId()) {
			case R.id.activity_send_image_audio_button_downsay: // 结束录音
				recordButton.setText(R.string.luyin_up);
				if (recordState == AudioRecorder.STATE_RECORDING) {// 已经开始录音
					// The state changes before stop() so the timer thread stops counting even if
					// stop() throws.
					recordState = AudioRecorder.STATE_STOPPED;// 表示录音结束

					if (recordDialog.isShowing()) {
						recordDialog.dismiss();
					}

					try {
						recorder.stop();
						// volume is reset only when stop() succeeds, and the next recording's
						// dialog starts from the quiet image.
						volume = 0;
					} catch (IOException | RuntimeException e) {
						e.printStackTrace();
					}

					/*
					 * 录制结束
					 */
					String[] timeStr = String.valueOf(recordSeconds).split("\\.");
					// The float is split at its decimal point and rounded up, except that anything
					// below one second becomes zero: 0.5 gives "0" and "5", so 0; 2.3 gives 3; 4.0
					// gives 4.
					if (Integer.parseInt(timeStr[1]) > 0 && Integer.parseInt(timeStr[0]) == 0) { // 录音时间小于1，如0.5
						recordSeconds = 0;
					} else if (Integer.parseInt(timeStr[1]) > 0 && Integer.parseInt(timeStr[0]) != 0) {
						recordSeconds = Integer.parseInt(timeStr[0]) + 1; // 取整
					} else {
						recordSeconds = Integer.parseInt(timeStr[0]); // 取整
					}
					// A recording this short sets audioFile to nothing new, so publishing still depends
					// on an earlier valid recording or the fallback path.
					if (recordSeconds < AudioRecorder.MIN_DURATION) { // 如果录制时间太短
						// The state returns to idle, so the next press starts a fresh recording.
						Toast.makeText(appContext, "录音时间太短", Toast.LENGTH_SHORT).show();
						recordState = AudioRecorder.STATE_IDLE;// 表示为不录制状态
					} else {
						playerView.setVisibility(View.VISIBLE);
						// Shows the rounded whole seconds followed by a quote mark, for example
						// 3".
						playerView.getTimerText().setText((int) recordSeconds + "\"");
						Log.i("---", getAudioPath());
						// Publishing needs audioFile to be non-null, and only a long enough recording or
						// getAudioPath assigns it.
						audioFile = new File(getAudioPath()); // 存放文件
					}
				}
				break;
			}
			break;
		}

		// The touch is not consumed, so the button's own press handling still runs.
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled camera or gallery leaves the current picture and button state unchanged.
		if (resultCode != RESULT_OK)
			return;
		// Request 100 reads the image already written to imageFile. Request 101 reads from the returned
		// content Uri.
		if (requestCode == 100) {
			pictureButton.setVisibility(View.GONE); // 隐藏图片上传按钮
			Bitmap bitmap = BitmapUtil2.loadBitmap(imageFile.getAbsolutePath());
			// The rotation angle is read from the saved photo's metadata so that a sideways camera
			// shot can be turned upright.
			int degree = BitmapUtil2.readPictureDegree(imageFile.getAbsolutePath());
			if (degree > 0) {
				// 先保存图片，再按角度旋转后重新保存
				imageFile = BitmapUtil2.saveBitmap(bitmap, imageFile);
				bitmap = BitmapUtil2.loadRotatedBitmap(imageFile.getAbsolutePath(), degree);
				imageFile = BitmapUtil2.saveBitmap(bitmap, imageFile);
			} else {
				imageFile = BitmapUtil2.saveBitmap(bitmap, imageFile);
			}
			imagePreview.setImageBitmap(bitmap);
		} else if (requestCode == 101) {
			pictureButton.setVisibility(View.GONE);
			Uri uri = data.getData();
			// 把得到的图片绑定在控件上显示
			ContentResolver resolver = getContentResolver();
			try {
				// The angle is read from the file path that the gallery Uri resolves to, while the
				// pixels come from the Uri's stream below.
				int degree = BitmapUtil2.readPictureDegree(BitmapUtil2.getPathFromUri(uri, this));
				BitmapFactory.Options options = new BitmapFactory.Options();
				// Halving width and height decodes a quarter of the pixels at two bytes each, so a
				// 4000x3000 photo becomes 2000x1500, about 6 MB.
				options.inSampleSize = 2;
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				InputStream in = resolver.openInputStream(uri);
				Bitmap orignPhoto;
				// The finally block closes the stream whether or not decoding throws.
				try {
					orignPhoto = BitmapFactory.decodeStream(in, null, options);
				} finally {
					if (in != null) {
						try {
							in.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				if (degree > 0) {
					// The picture is compressed before it is saved and rotated, so the rotated
					// copy is made from the smaller file.
					orignPhoto = BitmapUtil2.compressBitmap(orignPhoto);
					imageFile = BitmapUtil2.saveBitmap(orignPhoto, imageFile);
					orignPhoto = BitmapUtil2.loadRotatedBitmap(imageFile.getAbsolutePath(), degree);
					imageFile = BitmapUtil2.saveBitmap(orignPhoto, imageFile);
					imagePreview.setImageBitmap(orignPhoto);
				} else {
					orignPhoto = BitmapUtil2.compressBitmap(orignPhoto);
					imageFile = BitmapUtil2.saveBitmap(orignPhoto, imageFile);
					imagePreview.setImageBitmap(orignPhoto);
				}
				
				// A missing or empty saved file hides the preview and brings the add button back,
				// but only when the external path can be prepared.
				if (imageFile == null || imageFile.length() == 0 ){
					if (app.prepareExternalPath("/1A/sendphoto/" + AppConfig.uid + "_image.jpg")) {
						Toast.makeText(SendAudioImageActivity.this, "获取图片失败", Toast.LENGTH_SHORT).show();
						imagePreview.setVisibility(View.GONE);
						pictureButton.setVisibility(View.VISIBLE); // 显示图片上传按钮
						app.prepareFile(imageFile);
					}
				}

			} catch (FileNotFoundException e) {
				e.printStackTrace();
				Toast.makeText(SendAudioImageActivity.this, "获取图片失败", Toast.LENGTH_SHORT).show();
				pictureButton.setVisibility(View.VISIBLE); // 显示图片上传按钮
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes whichever picture dialog is open, and only with none open does it
		// finish the activity with the same result as the back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (pickerDialog != null && pickerDialog.isShowing()) {
				pickerDialog.dismiss();
			} else if (photoOptionDialog != null && photoOptionDialog.isShowing()) {
				photoOptionDialog.dismiss();
			} else {
				Intent it = new Intent();
				it.putExtra("isRefresh", false);
				setResult(14, it);
				ActivityStack.getInstance().finishActivity(SendAudioImageActivity.this);
				overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
				return true;
			}
		}
		// Returns false when only a dialog was closed or another key was pressed, so the event is
		// reported as not consumed.
		return false;
	}

	private void showPickerDialog() {
		// The dialog is built once and reused, with item 0 the camera and item 1 the album,
		// handled by PickerItemListener.
		if (pickerDialog == null) {
			pickerDialog = new AlertDialog.Builder(this).setItems(new String[] { "相机", // 第0项
					"相册" }, new PickerItemListener(this)).create();
		}
		if (!pickerDialog.isShowing()) {
			pickerDialog.show();
		}
	}

	private void showImageOptionDialog() {
		// Unlike the picker, this dialog adds delete and cancel items for when a picture is
		// already shown.
		if (photoOptionDialog == null) {
			photoOptionDialog = new AlertDialog.Builder(this).setItems(new String[] { "相机", // 第0项
					"相册", "删除图片", "取消" }, new SendAudioImageDialogListener(this)).create();
		}
		if (!photoOptionDialog.isShowing()) {
			photoOptionDialog.show();
		}
	}

	final String getAudioPath() {
		String path;
		// With an SD card the path is fixed by the AudioRecorder constants and audioFile is left
		// untouched.
		if (app.hasSdCard()) { // 如果SD卡存在
			path = new File(AudioRecorder.RECORD_DIR + AudioRecorder.FILE_NAME).getAbsolutePath();
		} else {
			// Without an SD card this also sets audioFile as a side effect, so any call, including the
			// one made for playback, marks a recording as present.
			audioFile = new File(getFilesDir() + "/" + AppConfig.uid + "_recorderaudio.m4a");
			Log.i("---", getFilesDir().toString());
			path = audioFile.getAbsolutePath();
		}
		return path;
	}

	void showRecordDialog() {
		// A new dialog is built on every press, and volumeImage and durationText are rebound to
		// it, so the update methods below must not run before the first call.
		recordDialog = new Dialog(this, R.style.RecordDialogStyle);
		recordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题
		recordDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); // 去掉信息栏
		recordDialog.setContentView(R.layout.record_dialog);
		volumeImage = (ImageView) recordDialog.findViewById(R.id.dialog_img);
		durationText = (TextView) recordDialog.findViewById(R.id.dialog_txt);
		recordDialog.show();
	}

	void startRecordThread() {
		// A new Thread is needed each time, since a Java thread can be started only once.
		recordThread = new Thread(recordRunnable);
		recordThread.start();
	}

	void updateDurationText() {
		String[] ss = String.valueOf(recordSeconds).split("\\.");
		// Any fraction rounds up, so 0.4 shows 1" and 2.1 shows 3", unlike the release code that
		// drops anything under one second.
		int seconds = Integer.parseInt(ss[1]) > 0 ? Integer.parseInt(ss[0]) + 1 : Integer.parseInt(ss[0]);
		durationText.setText(seconds + "\"");
	}
	
	void updateVolumeImage() {
		// The volume bands roughly double up to 1600 and then widen in steps of 2000 to 4000, with
		// the top image used from 28000.
		if (volume < 200.0) {
			volumeImage.setImageResource(R.drawable.record_animate_01);
		} else if (volume >= 200.0 && volume < 400) {
			volumeImage.setImageResource(R.drawable.record_animate_02);
		} else if (volume >= 400.0 && volume < 800) {
			volumeImage.setImageResource(R.drawable.record_animate_03);
		} else if (volume >= 800.0 && volume < 1600) {
			volumeImage.setImageResource(R.drawable.record_animate_04);
		} else if (volume >= 1600.0 && volume < 3200) {
			volumeImage.setImageResource(R.drawable.record_animate_05);
		} else if (volume >= 3200.0 && volume < 5000) {
			volumeImage.setImageResource(R.drawable.record_animate_06);
		} else if (volume >= 5000.0 && volume < 7000) {
			volumeImage.setImageResource(R.drawable.record_animate_07);
		} else if (volume >= 7000.0 && volume < 10000.0) {
			volumeImage.setImageResource(R.drawable.record_animate_08);
		} else if (volume >= 10000.0 && volume < 14000.0) {
			volumeImage.setImageResource(R.drawable.record_animate_09);
		} else if (volume >= 14000.0 && volume < 17000.0) {
			volumeImage.setImageResource(R.drawable.record_animate_10);
		} else if (volume >= 17000.0 && volume < 20000.0) {
			volumeImage.setImageResource(R.drawable.record_animate_11);
		} else if (volume >= 20000.0 && volume < 24000.0) {
			volumeImage.setImageResource(R.drawable.record_animate_12);
		} else if (volume >= 24000.0 && volume < 28000.0) {
			volumeImage.setImageResource(R.drawable.record_animate_13);
		} else if (volume >= 28000.0) {
			volumeImage.setImageResource(R.drawable.record_animate_14);
		}
	}
	
	public void publishNewContent() {
		/** 检测网络连接状态 */
		if (!NetworkUtil.isNetworkAvailable(SendAudioImageActivity.this)) {
			Toast.makeText(SendAudioImageActivity.this, R.string.net_exception, Toast.LENGTH_SHORT).show();
			loadingLayout.setVisibility(View.GONE);
			return;
		}
		
		/** 发布新内容 */
		PublishTopicTask task = new PublishTopicTask(this);
		task.execute();
	}
	public void publishReplyContent() {
		/** 检测网络连接状态 */
		if (!NetworkUtil.isNetworkAvailable(SendAudioImageActivity.this)) {
			Toast.makeText(SendAudioImageActivity.this, R.string.net_exception, Toast.LENGTH_SHORT).show();
			loadingLayout.setVisibility(View.GONE);
			return;
		}
		
		/** 发布回复 */
		PublishAudioTask task = new PublishAudioTask(this);
		task.execute();	
		return;
	}

	/**
	 * 将播放按钮图标切换为“停止”状态。
	 */
	final void setPlayIconStop() {
		// The icon changes only when the player view exposes a progress bar.
		if (playerView.getProgressBar() != null) {
			playerView.getImageView().setBackgroundResource(R.drawable.lordaria_player_stop);
		}
	}

	final void resetPlayState() {
		// Both the timer and its task are cancelled, because a cancelled Timer cannot schedule
		// again, and createTimerTask provides a fresh task for the next run.
		if (timer != null) {
			timer.cancel();
		}

		if (timerTask != null) {
			timerTask.cancel();
		}

		if (playerView.getProgressBar() != null) { // 圆环复位
			// Progress moves to 360 and then back to 0, so the ring ends empty.
			playerView.getProgressBar().setProgress(360);
			playerView.getProgressBar().setProgress(0);
			playerView.getImageView().setBackgroundResource(R.drawable.lordaria_player_start);
		}

		if (playerView.getTimerText() != null) { // 重置计时tv
			// The timer text goes back to the full recording length.
			playerView.getTimerText().setText((int) recordSeconds + "\"");
		}
	}

	final TimerTask createTimerTask() {
		// A new task is returned on every call, since a java.util.TimerTask cannot be scheduled
		// twice.
		return new SendAudioTimerTask(this);
	}

	/**
	 * 初始化播放器
	 */
	private void initPlayer() {
		player = new AudioPlayer(appContext);
		// Playback events go to playerHandler, and SendAudioRecorderListener receives the player
		// callbacks.
		player.setHandler(playerHandler);
		player.setListener(new SendAudioRecorderListener(this));
	}

	/**
	 * 显示登录框： 提示用户是否进行登录？
	 */
	private void showLoginDialog() {
		// The positive button goes to SendAudioLoginListener and the negative to
		// SendAudioCancelListener, each built with this activity.
		new AlertDialog.Builder(this).setTitle("温馨提示").setMessage("您还未登录，是否现在登录？").setPositiveButton("是", new SendAudioLoginListener(this)).setNegativeButton("取消", new SendAudioCancelListener(this)).show();
	}
}
