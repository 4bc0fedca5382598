/*
 * Shows a swipeable full-screen gallery of the image URLs passed in the launching intent, and lets
 * the user download, share, delete or report the current image. initViews reads the extras, finds
 * the views through initData, builds the display options and then the ImagePagerAdapter, which
 * loads each page into a PhotoView through the image loader. The position field, imageList and the
 * imageId taken from ActorPhotoFragment.photos are shared by onClick, downloadImage and reset. As
 * ActivityStateListener, reset chooses between delete and report and setBusy reports the delete
 * result; as Observer, update closes the screen while the title bar is showing.
 */
package com.lordaria.yiaclient.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yia.yiayule.R;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.LogUtil;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.client.views.photoview.PhotoView;
import com.lordaria.yiaclient.activity.callback.ActivityStateListener;
import com.lordaria.yiaclient.activity.dialog.ShareDialog;
import com.lordaria.yiaclient.fragement.ActorPhotoFragment;

import net.tsz.afinal.FinalHttp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

//独立出来的图片查看界面
public class ImageViewPagerActivity extends BaseActivity implements ActivityStateListener, Observer {
	TextView currentIndexView;
	private TextView totalView;
	private DisplayImageOptions displayOptions;
	private String userId;
	MyApplication app;
	private ImagePagerAdapter pagerAdapter;
	Context context;
	private RelativeLayout titleLayout;
	private TextView downloadView;
	private ShareDialog shareDialog;
	private LinearLayout bottomLayout;
	private RelativeLayout shareLayout,settingLayout;
	private ViewPager viewPager;
	/**
	 * True when the "yuid" extra equals AppConfig.uid; it decides between delete and report in
	 * reset and is passed to the ShareDialog.
	 */
	private  boolean isOwnImage;
	private List<String> imageList;
	/**
	 * Index of the image the screen opened on, from the "position" extra (default 0); download and
	 * share pick from imageList by this index.
	 */
	int position;
	String imageId;
	private String assocName;
	
	@Override
	public void reset() {
		// 自己的图片删除，否则进入举报
		if(isOwnImage){
			shareDialog.deleteImage(imageId);	
		}else{
			// With an empty or null "asname" nothing happens, so no report screen opens.
			if(!TextUtils.isEmpty(assocName)){
				Bundle bundle = new Bundle();
				bundle.putString("md", "2");
				bundle.putString("pid", imageId);
				bundle.putString("beInformants", assocName);
				TimeFormatter.openActivity(ImageViewPagerActivity.this, ReportActivity.class, bundle, "video");
			}
		}
		
	}

	@Override
	public void setBusy(boolean busy) {
		// true means the delete succeeded: result code 1 with isRefresh=true tells the caller to
		// refresh, and then this screen closes.
		if(busy){
			ToastUtil.show(this, "删除成功");
			setResult(1, new Intent().putExtra("isRefresh", true));  
			finish();	
		}else{
			ToastUtil.show(this, "删除失败");
		}
		
	}

