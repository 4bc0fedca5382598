/*
 * Records video from the camera into a new timestamped file and lets the user upload, import or
 * abandon it. loadData builds a VideoRecorder over the SurfaceView and registers an accelerometer
 * listener, which posts orientation angles to OrientationHandler so the two side button layouts
 * rotate with the phone. Two flags drive the screen: idle becomes false once a recording is
 * attempted, and notRecording is false only while recording. applyOrientation swaps the button
 * icons and labels between these states. Every stop path removes timerTask and calls
 * recorder.stop(true). onPause releases the camera and onResume reopens it, and a pause during
 * recording stops it and asks whether to upload.
 */
package com.lordaria.yiaclient.activity.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yia.yiayule.R;
import com.lordaria.client.util.LogUtil;
import com.lordaria.client.util.StorageUtil;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.yiaclient.activity.NewBaseActivity;
import com.lordaria.yiaclient.activity.music.UploadListActivity;

/**
 * 
 * 说明：视频录制 及视频选择类
 */
public class VideoRecordingActivity extends NewBaseActivity {

	/**
	 * recordingDirName-视频录制目录 mergeDirName-视频合成目录 cameraFacing-摄像头方向 maxDuration-最长录制时间
	 * videoPath-录制的视频路径 recordSeconds-记录录制多少秒 recordProgress-录制进度 lastPath-上次路径
	 * idle-空闲 notRecording-没在录制 firstResume-第一次start状态 canShoot-是否可以录制
	 */
	private final String recordingDirName = "videoRecording";
	@SuppressWarnings("unused")
	private final String mergeDirName = "VideoMerge";
	private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
	/**
	 * 15 * 60 = 900, used as the progress bar maximum.
	 */
	private final int maxDuration = 15 * 60;
	String videoPath = null;
	int recordSeconds = 0;
	int recordProgress=0;
	String lastPath = null;
	/**
	 * Cleared at the start of every toggleRecording. In this class it is set back to true only
	 * when starting fails or a storage check fails.
	 */
	boolean idle = true;
	boolean notRecording = true;
	private boolean firstResume = true;
	private SurfaceView surfaceView;// 视频流窗口
	private ImageView uploadListButton;// 上传列表
	private TextView uploadListText;// 上传列表文本框
	private ImageView shootButton;// 录制
	private ImageView importButton;// 导入
	private TextView importText;// 导入文本框
	/**
	 * Cleared before toggleRecording runs, so a quick second tap is ignored.
	 */
	boolean canShoot = true; // 是否可以录制
	private Sensor sensor;
	private SensorManager sensorManager;
	private Handler orientationHandler;
	private SensorOrientationListener sensorListener;
	private LinearLayout uploadListLayout;
	private LinearLayout importVideoLayout;
	VideoRecorder recorder;
	Handler mainHandler;
	/**
	 * Posted when recording starts and removed on every stop path, so its ticks happen only while
	 * recording.
	 */
	Runnable timerTask = new RecordTimerTask(this);
	ProgressBar progressBar;

      @Override
      public int getLayoutId() {
	    return R.layout.activity_video_recording;
      }

      @Override
      public void initVariables() {

      }

      @Override
      public void initViews() {
	    surfaceView = (SurfaceView) findViewById(R.id.video_recording_surfaceview);
	    uploadListButton = (ImageView) findViewById(R.id.video_recording_upload_list);
	    uploadListText = (TextView) findViewById(R.id.video_recording_upload_list_txt);
	    shootButton = (ImageView) findViewById(R.id.video_recording_video_shot);
	    importButton = (ImageView) findViewById(R.id.video_recording_import_video);
	    importText = (TextView) findViewById(R.id.video_recording_import_video_txt);
	    progressBar = (ProgressBar) findViewById(R.id.video_recording_progress);
	    uploadListLayout = (LinearLayout) findViewById(R.id.video_recording_upload_list_layout);
	    importVideoLayout = (LinearLayout) findViewById(R.id.video_recording_import_video_layout);
      }

