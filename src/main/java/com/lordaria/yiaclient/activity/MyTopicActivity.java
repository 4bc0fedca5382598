/*
 * Lists the topics of the user given by the yuid extra in an XListView with pull-to-refresh and
 * load-more, and offers buttons to post a text or an audio topic. loadTopics checks the network
 * and runs LoadTopicsTask with page, page size and user id. The page field is shared state:
 * refresh and a returning child set it to 1, and load-more advances it. MediaPlayer callbacks
 * start audio once it is prepared and reset the player when it completes. notifyTopicItem passes a
 * MyTopicBean to TopicHandler inside a Message.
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
import com.lordaria.client.adapter.TopicListAdapter;
import com.lordaria.client.api.AudioDownloader;
import com.lordaria.client.api.LiaobaEngine;
import com.lordaria.client.bean.MyTopicBean;
import com.lordaria.client.listener.CommentActionListener2;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.LogUtil;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.views.ShareDialog;
import com.lordaria.client.views.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyTopicActivity extends BaseActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
		 CommentActionListener2, XListView.OnXListViewListener{

	/**
	 * Taken from the yuid extra and passed to the posting screens and to every load.
	 */
	private String userId;
	XListView topicListView;
	private TextView noDataText;
	private LinearLayout sendTextButton, sendAudioButton, bottomLayout;
	RelativeLayout noDataLayout;
	LinearLayout progressLayout;
	private RelativeLayout shareDialogLayout;
	List<MyTopicBean> topics;
	TopicListAdapter topicAdapter;
	/**
	 * page is one-based; each load asks for 20 topics.
	 */
	int page = 1, pageSize = 20;
	boolean hasMore = true;
	private TextView footerView;
	MediaPlayer mediaPlayer;
	LiaobaEngine playerHelper;
	ShareDialog shareDialog;
	private AudioDownloader dataLoader;
	private ImageLoader imageLoader;
	/**
	 * The footer is added only while this is true when initContentView runs.
	 */
	boolean showFooter = true;
	// 接收 notifyTopicItem 发送的 MYTOPICBEAN 消息
	Handler handler = new TopicHandler(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// ImageLoader is a shared singleton, so this clears cached images for every screen, not
		// only this one.
		ImageLoader.getInstance().clearMemoryCache();
		if (progressLayout != null) {
			progressLayout = null;
		}
		topicListView = null;
		if (topics != null && topics.size() > 0) {
			topics.clear();
		}
		mediaPlayer = null;
		footerView = null;

		sendTextButton = null;
		sendAudioButton = null;
		shareDialogLayout = null;

		System.gc();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops audio from an item when the screen is paused.
		topicAdapter.stopPlayback();
	}

	/**
	 * 绑定监听器
	 */
	@Override
	public void bindListeners() {
		topicListView.setListViewListener(this);
		sendTextButton.setOnClickListener(this);
		sendAudioButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			
			ActivityStack.getInstance().finishActivity(this);
			overridePendingTransition(com.yia.yiayule.R.anim.tran_pre_in, com.yia.yiayule.R.anim.tran_pre_out);
			break;
		// The request codes 15 here and 12 below are not checked in onActivityResult.
		case R.id.activity_liaoba_button_send_text:// 文本上传
			Bundle textBundle = new Bundle();
			// activity_type 1 and yuid are passed in the BUNDLE extra to the posting screen.
			textBundle.putInt("activity_type", 1);
			textBundle.putString("yuid", userId);
			Intent intent1 = new Intent(this, SendTextImageActivity.class);
			intent1.putExtra("BUNDLE", textBundle);
			startActivityForResult(intent1, 15);
			overridePendingTransition(com.yia.yiayule.R.anim.slide_left_in, com.yia.yiayule.R.anim.slide_left_out);
			break;
		case R.id.activity_liaoba_button_send_audio:// 语音上传
			Bundle audioBundle = new Bundle();
			audioBundle.putInt("activity_type", 1);
			audioBundle.putString("yuid", userId);
			Intent intent2 = new Intent(this, SendAudioImageActivity.class);
			intent2.putExtra("BUNDLE", audioBundle);
			startActivityForResult(intent2, 12);
			overridePendingTransition(com.yia.yiayule.R.anim.slide_left_in, com.yia.yiayule.R.anim.slide_left_out);
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any returning result whose isRefresh extra is true reloads page 1 with the progress
		// view; other results are ignored.
		if (data != null) {
			if (data.getBooleanExtra("isRefresh", false)) {
				page = 1;
				loadTopics(page, pageSize, userId, true);
			}
		}

	}

	@Override
	public void initViews() {
		setContentView(R.layout.activity_liaoba);
		setTitleBar("话题", true);

		userId = getIntent().getStringExtra("yuid");

		dataLoader = new AudioDownloader(getApplicationContext());
		imageLoader = ImageLoader.getInstance();
		// 初始化视图组件
		initContentView();

		// 判断网络
		if (NetworkUtil.isNetworkAvailable(this)) {
			// The first load runs only when the network is available, so no toast appears at start
			// while offline.
			loadTopics(page, pageSize, userId, false);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When the share dialog is visible, Back only dismisses it and re-enables list clicks.
		// Otherwise it finishes the screen and consumes the key. Other keys return false without
		// calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (shareDialogLayout != null && shareDialogLayout.getVisibility() == View.VISIBLE) {
				shareDialog.dismiss();
				topicListView.setClickable(true);
			} else {

				ActivityStack.getInstance().finishActivity(this);
				overridePendingTransition(com.yia.yiayule.R.anim.tran_pre_in, com.yia.yiayule.R.anim.tran_pre_out);
				return true;
			}
		}
		return false;
	}

	/**
	 * 初始化视图组件
	 */
	private void initContentView() {
		sendTextButton = (LinearLayout) findViewById(R.id.activity_liaoba_button_send_text);
		sendAudioButton = (LinearLayout) findViewById(R.id.activity_liaoba_button_send_audio);
		bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
		// The bottom bar is hidden on this screen.
		bottomLayout.setVisibility(View.GONE);

		noDataLayout = (RelativeLayout) findViewById(R.id.rl_nodata);
		noDataText = (TextView) findViewById(R.id.tv_nodata);
		noDataText.setText("还没有发布任何话题");

		topicListView = (XListView) findViewById(R.id.xlv);
		topicListView.setDividerHeight(0);
		topicListView.setCacheColorHint(0);
		topicListView.setItemsCanFocus(false);
		// List clicks stay off until the back key dismisses the share dialog.
		topicListView.setClickable(false);
		topicListView.setPullLoadEnable(true);
		// The header is invisible but still takes its layout space at the top of the list.
		TextView headerView = new TextView(this);
		headerView.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
		headerView.setVisibility(View.INVISIBLE);
		topicListView.addHeaderView(headerView);
		// 设置下拉刷新时间
				String time = new Date().toLocaleString();
				topicListView.setRefreshTime(time);
		footerView = new TextView(this);
		footerView.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
		footerView.setVisibility(View.INVISIBLE);
		if (showFooter) {
			topicListView.addFooterView(footerView);
		}

		topicAdapter = new TopicListAdapter(this,  userId,dataLoader);
		topicAdapter.setPlayerCallback(this);
		topicListView.setAdapter(topicAdapter);
		topicListView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, false));
		// topics is created here, after the adapter, and is not passed to the adapter in this
		// method.
		topics = new ArrayList<MyTopicBean>();

		shareDialogLayout = (RelativeLayout) findViewById(R.id.my_share_dialog_relativelayout_share);
		shareDialog = new ShareDialog(this, this.getApplication(), shareDialogLayout, this, wxApi);

		progressLayout = (LinearLayout) findViewById(R.id.ly_progress);

	}

	/**
	 * 加载话题数据
	 */
	private void loadTopics(int pageNo, int pageSize, String userId, boolean showProgress) {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
		} else {
			// The task receives page, page size and user id as strings, in that order.
			new LoadTopicsTask(this, showProgress).execute(new String[] { String.valueOf(pageNo), String.valueOf(pageSize),
					userId });
		}
	}

	@Override
    public void onCompletion(MediaPlayer mp) {
        LogUtil.debug("在线播放", "reset");
        // reset returns the player to its idle state so it can be prepared again for the next
        // clip.
        mp.reset();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        LogUtil.debug("在线播放", "start");
        mp.start();
    }

	@Override
	public void notifyTopicItem(Object item) {
		Message msg = new Message();
		// TopicHandler reads what 1 and the MYTOPICBEAN key. The cast throws if item is not a
		// MyTopicBean.
		msg.what = 1;
		Bundle b = new Bundle();
		b.putSerializable("MYTOPICBEAN", (MyTopicBean) item);
		msg.setData(b);
		handler.sendMessage(msg);
	}
	@Override
	public void onRefresh() {
		// 下拉刷新数据
		page = 1;
		String time = new Date().toLocaleString();
		topicListView.setRefreshTime(time);
		loadTopics(page, pageSize, userId, false);
	}

	@Override
	public void onLoadMore() {
		// 加载更多数据
		if(page == 1 && topics.size()==0){
			loadTopics(page, pageSize, userId, false);
		}else{
			loadTopics(++page, pageSize, userId, false);
		}
		
	}
}