	@Override
	public void update(Observable observable, Object data) {
		// The close only happens while the title bar is visible, which initViews sets when the
		// "IsDynamic" extra is true.
		if(titleLayout.getVisibility()==View.VISIBLE){
			finish();
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);	
		}
		
	}

	@Override
	public void initViews() {
		setContentView(R.layout.activity_tupian_info);
		Intent intent = getIntent();
		context = getApplicationContext();
		app = (MyApplication) context;
		position = intent.getIntExtra("position", 0);
		imageList = intent.getStringArrayListExtra("ImageList");
		userId = intent.getStringExtra("yuid");
		assocName = intent.getStringExtra("asname");
		// A missing "yuid" only makes this false, but AppConfig.uid itself must be non-null.
		isOwnImage = AppConfig.uid.equals(userId);
		// Must run after isOwnImage is set, because initData hands that flag to the ShareDialog,
		// and before the view fields below are used.
		initData();
		if (intent.getBooleanExtra("IsDynamic", false)) {
			titleLayout.setVisibility(View.VISIBLE);	
		}
		// 图片显示选项
		displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.common_tupian)
				.showImageOnFail(R.drawable.common_tupian).resetViewBeforeLoading().cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		// displayOptions must be built before the adapter exists, because instantiateItem reads it
		// for every page.
		pagerAdapter = new ImagePagerAdapter(imageList);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(position);
		// The counter is one-based: opening at position 0 shows "1" of N and replaces the
		// zero-based value that initData wrote.
		int index = position+1;
		if (currentIndexView != null && totalView != null && imageList != null) {
			currentIndexView.setText(index + "");
			totalView.setText(imageList.size() + "");
		}
		// Takes the id at the same index as the opened image; with an empty photos list imageId
		// stays null.
		if(ActorPhotoFragment.photos.size()>0){
			imageId = ActorPhotoFragment.photos.get(position).getImgid();	
		}
		
	}

	 private void initData() {
		titleLayout = (RelativeLayout) findViewById(R.id.fl_title);
		bottomLayout = (LinearLayout) findViewById(R.id.rl_bottom);
		shareLayout = (RelativeLayout) findViewById(R.id.iv_fengxiang);
		downloadView = (TextView) findViewById(R.id.iv_xiazai);
		settingLayout = (RelativeLayout) findViewById(R.id.rl_setting);
		currentIndexView = (TextView) findViewById(R.id.tv_title_current);
		totalView = (TextView) findViewById(R.id.tv_total);
		shareDialog = new ShareDialog(this, this, (RelativeLayout) findViewById(R.id.my_share_dialog_relativelayout_share),getWindow().getDecorView(), isOwnImage);
		currentIndexView.setText("" + position);
		totalView.setText("" + imageList.size());
		viewPager = (ViewPager) findViewById(R.id.pager);
	}

	@Override
	public void bindListeners() {
		settingLayout.setOnClickListener(this);
		viewPager.setOnClickListener(this);
		downloadView.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		viewPager.setOnPageChangeListener(new ImagePageChangeListener(this));
	}
	
	public void back(View v) {
		finish();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_xiazai: // 下载
			downloadImage(imageList.get(position));
			break;
		case R.id.rl_setting:
			// A null assocName gives the title "null-Acme图片" through string concatenation.
			shareDialog.showShare(userId,assocName+"-Acme图片", "", imageId, imageList.get(position));

			break;
		}
	}

	/**
	 * 图片适配器
	 */
	class ImagePagerAdapter extends PagerAdapter {
		private List<String> imageUrls = new ArrayList<String>();
		private LayoutInflater inflater;

		ImagePagerAdapter(List<String> imageUrls) {
			this.imageUrls = imageUrls;
			inflater = getLayoutInflater();
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public int getCount() {
			return imageUrls.size();
		}

		@Override
		public Object instantiateItem(ViewGroup view, final int position) {
			View imageLayout = inflater.inflate(R.layout.item_pager_image, view, false);
			PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.image);
			final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);
			imageView.setOnPhotoTapListener(new PhotoTapListener(ImageViewPagerActivity.this));
			
			imageLoader.displayImage(imageUrls.get(position),
					imageView, displayOptions, new PagerImageLoadingListener(ImageViewPagerActivity.this,spinner));
			// The inflated page is both added to the container and returned as its key, so
			// isViewFromObject compares the view with the key and destroyItem can remove it
			// directly.
			view.addView(imageLayout, 0);
			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// Returning null keeps no pager state across recreation, and restoreState ignores
			// whatever it is given.
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			(container).removeView((View) object);
		}


	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees decoded bitmaps held in memory and swaps in an empty layout so the pages can be
		// collected, then asks for a garbage collection.
		ImageLoader.getInstance().clearMemoryCache();
		pagerAdapter = null;
		setContentView(R.layout.view_null);
		System.gc();
	}
	
	  @Override
	  public boolean onKeyDown(int keyCode, KeyEvent event) {
	        boolean result = false;
	        switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
			      // Back is consumed and closes the screen with a fade; every other key returns
			      // false and is reported as unhandled.
			      ActivityStack.getInstance().finishActivity(this);
			      overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			      result = true;	
				break;

			default:
				break;
			}
	        return result;
		  }
	
	/***
	 * 下载图片
	 * 
	 * @param filename
	 */
	private void downloadImage(String filename) {
		// 下载文件到本地
		if (app.hasSdCard()) {
			String folderurl = Environment.getExternalStorageDirectory() + "/Acme/images/";
			File folder = new File(folderurl);
			if (!folder.exists()) {
				folder.mkdirs();
			}
			// The name keeps its leading slash and drops any query, e.g. "a/b/pic.jpg?v=2" becomes
			// "/pic.jpg"; filename must contain "/", or substring(-1) throws.
			String name = filename.substring(filename.lastIndexOf("/"));
			if(name.contains("?")){
				name = name.substring(0, name.indexOf("?"));
			}
			LogUtil.log("test_log", name);
			FinalHttp fb = new FinalHttp();
			fb.download(filename, folderurl + name, true, new ImageDownloadCallBack(this, folder));
		} else {
			Toast.makeText(getApplicationContext(), "请检查SD卡，下载失败",Toast.LENGTH_SHORT).show();
		}
	}
	

}
