/*
 * Shows one topic and its paged comments, and lets the user post text or voice comments, reply,
 * delete comments, share, or delete the topic. initViews reads the topic bean and ids from the
 * launching bundle, builds the comment list and its header and footer, then calls fetchTopic.
 * Every network action first checks connectivity and shows a toast when offline; otherwise it
 * builds a new task object and executes it with string arguments. onRefreshNeeded posts what=103
 * to handler. Recording progress is held in static fields, which updateRecordDuration and
 * updateRecordAnimation read into the views that showRecordDialog binds.
 */
package com.lordaria.yiaclient.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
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
import com.lordaria.client.adapter.LiaobaListAdapter;
import com.lordaria.client.api.ActionService;
import com.lordaria.client.api.AudioDownloader;
import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.bean.LiaobaBean;
import com.lordaria.client.bean.MyTopicBean;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.dao.impl.LiaobaDaoImpl;
import com.lordaria.client.listener.CommentActionListener;
import com.lordaria.client.listener.CommentActionListener2;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.AudioRecorder;
import com.lordaria.client.util.LogUtil;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.views.CommentPopupMenu;
import com.lordaria.client.views.ShareDialog;
import com.lordaria.client.views.XListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyTopicDetailActivity extends BaseActivity implements
		MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
		CommentActionListener, CommentActionListener2,
		XListView.OnXListViewListener {
	/**
	 * The 100001 default is always replaced in initViews, where a bundle without SHOW_VIEW_TYPE
	 * gives 101; only 102 changes behaviour, by selecting list position 1.
	 */
	private int showViewType = 100001;
	/**
	 * One-based comment page; onRefresh resets it to 1 and onLoadMore advances it, and both send
	 * it to fetchComments with pageSize.
	 */
	int page = 1;
	int pageSize = 20;
	/**
	 * removeSelectedComment removes entries from this list by comment id.
	 */
	List<CommentBean> comments = new ArrayList<CommentBean>();
	/**
	 * Returned to the caller under the extra "isRefresh" with result code 13 on every back path.
	 */
	boolean isRefresh = false;
	/**
	 * Read once in initViews when the footer is attached; changing it later does not add or remove
	 * the footer.
	 */
	boolean showFooter = true;

	private String topicId;
	private String ownerId;
	private ImageView recordImage;
	private TextView recordText;
	private Thread recordThread;
	private TextView footerView;

	private RelativeLayout shareDialogLayout;
	private RelativeLayout deleteResponseLayout;

	String userId;
	LiaobaBean topicBean;
	UserInfoBean topicUser;
	boolean isOwner;
	LiaobaListAdapter commentAdapter;
	CommentPopupMenu deleteResponseView;
	InputMethodManager inputMethodManager;
	ActionService commentCache;
	private AudioDownloader localDao;

	/**
	 * Set by onCommentSelected; removeSelectedComment compares ids against it, so it must be set
	 * before a removal runs on a non-empty list.
	 */
	CommentBean selectedComment;

	CommentBean replyComment;

	// 分享
	ShareDialog shareDialog;
	// 录音状态
	static int recordState = 0;
	static float recordSeconds = 0.0f;
	static double recordAmplitude = 0.0;
	Dialog recordDialog;
	AudioRecorder fileHelper;

	@Override
	protected void onPause() {
		super.onPause();
		// Stops any comment audio the adapter is playing, so playback does not continue after the
		// screen leaves the foreground.
		commentAdapter.stopAudio();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			// Back hands isRefresh to the caller with result code 13, the same result onKeyDown
			// sends, then finishes through ActivityStack with the reverse transition.
			Intent i = new Intent();
			i.putExtra("isRefresh", isRefresh);
			this.setResult(13, i);
			ActivityStack.getInstance().finishActivity(this);
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			break;
		case R.id.rl_delete:// 删除话题
			showDeleteDialog();
		default:
			break;
		}

		// Runs after the switch so the base class still handles its own view ids.
		super.onClick(v);
	}

	@Override
	public void bindListeners() {
		this.commentList.setListViewListener(this);
		this.commentEditBox.addTextChangedListener(new CommentLengthWatcher(
				this));
		this.voiceButton
				.setOnClickListener(new VoiceInputToggleListener(this));
		this.downSayButton.setOnTouchListener(new VoiceRecordTouchListener2(this));
		this.shareButton.setOnClickListener(new ShareTopicClickListener(this));
		this.sendButton.setOnTouchListener(new SendTextTouchListener(this));
		ReplyPopupCallback callbacak = new ReplyPopupCallback(this);
		this.deleteResponseView.setCallback(callbacak);
	}

	@Override
	public void initViews() {
		// Expects a "BUNDLE" extra holding a MyTopicBean under "MYTOPICBEAN"; ownerId must also be
		// present, because equals is called on it below.
		Bundle b = getIntent().getBundleExtra("BUNDLE");
		MyTopicBean bean = (MyTopicBean) b
				.getSerializable("MYTOPICBEAN");
		this.topicBean = bean.getLiaoBean();

		this.topicUser = bean.getUserBean();

		this.showViewType = b.getInt("SHOW_VIEW_TYPE", 101);
		this.topicId = b.getString("pid");
		this.userId = b.getString("uid");
		this.ownerId = b.getString("yuid");

		this.commentCache = new ActionService(getApplicationContext());
		this.inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// 使用申明的布局文件
		this.setContentView(R.layout.activity_weibo_detial);
		this.localDao = new AudioDownloader(this.getApplicationContext());
		showTitle("话题");
		// The delete button is offered when the current user id equals ownerId or, failing that,
		// the topic author id; a null topicBean skips the second test.
		if (ownerId.equals(AppConfig.uid)) {
			setTitleBar("话题", true, new BaseActivity.ActionButton[] { BaseActivity.ActionButton.DELETE.setText("删除") });
		} else {
			if(topicBean !=null){
				if(topicBean.getU_id().equals(AppConfig.uid)){
					setTitleBar("话题", true, new BaseActivity.ActionButton[] { BaseActivity.ActionButton.DELETE.setText("删除") });
				}
			}
		}
		this.commentList = (XListView) findViewById(R.id.xlv);
		this.commentList.setDividerHeight(0);
		this.commentList.setCacheColorHint(0);
		// 默认不获得焦点
		this.commentList.setItemsCanFocus(false);
		this.commentList.setClickable(false);
		// 设置可以加载更多
		this.commentList.setLoadMoreEnabled(true);
		// 设置一个头部视图
		TextView topView = new TextView(this);
		topView.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
		topView.setVisibility(View.INVISIBLE);
		this.commentList.addHeaderView(topView);
		this.commentList.setRefreshTime(new Date().toLocaleString());

		// An invisible footer 20 pixels high that leaves a gap below the last comment.
		this.footerView = new TextView(this);
		footerView.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, 20));
		footerView.setVisibility(android.view.View.INVISIBLE);
		if (showFooter) {
			commentList.addFooterView(footerView);
		}
		if (showViewType == 102) {
			commentList.setSelection(1);
		}
		this.voiceButton = (Button) findViewById(R.id.include_comment_button_yuyin);
		// 设置初始状态
		this.voiceButton.setTag(Integer.valueOf(2));
		this.commentEditBox = (EditText) findViewById(R.id.include_comment_button_editbox);
		this.downSayButton = (Button) findViewById(R.id.include_comment_button_downsay);
		this.sendButton = (Button) findViewById(R.id.include_comment_button_send);
		this.shareButton = (Button) findViewById(R.id.include_comment_button_share);

		this.shareDialogLayout = (RelativeLayout) findViewById(R.id.my_share_dialog_relativelayout_share);
		this.shareDialog = new ShareDialog(this, this.getApplication(),
				this.shareDialogLayout, this, wxApi);
		this.deleteResponseLayout = (RelativeLayout) findViewById(R.id.include_delete_and_response_relativelayout);
		this.deleteResponseView = new CommentPopupMenu(this,
				this.deleteResponseLayout);

		this.commentAdapter = new LiaobaListAdapter(this, this.localDao);
		this.commentAdapter.setActionListeners(this, this);
		// ownerId, not userId, is passed as the first argument, which fetchTopic receives as its
		// userId parameter.
		this.fetchTopic(ownerId, topicId);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		LogUtil.debug("在线播放", "reset");
		// Resetting after playback returns the player to its idle state, so it has to be set up
		// and prepared again before the next play.
		mp.reset();
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		LogUtil.debug("在线播放", "start");
		// Playback begins only when preparation reports done, so start is not called on an
		// unprepared player.
		mp.start();
	}

	@Override
	public void onRefreshNeeded(Object task) {
		// Does no UI work here; it only signals the handler with what=103.
		handler.sendEmptyMessage(103);

	}

	/**
	 * Scans for the first comment whose id equals the selected one and removes only that entry;
	 * the break stops the loop before a shifted index is read, and no match leaves the list
	 * unchanged.
	 */
	final void removeSelectedComment() {
		if (this.comments != null) {
			for (int i = 0; i < this.comments.size(); i++) {
				CommentBean comment = this.comments.get(i);
				if (comment.getId().equals(this.selectedComment.getId())) {
					this.comments.remove(i);
					break;
				}
			}
		}

	}

	// 下拉刷新
	@Override
	public void onRefresh() {
		// Pull-down always goes back to page 1; the topic's bid is the id sent to the server and
		// 42 is the fixed type, so topicBean must be non-null.
		this.page = 1;
		
		commentList.setRefreshTime(new Date()
				.toLocaleString());
		this.fetchComments(this.page, this.pageSize, this.topicBean.getBid(),
				42);
	}

	// 上拉加载更多
	@Override
	public void onLoadMore() {
		LogUtil.debug("更多", "更多");
		// The page advances only when online; offline, fetchComments just shows a toast and the
		// page stays put, so page 3 stays 3 and the next online attempt asks for 4.
		if (NetworkUtil.isNetworkAvailable(this)) {
			this.page++;
		}
		this.fetchComments(this.page, this.pageSize, this.topicBean.getBid(),
				42);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (shareDialogLayout != null
					&& shareDialogLayout.getVisibility() == View.VISIBLE) {
				this.shareDialog.dismiss();
				commentList.setClickable(true);
			} else {
				if (deleteResponseLayout != null
						&& deleteResponseLayout.getVisibility() == View.VISIBLE) {
					deleteResponseView.dismiss();
					commentList.setClickable(true);
				} else {
					Intent i = new Intent();
					i.putExtra("isRefresh", isRefresh);
					this.setResult(13, i);
					ActivityStack.getInstance().finishActivity(this);
					overridePendingTransition(R.anim.tran_pre_in,
							R.anim.tran_pre_out);
					flag = true;
				}

			}

		}
		return flag;
	}

	/**
	 * 加载话题详情
	 * 
	 * @param userId
	 * @param topicId
	 */
	private void fetchTopic(String userId, String topicId) {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT)
					.show();
		} else {
			final LoadTopicDetailTask loadTopicDetailTask = new LoadTopicDetailTask(
					this);
			loadTopicDetailTask.execute(userId, topicId);
		}
	}

	/**
	 * Numbers travel as strings in the order page, size, pid, type; for example page 2 gives "2",
	 * "20", the bid, "42".
	 */
	void fetchComments(int page, int pagesize, String pid, int type) {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT)
					.show();
		} else {
			final LoadCommentsTask2 loadCommentsTask2 = new LoadCommentsTask2(
					this);
			loadCommentsTask2.execute("" + page, "" + pagesize, pid, "" + type);
		}
	}

	/**
	 * The temporary AMR file goes to the task constructor; everything else, with bid turned into a
	 * string, goes to execute in parameter order.
	 */
	void uploadVoice(String topicId, int bid, String filepath,
			File tmpAmrFile, String tmpAmrFileName, String duration,
			String contract, String contractname) {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT)
					.show();
		} else {
			final UploadVoiceTask uploadVoiceTask = new UploadVoiceTask(this,
					tmpAmrFile);
			uploadVoiceTask.execute(topicId, bid + "", filepath, tmpAmrFileName,
					duration, contract, contractname);
		}

	}

	/**
	 * Execute takes the arguments in a different order from the parameters: userId, bid, filepath,
	 * duration, topicId, value, contract, contractname; tmpAmrFileName goes to the task
	 * constructor instead.
	 */
	void sendComment(String userId, String topicId, int bid,
			String filepath, String tmpAmrFileName, String duration,
			String value, String contract, String contractname) {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT)
					.show();
		} else {
			final SendCommentTask sendCommentTask = new SendCommentTask(this,
					tmpAmrFileName);
			sendCommentTask.execute(userId, bid + "", filepath, duration,
					topicId, value, contract, contractname);
		}
	}

	/**
	 * 删除话题
	 * 
	 * @param topicId
	 */
	void deleteTopic(String topicId) {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT)
					.show();
		} else {
			final DeleteTopicTask deleteTopicTask = new DeleteTopicTask(this);
			deleteTopicTask.execute(topicId);
		}

	}

	/**
	 * 回复评论
	 * 
	 * @param uid
	 * @param cbsreplyid
	 * @param value
	 */
	void replyComment(String uid, int cbsreplyid, String value) {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT)
					.show();
		} else {
			final DeleteCommentTask3 deleteCommentTask3 = new DeleteCommentTask3(
					this);
			deleteCommentTask3.execute(uid, cbsreplyid + "", value);
		}

	}

	@Override
	public void onCommentSelected(Object comment) {
		this.selectedComment = (CommentBean) comment;
		LogUtil.debug("测试判断用户身份", "CommentBean.U_id=" + selectedComment.getU_id()
				+ ";GloableParams.uid=" + AppConfig.uid + ";yuid=" + ownerId);
		// 登陆用户是话主
		if (ownerId.equals(AppConfig.uid)) {
			// 初始化界面
			this.deleteResponseView.show();
			// 显示删除
			this.deleteResponseView.setDeleteVisibility(View.VISIBLE);
			if (isOwner) {
				this.deleteResponseView.setReplyVisibility(View.GONE);
				this.deleteResponseView.setCancelReplyVisibility(View.VISIBLE);
			} else {
				this.deleteResponseView.setReplyVisibility(View.VISIBLE);
				this.deleteResponseView.setCancelReplyVisibility(View.GONE);
			}
		} else {
			// 登陆用户不是话主
			// "我"是话题作者或评论作者
			if (topicBean.getU_id().equals(AppConfig.uid)
					|| selectedComment.getU_id().equals(AppConfig.uid)) {
				// 初始化界面
				this.deleteResponseView.show();
				// 显示删除界面
				this.deleteResponseView.setDeleteVisibility(View.VISIBLE);
				this.deleteResponseView.setReplyVisibility(View.GONE);
				this.deleteResponseView.setCancelReplyVisibility(View.GONE);
			} else {
				// 不是话主、也不是评论作者
				// 初始化界面
				this.deleteResponseView.show();
				// 不显示删除
				this.deleteResponseView.setDeleteVisibility(View.GONE);
				if (isOwner) {
					this.deleteResponseView.setReplyVisibility(View.GONE);
					this.deleteResponseView.setCancelReplyVisibility(View.VISIBLE);
				} else {
					this.deleteResponseView.setReplyVisibility(View.VISIBLE);
					this.deleteResponseView.setCancelReplyVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Removes the cached row for topicId from the local database, then closes it, since each call
	 * opens its own DAO.
	 */
	final void deleteLocalTopic() {
		LiaobaDaoImpl dao = new LiaobaDaoImpl(this);
		dao.delete(this.topicId);
		dao.closeDB();
	}

	/**
	 * "是" goes to LoginRedirectListener2 and "否" to CancelDialogListener2, both bound to this
	 * activity.
	 */
	final void showLoginPrompt() {
		new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage("您还未进行登录，不能进行评论，是否登录？")
				.setPositiveButton("是",
						new LoginRedirectListener2(
								MyTopicDetailActivity.this))
				.setNegativeButton("否",
						new CancelDialogListener2(
								MyTopicDetailActivity.this)).show();
	}

	/**
	 * The topic is deleted only through DeleteTopicConfirmListener on "确定"; "取消" goes to
	 * ConfirmDialogListener.
	 */
	private void showDeleteDialog() {
		new AlertDialog.Builder(this)
				.setTitle("温馨提示")
				.setMessage("是否删除该条话题？")
				.setPositiveButton("确定",
						new DeleteTopicConfirmListener(
								MyTopicDetailActivity.this))
				.setNegativeButton("取消",
						new ConfirmDialogListener(
								MyTopicDetailActivity.this)).show();
	}

	/**
	 * Each call starts a new thread running the single shared recordRunnable instance.
	 */
	void startRecordThread() {
		this.recordThread = new Thread(this.recordRunnable);
		this.recordThread.start();
	}

	void showRecordDialog() {
		this.recordDialog = new Dialog(this,
				R.style.RecordDialogStyle);
		// The title flag must be requested before setContentView, or Android throws; recordImage
		// and recordText are bound here, so both update methods need this dialog shown first.
		this.recordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.recordDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.recordDialog.setContentView(R.layout.record_dialog);
		this.recordImage = ((ImageView) this.recordDialog
				.findViewById(R.id.dialog_img));
		this.recordText = ((TextView) this.recordDialog
				.findViewById(R.id.dialog_txt));
		this.recordDialog.show();
	}

	final String getRecordFilePath() {
		// Joins recordDir and recordFileName by plain string concatenation and adds no separator
		// between them.
		return new File(AudioRecorder.recordDir + AudioRecorder.recordFileName).getAbsolutePath();
	}

	void updateRecordDuration() {
		// Rounds the float seconds up by splitting its decimal string: 3.2 gives "3" and "2", so 4
		// is shown; 3.0 gives "3" and "0", so 3.
		String[] timeArry = String.valueOf(recordSeconds).split("\\.");
		int second = Integer.parseInt(timeArry[1]) > 0 ? Integer
				.parseInt(timeArry[0]) + 1 : Integer.parseInt(timeArry[0]);
		this.recordText.setText(second + "\"");
	}

	void updateRecordAnimation() {
		// Each band starts at its lower bound: a value exactly equal to a boundary (200, 400, …,
		// 28000) shows the band it starts.
		if (recordAmplitude < 200.0D) {
			this.recordImage.setImageResource(R.drawable.record_animate_01);
		} else if ((recordAmplitude >= 200.0D) && (recordAmplitude < 400.0D)) {
			this.recordImage.setImageResource(R.drawable.record_animate_02);
		} else if ((recordAmplitude >= 400.0D) && (recordAmplitude < 800.0D)) {
			this.recordImage.setImageResource(R.drawable.record_animate_03);
		} else if ((recordAmplitude >= 800.0D) && (recordAmplitude < 1600.0D)) {
			this.recordImage.setImageResource(R.drawable.record_animate_04);
		} else if ((recordAmplitude >= 1600.0D) && (recordAmplitude < 3200.0D)) {
			this.recordImage.setImageResource(R.drawable.record_animate_05);
		} else if ((recordAmplitude >= 3200.0D) && (recordAmplitude < 5000.0D)) {
			this.recordImage.setImageResource(R.drawable.record_animate_06);
		} else if ((recordAmplitude >= 5000.0D) && (recordAmplitude < 7000.0D)) {
			this.recordImage.setImageResource(R.drawable.record_animate_07);
		} else if ((recordAmplitude >= 7000.0D) && (recordAmplitude < 10000.0D)) {
			this.recordImage.setImageResource(R.drawable.record_animate_08);
		} else if ((recordAmplitude >= 10000.0D)
				&& (recordAmplitude < 14000.0D)) {
			this.recordImage.setImageResource(R.drawable.record_animate_09);
		} else if ((recordAmplitude >= 14000.0D)
				&& (recordAmplitude < 17000.0D)) {
			this.recordImage.setImageResource(R.drawable.record_animate_10);
		} else if ((recordAmplitude >= 17000.0D)
				&& (recordAmplitude < 20000.0D)) {
			this.recordImage.setImageResource(R.drawable.record_animate_11);
		} else if ((recordAmplitude >= 20000.0D)
				&& (recordAmplitude < 24000.0D)) {
			this.recordImage.setImageResource(R.drawable.record_animate_12);
		} else if ((recordAmplitude >= 24000.0D)
				&& (recordAmplitude < 28000.0D)) {
			this.recordImage.setImageResource(R.drawable.record_animate_13);
		} else if (recordAmplitude >= 28000.0D) {
			this.recordImage.setImageResource(R.drawable.record_animate_14);
		}
	}

	/**
	 * One runnable shared by every thread that startRecordThread creates.
	 */
	private Runnable recordRunnable = new RecordTimerRunnable(this);

	Button voiceButton;
	Button downSayButton;
	Button shareButton;
	Button sendButton;

	XListView commentList;
	EditText commentEditBox;

	/**
	 * Created when the activity object is built; onRefreshNeeded sends message 103 to it.
	 */
	Handler handler = new TopicDetailHandler(this);

}
