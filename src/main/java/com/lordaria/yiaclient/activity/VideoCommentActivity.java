/*
 * Shows one video's detail screen: a player, the uploader's header, and a comment list with a
 * bottom bar for commenting, liking and sharing. initViews reads the "info" bundle from the
 * launching intent, fills the header and player, builds the API helpers and popups, and starts the
 * first comment load. bindListeners wires views that initViews assigns, so it must run after it.
 * Clicks are routed by view id through onClick, and tapping a comment goes to bindCommentActions,
 * which stores selectedComment for the later delete or reply steps. Network work is handed to task
 * and callback objects built with this activity, and leaving returns supportResult and
 * listPosition to the caller through finishWithResult.
 */
package com.lordaria.yiaclient.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.yia.yiayule.R;
import com.lordaria.client.api.ActionService;
import com.lordaria.client.api.CommentApi;
import com.lordaria.client.api.ContentApi;
import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.bean.VideoBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.listener.ItemActionListener;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.client.views.ActorSettingPopup;
import com.lordaria.client.views.CommentPopupMenu;
import com.lordaria.client.views.ShareDialog;
import com.lordaria.client.views.XListView;
import com.lordaria.client.views.videoview.MyVideoView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * [影视详情页，包括评论]
 */
public class VideoCommentActivity extends BaseActivity implements ItemActionListener, XListView.OnXListViewListener {

	/**
	 * Passed as the request tag on every like and unlike call made through supportApi.
	 */
	private final String logTag = this.getClass().getName();
	/**
	 * adapter
	 */
	CommentAdapter adapter;

	View bottomView;
	/**
	 * Read from video.getPid() in initViews; used as the key for liking, sharing, reporting and
	 * deleting.
	 */
	String videoPid;//视频的pid
	/**
	 * 视频上面的用户控制模块
	 */
	LinearLayout userControlLayout;
	/**
	 * 视频抽象的描述内容
	 */
	TextView abstractText;
	/**
	 * 评论编辑框
	 */
	EditText commentEditBox;
	/**
	 * 点赞图标
	 */
	ImageView zanButton;
	/**
	 * 分享按钮
	 */
	private Button shareButton;
	// / ---- popup menu ----
	/**
	 * 删除 回复 举报
	 */
	CommentPopupMenu deleteResponseBar;

	private ActorSettingPopup actorSettingPopup;
	// / ---- popup menu ----

	/**
	 * 此 video 是否支持过
	 */
	String supportState;

	/**
	 * 当前选择的 评论
	 */
	CommentBean selectedComment;

	/**
	 * 待发表的评论
	 */
	CommentBean pendingComment;

	/**
	 * listview
	 */
	XListView listView;

	VideoBean video;
	/**
	 * Compared with AppConfig.uid to decide owner rights; a missing "yuid" extra makes that equals
	 * call throw in initViews.
	 */
	String ownerUid; // 视频上传者的yuid
	private ImageView moreButton;
	private boolean isOwner;
	private String authorName;
	private String listPosition;

	ShareDialog shareDialog;
	InputMethodManager inputMethodManager;
	/**
	 * 页码索引号，从1开始，加载更多时加1
	 */
	int pageIndex = 1;
	/**
	 * 每次返回页size，默认20条
	 */
	private final int pageSize = 20;

	/**
	 * Boxed Boolean, so it can be null only if something assigns null to it; it starts as false.
	 */
	Boolean isLiked = false;
	/**
	 * 评论列表
	 * */
	List<CommentBean> comments = new ArrayList<CommentBean>();
	/**
	 * Package-visible state shared with the helper task and listener classes that receive this
	 * activity.
	 */
	private List<CommentBean> replyComments=new ArrayList<CommentBean>();
	boolean isAuthorView = false;

	private RelativeLayout shareDialogLayout;
	private MyVideoView.PlaybackController videoPlayerControl;

	// service

	/**
	 * 支持/取消支持 服务
	 * */
	CommentApi supportApi;
	/**
	 * 评论 服务
	 * */
	ContentApi commentApi;
	/**
	 * 视频 服务
	 * */
	ActionService videoApi;
	/**
	 * 视频VideoView
	 */
	private MyVideoView videoView;
	/**
	 * 回传的支持状态
	 * */
	String supportResult = "0";
	/**
	 * 用户视频头像
	 */
	private SimpleDraweeView avatarView;
	/**
	 * 用户视频头像旁边的名字
	 */
	private TextView nameText;
	/**
	 * 用户视频头像旁边的发表时间
	 */
	private TextView timeText;

