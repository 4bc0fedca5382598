/*
 * Runs a slide-up share sheet inside a layout supplied by the caller. show stores the content,
 * builds a framed thumbnail and animates the sheet in; releasing a target icon sends that content
 * through ShareHelper or opens WeiBoShareActivity, and the sheet then closes. Title, content and
 * link are static, so every instance sees the latest show, and dismiss clears them for all. For
 * the shareToWeixin targets the image comes from a ready shareBitmap, else from the launcher icon
 * when there is no imageUrl, else from an asynchronous load of imageUrl.
 */
package com.lordaria.client.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.yia.yiayule.R;
import com.lordaria.client.api.ShareEngine;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.util.BitmapUtil2;
import com.lordaria.client.util.LogUtil;
import com.lordaria.client.util.ShareHelper;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.yiaclient.activity.WeiBoShareActivity;

import java.io.File;

/**
 * 分享对话框
 * 
 */
public class ShareDialog implements View.OnTouchListener, ImageLoadingListener,
		ShareHelper.ShareCallback {
	// 删除或举报栏
	private LinearLayout responseOrDelLayout;
	private TextView responseOrDelText;
	private ImageView responseOrDelImage;

	// 上下文
	Context context;
	// 背景图片
	ImageView backImage;
	// 整个对话框布局
	RelativeLayout dialogView;
	// 对话框主体布局
	LinearLayout dialogLayout;
	private Button cancelButton;
	private View dividerLine;
	ImageView friendCircleImage;
	ImageView weixinImage;
	ImageView sinaImage;
	ImageView tencentImage;
	ImageView qqImage;
	/**
	 * showResponseDialog sets this; its onDismiss runs when the delete or report icon is released.
	 */
	private OnResponseOrDelListener callback;
	// 分享辅助类
	ShareHelper shareHelper;
	Resources resources;
	/**
	 * Holds the framed thumbnail that is ready to share; while it is null, shares fall back to
	 * imageUrl or the launcher icon.
	 */
	Bitmap shareBitmap;
	static String shareTitle;
	static String shareContent;
	static String shareUrl;
	static int shareIndex;
	/**
	 * Comes from show's bLink; onLoadingComplete sets it to null once the framed bitmap exists,
	 * which sends later taps down the shareBitmap path.
	 */
	String imageUrl;
	String thumbUrl;
	String extraUrl;

	// QQ监听器
	IUiListener qqListener;
	// 微信sdk
	IWXAPI wxApi;
	// 分享类型，0朋友，1朋友圈
	int shareType = -1;

	File photoFile;
	ShareEngine dataLoader;
	MyApplication app;

	com.tencent.tauth.Tencent tencent;

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            上下文
	 * @param dialogView
	 *            对话框主体的父布局
	 */
	public ShareDialog(Context context, Context c,
			RelativeLayout dialogView, IUiListener qqListener, IWXAPI api) {
		// openWeiboShare casts context to Activity, so it must be one.
		this.context = context;
		this.dialogView = dialogView;
		// qqListener is stored before bindViews, which passes it into the new ShareHelper.
		this.qqListener = qqListener;
		this.wxApi = api;
		if (api == null) {
			LogUtil.log("WX_API == ", "null");
		}
		bindViews();

		dataLoader = new ShareEngine(context);

		tencent = com.tencent.tauth.Tencent.createInstance("YOUR_QQ_APP_ID",
				context.getApplicationContext());

		// c must be the MyApplication instance, or this cast throws.
		app = (MyApplication) c;

		// Deletes any sendphoto image left for AppConfig.photoName on external storage before the
		// sheet is used.
		if (app.hasFile("/Acme/sendphoto/" + AppConfig.photoName
				+ "_Acme.jpg")) {
			photoFile = new File(Environment.getExternalStorageDirectory(),
					"/Acme/sendphoto/" + AppConfig.photoName + "_Acme.jpg");
			app.removeFile(photoFile);
		}
	}

	/**
	 * Updates ShareHelper and this field together; setting only the field would leave the helper
	 * calling the old listener.
	 */
	public void setQqListener(IUiListener listener) {
		this.shareHelper.setUiListener(listener);
		this.qqListener = listener;
	}

	/**
	 * 显示删除或举报栏
	 * 
	 * @param isMineTopic
	 *            true显示删除；false显示举报
	 */
	public void showResponseDialog(OnResponseOrDelListener callback, boolean isMineTopic) {
		// The delete or report icon's up event runs this callback. dismiss does not hide this row
		// or the divider, so they stay visible for later shows.
		this.callback = callback;
		dividerLine.setVisibility(View.VISIBLE);
		if (isMineTopic) {
			// 显示删除
			responseOrDelImage.setImageResource(R.drawable.innerpage_more_delete);
			responseOrDelText.setText("删除");
		} else {
			// 显示举报
			responseOrDelImage.setImageResource(R.drawable.innerpage_more_report);
			responseOrDelText.setText("举报");
		}
		responseOrDelLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onShareResult(int result) {
	}

	@Override
	public void onShareError(int e) {
	}

	/**
	 * 绑定视图
	 */
	private void bindViews() {
		// Every view is looked up inside dialogView; a missing icon or button id leaves a null
		// that the setOnTouchListener calls below dereference.
		dividerLine = dialogView.findViewById(R.id.view_line);
		backImage = (ImageView) dialogView
				.findViewById(R.id.my_share_dialog_img_back);
		dialogLayout = (LinearLayout) dialogView
				.findViewById(R.id.my_share_dialog_linearlayout);
		cancelButton = (Button) dialogView.findViewById(R.id.my_share_dialog_button_cancel);
		friendCircleImage = (ImageView) dialogView
				.findViewById(R.id.my_share_dialog_imageview_pengyouquan);
		weixinImage = (ImageView) dialogView
				.findViewById(R.id.my_share_dialog_imageview_weixin);
		sinaImage = (ImageView) dialogView
				.findViewById(R.id.my_share_dialog_imageview_sina);
		tencentImage = (ImageView) dialogView
				.findViewById(R.id.my_share_dialog_imageview_tengxun);
		qqImage = (ImageView) dialogView
				.findViewById(R.id.my_share_dialog_imageview_qq);

		// 增加删除或举报栏
		responseOrDelLayout = (LinearLayout) dialogView
				.findViewById(R.id.my_dialog_linearlayout_responseOrDel);
		responseOrDelText = (TextView) dialogView
				.findViewById(R.id.my_dialog_textview_responseOrDel);
		responseOrDelImage = (ImageView) dialogView
				.findViewById(R.id.my_dialog_imageview_responseOrDel);
		responseOrDelImage.setOnTouchListener(this);

		dialogView.setOnTouchListener(this);
		cancelButton.setOnTouchListener(this);
		friendCircleImage.setOnTouchListener(this);
		weixinImage.setOnTouchListener(this);
		sinaImage.setOnTouchListener(this);
		tencentImage.setOnTouchListener(this);
		qqImage.setOnTouchListener(this);

		// ShareHelper receives the qqListener already stored by the constructor; setQqListener
		// swaps it later.
		shareHelper = new ShareHelper(context, null, qqListener, dataLoader,
				tencent);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 获取当前手指正在操作的View的id
		int currentViewId = v.getId();
		// Only down, up and cancel are handled; down shades the cancel button grey 0xffefefef, and
		// cancel clears it back to 0.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			switch (currentViewId) {
			case R.id.my_share_dialog_button_cancel:
				cancelButton.setBackgroundColor(0xffefefef);
				break;
			}
			break;
		case MotionEvent.ACTION_UP:
			switch (currentViewId) {
			case R.id.my_share_dialog_relativelayout_share:
				dismiss();
				break;
			// shareType 0 is kept in the field because ShareImageLoadListener reads it when the
			// image has to be loaded first.
			case R.id.my_share_dialog_imageview_weixin:
				shareType = 0;
				String title = shareTitle;
				if (shareTitle != null) {
					// A title whose measured length exceeds 30 keeps its first 27 chars plus
					// "..."; e.g. a measured length of 40 gives 27 chars plus "...", 30 chars in
					// all.
					double length = TimeFormatter.measureLength(shareTitle);
					if (length > 30) {
						char[] src = shareTitle.toCharArray();
						title = new StringBuilder().append(src, 0, 27)
								.append("...").toString();
					}
				}

				// A framed bitmap from show or from a finished bLink load is compressed and shared
				// at once.
				if (shareBitmap != null) {
					shareBitmap = BitmapUtil2.compress(shareBitmap);
					shareHelper.shareToWeixin(wxApi, shareType, title, shareContent,
							shareUrl, shareBitmap);
					dismiss();
				} else {
					// With no remote image, the old sendphoto file is removed and the launcher
					// icon is shared instead.
					if (imageUrl == null || imageUrl.equals("")) {
						if (app.hasFile("/Acme/sendphoto/"
								+ AppConfig.photoName + "_Acme.jpg")) {
							photoFile = new File(Environment
									.getExternalStorageDirectory(),
									"/Acme/sendphoto/"
											+ AppConfig.photoName + "_Acme.jpg");
							app.removeFile(photoFile);
						}
						Bitmap bitmap = BitmapFactory.decodeResource(
								context.getResources(), R.drawable.ic_launcher);
						shareHelper.shareToWeixin(wxApi, shareType, title, shareContent,
								shareUrl, bitmap);
						dismiss();
					} else {
						// The image still has to be fetched, so the sheet stays open here;
						// ShareImageLoadListener shares and dismisses when the load ends.
						loadShareImage(imageUrl);
					}
				}
				break;
			case R.id.my_share_dialog_imageview_pengyouquan:

				// Follows the same flow as the case above, with shareType 1.
				shareType = 1;

				String timeLine = shareTitle;
				if (shareTitle != null) {
					double length = TimeFormatter.measureLength(shareTitle);
					if (length > 30) {
						char[] src = shareTitle.toCharArray();
						timeLine = new StringBuilder().append(src, 0, 27)
								.append("...").toString();
					}
				}

				if (shareBitmap != null) {
					shareBitmap = BitmapUtil2.compress(shareBitmap);
					shareHelper.shareToWeixin(wxApi, shareType, timeLine, shareContent,
							shareUrl, shareBitmap);
					dismiss();
				} else {
					if (imageUrl == null || imageUrl.equals("")) {
						if (app.hasFile("/Acme/sendphoto/"
								+ AppConfig.photoName + "_Acme.jpg")) {
							photoFile = new File(Environment
									.getExternalStorageDirectory(),
									"/Acme/sendphoto/"
											+ AppConfig.photoName + "_Acme.jpg");
							app.removeFile(photoFile);
						}
						Bitmap timebitmap = BitmapFactory.decodeResource(
								context.getResources(), R.drawable.ic_launcher);
						shareHelper.shareToWeixin(wxApi, shareType, timeLine,
								shareContent, shareUrl, timebitmap);
						dismiss();
					} else {
						loadShareImage(imageUrl);
					}
				}
				break;
			case R.id.my_share_dialog_imageview_sina:
				// Hides dialogView without the exit animation and without clearing the static
				// share content.
				openWeiboShare(1);
				break;
			case R.id.my_share_dialog_imageview_qq:
				String qqTitle = shareTitle;
				String qqContent = shareContent;
				if (shareTitle != null) {
					double length = TimeFormatter.measureLength(shareTitle);
					if (length > 30) {
						char[] src = shareTitle.toCharArray();
						qqTitle = new StringBuilder().append(src, 0, 27)
								.append("...").toString();
					}
				}
				// With a ready bitmap, any old file named after it is removed, the bitmap is
				// saved, and its absolute path is shared with the last argument true.
				if (shareBitmap != null) {
					if (app.hasFile("/Acme/sendphoto/"
							+ shareBitmap.toString() + "_Acme.jpg")) {
						photoFile = new File(Environment
								.getExternalStorageDirectory(),
								"/Acme/sendphoto/" + shareBitmap.toString()
										+ "_Acme.jpg");
						app.removeFile(photoFile);
					}
					photoFile = BitmapUtil2.saveToFile(shareBitmap, photoFile);
					shareHelper.shareToQq(tencent, qqTitle, qqContent, shareUrl,
							photoFile.getAbsolutePath(), true);
				} else {
					if (app.hasFile("/Acme/sendphoto/"
							+ AppConfig.photoName + "_Acme.jpg")) {
						photoFile = new File(Environment
								.getExternalStorageDirectory(),
								"/Acme/sendphoto/"
										+ AppConfig.photoName + "_Acme.jpg");
						app.removeFile(photoFile);
					}
					// Without one, the launcher icon is saved; its path is shared only when
					// imageUrl is empty, otherwise imageUrl itself is passed with false.
					Bitmap bitmap = BitmapFactory.decodeResource(
							context.getResources(), R.drawable.ic_launcher);
					photoFile = BitmapUtil2.saveToFile(bitmap, photoFile);
					if (imageUrl == null || imageUrl.equals("")) {
						shareHelper.shareToQq(tencent, qqTitle, qqContent, shareUrl,
								photoFile.getAbsolutePath(), true);
					} else {
						shareHelper.shareToQq(tencent, qqTitle, qqContent, shareUrl,
								imageUrl, false);
					}
				}
				// This branch never waits for a load, so the sheet closes at once.
				dismiss();
				break;
			case R.id.my_dialog_imageview_responseOrDel:// 删除或举报按钮
				// The callback runs before dismiss, while the static share fields still hold their
				// values.
				if (callback != null) {
					// 删除、举报
					callback.onDismiss();
				}
				dismiss();
				break;
			case R.id.my_share_dialog_button_cancel:
				cancelButton.setBackgroundColor(0);
				dismiss();
				break;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			switch (currentViewId) {
			case R.id.my_share_dialog_button_cancel:
				cancelButton.setBackgroundColor(0);
				break;
			}
			break;
		}
		// Returning false leaves each event unconsumed, so the view's own touch handling still
		// runs.
		return false;
	}

	/**
	 * 对话框消失
	 */
	public void dismiss() {
		// Clears the static share content and shareBitmap; imageUrl, thumbUrl and extraUrl keep
		// their values until the next show.
		resources = null;
		shareTitle = null;
		shareContent = null;
		shareUrl = null;
		shareIndex = -1;
		shareBitmap = null;

		// Over 200 ms the backdrop fades from 1 to 0 and the sheet slides down by its own height,
		// with Y going from 0 to 1 relative to self.
		AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
		alphaAnimation.setDuration(200);
		backImage.startAnimation(alphaAnimation);
		TranslateAnimation translateAnimation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF,
				0, TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 1);
		translateAnimation.setDuration(200);
		translateAnimation.setAnimationListener(new HideAnimationListener(this));
		dialogLayout.startAnimation(translateAnimation);
	}

	/**
	 * A null title falls back to a fixed default. A given bitmap is scaled to the density size and
	 * combined with the "lordaria_kuang" frame.
	 */
	public void show(String title, String content, String rLink,
			Bitmap shareBitmap, String tLink, String nLink, String bLink) {
		LogUtil.log("分享内容", title + "\n" + content + "\n" + rLink + "\n" + tLink
				+ "\n" + nLink + "\n" + bLink);

		if (title == null) {
			shareTitle = "Acme";
		} else {
			shareTitle = title;
		}
		shareContent = content;
		shareUrl = rLink;
		this.shareBitmap = shareBitmap;
		thumbUrl = tLink;
		extraUrl = nLink;
		imageUrl = bLink;
		AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
		// The framing scales the caller's parameter, not the field, to getImageSize; e.g. at
		// density 2 both it and the frame become 96 by 96.
		if (shareBitmap != null) {
			this.shareBitmap = BitmapUtil2.loadByName(context, "lordaria_kuang");
			this.shareBitmap = BitmapUtil2.scale(this.shareBitmap, getImageSize(),
					getImageSize());
			this.shareBitmap = BitmapUtil2.overlay(
					BitmapUtil2.scale(shareBitmap, getImageSize(), getImageSize()),
					this.shareBitmap);
		}
		// The load reports to this class's onLoadingComplete, which replaces shareBitmap even if
		// one was just framed from the caller's bitmap.
		if (bLink != null) {
			ImageLoader.getInstance().loadImage(bLink, this);
		}
		alphaAnimation.setDuration(200);
		backImage.startAnimation(alphaAnimation);
		// The sheet slides up from one own height below, with Y going from 1 to 0, while the
		// backdrop fades in, both over 200 ms.
		TranslateAnimation translateAnimation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF,
				0, TranslateAnimation.RELATIVE_TO_SELF, 1,
				TranslateAnimation.RELATIVE_TO_SELF, 0);
		translateAnimation.setDuration(200);
		translateAnimation.setAnimationListener(new ShowAnimationListener(this));
		// dialogView is made visible before the slide starts, since a GONE view is not drawn and
		// the animation would not be seen.
		dialogView.setVisibility(View.VISIBLE);
		dialogLayout.startAnimation(translateAnimation);
	}

	private void openWeiboShare(int type) {
		Intent intent = new Intent(context, WeiBoShareActivity.class);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.slide_left_in,
				R.anim.slide_left_out);
		if (dialogView.getVisibility() == View.VISIBLE) {
			dialogView.setVisibility(View.GONE);
		}
	}

	public void loadShareImage(String bLink) {
		// Uses a separate ShareImageLoadListener instead of this object, so the loaded image is
		// shared at once rather than only stored.
		ImageLoader.getInstance().loadImage(bLink, new ShareImageLoadListener(this));
	}

	@Override
	public void onLoadingStarted(String arg0, View arg1) {
	}

	/**
	 * A failed load changes nothing: imageUrl stays set, so when shareBitmap is null a later tap
	 * on either weixin target loads it again.
	 */
	@Override
	public void onLoadingFailed(String arg0, View arg1, FailReason failReason) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		// A null bitmap falls back to the launcher icon, looked up by name.
		if (bitmap == null) {
			bitmap = BitmapUtil2.loadByName(context, "ic_launcher");
		}
		// Builds the same framed thumbnail as show.
		this.shareBitmap = BitmapUtil2.loadByName(context, "lordaria_kuang");
		this.shareBitmap = BitmapUtil2.scale(this.shareBitmap, getImageSize(),
				getImageSize());
		this.shareBitmap = BitmapUtil2.overlay(
				BitmapUtil2.scale(bitmap, getImageSize(), getImageSize()),
				this.shareBitmap);
		// Clearing imageUrl makes the next weixin tap share shareBitmap instead of starting
		// another load.
		imageUrl = null;
	}

	@Override
	public void onLoadingCancelled(String arg0, View arg1) {
	}

	// 按屏幕密度取分享缩略图尺寸
	private int getImageSize() {
		// Only exact density matches choose the size: 0.75 gives 36, 1 gives 48, 1.33 or 1.5 gives
		// 72, 2 gives 96 and above 2 gives 144. Any other value, such as 1.75 or 0.5, keeps 72.
		int size = 72;
		if (AppConfig.density == 0.75) {
			size = 36;
		} else if (AppConfig.density == 1) {
			size = 48;
		} else if (AppConfig.density == 1.33
				|| AppConfig.density == 1.5) {
			size = 72;
		} else if (AppConfig.density == 2) {
			size = 96;
		} else if (AppConfig.density > 2) {
			size = 144;
		}
		return size;
	}

	/**
	 * Callers of showResponseDialog implement this; onDismiss is the delete or report action, run
	 * just before the sheet closes.
	 */
	public interface OnResponseOrDelListener {
		void onDismiss();
	}

}
