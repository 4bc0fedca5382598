/*
 * Shows full-size pictures in a swipeable pager, either one picture passed as "image" or a list
 * passed as "images" opened at "position", and offers download, share and delete buttons.
 * initViews reads the intent, works out the picture owner to decide whether delete is shown, and
 * builds the pager adapter. bindListeners then routes button clicks to onClick. Downloads go
 * through FinalHttp into external storage. The activity also registers with the PhotoView
 * observable so a photo event can close the screen while the title bar is visible, and it
 * unregisters in onDestroy.
 */
package com.lordaria.yiaclient.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.yia.yiayule.R;
import com.lordaria.client.api.AudioDownloader;
import com.lordaria.client.api.PictureCache;
import com.lordaria.client.bean.Image;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.client.views.ShareDialog;
import com.lordaria.client.views.photoview.PhotoView;

import net.tsz.afinal.FinalHttp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片详情
 */
public class TupianInfoActivity extends BaseActivity implements Observer {
	// 第几张图片的索引
	int position;
	// 当前图片的bean
	Image image;
	List<Image> images;
	List<String> imageUrls;
	// 头部
	private RelativeLayout titleBar;
	// 底部
	private LinearLayout bottomBar;
	// 分享
	private RelativeLayout shareButton;
	// 下载
	private TextView downloadButton;
	// 删除
	private RelativeLayout deleteButton;
	// 图片所属用户ID
	private String userId;
	/***************** 共享组件 *********************/
	// 主线程Handler
	private Handler handler = new TupianInfoHandler(this);
	// 执行器
	private ExecutorService executor;
	// 上下文
	Context context;
	// 全局对象
	MyApplication app;
	// 音频下载器
	AudioDownloader audioDownloader;
	/***************** ViewPager *******************/
	private ViewPager pager;
	ImagePagerAdapter pagerAdapter;
	/***************** api *******************/
	PictureCache imageService;
	/***************** title bar *******************/
	// 当前第几张图片
	TextView currentIndexText;
	// 图片总数
	private TextView totalText;
	// 图片头部分割符
	private TextView divideText;
	boolean flag;
	// 自定义分享面板
	ShareDialog shareDialog;
	/***************** 分享 *******************/
	private RelativeLayout shareDialogLayout;
	// 图片显示选项
	private DisplayImageOptions displayOptions;

	/**
	 * Static forwarder that lets code outside this class reach the private downloadAsync method.
	 */
	static void access$2100(TupianInfoActivity activity, String url, String targetFilePath) {
		activity.downloadAsync(url, targetFilePath);
	}

