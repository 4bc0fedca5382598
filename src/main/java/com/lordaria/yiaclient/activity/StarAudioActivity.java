/*
 * Shows a star's audio posts in a paged pull-to-refresh list, loading pages over the network or,
 * when offline at start, from the local database. initViews builds the list with spacer header and
 * footer views, the adapter, share dialog and player, then either reads the cache through
 * loadCachedAudios or requests page 1 through loadPage. Refresh, load-more and a refreshing
 * activity result all go through loadPage using the shared page counter. The adapter reports share
 * taps to onDataReceived, which sends the bean through the handler to open the share dialog, and
 * onPause stops the adapter's playback.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.lordaria.client.adapter.StarAudioAdapter;
import com.lordaria.client.api.AudioDownloader;
import com.lordaria.client.api.StarAudioEngine;
import com.lordaria.client.bean.StarAudioBean;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.dao.impl.StarAudioDaoImpl;
import com.lordaria.client.domain.StarAudio;
import com.lordaria.client.listener.CommentActionListener2;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.player.AudioPlayer;
import com.lordaria.client.views.ShareDialog;
import com.lordaria.client.views.XListView;
import com.lordaria.client.views.XListView.OnXListViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 明星语音界面
 * 
 */
public class StarAudioActivity extends BaseActivity implements
		OnCompletionListener, OnPreparedListener, CommentActionListener2,
		OnXListViewListener {

	private TextView noDataText;
	private TextView footerView;
	private InputMethodManager inputMethodManager;
	List<StarAudioBean> audioBeans;
	UserInfoBean userInfo;
	StarAudioAdapter adapter;
	AudioPlayer audioPlayer;
	StarAudioEngine dataManager;
	String yuid;
	LinearLayout progressLayout;
	RelativeLayout noDataLayout;
	XListView listView;
	/**
	 * page is the last page requested, starting at 1; pageSize is the number of items asked for
	 * per request.
	 */
	int page = 1;
	int pageSize = 20;
	/**
	 * Read only in initViews to decide whether the footer spacer is added.
	 */
	boolean showFooter = true;
	boolean loaded = true;
	private RelativeLayout shareDialogLayout;
	ShareDialog shareDialog;
	private AudioDownloader requestHelper;
    private ImageLoader imageLoader;
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// ImageLoader is a singleton, so this drops the in-memory images cached for every screen,
		// not only this one.
		ImageLoader.getInstance().clearMemoryCache();
	}
    @Override
    public void bindListeners(){
    	listView.setXListViewListener(this);
    }
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result code is ignored; only an intent carrying isRefresh=true causes page 1 to be
		// reloaded.
		if (data != null) {
			boolean isRefresh = data.getBooleanExtra("isRefresh", false);
			if (isRefresh) {
				page = 1;
				loadPage(page, pageSize, yuid);
			}
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Stops whatever the adapter is playing when the activity leaves the foreground.
		adapter.stopAudio();
	}
	@Override
	public void initViews() {
		setContentView(com.yia.yiayule.R.layout.activity_staraudio);
		showTitle("声音");
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imageLoader = ImageLoader.getInstance();
		// yuid identifies whose posts are shown; it keys the cache lookup, the adapter and each
		// page request.
		yuid = getIntent().getStringExtra("yuid");
		requestHelper = new AudioDownloader(getApplicationContext());
		noDataLayout = (RelativeLayout) findViewById(com.yia.yiayule.R.id.rl_nodata);
		noDataText = (TextView) findViewById(com.yia.yiayule.R.id.tv_nodata);
		noDataText.setText("还没有发布任何内容");
		listView = (XListView) findViewById(com.yia.yiayule.R.id.xlv);
		listView.setDividerHeight(0);
		listView.setCacheColorHint(0);
		listView.setItemsCanFocus(false);
		listView.setClickable(false);
		listView.setPullLoadEnable(true);

		//设置头部与第一个item间有一定的间隔
		TextView header = new TextView(this);
		header.setBackgroundResource(com.yia.yiayule.R.drawable.lordaria_person_main_navigation_top);
		// INVISIBLE, unlike GONE, keeps the header's space, which gives the gap above the first
		// item.
		header.setVisibility(View.INVISIBLE);
		listView.addHeaderView(header);

		footerView = new TextView(this);
		// -1 is MATCH_PARENT width; the height is 20 pixels.
		android.widget.AbsListView.LayoutParams params = new android.widget.AbsListView.LayoutParams(
				-1, 20);
		footerView.setLayoutParams(params);
		footerView.setVisibility(View.INVISIBLE);
		if (showFooter) {
			listView.addFooterView(footerView);
		}
		audioBeans = new ArrayList<StarAudioBean>();
		adapter = new StarAudioAdapter(this, yuid, requestHelper);
		adapter.setCommentActionListener(this);
		listView.setAdapter(adapter);
		// Pauses image loading while the list scrolls (true) but not while it flings (false).
		listView.setOnScrollListener(new PauseOnScrollListener(
				imageLoader, true, false));
		shareDialogLayout = (RelativeLayout) findViewById(com.yia.yiayule.R.id.my_share_dialog_relativelayout_share);
		shareDialog = new ShareDialog(this,this.getApplication(), shareDialogLayout,this,wxApi);
		progressLayout = (LinearLayout) findViewById(com.yia.yiayule.R.id.ly_progress);
		audioPlayer = new AudioPlayer(this);
		// Offline at start with a non-empty yuid, cached rows are shown; if the cache is empty,
		// the progress layout stays visible.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			if (yuid != null && !yuid.equals("")) {
				if (loadCachedAudios()) {
					progressLayout.setVisibility(View.GONE);
					adapter.setData(audioBeans, userInfo);
					adapter.notifyDataSetChanged();
					// Pull-to-load is turned off when the cache holds less than one page, e.g. 12
					// cached items < 20 disables it and 20 or more keeps it on.
					if (audioBeans.size() < pageSize) {
						listView.setPullLoadEnable(false);
					} else {
						listView.setPullLoadEnable(true);
					}
				} 
			}
		} else {
			loadPage(page, pageSize, yuid);
		}
	}
	private void loadPage(int page, int pageSize, String yuid) {
		// Network availability is checked again here; e.g. page 2 is passed to the task as "2",
		// "20" and yuid, and offline only a toast is shown.
		if (NetworkUtil.isNetworkAvailable(this)) {
			MyAsyncTask loadTask = new MyAsyncTask(this);
			loadTask.execute(page + "", pageSize + "", yuid);
		} else {
			Toast.makeText(this, com.yia.yiayule.R.string.net_exception, Toast.LENGTH_SHORT)
					.show();
		}
	}
	@Override
	public void onDataReceived(Object data) {
		// Data is cast to StarAudioBean, so any other type throws; the bean is posted as what=1 so
		// the dialog is shown from the handler.
		Message msg = new Message();
		msg.what = 1;
		Bundle bundle = new Bundle();
		bundle.putSerializable("WEIBOBEAN", (StarAudioBean)data);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				StarAudioBean bean = (StarAudioBean) msg.getData().getSerializable("WEIBOBEAN");
				// The share title uses the bean's asname, and the share address is built from its
				// u_id and vid.
				String shareTitle = bean.getAsname() + " 发了一个声音，很有趣，快来听一下吧。 >>";
				shareDialog.show(shareTitle, shareTitle, "http://m.audio-share.example/p/" + bean.getU_id()
						+ "/voicedetail/id/" + bean.getVid() + "?sfrom=app", null, bean.getMd(), bean.getVid(),
						bean.getImgUrl());
				break;

			default:
				break;
			}
		};
	};
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// With the share panel open, Back dismisses it, re-enables list clicks and returns
			// false instead of consuming the event.
			if (shareDialogLayout != null
					&& shareDialogLayout.getVisibility() == View.VISIBLE) {// 控制分享面板收回
				shareDialog.dismiss();
				listView.setClickable(true);// 列表点击
			} else {
				ActivityStack.getInstance().finishActivity(this);
				overridePendingTransition(com.yia.yiayule.R.anim.tran_pre_in,
						com.yia.yiayule.R.anim.tran_pre_out);
				return true;
			}
		}
		return false;
	}
	
	@Override
	public void onRefresh() {
		page = 1;
		loadPage(page, pageSize, yuid);
	}
	@Override
	public void onLoadMore() {
		// If page 1 has produced nothing yet, page 1 is requested again. Otherwise page is
		// incremented first when the network is available, so it always holds the last page requested.
		if (page == 1 && audioBeans.size() == 0) {
			loadPage(page, pageSize, yuid);
		} else {
			loadPage(NetworkUtil.isNetworkAvailable(this) ? ++page : page, pageSize, yuid);
		}
	}
	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		// Reset returns the player to its idle state so it can be given a new source.
		mediaPlayer.reset();
	}
	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		// Playback starts as soon as preparation finishes.
		mediaPlayer.start();
	}
	
    /**
     * load starsound data with background thread
     */
    final void loadInBackground() {
        new BackgroundLoadTask(this).executeProxy(this, new Void[0]);
    }
    /**
     * load cached Audios data with common thread
     */
    final boolean loadCachedAudios(){
        // Rows for the current yuid are copied field by field into new beans appended to
        // audioBeans, which is not cleared first.
        StarAudioDaoImpl dao = new StarAudioDaoImpl(this);
        List<StarAudio> starAudios = dao.findByCondition("yuid",yuid);
        StarAudio starAudio = null;
        StarAudioBean itemBean = null;
        for (int i=0;i < starAudios.size();i++) {
            starAudio = starAudios.get(i);
            itemBean = new StarAudioBean();
            itemBean.setAsname(starAudio.getAsname());
            itemBean.setCctimes(starAudio.getCctimes());
            itemBean.setCmnums(starAudio.getCmnums());
            itemBean.setCommtxt(starAudio.getCommtxt());
            itemBean.setImgext(starAudio.getImgext());
            itemBean.setImgpath(starAudio.getImgpath());
            itemBean.setImgratio(starAudio.getImgratio());
            itemBean.setMcpath(starAudio.getMcpath());
            itemBean.setMctimes(starAudio.getMctimes());
            itemBean.setMd(starAudio.getMd());
            itemBean.setPlaynums(starAudio.getPlaynums());
            itemBean.setShnums(starAudio.getShnums());
            itemBean.setU_id(starAudio.getU_id());
            itemBean.setUimg(starAudio.getUimg());
            itemBean.setUimgext(starAudio.getUimgext());
            itemBean.setVid(starAudio.getVid());
            audioBeans.add(itemBean);
            // userInfo is filled only while null, so it comes from the first row read unless
            // already set.
            if(userInfo==null){
                userInfo = new UserInfoBean();
                userInfo.setAsname(starAudio.getAsname());
                userInfo.setU_id(starAudio.getU_id());
                userInfo.setImg(starAudio.getUimg());
                userInfo.setImgext(starAudio.getUimgext());
            }
        }
        dao.closeDB();
        // True when audioBeans holds any item, including items present before this call.
        return audioBeans.size()>0?true:false;
    }

}