      @Override
      public void initBundle(Bundle savedInstanceState) {

      }

      @Override
      public void initListeners() {
	    uploadListButton.setOnClickListener(this);
	    shootButton.setOnClickListener(this);
	    importButton.setOnClickListener(this);
      }

      @Override
      public void loadData() {
	    // 初始化标题
	    titleBackground
		.setBackgroundColor(getResources().getColor(R.color.touming_bg));
	    titleBackImage.setImageResource(R.drawable.lordaria_back_whit);
	    titleRightImage.setVisibility(View.VISIBLE);
	    titleLine.setVisibility(View.GONE);
	    titleRightImage.setImageResource(R.drawable.btn_shoot_rorate_camera);
	    titleText.setTextColor(getResources().getColor(R.color.white));
	    // At this point notRecording is still true, so this sets the idle icons and labels.
	    applyOrientation();
	    mainHandler = new Handler();
	    // 摄像机
	    recorder = new VideoRecorder(this, surfaceView);
	    recorder
		.setDisplayRotation(getWindowManager()
		    .getDefaultDisplay().getRotation());
	    recorder.setListener(new RecorderCallback());
	    progressBar.setMax(maxDuration);// 设置进度条最大值
	    progressBar.setSecondaryProgress(0);
	    // The bar starts with a fill of 10 rather than empty, and resetRecordUi restores this same
	    // state.
	    progressBar.setProgress(progressBar.getSecondaryProgress() + 10);
	    // 初始化方向传感器
	    orientationHandler = new OrientationHandler(this);
	    sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
	    sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
	    sensorListener = new SensorOrientationListener(orientationHandler);
	    sensorManager.registerListener(sensorListener, sensor,
		SensorManager.SENSOR_DELAY_UI);
      }

      @Override
      public void afterInit() {

      }

      /**
       * 
       * @Title: onClick
       * @Description: 控件的点击事件
       */
      @Override
      public void onClick(View v) {
	    switch (v.getId()) {
	    case R.id.video_recording_upload_list:// 打开上传列表
		openUploadList();
		break;
	    case R.id.video_recording_video_shot:// 视频录制按钮
		// 防止两次点击都触发开始录制的方法
		if (canShoot) {
		    canShoot = false;
		    toggleRecording();
		}
		break;
	    case R.id.video_recording_import_video:// 导入文件按钮
		onImportClick();
		break;
	    case R.id.new_title_back_layout:// 返回按钮
		// When not recording, the camera is released before the activity is finished. While
		// recording, the user is asked to confirm instead.
		if (notRecording) {
		    releaseRecorder();
		    activityManager.finishActivity(this);
		} else {
		    ToastUtil.showDialog(
			this,
			R.string.reminder_str,
			R.string.do_you_give_up_this_video,
			R.string.confirm_str,
			new GiveUpListener(this),
			R.string.cancel_str);
		}
		break;
	    case R.id.new_title_right_image:// 切换摄像头
		switchCamera();
		break;
	    default:
		break;
	    }
      }

      /**
       * 
       * @Title: openUploadList
       * @Description: 打开上传列表
       */
      private void openUploadList() {
	    // Idle opens the mp4 upload list, and while recording the user is asked to abandon the
	    // clip first. After a stop, with idle still false and notRecording true, a tap does
	    // nothing.
	    if (idle) {
		Intent intent = new Intent(this, UploadListActivity.class);
		intent.putExtra("type", "mp4");
		startActivity(intent);
		overridePendingTransition(R.anim.slide_left_in,
		    R.anim.slide_left_out);
	    } else if (!notRecording) {
		ToastUtil.showDialog(this, R.string.reminder_str,
		    R.string.do_you_give_up_this_video, R.string.confirm_str,
		    new UploadListConfirmListener(this), R.string.cancel_str,
		    new UploadListCancelListener(this));
	    }
      }

