/*
 * Lets the user pick a recommended photo, shows it in a preview sized to the screen, uploads it,
 * and then goes on to SettingUserJiugonggeTupianActivity. initViews and loadData set up views and
 * sizes. afterInit fixes photoFile at a per-user file under external storage and starts
 * LoadTuijianImageTask. Tapping the preview or the pick button opens a camera/album chooser, and
 * onActivityResult rotates, crops and size-checks the file before UploadTuijianTask runs. The add
 * button either uploads a pending file or moves on, and the uploaded flag decides which.
 */
package com.lordaria.yiaclient.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.yia.yiayule.R;
import com.lordaria.client.api.MemberService;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.util.BitmapUtil2;
import com.lordaria.client.util.BitmapUtil2;
import com.lordaria.client.util.LogUtil;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.client.util.ToastUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 推荐照片设置
 */
public class SettingUserTuijianTupianActivity extends NewBaseActivity {

	ImageView previewImage;

	Button pictureButton;

	Context context;
	MyApplication app;

	DisplayImageOptions imageOptions;
	LinearLayout progressLayout;
	private TextView progressText;

	/**
	 * A non-empty value lets the add button move on without a local file. Every OK activity result
	 * resets it to null.
	 */
	String picturePath;
	File photoFile;
	MemberService photoHelper;

	/**
	 * Set by computeThumbSize and applied to the preview's layout size in loadData.
	 */
	int thumbWidth;
	int thumbHeight;

	@Override
	public void initListeners() {
		previewImage.setOnClickListener(this);
		pictureButton.setOnClickListener(this);

	}

	@Override
	public void initViews() {
		progressLayout = (LinearLayout) findViewById(R.id.ly_progress);
		progressLayout.setVisibility(View.GONE);
		progressText = (TextView) findViewById(R.id.tv_progress);
		progressText.setText("正在上传图片请稍等...");

		// loadData and initListeners use these views, so initViews must run before them.
		pictureButton = (Button) findViewById(R.id.activity_open_member_steptwo_button_picture);
		previewImage = (ImageView) findViewById(R.id.activity_open_member_steptwo_imageview);
	}

	@Override
	public void initVariables() {
	}

	@Override
	public void initBundle(Bundle extras) {
	}

	/**
	 * Builds the display options: memory and disk caching, RGB_565, and no placeholder images.
	 */
	private void applyOrientation() {
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_open_member_steptwo;
	}

