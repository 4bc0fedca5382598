/*
 * Shows one star audio item with its comment list and handles praising, text and hold-to-speak
 * voice comments, replies, deletion, sharing and reporting. initViews reads the launching bundle,
 * builds the views, the adapter and the media player, and bindListeners wires them afterwards.
 * When a StarAudioBean is passed, it is shown at once and its comments load only if its comment
 * count is above zero; otherwise LoadAudioTask is started. Every network action first checks
 * connectivity and only shows a toast when offline. Leaving the screen goes through
 * finishWithResult, which hands the refresh flag, pid, index, support flag and position back to
 * the caller.
 */
package com.lordaria.yiaclient.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yia.yiayule.R;
import com.lordaria.client.adapter.StarAudioDetailAdapter;
import com.lordaria.client.api.ActionService;
import com.lordaria.client.api.AudioDownloader;
import com.lordaria.client.api.CommentApi;
import com.lordaria.client.api.StarAudioEngine;
import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.bean.StarAudioBean;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.dao.impl.StarAudioDaoImpl;
import com.lordaria.client.listener.CommentActionListener;
import com.lordaria.client.listener.CommentActionListener2;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.AudioRecorder;
import com.lordaria.client.util.DensityUtil2;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.client.views.ActorSettingPopup;
import com.lordaria.client.views.CommentPopupMenu;
import com.lordaria.client.views.ShareDialog;
import com.lordaria.client.views.XListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StarAudioDetailActivity extends BaseActivity implements
		MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, CommentActionListener,
		CommentActionListener2, XListView.OnXListViewListener {

	// ----------------------------------------录音状态
	static int recordState = 0;
	static float recordSeconds = 0.0F;
	static double recordAmplitude = 0.0;

	/**
	 * When set to VIEW_COMMENT from the bundle, initViews scrolls the list to row 1 once the
	 * adapter is attached.
	 */
	private int showViewType = VIEW_STAR_AUDIO;
	
	/**
	 * Read only in onCommentSelected, where true swaps the reply option for the cancel-reply
	 * option on other users' comments.
	 */
	boolean isTitleOwnerView;
	/**人气明星数据*/
	StarAudioBean starAudio;
	UserInfoBean userInfo;
	// ---------------------------------------视讯广播标题组件
	/**视讯广播内容id*/
	String pid;
	/**短片所属用户id*/
	String ownerId;
	/**
	 * dongtaiPid and mtype are the id and type passed to both praise and cancelPraise.
	 */
	private String dongtaiPid;
	private String mtype;
	private String zans;
	/**
	 * Empty or null means not yet praised; it picks the zan icon in initViews and chooses praise
	 * or cancel in onClick.
	 */
	String support;
	private TextView commentCountText;
	/**删除、回复面板**/
	private RelativeLayout deleteResponseLayout;
	/**评论*/
	private ImageView commentIcon;
	/**更多图标*/
	private ImageView titleMoreButton;
	/**点赞图标*/
	ImageView zanIcon;
	/**点赞数*/
	TextView zanCountText;
	/**分享布局**/
	private RelativeLayout shareDialogLayout;
	ShareDialog shareDialog;
	/** 我是不是本人  **/
	private boolean isOwner;
	// ---------------------------------------评论组件
	private ImageView recordDialogImage;
	private TextView recordDialogText;
	Button voiceSwitchButton;
	Button holdToSpeakButton;
	EditText commentEditText;
	private Button shareButton;
	/**点赞布局*/
	private RelativeLayout zanLayout;
	/**尾布局*/
	private TextView footerView;

	// ---------------------------------------List组件
	private static final int VIEW_STAR_AUDIO = 101;
	private static final int VIEW_COMMENT   = 102;
	
	/** 标题的点击气泡  **/
	private ActorSettingPopup actorSettingPopup;
	// 评论弹出
	CommentPopupMenu deleteDialog;
	/**
	 * Taken from the bundle and only echoed back in the result intent.
	 */
	private String position;
	
	XListView commentListView;

	// ---------------------------------------服务管理
	private AudioDownloader audioDownloader;
	/**
	 * Run on a new recordThread each time startRecordThread is called.
	 */
	private Runnable refreshRunnable = new RecordTimerRunnable2(this);
	private Thread recordThread;
	InputMethodManager inputMethodManager;

	// ----------------------------------------适配器
	StarAudioDetailAdapter commentAdapter;
	ActionService commentDao;
	CommentApi starAudioDao;
	MediaPlayer mediaPlayer;
	StarAudioEngine bankDao;

	// ----------------------------------------语音录音
	AudioRecorder recorder;
	Dialog recordDialog;

	// ********************************************对象变量
	CommentBean selectedComment;
	CommentBean tempComment;

	// ********************************************分页变量
	int pageIndex = 1;
	int pageSize = 20;
	/**
	 * Handed to the adapter in initViews; removeSelectedComment removes entries from it by id.
	 */
	List<CommentBean> commentList = new ArrayList<CommentBean>();

	// ********************************************其他变量
	int trendsIndex = -1;
	boolean isRefresh = false;
	boolean showFooter = true;
	/**
	 * Returned unchanged to the caller as "is_support" unless other code reassigns it.
	 */
	String isSupport = "0";
	/**
	 * onLoginRequired sends it message 103.
	 */
	Handler handler = new StarAudioDetailHandler(this);

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.rl_back:
				//返回
				finishWithResult();
				break;
			case R.id.textview_popup_report:	//举报
				Bundle bundle3 = new Bundle();
				bundle3.putString("md", "21");
				bundle3.putString("pid", pid );
				bundle3.putString("beInformants", starAudio.getAsname());
				TimeFormatter.openActivity(this, ReportActivity.class, bundle3, "video");
				actorSettingPopup.dismiss();
				break;
			case R.id.textview_popup_deldete://删除
				showDeleteDialog();
				break;
			case R.id.include_comment_button_zan: //点赞
				// support decides the direction: empty means send a praise, anything else means
				// cancel it.
				if(TextUtils.isEmpty(support))
					praiseComment(mtype,dongtaiPid);
				else
					cancelPraiseComment(mtype,dongtaiPid);
				break;
			case R.id.weibo_detail_title_more://标题气泡
				actorSettingPopup.show();
				break;
			// This id opens the text box and keyboard through switchToVoiceInput.
			case R.id.weibo_detail_title_pinglun_image:	//切换到文字输入
				switchToVoiceInput();
				break;
			default:
				break;
		}
		super.onClick(view);
	}
	
	/**结束    并传结果到前个界面*/
	private void finishWithResult() {
		Intent intent = new Intent();
		intent.putExtra("comment_theme", true);
		intent.putExtra("isRefresh", isRefresh);
		intent.putExtra("pid", pid);
		intent.putExtra("lTrends_index", trendsIndex);
		intent.putExtra("is_support", isSupport);
		intent.putExtra("position", position);
		
		this.setResult(12, intent);
		ActivityStack.getInstance().remove(this);
		overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
	}

	// 设置listener方法
	@Override
	public void bindListeners() {
		titleMoreButton.setOnClickListener(this);
		commentEditText.setOnEditorActionListener(new CommentEditorActionListener2(
				this));
		findViewById(R.id.rl_back).setOnClickListener(this);
		zanIcon.setOnClickListener(this);
		zanLayout.setOnClickListener(this);
		commentIcon.setOnClickListener(this);

		commentListView.setOnXListViewListener(this);
		commentListView.setOnTouchListener(new HideKeyboardTouchListener(this));

		commentEditText.addTextChangedListener(new CommentLengthWatcher2(this));

		voiceSwitchButton.setOnClickListener(new RecordButtonClickListener(this));

		holdToSpeakButton.setOnTouchListener(new HoldToSpeakTouchListener(this));
		shareButton.setOnClickListener(new ShareClickListener2(this));
		ReplyPanelListener replyPanelListener = new ReplyPanelListener(this);
		deleteDialog.setCallback(replyPanelListener);
	}

	// ***********************************自定义方法
	final void switchToVoiceInput() {
		voiceSwitchButton.setBackgroundResource(R.drawable.lordaria_comment_yuyin);
		voiceSwitchButton.setTag(1);
		commentEditText.setVisibility(View.VISIBLE);
		holdToSpeakButton.setVisibility(View.GONE);
		commentEditText.setFocusable(true);
	    commentEditText.requestFocus();
	    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS); 
	}

	/**
	 * Tag 2 marks hold-to-speak mode; the keyboard is hidden only when the decor view exists,
	 * because hiding it needs the edit box's window token.
	 */
	final void switchToKeyboardInput() {
		voiceSwitchButton.setTag(2);
		voiceSwitchButton.setBackgroundResource(R.drawable.lordaria_comment_jianpan);
		commentEditText.setVisibility(View.GONE);
		holdToSpeakButton.setVisibility(View.VISIBLE);
		if (getWindow().peekDecorView() != null) {
			inputMethodManager.hideSoftInputFromWindow(commentEditText.getWindowToken(), 0);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		commentAdapter.stopPlayback();
	}

	@Override
	protected void onDestroy() {
		// The player is released and nulled before super.onDestroy so its native resources are not
		// held after the activity ends.
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	// 初始化数据
	@Override
	public void initViews() {
		setContentView(R.layout.activity_startaudio_detail);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// 标题栏处理
		userInfo = AppConfig.userInfo;
		Bundle bundle = getIntent().getBundleExtra("BUNDLE");
		starAudio = (StarAudioBean)bundle.getSerializable("STARAUDIOBEAN");
		showTitle(starAudio == null ? "" : starAudio.getAsname());
		showViewType = bundle.getInt("SHOW_VIEW_TYPE", VIEW_STAR_AUDIO);
		// Bundle.getString(key, default) falls back only when the key is missing or null, so pid
		// is "dongtai_pid" when present and "pid" otherwise.
		pid = bundle.getString("dongtai_pid", bundle.getString("pid"));
		ownerId = bundle.getString("yuid");
		
		zans = bundle.getString("zans");
		support = bundle.getString("support");
		dongtaiPid = bundle.getString("dongtai_pid");
		mtype = bundle.getString("mtype");
		position = bundle.getString("position");
		starAudioDao = new CommentApi(MyApplication.getAppContext());
		// isOwner stays false when starAudio or its user id is null; it decides which options
		// ActorSettingPopup offers.
		if(starAudio != null && starAudio.getU_id()!= null){
			if(starAudio.getU_id().equals(AppConfig.uid))
				isOwner=true;
			else
				isOwner=false;
		}
		findViewById(R.id.rl_weibo_detail).setVisibility(View.VISIBLE);
		commentCountText = (TextView) findViewById(R.id.weibo_detail_title_pingluncount);
		commentIcon = (ImageView) findViewById(R.id.weibo_detail_title_pinglun_image);
		zanCountText = (TextView) findViewById(R.id.weibo_detail_title_zancount);
		zanCountText.setText("" + zans);
		zanIcon = (ImageView) findViewById(R.id.include_comment_button_zan);
		zanLayout = (RelativeLayout) findViewById(R.id.rl_zan);
		if(TextUtils.isEmpty(support))
			zanIcon.setBackgroundResource(R.drawable.zan_default);	//未点赞
		else
			zanIcon.setBackgroundResource(R.drawable.zan_click);	//已点赞
		trendsIndex = bundle.getInt("lTrends_index");
		commentDao = new ActionService(getApplicationContext());
		audioDownloader = new AudioDownloader(getApplicationContext());
		// 数据列表处理
		commentListView = (XListView) findViewById(R.id.xlv);
		commentListView.setDividerHeight(0);
		commentListView.setCacheColorHint(Color.TRANSPARENT);
		commentListView.setItemsCanFocus(false);
		commentListView.setClickable(false);
		commentListView.setPullLoadEnable(true);
		commentListView.setRefreshTime(new Date().toLocaleString());
		// An invisible 6dp footer that only adds spacing below the last comment.
		footerView = new TextView(this);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				DensityUtil2.dip2px(this, 6.0F));
		footerView.setLayoutParams(params);
		footerView.setVisibility(View.INVISIBLE);
		if (showFooter)
			commentListView.addFooterView(footerView);
		// 底部处理
		voiceSwitchButton = (Button) findViewById(R.id.include_comment_button_yuyin);
		voiceSwitchButton.setTag(1);
		commentEditText = (EditText) findViewById(R.id.include_comment_button_editbox);
		holdToSpeakButton = (Button) findViewById(R.id.include_comment_button_downsay);
		shareButton = (Button) findViewById(R.id.include_comment_button_share);
		//分享
		shareDialogLayout = (RelativeLayout) findViewById(R.id.my_share_dialog_relativelayout_share);
		shareDialog = new ShareDialog( this, getApplication(), shareDialogLayout, this, wxApi);
		// 删除、回复面板组件初始化
		deleteResponseLayout = (RelativeLayout) findViewById(R.id.include_delete_and_response_relativelayout);
		//标题更多按钮
		titleMoreButton = (ImageView)findViewById(R.id.weibo_detail_title_more);
		//标题处的气泡
		actorSettingPopup = new ActorSettingPopup(findViewById(R.id.framelayout_actor_setting),isOwner,this);
		//评论气泡
		deleteDialog = new CommentPopupMenu(this, deleteResponseLayout);
		
		// The adapter receives ownerId and the downloader; setListeners registers this activity
		// for both comment callback interfaces.
		commentAdapter = new StarAudioDetailAdapter(this, ownerId, audioDownloader);
		// 设置适配器回调
		commentAdapter.setListeners(this, this);
		//媒体播放
		initPlayer();
		// 数据加载
		if (starAudio != null) {
			commentAdapter.setStarAudio(starAudio);	//头部
			commentAdapter.setUserInfo(userInfo);
			commentAdapter.setComments(commentList);
			commentListView.setAdapter(commentAdapter);
			commentAdapter.notifyDataSetChanged();
			// Row 1 is selected only when the caller asked for the comment view.
			if (showViewType == VIEW_COMMENT) {
				commentListView.setSelection(1);
			}
			// Paging by pull is turned off here; onLoadMore still pages when the list triggers it.
			commentListView.setPullLoadEnable(false);
			
			// getCmnums must be a numeric string, or parseInt throws; for example "0" skips the
			// request and "3" loads page 1 of 20 with content type 21.
			if(Integer.parseInt(starAudio.getCmnums())>0)
				loadComments(pageIndex, pageSize, pid, 21);
		} else {
			// Without a passed bean, the detail is fetched and the comment list stays empty here.
			loadDetail(pid);
		}
		// The screen always opens in text-entry mode.
		switchToVoiceInput();
	}

	// 点赞
	private void praiseComment(String type,String id) {
		// The activity name is passed as the request's last argument; the outcome arrives through
		// PraiseSuccessListener or PraiseErrorListener.
		starAudioDao.praise(type,id, new PraiseSuccessListener(this)
				, new PraiseErrorListener(this),"StarAudioDetailActivity");
	}
	// 取消点赞
	private void cancelPraiseComment(String type,String id) {
		starAudioDao.cancelPraise(type,id, new CancelPraiseListener(this)
				, new CancelPraiseErrorListener(this),"StarAudioDetailActivity");
	}

		/**
		 * Prepared audio starts at once (onPrepared), and finished audio resets the player
		 * (onCompletion), so each new clip needs a fresh data source and prepare.
		 */
		private void initPlayer() {
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnPreparedListener(this);
	}

	// 加载详情
	private void loadDetail(String pid) {
		// Offline, it only shows a toast; nothing retries later.
		if (!NetworkUtil.isConnected(this)) {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT)
					.show();
		} else {
			new LoadAudioTask(this).execute();
		}
	}

	// 加载评论
	void loadComments(int pageIndex, int pageSize, String contentid,
			int contentType) {
		if (!NetworkUtil.isConnected(this)) {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT)
					.show();
		} else {
			// The numbers are sent as strings, so (1, 20, pid, 21) becomes "1", "20", pid, "21".
			new LoadCommentsTask4(this).execute(pageIndex + "",
					pageSize + "", contentid, contentType + "");
		}
	}

	// 删除评论
	final void loadCommentDetail(String pid) {
		if (!NetworkUtil.isConnected(this)) {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT)
					.show();
		} else {
			// Runs DeleteCommentTask6 with the given id once the network is confirmed.
			new DeleteCommentTask6(this).execute(pid);
		}
	}

	// 发表评论
	void sendComment(String commentContent, int voiceTime, String voiceUrl) {
		if (!NetworkUtil.isConnected(this)) {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT)
					.show();
		} else {
			// voiceTime is sent as text; for example 4 becomes "4".
			new CommentOperationTask(this).execute(commentContent, voiceTime + "",
					voiceUrl);
		}
	}

	// 回复评论
	void postReply(String contentid, int contentType,
			String dataContent, String dataType, String dataId,
			String commentId, String replyCommentId) {
		if (!NetworkUtil.isConnected(this)) {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT)
					.show();
		} else {
			// The seven arguments go to PostCommentTask3 in this fixed order, with contentType
			// turned into text.
			new PostCommentTask3(this).execute(contentid, contentType + "",
					dataContent, dataType, dataId, commentId, replyCommentId);
		}
	}

	// 发送语音评论
	void uploadVoiceComment(String voiceComment, int voiceTime,
			String contentid, File file, String dataContent, String dataType,
			String dataId, String commentId) {
		if (!NetworkUtil.isConnected(this)) {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT)
					.show();
		} else {
			// The recorded file is given to the task's constructor, and the text fields go through
			// execute.
			new PostVoiceCommentTask(this, file).execute(voiceComment, voiceTime + "", contentid,
					dataContent, dataType, dataId, commentId);
		}
	}

	// 移除选中的评论
	final void removeSelectedComment() {
		// Only the first comment whose id matches selectedComment is removed; selectedComment and
		// each id must be non-null. The adapter is not notified here.
		if (commentList != null) {
			for (int i = 0; i < commentList.size(); i++) {
				if (commentList.get(i).getId().equals(selectedComment.getId())) {
					commentList.remove(i);
					break;
				}
			}
		}
	}

	// 显示录制框
	void showRecordDialog() {
		// A new full-screen dialog is built on every call; the image and text fields then point at
		// its views, which updateRecordTime and updateRecordVolumeImage need.
		recordDialog = new Dialog(this, R.style.RecordDialogStyle);
		recordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		recordDialog.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		recordDialog.setContentView(R.layout.record_dialog);
		recordDialogImage = (ImageView) recordDialog.findViewById(R.id.dialog_img);
		recordDialogText = (TextView) recordDialog.findViewById(R.id.dialog_txt);
		recordDialog.show();
	}

	// 获取文件路径
	final String getRecordFilePath() {
		// The directory and file name are joined with no separator added, so recordDirectory must
		// end with one.
		File file = new File(AudioRecorder.recordDirectory
				+ AudioRecorder.recordFileName);
		return file.getAbsolutePath();
	}

	// 启动录制线程
	void startRecordThread() {
		recordThread = new Thread(refreshRunnable);
		recordThread.start();
	}

	// 更新录制时间，不足一秒按一秒计
	void updateRecordTime() {
		// The float's text is split at the decimal point and any fraction rounds up: 3.2 gives "3"
		// and "2", so 4 seconds is shown; 5.0 gives 5.
		String[] values = String.valueOf(recordSeconds).split("\\.");
		int seconds = 0;
		if (Integer.parseInt(values[1]) > 0)
			seconds = Integer.parseInt(values[0]) + 1;
		else
			seconds = Integer.parseInt(values[0]);
		recordDialogText.setText(seconds + "\"");
	}

	// 更新录制图标
	void updateRecordVolumeImage() {
		// Maps amplitude to one of 14 level images through fixed bands; for example 450 falls in
		// 400–800 and shows image 03, and 28000 or more shows 14.
		if (recordAmplitude < 200.0) {
			recordDialogImage.setImageResource(R.drawable.record_animate_01);
		} else if (recordAmplitude >= 200.0 && recordAmplitude < 400) {
			recordDialogImage.setImageResource(R.drawable.record_animate_02);
		} else if (recordAmplitude >= 400.0 && recordAmplitude < 800) {
			recordDialogImage.setImageResource(R.drawable.record_animate_03);
		} else if (recordAmplitude >= 800.0 && recordAmplitude < 1600) {
			recordDialogImage.setImageResource(R.drawable.record_animate_04);
		} else if (recordAmplitude >= 1600.0 && recordAmplitude < 3200) {
			recordDialogImage.setImageResource(R.drawable.record_animate_05);
		} else if (recordAmplitude >= 3200.0 && recordAmplitude < 5000) {
			recordDialogImage.setImageResource(R.drawable.record_animate_06);
		} else if (recordAmplitude >= 5000.0 && recordAmplitude < 7000) {
			recordDialogImage.setImageResource(R.drawable.record_animate_07);
		} else if (recordAmplitude >= 7000.0 && recordAmplitude < 10000) {
			recordDialogImage.setImageResource(R.drawable.record_animate_08);
		} else if (recordAmplitude >= 10000.0 && recordAmplitude < 14000) {
			recordDialogImage.setImageResource(R.drawable.record_animate_09);
		} else if (recordAmplitude >= 14000.0 && recordAmplitude < 17000) {
			recordDialogImage.setImageResource(R.drawable.record_animate_10);
		} else if (recordAmplitude >= 17000.0 && recordAmplitude < 20000) {
			recordDialogImage.setImageResource(R.drawable.record_animate_11);
		} else if (recordAmplitude >= 20000.0 && recordAmplitude < 24000) {
			recordDialogImage.setImageResource(R.drawable.record_animate_12);
		} else if (recordAmplitude >= 24000.0 && recordAmplitude < 28000) {
			recordDialogImage.setImageResource(R.drawable.record_animate_13);
		} else if (recordAmplitude >= 28000.0) {
			recordDialogImage.setImageResource(R.drawable.record_animate_14);
		}
	}

	// 显示登录提示
	final void showLoginDialog() {
		// Confirming goes to LoginDialogListener2; cancelling goes to DialogNoopListener.
		new AlertDialog.Builder(this).setTitle("温馨提示")
				.setMessage("您还未进行登录，不能进行评论，是否登录？")
				.setPositiveButton("确认", new LoginDialogListener2(this))
				.setNegativeButton("取消", new DialogNoopListener(this)).show();
	}

	// 显示删除提示
	private void showDeleteDialog() {
		// Opened from the title popup's delete option; confirming is handled by
		// DialogRetryListener.
		new AlertDialog.Builder(this).setTitle("温馨提示")
				.setMessage("是否删除该条声音？")
				.setPositiveButton("确定", new DialogRetryListener(this))
				.setNegativeButton("取消", new DialogDismissListener2(this)).show();
	}

	// *************************自实现接口方法
	@Override
	public void onLoginRequired(Object sendData) {
		// The toast shows now, and the handler does further work on message 103.
		Toast.makeText(this, "您还未进行登录，不能进行评论", Toast.LENGTH_SHORT).show();
		handler.sendEmptyMessage(103);
	}

	// ******************************************XListView***************************************//
	// ********************************************************************************************//
	@Override
	public void onRefresh() {
		// Restarts from page 1 and stamps the refresh time before reloading.
		pageIndex = 1;
		commentListView.setRefreshTime(new Date().toLocaleString());
		loadComments(pageIndex, pageSize, pid, 21);
	}

	// ********************************************************************************************//

	@Override
	public void onLoadMore() {
		// An empty list still on page 1 retries page 1; otherwise pageIndex is incremented before
		// the request, so 1 with 20 loaded requests page 2.
		if (pageIndex == 1 && commentList.size() == 0)
			loadComments(pageIndex, pageSize, pid, 21);
		else
			loadComments(++pageIndex, pageSize, pid, 21);
	}

	// *****************其他监听相应********************************//
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes the share panel, then the delete/reply panel, making the list
		// clickable again. Only when neither is visible does it finish and return true.
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (shareDialogLayout != null
					&& shareDialogLayout.getVisibility() == View.VISIBLE) {
				shareDialog.dismiss();
				commentListView.setClickable(true);
			} else if (deleteResponseLayout != null
					&& deleteResponseLayout.getVisibility() == View.VISIBLE) {
				deleteDialog.dismiss();
				commentListView.setClickable(true);
			} else {
				finishWithResult();
				handled = true;
			}
		}
		return handled;
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		// Reset returns the player to idle, so it can take a new data source for the next clip.
		mediaPlayer.reset();
	}

	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		mediaPlayer.start();
	}

	// ********************************************************************************************//
	// ********************************************************************************************//
	// ***************************************适配器回调
	// 回调
	@Override
	public void onCommentSelected(Object sendData) {
		// The panel is shown before its option visibilities are set.
		selectedComment = (CommentBean) sendData;

			deleteDialog.show();
			// For the content owner, delete is always shown; with isTitleOwnerView, cancel-reply
			// appears only on other users' comments, otherwise reply does. ownerId and each
			// comment's user id must be non-null.
			if (ownerId.equals(AppConfig.uid)) {
				// 显示回复按钮
				deleteDialog.setDeleteVisibility(View.VISIBLE);
				if(isTitleOwnerView){
					if(selectedComment.getU_id().equals(AppConfig.uid)){
						deleteDialog.setCancelReplyVisibility(View.GONE);//自己点自己时
					}else{
						deleteDialog.setCancelReplyVisibility(View.VISIBLE);//  自己点他人  
					}
					deleteDialog.setReplyVisibility(View.GONE);
				}else{
						//我点的是自己
					if(selectedComment.getU_id().equals(AppConfig.uid)){
						deleteDialog.setReplyVisibility(View.GONE);
						}else{
							deleteDialog.setReplyVisibility(View.VISIBLE);
						}
					deleteDialog.setCancelReplyVisibility(View.GONE);
				}
			} else {
				// 当前登录用户不是内容作者
				if (selectedComment.getU_id().equals(AppConfig.uid)) {
					deleteDialog.setDeleteVisibility(View.VISIBLE);
					deleteDialog.setReplyVisibility(View.GONE);
					deleteDialog.setCancelReplyVisibility(View.GONE);
				} else {
					deleteDialog.setDeleteVisibility(View.GONE);
					if(isTitleOwnerView){
						deleteDialog.setReplyVisibility(View.GONE);
						deleteDialog.setCancelReplyVisibility(View.VISIBLE);
					}else{
						deleteDialog.setReplyVisibility(View.VISIBLE);
						deleteDialog.setCancelReplyVisibility(View.GONE);
					}
					
				}
			}
		
	}

	/**
	 * A local StarAudioDaoImpl, which shadows the bankDao field, removes the row for pid and
	 * closes its database right away.
	 */
	final void deleteStarAudio() {
		StarAudioDaoImpl bankDao = new StarAudioDaoImpl(this);
		bankDao.delete(pid);
		bankDao.closeDB();
	}
}
