/*
 * Plays one video and shows its description, counts and a paged comment grid, with controls to
 * like, comment or reply, report, delete and share. initViews reads vid, uploader name and owner
 * uid from the "video" bundle, decides ownership against AppConfig.uid, wires the views and starts
 * the detail and comments requests. bindListeners attaches the helper listener classes that handle
 * results and user actions. Requests sent through videoPresenter are tagged with the class name so
 * onDestroy can cancel them together. On back, the comment and support counts are returned with
 * result code 51 for the list screen to apply.
 */
package com.lordaria.yiaclient.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.yia.yiayule.R;
import com.lordaria.client.adapter.CommentAdapter;
import com.lordaria.client.api.ActionService;
import com.lordaria.client.api.ContentApi;
import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.bean.VideoDetailBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.net.RequestManager;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.client.views.ActorSettingPopup;
import com.lordaria.client.views.CommentPopupMenu;
import com.lordaria.client.views.ShareDialog;
import com.lordaria.client.views.videoview.MyVideoView;

import java.util.ArrayList;
import java.util.List;

public class NewVideoDetailActivity extends BaseActivity{
	//在List展示时回调并更新
	int supportCount, commentCount, playCount;
	String videoId;
	MyVideoView videoView;
	private RelativeLayout contentLayout;
	TextView descriptionView, supportCountView, browseCountView, commentCountView;
	PullToRefreshGridView commentGrid;
	CommentAdapter commentAdapter;
	EditText commentInput;
	ImageView supportButton;
	List<CommentBean> comments = new ArrayList<CommentBean>();
	private Button sendButton;
	VideoDetailBean videoDetail;
	int pageIndex = 1;
	int pageSize = 20;
	CommentPopupMenu deleteResponseBar;
	/**
	 * Chooses the action of the like icon: true calls unsupportVideo, false calls supportVideo.
	 */
	Boolean supported = false;
	InputMethodManager inputMethodManager;
	Boolean deleting = false;
	Boolean commentsLoaded = false;
	/**
	 * 个性化设置的popupWindow
	 */
	ActorSettingPopup actorSettingPopup;
	/**
	 * Fixed once in initViews and handed to ActorSettingPopup.
	 */
	private Boolean isOwner;
	private MyVideoView.PlaybackController playerControl;
	private RelativeLayout shareDialogLayout;
	ShareDialog shareDialog;
	@Override
	public void initViews() {
		setContentView(R.layout.activity_new_video_detail);
		showTitle("视频详情");
		detailPresenter = new ContentApi(this);
		commentPresenter = new ActionService(this);
		Bundle videoBundle = getIntent().getBundleExtra("video");
		videoId = videoBundle.getString("vid");
		uploaderName = videoBundle.getString("uname");
		ownerUid = videoBundle.getString("yuid");
		// ownerUid must be present in the bundle, or equals throws NullPointerException.
		if (ownerUid.equals(AppConfig.uid)) {
			isOwner = true;
		} else {
			isOwner = false;
		}
		TextView title_tv_share = (TextView) findViewById(R.id.title_tv_share);
		title_tv_share.setVisibility(View.VISIBLE);
		title_tv_share.setOnClickListener(this);
		descriptionView = (TextView) findViewById(R.id.textview_videodetail);
		browseCountView = (TextView) findViewById(R.id.textview_videoitem_browseNum);
		commentCountView = (TextView) findViewById(R.id.textview_videoitem_commentNum);
		supportCountView = (TextView) findViewById(R.id.textview_videoitem_assistNum);
		commentGrid = (PullToRefreshGridView) findViewById(R.id.listview_video_comment);
		contentLayout = (RelativeLayout) findViewById(R.id.relativelayout_video_content);
		commentInput = (EditText) findViewById(R.id.edittext_video_usercomment);
		sendButton = (Button) findViewById(R.id.button_video_usercomment_send);
		supportButton = (ImageView) findViewById(R.id.imageview_videoitem_assist);
		videoView = (MyVideoView) findViewById(R.id.videoview);
		videoView.setAutoPlay(true);
		commentAdapter = new CommentAdapter(this, comments);
		// Mode.BOTH enables pulling from both the top and the bottom of the comment grid.
		commentGrid.setMode(PullToRefreshBase.Mode.BOTH);
		commentGrid.setAdapter(commentAdapter);
		actorSettingPopup = new ActorSettingPopup(findViewById(R.id.framelayout_actor_setting), isOwner, this);
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		videoPresenter = new ContentApi(this);
		// Wraps the included delete-and-reply layout; its callback is set in bindListeners.
		deleteResponseBar = new CommentPopupMenu(this, (RelativeLayout) findViewById(R.id.include_delete_and_response_relativelayout));
		playerControl = videoView.getPlaybackController();
		// Both requests are issued together, and their responses may arrive in either order.
		loadVideoDetail();
		loadComments();
		//分享
		shareDialogLayout = (RelativeLayout) findViewById(R.id.my_share_dialog_relativelayout_share);
		shareDialog = new ShareDialog(this, this.getApplication(), shareDialogLayout, this, wxApi);
	}

