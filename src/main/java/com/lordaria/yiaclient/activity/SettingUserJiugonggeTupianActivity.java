/*
 * Lets the user set a background picture for each of nine grid tiles and sends the chosen image to
 * the server. initViews binds the views, points photoFile at a cached image under external storage
 * when one exists, and starts LoadProfileTask. showPictures then fills each tile from a profile
 * bean. Tapping a tile records its type name in currentType, empties the cached file and opens a
 * camera/album chooser. onActivityResult then rotates, crops and size-checks the image in
 * photoFile before UploadImageTask runs. currentType, photoFile and the progress layout are the
 * state these steps share.
 */
package com.lordaria.yiaclient.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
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
import com.lordaria.client.util.ToastUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 设置用户背景图
 *
 */
public class SettingUserJiugonggeTupianActivity extends BaseActivity {

	/**
	 * One view per tile, in the same order as typeNames and the tile cases in onClick.
	 */
	private ImageView wenziView;
	private ImageView shyinView;
	private ImageView tupianView;
	private ImageView shipinView;
	private ImageView yinyueView;
	private ImageView liaobaView;
	private ImageView xchengView;
	private ImageView fansiView;
	private ImageView jianliView;

	/**
	 * Image shared by the pick, crop and upload steps. It is null when no cache file existed at
	 * start, and after a rotation it is replaced by the File that BitmapUtil2.saveBitmap returns.
	 */
	File photoFile;
	/**
	 * Set by computeThumbSize from the screen size.
	 */
	int thumbWidth;
	int thumbHeight;

	MemberService photoHelper;

	/**
	 * Tile keys indexed 0 to 8 in the same order as the tile views. Index 5, "huati", belongs to
	 * the liaoba tile, which matches showPictures loading getHuati into liaobaView.
	 */
	String[] typeNames = { "wenben", "shyin", "tupian", "shipin", "yinyue","huati", "xcheng", "fensi", "jianli" };
	/**
	 * Key of the tile last tapped. onClick sets it before opening the chooser, and
	 * setSelectedBitmap reads it.
	 */
	String currentType;

	Context context;
	MyApplication app;

	/**
	 * Built once by initImageOptions and reused for every tile in showPictures.
	 */
	private DisplayImageOptions imageOptions;

	/**
	 * Its visibility doubles as the upload-in-progress flag: onClick treats anything other than
	 * GONE as an upload still running.
	 */
	LinearLayout progressLayout;
	private TextView progressText;

	@Override
	public void initViews() {
		setContentView(R.layout.activity_open_member_stepthree);

		// Options must exist before LoadProfileTask can lead to showPictures, so this runs first.
		initImageOptions();
		showTitle("九宫格背景图片设置");

		// The application context is cast to MyApplication for the file and SD card checks, so the
		// app's Application class must be MyApplication.
		context = getApplicationContext();
		app = (MyApplication) context;

		progressLayout = (LinearLayout) findViewById(R.id.ly_progress);
		// Hidden at start, so onClick does not treat the screen as uploading.
		progressLayout.setVisibility(View.GONE);
		progressText = (TextView) findViewById(R.id.tv_progress);
		progressText.setText("正在上传图片请稍等...");

		wenziView = (ImageView) findViewById(R.id.activity_open_member_stepthree_imageview_wenzi);
		shyinView = (ImageView) findViewById(R.id.activity_open_member_stepthree_imageview_shyin);
		tupianView = (ImageView) findViewById(R.id.activity_open_member_stepthree_imageview_tupian);
		shipinView = (ImageView) findViewById(R.id.activity_open_member_stepthree_imageview_shipin);
		yinyueView = (ImageView) findViewById(R.id.activity_open_member_stepthree_imageview_yinyue);
		liaobaView = (ImageView) findViewById(R.id.activity_open_member_stepthree_imageview_liaoba);
		xchengView = (ImageView) findViewById(R.id.activity_open_member_stepthree_imageview_xcheng);
		fansiView = (ImageView) findViewById(R.id.activity_open_member_stepthree_imageview_fansi);
		jianliView = (ImageView) findViewById(R.id.activity_open_member_stepthree_imageview_jianli);

		// Created before loadUserPictures starts its task.
		photoHelper = new MemberService(getApplicationContext());

		// 计算thumb的尺寸
		computeThumbSize();

		// The cached image is read from <external storage>/1A/sendphoto/<userId>_jiugongge.jpg;
		// photoFile stays null without external storage.
		String directory = "/1A/sendphoto/";
		String filename = AppConfig.uid + "_jiugongge.jpg";
		boolean isExists = app.isFileExists(directory + filename);
		if (isExists) {
			// 打开文件
			photoFile = new File(Environment.getExternalStorageDirectory(),
					directory + filename);
		} else {
			// With no cache file, clearPhotoFile does nothing and the later steps find photoFile
			// null.
			photoFile = null;
		}
		// 加载图片
		loadUserPictures();
	}

