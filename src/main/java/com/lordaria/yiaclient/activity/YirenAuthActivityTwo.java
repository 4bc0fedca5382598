/*
 * First verification step: the user supplies a photo, either picked from the gallery or taken with
 * the camera. Both choices are offered in a bottom panel that slides in over a fading backdrop. A
 * returned image is scaled down, shown in uploadImage, and its file path is kept. The commit
 * button requires that path and passes it to YirenAuthActivityOne as the "photopath" extra. This
 * screen stays open until the "AUTH_UPLOAD_SUCCESS" event arrives on EventBus.
 */
package com.lordaria.yiaclient.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yia.yiayule.R;
import com.lordaria.client.api.LabelService;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.multiplepicture.ImageSelectionCache;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.BitmapUtil2;
import com.lordaria.client.util.ToastUtil;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.io.File;

public class YirenAuthActivityTwo extends BaseActivity {
	private RelativeLayout backLayout;
	private TextView titleText;
	private ImageView uploadImage;

	ImageView menuBackImage;
	RelativeLayout photoSendLayout;
	LinearLayout photoSendPanel;
	private Button photoButton, albumButton, cancelButton,
			commitButton;
	/**
	 * Set only in onActivityResult. While it is null or empty, the commit button shows a toast
	 * instead of moving on.
	 */
	private String photoPath;
	private String upyi;
	/**
	 * Preview bitmap; it is replaced on each new pick and recycled in onDestroy.
	 */
	private Bitmap photoBitmap;
	private MyApplication app;
	private Context context;
	private LabelService authRequest;
	
	private String pendingPath=null;

	@Override
	public void initViews() {
		setContentView(R.layout.activity_yirenauth_two);
		EventBus.getDefault().register(this);
		upyi = this.getIntent().getStringExtra("upyi");
		uploadImage = (ImageView) findViewById(R.id.ib_upload);
		// The cast assumes the application class is MyApplication, whose hasSdCard is checked
		// before every photo action.
		app = (MyApplication) this.getApplicationContext();
		context = getApplicationContext();
		backLayout = (RelativeLayout) findViewById(R.id.rl_back);
		titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setText("艺人认证");
		menuBackImage = (ImageView) findViewById(R.id.img_menu_back);
		photoSendLayout = (RelativeLayout) findViewById(R.id.include_photo_send_relativelayout);
		photoSendPanel = (LinearLayout) findViewById(R.id.include_photo_send_linearlayout);
		albumButton = (Button) findViewById(R.id.include_photo_send_button_album);
		photoButton = (Button) findViewById(R.id.include_photo_send_button_photo);
		cancelButton = (Button) findViewById(R.id.include_photo_send_button_cancel);
		commitButton = (Button) findViewById(R.id.btn_commit);
		authRequest = new LabelService(context);

	}

