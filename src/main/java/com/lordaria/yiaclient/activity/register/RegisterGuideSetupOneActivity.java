/*
 * Runs the first step of profile completion, where the user picks a portrait from the camera or
 * the gallery, crops it to a square and uploads it. The results chain through onActivityResult by
 * request code. Camera (2) and gallery (1) results are rotated by their EXIF angle when needed and
 * handed to cropImage. cropImage starts the crop (3), whose result is saved to photoFile and
 * uploaded by AvatarUploadTask. photoFile is also stored in AppConfig.portraitFile, which
 * initViews reads to show an earlier choice again. The OK button submits through UserInfoLoadTask,
 * and the back key finishes the activity and may send a broadcast chosen by whereFrom.
 */
package com.lordaria.yiaclient.activity.register;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.yia.yiayule.R;
import com.lordaria.client.api.ActorApi;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.engine.DataHelper;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.BitmapUtil2;
import com.lordaria.client.util.BitmapUtil2;
import com.lordaria.client.util.LogUtil;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.yiaclient.activity.BaseActivity;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 完善信息 页面一
 */
public class RegisterGuideSetupOneActivity extends BaseActivity {

	Context context;
	MyApplication app;
	DataHelper imageLoader;

	ImageView userPortraitImg;
	private Button btnOk;
	private Button btnTakePhoto;
	private Button btnPhotoAlbum;

	ActorApi userHelper;

	private Bitmap portrait;

	/**
	 * 跳转来源
	 */
	private int whereFrom;

	/**
	 * Per-user portrait file under the "1A" folder of external storage. It is built when the
	 * activity is constructed, so AppConfig.uid must already be set by then. The crop writes into
	 * it, and it is reassigned with each saveToFile result.
	 */
	File photoFile = new File(Environment.getExternalStorageDirectory(), "1A/" + AppConfig.uid + "_icon.jpg");

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			submitInfo();
			break;
		case R.id.take_photo_btn:
			// Both picture sources write files to external storage, so without a card only a toast
			// is shown and nothing is started.
			if (app.isSdCardAvailable()) {
				takePhoto();
			} else {
				ToastUtil.show(context, "SD卡不可用");
			}

			break;
		case R.id.photo_album_btn:
			if (app.isSdCardAvailable()) {
				pickFromAlbum();
			} else {
				ToastUtil.show(context, "SD卡不可用");
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 跳转到设置第二步
	 */
	final void gotoSetupTwo() {
		ActivityStack.getInstance().finishActivity(this);
		TimeFormatter.launch(this, RegisterGuideSetupTwoActivity.class, whereFrom, "where");
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}

	/**
	 * 拍照
	 */
	private void takePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes the full-size shot to superspace.jpg in the storage root, and case 2
		// reads it back from that same path, so the two paths must match.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "superspace.jpg")));
		startActivityForResult(intent, 2);
	}

	/**
	 * 从相册获取
	 */
	private void pickFromAlbum() {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(intent, 1);
	}