	private void initImageOptions() {
		// common_tupian stands in while loading, for an empty URI and on failure. RGB_565 uses 2
		// bytes per pixel instead of the 4 of ARGB_8888, halving tile memory.
		imageOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.common_tupian)
				.showImageForEmptyUri(R.drawable.common_tupian).showImageOnFail(R.drawable.common_tupian)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Both back controls finish through ActivityStack and play the reverse slide transition.
		case R.id.rl_back:
		case R.id.bt_back:
			ActivityStack.getInstance().finishActivity(this);
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			break;
		// Each tile case stores its key, truncates the cached file so an earlier pick no longer
		// passes the length check, then opens the chooser. Afterwards the tile is known only
		// through currentType.
		case R.id.activity_open_member_stepthree_imageview_wenzi:
			currentType = typeNames[0];
			clearPhotoFile();
			showSourceDialog();
			break;
		case R.id.activity_open_member_stepthree_imageview_shyin:
			currentType = typeNames[1];
			clearPhotoFile();
			showSourceDialog();
			break;
		case R.id.activity_open_member_stepthree_imageview_tupian:
			currentType = typeNames[2];
			clearPhotoFile();
			showSourceDialog();
			break;
		case R.id.activity_open_member_stepthree_imageview_shipin:
			currentType = typeNames[3];
			clearPhotoFile();
			showSourceDialog();
			break;
		case R.id.activity_open_member_stepthree_imageview_yinyue:
			currentType = typeNames[4];
			clearPhotoFile();
			showSourceDialog();
			break;
		case R.id.activity_open_member_stepthree_imageview_liaoba:
			currentType = typeNames[5];
			clearPhotoFile();
			showSourceDialog();
			break;
		case R.id.activity_open_member_stepthree_imageview_xcheng:
			currentType = typeNames[6];
			clearPhotoFile();
			showSourceDialog();
			break;
		case R.id.activity_open_member_stepthree_imageview_fansi:
			currentType = typeNames[7];
			clearPhotoFile();
			showSourceDialog();
			break;
		case R.id.activity_open_member_stepthree_imageview_jianli:
			currentType = typeNames[8];
			clearPhotoFile();
			showSourceDialog();
			break;
		case R.id.activity_fans_city_bt_add:
			// Only reacts while an upload's progress layout is visible, warning the user and doing
			// nothing else.
			if (progressLayout.getVisibility() != View.GONE) {
				Toast.makeText(context, "正在上传图片请稍等...", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			break;
		}
	}