	/**
	 * Every view lookup and API helper is created here, so no other method may touch those fields
	 * before this one runs.
	 */
	@Override
	public void initViews() {
		setContentView(R.layout.activity_video_comment);
		videoApi = new ActionService(this);
		supportApi = new CommentApi(this);
		commentApi = new ContentApi(this);
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// 接收传递的数据
		Bundle bundle = getIntent().getBundleExtra("info");
		// The bundle is dereferenced without a null check, so the launching intent must carry an
		// "info" bundle.
		ownerUid = bundle.getString("yuid");
		supportState = bundle.getString("support");
		listPosition = bundle.getString("position");
		video = (VideoBean) bundle.getSerializable("video");
		authorName = bundle.getString("name");
		showTitle(authorName);
		// isOwner is passed to ActorSettingPopup below, so it must be set before that popup is
		// built.
		if (ownerUid.equals(AppConfig.uid))
			isOwner = true;
		else
			isOwner = false;
		videoPid = video.getPid();
		findViewById(R.id.rl_weibo_detail).setVisibility(View.VISIBLE);
		/***************************** 详细的头部视频描述信息 **************************/
		// 找到控制容器
		userControlLayout = (LinearLayout) findViewById(R.id.linearlayout_video_usercontrol);
		// 视频的简介
		abstractText = (TextView) findViewById(R.id.textview_video_abstract);
		abstractText.setText(video.getVinfo());
		// title bar
		moreButton = (ImageView) findViewById(R.id.weibo_detail_title_more);
		nameText = (TextView) findViewById(R.id.weibo_item_textview_name);//用户视频头像旁边的名字
		nameText.setText(authorName);
		timeText = (TextView) findViewById(R.id.weibo_item_textview_time);//用户视频头像旁边的发表时间
		// "cctimes" is handed to TimeFormatter as a raw string; the comment rows instead parse
		// their own cctimes as epoch seconds.
		timeText.setText(TimeFormatter.formatTime(bundle
				.getString("cctimes")));
		avatarView = (SimpleDraweeView) findViewById(R.id.weibo_item_imageview_touxiang);
		avatarView.setImageURI(Uri.parse( bundle.getString("imgurl")));
		/***************************** 详细的头部视频描述信息 **************************/
		/*********************************** videoView ******************************************/
		videoView = (MyVideoView) findViewById(R.id.myVideoView_videocomment);
		videoView.setVideoUrl(video.getVurl());
		videoView.setVideoInfo(video.getVinfo());
		videoView.setCoverUrl(video.getCoverUrl());
		videoView.setAutoPlay(false);
		// Kept so that onPause and onRestart can drive playback without going back through the
		// view.
		videoPlayerControl = videoView.getPlaybackController();
		/***************************** 评论区域 ********************************/
		// 找到 bottom的include
		bottomView = findViewById(R.id.comment_bottom);
		commentEditBox = (EditText) findViewById(R.id.include_comment_button_editbox);
		zanButton = (ImageView) findViewById(R.id.include_comment_button_zan);//底部点赞按钮
		shareButton = (Button) findViewById(R.id.include_comment_button_share);//底部分享按钮
		deleteResponseBar = new CommentPopupMenu(this,
				(RelativeLayout) findViewById(R.id.include_delete_and_response_relativelayout));
		// actor menu，有"举报"和"删除"
		actorSettingPopup = new ActorSettingPopup(
				findViewById(R.id.framelayout_actor_setting), isOwner,this);
		// 评论区
		listView = (XListView) findViewById(R.id.xlv);
		// The adapter reads the comments list directly, so any change to that list needs
		// notifyDataSetChanged afterwards.
		adapter = new CommentAdapter();
		listView.setAdapter(adapter);
		// 分享
		shareDialogLayout = (RelativeLayout) findViewById(R.id.my_share_dialog_relativelayout_share);
		shareDialog = new ShareDialog(this, this.getApplication(),
				shareDialogLayout, this, wxApi);
		/***************************** 评论区域 ********************************/
		if (TextUtils.isEmpty(supportState)) {
			zanButton.setBackgroundResource(R.drawable.zan_default);//底部点赞按钮没被点击
		} else {
			zanButton.setBackgroundResource(R.drawable.zan_click);
		}
		// Runs last, after listView has its adapter, so loaded rows have somewhere to appear.
		refreshComments();
	}

