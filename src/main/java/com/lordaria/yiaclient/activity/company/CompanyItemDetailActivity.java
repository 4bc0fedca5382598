/*
 * Shows one company item as a header row followed by its comments, and lets the user post text or
 * voice comments, reply to or delete a comment, and share. Comments are fetched a page at a time
 * by CommentLoadTask with pageIndex, pageSize, the item's tid and md 61. CommentSendTask posts or
 * deletes and, after success, reloads page 1. messageHandler's codes stop the list's refresh and
 * load-more indicators and drive the recording clock. The reply state held in isReplying and
 * replyTarget decides which entries the comment menu offers and is cleared after each successful
 * post.
 */
package com.lordaria.yiaclient.activity.company;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yia.yiayule.R;
import com.lordaria.client.api.CommentApi;
import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.bean.CompanyItemBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.listener.CommentActionListener;
import com.lordaria.client.util.AudioRecorder;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.views.CommentPopupMenu;
import com.lordaria.client.views.ShareDialog;
import com.lordaria.client.views.XListView;
import com.lordaria.yiaclient.activity.BaseActivity;
import com.lordaria.yiaclient.activity.LoginActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * One item a company published (extra "item", CompanyItemBean) with its comments (md 61, pid =
 * the item's tid): text and voice comments, replies and deletes through the comment menu, share.
 * Requests go through CommentApi (Comment/get, Comment/newone, Comment/delo).
 */
public class CompanyItemDetailActivity extends BaseActivity implements XListView.OnXListViewListener,
		CommentActionListener {
	/**
	 * Sent as md with every load, post and delete request on this screen.
	 */
	static final int MD = 61;

	/**
	 * Read from the "item" extra in initViews; it is used unchecked, so the screen needs that
	 * extra to be present.
	 */
	CompanyItemBean companyInfo;
	/** pid of the comments (the item's tid) and the user they are addressed to (the company) */
	String commentSource, commentTargetId;
	CommentApi commentRepository;
	List<CommentBean> comments = new ArrayList<CommentBean>();
	/**
	 * pageIndex is 1-based; onLoadMore raises it before loading and onRefresh sets it back to 1.
	 */
	int pageIndex = 1, pageSize = 10, listType = 0;
	boolean firstLoad = true, hasMore, isReplying;
	CommentBean selectedComment, replyTarget;

	View loadingView, replyBar, defaultBar;
	Button replyTag, recordButton, sendButton, shareButton;
	XListView commentList;
	EditText commentInput;
	CommentPopupMenu replyPanel;
	ShareDialog shareHelper;
	RelativeLayout shareLayout, replyLayout;
	ItemCommentAdapter commentAdapter;

	AudioRecorder audioRecorder;
	int recordState = AudioRecorder.STATE_IDLE;
	long recordStartTime;
	float recordTime;
	Dialog recordingDialog;
	TextView recordingText;
	MediaPlayer player;
	String playingUrl;

	final Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// These codes only stop the list's indicators; the rows themselves are not touched
			// here.
			case 100001: // a later page arrived
				commentList.stopLoadMore();
				break;
			case 100003: // the first page arrived
				commentList.stopRefresh();
				break;
			case 100004: // loading failed
				commentList.stopRefresh();
				commentList.stopLoadMore();
				break;
			case 100005: // recording clock, every 200 ms while recording
				// The tick re-posts itself only while recording, so the loop ends on its own once
				// recordState changes.
				if (recordState == AudioRecorder.STATE_RECORDING) {
					// Elapsed seconds rounded up for display, e.g. 1300 ms gives 1.3, shown as 2".
					recordTime = (System.currentTimeMillis() - recordStartTime) / 1000f;
					recordingText.setText((int) Math.ceil(recordTime) + "\"");
					sendEmptyMessageDelayed(100005, 200);
				}
				break;
			}
		}
	};

	@Override
	public void initViews() {
		setContentView(R.layout.activity_company_item_detail);
		companyInfo = (CompanyItemBean) getIntent().getSerializableExtra("item");
		showTitle(companyInfo.getAsname());
		commentSource = companyInfo.getTid();
		commentTargetId = companyInfo.getU_id();
		commentRepository = new CommentApi(getApplicationContext());
		loadingView = findViewById(R.id.company_item_detail_loading);
		commentList = (XListView) findViewById(R.id.company_item_detail_list);
		// Load-more starts switched off, so the first load is a refresh only.
		commentList.setPullLoadEnable(false);
		replyTag = (Button) findViewById(R.id.include_comment_button_yuyin);
		// Starts in voice mode, matching the tag meanings in onClick.
		replyTag.setTag(2);
		commentInput = (EditText) findViewById(R.id.include_comment_button_editbox);
		recordButton = (Button) findViewById(R.id.include_comment_button_downsay);
		replyBar = findViewById(R.id.company_item_detail_reply_bar);
		sendButton = (Button) findViewById(R.id.company_item_detail_send);
		defaultBar = findViewById(R.id.company_item_detail_default_bar);
		shareButton = (Button) findViewById(R.id.include_comment_button_share);
		replyLayout = (RelativeLayout) findViewById(R.id.include_delete_and_response_relativelayout);
		replyPanel = new CommentPopupMenu(this, replyLayout);
		shareLayout = (RelativeLayout) findViewById(R.id.my_share_dialog_relativelayout_share);
		shareHelper = new ShareDialog(this, getApplication(), shareLayout, this, wxApi);
		commentAdapter = new ItemCommentAdapter();
		commentAdapter.bindCompany(companyInfo);
		// The adapter keeps a reference to comments itself, so rows filled into comments show up
		// once the adapter is notified.
		commentAdapter.bindComments(comments, listType, pageIndex, pageSize);
		commentList.setAdapter(commentAdapter);
		player = new MediaPlayer();
		// Prepared asynchronously by playVoice; onPrepared starts playback and onCompletion clears
		// playingUrl so the next tap on that comment plays it again.
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mp.start();
			}
		});
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				playingUrl = null;
			}
		});
		loadComments(true);
	}

	@Override
	public void bindListeners() {
		commentList.setOnXListViewListener(this);
		commentList.setOnTouchListener(new HideKeyboardTouchListener(this));
		recordButton.setOnTouchListener(new RecordTouchListener(this));
		sendButton.setOnTouchListener(new SendCommentTouchListener(this));
		shareButton.setOnClickListener(new ShareClickListener(this));
		replyPanel.setCallback(new ReplyPanelListener(this));
		replyTag.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// A tap in voice mode switches to typing, and a tap in typing mode switches back to voice.
		if (view == replyTag) {
			// tag 1 = typing, 2 = holding to talk
			if (Integer.valueOf(2).equals(replyTag.getTag())) {
				showTextInput();
			} else {
				showVoiceInput();
			}
		}
		// Still passed on so the base activity handles its own views.
		super.onClick(view);
	}

	void showTextInput() {
		replyTag.setTag(1);
		replyTag.setBackgroundResource(R.drawable.lordaria_comment_yuyin);
		commentInput.setVisibility(View.VISIBLE);
		replyBar.setVisibility(View.VISIBLE);
		recordButton.setVisibility(View.GONE);
		defaultBar.setVisibility(View.GONE);
		// Focus goes to the text box so typing can begin at once.
		commentInput.requestFocus();
	}

	void showVoiceInput() {
		replyTag.setTag(2);
		replyTag.setBackgroundResource(R.drawable.lordaria_comment_jianpan);
		commentInput.setVisibility(View.GONE);
		replyBar.setVisibility(View.GONE);
		recordButton.setVisibility(View.VISIBLE);
		defaultBar.setVisibility(View.VISIBLE);
	}

	void loadComments(boolean refresh) {
		// Offline: no request is made, and the list indicators are stopped through code 100004.
		if (!NetworkUtil.isConnected(this)) {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
			// Undoes the increment made in onLoadMore so the next attempt asks for the same page
			// again.
			if (!refresh)
				pageIndex--;
			messageHandler.sendEmptyMessage(100004);
			return;
		}
		// Arguments are strings in the order page, page size, pid, md.
		new CommentLoadTask(this, refresh).execute(pageIndex + "", pageSize + "", commentSource, MD + "");
	}

	@Override
	public void onRefresh() {
		pageIndex = 1;
		loadComments(true);
	}

	@Override
	public void onLoadMore() {
		pageIndex++;
		loadComments(false);
	}

	void requireLogin() {
		Toast.makeText(this, "您还未进行登录，不能进行评论", Toast.LENGTH_SHORT).show();
		startActivity(new Intent(this, LoginActivity.class));
	}

	/** A text comment, or a reply to comment repcid of user repuid when isreply is "1". */
	void sendTextComment(String pid, int md, String txt, String mcpath, String repcid, String repuid, String isreply) {
		// Kind 0; the text goes to commentTargetId, the company's user id.
		new CommentSendTask(0, pid, md + "", txt, null, null, repcid, repuid, isreply).execute();
	}

	/** A voice comment (the recorded file, seconds long), or a voice reply. */
	void uploadVoiceComment(String pid, int md, String txt, File file, String seconds, String repcid, String repuid,
			String isreply) {
		// Kind 1; the recorded file and its length in seconds travel with the request.
		new CommentSendTask(1, pid, md + "", txt, file, seconds, repcid, repuid, isreply).execute();
	}

	/** Deletes comment cid of post pid (the comment menu's delete). */
	void resendComment(String pid, int md, String cid) {
		// Closes the menu first; kind 2 carries cid in the repcid slot, which doInBackground reads
		// as the comment to delete.
		replyPanel.dismiss();
		new CommentSendTask(2, pid, md + "", null, null, null, cid, null, null).execute();
	}

	class CommentSendTask extends AsyncTask<Void, Void, Boolean> {
		final int kind;
		final String pid, md, txt, seconds, repcid, repuid, isreply;
		final File file;

		CommentSendTask(int kind, String pid, String md, String txt, File file, String seconds, String repcid,
				String repuid, String isreply) {
			this.kind = kind;
			this.pid = pid;
			this.md = md;
			this.txt = txt;
			this.file = file;
			this.seconds = seconds;
			this.repcid = repcid;
			this.repuid = repuid;
			this.isreply = isreply;
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			Context context = getApplicationContext();
			// kind chooses the call: 0 posts text, 1 posts voice, anything else deletes.
			if (kind == 0)
				return commentRepository.postComment(pid, commentTargetId, md, txt, null, null, context, repcid, repuid, isreply);
			if (kind == 1)
				return commentRepository.postVoiceComment(pid, md, txt, file, seconds, context, repcid, repuid, isreply);
			return commentRepository.deleteComment(repcid, pid, md, context);
		}

		@Override
		protected void onPostExecute(Boolean ok) {
			// After a post the reply state and input box are reset, while a delete leaves them
			// alone; both reload from page 1 so the change shows up.
			if (ok) {
				Toast.makeText(CompanyItemDetailActivity.this, kind == 2 ? "删除成功" : "评论成功", Toast.LENGTH_SHORT).show();
				if (kind != 2) {
					isReplying = false;
					replyTarget = null;
					commentInput.setText("");
					commentInput.setHint("请输入内容");
				}
				pageIndex = 1;
				loadComments(true);
			} else if (commentRepository.errorCode != 4) {
				// Error codes other than 4 are handled by the base activity with the API's last
				// error fields.
				handleServerError(CompanyItemDetailActivity.this, commentRepository.errorCode, commentRepository.code,
						commentRepository.errorMessage, commentRepository.errorDetail);
			} else {
				// Code 4 shows the server's message, or a generic failure text when that message
				// is empty.
				Toast.makeText(CompanyItemDetailActivity.this,
						TextUtils.isEmpty(commentRepository.errorMessage) ? "操作失败" : commentRepository.errorMessage,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/** Before recording: stops a playing comment and shows the seconds dialog. */
	void prepareRecording() {
		// Stops any playing comment so its sound doesn't overlap the recording.
		if (player.isPlaying())
			player.stop();
		playingUrl = null;
		// A new dialog and label are built for each recording; recordingText is what the clock
		// updates.
		recordingDialog = new Dialog(this);
		recordingText = new TextView(this);
		recordingText.setTextSize(24);
		recordingText.setPadding(60, 40, 60, 40);
		recordingText.setText("0\"");
		recordingDialog.setContentView(recordingText);
		recordingDialog.show();
	}

	void onRecordingStarted() {
		recordStartTime = System.currentTimeMillis();
		recordTime = 0;
		// The first tick comes 200 ms after the start, and each tick schedules the next.
		messageHandler.sendEmptyMessageDelayed(100005, 200);
	}

	String getRecordPath() {
		// Needs audioRecorder to be set before it is called.
		return audioRecorder.getFile().getAbsolutePath();
	}

	/** A comment row was tapped: the menu offers what applies to it and to the user. */
	@Override
	public void onCommentSelected(Object comment) {
		// Example: a signed-in user who owns the item taps someone else's comment while not
		// replying and is offered delete and reply, but not cancel-reply.
		selectedComment = (CommentBean) comment;
		// Both checks are false when no one is signed in, so a visitor never gets delete.
		boolean mine = AppConfig.uid != null && AppConfig.uid.equals(selectedComment.getU_id());
		boolean owner = AppConfig.uid != null && AppConfig.uid.equals(companyInfo.getU_id());
		replyPanel.show();
		replyPanel.setDeleteVisibility(mine || owner ? View.VISIBLE : View.GONE);
		replyPanel.setReplyVisibility(mine || isReplying ? View.GONE : View.VISIBLE);
		replyPanel.setCancelReplyVisibility(isReplying ? View.VISIBLE : View.GONE);
	}

	/** Plays a voice comment; a second tap on the playing one stops it. */
	void playVoice(CommentBean comment) {
		// A comment's mcpath is resolved against the fixed voice host.
		String url = "http://voice-a.example/" + comment.getMcpath();
		// Compared before the stop below clears playingUrl; a match means the tap was on the
		// comment that is playing, and that tap only stops it.
		boolean same = url.equals(playingUrl);
		if (player.isPlaying())
			player.stop();
		// reset returns the player to its idle state, which setDataSource needs whether or not it
		// was playing.
		player.reset();
		playingUrl = null;
		if (same)
			return;
		try {
			player.setDataSource(url);
			player.prepareAsync();
			// Set only once preparation has been started, so after a failed setDataSource nothing
			// counts as playing.
			playingUrl = url;
		} catch (IOException e) {
			Toast.makeText(this, "播放失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back closes the share panel first, then the comment menu, and only then falls
			// through to the default.
			if (shareLayout.getVisibility() == View.VISIBLE) {
				shareHelper.dismiss();
				commentList.setClickable(true);
				return true;
			}
			if (replyLayout.getVisibility() == View.VISIBLE) {
				replyPanel.dismiss();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Drops pending clock ticks and list messages so none run against this activity after it
		// is destroyed.
		messageHandler.removeCallbacksAndMessages(null);
		player.release();
		super.onDestroy();
	}

	/** Row 0 is the item (picture, text); then one row a comment (name, text or voice length). */
	class ItemCommentAdapter extends BaseAdapter {
		/**
		 * Row 0 is this item; comment i is at position i + 1.
		 */
		CompanyItemBean item;
		List<CommentBean> list = new ArrayList<CommentBean>();

		void bindCompany(CompanyItemBean item) {
			this.item = item;
		}

		void bindComments(List<CommentBean> list, int listType, int pageIndex, int pageSize) {
			// Keeps the caller's list itself, not a copy; the other arguments are not stored.
			this.list = list;
		}

		@Override
		public int getCount() {
			// The header row means the count is never below 1, even with no comments.
			return 1 + list.size();
		}

		@Override
		public Object getItem(int position) {
			return position == 0 ? item : list.get(position - 1);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			// Two row shapes: type 0 has an ImageView as child 0, type 1 a name TextView, so a
			// recycled view always has the shape its position expects.
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			return position == 0 ? 0 : 1;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Child 1 is the main text in both shapes, which lets the shared code below read it
			// without checking the type.
			LinearLayout row = (LinearLayout) convertView;
			if (row == null) {
				row = new LinearLayout(CompanyItemDetailActivity.this);
				row.setOrientation(LinearLayout.VERTICAL);
				row.setPadding(20, 16, 20, 16);
				if (position == 0) {
					ImageView image = new ImageView(CompanyItemDetailActivity.this);
					image.setScaleType(ImageView.ScaleType.CENTER_CROP);
					row.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400));
				} else {
					TextView name = new TextView(CompanyItemDetailActivity.this);
					name.setTextColor(0xFF666666);
					row.addView(name);
				}
				row.addView(new TextView(CompanyItemDetailActivity.this));
			}
			TextView text = (TextView) row.getChildAt(1);
			text.setTextColor(0xFF333333);
			if (position == 0) {
				imageLoader.displayImage(item.getImgUrl(), (ImageView) row.getChildAt(0));
				text.setText(item.getTxt());
				// The header row gets no click listener, so tapping it opens no comment menu.
				row.setOnClickListener(null);
				return row;
			}
			final CommentBean comment = list.get(position - 1);
			// A reply reads "author 回复 addressee".
			String name = comment.getAsname();
			if (!TextUtils.isEmpty(comment.getRepasname()))
				name += " 回复 " + comment.getRepasname();
			((TextView) row.getChildAt(0)).setText(name);
			// A voice comment shows a play mark and its length in seconds; tapping the text plays
			// it, and a second tap stops it.
			if (!TextUtils.isEmpty(comment.getMcpath())) {
				text.setText("\u25B6 " + comment.getMctimes() + "\"");
				text.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						playVoice(comment);
					}
				});
			} else {
				text.setText(comment.getTxt());
				// Cleared because a recycled row may still hold a voice comment's play listener.
				text.setOnClickListener(null);
			}
			// Tapping anywhere else on the row opens the comment menu for this comment.
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onCommentSelected(comment);
				}
			});
			return row;
		}
	}
}
