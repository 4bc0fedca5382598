/*
 * Shows a user's photo album as a paged XListView of photo groups, and lets the owner of the
 * logged-in account add a picture. initViews picks the user from a UserInfoBean extra or a "yuid"
 * extra, builds the list, empties image.jpg on external storage and calls onRefresh; bindListeners
 * connects refresh and load-more. The add button opens PhotoPopupWindow, whose camera, album and
 * cancel buttons each get their own listener. Results for request codes 100 and 11 are turned into
 * a SendPhotoActivity launch.
 */
package com.lordaria.yiaclient.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.yia.yiayule.R;
import com.lordaria.client.api.PictureCache;
import com.lordaria.client.bean.Tupian;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.client.views.XListView;
import com.lordaria.yiaclient.activity.album.util.BitmapUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 相册
 * 
 */
public class TupianActivity1 extends BaseActivity implements XListView.OnXListViewListener {
	MyApplication app;
	Context context;
	
	/**
	 * False when another user's UserInfoBean was passed in; true when only a yuid extra was given.
	 */
	boolean isOwn;
	String userId;
	UserInfoBean userInfo;
	int pageSize = 12;
	boolean hasMore = true;
	
	XListView listView;
	com.lordaria.client.adapter.TupianListAdapter adapter;
	/**
	 * Each inner list is one group of photos; onRefresh empties every group and then the outer
	 * list.
	 */
	List<List<Tupian>> photoGroups;
	
	RelativeLayout noDataLayout;
	//加载布局
	LinearLayout loadingLayout;
	
	private TextView headerView;
	private ImageLoader imageLoader;


	PictureCache pictureCache;
	private Uri cameraUri;


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	@Override
	public void initViews() {
		setContentView(R.layout.activity_tupian);
		context = getApplicationContext();
		app = (MyApplication)context;
		imageLoader = ImageLoader.getInstance();
		userInfo = (UserInfoBean) getIntent().getSerializableExtra("userInfoBean");
		if(userInfo != null){
			userId = userInfo.getU_id();
			isOwn = false;
		}else{
			userId = getIntent().getStringExtra("yuid");
			isOwn = true;
		}
		
		// The title bar gets the extra picture button next to back only when the album belongs to
		// the logged-in uid.
		if (userId.equals(AppConfig.uid)) {
			setTitleBar("相册", new ActionButton[] {
					ActionButton.BACK.setEnabled(true),
					ActionButton.CONFIRM.setBackgroundRes(R.drawable.lordaria_button_picture).setText("").setEnabled(true)});
		}else{
			showTitle("相册");
		}

		listView = (XListView) findViewById(R.id.xlv);
		listView.setDividerHeight(0);
		listView.setCacheColorHint(0);
		listView.setItemsCanFocus(false);
		listView.setClickable(false);
		// Pull-up loading starts disabled, so the list does not trigger onLoadMore until it is
		// enabled.
		listView.setPullLoadEnable(false);
		// Image loading pauses while the user drags the list (pauseOnScroll true) but keeps going
		// during a fling (pauseOnFling false).
		listView.setOnScrollListener(new PauseOnScrollListener(imageLoader,true, false));
		headerView = new TextView(this);
		headerView.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
		headerView.setVisibility(View.INVISIBLE);
		listView.addHeaderView(headerView);
		listView.setRefreshTime(new Date().toLocaleString());
		
		noDataLayout = (RelativeLayout) findViewById(R.id.rl_nodata);
		emptyText = (TextView)findViewById(R.id.tv_nodata);
		emptyText.setText("还没有发布任何内容");
		//加载布局
		loadingLayout = (LinearLayout) findViewById(R.id.loading);
		photoGroups = new ArrayList<List<Tupian>>();
		// Empties image.jpg in the external storage root every time the screen is built, so none
		// of its earlier content is left.
		truncateFile(new File(Environment.getExternalStorageDirectory(),"image.jpg"));
		backButton = (ImageView)findViewById(R.id.img_menu_back);//返回按钮
		// Loads page 1 right away, along the same path that pull-to-refresh uses.
		onRefresh();
	}
	
	@Override
	public void bindListeners() {
		listView.setXListViewListener(this);//刷新及加载监听
	}

	private int pageIndex = 1;
	private String tempPath = "";


