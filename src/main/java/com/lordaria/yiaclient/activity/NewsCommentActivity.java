/*
 * Shows the comments for one news item in a pull-to-refresh list and lets the user post a comment,
 * reply to another user's comment, or delete their own. initViews reads the news ID from the
 * launching intent, builds the list and an adapter over the shared comments list, and starts
 * loading; bindListeners then wires the list, the send button and the popup menu callback. Tapping
 * a row goes through the adapter's listener to onCommentSelected, which records selectedComment
 * and shows the popup with delete offered only for the user's own comments. The isReply flag, set
 * and cleared by the popup callback, decides whether the send button posts a plain comment or a
 * reply.
 */
package com.lordaria.yiaclient.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yia.yiayule.R;
import com.lordaria.client.api.ActionService;
import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.listener.CommentActionListener;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.client.views.CommentPopupMenu;
import com.lordaria.client.views.XListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 *         消息评论界面
 */
public class NewsCommentActivity extends BaseActivity implements CommentActionListener, XListView.OnXListViewListener {

	/**
	 * Invisible spacer row appended below the list at the end of initViews while showFooter is
	 * true.
	 */
	private TextView footerView;// 底部布局列表视图底部布局添加底部修饰
	private DisplayImageOptions imageOptions;// 图片加载显示参数
	Button sendButton;// 发送按钮
	EditText inputEditText;// 输入框
	XListView listView;// 下拉刷新列表评论列表
	ActionService commentManager;// 评论服务类
	CommentPopupMenu responsePopup;// 评论弹出菜单
	private RelativeLayout deleteResponseLayout;// 底部布局删除回复布局
	CommentAdapter adapter;// 评论列表适配器
	/**
	 * Explicit reply target; when it is null, a reply in onClick falls back to selectedComment.
	 */
	CommentBean replyComment;// 回复对象

	List<CommentBean> comments;// 评论列表
	/**
	 * Set by onCommentSelected from the tapped row; the reply fallback, the popup submit, the
	 * delete path and removeSelectedComment all read it, so they expect a row to have been tapped
	 * first.
	 */
	CommentBean selectedComment;// 点击评论项
	String newsId;// 新闻ID
	/**
	 * One-based page number; onRefresh resets it to 1 and onLoadMore increments it before each
	 * load.
	 */
	int pageIndex = 1;// 列表页码小
	int pageSize = 20;// 列表数据大小
	boolean showFooter = true;// 是否显示底部布局
	/**
	 * Set by onResponseSubmit and cleared by onCancelResponse in the popup callback; onClick reads
	 * it to choose reply or plain comment, and onCommentSelected reads it to offer reply or
	 * cancel-reply.
	 */
	boolean isReply;// 是否是回复
	String commentType = "6";// 消息类型
	RelativeLayout noCommentLayout;// 没有评论时的布局

	@Override
	public void initViews() {
		setContentView(R.layout.activity_music_comment);

		// 初始化图片加载器参数
		initImageOptions();
		// 设置主题显示
		showTitle("评论");

		// 获得消息ID
		newsId = getIntent().getStringExtra("newsId");

		// Views are looked up only after setContentView, since findViewById searches the layout it
		// installs.
		sendButton = (Button) findViewById(R.id.bt_centre_sendbutton);// 发送按钮
		inputEditText = (EditText) findViewById(R.id.et_sentre_sendtext);// 输入框
		listView = (XListView) findViewById(R.id.xlv_centre_sixin);// 评论列表
		noCommentLayout = (RelativeLayout) findViewById(R.id.rl_no_comment);// 无评论时布局
		deleteResponseLayout = (RelativeLayout) findViewById(R.id.include_delete_and_response_relativelayout);
		// The popup menu drives the delete and reply layout found just above; its callbacks are
		// attached later in bindListeners.
		responsePopup = new CommentPopupMenu(this, deleteResponseLayout);

		// Pull-down refresh is on and pull-up loading is off for this list.
		listView.setPullLoadEnable(false);// 设置加载时尾布局不能显示
		listView.setPullRefreshEnable(true);// 设置刷新时头布局
		listView.setDividerHeight(0);// 设置分隔线的高度为0
		listView.setCacheColorHint(0);// 设置缓存高度为0
		// comments starts empty before the adapter is built, because getCount reads its size, so
		// the list can render before any data arrives.
		comments = new ArrayList<CommentBean>();
		adapter = new CommentAdapter();// 初始化适配器
		listView.setAdapter(adapter);// 设置适配器
		adapter.setListener(NewsCommentActivity.this);

		// 设置头布局
		TextView headerView = new TextView(NewsCommentActivity.this);
		// INVISIBLE rather than GONE, so the header keeps its space at the top of the list without
		// drawing anything.
		headerView.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);// 设置头布局的背景图片
		headerView.setVisibility(View.INVISIBLE);// 设置头布局隐藏

