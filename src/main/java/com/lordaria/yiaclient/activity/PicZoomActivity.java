/*
 * Shows one remote image full screen in a zoomable view, with a title bar and a bottom bar that
 * slide in and out over it. The URL comes from the "imageUrl" intent extra and is loaded through
 * ImageLoader with the options built in initDisplayOptions. Each time the bars are shown, a Timer
 * schedules a hide 3 seconds later, and it reaches the views only by posting View.GONE to the
 * handler. Notifications from the shared PhotoViewObservable toggle the bars. The download button
 * saves the image under the external storage directory with FinalHttp. onDestroy unregisters the
 * observer, cancels the timer and drops any queued hide message.
 */
package com.lordaria.yiaclient.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yia.yiayule.R;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.util.LogUtil;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.client.views.photoview.PhotoView;
import com.lordaria.client.views.photoview.PhotoViewObservable;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import java.io.File;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 大图浏览
 * 
 */
public class PicZoomActivity extends BaseActivity implements Observer {
	private PhotoView photoView;
	private RelativeLayout downloadLayout;
	ProgressBar loadingBar;
	private RelativeLayout backgroundLayout;
	private RelativeLayout backZoomLayout;
	private String imageUrl;
	MyApplication app;
	Context context;
	@SuppressWarnings("deprecation")
	private DisplayImageOptions displayOptions;
	RelativeLayout titleLayout;
	RelativeLayout bottomLayout;
	/**
	 * Set as soon as an in or out animation starts, while the layouts' own visibility changes only
	 * when the animation ends; the handler reads this flag so it does not replay an animation that
	 * is already running or done.
	 */
	boolean controlsVisible;

