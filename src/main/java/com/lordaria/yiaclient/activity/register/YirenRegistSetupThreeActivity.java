/*
 * Final registration step: takes a nickname and an optional avatar, then finishes the session
 * setup. Tapping the avatar slides in a photo menu. The camera or gallery result arrives in
 * onActivityResult, which may compress and rotate it with BitmapUtil2 before cropImage asks the
 * system crop activity for a 160 by 160 square written into avatarFile; showCropResult displays
 * the outcome. The complete button checks the nickname and starts NicknameCheckTask with the
 * avatar path or null. finishRegistration, also reached from exitFlow, deletes avatarFile, runs
 * PushClientIdRunnable, starts OnlineService, saves the phone and loads user info, whose
 * completion opens AuthenticationActivity and sends the kill-all-register broadcast that all three
 * steps listen for.
 */
package com.lordaria.yiaclient.activity.register;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.yia.yiayule.R;
import com.lordaria.client.api.ActorApi;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.engine.DataHelper;
import com.lordaria.client.service.OnlineService;
import com.lordaria.client.util.BitmapUtil2;
import com.lordaria.client.util.BitmapUtil2;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.yiaclient.activity.AuthenticationActivity;
import com.lordaria.yiaclient.activity.BaseActivity;

import java.io.File;

public class YirenRegistSetupThreeActivity extends BaseActivity {
	private ImageView avatarView;
	EditText nicknameEdit;
	private Button completeButton, albumButton, photoButton, cancelButton;
	RelativeLayout photoLayout;
	LinearLayout photoMenu;
	ImageView backIcon;
	Context context;
	DataHelper userEngine;
	MyApplication app;
	/**
	 * Registered in initViews and unregistered in onDestroy; since this activity sends the same
	 * action itself, its own broadcasts reach this receiver too.
	 */
	protected BroadcastReceiver exitReceiver = new SetupThreeFinishReceiver(this);
	/**
	 * The path uses AppConfig.uid as it is when the activity is constructed. The same file is
	 * the crop output, the upload source and what deleteTempAvatar removes.
	 */
	private File avatarFile = new File(Environment.getExternalStorageDirectory(), "Acme/" + AppConfig.uid + "_icon.jpg");
	/**
	 * initViews overwrites phone and code with the intent extras, and getStringExtra gives null
	 * for any extra the caller did not set.
	 */
	private String phone = "", code = "", nickname = "";

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		unregisterReceiver(exitReceiver);
	}

	@Override
	public void initViews()
	{
		setContentView(R.layout.activity_register_phone__yiren_guide_three);
		showTitle("填写信息");
		IntentFilter filter = new IntentFilter("com.lordaria.client.killAllRegistPage");
		registerReceiver(exitReceiver, filter);
		Intent i = getIntent();
		phone = i.getStringExtra("phone");
		code = i.getStringExtra("code");
		avatarView = (ImageView) findViewById(R.id.iv_user_icon);
		nicknameEdit = (EditText) findViewById(R.id.et_nickname);
		completeButton = (Button) findViewById(R.id.btn_regist_complete);
		backIcon = (ImageView) findViewById(R.id.img_menu_back);
		photoLayout = (RelativeLayout) findViewById(R.id.include_photo_send_relativelayout);
		photoMenu = (LinearLayout) findViewById(R.id.include_photo_send_linearlayout);
		albumButton = (Button) findViewById(R.id.include_photo_send_button_album);
		photoButton = (Button) findViewById(R.id.include_photo_send_button_photo);
		cancelButton = (Button) findViewById(R.id.include_photo_send_button_cancel);
		context = getApplicationContext();
		app = (MyApplication)context;
	}

	@Override
	public void bindListeners()
	{
		avatarView.setOnClickListener(this);
		completeButton.setOnClickListener(this);
		photoLayout.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		albumButton.setOnClickListener(this);
		photoButton.setOnClickListener(this);
		nicknameEdit.addTextChangedListener(new NicknameWatcher(this));
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId()) {
			case R.id.rl_back:
				exitFlow();
				break;

			/*点击图像上传图片*/
			case R.id.iv_user_icon:
                // Each path that leads to the camera or gallery first checks app.hasSdCard,
                // because both the camera output and avatarFile live on external storage.
                if(app.hasSdCard())
				showPhotoMenu();
                else
                    ToastUtil.showToast(context, "SD卡不可用");
				break;

			case R.id.btn_regist_complete:
				// The trimmed nickname is kept in the field for submitRegistration; a name made
				// only of spaces is rejected.
				nickname = nicknameEdit.getText().toString().trim();
				if(!TextUtils.isEmpty(nickname)) {
					submitRegistration();
				} else {
					ToastUtil.showHint(this, "请输入昵称");
				}
				break;

			case R.id.activity_fans_city_bt_add:
				sendBroadcast(new Intent().setAction("com.lordaria.client.killAllRegistPage"));
				break;

			/*blank part of the photo menu*/
			case R.id.include_photo_send_relativelayout:
				hidePhotoMenu();
				break;

			/*点击相册按钮兑照片来源为相册图片*/
			case R.id.include_photo_send_button_album:
				hidePhotoMenu();
                if(app.hasSdCard())
				pickPhoto();
                else
                    ToastUtil.showToast(context, "SD卡不可用");
				break;

			/*点击拍照按钮兑照片来源为摄像头*/
			case R.id.include_photo_send_button_photo:
				hidePhotoMenu();
                if(app.hasSdCard())
				takePhoto();
                else
                    ToastUtil.showToast(context, "SD卡不可用");
				hidePhotoMenu();
				break;

			/*点击取消按钮使图片选择菜单消失*/
			case R.id.include_photo_send_button_cancel:
				hidePhotoMenu();
				break;
		}

	}

    /**
     * Take photo from camera
     */
    private void takePhoto() {
        Intent intent;
            // The camera writes its full image to superspace.jpg in the external storage root, and
            // request 100 in onActivityResult reads that same path back, so the two file names
            // must match.
            intent = new Intent("android.media.action.IMAGE_CAPTURE");
            File file = new File(Environment.getExternalStorageDirectory(), "superspace.jpg");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));

        startActivityForResult(intent, 100);
    }

    private void pickPhoto() {
        // Request 101: the chosen image's content URI comes back as the result data.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, 101);
    }

	/**
	 * The layout is made visible before the slide starts. The menu then rises from one of its own
	 * heights below to its place over 200 ms, while backIcon goes from alpha 0 to 1.
	 */
	public void showPhotoMenu() {
		//background fade in animation
		AlphaAnimation fadeOut = new AlphaAnimation(0, 1.0f);
		fadeOut.setDuration(200);
		backIcon.startAnimation(fadeOut);
		//slide in animation
		TranslateAnimation slideIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
				0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f,
				Animation.RELATIVE_TO_SELF, 0f);
		slideIn.setDuration(200);
		slideIn.setAnimationListener(new SlideInAnimationListener(this));
		photoLayout.setVisibility(View.VISIBLE);
		photoMenu.startAnimation(slideIn);

	}

	/**
	 * Mirrors showPhotoMenu: the menu slides down by its own height while backIcon goes from alpha
	 * 1 to 0, both over 200 ms. This method never changes photoLayout's visibility itself;
	 * PhotoLayoutHideTimer is started with the same 200 ms.
	 */
	public void hidePhotoMenu() {
		//background fade out animation
		AlphaAnimation fadeIn = new AlphaAnimation(1.0f, 0);
		fadeIn.setDuration(200);
		backIcon.startAnimation(fadeIn);
		//slide out animation
		TranslateAnimation slideOut = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
				0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 1f);
		slideOut.setDuration(200);
		slideOut.setAnimationListener(new SlideOutAnimationListener(this));
		photoMenu.startAnimation(slideOut);
		new PhotoLayoutHideTimer(this).start(200L);
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnIntent);
        // Only RESULT_OK is handled, so a cancelled camera, gallery or crop leaves the avatar
        // unchanged. Requests 100 and 101 lead into cropImage, and request 102 is the crop result.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:
                    File old = new File(Environment.getExternalStorageDirectory() + "/superspace.jpg");

                    int result = BitmapUtil2.getRotationDegree(old.getAbsolutePath());
                    // With a positive rotation, the camera file is compressed and saved with
                    // itself as target; that saved file is loaded rotated by the degree count and
                    // saved again, and the result is cropped. A zero result sends the original
                    // file straight to crop.
                    if (result > 0) {
                        File reduced = BitmapUtil2.saveBitmap(BitmapUtil2.compressBitmap(old.getAbsolutePath()), old);
                        String path = reduced.getAbsolutePath();
                        Bitmap bitmap = BitmapUtil2.loadRotatedBitmap(path, result);
                        File file = BitmapUtil2.saveBitmap(bitmap, reduced);
                        // The bitmap is recycled only after saveBitmap has used it; a recycled
                        // bitmap can no longer be drawn or saved.
                        if (bitmap != null)
                            bitmap.recycle();
                        Uri originalUri = Uri.fromFile(file);
                        cropImage(originalUri);
                    } else {
                        Uri originalUri = Uri.fromFile(old);
                        cropImage(originalUri);
                    }
                    break;
                case 101:
                    if (imageReturnIntent != null) {
                        int result0 = BitmapUtil2.getRotationDegree(imageReturnIntent.getData().toString());
                        if (result0 > 0) {
                            // avatarFile takes the File that saveBitmap returns, so the crop
                            // source, crop output, upload and later deletion all follow that file.
                            avatarFile = BitmapUtil2.saveBitmap(BitmapUtil2.compressBitmap(imageReturnIntent.getData().toString()), avatarFile);
                            Bitmap bitmap = BitmapUtil2.loadRotatedBitmap(imageReturnIntent.getData().toString(), result0);
                            avatarFile = BitmapUtil2.saveBitmap(bitmap, avatarFile);
                            // Here crop starts before the bitmap is recycled; the order does not
                            // matter, because cropImage passes only the file URI.
                            cropImage(Uri.fromFile(avatarFile));
                            if (bitmap != null)
                                bitmap.recycle();
                        } else {
                            cropImage(imageReturnIntent.getData());
                        }
                    }
                    break;
                case 102:
                    if (imageReturnIntent != null) {
                        showCropResult(imageReturnIntent);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void cropImage(Uri sourceImageUri) {
        // Asks the system crop activity for a 1:1 crop scaled to 160 by 160. The result is written
        // to avatarFile and, since return-data is true, also returned under the data extra; it
        // arrives as request 102.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(sourceImageUri, "image/*");
        intent.putExtra("output", Uri.fromFile(avatarFile));
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 160);
        intent.putExtra("outputY", 160);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 102);
    }

    /**
     * Prefers the data extra and falls back to decoding avatarFile. An image under 160 on either
     * side is scaled to 160 by 160, so a 120 by 160 result is enlarged, while a 200 by 200 one is
     * shown as is. With no extras nothing is shown, even if avatarFile was written.
     */
    private void showCropResult(Intent cropIntent) {
        Bundle extras = cropIntent.getExtras();
        if (extras != null) {
            Bitmap bitmap = extras.getParcelable("data");
            if (bitmap == null)
                bitmap = BitmapFactory.decodeFile(avatarFile.getAbsolutePath());
            if (bitmap != null && (bitmap.getWidth() < 160 || bitmap.getHeight() < 160)) {
                bitmap = BitmapUtil2.scaleBitmap(bitmap, 160, 160);
            }

            avatarView.setImageBitmap(bitmap);
        }
    }

	private void submitRegistration() {
		String avatarPath;
        // The avatar is sent only when avatarFile exists and is non-empty; otherwise the task gets
        // null as its second argument and registration goes ahead without a picture.
        if(avatarFile.exists() && avatarFile.length() > 0)
            avatarPath = avatarFile.getAbsolutePath();
        else
            avatarPath = null;
        new NicknameCheckTask(this).execute(nickname, avatarPath);
	}

    /**
     * Deletes avatarFile first, so anything that still needs the avatar file must have read it
     * before this is called.
     */
    final void finishRegistration() {
        deleteTempAvatar();
        new Thread(new PushClientIdRunnable(this)).start();

        startService(new Intent(this, OnlineService.class));
        // The phone number is stored under the email key, and commit writes synchronously before
        // loadUserInfo starts.
        preferences.edit().putString("email", phone).commit();
        loadUserInfo();
    }

    private void deleteTempAvatar() {
        if(avatarFile.exists())
            avatarFile.delete();
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean retValue;
		// Back never simply closes this screen: exitFlow runs finishRegistration and then sends
		// the kill-all broadcast, and true is returned so the default back handling does not also
		// run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitFlow();
			retValue = true;
		} else {
			retValue = super.onKeyDown(keyCode, event);
		}
		return retValue;
	}

    private void exitFlow() {
        finishRegistration();
        sendBroadcast(new Intent().setAction("com.lordaria.client.killAllRegistPage"));
    }

    /**
     * An inner class, so it can use the activity as its context and start activities from it;
     * loadUserInfo starts it through start2 rather than execute.
     */
    class UserInfoTask extends AsyncTask<Void, Void, UserInfoBean>
	{
		@Override
		protected void onPostExecute(UserInfoBean result)
		{
			onUserInfoLoaded(result);
		}

		@Override
		protected UserInfoBean doInBackground(Void... params)
		{
			return fetchUserInfo(params);
		}

		public final AsyncTask<Void, Void, UserInfoBean> start2()
		{
			AsyncTask<Void, Void, UserInfoBean> asynctask;
			// Offline, start2 returns null, shows a toast and calls onUserInfoLoaded(null)
			// directly, so the flow still reaches AuthenticationActivity.
			if (NetworkUtil.isNetworkAvailable(YirenRegistSetupThreeActivity.this))
				asynctask = super.execute(new Void[0]);
			else {
				asynctask = null;
				ToastUtil.showToast(YirenRegistSetupThreeActivity.this, "网络发生异常");
				onUserInfoLoaded(null);
			}

			return asynctask;
		}

		protected UserInfoBean fetchUserInfo(Void avoid[])
		{
			ActorApi cpi = new ActorApi(getApplicationContext());
			// Reads the static AppConfig.uid at the moment the worker thread runs.
			UserInfoBean userInfoBean = cpi.fetchUserInfo(AppConfig.uid);
			return userInfoBean;
		}

		/**
		 * Success stores the bean in AppConfig.userInfo and failure only shows a toast; either way
		 * AuthenticationActivity opens with login set to true, and the kill-all broadcast is sent
		 * after that.
		 */
		protected void onUserInfoLoaded(UserInfoBean userinfobean)
		{
			if (userinfobean != null) {
				AppConfig.userInfo = userinfobean;
			} else {
				ToastUtil.showToast(getApplicationContext(), "获取个人信息失败");
			}

			Intent i = new Intent(YirenRegistSetupThreeActivity.this, AuthenticationActivity.class);
			i.putExtra("login", true);
			startActivity(i);
			sendBroadcast(new Intent().setAction("com.lordaria.client.killAllRegistPage"));
		}
	}

    private void loadUserInfo() {
        UserInfoTask task = new UserInfoTask();
		task.start2();
    }
}
