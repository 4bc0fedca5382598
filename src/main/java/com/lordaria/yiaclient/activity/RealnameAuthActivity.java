/*
 * Collects a real name, an ID number and pictures of the front and back of the ID card, then
 * submits them. Each card side can be filled from the gallery or the camera, chosen in a bottom
 * panel that slides in and out. The photoSide field records which side the next picture belongs
 * to, and onActivityResult stores the returned bitmap in that side's slot. A commit checks the
 * fields, then starts RealnameAuthTask on a new thread. AuthHandler is the main-thread end for
 * showing the progress dialog and for acting on the result code. The "from" extra equal to "yiren"
 * changes the commit label and the screen opened after success.
 */
package com.lordaria.yiaclient.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yia.yiayule.R;
import com.lordaria.client.api.LabelService;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.BitmapUtil2;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.client.views.MyScrollView;
import com.lordaria.yiaclient.activity.album.util.AlbumUtils;
import com.lordaria.yiaclient.activity.album.util.BitmapUtils;

import java.lang.ref.WeakReference;

/**
 * 实名认证
 */
public class RealnameAuthActivity extends BaseActivity {
	private RelativeLayout backLayout;
	private TextView titleText;
	private Button frontUploadButton;
	private Button backUploadButton;
	private Button commitButton;
	EditText realNameEdit;
	EditText realIdEdit;
	private ImageView frontImage;
	private ImageView backImage;
	private ProgressDialog progressDialog;
	LabelService photoPicker;
	private MyScrollView scrollView;
	String fromSource;