	@Override
	public void bindListeners() {
		sendButton.setOnClickListener(this);
		supportButton.setOnClickListener(this);
		commentGrid.setOnRefreshListener(new NewVideoRefreshListener(this));
		commentGrid.setOnItemClickListener(new CommentItemClickListener3(this));
		commentInput.setOnTouchListener(new SoftInputTouchListener(this));
		videoView.setControlListener(new VideoPlayerCallback(this));
		CommentActionListener actionListener = new CommentActionListener(this);
		deleteResponseBar.setCallback(actionListener);
	}


	void postComment(String commentId, int operation, String replyType) {
		// Runs DeleteCommentTask4 with the comment id, the operation converted to a string and
		// replyType; with no network it only shows net_exception and sends nothing.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
		} else {
			new DeleteCommentTask4(this).execute(commentId, operation + "", replyType);
		}
	}

	/**
	 * replyTarget, when set, turns the next send into a reply of type "1" using its id and u_id;
	 * deleteTarget is the comment that removeComment looks for by id.
	 */
	CommentBean replyTarget, deleteTarget;

	/**
	 * Removes only the first comment whose id matches deleteTarget, then refreshes the adapter.
	 * deleteTarget must be set, and an unmatched id leaves the list unchanged.
	 */
	final void removeComment() {
		if (comments != null) {
			for (int i = 0; i < comments.size(); i++) {
				if (comments.get(i).getId().equals(deleteTarget.getId())) {
					comments.remove(i);
					commentAdapter.notifyDataSetChanged();
					break;
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.imageview_videoitem_assist:
				if (supported) {
					unsupportVideo();
				} else {
					supportVideo();
				}
				break;
			case R.id.edittext_video_usercomment:
				commentInput.setFocusable(true);
				commentInput.requestFocus();
				break;
			case R.id.button_video_usercomment_send:
				// Blank input shows a toast and sends nothing.
				if (!TextUtils.isEmpty(commentInput.getText().toString())) {
					if (replyTarget != null) {
						submitComment(replyTarget.getId(), replyTarget.getU_id(), "1");
					} else {
						submitComment(null, null, "0");
					}
					// Cleared only after submitComment has read the text, because submitComment
					// takes the content from the input field itself.
					commentInput.setText("");
					// The keyboard is hidden only when the input method is active and a focused
					// view with a window token exists.
					if (inputMethodManager.isActive() && getCurrentFocus() != null) {
						if (getCurrentFocus().getWindowToken() != null) {
							inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
						}
					}
				} else {
					ToastUtil.showToast(this, "评论内容不能为空");
				}
				break;
			case R.id.textview_popup_report:
				if (videoDetail == null) {
					break;
				}
				// The report bundle goes to ReportActivity under the "video" key, and the settings
				// popup is closed afterwards.
				Bundle bData = new Bundle();
				bData.putString("md", "5");
				bData.putString("pid", videoId);
				bData.putString("beInformants", uploaderName);
				// Reached only once videoDetail has been set by the detail request, as is the share
				// case.
				bData.putString("reportDescription", videoDetail.getVinfos());
				TimeFormatter.startActivityWithBundle(this, ReportActivity.class, bData, "video");
				actorSettingPopup.dismiss();
				break;
			case R.id.textview_popup_deldete:
				showDeleteConfirm();
				break;
			case R.id.title_tv_share:
				if (videoDetail == null) {
					break;
				}
				// The share link is built from the uploader's u_id and the video's vid; the
				// detail's image URL is passed along with them.
				shareDialog.show(videoDetail.getVinfos(), getResources().getString(R.string.yiren_share),
						"http://m.videoshare.example/p/"
								+ videoDetail.getU_id() + "/vshow/v/upv_id_" + videoDetail.getVid() + "?sfrom=app", null, "15", videoDetail.getVid(),videoDetail.getImgUrl());
				break;
			default:
				break;
		}
	}

	private void showDeleteConfirm() {
		// Asks the user to confirm deleting the video; DeleteConfirmListener2 handles the positive
		// choice and CancelDialogListener3 the negative one.
		new AlertDialog.Builder(this).setTitle("温馨提示").setMessage("是否删除该条视频？").setPositiveButton("确定", new DeleteConfirmListener2(this))
			.setNegativeButton("取消", new CancelDialogListener3(this)).show();
	}

	/**
	 * Passes the given id to DeleteVideoTask when the network is available; otherwise it only
	 * shows net_exception.
	 */
	final void deleteComment(String commentId) {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
		} else {
			new DeleteVideoTask(this).execute(commentId);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The player is driven only once videoView.prepared is set. Playback restarts in
		// onRestart, not onResume, so it resumes only when returning from a stopped state.
		if (videoView.prepared) {
			playerControl.pause();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (videoView.prepared) {
			playerControl.play();
		}
	}

	ActionService commentPresenter;
	ContentApi videoPresenter;

	private void supportVideo() {
		// The like and unlike methods only send the request; their listener classes handle the
		// response.
		videoPresenter.setGoods(videoId, getClass().getName(),
			new LikeResponseListener(this), new LikeErrorListener(this));
	}

	private void unsupportVideo() {
		videoPresenter.unsetGoods(videoId, getClass().getName(), new CancelLikeResponseListener(this), new CancelLikeErrorListener(this));
	}

	private void submitComment(String replyCommentId, String replyCommentUid, String replyType) {
		String content = commentInput.getText().toString();
		// For a top-level comment, replyCommentId and replyCommentUid are null and replyType is
		// "0".
		new PostCommentTask2(this, content).executeProxy(this, replyCommentId, replyCommentUid,
			replyType);
	}

	final void loadComments() {
		// Skipped when videoId is empty; pageIndex and pageSize select the page, starting with 20
		// comments from page 1.
		if (!TextUtils.isEmpty(videoId)) {
			videoPresenter.fetchComments(videoId, pageIndex, pageSize, getClass().getName(), new CommentsLoadListener(this), new CommentsErrorListener(this));
		}
	}

	ContentApi detailPresenter;

	private void loadVideoDetail() {

		if (!TextUtils.isEmpty(videoId)) {
			// Errors from the detail request go to CommentErrorIgnoreListener.
			videoPresenter.fetchVideo(videoId, getClass().getName(), new VideoDetailListener(this), new CommentErrorIgnoreListener(this));
		}
	}


	public String formatCount(int count) {
		// Counts above 9999 are shown in units of 万 using integer division: 25300 becomes "2万",
		// while 9999 stays "9999".
		return count > 9999 ? (count / 10000) + "万" : count + "";
	}

	String ownerUid;
	private String uploaderName;
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels every queued or running request tagged with this class name, which covers the
		// detail, comment and like requests sent through videoPresenter.
		RequestManager.getInstance(this).getRequestQueue().cancelAll(getClass().getName());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Comment and support are always returned, since both are ints defaulting to 0. No
			// "remove" extra is set, and the list screen increments the play count itself.
			Intent videoDetail = new Intent();
			videoDetail.putExtra("comment", commentCount);
			videoDetail.putExtra("support", supportCount);
			// The result must be set before finish so it reaches the calling activity, which
			// matches on result code 51.
			setResult(51, videoDetail);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
