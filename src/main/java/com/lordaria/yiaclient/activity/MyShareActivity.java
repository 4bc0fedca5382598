/*
 * Screen for editing and sending a microblog share whose text is limited by
 * TimeFormatter.getRemainCount against 140. initViews reads the text, url, md, pid, SHARE_TYPE and
 * bitmap extras. For type 1 with a url it starts an image download, and onLoadingComplete saves
 * the result into imageFile. shareContent acts only for type 2: with no stored access token it
 * opens Authorize for a result and finishes the share in onActivityResult, otherwise it shares at
 * once. ShareHelper reports back through onShareSuccess or onShareFailure, and both re-enable the
 * share button.
 */
package com.lordaria.yiaclient.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.tencent.weibo.sdk.android.api.util.Util;
import com.yia.yiayule.R;
import com.lordaria.client.api.ShareEngine;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.BitmapUtil2;
import com.lordaria.client.util.ShareHelper;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.client.util.ToastUtil;

import java.io.File;

/**
 * @Description 发送微博
 */
public class MyShareActivity extends BaseActivity implements ImageLoadingListener,ShareHelper.ShareCallback{
	private TextView titleText;
	private RelativeLayout backLayout;
	EditText contentEdit ;
	Button shareButton;
	private TextView tipText;
	private String shareUrl;

	private String shareText;
	private String shareId;
	private String shareMd;
	private ShareHelper shareHelper;
	/**
	 * Request code for Authorize, checked again in onActivityResult.
	 */
	private final int requestCode =1;
	private File imageFile;
	private Bitmap loadedBitmap;
	ShareEngine shareRecorder;
	private int shareType;
	private Bitmap shareBitmap;
	Context context;
	MyApplication app;
	@Override
	public void initViews() {
		setContentView(R.layout.activity_share);
		context =getApplicationContext(); 
		app= (MyApplication) context;
		// 数据绑定
		shareText = getIntent().getStringExtra("text");
		shareUrl = getIntent().getStringExtra("url");
		shareMd = getIntent().getStringExtra("md");
		shareId = getIntent().getStringExtra("pid");
		shareType = getIntent().getIntExtra("SHARE_TYPE", 0);
		shareBitmap = getIntent().getParcelableExtra("bitmap");
		
		if (shareUrl!=null&&shareType == 1) {
			// imageFile is set and created only when app.checkFile reports true for this path;
			// otherwise it stays null and the later share falls back to the remote url.
			if (app.checkFile("/1A/sendphoto/share_image.jpg")) {
				imageFile = new File(Environment.getExternalStorageDirectory(),"/1A/sendphoto/share_image.data");
				app.createFile(imageFile);
			}else {
				
				imageFile =null; 
			}
			// The download is asynchronous. loadShareImage always returns null, and the bitmap
			// arrives in onLoadingComplete.
			loadShareImage(shareUrl);
		}
		// titleText
		titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setText(R.string.title_activity_text_share);
		// back button
		backLayout = (RelativeLayout) findViewById(R.id.rl_back);
		// edittext
		contentEdit = ((EditText) findViewById(R.id.activity_share_edittext));
		// share button
		shareButton = ((Button) findViewById(R.id.ativity_share_button_share));
		tipText = ((TextView) findViewById(R.id.activity_share_textview_tishi));
		contentEdit.setText(shareText);
		// Puts the cursor after the prefilled text.
		contentEdit.setSelection(contentEdit.length());
		updateTipText();
		// 其他分享数据
		shareRecorder = new ShareEngine(getApplicationContext());
		shareHelper = new ShareHelper(this, this, this, shareRecorder, wxApi);
		
		// 判断是否可以分享
		if (TimeFormatter.getRemainCount(contentEdit.getText()
				.toString(), 140)<0) {
			shareButton.setEnabled(false);
			shareButton
					.setBackgroundResource(R.drawable.lordaria_button_green_1);
		}else {
			shareButton.setEnabled(true);
			shareButton
					.setBackgroundResource(R.drawable.lordaria_button_green);
		}
	}

	
	