      /**
       * 
       * @Title: toggleRecording
       * @Description: 开始或停止录制
       */
      private void toggleRecording() {
	    // Set before any check, and the failure branches below restore it.
	    idle = false;
	    if (notRecording) {
		if (StorageUtil.isSdCardMounted()) {
		    if (StorageUtil.getAvailableSize() > 800) {
			if (recorder != null) {
			    try {
		    		// prepareVideoFile also stores the new path in videoPath, so it must run
		    		// before start.
		    		recorder.prepare(prepareVideoFile());
		    		recorder.start();
		    		// Hides the camera switch button during recording, and switchCamera itself
		    		// also refuses while recording.
		    		titleRightImage.setVisibility(View.GONE);
		    		notRecording = false;
		    		// notRecording is now false, so this shows the stop, cancel and upload icons.
		    		applyOrientation();
				mainHandler.post(timerTask);
			    } catch (Exception e) {
				// Any failure in prepare or start is treated as a refused camera: the flags are
				// restored and the screen closes.
				idle = true;
				notRecording = true;
    			    ToastUtil.showErrorToast(getApplicationContext(), "请允许打开摄像头！");
    			    finish();
			    }
			}
		    } else {
			ToastUtil.showToast(getApplicationContext(),
			    R.string.sd_card_space);
			idle = true;
		    }
		} else {
		    ToastUtil.showToast(getApplicationContext(),
			R.string.please_insert_your_mobile_phone);
		    idle = true;
		}
	    } else {
		// A second press while recording stops the clip and asks about upload.
		showUploadDialog();
	    }
	    // Posted on every path, including failures, two seconds after the press.
	    mainHandler.postDelayed(new DelayedPostTask(this), 2000);
      }

      /**
       * 
       * @Title: showUploadDialog
       * @Description: 是否上传当前录制的视频
       */
      final void showUploadDialog() {
	    // The flag is set and the timer removed before stopping, so no tick runs against a stopped
	    // recorder.
	    notRecording = true;
	    mainHandler.removeCallbacks(timerTask);
	    if (recorder != null) {
		// The force flag is true, so RecorderCallback.onStopped does not finish the activity and
		// the dialog can show.
		recorder.stop(true);
	    }
	    ToastUtil.showDialog(this, R.string.reminder_str,
		R.string.whether_upload_this_video, R.string.confirm_str,
		new StopUploadConfirmListener(this), R.string.cancel_str,
		new StopUploadCancelListener(this));
      }

      /**
       * 
       * @Title: uploadAndFinish
       * @Description: 上传视频并关闭当前窗口
       */
      final void uploadAndFinish() {
    	// Captured before resetRecordUi zeroes recordProgress. For example, if the clip reached
    	// 42, DelayedFinishTask still receives 42 after the 200 ms delay.
    	final int progress=recordProgress;
	LogUtil.info(VideoRecordingActivity.class.getSimpleName(), "videoUrlPath:"+videoPath);
	resetRecordUi();
	mainHandler.postDelayed(new DelayedFinishTask(this,progress), 200);
      }

      /**
       * 
       * @Title: onImportClick
       * @Description: 导入视频
       */
      private void onImportClick() {
	    // Idle opens the import screen. While recording, this stops the clip and uploads it at
	    // once. Otherwise the user is told to pick a recorded video.
	    if (idle) {
		startActivity(new Intent(getApplicationContext(),
		    ImportVideoActivity.class));
		overridePendingTransition(R.anim.slide_left_in,
		    R.anim.slide_left_out);
	    } else if (!notRecording) {
		ToastUtil.showLoading(this,
		    getString(R.string.please_wait_for_the_video));
		notRecording = true;
		mainHandler.removeCallbacks(timerTask);
		if (recorder != null) {
		    recorder.stop(true);
		}
		uploadAndFinish();
	    } else {
		ToastUtil.showToast(getApplicationContext(),
		    R.string.please_select_the_recording_video);
	    }
      }

