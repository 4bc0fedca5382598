/*
 * Third registration step, where the user picks a recommended photo. The photo is corrected for
 * rotation, optionally cropped to a 320:548 box, checked against a 320x548 minimum, previewed and
 * uploaded. The picture button and the preview both open a source dialog whose choice is handled
 * by PhotoSourceListener. onActivityResult then handles request code 100 (correct rotation, then
 * crop), 101 (correct rotation, then upload directly) and 102 (crop finished). Every branch reads
 * or rewrites the shared photoFile, and the file's length together with pendingError decides
 * whether the picture button is shown again. bindListeners relies on the views that initViews
 * looks up.
 */
package com.lordaria.yiaclient.activity.register;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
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
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.BitmapUtil2;
import com.lordaria.client.util.BitmapUtil2;
import com.lordaria.client.util.LogUtil;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.yiaclient.activity.BaseActivity;
import com.lordaria.yiaclient.activity.ClientHomeActivity;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 推荐照片设置
 */
public class RegisterYirenGuideSetupThreeActivity extends BaseActivity {
	/** 选取照片来源对话框 */
	private AlertDialog chooseDialog;
	/** 照片文件 */
	File photoFile;
	/** 选图片 */
	Button pictureButton;
	/** 进入首页 */
	Button goButton;
	/** 照片预览 */
	ImageView previewImage;
	MemberService imageProcessor;
	/**
	 * Reset to null on every RESULT_OK; in the 101 and 102 branches, a non-null value keeps the
	 * picture button hidden even when the photo file is empty.
	 */
	String pendingError;
	/** 初始化Application */
	Context context;
	MyApplication app;
	/**
	 * Pixel size of the preview box, set by computeImageSize and applied to the preview's layout
	 * params in initViews.
	 */
	int imageWidth;
	int imageHeight;
	/** 进度提示文字 */
	private TextView progressText;
	/** 进度条加载布局 */
	LinearLayout progressLayout;
	/**
	 * RGB_565 stores 2 bytes per pixel instead of 4, at the cost of alpha.
	 */
	private DisplayImageOptions imageOptions;
	Handler handler = new UploadHandler(this);

	@Override
	public void initViews() {
		setContentView(R.layout.activity_register_yiren_guide_three);
		initImageOptions();
		showTitle("推荐照片设置");
		// 初始化
		context = getApplicationContext();
		app = (MyApplication) context;
		computeImageSize();
		progressLayout = (LinearLayout) findViewById(R.id.ly_progress);
		// The upload progress layout starts hidden.
		progressLayout.setVisibility(View.GONE);
		progressText = (TextView) findViewById(R.id.tv_progress);
		progressText.setText("正在上传图片请稍等...");
		pictureButton = (Button) findViewById(R.id.activity_open_member_steptwo_button_picture);
		goButton = (Button) findViewById(R.id.activity_open_member_steptwo_btn_go);
		previewImage = (ImageView) findViewById(R.id.activity_open_member_steptwo_imageview);
		// The cast needs the preview's parent to be a FrameLayout; any other parent throws
		// ClassCastException.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) previewImage.getLayoutParams();
		params.width = imageWidth;
		params.height = imageHeight;
		previewImage.setLayoutParams(params);
		// When an earlier photo for this uid is reported present, it is bound to photoFile and
		// truncated, so its length reads 0 until a new image is saved; otherwise photoFile stays
		// null here.
		if (app.fileExists("/1A/sendphoto/" + AppConfig.uid+ "_guangchang" + ".jpg")) {
			photoFile = new File(Environment.getExternalStorageDirectory(), "/1A/sendphoto/" + AppConfig.uid
					+ "_guangchang" + ".jpg");
			clearFile(photoFile);
		}
		imageProcessor = new MemberService(getApplicationContext());
	}

