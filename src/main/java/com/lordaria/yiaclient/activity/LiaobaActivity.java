/*
 * Lists LiaobaBean posts for the user id in the "yuid" extra, twenty per page. When online,
 * initViews starts LoadListTask for page 1; when offline, it fills items from the stored Liaoba
 * rows and hands them to the adapter. Refresh, load-more and a returning composer that sets
 * "isRefresh" all go through requestList. The two send buttons open the text or audio composer for
 * a result. The back key closes a visible share dialog before finishing, and beans given to
 * onBeanReceived are posted to handler.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.yia.yiayule.R;
import com.lordaria.client.adapter.LiaobaAdapter;
import com.lordaria.client.bean.LiaobaBean;
import com.lordaria.client.dao.impl.LiaobaDaoImpl;
import com.lordaria.client.domain.Liaoba;
import com.lordaria.client.api.AudioDownloader;
import com.lordaria.client.api.LiaobaEngine;
import com.lordaria.client.listener.CommentActionListener2;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.views.ShareDialog;
import com.lordaria.client.views.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 聊吧
 * 
 */
public class LiaobaActivity extends BaseActivity implements
		MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
		CommentActionListener2, XListView.OnXListViewListener {
	String yuid;
	private LinearLayout sendTextButton;// 发表文字聊吧
	private LinearLayout sendAudioButton;// 发表音频聊吧

	/**
	 * Decides whether initContent adds the spacer footer, so it must be set before initContent
	 * runs.
	 */
	boolean showFooter = true;

	private ImageLoader imageLoader;

	XListView listView;
	private TextView footerView;

	private RelativeLayout shareDialogLayout;// 分享层
	ShareDialog shareDialog;

	/**
	 * Also handed to LiaobaAdapter when it is constructed.
	 */
	private AudioDownloader helper;// 音频下载helper

	MediaPlayer player;// 用于播放声音

	List<LiaobaBean> items;// 列表数据
	LiaobaAdapter adapter;// 列表数据适配器

	RelativeLayout noDataLayout;
	LinearLayout progressLayout;
	private TextView noDataText;

	LiaobaEngine loader;

	int page = 1;
	int pageSize = 20;

	boolean playOnPrepare = true;

	// 消息接收Handler
	Handler handler = new LiaobaMessageHandler(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops in-memory decoded images once the screen is gone; releaseViews then clears the
		// list and view references before the GC request.
		ImageLoader.getInstance().clearMemoryCache();
		releaseViews();
		System.gc();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (adapter != null) {
			// Stops any audio the adapter is playing when the screen leaves the foreground.
			adapter.stopAudio();
		}
	}

	@Override
	public void bindListeners() {
		listView.setXListViewListener(this);
		sendTextButton.setOnClickListener(this);
		sendAudioButton.setOnClickListener(this);
	}

	/**
	 * 按钮Click事件监听
	 */
	@Override
	public void onClick(View v) {
		Intent intent = null;
		Bundle bundle = null;
		switch (v.getId()) {
		// *****返回*****
		case R.id.rl_back:
			ActivityStack.getInstance().finishActivity(LiaobaActivity.this);
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			break;

		// *****发送文字聊吧*****
		case R.id.activity_liaoba_button_send_text:
			bundle = new Bundle();
			// activity_type and yuid travel inside one Bundle stored under "BUNDLE". Request code
			// 15 is used for text and 12 for audio below, but onActivityResult checks neither.
			bundle.putInt("activity_type", 42);
			bundle.putString("yuid", yuid);
			intent = new Intent(LiaobaActivity.this,
					SendTextImageActivity.class);

			intent.putExtra("BUNDLE", bundle);
			startActivityForResult(intent, 15);
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;
		// *****发送音频聊吧*****
		case R.id.activity_liaoba_button_send_audio:
			bundle = new Bundle();
			bundle.putInt("activity_type", 1);
			bundle.putString("yuid", yuid);
			intent = new Intent(LiaobaActivity.this,
					SendAudioImageActivity.class);
			intent.putExtra("BUNDLE", bundle);
			startActivityForResult(intent, 12);
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any returned intent with isRefresh=true reloads page 1, whatever the request or result
		// code; a null intent does nothing.
		if (data != null) {
			boolean isRefresh = data.getBooleanExtra("isRefresh", false);
			if (isRefresh) {
				page = 1;
				requestList(page, pageSize, yuid, true);
			}
		}
	}

	@Override
	public void initViews() {
		setContentView(R.layout.activity_liaoba);
		setTitleBar("聊吧", true);
		yuid = getIntent().getStringExtra("yuid");
		helper = new AudioDownloader(getApplicationContext());
		imageLoader = ImageLoader.getInstance();

		initContent();
		if (!NetworkUtil.isNetworkAvailable(LiaobaActivity.this)) {
			// Offline, cached posts are shown only for a non-empty yuid with stored rows;
			// otherwise the progress layout is left as it is. Pull-load stays on only when the
			// cache fills a page: for example, 12 stored posts under a page size of 20 turn it
			// off.
			if (null != yuid && !yuid.equals("") && loadLocalItems()) {
				progressLayout.setVisibility(View.GONE);
				adapter.setItems(items);
				adapter.notifyDataSetChanged();
				if (items.size() < pageSize) {
					listView.setPullLoadEnable(false);
				} else {
					listView.setPullLoadEnable(true);
				}
			}
		} else {
			requestList(page, pageSize, yuid, false);
		}

	}

	// 捕获返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean processed = false;
		// 捕获返回键按下的事件
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Visibility 0 is View.VISIBLE. An open share dialog is closed first and the key is
			// not reported as handled; true is returned only when the activity is finished here.
			if (shareDialogLayout != null
					&& shareDialogLayout.getVisibility() == 0) {
				shareDialog.dismiss();
				listView.setClickable(true);
			} else {
				ActivityStack.getInstance().finishActivity(LiaobaActivity.this);
				overridePendingTransition(R.anim.tran_pre_in,
						R.anim.tran_pre_out);
				processed = true;
			}
		}
		return processed;
	}

	/* 初始化赋值 */
	private void initContent() {
		sendTextButton = (LinearLayout) findViewById(R.id.activity_liaoba_button_send_text);
		sendAudioButton = (LinearLayout) findViewById(R.id.activity_liaoba_button_send_audio);

		noDataLayout = (RelativeLayout) findViewById(R.id.rl_nodata);
		noDataText = (TextView) findViewById(R.id.tv_nodata);
		noDataText.setText("还没有发布任何内容");

		listView = (XListView) findViewById(R.id.xlv);
		listView.setDividerHeight(0);
		listView.setCacheColorHint(0);
		listView.setItemsCanFocus(false);
		listView.setClickable(false);
		listView.setPullLoadEnable(true);

		// The invisible header and footer take up space sized by their background drawable,
		// keeping the rows clear of that area at each end.
		TextView view = new TextView(this);
		view.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
		view.setVisibility(View.INVISIBLE);
		listView.addHeaderView(view);
		listView.setRefreshTime(new Date().toLocaleString());
		footerView = new TextView(this);
		footerView.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
		footerView.setVisibility(View.INVISIBLE);

		if (showFooter)
			listView.addFooterView(footerView);
		// The adapter is built before items exists; it gets the list later through setItems.
		adapter = new LiaobaAdapter(LiaobaActivity.this, yuid, helper);
		adapter.setActionListener(this);
		listView.setAdapter(adapter);
		// Pauses image loading while the list is dragged, but not during a fling.
		listView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, false));
		items = new ArrayList<LiaobaBean>();

		shareDialogLayout = (RelativeLayout) findViewById(R.id.my_share_dialog_relativelayout_share);
		shareDialog = new ShareDialog(LiaobaActivity.this, getApplication(),
				shareDialogLayout, this, wxApi);

		progressLayout = (LinearLayout) findViewById(R.id.ly_progress);
	}

	/**
	 * 释放资源
	 */
	private void releaseViews() {
		if (progressLayout != null) {
			progressLayout = null;
		}
		if (items != null && items.size() > 0) {
			items.clear();

		}
		listView = null;
		player = null;
		footerView = null;
		sendTextButton = null;
		sendAudioButton = null;
		shareDialogLayout = null;
	}

	/**
	 * 异步请求列表数据
	 * 
	 * @param page 分页
	 * @param pageSize 每页数量
	 * @param yuid 用户id
	 * @param isRefresh 是否刷新
	 */
	private void requestList(int page, int pageSize, String yuid,
			boolean isRefresh) {
		// Offline, a toast is shown and a page the caller advanced to is given back, as
		// LoadListTask does on a failed load.
		if (!NetworkUtil.isNetworkAvailable(LiaobaActivity.this)) {
			Toast.makeText(LiaobaActivity.this, R.string.net_exception,
					Toast.LENGTH_SHORT).show();
			if (page > 1) {
				this.page--;
			}
		} else {
			// The task arguments are strings in the order page, page size, yuid; isRefresh goes to
			// the task's constructor.
			new LoadListTask(LiaobaActivity.this, isRefresh).execute(
					String.valueOf(page), String.valueOf(pageSize), yuid);
		}
	}

	/**
	 * MediaPlayer 播放完毕事件
	 */
	@Override
	public void onCompletion(MediaPlayer player) {
		// Resets the player to its idle state so it can take a new source.
		player.reset();
	}

	/**
	 * MediaPlayer 准备完毕事件
	 */
	@Override
	public void onPrepared(MediaPlayer player) {
		player.start();
	}

	@Override
	public void onBeanReceived(Object object) {
		// Puts the bean in a Bundle under "LIAOBABEAN" and sends it to handler as message 1. The
		// bean is then handled on the main thread, where handler was created with the activity.
		Message message = new Message();
		message.what = 1;
		Bundle data = new Bundle();
		LiaobaBean bean = (LiaobaBean) object;
		data.putSerializable("LIAOBABEAN", bean);
		message.setData(data);
		handler.sendMessage(message);
	}

	@Override
	public void onRefresh() {
		page = 1;
		listView.setRefreshTime(new Date().toLocaleString());
		requestList(page, pageSize, yuid, true);
	}

	@Override
	public void onLoadMore() {
		// While on page 1, an empty list asks for page 1 again instead of moving on, for example
		// after a failed first load. Once posts are shown, page becomes 2, and later pages always
		// advance by one.
		if (page == 1) {
			if (items.size() == 0) {
				requestList(page, pageSize, yuid, false);
			} else {
				page++;
				requestList(page, pageSize, yuid, false);
			}
		} else {
			page++;
			requestList(page, pageSize, yuid, false);
		}
	}

	final void loadData() {
		new LoadDataTask(this).executeProxy(this, new Void[0]);
	}

	/**
	 * Copies each stored Liaoba row for yuid into a new LiaobaBean added to items, then closes the
	 * database. Returns true when items then holds at least one entry; items is not cleared first.
	 */
	final boolean loadLocalItems() {
		boolean result = false;
		LiaobaDaoImpl liaobaDao = new LiaobaDaoImpl(this);
		List<Liaoba> list = liaobaDao.findByCondition("yuid", yuid);
		for (int i = 0; i < list.size(); i++) {
			Liaoba liaoba = list.get(i);
			LiaobaBean liaobaBean = new LiaobaBean();
			liaobaBean.setAsname(liaoba.getAsname());
			liaobaBean.setCctimes(liaoba.getCctimes());
			liaobaBean.setCmnums(liaoba.getCmnums());
			liaobaBean.setImgext(liaoba.getImgext());
			liaobaBean.setImgpath(liaoba.getImgpath());
			liaobaBean.setImgratio(liaoba.getImgratio());
			liaobaBean.setMcpath(liaoba.getMcpath());
			liaobaBean.setMctimes(liaoba.getMctimes());
			liaobaBean.setPlaynums(liaoba.getPlaynums());
			liaobaBean.setShnums(liaoba.getShnums());
			liaobaBean.setU_id(liaoba.getU_id());
			liaobaBean.setUimg(liaoba.getUimg());
			liaobaBean.setUimgext(liaoba.getUimgext());
			liaobaBean.setBid(liaoba.getBid());
			liaobaBean.setTxt(liaoba.getTxt());
			items.add(liaobaBean);
		}
		liaobaDao.closeDB();
		if (items.size() > 0) {
			result = true;
		}
		return result;
	}

}