      /**
       * 
       * @Title: resetRecordUi
       * @Description: 录制窗口复位
       */
      final void resetRecordUi() {
	    // Returns the title, shoot button, timer text and both counters to their pre-recording
	    // values.
	    titleRightImage.setVisibility(View.VISIBLE);
	    shootButton.setImageResource(R.drawable.btn_shoot);
	    mainHandler.removeCallbacks(timerTask);
	    recorder.stop(true);
	    titleText.setText("00:00");
	    progressBar.setSecondaryProgress(0);
	    progressBar.setProgress(progressBar.getSecondaryProgress() + 10);
	    recordSeconds = 0;
	    recordProgress=0;
      }

      /**
       * 
       * @Title: switchCamera
       * @Description: 切换摄像头方向
       */
      private void switchCamera() {
	    // Ignored while recording, so the camera never changes mid-clip.
	    if (notRecording) {
		if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK) {
		    // A value of -1 means the device reports no front camera.
		    if (recorder.getFrontCameraId() != -1) {
			cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
			recorder.switchCamera(cameraFacing);
		    } else {
			ToastUtil
			    .showToast(
				getApplicationContext(),
				R.string.your_phone_does_not_support_front_camera);
		    }
		} else {
		    cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
		    recorder.switchCamera(cameraFacing);
		}
	    }
      }

      /**
       * Only sets the button icons and labels: the idle set when notRecording is true, and the
       * recording set otherwise.
       */
      public void applyOrientation() {
	    if (notRecording) {
		uploadListButton
		    .setImageResource(R.drawable.btn_shoot_list_updating);
		shootButton.setImageResource(R.drawable.btn_shoot);
		importButton.setImageResource(R.drawable.btn_shoot_add);
		uploadListText.setText(getResString(R.string.upload_list_txt));
		importText.setText(getResString(R.string.import_video_txt));
	    } else {
		uploadListButton.setImageResource(R.drawable.btn_shooting_cancel);
		shootButton.setImageResource(R.drawable.btn_shooting_stop);
		importButton
		    .setImageResource(R.drawable.btn_shooting_import);
		uploadListText.setText(getResString(R.string.cancel_str));
		importText.setText(getResString(R.string.upload_str));
	    }
      }

      /**
       * 
       * @Title: prepareVideoFile
       * @Description: 录制新的视频时生成新的文件路径
       */
      private String prepareVideoFile() {
	    String videoUrl = buildVideoPath(recordingDirName);
	    LogUtil.info(className, "生成的视频路径为videoUrl:" + videoUrl);
	    videoPath = videoUrl;
	    return videoUrl;
      }

      /**
       * 
       * @Title: buildVideoPath
       * @Description: 生成视频文件存储路径
       */
      private String buildVideoPath(String dirName) {
	    // The path is built as storage root + "/1A/videoRecording/" + "video" + millis + ".mp4".
	    // For example, 123456 millis gives ".../1A/videoRecording/video123456.mp4".
	    String videoDir = "/1A/" + dirName + "/";
	    String videoFileName = "video" + System.currentTimeMillis() + ".mp4";
	    StorageUtil.createDirectory(videoDir);
	    return Environment.getExternalStorageDirectory() + videoDir
		+ videoFileName;
      }

      public class SensorOrientationListener implements SensorEventListener {
	    private Handler handler;

	    public SensorOrientationListener(Handler handler) {
		this.handler = handler;
	    }

	    @Override
	    public void onAccuracyChanged(Sensor sensor, int accuracy) {

	    }

	    @Override
	    public void onSensorChanged(SensorEvent event) {
		int orientation = -1;
		float x = -event.values[0];
		float y = -event.values[1];
		float z = -event.values[2];
		float magnitude = x * x + y * y;
		// Don't trust the angle if the magnitude is small compared to the z
		// value
		if (magnitude * 4 >= z * z) {
		    float oneEightyOverPi = 57.29577957855f;
		    float angle = (float) Math.atan2(-y, x) * oneEightyOverPi;
		    // For upright portrait, values (0, 9.8, 0) give x = 0 and y = -9.8, so atan2(9.8, 0) =
		    // 90 and orientation = 0. For values (9.8, 0, 0) the angle is 180, giving -90, which
		    // normalizes to 270.
		    orientation = 90 - Math.round(angle);
		    // normalize to 0 - 359 range
		    while (orientation >= 360) {
			orientation -= 360;
		    }
		    while (orientation < 0) {
			orientation += 360;
		    }
		}
		if (handler != null) {
		    handler.obtainMessage(888, orientation, 0).sendToTarget();
		}
	    }
      }

      public class OrientationHandler extends Handler {
	    private Activity activity;
	    private int lastOrientation = -1;
	    private float fromAngle = 0;
	    private float toAngle = 0;

	    public OrientationHandler(Activity activity) {
		super();
		this.activity = activity;
	    }

	    @Override
	    public void handleMessage(Message msg) {
		switch (msg.what) {
		case 888:
		    int orientation = msg.arg1;
		    // The buckets are 46..134 → 1, 136..224 → 2, 226..314 → 3, and 316..359 or 1..44 → 4.
		    // Exactly 0, 45, 135, 225, 315 and -1 match no branch and leave the layouts unchanged.
		    if (orientation > 45 && orientation < 135) {
			rotateTo(1);
		    } else if (orientation > 135 && orientation < 225) {
			rotateTo(2);
		    } else if (orientation > 225 && orientation < 315) {
			rotateTo(3);
		    } else if ((orientation > 315 && orientation < 360)
			|| (orientation > 0 && orientation < 45)) {
			rotateTo(4);
		    }
		    break;
		default:
		    break;
		}
		super.handleMessage(msg);
	    }

	    private void rotateTo(int newOrientation) {
		// The first bucket is only recorded without animating, and a repeat of the same bucket
		// does nothing.
		if (lastOrientation == -1 || lastOrientation == newOrientation) {
		    lastOrientation = newOrientation;

		} else {
		    setRotationAngles(newOrientation);
		    lastOrientation = newOrientation;

		    // Rotates about each layout's centre, and setFillAfter keeps the final angle after the
		    // 500 ms animation. The same animation instance drives both layouts.
		    RotateAnimation rotate = new RotateAnimation(fromAngle,
			toAngle, Animation.RELATIVE_TO_SELF, 0.5F,
			Animation.RELATIVE_TO_SELF, 0.5F);

		    rotate.setDuration(500);
		    rotate.setRepeatCount(0);
		    rotate.setFillAfter(true);
		    uploadListLayout.startAnimation(rotate);
		    importVideoLayout.startAnimation(rotate);
		}
	    }

	    /**
	     * The start angle depends on the previous bucket's sign, and the end angle is fixed per
	     * bucket. For 4 → 1: rotationSign(4) = 0, so the rotation goes from 0 to -90. For 1 → 2:
	     * the sign is -1, so it goes from -90 to -180. For 4 → 2: it goes from 0 to +180 through
	     * the special case.
	     */
	    private void setRotationAngles(int newOrientation) {
		switch (newOrientation) {
		case 1:
		    fromAngle = rotationSign(lastOrientation) * -180F;
		    toAngle = -90F;
		    break;
		case 2:
		    fromAngle = rotationSign(lastOrientation) * 90F;
		    toAngle = (lastOrientation == 4 ? 1 : rotationSign(lastOrientation)) * 180F;
		    break;
		case 3:
		    fromAngle = rotationSign(lastOrientation) * 180F;
		    toAngle = 90F;
		    break;
		case 4:
		    fromAngle = rotationSign(lastOrientation) * 90F;
		    toAngle = 0;
		    break;
		}
	    }

	    /**
	     * Returns -1 for bucket 1, 1 for buckets 2 and 3, and 0 for 4 or any other value.
	     */
	    private int rotationSign(int lastOrientation) {
		int rotationSign = 0;
		switch (lastOrientation) {
		case 1:
		    rotationSign = -1;
		    break;
		case 2:
		    rotationSign = 1;
		    break;
		case 3:
		    rotationSign = 1;
		    break;
		case 4:
		    rotationSign = 0;
		    break;
		}
		return rotationSign;
	    }
      }

      public class RecorderCallback implements VideoRecorder.RecorderListener {

	    @Override
	    public void onPrepared() {

	    }

	    @Override
	    public void onStopped(boolean force) {
		// Only a non-forced stop closes the screen, and every stop call in this class passes true.
		if (!force) {
		    onReleased();
		    activityManager.finishActivity(VideoRecordingActivity.this);
		}
	    }

	    @Override
	    public void onReleased() {

	    }

    	    @Override
    	    public void onCameraError() {
    		    // Same handling as a failed start: an error toast, then the screen closes.
    		    ToastUtil.showErrorToast(getApplicationContext(), "请允许打开摄像头！");
    		    finish();
    	    }

      }

      @Override
      protected void onResume() {
	    super.onResume();
	    LogUtil.info(className,
		"onResume---------------------------------------->");
	    // Re-registers the listener that onPause removed.
	    sensorManager.registerListener(sensorListener, sensor,
		SensorManager.SENSOR_DELAY_UI);
	    if (recorder != null) {
		// onPause released the camera, so switching to the current facing reopens it. The first
		// resume skips this because loadData has only just created the recorder.
		if (!firstResume) {
		    recorder.switchCamera(cameraFacing);
		} else {
		    firstResume = false;
		}
	    } else {
		// Rebuilds the recorder when releaseRecorder has cleared it, with the same rotation and
		// callback setup as loadData.
		recorder = new VideoRecorder(this, surfaceView);
		recorder
		    .setDisplayRotation(getWindowManager()
			.getDefaultDisplay().getRotation());
		recorder.setListener(new RecorderCallback());
	    }
      }

      @Override
      protected void onRestart() {
	    super.onRestart();
	    LogUtil.info(className,
		"onRestart---------------------------------------->");
      }

      @Override
      protected void onDestroy() {
	    super.onDestroy();
	    releaseRecorder();
      }

	/**
	 * Stops the preview before releasing, then clears both references so later null checks skip
	 * the recorder.
	 */
	private void releaseRecorder() {
		if (recorder != null) {
			recorder.stopPreview();
			recorder.release();
			recorder = null;
		}
		surfaceView = null;
	}

      @Override
      public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
		if (!notRecording) {
		    ToastUtil.showDialog(
			this,
			R.string.reminder_str,
			R.string.do_you_give_up_this_video,
			R.string.confirm_str,
			new BackKeyListener(this),
			R.string.cancel_str);
		    // Consuming the key keeps the activity open while the confirm dialog shows.
		    return true;
		}
		// When not recording, the camera is freed before the default back handling closes the
		// screen.
		releaseRecorder();
	    }
	    return super.onKeyDown(keyCode, event);
      }

      @Override
      protected void onPause() {
	    LogUtil.info(className, "onPause---------------------------------------->");
	    sensorManager.unregisterListener(sensorListener);
	    // Leaving the screen mid-recording stops the clip and offers upload, as a second shoot
	    // press does.
	    if (!notRecording) {
		mainHandler.removeCallbacks(timerTask);
		recorder.stop(true);
		ToastUtil.dismissLoading();
		ToastUtil.showDialog(this, R.string.reminder_str, R.string.whether_upload_this_video, R.string.confirm_str,
			new PauseUploadConfirmListener(this), R.string.cancel_str, new PauseUploadCancelListener(this));
	    }
	    // The camera is released on every pause, recording or not, and onResume reopens it.
	    if (recorder != null) {
		recorder.stopPreview();
		recorder.release();
	    }
	    super.onPause();
      }

}