	@Override
	public void initViews() {
		setContentView(R.layout.activity_tupian_info);
		// get app
		context = getApplicationContext();
		// The cast assumes the application object is a MyApplication; downloadImage later relies
		// on it for the SD card check.
		app = (MyApplication) context;
		// get intent
		Intent intent = this.getIntent();
		// title
		titleBar = (RelativeLayout) findViewById(R.id.fl_title);
		// bottom bar
		bottomBar = (LinearLayout) findViewById(R.id.rl_bottom);
		// share button
		shareButton = (RelativeLayout) findViewById(R.id.iv_fengxiang);
		// hide share
		shareButton.setVisibility(View.GONE);
		// download button
		downloadButton = (TextView) findViewById(R.id.iv_xiazai);
		// currect image index
		currentIndexText = (TextView) findViewById(R.id.tv_title_current);
		// image nums
		totalText = (TextView) findViewById(R.id.tv_total);
		// delete button
		deleteButton = (RelativeLayout) findViewById(R.id.rl_delete);
		// 数字分割符
		divideText = (TextView) findViewById(R.id.tv_title_divide);
		// 获取顺序
		position = intent.getIntExtra("position", 0);
		// Two input modes: a single "image" hides the index counters, while an "images" list shows
		// them.
		image = (Image) intent.getSerializableExtra("image");
		images = (List<Image>) intent.getSerializableExtra("images");
		// When both extras are present, this branch runs first and the images block below then
		// overwrites userId with the owner of the list entry at position.
		if (image != null) {
			// 图片所属用户ID
			userId = image.getU_id();
			// 隐藏当前序号
			currentIndexText.setVisibility(View.GONE);
			// 隐藏图片总数
			totalText.setVisibility(View.GONE);
			// 隐藏数字头部分割符
			divideText.setVisibility(View.GONE);
		} else {
			// 显示当前序号
			currentIndexText.setVisibility(View.VISIBLE);
			// 显示图片总数
			totalText.setVisibility(View.VISIBLE);
			// 显示数字头部分割符
			divideText.setVisibility(View.VISIBLE);
		}
		// Collects the URL of every list entry, in order, so pager pages and the download button
		// share the same indexes as images.
		if (images != null) {
			// 图片所属用户ID
			userId = images.get(position).getU_id();
			imageUrls = new ArrayList<String>();
			for (int i = 0; i < images.size(); i++) {
				imageUrls.add(images.get(i).getUrl());
			}
		}
		// Delete is offered only when the logged-in uid matches the picture owner. A null userId
		// compares unequal, so delete stays hidden. PictureCache is created only in this owner
		// case.
		if (AppConfig.uid.equals(userId)) {
			// 显示删除按钮
			deleteButton.setVisibility(View.VISIBLE);
			// 初始化图片操作类
			imageService = new PictureCache(getApplicationContext());
		} else {
			// 隐藏删除按钮
			deleteButton.setVisibility(View.GONE);
		}
		// 图片显示选项
		displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.common_tupian)
				.showImageOnFail(R.drawable.common_tupian).cacheOnDisc(true)
				.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build();
		// 图片Pager
		pager = (ViewPager) findViewById(R.id.pager);
		// 图片适配器
		pagerAdapter = new ImagePagerAdapter(imageUrls);
		// 设置Adapter
		pager.setAdapter(pagerAdapter);
		// 设置位序
		pager.setCurrentItem(position);
		// 头部索引
		int currentIndex = position + 1;
		// The counters are filled only in list mode. For example, position 2 in a list of 5 shows
		// "3" of "5".
		if (currentIndexText != null && totalText != null
				&& imageUrls != null) {
			// 设置头部第几张图片
			currentIndexText.setText(currentIndex + "");
			// 设置总数
			totalText.setText(imageUrls.size() + "");
		}
		// 注册观察者
		com.lordaria.client.views.photoview.PhotoViewObservable.getInstance().addObserver(this);
		// 初始化分享布局
		this.shareDialogLayout = (RelativeLayout) findViewById(R.id.my_share_dialog_relativelayout_share);
		// shareDialog
		shareDialog = new ShareDialog(this, getApplication(),
				this.shareDialogLayout, this, wxApi);
		// 初始化音频下载器
		audioDownloader = new AudioDownloader(this.getApplicationContext());
	}

	private void downloadAsync(final String url, final String targetFilePath) {
		// The pool is created lazily on first use and reused for later downloads; a cached pool
		// starts threads as needed.
		if (executor == null) {
			executor = Executors.newCachedThreadPool();
		}
		executor.execute(new DownloadRunnable(this, url, targetFilePath));
	}

	@Override
	public void bindListeners() {
		// set listener
		pager.setOnClickListener(this);
		// All three buttons share this activity's onClick, which switches on the view id.
		downloadButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		// 滑动页面
		pager.setOnPageChangeListener(new TupianPageChangeListener(this));
	}

	public void back(View v) {
		ActivityStack.getInstance().finishActivity(this);
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 下载图片
		case R.id.iv_xiazai:
			// List mode takes precedence and downloads the URL at the current position; the single
			// image is used only when there is no URL list.
			if (imageUrls != null) {
				if (imageUrls.size() > 0) {
					downloadImage(imageUrls.get(position));
				}
			} else if (image != null) {
				downloadImage(image.getUrl());
			}

			break;
		// 分享
		case R.id.iv_fengxiang:
			// The share title falls back to getAsname when getXcename is null or empty. It reads
			// images directly, so it needs list mode, which is also the only mode in which the
			// button could be shown.
			String xcename = images.get(position).getXcename();
			if (xcename == null || xcename.equals("")) {
				xcename = images.get(position).getAsname();
			}
			// The share link and share id use getImgid when getPid is null, and getPid otherwise;
			// the rest of the arguments are the same in both branches.
			if (images.get(position).getPid() == null) {
				this.shareDialog.show(xcename, xcename,
						"http://m.photo-site.example/p/"
								+ images.get(position).getU_id()
								+ "/photo/id/"
								+ images.get(position).getImgid() + "?sfrom=app",
						null, this.images.get(position).getMd(),
						this.images.get(position).getImgid(), this.images
								.get(position).getUrl());
			} else {
				this.shareDialog.show(xcename, xcename,
						"http://m.photo-site.example/p/"
								+ images.get(position).getU_id()
								+ "/photo/id/" + images.get(position).getPid()
								+ "?sfrom=app", null,
						this.images.get(position).getMd(), this.images
								.get(position).getPid(), this.images.get(
								position).getUrl());
			}
			break;
		// 删除图片
		case R.id.rl_delete:
			// Takes the type from the current list entry or from the single image. The type must
			// parse as an integer. Values above 0 pick a warning that the linked content will also
			// be deleted, specific to "1", "2" or "3" and generic for any other value. A value of
			// 0 or less asks only about the picture itself.
			String type = (images != null ? images.get(position) : image).getXcetype();
			ToastUtil.showConfirmDialog(
					this,
					Integer.parseInt(type) > 0 ? ("1".equals(type) ? "删除声音配图将同时删除该条声音以及它包含的所有图片！是否删除？"
							: ("2".equals(type) ? "删除文本配图将同时删除该条文本以及它包含的所有图片！是否删除？"
									: ("3".equals(type) ? "删除项目配图将同时删除该项目以及它包含的所有图片！是否删除？"
											: "删除其他内容配图将同时删除该条内容以及它所包含的所有图片!是否删除？")))
							: "您确定要删除该图片吗？", "是", "否",
					new DeleteImageClickListener(this), null);

			break;
		}
		// Runs after this activity's own handling, so the base class still sees every click.
		super.onClick(v);
	}

	private void downloadImage(String path) {
		// Without an SD card, the download is skipped and only a toast is shown.
		if (app.hasSdCard()) {
			String pathfile = Environment.getExternalStorageDirectory()
					+ "/1A/images/";
			File file = new File(pathfile);
			if (!file.exists()) {
				file.mkdirs();
			}
			// The file name keeps its leading slash and drops any query string. For example,
			// ".../a/b.jpg?x=1" gives "/b.jpg?x=1", then "/b.jpg", and the target becomes the
			// images folder plus "/b.jpg".
			String urlName = path.substring(path.lastIndexOf("/"));
			String targetPath = "";
			if (urlName.contains("?")) {
				targetPath = pathfile
						+ urlName.substring(0, urlName.indexOf("?"));
			} else {
				targetPath = pathfile + urlName;
			}
			FinalHttp fh = new FinalHttp();
			// The callback receives the target directory, not the full file path.
			fh.download(path, targetPath, true, new ImageDownloadCallBack(this, file));
		} else {
			Toast.makeText(getApplicationContext(), "请检查SD卡，下载失败",
					Toast.LENGTH_SHORT).show();
		}
	}

	// 观察者回调，头部可见时关闭界面
	@Override
	public void update(Observable observable, Object arg1) {
		// A PhotoView notification closes the screen only while the title bar is visible;
		// otherwise it is ignored.
		if (titleBar.getVisibility() == View.VISIBLE) {
			finish();
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Only the back key is handled. With the share panel open, back just dismisses it and
		// returns false; otherwise the activity is finished and true is returned. Other keys
		// return false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (shareDialogLayout != null
					&& shareDialogLayout.getVisibility() == View.VISIBLE) {
				shareDialog.dismiss();
			} else {
				ActivityStack.getInstance().finishActivity(this);
				overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				flag = true;
			}
		}
		return flag;
	}

	class ImagePagerAdapter extends android.support.v4.view.PagerAdapter {

		private List<String> urls = new ArrayList<String>();
		private LayoutInflater inflater;

		/**
		 * In single-image mode the adapter holds just that one URL and ignores the list it is
		 * given.
		 */
		ImagePagerAdapter(List<String> urls) {
			if (image != null) {
				this.urls.add(image.getUrl());
			} else {
				this.urls = urls;
			}
			inflater = getLayoutInflater();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the page view that instantiateItem returned as this page's key.
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return urls.size();
		}

		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			View imageLayout = inflater.inflate(R.layout.item_pager_image,
					view, false);

			PhotoView imageView = (PhotoView) imageLayout
					.findViewById(R.id.image);
			// Every page gets a tap listener bound to the activity, and every load gets a listener
			// that controls this page's spinner.
			imageView.setOnPhotoTapListener(new PagerPhotoTapListener(TupianInfoActivity.this));

			final ProgressBar spinner = (ProgressBar) imageLayout
					.findViewById(R.id.loading);
			imageLoader.displayImage(urls.get(position), imageView, displayOptions,
					new PagerImageLoadingListener(TupianInfoActivity.this, spinner));

			// The inflated layout is both added to the container and returned as the page key,
			// which is why isViewFromObject compares the view with the key directly.
			view.addView(imageLayout, 0);
			return imageLayout;
		}

		@Override
		public void startUpdate(View arg0) {

		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			// No pager state is saved, so restoreState has nothing to restore.
			return null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Passes activity results on to the tencent object and nothing else.
		tencent.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		// The observable is a shared singleton, so without this call it would keep referencing,
		// and notifying, the destroyed activity.
		com.lordaria.client.views.photoview.PhotoViewObservable.getInstance().deleteObserver(this);
		super.onDestroy();
	}
}