	@Override
	public void loadData() {

		// Relies on initViews having found previewImage. app is also set here, and afterInit needs
		// it.
		titleText.setText("推荐照片设置");

		applyOrientation();

		context = getApplicationContext();
		app = (MyApplication) context;

		computeThumbSize();

		// The cast requires previewImage's parent to be a FrameLayout. The preview takes the
		// full-scale thumb size.
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) previewImage.getLayoutParams();
		layoutParams.width = thumbWidth;
		layoutParams.height = thumbHeight;
		previewImage.setLayoutParams(layoutParams);
	}
	

	@Override
	public void afterInit() {
		// An existing <userId>_guangchang.jpg is emptied as soon as the screen loads, so an
		// earlier pick never counts as ready to upload.
		String directory = "/1A/sendphoto/";
		String filename = AppConfig.uid + "_guangchang.jpg";
		boolean isExists = app.isFileExists(directory + filename);
		// Unlike the tile screen, photoFile is never null here, so later handlers read it
		// directly.
		photoFile = new File(Environment.getExternalStorageDirectory(),
				directory + filename);
		app.prepareExternalPath(directory + filename); // the camera or album writes the pick here
		if (isExists) {
			clearFile(photoFile);
		}
		// Created before loadPictures starts its task.
		photoHelper = new MemberService(getApplicationContext());

		loadPictures();
	}

	@Override
	public void onClick(View view) {
		// The base class handles its own controls first.
		super.onClick(view);
		switch (view.getId()) {
		case R.id.activity_open_member_steptwo_imageview:
		case R.id.activity_open_member_steptwo_button_picture:
			if (photoFile != null) {
			}
			if (app.isSdCardAvailable()) {
				if (chooseDialog == null) {
					chooseDialog = new AlertDialog.Builder(this).setItems(
							new String[] { "相机", "相册" },
							new TuijianPhotoSourceListener(this)).create();
				}
				if (!chooseDialog.isShowing()) {
					chooseDialog.show();
				}
			} else {
				ToastUtil.show(context, "SD卡不可用");
			}
			break;
		case R.id.activity_fans_city_bt_add:
			// The first tap uploads a non-empty pending file. With no file, it moves on only if
			// picturePath is known, and otherwise asks for a picture.
			if (!uploaded) {
				if (photoFile != null && photoFile.length() > 0) {
					// Set before the upload so a second tap does not start another one;
					// uploadPhoto resets it when there is no network.
					uploaded = true;
					uploadPhoto();
				} else {
					uploaded = false;
					if (picturePath != null && !picturePath.equals("")) {
						Bundle bundle = new Bundle();
						bundle.putString("classname",
								"SettingUserTuijianTupianActivity");
						TimeFormatter.startActivity(
								SettingUserTuijianTupianActivity.this,
								SettingUserJiugonggeTupianActivity.class,
								bundle, "BUNDLE");
						overridePendingTransition(R.anim.slide_left_in,
								R.anim.slide_left_out);
					} else {
						Toast.makeText(SettingUserTuijianTupianActivity.this,
								"请选择图片", Toast.LENGTH_SHORT).show();
						return;
					}
				}
			} else {
				// After an upload has started, the button only opens the tile screen, passing this
				// class's name under "classname".
				Bundle bundle = new Bundle();
				bundle.putString("classname",
						"SettingUserTuijianTupianActivity");
				TimeFormatter
						.startActivity(SettingUserTuijianTupianActivity.this,
								SettingUserJiugonggeTupianActivity.class,
								bundle, "BUNDLE");
				overridePendingTransition(R.anim.slide_left_in,
						R.anim.slide_left_out);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.debug("截图", "requestCode=" + requestCode + ";resultCode="
				+ resultCode + ";RESULT_OK=" + RESULT_OK);
		if (resultCode != RESULT_OK) {
			return;
		}

		// Cleared so the visibility checks below depend on the new file.
		picturePath = null;

		// For code 100, rotates by any positive readPictureDegree angle as on the tile screen,
		// then crops, which returns under 102.
		if (requestCode == 100) {
			int orientation = BitmapUtil2.readPictureDegree(photoFile.getAbsolutePath());
			if (orientation > 0) {
				Bitmap bitmap = BitmapUtil2.decodeBitmap(photoFile.getAbsolutePath());
				photoFile = BitmapUtil2.saveBitmap(bitmap, photoFile);

				Bitmap orientedBitmap = BitmapUtil2.rotateBitmap(
						photoFile.getAbsolutePath(), orientation);
				photoFile = BitmapUtil2.saveBitmap(orientedBitmap, photoFile);
				cropImage(Uri.fromFile(photoFile));
			} else {
				LogUtil.debug("================", photoFile.length() + "");
				cropImage(Uri.fromFile(photoFile));
			}
		} else if (requestCode == 102) {
			// The crop result must be at least 320x548. If it is, it is previewed and uploaded;
			// otherwise the file is truncated, which brings the pick button back below.
			Bitmap bitmap = BitmapFactory
					.decodeFile(photoFile.getAbsolutePath());
			if (bitmap.getWidth() >= 320 && bitmap.getHeight() >= 548) {
				previewImage.setImageBitmap(bitmap);
				uploadPhoto();
			} else {
				Toast.makeText(SettingUserTuijianTupianActivity.this,
						"选取图片太小，请重新选取。图片不小于320x548", Toast.LENGTH_SHORT)
						.show();
				clearFile(photoFile);
			}
			// The pick button shows again when the file is empty and no picturePath is known.
			if (photoFile.length() == 0 && picturePath == null) {
				pictureButton.setVisibility(View.VISIBLE);
			} else {
				pictureButton.setVisibility(View.GONE);
			}
		} else if (requestCode == 101) {
			// Code 101 skips the crop: the picked image is size-checked through isValidBitmap and
			// uploaded as is.
			int orientation = BitmapUtil2.readPictureDegree(photoFile.getAbsolutePath());

			Bitmap bitmap = null;
			if (orientation > 0) {
				bitmap = BitmapUtil2.decodeBitmap(photoFile.getAbsolutePath());
				photoFile = BitmapUtil2.saveBitmap(bitmap, photoFile);

				Bitmap orientedBitmap = BitmapUtil2.rotateBitmap(
						photoFile.getAbsolutePath(), orientation);
				photoFile = BitmapUtil2.saveBitmap(orientedBitmap, photoFile);
			} else {
				bitmap = BitmapUtil2.decodeBitmap(photoFile.getAbsolutePath());
			}

			if (isValidBitmap(bitmap)) {
				previewImage.setImageBitmap(bitmap);
				uploadPhoto();
			}
			if (photoFile.length() == 0 && picturePath == null) {
				pictureButton.setVisibility(View.VISIBLE);
			} else {
				pictureButton.setVisibility(View.GONE);
			}
		} else {
			// Any other OK result offers the pick button again.
			pictureButton.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * True only for a non-empty photoFile whose bitmap is at least 320x548. A smaller one gets a
	 * toast and its file is truncated to zero length.
	 */
	private boolean isValidBitmap(Bitmap bitmap) {
		boolean result = false;
		if (photoFile != null && photoFile.length() > 0) {
			if (bitmap.getWidth() >= 320 && bitmap.getHeight() >= 548) {
				result = true;
			} else {
				Toast.makeText(context, "图片太小", Toast.LENGTH_SHORT).show();
				clearFile(photoFile);
			}
		}
		return result;
	}

	/*
	 * 上传图片
	 */
	private void uploadPhoto() {
		// Resets uploaded so the add button can retry once the network is back.
		if (!NetworkUtil.isNetworkAvailable(SettingUserTuijianTupianActivity.this)) {
			Toast.makeText(SettingUserTuijianTupianActivity.this,
					R.string.net_exception, Toast.LENGTH_SHORT).show();
			uploaded = false;
			return;
		} else {
			new UploadTuijianTask(SettingUserTuijianTupianActivity.this)
					.execute();
		}
	}

	/*
	 * 加载图片
	 */
	private void loadPictures() {
		if (!NetworkUtil.isNetworkAvailable(SettingUserTuijianTupianActivity.this)) {
			Toast.makeText(SettingUserTuijianTupianActivity.this,
					R.string.net_exception, Toast.LENGTH_SHORT).show();
			return;
		} else {
			new LoadTuijianImageTask(SettingUserTuijianTupianActivity.this)
					.execute();
		}
	}

	/**
	 * 计算缩略图尺寸
	 */
	private void computeThumbSize() {
		// 本地手机的屏幕宽度
		thumbWidth = AppConfig.screenWidth * 320 / 640;
		// 本地手机屏幕高度
		thumbHeight = AppConfig.screenHeight * 548 / 1136;

		// Full-scale version of the tile screen's formula with no division by 3. For example,
		// 1080x1920 gives 540 wide and 926 high.
		LogUtil.debug("设置图片大小", thumbWidth + "+" + thumbHeight + "+"
				+ AppConfig.screenWidth + "+" + AppConfig.screenHeight);
	}

	/**
	 * Empties the file in place; the zero length is what the add button and the visibility checks
	 * test.
	 */
	private void clearFile(File file) {
		try {
			if (file != null) {
				FileWriter fw = new FileWriter(file);
				fw.write("");
				fw.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Latch for the add button: false means try to upload, true means just move on.
	 */
	boolean uploaded;
	private AlertDialog chooseDialog;

	/**
	 * Writes the crop back to resultUri, which is photoFile's URI in every call here, so the
	 * cropped image replaces the picked one. The result returns under code 102.
	 */
	public void cropImage(Uri resultUri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(resultUri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 320);
		intent.putExtra("aspectY", 548);

		// 定义要输出的位图的大小
		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 548);
		intent.putExtra("output", resultUri);
		startActivityForResult(intent, 102);
	}

	/**
	 * A field initializer, so the handler exists from construction.
	 */
	Handler handler = new TuijianProgressHandler(this);
}