		// 初始化底部布局
		footerView = new TextView(this);
		footerView.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
		footerView.setVisibility(View.INVISIBLE);
		listView.addHeaderView(headerView);

		commentManager = new ActionService(getApplicationContext());

		// 加载评论
		loadComments();
		// Shows the current time as the last refresh time on the list.
		listView.setRefreshTime(new Date().toLocaleString());

		// showFooter starts true, so the invisible footer is appended below the last comment.
		if (showFooter) {
			listView.addFooterView(footerView);
		}
	}

	/**
	 * 初始化加载图片显示参数
	 */
	private void initImageOptions() {
		// Avatars show the default portrait while loading, for an empty URL and on failure, are
		// cached on disk, decoded as RGB_565 (2 bytes per pixel instead of 4 for ARGB_8888) and
		// drawn with 5-pixel rounded corners.
		imageOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.lordaria_defualt_portrait)
				.showImageForEmptyUri(R.drawable.lordaria_defualt_portrait)
				.showImageOnFail(R.drawable.lordaria_defualt_portrait)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(5)).build();
	}

	/**
	 * 加载评论
	 */
	final void loadComments() {
		// Each call starts a new task bound to this activity; both refresh and load-more come
		// through here after setting pageIndex.
		new LoadCommentsTask3(NewsCommentActivity.this).executeProxy(NewsCommentActivity.this);
	}

	@Override
	public void onRefresh() {
		// A refresh always restarts from page 1.
		pageIndex = 1;// 设置当前页为第一页，默认页码从1开始
		loadComments();// 加载消息
		onLoadComplete(true);// 刷新完成
	}

	@Override
	public void onLoadMore() {
		pageIndex++;
		loadComments();// 加载消息
		onLoadComplete(false);// 加载完成
	}

	/**
	 * 下拉刷新完成
	 * 
	 * @param isRefresh
	 *            是否是刷新
	 */
	private void onLoadComplete(boolean isRefresh) {
		// Both stop calls are made whichever gesture started the load; only a refresh updates the
		// displayed refresh time.
		listView.stopRefresh();
		listView.stopLoadMore();
		if (isRefresh) {
			listView.setRefreshTime(new Date().toLocaleString());
		}
	}

	@Override
	public void bindListeners() {
		listView.setXListViewListener(this);
		sendButton.setOnClickListener(this);// 评论按钮
		responsePopup.setCallback(new CommentInputCallback());// 弹出评论输入框的回掉

		listView.setOnTouchListener(new HideKeyboardListener(this));
	}

	/**
	 * 发送删除
	 * 
	 * @param commentId
	 *            评论ID
	 * @param type
	 *            类型
	 * @param userId
	 *            用户ID
	 */
	void sendComment(String commentId, int type, String userId) {
		// Without a network the user gets a toast and no task starts; type goes to the task as a
		// string, so 7 becomes "7".
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
			return;
		}
		new DeleteCommentTask5(NewsCommentActivity.this).execute(commentId, type + "", userId);
	}

	/**
	 * 删除评论缓存数据
	 */
	final void removeSelectedComment() {
		// Compares each entry's ID with selectedComment's ID, so selectedComment must already be
		// set.
		if (comments == null) {
			return;
		}
		for (int i = 0; i < comments.size(); i++) {
			if (comments.get(i).getId().equals(selectedComment.getId())) {
				comments.remove(i);
				// Stops at the first match, so duplicate IDs leave later copies in the list.
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			// Back row: finish through the activity stack and play the backward transition.
			ActivityStack.getInstance().finishActivity(this);
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			break;
		case R.id.bt_centre_sendbutton:
			// Sending needs a logged-in user; otherwise a dialog offers to log in and nothing is
			// sent.
			if (!AppConfig.isLogin) {
				showLoginDialog();
				return;
			}
			// Rejects text that is empty, only whitespace, or empty after
			// TimeFormatter.filterText; for example "   " trims to "" and shows the prompt.
			if (inputEditText.getText().toString() == null || inputEditText.getText().toString().trim().equals("")
					|| TimeFormatter.filterText(inputEditText.getText().toString()).equals("")) {
				Toast.makeText(NewsCommentActivity.this, "请输入文字", Toast.LENGTH_SHORT).show();
				return;
			}

			// commentManager decides from the news ID, user ID and text whether this send is
			// allowed; a refusal shows the toast about repeating the same content within 10
			// minutes.
			if (commentManager.isSendAllowed(NewsCommentActivity.this, newsId, AppConfig.uid,
					inputEditText.getText().toString())) {

				// Replies pass the target comment's ID and its author's ID with flag "1"; a plain
				// comment passes two nulls and "0".
				if (isReply) {// 是否是回复操作
					if (replyComment != null) {// 回复者不为空
						submitComment(replyComment.getId(), replyComment.getU_id(), "1");
					} else {
						// Used when no explicit replyComment is set; it holds the last row the
						// user tapped.
						submitComment(selectedComment.getId(), selectedComment.getU_id(), "1");// 在评论列表单击评论项的时候赋值
					}
				} else {
					submitComment(null, null, "0");// 普通评论
				}
			} else {
				Toast.makeText(NewsCommentActivity.this, "相同内容请间隔10分钟再发送哦！",
						Toast.LENGTH_SHORT).show();// 相同内容10分钟内不能再次发表
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 显示登录对话框
	 */
	private void showLoginDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Confirm goes to LoginDialogListener and cancel to CancelDialogListener4, both bound to
		// this activity.
		builder.setTitle("温馨提示").setMessage("您还未登录，是否现在登录？").setPositiveButton("确定", new LoginDialogListener(this))
				.setNegativeButton("取消", new CancelDialogListener4(this)).show();
	}

	/**
	 * 提交评论
	 */
	private void submitComment(String repcid, String repuid, String isreply) {

		// 回复评论
		String text = inputEditText.getText().toString();

		// The input text is read at submit time and handed to the task along with the reply IDs
		// and the flag.
		new SendCommentTask2(NewsCommentActivity.this, text).executeProxy(NewsCommentActivity.this, repcid, repuid,
				isreply);// 点击发送
	}

	/**
	 * 监听系统按钮回掉
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// If the popup layout is showing, back only closes it and re-enables list clicks, and
			// false is returned so default handling still runs; otherwise the activity finishes
			// and the key is reported as consumed. Other keys return false.
			if (deleteResponseLayout != null && deleteResponseLayout.getVisibility() == View.VISIBLE) {
				responsePopup.dismiss();
				listView.setClickable(true);
			} else {
				ActivityStack.getInstance().finishActivity(this);
				overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
				consumed = true;
			}
		}
		return consumed;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCommentSelected(Object data) {
		// Hides the soft keyboard only once the window's decor view exists.
		if (getWindow().peekDecorView() != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
		}
		this.selectedComment = (CommentBean) data;
		// Own comments (author ID equals the logged-in uid) get only the delete option; other
		// comments get reply, or cancel-reply when a reply is already pending.
		if (selectedComment.getU_id().equals(AppConfig.uid)) {
			responsePopup.show();
			responsePopup.setDeleteVisibility(View.VISIBLE);
			responsePopup.setReplyVisibility(View.GONE);
			responsePopup.setCancelReplyVisibility(View.GONE);
		} else {

			responsePopup.show();
			responsePopup.setDeleteVisibility(View.GONE);
			if (isReply) {
				responsePopup.setReplyVisibility(View.GONE);
				responsePopup.setCancelReplyVisibility(View.VISIBLE);
			} else {
				responsePopup.setReplyVisibility(View.VISIBLE);
				responsePopup.setCancelReplyVisibility(View.GONE);
			}
		}
	}

	/**
	 * 评论输入框回掉处理
	 */
	private class CommentInputCallback implements CommentPopupMenu.InputCallback {
		@Override
		public void onSubmit(String text) {
			// Posts the current input against selectedComment's comment and author IDs with flag
			// "0".
			submitComment(selectedComment.getId(), selectedComment.getU_id(), 0 + "");
		}

		@Override
		public void onCancel() {

		}

		@Override
		public void onDeleteSubmit() {
			// The network check comes before the local removal, so an offline tap leaves the list
			// as it was; online, the row disappears at once and the delete request with type 7
			// follows.
			if (!NetworkUtil.isNetworkAvailable(NewsCommentActivity.this)) {
				Toast.makeText(NewsCommentActivity.this, R.string.net_exception, Toast.LENGTH_SHORT).show();
				return;
			}
			removeSelectedComment();// 删除评论
			adapter.notifyDataSetChanged();
			sendComment(selectedComment.getId(), 7, selectedComment.getU_id());// 发送删除评论
		}

		@Override
		public void onCancelDelete() {
		}

		@Override
		public void onRetweetSubmit() {
		}

		@Override
		public void onCancelRetweet() {
		}

		@Override
		public void onResponseSubmit() {
			// Only arms reply mode; the reply itself is sent when the send button is pressed.
			isReply = true;

		}

		@Override
		public void onCancelResponse() {
			isReply = false;
		}

		@Override
		public void onDeleteSelected() {
		}

		@Override
		public void onCancelDeleteSelected() {
		}

		@Override
		public void onResponseSelected() {
		}

		@Override
		public void onCancelResponseSelected() {
		}
	};

	/**
	 * 评论列表布局
	 */
	static class CommentViewHolder {
		ImageView icon;// 用户头像
		TextView nameText;// 用户名称
		TextView timeText;// 发表时间
		TextView contentText;// 评论内容
		View divider;// 分割线
	}

	@SuppressWarnings("deprecation")
	/**
	 * 评论适配器
	 */
	class CommentAdapter extends BaseAdapter {
		final NewsCommentActivity activity = NewsCommentActivity.this;

		/**
		 * Set in initViews to the activity; ReplyClickListener forwards tapped rows to it.
		 */
		CommentActionListener listener;

		public void setListener(CommentActionListener listener) {
			this.listener = listener;
		}

		@Override
		public int getCount() {
			// Reads the activity's comments list directly, so changes to it appear after
			// notifyDataSetChanged.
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
		public View getView(int position, View convertView, ViewGroup parent) {
			CommentViewHolder holder = null;
			// Rows are inflated once and then recycled; the holder stored as the view's tag avoids
			// repeated findViewById calls.
			if (convertView == null) {
				holder = new CommentViewHolder();
				convertView = View.inflate(NewsCommentActivity.this, R.layout.music_comment_listitem, null);
				holder.icon = (ImageView) convertView.findViewById(R.id.iv_centreitem_icon_left);
				holder.nameText = (TextView) convertView.findViewById(R.id.centre_listitem_name);
				holder.timeText = (TextView) convertView.findViewById(R.id.centre_listitem_time);
				holder.contentText = (TextView) convertView.findViewById(R.id.centre_listitem_text);
				holder.divider = convertView.findViewById(R.id.line);
				convertView.setTag(holder);
			} else {
				holder = (CommentViewHolder) convertView.getTag();
			}

			final CommentBean comm = comments.get(position);

			ImageLoader.getInstance().displayImage(comm.getIconUrl(), holder.icon, imageOptions);
			// The author ID is stored on the avatar so AuthorClickListener can read it back
			// without knowing the position.
			holder.icon.setTag(comm.getU_id());
			holder.icon.setOnClickListener(new AuthorClickListener());

			// 设置回复单击监听
			holder.nameText.setTag(comm);
			// The row click finds its comment through the tag on the name view, set just above, so
			// a recycled row always points at the comment it now shows.
			convertView.setOnClickListener(new ReplyClickListener());

			// 设置评论用户名
			holder.nameText.setText(comm.getAsname());

			// 判断是否有回复的评论
			if ("0".equals(comm.getRepcid()) || "0".equals(comm.getRepuid())) {
				// A repcid or repuid of "0" marks a plain comment; otherwise the text is prefixed
				// with 回复 and the name of the user replied to.
				holder.contentText.setText(comm.getTxt());
			} else {
				holder.contentText.setText("回复  " + comm.getRepasname() + "" + " :  " + comm.getTxt());
			}

			// cctimes holds seconds; multiplying by 1000 gives milliseconds, so "120" becomes
			// 120000. A value that is not numeric throws NumberFormatException.
			long time = Long.parseLong(comm.getCctimes()) * 1000;

			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(time);
			Date date = cal.getTime();
			String dateStr = TimeFormatter.formatTime(date, 8);
			holder.timeText.setText(dateStr);

			return convertView;
		}

		/**
		 * 回复单击监听
		 */
		private class ReplyClickListener implements View.OnClickListener {

			@Override
			public void onClick(View v) {
				// Looks up the name view inside the tapped row to recover the comment tagged on
				// it.
				TextView textView = (TextView) v.findViewById(R.id.centre_listitem_name);
				CommentBean commentBean = (CommentBean) textView.getTag();
				listener.onCommentSelected(commentBean);// 回复评论dialog
			}
		}

		/**
		 * 点击头像跳转显示用户个人主页
		 */
		private class AuthorClickListener implements View.OnClickListener {

			@Override
			public void onClick(View v) {
				ImageView iamge = (ImageView) v;
				String userId = (String) iamge.getTag();
				Intent intent = new Intent(NewsCommentActivity.this, CheckUserInfoActivity.class);
				intent.putExtra("uid", userId);
				// This activity is pushed onto the activity stack before the profile screen
				// starts, with the tagged author ID passed as the uid extra.
				ActivityStack.getInstance().addActivity(NewsCommentActivity.this);
				startActivity(intent);
				overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
			}
		}

	}

}