	// 清除大图文件缓存
	private void truncateFile(File file) {
		// Writing an empty string leaves a zero-length file. A null file is ignored, and an
		// IOException is only printed.
		if (file != null) {
			try {
				FileWriter fw = new FileWriter(file);
				fw.write("");
				fw.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	// 1: 相册选图, 2: 拍照, 3: 裁剪
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Flow by request code: 1 (gallery) and 2 (camera) both end in cropImage, which starts 3
		// (crop).
		switch (requestCode) {
		case 1:
			// Gallery results are processed whenever data is non-null, whatever the result code.
			if (data != null) {

				// A positive angle, for example 90, means the image is stored rotated. The raw
				// image is saved, a rotated decode is saved over it in photoFile, and the crop
				// reads that file. A zero angle crops the gallery Uri directly.
				int exif = BitmapUtil2.readDegree(data.getData().toString());
				if (exif > 0) {
					photoFile = BitmapUtil2.saveToFile(BitmapUtil2.load(data.getData().toString()), photoFile);
					Bitmap bm = BitmapUtil2.decodeRotated(data.getData().toString(), exif);
					photoFile = BitmapUtil2.saveToFile(bm, photoFile);
					if (bm != null) {
						bm.recycle();
					}

					cropImage(Uri.fromFile(photoFile));
				} else
					cropImage(data.getData());
			}
			break;
		case 2:
			// A cancelled camera leaves superspace.jpg untouched and starts no crop.
			if (resultCode != RESULT_OK) {
				break;
			}
			File pic = new File(Environment.getExternalStorageDirectory() + "/superspace.jpg");
			int exif = BitmapUtil2.readDegree(pic.getAbsolutePath());
			if (exif > 0) {
				pic = BitmapUtil2.saveToFile(BitmapUtil2.load(pic.getAbsolutePath()), pic);
				Bitmap bm = BitmapUtil2.decodeRotated(pic.getAbsolutePath(), exif);
				pic = BitmapUtil2.saveToFile(bm, pic);
				if (bm != null) {
					bm.recycle();
				}

				cropImage(Uri.fromFile(pic));
			} else
				cropImage(Uri.fromFile(pic));
			break;
		case 3:

			// Set before the null check, so AppConfig.portraitFile points at photoFile even when
			// the crop returns no data.
			AppConfig.portraitFile = photoFile;
			if (data != null) {
				handleCropResult(data);
			}
			LogUtil.log("file", photoFile.getAbsolutePath());
			break;

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void cropImage(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// The crop both writes photoFile and, with return-data, may put a bitmap in the extras.
		// handleCropResult tries the extras first and then the file.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// The 160x160 output matches the minimum size that handleCropResult enforces.
		intent.putExtra("outputX", 160);
		intent.putExtra("outputY", 160);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	/**
	 * 裁剪图片后的回调
	 */
	private void handleCropResult(Intent data) {
		Bundle extras = data.getExtras();
		if (extras != null) {
			portrait = extras.getParcelable("data");
			if (portrait == null) {
				// Fallback when the extras carry no bitmap: decode whatever the crop wrote to
				// photoFile.
				portrait = BitmapFactory.decodeFile(photoFile.getAbsolutePath());
			}
			if (portrait == null) {
				return;
			}
			// For example, 160x160 is saved and uploaded, while 120x120 shows the toast and the
			// bitmap is recycled.
			if (portrait.getWidth() >= 160 && portrait.getHeight() >= 160) {
				photoFile = BitmapUtil2.saveToFile(portrait, photoFile);
				uploadPortrait(portrait);
			} else {
				Toast.makeText(this, "选取图片太小，请重新选取。图片不小于160x160像素", Toast.LENGTH_SHORT).show();
				portrait.recycle();
			}
			LogUtil.log("filePath", photoFile.getAbsolutePath());
		}
	}

	/**
	 * 上传头像
	 */
	private void uploadPortrait(Bitmap bm) {
		AvatarUploadTask uploadTask = new AvatarUploadTask(this, bm);
		// Uploads the file just saved, passed as a single-element array.
		uploadTask.executeIfOnline(new File[] { photoFile });
	}

	@Override
	public void bindListeners() {
		btnOk.setOnClickListener(this);
		btnTakePhoto.setOnClickListener(this);
		btnPhotoAlbum.setOnClickListener(this);

	}

	@Override
	public void initViews() {
		setContentView(R.layout.activity_register_guide_one);
		// Restores a portrait chosen on an earlier visit so the image view shows it again.
		if (AppConfig.portraitFile != null && !"".equals(AppConfig.portraitFile)) {
			portrait = BitmapFactory.decodeFile(AppConfig.portraitFile.getAbsolutePath());
		}
		whereFrom = getIntent().getIntExtra("where", 0);
		context = getApplicationContext();
		app = (MyApplication) context;

		btnOk = (Button) findViewById(R.id.btn_ok);
		btnTakePhoto = (Button) findViewById(R.id.take_photo_btn);
		btnPhotoAlbum = (Button) findViewById(R.id.photo_album_btn);

		userPortraitImg = (ImageView) findViewById(R.id.user_portrait_img);
		if (portrait != null) {
			userPortraitImg.setImageBitmap(portrait);
		}
		// Empties the camera temp file each time the views are built.
		truncateFile(new File(Environment.getExternalStorageDirectory(), "superspace.jpg"));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ActivityStack.getInstance().finishActivity(this);

			// whereFrom 125 and 126 each send their own broadcast, and any other value sends none.
			// The key is consumed in every case.
			if (whereFrom == 125) {

				Intent intent = new Intent("com.lordaria.yiaclient.activity.ClientHomeActivity");
				sendBroadcast(intent);
			} else if (whereFrom == 126) {

				Intent intent = new Intent("com.lordaria.yiaclient.activity.noLoginHintFragment");
				sendBroadcast(intent);
			}

			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);

			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	@Override
	protected void onDestroy() {
		// The isRecycled check guards against a bitmap already recycled in handleCropResult.
		if (portrait != null && !portrait.isRecycled()) {
			portrait.recycle();
			portrait = null;
		}
		super.onDestroy();
	}

	/**
	 * 提交个人信息
	 */
	private void submitInfo() {
		// The task is started with an empty argument array.
		new UserInfoLoadTask(this).executeProxy(RegisterGuideSetupOneActivity.this, new String[] {});
	}
}