	@Override
	public void initViews() {
		setContentView(R.layout.activity_realname_atuh);
		fromSource = getIntent().getStringExtra("from");
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("请求提交中...");
		app = (MyApplication) getApplicationContext();
		context = getApplicationContext();
		backLayout = (RelativeLayout) findViewById(R.id.rl_back);
		titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setText("实名认证");

		frontUploadButton = (Button) findViewById(R.id.btn_upload_front);
		backUploadButton = (Button) findViewById(R.id.btn_upload_back);
		commitButton = (Button) findViewById(R.id.btn_commit);

		if ("yiren".equals(fromSource)) {
			commitButton.setText("下一步");
		} else {
			commitButton.setText("提交");
		}
		realNameEdit = (EditText) findViewById(R.id.edit_realName);
		realIdEdit = (EditText) findViewById(R.id.edit_realID);
		frontImage = (ImageView) findViewById(R.id.image_realID_front);
		backImage = (ImageView) findViewById(R.id.image_realID_back);
		scrollView = (MyScrollView) findViewById(R.id.scrollView);
		// Any scroll of the form closes the photo panel.
		scrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
			@Override
			public void onScroll() {
				hidePhotoPanel();
			}
		});
		menuBackImage = (ImageView) findViewById(R.id.img_menu_back);
		photoSendLayout = (RelativeLayout) findViewById(R.id.include_photo_send_relativelayout);
		photoSendPanel = (LinearLayout) findViewById(R.id.include_photo_send_linearlayout);
		albumButton = (Button) findViewById(R.id.include_photo_send_button_album);
		photoButton = (Button) findViewById(R.id.include_photo_send_button_photo);
		cancelButton = (Button) findViewById(R.id.include_photo_send_button_cancel);
		photoPicker = new LabelService(this);
	}

	@Override
	public void bindListeners() {
		backImage.setOnClickListener(this);
		frontImage.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		backUploadButton.setOnClickListener(this);
		frontUploadButton.setOnClickListener(this);
		commitButton.setOnClickListener(this);
		photoSendLayout.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		albumButton.setOnClickListener(this);
		photoButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			ActivityStack.getInstance().finishActivity(this);
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			break;
		case R.id.btn_commit:
			if (TextUtils.isEmpty(realNameEdit.getText().toString())) {
				Toast.makeText(getApplicationContext(), "姓名不能为空", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(realIdEdit.getText().toString())) {
				Toast.makeText(getApplicationContext(), "身份证号不能为空", Toast.LENGTH_SHORT).show();
			} else if (frontBitmap == null || backBitmap == null) {
				Toast.makeText(getApplicationContext(), "请上传身份证照片", Toast.LENGTH_SHORT).show();
			} else {
				submitAuth();
			}
			break;
		case R.id.image_realID_front:
			// photoSide holds side + 1, so 1 means front and 2 means back; onActivityResult
			// compares against the same sums. Tapping an image opens the panel without the SD card
			// check that the upload buttons do.
			photoSide = frontSide + 1;
			showPhotoPanel();
			break;
		case R.id.btn_upload_front:
			photoSide = frontSide + 1;
			if (app.isSdCardAvailable()) {
				showPhotoPanel();
			} else {
				ToastUtil.showShort(getApplicationContext(), "SD卡不可用");
			}
			break;
		case R.id.image_realID_back:
			photoSide = backSide + 1;
			showPhotoPanel();
			break;
		case R.id.btn_upload_back:
			photoSide = backSide + 1;
			if (app.isSdCardAvailable()) {
				showPhotoPanel();
			} else {
				ToastUtil.showShort(getApplicationContext(), "SD卡不可用");
			}
			break;
		case R.id.include_photo_send_relativelayout:
			hidePhotoPanel();
			break;

		case R.id.include_photo_send_button_album:
			hidePhotoPanel();
			if (app.isSdCardAvailable()) {
				pickFromAlbum();
			} else {
				ToastUtil.showShort(context, "SD卡不可用");
			}

			break;
		case R.id.include_photo_send_button_photo:
			hidePhotoPanel();
			if (app.isSdCardAvailable()) {
				takePhoto();
			} else {
				ToastUtil.showShort(context, "SD卡不可用");
			}
			hidePhotoPanel();
			break;
		case R.id.include_photo_send_button_cancel:
			hidePhotoPanel();
			break;
		}
	}

	/**
	 * "2" means success. 401, 402, 403, 405 and 406 each show their own message, and any other
	 * string shows a generic error. On success, a "yiren" caller goes on to YirenAuthActivityTwo,
	 * any other caller goes to the success screen, and this screen then finishes.
	 */
	private void handleCommitResult(String str) {
		if (str.equals("401")) {
			Toast.makeText(RealnameAuthActivity.this, "姓名输入有误", Toast.LENGTH_SHORT).show();
		} else if (str.equals("402")) {
			Toast.makeText(RealnameAuthActivity.this, "身份证输入有误", Toast.LENGTH_SHORT).show();
		} else if (str.equals("403")) {
			Toast.makeText(RealnameAuthActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
		} else if (str.equals("2")) {
			if ("yiren".equals(fromSource)) {
				startActivity(new Intent(RealnameAuthActivity.this, YirenAuthActivityTwo.class));
			} else {
				TimeFormatter.openActivity(RealnameAuthActivity.this, AuthenticationSuccessActivity.class);
			}
			RealnameAuthActivity.this.finish();
		} else if (str.equals("405")) {
			Toast.makeText(RealnameAuthActivity.this, "请先绑定手机", Toast.LENGTH_SHORT).show();
		} else if (str.equals("406")) {
			Toast.makeText(RealnameAuthActivity.this, "已通过实名认证", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(RealnameAuthActivity.this, "请求异常", Toast.LENGTH_SHORT).show();
		}
	}

	private MyApplication app;
	private Context context;
	/**
	 * Being static and holding only a WeakReference, the handler does not keep a finished activity
	 * alive; a message that arrives after the activity has been collected is dropped. Message 0
	 * shows the progress dialog, and message 1 dismisses it and passes msg.obj as the result
	 * string.
	 */
	static class AuthHandler extends Handler {
		private WeakReference<RealnameAuthActivity> activityRef;
		private RealnameAuthActivity activity;

		public AuthHandler(RealnameAuthActivity activity) {
			activityRef = new WeakReference<RealnameAuthActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			activity = activityRef.get();
			if (activity != null) {
				switch (msg.what) {
				case 0:
					activity.progressDialog.show();
					break;
				case 1:
					activity.progressDialog.dismiss();
					activity.handleCommitResult((String) msg.obj);
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * Created during construction of the activity, so messages are handled on the thread that
	 * built the activity.
	 */
	AuthHandler authHandler = new AuthHandler(this);

	/**
	 * Each call starts a new thread running RealnameAuthTask with this activity; the network work
	 * stays off the main thread.
	 */
	public void submitAuth() {
		new Thread(new RealnameAuthTask(this)).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Bitmap bmp = null;
		// A gallery result normally carries a content URI. If it has none, the small bitmap in the
		// "data" extra is used instead.
		if (requestCode == albumRequestCode && resultCode == Activity.RESULT_OK) {
			if (data != null) {
				Uri imageUri = data.getData();
				// URL到图片
				if (imageUri == null) {
					Bundle extras = data.getExtras();
					if (extras != null) {
						bmp = (Bitmap) extras.get("data");
					}
				} else {
					bmp = AlbumUtils.loadBitmap(BitmapUtil2.fromUri(imageUri, context));
				}
				// A result is kept only when photoSide matches front or back; otherwise the bitmap
				// is decoded but not stored.
				if (photoSide == frontSide + 1) {
					frontUploadButton.setVisibility(View.GONE);
					frontImage.setImageBitmap(bmp);
					frontBitmap = bmp;
				} else if (photoSide == backSide + 1) {
					backUploadButton.setVisibility(View.GONE);
					backImage.setImageBitmap(bmp);
					backBitmap = bmp;

				}
			}
		} else if (requestCode == cameraRequestCode && resultCode == Activity.RESULT_OK) {
			// cameraUri is the output target returned by startCamera. When it is null, the picture
			// is read from the "data" extra.
			if (cameraUri == null) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					bmp = (Bitmap) extras.get("data");
				}
			} else {
				bmp = BitmapUtils.decodeUri(this, cameraUri);
			}
			if (photoSide == frontSide + 1) {
				frontUploadButton.setVisibility(View.GONE);
				frontImage.setImageBitmap(bmp);
				frontBitmap = bmp;
			} else if (photoSide == backSide + 1) {
				backUploadButton.setVisibility(View.GONE);
				backImage.setImageBitmap(bmp);
				backBitmap = bmp;
			}
		}
	}

	ImageView menuBackImage;
	RelativeLayout photoSendLayout;
	LinearLayout photoSendPanel;
	private Button albumButton;
	private Button photoButton;
	private Button cancelButton;
	private Uri cameraUri;

	/**
	 * These codes let onActivityResult tell a camera return from a gallery return.
	 */
	private final int cameraRequestCode = 1001;
	private final int albumRequestCode = 1002;
	private final int frontSide = 0;
	private final int backSide = 1;
	/**
	 * The starting value 1 equals frontSide + 1, so the front is selected by default.
	 */
	private int photoSide = 1;

	private void pickFromAlbum() {
		Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
		// Asks any gallery app for an image of any type from external media.
		pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(pickIntent, albumRequestCode);
	}

	private void takePhoto() {

		// The URI is kept so that onActivityResult can decode the full picture from it.
		cameraUri = BitmapUtils.startCamera(this, cameraRequestCode);

	}

	public void showPhotoPanel() {
		// The dimmed backdrop fades in over 200 ms while the panel slides up from one panel height
		// below its place.
		AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
		aa.setDuration(200);
		menuBackImage.startAnimation(aa);

		TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		ta.setDuration(200);
		ta.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				scrollView.setScrollable(true);
			}
		});
		// The container is made visible before the slide starts, so the slide is drawn.
		photoSendLayout.setVisibility(View.VISIBLE);
		photoSendPanel.startAnimation(ta);

	}

	public void hidePhotoPanel() {
		AlphaAnimation aa = new AlphaAnimation(1.0f, 0.0f);
		aa.setDuration(200);
		menuBackImage.startAnimation(aa);

		TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
		ta.setDuration(200);
		ta.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				scrollView.setScrollable(false);
			}
		});
		photoSendPanel.startAnimation(ta);

		// Started with 200, the same length as the slide-out, so the container is only set to GONE
		// after the panel has moved off screen.
		TimeFormatter timeUtil = new TimeFormatter() {
			@Override
			public void onFinish() {
				photoSendLayout.setVisibility(View.GONE);// 隐藏组件
			}
		};
		timeUtil.start(200);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Recycles both ID bitmaps after the base class teardown and drops the references to the
		// two image views.
		recycleBitmaps();
	}

	Bitmap frontBitmap;
	Bitmap backBitmap;

	private void recycleBitmaps() {
		if (frontBitmap != null) {
			frontBitmap.recycle();
		}
		if (backBitmap != null) {
			backBitmap.recycle();
		}
		frontImage = null;
		backImage = null;
	}
}