	@Override
	public void bindListeners() {
		// 键盘
		commentEditBox
				.setOnEditorActionListener(new CommentEditorActionListener4(this));
		videoView.setVideoStateListener(new VideoFullscreenListener(this));
		// Back, like, share and more all share this activity as their listener, so onClick tells
		// them apart by view id.
		findViewById(R.id.rl_back).setOnClickListener(this);
		adapter.setItemListener(this);
		listView.setXListViewListener(this);
		zanButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		// 菜单管理(回复、删除)
		moreButton.setOnClickListener(this);
		CommentBarCallback responseListener = new CommentBarCallback(this);
		// The popup menu reports delete, reply and cancel-reply choices through this callback,
		// which acts on selectedComment.
		deleteResponseBar.setCallback(responseListener);
	}

	@Override
	// 继承了View.OnClickListener接口的处理选择事件
	public void onClick(View v) {
		// The report and delete ids are handled here too, which works only if the actor popup
		// dispatches its item clicks to this listener.
		switch (v.getId()) {
		case R.id.rl_back: {
			finishWithResult();
			break;
		}
		case R.id.include_comment_button_share: {
			// "15" is the content type code this screen sends for a video in the share, report and
			// like requests.
			String type = "15";
			String shareTitle = video.getVname();//视频标题名
			String shareContent = video.getVinfo();//视频描述
			// The share link is built from ownerUid and videoPid, so both must be set before a
			// share.
			String targetUrl = "http://m.1ayule.com/p/" + ownerUid + "/vshow/v/upv_id_"
					+ videoPid + "?sfrom=app";//视频分享链接
			String weiboTitle = null;
			String key = videoPid;
			String imageUrl=video.getCoverUrl();
			shareDialog.show(shareTitle, shareContent, targetUrl, null, type, key, imageUrl);
			break;
		}
		//视频简要介绍的底部"..."举报
		case R.id.textview_popup_report: {
			Bundle bundle = new Bundle();
			bundle.putString("md", "15");
			bundle.putString("pid", videoPid);
			bundle.putString("beInformants", authorName);
			bundle.putString("reportDescription", video.getVinfo());
			TimeFormatter.openActivity(this, ReportActivity.class, bundle, "video");
			actorSettingPopup.dismiss();
			break;
		}
		case R.id.textview_popup_deldete:
			showDeleteDialog();
			break;
		//底部的点赞按钮
		case R.id.include_comment_button_zan: {
			// The branch follows supportState, not isLiked, so whatever updates the icon after a
			// request also has to update supportState.
			if (TextUtils.isEmpty(supportState)) {
				String type = "15";
				supportVideo(type, videoPid);//"点赞"按钮被点击激活函数部分(由未点赞变为点赞)
			} else {//"取消点赞"按钮被点击激活函数部分(由点赞变为未点赞)
				String type = "15";
				cancelSupport(type, videoPid);
			}
			break;
		}
		//用户视频头像的"..."点击显示举报
		case R.id.weibo_detail_title_more: {
			actorSettingPopup.show();//Show方法
			break;
		}
		}

	}

	/**
	 * The positive button's listener carries out the deletion; the negative one only receives this
	 * activity.
	 */
	private void showDeleteDialog() {
		new AlertDialog.Builder(this)
				.setTitle("温馨提示")
				.setMessage("是否删除该条视频？")
				.setPositiveButton("确定",
						new DeleteConfirmListener3(this))
				.setNegativeButton("取消", new DeleteCancelListener(this)).show();
	}

