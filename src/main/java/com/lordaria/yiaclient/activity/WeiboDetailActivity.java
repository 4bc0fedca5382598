/*
 * Shows one text post with its paged comment list, and handles liking, reporting, deleting,
 * sharing and commenting from that screen. initViews reads the post and its state from the
 * "BUNDLE" extra, builds the views and popups, and loads the post details. bindListeners then
 * attaches the click, text and list listeners to those views. The list's pull-to-refresh and
 * load-more callbacks page through comments with pageNum and pageSize, and the async tasks report
 * back through MessageHandler. finishWithResult returns the like state, refresh flag and position
 * to the caller.
 */
package com.lordaria.yiaclient.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yia.yiayule.R;
import com.lordaria.client.adapter.WeiboDetailAdapter;
import com.lordaria.client.api.ActionService;
import com.lordaria.client.api.CommentApi;
import com.lordaria.client.api.WeiboApi;
import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.bean.WeiboBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.dao.impl.WeiboDaoImpl;
import com.lordaria.client.listener.CommentActionListener;
import com.lordaria.client.listener.CommentActionListener2;
import com.lordaria.client.listener.LoadCallback;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.AudioRecorder;
import com.lordaria.client.util.DensityUtil2;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.client.views.ActorSettingPopup;
import com.lordaria.client.views.CommentPopupMenu;
import com.lordaria.client.views.ShareDialog;
import com.lordaria.client.views.XListView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class WeiboDetailActivity extends BaseActivity implements
		MediaPlayer.OnCompletionListener,
		MediaPlayer.OnPreparedListener,
		CommentActionListener,
		CommentActionListener2,
		LoadCallback,
		XListView.OnXListViewListener {

	private final static String TAG = "WeiboDetailActivity";
	
	ImageView zanButton;

	
	boolean isOwnerView;
	
	TextView zanCountText;	// 赞的数量
	
	
	TextView commentCountText;
	
	private ActorSettingPopup actorSettingPopup;
	private ImageView moreButton;
	
	private String position;// 传入的position
	
	private boolean isSelfUser;// yuid 是否为当前用户

	/**
	 * Created with a reference to this activity; it is only stored here and never scheduled in
	 * this class.
	 */
	private Runnable refreshTask = new RecordTimerThread(this);
	
	/**
	 * Like count taken from the "zans" bundle entry, which is 0 when the caller did not supply it,
	 * and shown once in zanCountText during initViews.
	 */
	private int zanCount = 0;
	
	WeiboDetailAdapter commentAdapter;

	InputMethodManager inputMethodManager;

	EditText commentEditText;
	Button voiceButton;
	AudioRecorder storagePath;
	
	
	ShareDialog shareDialog;
	
	WeiboBean weiboBean;
	String weiboId;
	String weiboPid;
	
	private String mtype;
	UserInfoBean userInfo;
	String yuid;

	WeiboApi weiboApi;
	CommentApi praiseApi;
	ActionService actionService;
	
	static int pendingCount = 0;
	XListView commentListView;
	private TextView footerView;
	
	/**
	 * Display mode from the bundle, 101 by default; 102 makes initViews select list position 5.
	 */
	private int showViewType = 101;
	int trendsIndex = -1;
	/**
	 * One-based comment page number: onRefresh resets it to 1 and onLoadMore advances it before
	 * each further request.
	 */
	int pageNum = 1;	// 评论的页码
	int pageSize = 20;
	
	boolean hasMore = true;
	
	private RelativeLayout zanLayout;
	private ImageView commentImage;
	private View bottomBar;
	
	
	boolean isRefresh = false; // 下拉刷新标记
	
	private Button shareButton;
	boolean showFooter = true; // 是否添加footer
	MessageHandler handler = new MessageHandler(this);
	
	CommentBean selectedComment; // 当前选中的评论
	CommentBean replyComment;
	Dialog loadingDialog;
	
	CommentPopupMenu deleteResponsePopup;
	private RelativeLayout deleteResponseLayout;
	private RelativeLayout shareDialogLayout;
	
	private TextView voiceDurationText;
	private ImageView voiceAnimImage;
	/**
	 * Returned to the caller under "is_support"; it starts as "0" and is not changed anywhere in
	 * this class.
	 */
	String isSupport = "0"; // 是否赞过
	/**
	 * An empty or null value means the user has not liked the post, which picks both the like icon
	 * in initViews and whether a tap on the like button likes or cancels.
	 */
	String supportCount;
	/**
	 * Static, so the recording values are shared by every instance and read by showVoiceDuration
	 * and updateRecordAnimation.
	 */
	static float voiceSeconds = 0.0f;
	static double voiceAmplitude = 0.0;
	/**
	 * Comments held for the current post; onLoadMore checks whether it is empty and
	 * removeCurrentComment removes entries from it.
	 */
	List<CommentBean> commentList = new ArrayList<CommentBean>();
	LinearLayout progressLayout;

	/**
	 * 点赞
	 * @param mtype 微博的类型
	 * @param pid 微博的ID
	 */
	private void praiseWeibo(String mtype, final String pid) {
		// The result goes to the success and error listeners, and TAG is passed along with the
		// request.
		praiseApi.praise(mtype, pid, new LikeSuccessListener(WeiboDetailActivity.this), new NetworkErrorListener(WeiboDetailActivity.this),TAG);
	}
	
	private void cancelPraise(String mtype, final String pid) {
		
		// Takes the same type and pid as praiseWeibo but reports through its own pair of like and
		// error listeners.
		praiseApi.cancelPraise(mtype, pid,
				new WeiboDetailLikeCallback(WeiboDetailActivity.this),
				new WeiboDetailErrorListener(this),TAG);
	}
	
	@Override
	public void onItemAction(Object item, ImageView view, TextView content, int index) {
		
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Stops any comment voice clip the adapter is playing once the screen leaves the
		// foreground.
		commentAdapter.stopPlayback();
		 
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			finishWithResult();
			break;
		case R.id.include_comment_button_zan:
			// An empty supportCount means this post is not yet liked, so a tap likes it; any other
			// value cancels the like.
			if (TextUtils.isEmpty(supportCount)) {  // 如果没有赞，点赞
				praiseWeibo(mtype, weiboPid);
			} else { // 取消赞
				 cancelPraise(mtype, weiboPid);
			}
			break;
		case R.id.weibo_detail_title_more:
			actorSettingPopup.show();
			break;
		case R.id.textview_popup_report:
			// Report request: md "31" and the resolved weiboId, together with the author name and
			// text of the post.
			Bundle bundle = new Bundle();
			bundle.putString("md", "31");
			bundle.putString("pid", weiboId);
			bundle.putString("beInformants", weiboBean.getAsname());
			bundle.putString("reportDescription", weiboBean.getTxt());
			TimeFormatter.openActivity(this, ReportActivity.class, bundle,
					"video");
			actorSettingPopup.dismiss();
			break;
		case R.id.textview_popup_deldete:
			showDeleteDialog();
			break;
		case R.id.weibo_detail_title_pinglun_image:
			switchToVoiceInput();
			break;
		}
		// Runs after the switch, so every click also reaches the base class handler, including ids
		// handled above.
		super.onClick(v);
	}
	
	/**
	 * Builds the result intent with code 11 that carries the like state, refresh flag, post pid,
	 * trends index and list position back to the caller.
	 */
	private void finishWithResult(){
		Intent intent = new Intent();
		intent.putExtra("comment_theme", true);
		intent.putExtra("isRefresh", isRefresh);
		intent.putExtra("pid", weiboPid);
		intent.putExtra("lTrends_index", trendsIndex);
		intent.putExtra("is_support", isSupport);
		intent.putExtra("support_count", supportCount);
		intent.putExtra("position", this.position);
		setResult(11, intent);
		// Takes this activity out of the shared activity stack before the backward transition
		// animation is set.
		ActivityStack.getInstance().removeActivity(WeiboDetailActivity.this);
		overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
	}
	
	/**
	 * Resets the voice button to its default icon with tag 1, focuses the comment box and toggles
	 * the soft keyboard.
	 */
	final void switchToVoiceInput() {
		voiceButton.setBackgroundResource(R.drawable.lordaria_comment_yuyin);
		voiceButton.setTag(1); 
		commentEditText.setFocusable(true);
		commentEditText.requestFocus();
		inputMethodManager.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Attaches listeners to views that initViews assigns, so initViews has to run first or these
	 * calls dereference null fields.
	 */
	@Override
	public void bindListeners() {
		findViewById(R.id.rl_back).setOnClickListener(this);
		moreButton.setOnClickListener(this);
		zanButton.setOnClickListener(this);
		commentEditText.setOnEditorActionListener(new WeiboDetailSendListener(this));
		zanLayout.setOnClickListener(this);
		commentImage.setOnClickListener(this);
		commentListView.setOnXListViewListener(this);
		commentEditText.addTextChangedListener(new WeiboDetailTextWatcher(this));
		
		voiceButton.setOnClickListener(new WeiboDetailReplyClickListener(this));
		shareButton.setOnClickListener(new WeiboDetailShareClickListener(this));
		
		WeiboDetailReplyActionListener actionListener = new WeiboDetailReplyActionListener(this);
		deleteResponsePopup.setCallback(actionListener);
		 
		commentListView.setOnTouchListener(new HideKeyboardOnTouchListener(this));
	}

	/**
	 * Throws if the launching intent lacks the "BUNDLE" extra or its "WEIBOBEAN" entry, because
	 * both are dereferenced without checks.
	 */
	@Override
	public void initViews() {
		setContentView(R.layout.activity_weibo_detial);
		
		Bundle bundle = this.getIntent().getBundleExtra("BUNDLE");
		weiboBean = (WeiboBean) bundle.getSerializable("WEIBOBEAN");
		
		// 动态设置标题栏
		showTitle(weiboBean.getAsname());

		showViewType = bundle.getInt("SHOW_VIEW_TYPE" , 101);
		zanCount = bundle.getInt("zans");// 点赞的数量，没有为0
		supportCount = bundle.getString("support");// 是否有赞
		weiboPid = bundle.getString("pid");
		mtype = bundle.getString("mtype");
		position = bundle.getString("position");
		praiseApi = new CommentApi(MyApplication.getAppContext());
		// 获取userInfo
		userInfo = (UserInfoBean) bundle.getSerializable("USERINFOBEAN");
		yuid = bundle.getString("yuid");

		trendsIndex = bundle.getInt("lTrends_index", -1);
		weiboApi = new WeiboApi(getApplicationContext());
		actionService = new ActionService(getApplicationContext());
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		// 没有pid时使用tid
		if(weiboBean!=null && weiboId == null){
			// A null pid falls back to the post's tid, and the result becomes weiboId, which the
			// report request uses.
			if(weiboBean.getPid() == null){
				weiboId = weiboBean.getTid();
			}else{
				weiboId = weiboBean.getPid();
			}
		}
		
		progressLayout = (LinearLayout) findViewById(R.id.ly_progress);
		findViewById(R.id.rl_weibo_detail).setVisibility(View.VISIBLE);

		commentCountText = (TextView) findViewById(R.id.weibo_detail_title_pingluncount);
		zanCountText = (TextView) findViewById(R.id.weibo_detail_title_zancount);
		zanCountText.setText("" + zanCount);

		zanButton = (ImageView) findViewById(R.id.include_comment_button_zan);
		commentImage = (ImageView) findViewById(R.id.weibo_detail_title_pinglun_image);
		bottomBar = findViewById(R.id.comment_bottom);
		zanLayout = (RelativeLayout) findViewById(R.id.rl_zan);

		moreButton = (ImageView) findViewById(R.id.weibo_detail_title_more);
		moreButton.setVisibility(View.VISIBLE);

		// When yuid is null, isSelfUser keeps its default of false, so the settings popup is built
		// as for another user.
		if (yuid != null) {
			if (yuid.equals(AppConfig.uid)) {
				isSelfUser = true;
			} else {
				isSelfUser = false;
			}
		}

		if (TextUtils.isEmpty(supportCount)) { // 该用户未赞
			zanButton.setBackgroundResource(R.drawable.zan_default);
		} else { // 该用户已经点过赞
			zanButton.setBackgroundResource(R.drawable.zan_click);
		}

		commentListView = (XListView) findViewById(R.id.xlv);
		commentListView.setDividerHeight(0);
		commentListView.setCacheColorHint(0);
		commentListView.setItemsCanFocus(false);
		commentListView.setClickable(false);
		commentListView.setPullLoadEnable(true);
		
		// A 6 dp invisible footer that adds blank space below the last comment.
		this.footerView = new TextView(this);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				DensityUtil2.dip2px(this, 6.0F));
		this.footerView.setLayoutParams(params);
		this.footerView.setVisibility(View.INVISIBLE);
		if(this.showFooter)
			this.commentListView.addFooterView(this.footerView);

		if(showViewType == 102){
			commentListView.setSelection(5);
		}
		
		voiceButton = (Button) findViewById(R.id.include_comment_button_yuyin);
		voiceButton.setTag(1);

		commentEditText = (EditText) findViewById(R.id.include_comment_button_editbox);
		shareButton = (Button) findViewById(R.id.include_comment_button_share);
		zanButton.setOnClickListener(this);

		actorSettingPopup = new ActorSettingPopup(
				findViewById(R.id.framelayout_actor_setting), isSelfUser, this);
		// 分享
		shareDialogLayout = (RelativeLayout) findViewById(R.id.my_share_dialog_relativelayout_share);
		shareDialog = new ShareDialog(this, this.getApplication(),
				shareDialogLayout, this, wxApi);

		deleteResponseLayout = (RelativeLayout) findViewById(R.id.include_delete_and_response_relativelayout);
		deleteResponsePopup = new CommentPopupMenu(this,
				deleteResponseLayout);

		commentAdapter = new WeiboDetailAdapter(this, yuid);
		commentAdapter.setListeners(this, this);

		// Keyed by weiboPid from the bundle, not by weiboId.
		loadWeiboInfo(weiboPid);
	}

	/**
	 * Like the other request helpers here, this shows a network toast and sends nothing when
	 * offline; otherwise it converts the numbers to strings for the task, for example page 2 and
	 * size 20 become "2" and "20", with the fixed 31 as the last argument.
	 */
	void loadCommentList(int pageNum, int pageSize, String pid,
			int shootGuoCount, boolean isRefresh) {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
		} else {
			new CommentLoadTask2(WeiboDetailActivity.this, isRefresh)
					.execute("" + pageNum, "" + pageSize, pid, ""
							+ shootGuoCount);
		}
	}

	private void loadWeiboInfo(String pid) {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
		} else {
			new WeiboDetailLoadTask(this).execute(pid);
		}
	}

	final void loadWeiboComments(String pid) {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
		} else {
			new WeiboDeleteTask(this).execute(pid);
		}
	}

	void sendReply(String cid, int m_id, String replys) {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
		} else {
			new CommentRemoveTask(this).execute(cid, "" + m_id, replys);
		}
	}

	// 删除评论
	final void removeCurrentComment() {
		// Removes only the first comment whose id equals selectedComment's id and does nothing
		// when none matches; selectedComment must be set, as onCommentSelected does.
		if (commentList != null) {
			for (int i = 0; i < commentList.size(); i++) {
				if (commentList.get(i).getId().equals(selectedComment.getId())) {
					commentList.remove(i);
					break;
				}
			}
		}
	}

	/**
	 * 文字评论
	 */
	void postComment(String pid, int commentType, String comment,
			String comType, String toUid, String toUrl, String toncomment) {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
		} else {
			new CommentPostTask2(this).execute(pid, "" + commentType, comment,
					comType, toUid, toUrl, toncomment);
		}
	}

	/**
	 * 语音评论上传
	 */
	void uploadVoiceComment(String pid, int commentType,
			String comment, File voiceFile, String comType, String toUid,
			String toUrl, String toncomment) {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
		} else {
			new VoiceCommentPostTask(this, voiceFile).execute(pid, ""
					+ commentType, comment, comType, toUid, toUrl, toncomment);
		}
	}

	/**
	 * The directory string is joined straight to the file name, so it must end with a path
	 * separator for the path to point inside that directory.
	 */
	final String getRecordFilePath() {
		File file = new File(AudioRecorder.recordDir
				+ AudioRecorder.recordFileName);
		return file.getAbsolutePath();
	}

	void showVoiceDuration() {
		// Rounds the recorded seconds up to whole seconds by splitting the float's text at the
		// dot: 3.2 gives "3" and "2", so 4 is shown, while 5.0 gives "5" and "0", so 5 is shown.
		String[] results = String.valueOf(voiceSeconds).split("\\.");
		int seconds;
		if (Integer.parseInt(results[1]) > 0)
			seconds = Integer.parseInt(results[0]) + 1;
		else
			seconds = Integer.parseInt(results[0]);

		voiceDurationText.setText(seconds + "\"");
	}

	/**
	 * Maps the current amplitude to one of 14 animation frames with rising thresholds; for example
	 * 450 falls in 400 to 800 and shows frame 03, and anything from 28000 up shows frame 14.
	 */
	void updateRecordAnimation() {
		if (voiceAmplitude < 200) {
			voiceAnimImage.setImageResource(R.drawable.record_animate_01);
		} else if (voiceAmplitude >= 200 && voiceAmplitude < 400) {
			voiceAnimImage.setImageResource(R.drawable.record_animate_02);
		} else if (voiceAmplitude >= 400 && voiceAmplitude < 800) {
			voiceAnimImage.setImageResource(R.drawable.record_animate_03);
		}else if (voiceAmplitude >= 800 && voiceAmplitude < 1600) {
			voiceAnimImage.setImageResource(R.drawable.record_animate_04);
		}else if (voiceAmplitude >= 1600 && voiceAmplitude < 3200) {
			voiceAnimImage.setImageResource(R.drawable.record_animate_05);
		} else if (voiceAmplitude >= 3200 && voiceAmplitude < 5000) {
			voiceAnimImage.setImageResource(R.drawable.record_animate_06);
		} else if (voiceAmplitude >= 5000 && voiceAmplitude < 7000) {
			voiceAnimImage.setImageResource(R.drawable.record_animate_07);
		}else if (voiceAmplitude >= 7000 && voiceAmplitude < 10000) {
			voiceAnimImage.setImageResource(R.drawable.record_animate_08);
		}else if (voiceAmplitude >= 10000 && voiceAmplitude < 14000) {
			voiceAnimImage.setImageResource(R.drawable.record_animate_09);
		}else if (voiceAmplitude >= 14000 && voiceAmplitude < 17000) {
			voiceAnimImage.setImageResource(R.drawable.record_animate_10);
		}else if (voiceAmplitude >= 17000 && voiceAmplitude < 20000) {
			voiceAnimImage.setImageResource(R.drawable.record_animate_11);
		}else if (voiceAmplitude >= 20000 && voiceAmplitude < 24000) {
			voiceAnimImage.setImageResource(R.drawable.record_animate_12);
		}else if (voiceAmplitude >= 24000 && voiceAmplitude < 28000) {
			voiceAnimImage.setImageResource(R.drawable.record_animate_13);
		}else if (voiceAmplitude >= 28000) {
			voiceAnimImage.setImageResource(R.drawable.record_animate_14);
		}
	}

	/**
	 * The listeners attached here handle the confirm and cancel choices.
	 */
	final void showLoginDialog() {
		new AlertDialog.Builder(this)
				.setTitle("温馨提示")
				.setMessage("您还未进行登录，不能进行评论，是否登录？")
				.setPositiveButton("确定", new LoginRedirectListener4(this))
				.setNegativeButton("取消", new NoOpDialogListener(this)).show();
	}

	/**
	 * Confirming hands over to WeiboDetailConfirmListener; cancelling only closes the prompt
	 * through its own listener.
	 */
	private void showDeleteDialog() {
		new AlertDialog.Builder(this).setTitle("温馨提示")
				.setMessage("是否删除该条文本？")
				.setPositiveButton("确定", new WeiboDetailConfirmListener(this))
				.setNegativeButton("取消", new CancelDialogListener6(this))
				.show();
	}
	
	@Override
	public void onDetailLoaded(Object entity){
		// Posts message 103, so the handler hides the keyboard and opens the share dialog on the
		// main thread.
		this.handler.sendEmptyMessage(103);
	}

	/**
	 * Holds the activity only through a weak reference and ignores messages once it is gone or
	 * finishing, so pending messages do not act on a closed screen.
	 */
	static class MessageHandler extends Handler {
		WeakReference<WeiboDetailActivity> activityRef;
		private final WeiboDetailActivity activity;
		
		public MessageHandler(WeiboDetailActivity activity){
			this.activityRef = new WeakReference<WeiboDetailActivity>(activity);
			this.activity = null;
		}

		@Override
		public void handleMessage(Message msg) {
			WeiboDetailActivity activity = activityRef.get();
			if (activity == null || activity.isFinishing())
				return;
			switch(msg.what){
			// 100001 and 100002 end a load-more request; the second also warns when the network is
			// down.
			case 100001:
				activity.commentListView.stopLoadMore();
				break;
			case 100002:
				activity.commentListView.stopLoadMore();
				if(!NetworkUtil.isNetworkAvailable(activity))
					ToastUtil.showToast(activity, R.string.net_no_cool);
				break;
			// 100003 and 100004 do the same for a pull-to-refresh request.
			case 100003:
				activity.commentListView.stopRefresh();
				break;
			case 100004:
				activity.commentListView.stopRefresh();
				if(!NetworkUtil.isNetworkAvailable(activity))
					ToastUtil.showToast(activity, R.string.net_no_cool);
				break;
			// Hides the keyboard only when the window already has a decor view, then shares the
			// post text as both title and body with a link built from yuid and weiboPid.
			case 103:
				if (activity.getWindow().peekDecorView() != null) {
					InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
					inputMethodManager.hideSoftInputFromWindow(activity.commentEditText.getWindowToken(), 0);
				}
				String txt = activity.weiboBean.getTxt();
				activity.shareDialog.show(
						txt,
						txt,
						"http://m.share.example/p/" + activity.yuid
								+ "/wenbendetail/id/" + activity.weiboPid
								+ "?sfrom=app", null, activity.weiboBean.getMd(),
						activity.weiboBean.getTid(),activity.weiboBean.getImgUrl());
				
				activity.commentListView.setClickable(false);
				break;
			}
		}
	}
	
	@Override
	public void onRefresh() {
		// Starts again from page 1 and flags the request as a refresh.
		pageNum = 1;
		loadCommentList(pageNum, pageSize, weiboPid, 31, true);

	}

	@Override
	public void onLoadMore() {
		// If the first page came back empty, page 1 is asked for again instead of moving on;
		// otherwise the page number rises first, so with pageNum 1 and 20 comments loaded the next
		// request is page 2.
		if(pageNum == 1 && commentList.size() == 0){
			loadCommentList(pageNum, pageSize, weiboPid, 31, false);
		}else{
			loadCommentList(++pageNum, pageSize, weiboPid, 31, false);
		}
	}
	
	final void deleteLocalWeibo(){
		// 删除本地的微博
		WeiboDaoImpl dao = new WeiboDaoImpl(this);
		// Removes the locally stored copy of this post by weiboPid and closes the database
		// straight afterwards.
		dao.delete(weiboPid);
		dao.closeDB();
	}
	
	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2)
	{
		// Passes every result to the inherited object and does not call super.
		tencent.onActivityResult(arg0, arg1, arg2);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open share panel or comment popup and enables list clicks again,
		// returning false; only when neither is showing does it send the result back and consume
		// the key.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			// 弹出分享框关闭分享框
			if (shareDialogLayout != null && shareDialogLayout.getVisibility() == View.VISIBLE) {
				shareDialog.dismiss();
				commentListView.setClickable(true);
			} else if(deleteResponseLayout!=null && deleteResponseLayout.getVisibility()==View.VISIBLE){
				deleteResponsePopup.dismiss();
				commentListView.setClickable(true);
			}else{
				finishWithResult();
				return true;
			}
		}
		return false;
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		// Resets the player after a clip ends so that it can be prepared again.
		mp.reset();
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Playback starts only in this callback, after the player reports it is prepared.
		mp.start();
	}

	@Override
	public void onCommentSelected(Object item) {
		
		// Hides the keyboard before the popup is shown, when a decor view exists.
		if(this.getWindow().peekDecorView() != null) {
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(commentEditText.getWindowToken(), 0);
		}
		
		selectedComment = (CommentBean) item;
		// When yuid matches the signed-in uid, delete is always offered; reply or cancel-reply is
		// then chosen by isOwnerView and by whether the comment is the user's own.
		if(yuid != null && yuid.equals(AppConfig.uid)){
			deleteResponsePopup.show();
			deleteResponsePopup.setDeleteVisibility(View.VISIBLE);
			if(isOwnerView){
				if(selectedComment.getU_id().equals(AppConfig.uid)){
					deleteResponsePopup.setCancelReplyVisibility(View.GONE);
				}else{
					deleteResponsePopup.setCancelReplyVisibility(View.VISIBLE);
				}
				deleteResponsePopup.setReplyVisibility(View.GONE);
			}else{
				if(selectedComment.getU_id().equals(AppConfig.uid)){
					deleteResponsePopup.setReplyVisibility(View.GONE);
				}else{
					deleteResponsePopup.setReplyVisibility(View.VISIBLE);
				}
				deleteResponsePopup.setCancelReplyVisibility(View.GONE);
			}
		}else{
			// For other posts, delete is offered only on the user's own comments, and those get no
			// reply options; on other users' comments isOwnerView chooses between reply and
			// cancel-reply.
			if(selectedComment.getU_id().equals(AppConfig.uid)){
				deleteResponsePopup.show();
				deleteResponsePopup.setDeleteVisibility(View.VISIBLE);
				deleteResponsePopup.setReplyVisibility(View.GONE);
				deleteResponsePopup.setCancelReplyVisibility(View.GONE);
			}else{
				deleteResponsePopup.show();
				deleteResponsePopup.setDeleteVisibility(View.GONE);
				if(isOwnerView){
					deleteResponsePopup.setReplyVisibility(View.GONE);
					deleteResponsePopup.setCancelReplyVisibility(View.VISIBLE);
				}else{
					deleteResponsePopup.setReplyVisibility(View.VISIBLE);
					deleteResponsePopup.setCancelReplyVisibility(View.GONE);
				}
			}
		} 
	}
}