	/** 初始化图片显示参数 */
	private void initImageOptions() {
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key by returning true, finishing through ActivityStack with the
		// reverse transition instead of the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			ActivityStack.getInstance().finishActivity(RegisterYirenGuideSetupThreeActivity.this);
			overridePendingTransition(R.anim.tran_pre_in,
					R.anim.tran_pre_out);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_back:
			ActivityStack.getInstance().finishActivity(this);
			overridePendingTransition(R.anim.tran_pre_in,
					R.anim.tran_pre_out);
			break;
		/** 第三步-设置图片 */
		case R.id.activity_open_member_steptwo_imageview:

		// Tapping the preview falls through to this case, so both open the same source dialog.
		case R.id.activity_open_member_steptwo_button_picture:

			if (photoFile != null) {

			}
			if (app.isSdCardAvailable()) {
				// The dialog is built once and reused; the isShowing check keeps repeated taps
				// from showing it twice.
				if (chooseDialog == null) {
					
					chooseDialog = new AlertDialog.Builder(this)
					.setItems(new String[] { "相机", "相册" }, new PhotoSourceListener(this)).create();
				}
					if (!chooseDialog.isShowing()) {
						chooseDialog.show();
					}
			} else {
				ToastUtil.show(context, "SD卡不可用");
			}
			break;
		/** 跳转到首页 */
		case R.id.activity_open_member_steptwo_btn_go:
			// The extra names the fragment the home screen should open on; the home screen is
			// started before this screen and the application's tracked screens are finished.
			Intent intent = new Intent(this,ClientHomeActivity.class);
			intent.putExtra("show_fragment", "PersonalCenterFragment");
			startActivity(intent);
			app.finishActivities();
			ActivityStack.getInstance().finishActivity(RegisterYirenGuideSetupThreeActivity.this);
			overridePendingTransition(R.anim.tran_pre_in,
					R.anim.tran_pre_out);
			break;
		case R.id.bt_back:
			ActivityStack.getInstance().finishActivity(RegisterYirenGuideSetupThreeActivity.this);
			overridePendingTransition(R.anim.tran_pre_in,
					R.anim.tran_pre_out);
			break;
		default:
			break;
		}

	}

	/** 初始化监听事件 */
	@Override
	public void bindListeners() {
		previewImage.setOnClickListener(this);
		pictureButton.setOnClickListener(this);
		goButton.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.debug("截图", "requestCode="+requestCode+";resultCode="+resultCode+";RESULT_OK="+Activity.RESULT_OK);
		if (resultCode == Activity.RESULT_OK) {
			pendingError = null;
			/** 校正旋转后裁图 */
			if (requestCode == 100) {
				// With a positive EXIF angle, the image is re-saved, rotated from that saved path
				// and saved again over photoFile before cropping; at 0 the file is cropped as it
				// is.
				int degree = BitmapUtil2.readPictureDegree(photoFile.getAbsolutePath());
				if (degree > 0) {
					Bitmap bitmap = BitmapUtil2.loadBitmap(photoFile.getAbsolutePath());
					photoFile = BitmapUtil2.saveBitmap(bitmap, photoFile);
					String filePath = photoFile.getAbsolutePath();
					Bitmap bitmap1 = BitmapUtil2.rotateBitmap(filePath, degree);
					photoFile = BitmapUtil2.saveBitmap(bitmap1, photoFile);
					cropImage(Uri.fromFile(photoFile));
					} else {
						LogUtil.debug("================", photoFile.length()+"");
						cropImage(Uri.fromFile(photoFile));
				}

			} /** 裁图 */
			else if (requestCode == 102) {
				// The crop intent writes its output to photoFile's own Uri, so decoding the file
				// here reads the cropped image; the minimum equals the crop output size.
				Bitmap image = BitmapFactory.decodeFile(photoFile.getAbsolutePath());
				if(image.getWidth()>=320&&image.getHeight()>=548){
					previewImage.setImageBitmap(image);
					uploadPhoto();
				}else{
					Toast.makeText(this, "选取图片太小，请重新选取。图片不小于320x548", Toast.LENGTH_SHORT).show();
					clearFile(photoFile);
				}
				// After a too-small image the file has just been truncated to length 0, so the
				// button reappears for another try.
				if (photoFile.length() == 0 && pendingError == null) {
					pictureButton.setVisibility(View.VISIBLE);
				} else {
					pictureButton.setVisibility(View.GONE);
				}
			}
			/** 校正旋转后直接上传 */
			else if (requestCode == 101) {
				// This path skips cropping: the bitmap is either the rotated copy or the file as
				// loaded.
				Bitmap bitmap = null;
				// 旋转角度
				int degree = BitmapUtil2.readPictureDegree(photoFile.getAbsolutePath());
				if (degree > 0) {
					bitmap = BitmapUtil2.loadBitmap(photoFile.getAbsolutePath());
					photoFile = BitmapUtil2.saveBitmap(bitmap, photoFile);
					String filePath = photoFile.getAbsolutePath();
					bitmap = BitmapUtil2.rotateBitmap(filePath, degree);
					photoFile = BitmapUtil2.saveBitmap(bitmap, photoFile);
				} else {
					bitmap = BitmapUtil2.loadBitmap(photoFile.getAbsolutePath());
				}
				if (checkImageSize(bitmap)) {
					previewImage.setImageBitmap(bitmap);

					// 上传数据到服务器
					uploadPhoto();
				}
				if (photoFile.length() == 0 && pendingError == null) {
					pictureButton.setVisibility(View.VISIBLE);
				} else {
					pictureButton.setVisibility(View.GONE);
				}
			} else {
				// Any other request code with RESULT_OK just shows the picture button again.
				pictureButton.setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * Returns true only when photoFile is non-empty and the bitmap is at least 320x548. A
	 * non-empty but smaller image gets a toast and its file truncated; a null or empty file
	 * returns false with no message.
	 */
	private boolean checkImageSize(Bitmap bitmap) {
		boolean isLager = false;
		if (photoFile != null && photoFile.length() > 0) {
			if (bitmap.getWidth() >=320 && bitmap.getHeight()>=548) {
				isLager = true;
			} else {
				Toast.makeText(context, "图片太小", Toast.LENGTH_SHORT).show();
				clearFile(photoFile);
			}
		}
		return isLager;
	}

	/** 上传照片 */
	private void uploadPhoto() {
		// Without a network only a toast is shown and no upload starts; the caller still sets the
		// button's visibility from the file length.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
		} else {
			new UploadPhotoTask(this).execute();
		}
	}

	/** 裁图宽高 */
	private void computeImageSize() {
		// 按 640x1136 中 320x548 的比例计算裁图区域
		imageWidth = AppConfig.screenWidth * 320 / 640;
		// Example: on a 1080x1920 screen, 1080*320/640 = 540 and 1920*548/1136 = 925 after integer
		// division.
		imageHeight = AppConfig.screenHeight * 548 / 1136;

		LogUtil.debug("设置图片大小", imageWidth + "+" + imageHeight + "+" + AppConfig.screenWidth + "+" + AppConfig.screenHeight);
	}

	/** 清空文件中的内容 */
	private void clearFile(File file) {
		// Opening a FileWriter truncates the file to zero bytes, so this empties it; a null file
		// is ignored and an IOException is only printed.
		if (file != null) {
			try {
				FileWriter writer = new FileWriter(file);
				writer.write("");
				writer.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Asks the system crop activity for a 320:548 selection scaled to 320x548, written back over
	 * the same Uri; the result returns as request code 102.
	 */
	public void cropImage(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 320);
		intent.putExtra("aspectY", 548);
		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 548);
		intent.putExtra("output", uri);
		startActivityForResult(intent, 102);
	}

}