	@Override
	public void bindListeners() {
		wenziView.setOnClickListener(SettingUserJiugonggeTupianActivity.this);
		shyinView.setOnClickListener(SettingUserJiugonggeTupianActivity.this);
		tupianView.setOnClickListener(SettingUserJiugonggeTupianActivity.this);
		shipinView.setOnClickListener(SettingUserJiugonggeTupianActivity.this);
		yinyueView.setOnClickListener(SettingUserJiugonggeTupianActivity.this);
		liaobaView.setOnClickListener(SettingUserJiugonggeTupianActivity.this);
		xchengView.setOnClickListener(SettingUserJiugonggeTupianActivity.this);
		fansiView.setOnClickListener(SettingUserJiugonggeTupianActivity.this);
		jianliView.setOnClickListener(SettingUserJiugonggeTupianActivity.this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results leave photoFile and the tiles unchanged.
		if (resultCode != RESULT_OK)
			return;

		// For code 100, a positive readPictureDegree angle makes the file get decoded and
		// rewritten, then rotated by that angle and saved again, so the crop screen gets an
		// upright image. Either path launches the crop, which reports back under 102.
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
				cropImage(Uri.fromFile(photoFile));
			}
		} else if (requestCode == 102) {
			// Code 102 is the cropped image written into photoFile. decodeFile returns null for an
			// empty or undecodable file, which skips the upload. The bitmap is only needed for the
			// size check, so it is recycled right after.
			Bitmap bitmap = BitmapFactory
					.decodeFile(photoFile.getAbsolutePath());

			if (bitmap != null && isValidBitmap(bitmap)) {
				uploadPhoto();
			}
			if (bitmap != null) {
				bitmap.recycle();
			}
		} else if (requestCode == 101) {
			// Code 101 goes to the size check and upload without cropping, so the picked image
			// itself must already be at least 320x548.
			int orientation = BitmapUtil2.readPictureDegree(photoFile.getAbsolutePath());

			Bitmap bitmap = null;
			if (orientation > 0) {
				bitmap = BitmapUtil2.decodeBitmap(photoFile.getAbsolutePath());
				photoFile = BitmapUtil2.saveBitmap(bitmap, photoFile);

				Bitmap orientedBitmap = BitmapUtil2.rotateBitmap(
						photoFile.getAbsolutePath(), orientation);
				photoFile = BitmapUtil2.saveBitmap(orientedBitmap, photoFile);
				// The unrotated decode is released, and bitmap now points at the rotated copy, so
				// the recycle below frees the one still held.
				bitmap.recycle();
				bitmap = orientedBitmap;
			} else {
				bitmap = BitmapUtil2.decodeBitmap(photoFile.getAbsolutePath());
			}

			if (isValidBitmap(bitmap)) {
				uploadPhoto();
			}
			bitmap.recycle();
		}
	}

	/**
	 * Returns true only when photoFile exists with non-zero length and the bitmap is at least 320
	 * wide and 548 tall, the crop output size. For example, 300x600 fails on width and 320x548
	 * passes. A too-small image gets a toast and its file is truncated; a null or empty file
	 * returns false silently.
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

	/**
	 * Truncates rather than deletes: a FileWriter opened without append empties the file and the
	 * empty write adds nothing, leaving a zero-length file at the same path. An IOException is
	 * only printed.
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
	 * Built on first use and reused, so repeated taps do not stack dialogs.
	 */
	private AlertDialog chooseDialog;

	/**
	 * Needs the SD card because the picked image goes to external storage. The dialog is shown
	 * only if it is not already on screen.
	 */
	private void showSourceDialog() {
		if (app.isSdCardAvailable()) {
			if (chooseDialog == null) {
				chooseDialog = new AlertDialog.Builder(this).setItems(
						new String[] { "相机", "相册" }, new PhotoSourceListener(this))
						.create();
			}
			if (!chooseDialog.isShowing()) {
				chooseDialog.show();
			}
		} else {
			ToastUtil.show(context, "SD卡不可用");
		}
	}

	/**
	 * Puts the bitmap on the tile named by currentType, so onClick must have set currentType
	 * first; a key not in typeNames changes no tile. The bitmap size is logged before that.
	 */
	final void setSelectedBitmap(Bitmap bitmap) {
		LogUtil.debug("选取图片最总大小", bitmap.getWidth() + "+" + bitmap.getHeight());
		if (currentType.equals(typeNames[0])) {
			wenziView.setImageBitmap(bitmap);
		} else if (currentType.equals(typeNames[1])) {
			shyinView.setImageBitmap(bitmap);
		} else if (currentType.equals(typeNames[2])) {
			tupianView.setImageBitmap(bitmap);
		} else if (currentType.equals(typeNames[3])) {
			shipinView.setImageBitmap(bitmap);
		} else if (currentType.equals(typeNames[4])) {
			yinyueView.setImageBitmap(bitmap);
		} else if (currentType.equals(typeNames[5])) {
			liaobaView.setImageBitmap(bitmap);
		} else if (currentType.equals(typeNames[6])) {
			xchengView.setImageBitmap(bitmap);
		} else if (currentType.equals(typeNames[7])) {
			fansiView.setImageBitmap(bitmap);
		} else if (currentType.equals(typeNames[8])) {
			jianliView.setImageBitmap(bitmap);
		}

	}

	/**
	 * For each of the nine categories whose image name is non-null and non-empty, loads a fixed
	 * image base URL plus the name plus getImgext into the matching tile. Tiles without a name
	 * keep what they already show. The bean and all nine category objects must be non-null.
	 */
	void showPictures(ActorMainBean bean) {

		if (bean.getWenben().getImg() != null
				&& !bean.getWenben().getImg().equals("")) {
			ImageLoader.getInstance().displayImage(
					"http://pictures.example/" + bean.getWenben().getImg()
							+ bean.getWenben().getImgext(), wenziView,
					imageOptions);
		}

		if (bean.getShyin().getImg() != null
				&& !bean.getShyin().getImg().equals("")) {
			ImageLoader.getInstance().displayImage(
					"http://pictures.example/" + bean.getShyin().getImg()
							+ bean.getShyin().getImgext(), shyinView,
					imageOptions);
		}

		if (bean.getTupian().getImg() != null
				&& !bean.getTupian().getImg().equals("")) {
			ImageLoader.getInstance().displayImage(
					"http://pictures.example/" + bean.getTupian().getImg()
							+ bean.getTupian().getImgext(), tupianView,
					imageOptions);
		}
		if (bean.getShipin().getImg() != null
				&& !bean.getShipin().getImg().equals("")) {
			ImageLoader.getInstance().displayImage(
					"http://pictures.example/" + bean.getShipin().getImg()
							+ bean.getShipin().getImgext(), shipinView,
					imageOptions);
		}

		if (bean.getYinyue().getImg() != null
				&& !bean.getYinyue().getImg().equals("")) {
			ImageLoader.getInstance().displayImage(
					"http://pictures.example/" + bean.getYinyue().getImg()
							+ bean.getYinyue().getImgext(), yinyueView,
					imageOptions);
		}

		if (bean.getHuati().getImg() != null
				&& !bean.getHuati().getImg().equals("")) {
			ImageLoader.getInstance().displayImage(
					"http://pictures.example/" + bean.getHuati().getImg()
							+ bean.getHuati().getImgext(), liaobaView,
					imageOptions);
		}

		if (bean.getXcheng().getImg() != null
				&& !bean.getXcheng().getImg().equals("")) {
			ImageLoader.getInstance().displayImage(
					"http://pictures.example/" + bean.getXcheng().getImg()
							+ bean.getXcheng().getImgext(), xchengView,
					imageOptions);
		}

		if (bean.getFensi().getImg() != null
				&& !bean.getFensi().getImg().equals("")) {
			ImageLoader.getInstance().displayImage(
					"http://pictures.example/" + bean.getFensi().getImg()
							+ bean.getFensi().getImgext(), fansiView,
					imageOptions);
		}

		if (bean.getJianli().getImg() != null
				&& !bean.getJianli().getImg().equals("")) {
			ImageLoader.getInstance().displayImage(
					"http://pictures.example/" + bean.getJianli().getImg()
							+ bean.getJianli().getImgext(), jianliView,
					imageOptions);
		}

	}

	/*
	 * 上传图片
	 */
	private void uploadPhoto() {
		// Without a network, only a toast is shown; photoFile keeps the checked image for a later
		// attempt.
		if (!NetworkUtil.isNetworkAvailable(SettingUserJiugonggeTupianActivity.this)) {
			Toast.makeText(SettingUserJiugonggeTupianActivity.this,
					R.string.net_exception, Toast.LENGTH_SHORT).show();
			return;
		} else {
			new UploadImageTask(SettingUserJiugonggeTupianActivity.this)
					.execute();
		}
	}

	/*
	 * 加载图片
	 */
	private void loadUserPictures() {
		// Without a network the tiles keep their layout images and no profile is requested.
		if (!NetworkUtil.isNetworkAvailable(SettingUserJiugonggeTupianActivity.this)) {
			Toast.makeText(SettingUserJiugonggeTupianActivity.this,
					R.string.net_exception, Toast.LENGTH_SHORT).show();
			return;
		} else {
			new LoadProfileTask(SettingUserJiugonggeTupianActivity.this)
					.execute();
		}
	}

	/**
	 * 计算缩略图尺寸
	 */
	private void computeThumbSize() {
		// 本地手机的屏幕宽度
		thumbWidth = AppConfig.screenWidth * 320 / 640 / 3;
		// 本地手机屏幕高度
		thumbHeight = AppConfig.screenHeight * 548 / 1136 / 3;

		// Scales a 320x548 design on a 640x1136 reference screen, then divides by 3, with integer
		// math from left to right. For example, 1080x1920 gives 1080*320/640=540, /3=180 wide, and
		// 1920*548/1136=926, /3=308 high.
		LogUtil.debug("设置图片大小", thumbWidth + "+" + thumbHeight + "+"
				+ AppConfig.screenWidth + "+" + AppConfig.screenHeight);
	}

	/**
	 * 清除文件缓存
	 */
	private void clearPhotoFile() {
		// Same truncation as clearFile, applied to photoFile; when photoFile is null there is
		// nothing to clear.
		try {
			if (photoFile != null) {
				FileWriter fw = new FileWriter(photoFile);
				fw.write("");
				fw.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts the system crop action on resultUri with a fixed 320:548 aspect and 320x548 output,
	 * saved as JPEG into photoFile, so photoFile must be non-null. The result comes back to
	 * onActivityResult under code 102.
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
		intent.putExtra("output", Uri.fromFile(photoFile));
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		startActivityForResult(intent, 102);
	}

	/**
	 * A field initializer, so the handler exists from construction, before initViews runs.
	 */
	Handler handler = new JiugonggeProgressHandler(this);

}