	@Override
	public void bindListeners() {
		backLayout.setOnClickListener(this);
		uploadImage.setOnClickListener(this);
		commitButton.setOnClickListener(this);

		photoSendLayout.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		albumButton.setOnClickListener(this);
		photoButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back: // 返回
			ActivityStack.getInstance().finishActivity(this);
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			return;
		case R.id.btn_commit:
			// Blocks the next step until a photo path has been recorded.
			if(TextUtils.isEmpty(photoPath)) {
				ToastUtil.show(context, "请先添加图片");
			} else {
				goToNextStep();
			}
			break;
			
		case R.id.ib_upload:
			if (app.hasSdCard()) {
				showPhotoPanel();
			} else {
				ToastUtil.show(this.getApplicationContext(), "SD卡不可用");
			}
			break;

		case R.id.include_photo_send_button_album:
			// The panel is hidden before the picker opens, so it is not left showing when the user
			// returns.
			hidePhotoPanel();
			// 选择相册
			if (app.hasSdCard()) {
				pickFromAlbum();
			} else {
				ToastUtil.show(context, "SD卡不可用");
			}
			break;

		case R.id.include_photo_send_button_photo:
			hidePhotoPanel();
			if (app.hasSdCard()) {
				takePhoto();
			} else {
				ToastUtil.show(context, "SD卡不可用");
			}
			hidePhotoPanel();
			break;

		case R.id.include_photo_send_button_cancel:
			hidePhotoPanel();
			break;

		case R.id.include_photo_send_relativelayout:
			hidePhotoPanel();
			break;
		}
	}

	/**
	 * This activity is not finished; it stays on the stack until the upload-success event closes
	 * it.
	 */
	private void goToNextStep() {
		Intent intent = new Intent(this, YirenAuthActivityOne.class);
		intent.putExtra("photopath",photoPath);
		
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		// Request code 1 comes from takePhoto. The camera returns no image data, so the photo is
		// read back from the file it was told to write.
		case 1:
			if (resultCode != RESULT_OK) {
				break;
			}
			// This path must stay identical to the EXTRA_OUTPUT file built in takePhoto.
			photoPath = Environment.getExternalStorageDirectory()
					+ "/1A/temp.jpg";
			if (ImageSelectionCache
					.exists(photoPath)) { // 把原图压缩到800*480
				// The bitmap is decoded within 480 by 800 and then rotated by the degree read from
				// the file, so the preview appears upright.
				photoBitmap = BitmapUtil2.decodeFile(photoPath, 480, 800);

				int degree = BitmapUtil2.readPictureDegree(photoPath);
				photoBitmap = BitmapUtil2.rotateBitmap(degree, photoBitmap);
				uploadImage.setImageBitmap(photoBitmap);
			}else{
				// Clearing the path when no file was written keeps commit blocked instead of
				// sending a missing file.
				photoPath = null;
			}
			break;
		// Request code 2 comes from pickFromAlbum. A null intent, such as after a cancelled pick,
		// leaves the previous photo in place.
		case 2:
			if (data != null) {
				Uri uri = data.getData();
				if (uri != null) {
					photoBitmap = BitmapUtil2.decodeUri(context, uri, 480, 800);
					uploadImage.setImageBitmap(photoBitmap);
					photoPath = BitmapUtil2.getPath(uri, context);
				} else {
					// When no URI comes back, the code falls back to a bitmap carried in the
					// extras under "data".
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						photoBitmap = (Bitmap) bundle.get("data");
						uploadImage.setImageBitmap(photoBitmap);
						photoPath = BitmapUtil2.getPath(uri, context);

					}
				}
			}
			break;
		}
	}

	// 从相册中挑选图片，回调函数为onActivityResult(int requestCode, int
	// resultCode,Intent data)
	private void pickFromAlbum() {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		startActivityForResult(intent, 2);
	}

	// 拍照,必须立即把拍的图片制定一个路径保存，回调函数为onActivityResult(int requestCode,
	// int resultCode,Intent data)
	private void takePhoto() {
		// 先验证手机是否有sdcard
		String status = Environment.getExternalStorageState();
		// When external storage is not mounted, nothing is launched and no message is shown.
		if (status.equals(Environment.MEDIA_MOUNTED)) {

			// 打开摄像头，并设置拍的照片存储在sdcard上
			Intent intent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes its full-size image to a fixed temp file, so each new capture
			// overwrites the previous one.
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(Environment
							.getExternalStorageDirectory()
							+ "/1A", "temp.jpg")));
			startActivityForResult(intent, 1);
		}
	}

	/**
	 * Fades the backdrop in and slides the panel up from one panel height below its place, both
	 * over 200 ms. The container is made visible first so the sliding panel can be drawn.
	 */
	public void showPhotoPanel() { // 显示选择图片的面板

		AlphaAnimation menuBackAni = new AlphaAnimation(0.0f, 1.0f);
		menuBackAni.setDuration(200);
		menuBackImage.startAnimation(menuBackAni);
		TranslateAnimation ani = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 1,
				TranslateAnimation.RELATIVE_TO_SELF, 0);
		ani.setDuration(200);
		ani.setAnimationListener(new ShowPanelAnimationListener(this));
		photoSendLayout.setVisibility(View.VISIBLE);
		photoSendPanel.startAnimation(ani);

	}

	/**
	 * Reverses showPhotoPanel: the backdrop fades out and the panel slides down by its own height.
	 * The container is hidden by a task timed to match the 200 ms animation, so the slide is not
	 * cut off.
	 */
	public void hidePhotoPanel() { // 隐藏选择图片的面板

		AlphaAnimation menuBackAni = new AlphaAnimation(1.0f, 0.0f);
		menuBackAni.setDuration(200);
		menuBackImage.startAnimation(menuBackAni);
		TranslateAnimation ani = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 1);
		ani.setDuration(200);
		ani.setAnimationListener(new HidePanelAnimationListener(this));
		photoSendPanel.startAnimation(ani);

		// 200ms后隐藏面板
		new HidePhotoPanelTask(this).runAfter(
				200L);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The panel is closed, but the key still reaches super, so the default back handling runs
		// as well.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (photoSendLayout.getVisibility() == View.VISIBLE) {
				hidePhotoPanel();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Subscribe
	public void onEvent(String event) {
		if (event.equals("AUTH_UPLOAD_SUCCESS")) {
			this.finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Only a bitmap that was created is recycled; the image views are cleared so they stop
		// referring to it.
		if (photoBitmap != null) {
			photoBitmap.recycle();
		}
		uploadImage = null;
		menuBackImage = null;

		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

}