	private Timer hideTimer;
	private TimerTask hideTask;
	/**
	 * Message codes reuse the View.GONE and View.VISIBLE constants. The Handler is created with
	 * the activity, so handleMessage runs on that thread's looper, and this is how the timer
	 * thread's hide request reaches the views.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {

			case View.GONE:
				// If the user has already hidden the bars before the 3-second timer fires, this
				// guard makes the timer's message do nothing.
				if (controlsVisible) {
					animateControls(View.GONE);
				}
				break;
			case View.VISIBLE:
				if (!controlsVisible) {
					animateControls(View.VISIBLE);
				}
				break;
			}
		};
	};

	@Override
	public void update(Observable observable, Object data) {
		// Toggles on the title's actual visibility, not on controlsVisible.
		// That visibility only changes when an in or out animation ends.
		if (titleLayout.getVisibility() == View.VISIBLE) {
			animateControls(View.GONE);
		} else {
			animateControls(View.VISIBLE);
		}
	}

	@Override
	public void initViews() {
		setContentView(R.layout.activity_pic_zoom);
		photoView = (PhotoView) findViewById(R.id.zoom_image);
		downloadLayout = (RelativeLayout) findViewById(R.id.rl_download);
		loadingBar = (ProgressBar) findViewById(R.id.loading);
		backgroundLayout = (RelativeLayout) findViewById(R.id.rl_background);
		backZoomLayout = (RelativeLayout) findViewById(R.id.rl_back_zoom);
		bottomLayout = (RelativeLayout) findViewById(R.id.rl_bottom);
		titleLayout = (RelativeLayout) findViewById(R.id.rl_title);
		initDisplayOptions();
		context = getApplicationContext();
		app = (MyApplication) context;
		imageUrl = getIntent().getStringExtra("imageUrl");
		
		// Shows the bars on open, which also starts the first 3-second auto-hide.
		animateControls(View.VISIBLE);
		// The singleton keeps a reference to this activity until deleteObserver in onDestroy.
		PhotoViewObservable.getInstance().addObserver(this);
	
		ImageLoader.getInstance().displayImage(imageUrl, photoView, displayOptions, new ZoomImageLoadingListener(this));
	}

	// 渐显渐隐动画效果
	private void animateControls(final int visible) {
		// Only View.VISIBLE shows the bars; any other value takes the hide branch.
		switch (visible) {
		case View.VISIBLE:
			final Animation titleInAnimation = AnimationUtils.loadAnimation(this, R.anim.title_in);
			titleLayout.startAnimation(titleInAnimation);
			titleInAnimation.setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					if (visible == View.VISIBLE) {
						titleLayout.setVisibility(View.VISIBLE);
					}
				}
			});
			final Animation bottomInAnimation = AnimationUtils.loadAnimation(this, R.anim.bottom_in);
			bottomLayout.startAnimation(bottomInAnimation);
			bottomInAnimation.setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					if (visible == View.VISIBLE) {
						bottomLayout.setVisibility(View.VISIBLE);
					}
				}
			});
			controlsVisible = true;
			// Cancels any earlier countdown so that each show restarts a single 3-second timer
			// instead of stacking several hides.
			if ((hideTimer != null) || (hideTask != null)) {
				hideTimer.cancel();
				hideTimer = null;
				hideTask.cancel();
				hideTask = null;
			}
			this.hideTimer = new Timer();
			this.hideTask = new TimerTask() {
				@Override
				public void run() {
					handler.sendEmptyMessage(View.GONE);
				}
			};
			if ((hideTimer != null) && (hideTask != null)) {
				// 3000 ms after the most recent show, the task posts View.GONE, and the handler
				// then runs the out animations.
				hideTimer.schedule(hideTask, 3000);
			}
			break;
		default:
			final Animation titleOutAnimation = AnimationUtils.loadAnimation(this, R.anim.title_out);
			titleLayout.startAnimation(titleOutAnimation);
			titleOutAnimation.setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					if (visible == View.GONE) {
						titleLayout.setVisibility(View.GONE);
					}
				}
			});

			final Animation bottomOutAnimation = AnimationUtils.loadAnimation(this, R.anim.bottom_out);
			bottomLayout.startAnimation(bottomOutAnimation);
			bottomOutAnimation.setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					if (visible == View.GONE) {
						bottomLayout.setVisibility(View.GONE);
					}
				}
			});
			// No timer is touched here; if a countdown is still pending, its message later finds
			// controlsVisible false and is ignored.
			controlsVisible = false;
			break;
		}
	}

	@Override
	public void bindListeners() {
		downloadLayout.setOnClickListener(this);
		photoView.setOnClickListener(this);
		backgroundLayout.setOnClickListener(this);
		backZoomLayout.setOnClickListener(this);
	}

	/**
	 * 初始化DisplayOption
	 */
	private void initDisplayOptions() {
		// The same placeholder drawable is shown while loading, for an empty URI and on failure.
		// RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888, and the bitmap fades in
		// over 300 ms.
		displayOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.common_tupian).showImageForEmptyUri(R.drawable.common_tupian).showImageOnFail(R.drawable.common_tupian)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(300)).build();
	}

	/**
	 * 下载大图
	 * 
	 * @param imageUrl
	 */
	private void downloadImage(String imageUrl) {
		if (app.isSdCardAvailable() == true) {
			// The target folder is created together with any missing parent folders before the
			// download starts.
			String path = Environment.getExternalStorageDirectory() + "/1A"+ "/images/";
			File file = new File(path);
			if (!file.exists()) {
			  file.mkdirs();
			 }
			 
			String fileName = imageUrl.substring(imageUrl.lastIndexOf("/"));
			/** 找到第一个?好的位置，截取再下一个相同字符前的字符串 */
			if (fileName.contains("?")) {
				fileName = fileName.substring(0, fileName.indexOf("?"));
			}
			LogUtil.log("test_log", fileName);
			FinalHttp fh = new FinalHttp();
			fh.download(imageUrl, path+fileName, true, new AjaxCallBack<File>() {
			 	
				@Override
				public void onFailure(Throwable t, String strMsg) {
					// Both callbacks use the application context stored in initViews.
					ToastUtil.showShort(context, "下载失败");
				}
				
				@Override
				public void onSuccess(File t) {
					ToastUtil.showShort(context, "图片已保存到"+t.getAbsolutePath());
				}
			});
			
		} else {
			Toast.makeText(getApplicationContext(), "请检查SD卡，下载失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		// Taps on the photo and the background reach only the base class handling, because they
		// fall to the default branch here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rl_download:
			downloadImage(imageUrl);
			break;
		case R.id.rl_back_zoom:
			this.finish();
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back finishes the activity and consumes the event. Other keys return false without
		// calling super.onKeyDown, so the activity's default key handling is skipped for them.
		case KeyEvent.KEYCODE_BACK:
			finish();
			return true;

		default:
			break;
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		// Undoes the registration made in initViews, cancels any scheduled hide, and removes a
		// View.GONE message that is already queued so it cannot run after destruction.
		PhotoViewObservable.getInstance().deleteObserver(this);
		if (hideTimer != null) {
			hideTimer.cancel();
			hideTimer = null;
		}
		handler.removeMessages(View.GONE);
		super.onDestroy();
	}
}