	/**
	 * Unlike refreshComments, this path checks connectivity first and shows a short net_exception
	 * toast when offline.
	 */
	private void loadComments(String authorName) {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT)
					.show();
			return;
		}
		new LoadCommentsTask5(this).execute();

	}

	void sendComment(String type, String key, String replyUid) {
		// The text is read at call time, so it must be typed before the send action fires; an
		// empty box is sent as it is.
		String content = commentEditBox.getText().toString();
		PostCommentTask4 sendCommentTask = new PostCommentTask4(this, content);
		sendCommentTask.executeProxy(this,new String[]{type, key, replyUid});
	}

	private void requestComments(String videoPid, int pageIndex, String refid) {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT)
					.show();
			return;
		}
		LoadCommentsPageTask loadCommentsPageTask = new LoadCommentsPageTask(
				this);
		// The page number travels as a decimal string, for example pageIndex 3 becomes "3", next
		// to the pid and refid.
		loadCommentsPageTask.execute(videoPid, "" + pageIndex, refid);
	}

	/** Deletes the video vid; DeleteVideoCommentTask closes the screen on success. */
	void deleteVideo(String vid) {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
			return;
		}
		new DeleteVideoCommentTask(this).execute(vid);
	}

	/** Deletes comment commentId of the video pid (content type md); the list drops it on success. */
	void reportVideo(String pid, int md, String commentId) {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
			return;
		}
		// md is turned into a string, for example 15 becomes "15", before it goes to the task with
		// the pid and comment id.
		new DeleteCommentTask7(this).execute(pid, md + "", commentId);
	}

	/**
	 * Removes only the first entry whose id equals selectedComment's id, then refreshes the list;
	 * selectedComment must be non-null, and each list id checked must be non-null.
	 */
	final void removeComment() {
		if (comments != null) {
			for (int i = 0; i < comments.size(); i++) {
				if (comments.get(i).getId()
						.equals(selectedComment.getId())) {
					comments.remove(i);
					adapter.notifyDataSetChanged();
					break;
				}
			}
		}
	}

	/**
	 * Goes through executeProxy with no arguments and does no connectivity check of its own.
	 */
	final void refreshComments() {
		LoadCommentsTask5 refreshCommentsTask = new LoadCommentsTask5(this);
		refreshCommentsTask.executeProxy(this,new Void[] {});
	}

	/**
	 * 点击评论条目后，根据身份设置操作菜单的显示状态
	 */
	@Override
	public void bindCommentActions(Object comment_object) {
		getWindow().peekDecorView();
		// Stored here so that removeComment and the popup callback act on the comment the user
		// tapped last.
		selectedComment = (CommentBean) comment_object;
		if (ownerUid.equals(AppConfig.uid)) {
			deleteResponseBar.show();
			deleteResponseBar.setDeleteVisibility(View.VISIBLE);
			if (!isAuthorView) {
				if (selectedComment.getU_id().equals(AppConfig.uid)) {
					deleteResponseBar.setReplyVisibility( View.GONE);
					deleteResponseBar.setCancelReplyVisibility( View.GONE);
				} else {
					deleteResponseBar.setReplyVisibility( View.VISIBLE);
					deleteResponseBar.setCancelReplyVisibility( View.GONE);
				}
			} else {
				if (selectedComment.getU_id().equals(AppConfig.uid)) {
					deleteResponseBar.setCancelReplyVisibility( View.GONE);
				} else {
					deleteResponseBar.setCancelReplyVisibility(View.VISIBLE);
				}
				deleteResponseBar.setReplyVisibility( View.GONE);
			}

		} else {
			if (selectedComment.getU_id().equals(AppConfig.uid)) {
				deleteResponseBar.show();
				deleteResponseBar.setDeleteVisibility(View.VISIBLE);
				deleteResponseBar.setReplyVisibility(View.GONE);
				deleteResponseBar.setCancelReplyVisibility( View.GONE);
			} else {
				deleteResponseBar.show();
				deleteResponseBar.setDeleteVisibility(View.GONE);
				if (isAuthorView) {
					deleteResponseBar.setReplyVisibility(View.GONE);
					deleteResponseBar.setCancelReplyVisibility( View.VISIBLE);
				} else {
					deleteResponseBar.setReplyVisibility( View.VISIBLE);
					deleteResponseBar.setCancelReplyVisibility( View.GONE);
				}
			}
		}

	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh goes back to the first page before reloading.
		pageIndex = 1;
		refreshComments();
		// Called right after the load starts, so the list's refresh and load-more indicators stop
		// without waiting for the result.
		finishLoading(true);

	}

	@Override
	public void onLoadMore() {
		// Each load-more moves the page index up by one, starting from 1.
		pageIndex++;
		refreshComments();
		finishLoading(false);
	}

	/**
	 * Both indicators are stopped whichever gesture started the load; only a refresh stamps the
	 * displayed refresh time.
	 */
	private void finishLoading(boolean isRefresh) {
		listView.stopRefresh();
		listView.stopLoadMore();
		if (isRefresh) {
			listView.setRefreshTime(new Date().toLocaleString());
		}
	}

	// 支持
	private void supportVideo(String flag, String key) {
		// The success and error listeners receive this activity so they can update the like state
		// once the server answers.
		supportApi.addSupport(flag, key, new PraiseSuccessListener2(
				this), new PraiseErrorListener2(this),
				logTag);
	}

	// 取消支持
	private void cancelSupport(String flag, String key) {
		supportApi.cancelSupport(flag, key,
				new CancelSupportSuccessCallback(this),
				new CancelSupportErrorCallback(this), logTag);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled by finishing with a result, and the event still passes on to the
		// superclass afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishWithResult();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 返回时回传支持状态和列表位置，以用来在主页面更新状态
	 */
	private void finishWithResult() {
		Intent intent = new Intent();
		intent.putExtra("is_support", supportResult);
		intent.putExtra("position", listPosition);
		// Result code 51 carries is_support, from supportResult (initially "0"), and the list
		// position, so the caller can update the matching row.
		setResult(51, intent);
		// Sets the exit animation pair just before finish so the screen slides out as the previous
		// one returns.
		overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
		finish();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Play and pause run only once a video is prepared,
		// because the controller is not driven before that.
		if(videoView.prepared){
			this.videoPlayerControl.play();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if(videoView.prepared){
			this.videoPlayerControl.pause();
		}
	}

	/**
	 * getItem returns null, so row data reaches the click listeners through view tags instead: the
	 * avatar tag holds the commenter's uid and the name view tag holds the whole CommentBean.
	 */
	class CommentAdapter extends BaseAdapter {
		/**
		 * Explicit reference to the enclosing activity for the listener classes built from this
		 * adapter.
		 */
		final VideoCommentActivity activity = VideoCommentActivity.this;

		public void setItemListener(ItemActionListener listener) {
			this.listener = listener;
		}

		ItemActionListener listener;

		@Override
		public int getCount() {
			return comments.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			CommentViewHolder holder = null;
			// Recycled rows reuse their CommentViewHolder, and every field is rebound below so no
			// stale data from an earlier position stays.
			if (view == null) {
				holder = new CommentViewHolder();
				view = View.inflate(VideoCommentActivity.this,
						R.layout.weibo_detail_item_comment, null);
				holder.avatar = (SimpleDraweeView)view.findViewById(R.id.weibo_detail_item_comment_imageview_touxiang);
				holder.nameView = (TextView) view.findViewById(R.id.weibo_detail_item_comment_textview_name);
				holder.timeView = (TextView) view.findViewById(R.id.weibo_detail_item_comment_textview_time);
				holder.contentView = (TextView) view.findViewById(R.id.weibo_detail_item_comment_textview_text);
				view.setTag(holder);
			} else {
				holder = (CommentViewHolder) view.getTag();
			}
			CommentBean comment = comments.get(position);
			holder.avatar.setImageURI(Uri.parse(comment.getIconUrl()));
			holder.avatar.setTag(comment.getU_id());
			// 头像点击事件
			holder.avatar.setOnClickListener(new AvatarClickListener(
					this));
			holder.nameView.setTag(comment);
			// 点击整个item的事件
			view.setOnClickListener(new ItemClickListener(
					this));
			holder.nameView.setText(comment
					.getAsname());
			// 填充内容
			if ("0".equals(comment.getRepcid()) || "0".equals(comment.getRepuid())) {
				holder.contentView.setText(comment.getTxt());
			} else {
				holder.contentView.setText("回复  "
						+ comment.getRepasname() + " :  "
						+ comment.getTxt());
			}
			// cctimes is epoch seconds and is scaled to milliseconds, for example "1500000000"
			// becomes 1500000000000. A missing or non-numeric value throws NumberFormatException
			// while the row is being drawn.
			long time = Long.parseLong(comment.getCctimes()) * 1000;
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(time);
			String timeFormat = TimeFormatter.formatDate(c.getTime(), 8);
			holder.timeView.setText(timeFormat);
			return view;
		}
	}

	/**
	 * Caches one comment row's child views so that findViewById runs only when a row is first
	 * inflated.
	 */
	static class CommentViewHolder {
		SimpleDraweeView avatar;
		TextView nameView;
		TextView timeView;
		TextView contentView;
	}






}
