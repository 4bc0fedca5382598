/*
 * Runs the step of artist registration where the user sets the nine background pictures of a grid,
 * one picture for each category key. initViews builds the views, computes a target tile size and
 * keeps a handle on a per-user photo file under external storage if one exists, then starts a load
 * task whose data loadImages shows in the nine tiles. Tapping a tile stores its key in
 * selectedKey, empties the shared photoFile and opens a camera/album chooser. onActivityResult
 * then fixes rotation, may crop, checks the size and starts the upload task. photoFile and
 * selectedKey are shared by every step of that flow, so only one tile can be in progress at a
 * time.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yia.yiayule.R;
import com.lordaria.client.api.MemberService;
import com.lordaria.client.bean.ActorMainBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.BitmapUtil2;
import com.lordaria.client.util.BitmapUtil2;
import com.lordaria.client.util.LogUtil;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.yiaclient.activity.BaseActivity;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class RegisterYirenGuideSetupFourActivity extends BaseActivity {

	MyApplication app;
	Context context;
	private TextView progressText;
	LinearLayout progressLayout;

	private ImageView textImage;
	private ImageView voiceImage;
	private ImageView pictureImage;
	private ImageView videoImage;
	private ImageView musicImage;
	private ImageView chatImage;
	private ImageView cityImage;
	private ImageView fansImage;
	private ImageView resumeImage;

	/**
	 * Index order matches the nine tiles. onClick writes one of these into selectedKey and
	 * showSelectedImage maps it back to a tile.
	 */
	String[] categoryKeys = new String[] { "wenben", "shyin", "tupian",
			"shipin", "yinyue", "huati", "xcheng", "fensi", "jianli" };

	/**
	 * Filled by computeImageSize, which scales a design size to this screen; the values are only
	 * logged in the code shown here.
	 */
	int imageWidth;
	int imageHeight;
	private AlertDialog photoDialog;

	private DisplayImageOptions displayOptions;
	private Button goButton;
	MemberService helper;
	/**
	 * One file is reused for every tile. It stays null when no cached file existed at init;
	 * otherwise it points at the uid-named file that the camera, rotation, crop and upload steps
	 * all read and write.
	 */
	File photoFile;
	String selectedKey;

	@Override
	public void initViews() {
		setContentView(R.layout.activity_register_yiren_guide_four);
		// Built before fetchData so the loaded images already have their placeholder and caching
		// options.
		buildDisplayOptions();
		showTitle("九宫格背景图片设置");
		context = getApplicationContext();
		app = (MyApplication) context;
		progressLayout = findViewById(R.id.ly_progress);
		progressLayout.setVisibility(View.GONE);
		progressText = findViewById(R.id.tv_progress);
		progressText.setText("正在上传图片请稍等...");
		textImage = findViewById(R.id.activity_open_member_stepthree_imageview_wenzi);
		voiceImage = findViewById(R.id.activity_open_member_stepthree_imageview_shyin);
		pictureImage = findViewById(R.id.activity_open_member_stepthree_imageview_tupian);
		videoImage = findViewById(R.id.activity_open_member_stepthree_imageview_shipin);
		musicImage = findViewById(R.id.activity_open_member_stepthree_imageview_yinyue);
		chatImage = findViewById(R.id.activity_open_member_stepthree_imageview_liaoba);
		cityImage = findViewById(R.id.activity_open_member_stepthree_imageview_xcheng);
		fansImage = findViewById(R.id.activity_open_member_stepthree_imageview_fansi);
		resumeImage = findViewById(R.id.activity_open_member_stepthree_imageview_jianli);
		goButton = findViewById(R.id.activity_open_member_stepthree_btn_go);
		helper = new MemberService(getApplicationContext());
		computeImageSize();
		// The existence check takes the relative path, and the File is then built from the same
		// path under external storage. Both must stay in sync.
		if (app.fileExists("/Demo/sendphoto/"
				+ AppConfig.uid + "_jiugongge.jpg")) {
			photoFile = new File(Environment.getExternalStorageDirectory(),
					"/Demo/sendphoto/" + AppConfig.uid
							+ "_jiugongge.jpg");
		} else {
			photoFile = null;
		}
		// Started last, after the tiles, the helper and photoFile are set up.
		fetchData();
	}

	private void buildDisplayOptions() {
		// The one placeholder picture is used while loading, for an empty address and on failure.
		// RGB_565 takes 2 bytes a pixel instead of 4, and drops alpha.
		displayOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.common_tupian)
				.showImageForEmptyUri(R.drawable.common_tupian).showImageOnFail(R.drawable.common_tupian).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 通过keyCode参数判断是哪一个键被按下了
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Finishes through ActivityStack rather than finish(), plays the reverse transition
			// and returns true so the default back handling does not run as well.
			ActivityStack.getInstance().finishActivity(this);
			 overridePendingTransition(R.anim.tran_pre_in,
			 R.anim.tran_pre_out);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			ActivityStack.getInstance().finishActivity(this);
			 overridePendingTransition(R.anim.tran_pre_in,
			 R.anim.tran_pre_out);
			break;
		case R.id.activity_open_member_stepthree_imageview_wenzi:
			// Every tile case follows the same order: record the key, empty the old photo so a
			// stale image cannot be taken for the new pick, then offer camera or album.
			selectedKey = categoryKeys[0];
			clearPhotoFile();
			showPhotoDialog();
			break;
		case R.id.activity_open_member_stepthree_imageview_shyin:
			selectedKey = categoryKeys[1];
			clearPhotoFile();
			showPhotoDialog();
			break;
		case R.id.activity_open_member_stepthree_imageview_tupian:
			selectedKey = categoryKeys[2];
			clearPhotoFile();
			showPhotoDialog();
			break;
		case R.id.activity_open_member_stepthree_imageview_shipin:
			selectedKey = categoryKeys[3];
			clearPhotoFile();
			showPhotoDialog();
			break;
		case R.id.activity_open_member_stepthree_imageview_yinyue:
			selectedKey = categoryKeys[4];
			clearPhotoFile();
			showPhotoDialog();
			break;
		case R.id.activity_open_member_stepthree_imageview_liaoba:
			selectedKey = categoryKeys[5];
			clearPhotoFile();
			showPhotoDialog();
			break;
		case R.id.activity_open_member_stepthree_imageview_xcheng:
			selectedKey = categoryKeys[6];
			clearPhotoFile();
			showPhotoDialog();
			break;
		case R.id.activity_open_member_stepthree_imageview_fansi:
			selectedKey = categoryKeys[7];
			clearPhotoFile();
			showPhotoDialog();
			break;
		case R.id.activity_open_member_stepthree_imageview_jianli:
			selectedKey = categoryKeys[8];
			clearPhotoFile();
			showPhotoDialog();
			break;
		case R.id.activity_open_member_stepthree_btn_go:
			// Registers this screen with the application before moving on, so this activity stays
			// on the stack.
			app.addActivity(this);
			TimeFormatter.startActivity(this, RegisterYirenGuideSetupThreeActivity.class);
			// 左移+淡出效果
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;
		case R.id.bt_back:
			ActivityStack.getInstance().finishActivity(this);
			 overridePendingTransition(R.anim.tran_pre_in,
			 R.anim.tran_pre_out);
			break;
		default:
			break;
		}

	}

	@Override
	public void bindListeners() {
		textImage.setOnClickListener(this);
		voiceImage.setOnClickListener(this);
		pictureImage.setOnClickListener(this);
		videoImage.setOnClickListener(this);
		musicImage.setOnClickListener(this);
		chatImage.setOnClickListener(this);
		cityImage.setOnClickListener(this);
		fansImage.setOnClickListener(this);
		resumeImage.setOnClickListener(this);
		goButton.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Cancelled or failed results are ignored, and photoFile keeps whatever it held.
		if (resultCode == Activity.RESULT_OK) {
			// For a positive EXIF degree, the image is decoded and saved, rotated from the saved
			// path and saved again, so the cropper gets upright pixels. Either way the crop writes
			// back into the same photoFile.
			if (requestCode == 100) {
				int degree = BitmapUtil2.readPictureDegree(photoFile.getAbsolutePath());
				if (degree > 0) {
					Bitmap b = BitmapUtil2.decodeBitmap(photoFile.getAbsolutePath());
					photoFile = BitmapUtil2.saveBitmap(b, photoFile);
					b = BitmapUtil2.rotateBitmap(photoFile.getAbsolutePath(), degree);
					photoFile = BitmapUtil2.saveBitmap(b, photoFile);
					startCrop(Uri.fromFile(photoFile));
				} else {
					startCrop(Uri.fromFile(photoFile));
				}
			} else if (requestCode == 102) {// 裁切返回的
				Bitmap bitmap = BitmapFactory.decodeFile(photoFile
						.getAbsolutePath());
				if (bitmap != null && checkImageSize(bitmap)) {
					uploadPhoto();
				}
				if (bitmap != null) {
					bitmap.recycle();
				}
			} else if (requestCode == 101) {
				int degree = BitmapUtil2.readPictureDegree(photoFile.getAbsolutePath());
				Bitmap b;
				if (degree > 0) {
					b = BitmapUtil2.decodeBitmap(photoFile.getAbsolutePath());
					photoFile = BitmapUtil2.saveBitmap(b, photoFile);
					b = BitmapUtil2.rotateBitmap(photoFile.getAbsolutePath(), degree);
					photoFile = BitmapUtil2.saveBitmap(b, photoFile);
				} else {
					b = BitmapUtil2.decodeBitmap(photoFile.getAbsolutePath());
				}
				if (b != null && checkImageSize(b)) {
					uploadPhoto();
				}
				if (b != null) {
					b.recycle();
				}
			}
		}

	}

	/**
	 * Passes only when photoFile exists, is non-empty and the bitmap is at least 320 by 548. For
	 * example 300×600 fails on width, shows "too small" and truncates the file. A missing or empty
	 * file returns false without a message.
	 */
	private boolean checkImageSize(Bitmap bitmap) {
		if (photoFile != null && photoFile.length() > 0) {
			if (bitmap.getWidth() >= 320 && bitmap.getHeight() >= 548) {
				return true;
			} else {
				Toast.makeText(context, "图片太小", Toast.LENGTH_SHORT).show();
				clearFile(photoFile);
				return false;
			}
		}
		return false;
	}

	/**
	 * Opening a non-appending FileWriter truncates the file to zero length, and writing "" adds
	 * nothing. A null file is skipped, and IO errors are only printed.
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

	private void showPhotoDialog() {
		if (app.isSdCardAvailable()) {
			// Created once and reused on later taps. Its item listener keeps a reference to this
			// activity.
			if (photoDialog == null) {
				photoDialog = new AlertDialog.Builder(this).setItems(
						new String[] { "相机", "相册" },
						new SetupFourPhotoListener(this)).create();
			}

			// Guards against stacking a second show on a dialog that is already open.
			if (!photoDialog.isShowing()) {
				photoDialog.show();
			}
		} else {
			ToastUtil.show(context, "SD卡不可用");
		}
	}

	/**
	 * Package-visible so helper classes in this package can show a picked bitmap. selectedKey must
	 * be non-null, and a key outside categoryKeys changes no tile.
	 */
	final void showSelectedImage(Bitmap bitmap) {
		LogUtil.debug("选取图片最总大小", bitmap.getWidth() + "+"
				+ bitmap.getHeight());
		if (selectedKey.equals(categoryKeys[0])) {
			textImage.setImageBitmap(bitmap);
		} else if (selectedKey.equals(categoryKeys[1])) {
			voiceImage.setImageBitmap(bitmap);
		} else if (selectedKey.equals(categoryKeys[2])) {
			pictureImage.setImageBitmap(bitmap);
		} else if (selectedKey.equals(categoryKeys[3])) {
			videoImage.setImageBitmap(bitmap);
		} else if (selectedKey.equals(categoryKeys[4])) {
			musicImage.setImageBitmap(bitmap);
		} else if (selectedKey.equals(categoryKeys[5])) {
			chatImage.setImageBitmap(bitmap);
		} else if (selectedKey.equals(categoryKeys[6])) {
			cityImage.setImageBitmap(bitmap);
		} else if (selectedKey.equals(categoryKeys[7])) {
			fansImage.setImageBitmap(bitmap);
		} else if (selectedKey.equals(categoryKeys[8])) {
			resumeImage.setImageBitmap(bitmap);
		}
	}

	Handler handler = new SetupFourHandler(this);

	/**
	 * For each category with a non-empty img, the address is the image base plus img plus imgext.
	 * For example img "abc" and imgext ".jpg" give base + "abc.jpg". Categories with null or empty
	 * img keep the layout's own picture.
	 */
	void loadImages(ActorMainBean data) {
		if (data.getWenben().getImg() != null
				&& !data.getWenben().getImg().equals("")) {
			ImageLoader.getInstance().displayImage(
					"http://images.example/"
							+ data.getWenben().getImg()
							+ data.getWenben().getImgext(), textImage,
					displayOptions);
		}
		if (data.getShyin().getImg() != null
				&& !data.getShyin().getImg().equals("")) {
			ImageLoader.getInstance().displayImage(
					"http://images.example/"
							+ data.getShyin().getImg()
							+ data.getShyin().getImgext(), voiceImage,
					displayOptions);
		}
		if (data.getTupian().getImg() != null
				&& !data.getTupian().getImg().equals("")) {
			ImageLoader.getInstance().displayImage(
					"http://images.example/"
							+ data.getTupian().getImg()
							+ data.getTupian().getImgext(), pictureImage,
					displayOptions);
		}
		if (data.getShipin().getImg() != null
				&& !data.getShipin().getImg().equals("")) {
			ImageLoader.getInstance().displayImage(
					"http://images.example/"
							+ data.getShipin().getImg()
							+ data.getShipin().getImgext(), videoImage,
					displayOptions);
		}
		if (data.getYinyue().getImg() != null
				&& !data.getYinyue().getImg().equals("")) {
			ImageLoader.getInstance().displayImage(
					"http://images.example/"
							+ data.getYinyue().getImg()
							+ data.getYinyue().getImgext(), musicImage,
					displayOptions);
		}
		if (data.getHuati().getImg() != null
				&& !data.getHuati().getImg().equals("")) {
			ImageLoader.getInstance().displayImage(
					"http://images.example/"
							+ data.getHuati().getImg()
							+ data.getHuati().getImgext(), chatImage,
					displayOptions);
		}
		if (data.getXcheng().getImg() != null
				&& !data.getXcheng().getImg().equals("")) {
			ImageLoader.getInstance().displayImage(
					"http://images.example/"
							+ data.getXcheng().getImg()
							+ data.getXcheng().getImgext(), cityImage,
					displayOptions);
		}

		if (data.getFensi().getImg() != null
				&& !data.getFensi().getImg().equals("")) {
			ImageLoader.getInstance().displayImage(
					"http://images.example/"
							+ data.getFensi().getImg()
							+ data.getFensi().getImgext(), fansImage,
					displayOptions);
		}

		if (data.getJianli().getImg() != null
				&& !data.getJianli().getImg().equals("")) {
			ImageLoader.getInstance().displayImage(
					"http://images.example/"
							+ data.getJianli().getImg()
							+ data.getJianli().getImgext(), resumeImage,
					displayOptions);
		}
	}

	/**
	 * With no network it shows a toast and starts no task, so the checked photo stays in photoFile
	 * but is not sent.
	 */
	private void uploadPhoto() {
		// 先检查网络
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.net_exception,
					Toast.LENGTH_SHORT).show();
			return;
		}
		new SetupFourUploadTask(this).execute(new String[0]);
	}

	// 执行异步请求
	private void fetchData() {
		// 先检查网络
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.net_exception,
					Toast.LENGTH_SHORT).show();
			return;
		}
		new SetupFourLoadTask(this).execute(new String[0]);
	}

	/**
	 * Scales the 320×548 design tile from a 640×1136 reference screen and then divides by 3 for
	 * three columns. Multiplying first keeps integer precision. On a 1080×1920 screen:
	 * 1080*320/640 = 540, /3 = 180; 1920*548/1136 = 926, /3 = 308.
	 */
	private void computeImageSize() {
		int srcWidth = 320;
		int srcHeight = 548;
		imageWidth = AppConfig.screenWidth * srcWidth
				/ 640 / 3;
		imageHeight = AppConfig.screenHeight * srcHeight
				/ 1136 / 3;
		LogUtil.debug("设置图片大小", imageWidth + "+" + imageHeight + "+"
				+ AppConfig.screenWidth + "+" + AppConfig.screenHeight);
	}

	/**
	 * Truncates the shared photoFile in the same way clearFile does. When no file was found at
	 * init, it does nothing.
	 */
	private void clearPhotoFile() {
		FileWriter fw;
		try {
			if (photoFile != null) {
				fw = new FileWriter(photoFile);
				fw.write("");
				fw.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * The aspect ratio and output size are 320:548 and 320×548, the minimum checkImageSize
	 * accepts, so a normal crop passes. The output goes back into photoFile, and the result comes
	 * in as request 102.
	 */
	public void startCrop(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// 裁剪框比例
		intent.putExtra("aspectX", 320);
		intent.putExtra("aspectY", 548);
		// 输出图片大小
		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 548);
		intent.putExtra("output", Uri.fromFile(photoFile));
		intent.putExtra("outputFormat", "JPEG");
		startActivityForResult(intent, 102);
	}
}