	@Override
	public void bindListeners() {
		backLayout.setOnClickListener(this);
		contentEdit.addTextChangedListener(new ShareTextWatcher(this));
	
		shareButton.setOnClickListener(new ShareButtonClickListener(this));
	
		
	}

	final void updateTipText() {
		String text = contentEdit.getText().toString();
		// Example: a remaining count of -5 becomes "-5". split("-") gives "" and "5", so the tip
		// reads 超过5 in red.
		int count = TimeFormatter.getRemainCount(text, 140);
		if (count >= 0) {
			tipText.setTextColor(Color.BLACK);
			tipText.setText("还可以输入" + String.valueOf(count) + "字");
		} else {
			tipText.setTextColor(Color.RED);
			tipText.setText("超过" + String.valueOf(count).split("-")[1]);
		}
	}

	
	void shareContent(String url) {
		switch (shareType) {
		case 2:// 腾讯
			String content = contentEdit.getText().toString();
			String accessToken = Util.getSharePersistent(context,
					"ACCESS_TOKEN");
			// A missing or empty stored token sends the user to Authorize first.
			if (accessToken == null || "".equals(accessToken)) {
				Intent intent = new Intent(this, Authorize.class);
				startActivityForResult(intent, requestCode);
			} else {
				ToastUtil.showLoading(this, "分享中...");
				// 分享微博
				if (shareBitmap!=null) {
					shareHelper.share(content, null, "", "", "", "", shareBitmap);
					
				}else {
					shareHelper.share(content, shareUrl, "", "", "", "", null);
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from Authorize shares. The order is the intent bitmap, then the
		// downloaded file if it has any bytes, then the remote url.
		if (requestCode==this.requestCode && resultCode==RESULT_OK) {
			String content = contentEdit.getText().toString();
			ToastUtil.showLoading(this, "分享中...");
			// 分享微博
			if (shareBitmap!=null) {
				shareHelper.share(content, null, "", "", "", "", shareBitmap);
			}else {
				if (imageFile != null && imageFile.length() > 0) {
					// 已经下载到本地
					shareHelper.share(content, imageFile.getAbsolutePath(),
							"", "", "", "", null);
					
				} else {
					shareHelper.share(content, shareUrl, "", "", "", "", null);
				}
				
			}
			
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:

			// Same finish and transition as after a successful share.
			ActivityStack.getInstance().finishActivity(this);
			overridePendingTransition(com.yia.yiayule.R.anim.tran_pre_in, com.yia.yiayule.R.anim.tran_pre_out);
			break;
		default:
			break;
		}
	}

	private File loadShareImage(String url) {
		ImageLoader.getInstance().loadImage(url, this);

		return null;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

	@Override
	public void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {

	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// Only a non-null image is kept and written to imageFile.
		if (loadedImage != null) {
			loadedBitmap = loadedImage;
			BitmapUtil2.saveToFile(loadedBitmap, imageFile);
			
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onStart() {
		super.onStart();
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 内存回收
		if (loadedBitmap != null && !loadedBitmap.isRecycled()) {
			loadedBitmap.recycle();
			loadedBitmap = null;
		}
	}

	@Override
	public void onShareSuccess(int shareType) {
		shareButton.setEnabled(true);
		shareButton
				.setBackgroundResource(R.drawable.lordaria_button_green);
		// Records the completed share with the pid and md extras before the screen closes.
		shareRecorder.shareAsync(shareId, shareMd, shareType);
		// The loading toast is dismissed here only for type 2, while onShareFailure dismisses it
		// in every case.
		if (shareType==2) {
			ToastUtil.dismissLoading();
		}
		ActivityStack.getInstance().finishActivity(this);
		overridePendingTransition(com.yia.yiayule.R.anim.tran_pre_in, com.yia.yiayule.R.anim.tran_pre_out);
		ToastUtil.showToast(this, "分享成功");
	}



	@Override
	public void onShareFailure(int shareType) {
		shareButton.setEnabled(true);
		shareButton
				.setBackgroundResource(R.drawable.lordaria_button_green);


		ToastUtil.dismissLoading();
		ToastUtil.showToast(this, "分享失败");
	}

}