	private ImageView backButton;
	private TextView emptyText;
	/** 按钮被点击时调用 **/
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case (R.id.activity_fans_city_bt_add):
			// If no SD card is available, only a toast is shown and no popup opens.
			if (!app.isSdCardAvailable()) {
				ToastUtil.showToast(context, "SD卡不可用");
			} else {

                // The popup shows itself from its constructor, anchored to emptyText, so no
                // reference to it is kept.
                new PhotoPopupWindow(this,emptyText);


			}
			break;
		}

	}


	/**
	 * A full-screen popup with camera, album and cancel buttons; constructing it inflates,
	 * animates and displays it in one step.
	 */
	public class PhotoPopupWindow extends PopupWindow {
		final TupianActivity1 activity = TupianActivity1.this;




		public PhotoPopupWindow(Context mContext, View parent) {

			View view = View.inflate(mContext, R.layout.multiple_item_popupwindows, null);

			view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_in));

			LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);

			ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));

			setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

			setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

			// A non-null background, together with the focus and outside-touch settings, lets the
			// popup close on an outside touch or on back.
			setBackgroundDrawable(new BitmapDrawable());

			setFocusable(true);



			setOutsideTouchable(true);

			setContentView(view);

			showAtLocation(parent, Gravity.BOTTOM, 0, 0);

			update();



			Button bt1 = (Button) view

					.findViewById(R.id.item_popupwindows_camera);

			Button bt2 = (Button) view

					.findViewById(R.id.item_popupwindows_Photo);

			Button bt3 = (Button) view

					.findViewById(R.id.item_popupwindows_cancel);

			bt1.setOnClickListener(new PopupCloseAndRunListener(this, TupianActivity1.this));

			bt2.setOnClickListener(new PopupAlbumClickListener(this, TupianActivity1.this));

			bt3.setOnClickListener(new PopupDismissListener(this, TupianActivity1.this));

		}

	}

	/**
	 * Example: with pageSize 12, the first request sends userId, "1" and "12".
	 */
	@Override
	public void onRefresh() {
		pageIndex = 1;
		for (int i = 0; i < photoGroups.size(); i++) {
			photoGroups.get(i).clear();
		}
		photoGroups.clear();
		new TupianFirstPageTask(this).executeProxy(this,userId,String.valueOf(pageIndex),String.valueOf(pageSize));
	}

	@Override
	public void onLoadMore() {
		// Raised before the request, so the first load-more after a refresh asks for page "2".
		pageIndex++;
		new TupianNextPageTask(this).executeProxy(this,userId,String.valueOf(pageIndex),String.valueOf(pageSize));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {

		// Result for the camera launched by openCamera with request code 100.
		case 100:
			Intent i = new Intent(this,SendPhotoActivity.class);
			Bitmap photo = null;
			// Without a saved cameraUri, the only photo available is the thumbnail bitmap under
			// "data" in the result extras; with one, the full image is decoded from that URI.
			if(cameraUri==null){
				if (data != null) {
					Bundle extras = data.getExtras();
					if (extras != null) {
						// 获取相机返回的数据，并转换为图片格式
						photo = (Bitmap) extras.get("data");
					}
				}
			}else {
				photo = BitmapUtils.decodeUri(TupianActivity1.this,cameraUri);
			}
			// 未取得图片（如取消拍照）时不继续
			if (photo == null) {
				break;
			}
			Bundle b = new Bundle();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// PNG is lossless, so the quality value 100 has no effect. The bytes travel as "photo"
			// inside a Bundle stored under "DATA_PIC".
			photo.compress(Bitmap.CompressFormat.PNG, 100, baos);
			b.putByteArray("photo", baos.toByteArray());
			i.putExtra("DATA_PIC", b);
			startActivity(i);
			break;
		// Album result: its extras are forwarded unchanged as "PHOTO_SELECTED", and a null intent
		// means nothing is started.
		case 11:

			if(data!=null)
			{

				Intent i11 = new Intent(this,SendPhotoActivity.class);
				i11.putExtra("PHOTO_SELECTED", data.getExtras());
				startActivity(i11);
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			}
			break;
		}
	}


	/**
	 * Stops both the refresh and the load-more indicators, whichever one started the load; the
	 * refresh time label changes only on success.
	 */
	final void finishLoading(boolean success) {
		listView.stopRefresh();
		listView.stopLoadMore();
		if (success) {
			listView.setRefreshTime(new Date().toLocaleString());
		}
	}
	/**
	 * Opening a FileWriter without append cuts the file to zero length and creates it if missing.
	 * Writing an empty string adds nothing, and an IOException is only printed.
	 */
	private void truncateFile(File fileName) {
		// 清空文件内容
		FileWriter writer = null;
		try {
			writer = new FileWriter(fileName);
			writer.write("");
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Keeps the URI returned by startCamera so the request-100 result can decode the full image
	 * from it.
	 */
	public void openCamera() {
		cameraUri = BitmapUtils.startCamera(this, 100);
	}

}
