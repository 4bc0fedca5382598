/*
 * Shows one video's web page in a WebView, with a paged comment list, a comment bar with voice
 * recording, share and delete actions below it. initViews takes the video either from a serialized
 * VideoBean in a bundle or from separate intent extras. With a bundle it loads the page and the
 * first comment page at once; otherwise it hands the ids to FetchVideoInfoTask. Network-checked
 * helpers start task objects for comments, uploads, deletes and user info, and MessageHandler
 * turns message codes into list-indicator stops or the share flow. The chrome client swaps the
 * page's fullscreen view into fullScreenContainer and back, and the back key unwinds fullscreen,
 * then any open overlay, before closing.
 */
package com.lordaria.yiaclient.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yia.yiayule.R;
import com.lordaria.client.adapter.VideoCommentAdapter;
import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.bean.VideoBean;
import com.lordaria.client.api.ActionService;
import com.lordaria.client.api.ActorApi;
import com.lordaria.client.api.VideoConfig;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.service.DataManager;
import com.lordaria.client.listener.CommentActionListener;
import com.lordaria.client.listener.CommentActionListener2;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.AudioRecorder;
import com.lordaria.client.util.LogUtil;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.client.views.CommentPopupMenu;
import com.lordaria.client.views.ShareDialog;
import com.lordaria.client.views.SupportZoomWebView;
import com.lordaria.client.views.XListView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressLint("NewApi")
public class VideoDetailActivity extends BaseActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
		CommentActionListener, CommentActionListener2, XListView.OnXListViewListener {
	/**
	 * Recording state is static, so it is shared by every instance and outlives the activity;
	 * updateRecordTime reads recordSeconds and updateVolumeImage reads recordAmplitude.
	 */
	static int sRecordCount = 0;
	static float recordSeconds;
	static double recordAmplitude;
	private static boolean isRecording = false;
	// 全屏WebView部分
	private View customView;
	/**
	 * Kept in a field so exitFullScreen can call onHideCustomView directly rather than waiting for
	 * the WebView to ask.
	 */
	private FullScreenChromeClient customChromeClient;
	/**
	 * Stored by onShowCustomView and invoked by onHideCustomView to tell the WebView its
	 * fullscreen view has been dismissed.
	 */
	private WebChromeClient.CustomViewCallback customViewCallback;
	private FrameLayout fullScreenContainer; // 全屏容器
	private SupportZoomWebView webView; // 影片显示区域
	private int showViewType = 101;

	// 控件
	Button shareButton, sendButton, downSayButton, voiceButton;
	EditText commentEditBox;
	private RelativeLayout shareDialogLayout;
	private RelativeLayout deleteResponseLayout;
	private ImageView dialogImage;
	private TextView dialogText;
	Dialog recordDialog;
	AudioRecorder audioFileHelper;
	private Thread recordThread;
	private RelativeLayout backLayout;

	RelativeLayout noCommentLayout;
	private String videoUrl;

	// 其他字段
	CommentBean selectedComment;
	CommentBean pendingComment;
	UserInfoBean currentUser;
	boolean isOwnerView;
	InputMethodManager inputMethodManager;
	ShareDialog shareDialogHelper;
	CommentPopupMenu deleteResponseHelper;
	VideoCommentAdapter commentAdapter;
	VideoBean video;
	String userId;
	DataManager dataManager;
	ActionService commentManager;
	ActorApi infoManager;
	XListView listView;
	/**
	 * page is 1-based: onRefresh resets it to 1 and onLoadMore increments it before each request,
	 * so a failed load still leaves it advanced.
	 */
	int page = 1;
	int pageSize = 20;
	/**
	 * Comment list that removeSelectedComment searches by id.
	 */
	List<CommentBean> comments = new ArrayList<CommentBean>();
	/**
	 * When true, initViews adds the invisible footer before setting the adapter.
	 */
	boolean hasFooter = true;
	/**
	 * Set by message 103 together with loadUserInfo when a share is requested while currentUser is
	 * still null.
	 */
	boolean needUserInfo = false;
	MessageHandler messageHandler = new MessageHandler(this);

	@Override
	public void initViews() {
		// With this bundle the video arrives complete; without it, only ids come as separate
		// extras and the video must be fetched.
		Bundle arguments = getIntent().getBundleExtra("VIDEO_BUNDLE");
		if (arguments != null) {
			video = (VideoBean) arguments.getSerializable("VIDEOBEAN");
			// Assumes the bundle always carries a VideoBean; a bundle without one fails here on
			// getVid.
			LogUtil.d("svid", video.getVid());
			userId = arguments.getString("yuid");
			loadUserInfo();
		} else {
			userId = getIntent().getStringExtra("yuid");
		}

		showViewType = getIntent().getIntExtra("SHOW_VIEW_TYPE", 101); // 显示视频网页布局

		dataManager = new VideoConfig(getApplicationContext());
		commentManager = new ActionService(getApplicationContext());

		setContentView(R.layout.activity_video_detail);
		String titleMd = (video != null) ? video.getMd() : getIntent().getStringExtra("md");
		// The delete action appears only when the logged-in uid matches the page owner and md is
		// not "12". For example uid "5", userId "5", md "11" gives a delete button, while md "12"
		// gives a plain title. AppConfig.uid must be non-null here.
		if (AppConfig.uid.equals(userId) && !("12".equals(titleMd))) {
			setTitleBar("视频", new BaseActivity.ActionButton[] { BaseActivity.ActionButton.DELETE.setEnabled(true) });
		} else
			setTitleBar("视频");

		
		
		webView = (SupportZoomWebView) findViewById(R.id.webView); // 影片显示区域
		fullScreenContainer =  (FrameLayout)findViewById(R.id.video_fullView);
		WebSettings webSettings = webView.getSettings();
		webSettings.setBuiltInZoomControls(true); // 启用内置缩放装置
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setSaveFormData(true); // 保存网页上输入的字段
		webSettings.setJavaScriptEnabled(true); // 启用JavaScript
		webSettings.setGeolocationEnabled(true); // 启用地理定位
		
		// 设置地理定位信息保存路径
		webSettings.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
		webSettings.setDomStorageEnabled(true); // 启用DOM存储
		
		webSettings.setSupportMultipleWindows(true);// 设置网页中的window可创建子Window。
		
		// The same client instance is registered with the WebView and kept for exitFullScreen.
		customChromeClient = new FullScreenChromeClient();
		webView.setWebChromeClient(customChromeClient); // 为影片显示区域注册对应的WebChromeClient对象
		webView.setWebViewClient(new CommentWebViewClient()); // 为影片显示区域注册对应的WebViewClient对象
		
		

		listView = (XListView) findViewById(R.id.xlv);
		listView.setDividerHeight(0);
		listView.setCacheColorHint(0);
		listView.setItemsCanFocus(false);
		listView.setClickable(false);
		listView.setPullLoadEnable(true);
		listView.setRefreshTime(new Date().toLocaleString());

		// Invisible footer row, added to the list below only when hasFooter is set.
		TextView footerView = new TextView(this);
		footerView.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
		footerView.setVisibility(View.INVISIBLE);

		voiceButton = (Button) findViewById(R.id.include_comment_button_yuyin);
		voiceButton.setTag(2);
		commentEditBox = (EditText) findViewById(R.id.include_comment_button_editbox);
		downSayButton = (Button) findViewById(R.id.include_comment_button_downsay);
		sendButton = (Button) findViewById(R.id.include_comment_button_send);
		shareButton = (Button) findViewById(R.id.include_comment_button_share);
		backLayout = (RelativeLayout) findViewById(R.id.rl_back);
		noCommentLayout = (RelativeLayout) findViewById(R.id.rl_no_comment);

		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Keeps the soft keyboard closed when the screen first opens.
		inputMethodManager.hideSoftInputFromWindow(commentEditBox.getWindowToken(), 0);

		shareDialogLayout = (RelativeLayout) findViewById(R.id.my_share_dialog_relativelayout_share);
		shareDialogHelper = new ShareDialog(this, getApplication(), shareDialogLayout, this, wxApi);
		deleteResponseLayout = (RelativeLayout) findViewById(R.id.include_delete_and_response_relativelayout);
		deleteResponseHelper = new CommentPopupMenu(this, deleteResponseLayout);

		commentAdapter = new VideoCommentAdapter(this);
		commentAdapter.setListeners(this, this);


		// Bundle branch: the page and comment page 1 load immediately. Otherwise fetchVideoInfo
		// receives type, id and source, and userId is re-read from the extras.
		if (arguments != null) {
			loadVideoPage(video);
			String imgPath = "http://images.example" + 
					video.getVingMidUrl();

			loadComments(page, pageSize, video.getVid(), video.getMd());
		} else {
			String videoType = getIntent().getStringExtra("mtype");
			String videoId = getIntent().getStringExtra("vid");
			String videopageSource = getIntent().getStringExtra("md");
			userId = getIntent().getStringExtra("yuid");
			fetchVideoInfo(videoType, videoId, videopageSource);
		}
		// The footer is added before setAdapter, which older ListView versions require.
		if (hasFooter)
			listView.addFooterView(footerView);
		listView.setAdapter(commentAdapter);
	}

	/**
	 * Forces portrait even when no fullscreen view is showing, because onHideCustomView returns
	 * early in that case without touching orientation.
	 */
	public void exitFullScreen() {
		customChromeClient.onHideCustomView();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
	

	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		super.onResume();
		
		// webView is null after onDestroy, hence the guard; resumeTimers undoes the process-wide
		// pauseTimers from onPause.
		if(webView != null){
			webView.onResume();
			webView.resumeTimers();
		}
		
		
		// A landscape request is left alone, so a video that is fullscreen when the activity
		// resumes stays landscape; any other request becomes portrait.
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops any comment audio the adapter is playing so it does not continue in the
		// background.
		if (commentAdapter != null)
			commentAdapter.stopPlayback();
		if(webView != null){
			webView.onPause();
			webView.pauseTimers();
		}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The fullscreen container is emptied before the WebView is torn down; nulling webView
		// makes the later lifecycle guards skip it.
		fullScreenContainer.removeAllViews();
		if (webView != null) {
			webView.stopLoading();
			webView.setWebChromeClient(null);
			webView.setWebViewClient(null);
			webView.destroy();
			webView = null;
		}
		
		
	}

	@Override
	public void bindListeners() {
		// Every listener is built around this activity, so they reach its fields and helper
		// methods directly.
		listView.setXListViewListener(this);
		commentEditBox.addTextChangedListener(new CharLimitTextWatcher(this));
		shareButton.setOnClickListener(new ShareClickListener(this));
		voiceButton.setOnClickListener(new VoiceClickListener(this));
		downSayButton.setOnTouchListener(new DownSayTouchListener(this));
		sendButton.setOnTouchListener(new SendTouchListener(this));
		ResponseMenuListener responseListener = new ResponseMenuListener(this);
		deleteResponseHelper.setCallback(responseListener);
		backLayout.setOnClickListener(this);
		listView.setOnTouchListener(new ListTouchListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Activity results are passed only to the tencent object; super is not called.
		tencent.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			// 返回上一层页面
			ActivityStack.getInstance().finishActivity(this);
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			break;
		case R.id.rl_delete:
			showDeleteDialog();
			break;

		default:
			break;
		}
	}

	private void fetchVideoInfo(String videoType, String vid, String videopageSource) {
		// md and vid go to the constructor, while type and vid are passed to start.
		FetchVideoInfoTask task = new FetchVideoInfoTask(this, videopageSource, vid);
		task.start(new String[] { videoType, vid });
	}

	/**
	 * 加载影片网页信息
	 */
	void loadVideoPage(VideoBean video) {
		// md must be numeric, or Integer.parseInt throws. A value outside 11 to 14 leaves videoUrl
		// at its previous value, which is null on first use. Example: md "12", vid "88", cctimes
		// "3" builds the tv path ending "/id/88?xd=3".
		String md = video.getMd();
		
		if (md != null) {
			switch (Integer.parseInt(md) ) {
			case 11:
				videoUrl = "http://apps.example/Video/film/id/" + video.getVid() + "?xd=" + video.getCctimes();
				break;
			case 12:
				videoUrl = "http://apps.example/Video/tv/id/" + video.getVid() + "?xd=" + video.getCctimes();
				break;
			case 13:
				videoUrl = "http://apps.example/Video/show/id/" + video.getVid() + "?xd=" + video.getCctimes();
				break;
			case 14:
				videoUrl = "http://apps.example/Video/other/id/" + video.getVid() + "?xd=" + video.getCctimes();
				LogUtil.d("otherUrl", videoUrl);
				break;

			}

			webView.loadUrl(videoUrl);
			LogUtil.i("H5视频地址:---", videoUrl);
			// Resumes the WebView and its timers after loading, so a page loaded while they were
			// paused can still play.
			if (webView != null) {
				webView.onResume();
				webView.resumeTimers();
			}
		}
		

	}

	/**
	 * Every argument is sent as a string in the order page, size, vid, source; with no network a
	 * toast is shown and nothing is requested.
	 */
	void loadComments(int page, int pageSize, String vid, String videopageSource) {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
			return;
		}
		LoadCommentsTask task = new LoadCommentsTask(this);
		task.execute(page + "", pageSize + "", vid, videopageSource);
	}

	/**
	 * Runs DeleteVideoTask2 with the video id and source after the same network check.
	 */
	void requestData(String vid, String videopageSource) {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
			return;
		}

		DeleteVideoTask2 task = new DeleteVideoTask2(this);
		task.execute(vid, videopageSource);
	}

	/**
	 * Runs DeleteDetailCommentTask with the comment id, lastTime and share_number after the
	 * network check.
	 */
	final void sendComment(String id, String lastTime, String share_number) {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
			return;
		}
		DeleteDetailCommentTask task = new DeleteDetailCommentTask(this);
		task.execute(id, lastTime, share_number);
	}

	/**
	 * Needs selectedComment set first, as showCommentMenu does. Only the first comment with a
	 * matching id is removed, because the loop breaks after one removal.
	 */
	final void removeSelectedComment() {
		if (comments != null) {
			for (int i = 0; i < comments.size(); i++) {
				if (comments.get(i).getId().equals(selectedComment.getId())) {
					comments.remove(i);
					break;
				}
			}
		}
	}

	/**
	 * vid goes to the task constructor rather than to execute, whose arguments end with
	 * client_num.
	 */
	void uploadComment(String id, String md, String content, String vid, String videotype, String videopageSource, String mtype,
			String client_num) {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
			return;
		}
		PostDetailCommentTask task = new PostDetailCommentTask(this, vid);
		task.execute(id, md, content, videotype, videopageSource, mtype, client_num);
	}

	/**
	 * The recorded file goes to the task constructor; unlike uploadComment, vid is passed in the
	 * execute arguments.
	 */
	void uploadAudio(String id, String md, String content, File path, String vid, String videotype, String videopageSource,
			String mtype) {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
			return;
		}
		PostDetailImageCommentTask task = null;

		task = new PostDetailImageCommentTask(this, path);

		task.execute(id, md, content, vid, videotype, videopageSource, mtype);
	}

	/**
	 * Each call builds a new dialog and rebinds dialogImage and dialogText, so updateRecordTime
	 * and updateVolumeImage must not run before it.
	 */
	void showRecordDialog() {
		recordDialog = new Dialog(this, R.style.RecordDialogStyle);
		recordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		recordDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		recordDialog.setContentView(R.layout.record_dialog);
		dialogImage = (ImageView) recordDialog.findViewById(R.id.dialog_img);
		dialogText = (TextView) recordDialog.findViewById(R.id.dialog_txt);
		recordDialog.show();
	}

	/**
	 * Rounds the float seconds up to whole seconds by splitting its decimal string. Example: 3.2
	 * gives "3" and "2", so 4" is shown; 3.0 gives "3" and "0", so 3" is shown.
	 */
	void updateRecordTime() {
		String[] strList = String.valueOf(recordSeconds).split("\\.");
		if (Integer.parseInt(strList[1]) > 0) {
			dialogText.setText((Integer.parseInt(strList[0]) + 1) + "\"");
		} else {
			dialogText.setText(Integer.parseInt(strList[0]) + "\"");
		}
	}

	/**
	 * The directory and file name are joined by plain string concatenation, with no separator
	 * added between them.
	 */
	final String getRecordFilePath() {
		return new File(AudioRecorder.fileDir + AudioRecorder.fileName).getAbsolutePath();
	}

	/**
	 * Each call starts a new thread running recordRunnable; recordThread keeps only the most
	 * recent one.
	 */
	void startRecording() {
		recordThread = new Thread(recordRunnable);
		recordThread.start();
	}

	void updateVolumeImage() {
		// Picks one of 14 level images by amplitude band. An amplitude exactly on a boundary (200,
		// 400, 800 … 28000) belongs to the band it starts.
		if (recordAmplitude < 200) {
			dialogImage.setImageResource(R.drawable.record_animate_01);
		} else if (recordAmplitude >= 200 && recordAmplitude < 400) {
			dialogImage.setImageResource(R.drawable.record_animate_02);
		} else if (recordAmplitude >= 400 && recordAmplitude < 800) {
			dialogImage.setImageResource(R.drawable.record_animate_03);
		} else if (recordAmplitude >= 800 && recordAmplitude < 1600) {
			// Example: an amplitude of 1000 fails the two checks above and matches the 800 to 1600
			// band, so image 04 is shown.
			dialogImage.setImageResource(R.drawable.record_animate_04);
		} else if (recordAmplitude >= 1600 && recordAmplitude < 3200) {
			dialogImage.setImageResource(R.drawable.record_animate_05);
		} else if (recordAmplitude >= 3200 && recordAmplitude < 5000) {
			dialogImage.setImageResource(R.drawable.record_animate_06);
		} else if (recordAmplitude >= 5000 && recordAmplitude < 7000) {
			dialogImage.setImageResource(R.drawable.record_animate_07);
		} else if (recordAmplitude >= 7000 && recordAmplitude < 10000) {
			dialogImage.setImageResource(R.drawable.record_animate_08);
		} else if (recordAmplitude >= 10000 && recordAmplitude < 14000) {
			dialogImage.setImageResource(R.drawable.record_animate_09);
		} else if (recordAmplitude >= 14000 && recordAmplitude < 17000) {
			dialogImage.setImageResource(R.drawable.record_animate_10);
		} else if (recordAmplitude >= 17000 && recordAmplitude < 20000) {
			dialogImage.setImageResource(R.drawable.record_animate_11);
		} else if (recordAmplitude >= 20000 && recordAmplitude < 24000) {
			dialogImage.setImageResource(R.drawable.record_animate_12);
		} else if (recordAmplitude >= 24000 && recordAmplitude < 28000) {
			dialogImage.setImageResource(R.drawable.record_animate_13);
		} else if (recordAmplitude >= 28000) {
			dialogImage.setImageResource(R.drawable.record_animate_14);
		}
	}

	final void showLoginDialog() {
		new AlertDialog.Builder(this).setTitle("提示").setMessage("您还未进行登录，不能进行评论，是否登录？")
				.setPositiveButton("是", new LoginConfirmListener(this)).setNegativeButton("否", new LoginCancelListener(this)).show();
	}

	/**
	 * Opened from the rl_delete title button; the listeners decide what confirm and cancel do.
	 */
	private void showDeleteDialog() {
		new AlertDialog.Builder(this).setTitle("温馨提示").setMessage("是否删除该条视频？").setPositiveButton("确定", new DeleteConfirmListener(this))
				.setNegativeButton("取消", new DeleteCancelListener(this)).show();
	}

	/**
	 * Runs on the thread that created the activity, and every case acts on its fields. Codes
	 * 100001 to 100004 stop the list's load-more or refresh indicator, and the error codes add a
	 * toast only when the network is down.
	 */
	static class MessageHandler extends Handler {
		WeakReference<VideoDetailActivity> activityRef;
		VideoDetailActivity activity;

		public MessageHandler(VideoDetailActivity activity) {
			this.activityRef = new WeakReference<VideoDetailActivity>(activity);
			this.activity = this.activityRef.get();
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100001: // 载入下一页
				activity.listView.stopLoadMore();
				break;
			case 100002: // 载入下一页,执行过程发生错误
				activity.listView.stopLoadMore();
				if (!NetworkUtil.isNetworkAvailable(activity)) {
					ToastUtil.show(activity, R.string.net_no_cool);
				}
				break;
			case 100003: // 刷新旧的数据
				activity.listView.stopRefresh();
				break;
			case 100004: // 刷新旧的数据,执行过程发生错误
				activity.listView.stopRefresh();
				if (!NetworkUtil.isNetworkAvailable(activity)) {
					ToastUtil.show(activity, R.string.net_no_cool);
				}
				break;
			case 103: // 分享视频，缺少用户信息时先加载
				// peekDecorView returns null instead of creating the window decor, so the keyboard
				// is only hidden once a window exists.
				if (activity.getWindow().peekDecorView() != null) {
					activity.inputMethodManager.hideSoftInputFromWindow(activity.commentEditBox.getWindowToken(), 0);
				}
				if (activity.currentUser == null) {
					activity.needUserInfo = true;
					activity.loadUserInfo();
				} else {
					activity.shareVideo();
				}
				// The list stays unclickable while the share dialog is up; onKeyDown makes it
				// clickable again when the dialog is dismissed by back.
				activity.listView.setClickable(false);
				break;
			}

		}
	}

	/**
	 * Created with the activity and run on a new thread by each startRecording call.
	 */
	private Runnable recordRunnable = new PlaybackProgressRunnable(this);

	@Override
	public void onCommentAdded(Object comment) {
		messageHandler.sendEmptyMessage(103);
	}

	@Override
	public void onRefresh() {
		// Refresh always restarts at page 1 and reads video, so video must already be set.
		page = 1;
		listView.setRefreshTime(new Date().toLocaleString());
		loadComments(page, pageSize, video.getVid(), video.getMd());
	}

	@Override
	public void onLoadMore() {
		page++;
		LogUtil.i("更多", "更多");
		loadComments(page, pageSize, video.getVid(), video.getMd());
	}

	/**
	 * 当前是否全屏 布尔值类型
	 */
	public boolean isFullScreen() {
		// Fullscreen is defined solely by whether a custom view is currently held.
		return (customView == null) ? false : true;
	}

	/**
	 * 设置webview映射到主界面上的全屏布局。
	 */
	public class FullScreenChromeClient extends WebChromeClient {
		/**
		 * Inflated once on first request and reused on every later call.
		 */
		private View loadingView;

		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			// Rotation happens before the already-showing check, so even a rejected second view
			// still turns the screen.
			VideoDetailActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			// The inline page is hidden while the fullscreen view covers the screen.
			webView.setVisibility(View.INVISIBLE);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

			// 如果一个视图已经存在，那么立刻终止
			if (customView != null) {
				// Only one fullscreen view is kept at a time; a second one is refused at once
				// through its own callback.
				callback.onCustomViewHidden();
				return;
			}

			fullScreenContainer.addView(view);
			customView = view;
			customViewCallback = callback;
			fullScreenContainer.setVisibility(View.VISIBLE);

		}

		@Override
		public void onHideCustomView() {

			// Makes the call a no-op when not fullscreen, which lets exitFullScreen call it
			// unconditionally.
			if (customView == null)
				return;
			VideoDetailActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			// Hide the custom view.
			customView.setVisibility(View.GONE);
			// Remove the custom view from its container.
			fullScreenContainer.removeView(customView);
			// Cleared before the callback runs, so isFullScreen already reports false afterwards.
			customView = null;
			fullScreenContainer.setVisibility(View.GONE);
			customViewCallback.onCustomViewHidden();
			// Show the content view.
			webView.setVisibility(View.VISIBLE);

		}

		@Override
		public View getVideoLoadingProgressView() {

			if (loadingView == null) {
				LayoutInflater inflater = LayoutInflater.from(VideoDetailActivity.this);
				loadingView = inflater.inflate(R.layout.video_loading_progress, null);
			}
			return loadingView;
		}

	}

	/**
	 * WebViewClient主要帮助WebView处理一些页面控制和请求通知
	 */
	public class CommentWebViewClient extends WebViewClient {
		/** 加载的url网页 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Navigation is loaded into this same WebView rather than handed to another app.
			view.loadUrl(url);
			return false;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// ToastUtil.dismiss is called each time a page finishes loading.
			ToastUtil.dismiss();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled in priority order: leave fullscreen, close the share panel, close the
		// comment menu, otherwise close the screen. It returns false after closing either panel
		// and true in the other back cases.
		boolean returnValue = true;

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if (isFullScreen()) {
				exitFullScreen();
			} else if (shareDialogLayout != null && shareDialogLayout.getVisibility() == View.VISIBLE) {
				shareDialogHelper.dismiss();
				listView.setClickable(true);
				returnValue = false;
			} else if (deleteResponseLayout != null && deleteResponseLayout.getVisibility() == View.VISIBLE) {
				deleteResponseHelper.dismiss();
				listView.setClickable(true);
				returnValue = false;
			} else {

				ToastUtil.dismiss();
				// Loading a blank page replaces the video page, which stops its playback before
				// the activity finishes.
				this.webView.loadUrl("about:blank");

				ActivityStack.getInstance().finishActivity(this);
				overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			}
		} else {
			// Keys other than back go to the default handling.
			returnValue = super.onKeyDown(keyCode, event);
		}

		return returnValue;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		LogUtil.i("在线播放", "reset");
		// The player is reset after playback ends so it can be set up again for the next clip.
		mp.reset();
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		LogUtil.i("在线播放", "start");
		mp.start();
	}

	@Override
	public void showCommentMenu(Object comment) {
		// Menu choice example: on one's own page (userId equals uid) with isOwnerView set and a
		// comment by someone else, delete and cancel-reply are shown and reply is hidden. On
		// someone else's page, one's own comment shows delete only, and another user's comment
		// with isOwnerView false shows reply only.
		if (getWindow().peekDecorView() != null) {
			inputMethodManager.hideSoftInputFromWindow(commentEditBox.getWindowToken(), 0);
		}
		selectedComment = (CommentBean) comment;
		if (userId.equals(AppConfig.uid)) {
			deleteResponseHelper.show();
			deleteResponseHelper.setDeleteVisibility(View.VISIBLE);
			if (isOwnerView) {
				if (selectedComment.getU_id().equals(AppConfig.uid)) {
					deleteResponseHelper.setCancelReplyVisibility(View.GONE);
				} else {
					deleteResponseHelper.setCancelReplyVisibility(View.VISIBLE);
				}
				deleteResponseHelper.setReplyVisibility(View.GONE);
			} else {
				if (selectedComment.getU_id().equals(AppConfig.uid)) {
					deleteResponseHelper.setReplyVisibility(View.GONE);
				} else {
					deleteResponseHelper.setReplyVisibility(View.VISIBLE);
				}
				deleteResponseHelper.setCancelReplyVisibility(View.GONE);
			}
		} else {
			if (selectedComment.getU_id().equals(AppConfig.uid)) {
				deleteResponseHelper.show();
				deleteResponseHelper.setDeleteVisibility(View.VISIBLE);
				deleteResponseHelper.setReplyVisibility(View.GONE);
				deleteResponseHelper.setCancelReplyVisibility(View.GONE);

			} else {
				deleteResponseHelper.show();
				deleteResponseHelper.setDeleteVisibility(View.GONE);
				if (isOwnerView) {
					deleteResponseHelper.setReplyVisibility(View.GONE);
					deleteResponseHelper.setCancelReplyVisibility(View.VISIBLE);
				} else {
					deleteResponseHelper.setReplyVisibility(View.VISIBLE);
					deleteResponseHelper.setCancelReplyVisibility(View.GONE);
				}
			}
		}
	}

	final void loadUserInfo() {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
			return;
		}
		// The task is built around this activity; no result is awaited here.
		LoadUserInfoTask4 task = new LoadUserInfoTask4(this);
		task.execute();
	}

	/**
	 * md must be numeric. Unlisted values keep the base portal address, and case 4 exists here but
	 * not in loadVideoPage. Example: md "13", userId "7", vid "42" builds
	 * ".../p/7/vshow/v/tvshow_id_42?sfrom=app".
	 */
	final void shareVideo() {
		String subject = video.getVitem();
		String action = "http://portal.example";

		switch (Integer.parseInt(video.getMd())) {
		// 电影
		case 11:
			action = "http://m.portal.example/p/" + userId + "/vshow/v/movie_id_" + video.getVid() + "?sfrom=app";
			break;
		// 电视剧
		case 12:
			action = "http://m.portal.example/p/" + userId + "/vshow/v/tv_id_" + video.getVid() + "?sfrom=app";
			break;
		// 综艺
		case 13:
			action = "http://m.portal.example/p/" + userId + "/vshow/v/tvshow_id_" + video.getVid() + "?sfrom=app";
			break;
		// 综合
		case 14:
			action = "http://m.portal.example/p/" + userId + "/vshow/v/tvother_id_" + video.getVid() + "?sfrom=app";
			break;

		case 4:// 音乐MV
			action = "http://m.portal.example/p/" + userId + "/vshow/v/mv_id_" + video.getVid() + "?sfrom=app";
			break;
		}
		LogUtil.i("视频详细页分享", subject + "=" + action + "=" + video.getMd() + "=" + video.getVid() + "=" + "http://images.example/" + video.getVimg() + video.getVimgext());
		// Subject is passed twice, and the image address is built from vimg followed by vimgext.
		shareDialogHelper.show(subject, subject, action, null, video.getMd(), video.getVid(), "http://images.example/" + video.getVimg() + video.getVimgext());
	}
}
