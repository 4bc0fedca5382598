/*
 * Shows one music post with its comment list, a streaming player for the track, and like, share,
 * report, delete and reply actions. initViews reads the post's details from the "info" bundle and
 * the serialized Music extra, wires up the views and starts the first comment load. bindListeners
 * then routes clicks to onClick and list gestures to onRefresh and onLoadMore. The player is
 * created on the first control tap, a one-second timer runs ProgressTimerTask, and PlaybackHandler
 * writes the player's position into the time label. The comments list backs CommentAdapter, and
 * leaving by the back button or back key returns the like state and list position to the caller.
 */
package com.lordaria.yiaclient.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.yia.yiayule.R;
import com.lordaria.client.api.ActionApi;
import com.lordaria.client.api.ActionService;
import com.lordaria.client.api.CommentApi;
import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.bean.Music;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.listener.CommentActionListener;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.client.views.ActorSettingPopup;
import com.lordaria.client.views.CommentPopupMenu;
import com.lordaria.client.views.ShareDialog;
import com.lordaria.client.views.XListView;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;

/** 音乐评论页面 */

public class MusicCommentActivity extends BaseActivity implements CommentActionListener, XListView.OnXListViewListener
{
	private Music music;
	/**
	 * Page of comments to request, starting at 1; onRefresh resets it and onLoadMore increments it
	 * before each load.
	 */
	int page = 1;
	int pageSize = 20;
	/**
	 * Comment type code kept for comment requests; the like and unlike calls in onClick pass the
	 * same "5" as a literal.
	 */
	String commentType = "5";
	boolean hasMore = true;
	boolean isPrepared = false;
	// Set by MusicPreparedListener once the player has finished preparing.
	boolean playerReady = false;
	InputMethodManager inputMethodManager;
	XListView commentList;
	private RelativeLayout deleteReplyLayout;
	CommentAdapter commentAdapter;
	private Timer progressTimer;
	MediaPlayer mediaPlayer;
	SeekBar progressBar;
	View controlView;
	TextView timeText;
	PlaybackHandler progressHandler = new PlaybackHandler(this);
	CommentApi commentApi;
	private ActorSettingPopup popupMenu;
	private RelativeLayout zanLayout;
	private String musicType;
    private String imageExt;
    private ImageView commentImage;
	private boolean isOwner;
    private ShareDialog shareDialog;
    List<CommentBean> comments;
	ActionApi actionApi;
	ActionService dataFetcher;
	/**
	 * When true, onCommentSelected offers cancel-reply instead of reply on other users' comments.
	 */
	boolean isReplyView;

	CommentBean lastComment;
	EditText commentInput;
	/**
	 * Empty or null means the current user has not liked this music; it picks the like icon in
	 * initViews and whether the like button adds or cancels support.
	 */
	String supportState;
	ImageView zanButton;
	/**
	 * Sent back to the caller as "is_support" by finishWithResult.
	 */
	String supportResult = "0";
	/**
	 * Comment last tapped in the list, set by onCommentSelected; removeSelectedComment matches
	 * entries against its id.
	 */
	CommentBean selectedComment;
	RelativeLayout emptyLayout;

	private String position;
	String userId;
	String musicId;
	private String userImage;
	private Button voiceButton;
	private Button downSayButton;
	private Button shareButton;
	private ImageView moreButton;
	TextView zanCountText;
	private View bottomBar;
	CommentPopupMenu commentPopup;
	int zanCount;

	@Override
	public void initViews()
	{
		setContentView(R.layout.activity_music_comment);
		// The caller must supply the "info" bundle with "yuid" set, since userId.equals is called
		// on it below.
		Bundle bundle = getIntent().getBundleExtra("info");
		commentApi = new CommentApi(MyApplication.getAppContext());
		musicId = bundle.getString("mcid");
		userId = bundle.getString("yuid");
		musicType = bundle.getString("mtype");
		userImage = bundle.getString("uimg");
		imageExt = bundle.getString("ext");
		// Owner means the post's author id equals the logged-in uid in AppConfig;
		// ActorSettingPopup is built with this flag.
		if (userId.equals(AppConfig.uid)) {
			isOwner = true;
		} else {
			isOwner = false;
		}
		zanCount = bundle.getInt("zans");
		int commentCount = bundle.getInt("cmnums"); 
		this.supportState = bundle.getString("support");
		position = bundle.getString("position");
		// The Music extra is read outside the bundle and must be present, because its singer, name
		// and path feed the labels, sharing, reporting and playback.
		music = (Music) getIntent().getSerializableExtra("music");
		String userName = bundle.getString("uname");
		showTitle(userName);
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		commentInput = (EditText) findViewById(R.id.include_comment_button_editbox);
		commentList = (XListView) findViewById(R.id.xlv_centre_sixin);
		emptyLayout = (RelativeLayout) findViewById(R.id.rl_no_comment);
		deleteReplyLayout = (RelativeLayout) this.findViewById(R.id.include_delete_and_response_relativelayout);
		commentPopup = new CommentPopupMenu(this, deleteReplyLayout);
		// Pull-to-refresh is on and load-more is off, so onLoadMore fires only if the list is
		// later switched to allow it.
		commentList.setLoadMoreEnabled(false);
		commentList.setRefreshEnabled(true);
		commentList.setDividerHeight(0);
		commentList.setCacheColorHint(0);
		commentList.setCacheColorHint(0);
		comments = new ArrayList<CommentBean>();
		commentAdapter = new CommentAdapter();
		commentList.setAdapter(commentAdapter);
		commentAdapter.setItemListener(this);
		// An invisible TextView becomes the list footer while hasMore is true, which it is at
		// first setup.
		TextView bottom = new TextView(this);
		bottom.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
		bottom.setVisibility(View.INVISIBLE);
		dataFetcher = new ActionService(getApplicationContext());
		actionApi = new ActionApi(this);
		commentList.setRefreshTime(new Date().toLocaleString());
		if (hasMore)
		{
			commentList.addFooterView(bottom);
		}
		
		findViewById(R.id.rl_weibo_detail).setVisibility(View.VISIBLE);
		moreButton = (ImageView) findViewById(R.id.weibo_detail_title_more);
		popupMenu = new ActorSettingPopup(findViewById(R.id.framelayout_actor_setting), isOwner, this);
		TextView commentCountText = (TextView) findViewById(R.id.weibo_detail_title_pingluncount);
		zanCountText = (TextView) findViewById(R.id.weibo_detail_title_zancount);
		commentCountText.setText(commentCount + "");
		zanCountText.setText(zanCount + "");
		commentImage = (ImageView) findViewById(R.id.weibo_detail_title_pinglun_image);
		zanButton = (ImageView) findViewById(R.id.include_comment_button_zan);
		zanLayout = (RelativeLayout) findViewById(R.id.rl_zan);
		// Empty supportState shows the default like image; any non-empty value shows the clicked
		// image.
		if (TextUtils.isEmpty(supportState)) {
			zanButton.setBackgroundResource(R.drawable.zan_default);
		} else {
			zanButton.setBackgroundResource(R.drawable.zan_click);
		}
		TextView musicNameText = (TextView) findViewById(R.id.tv_music_name);
		TextView musicActorText = (TextView) findViewById(R.id.tv_music_actor);
		SimpleDraweeView userIcon = (SimpleDraweeView) findViewById(R.id.iv_user_icon);
		progressBar = (SeekBar) findViewById(R.id.music_progress);
		controlView = findViewById(R.id.music_controll);
		timeText = (TextView) findViewById(R.id.tv_music_time);

		musicActorText.setText(music.getSinger());
		musicNameText.setText(music.getMcname());
		// The avatar address is the image host followed directly by the "uimg" name and the "ext"
		// suffix, with no separator.
		userIcon.setImageURI(Uri.parse("http://img.site.example/" + bundle.getString("uimg") + bundle.getString("ext")));
		bottomBar = findViewById(R.id.comment_bottom);
		voiceButton = (Button) findViewById(R.id.include_comment_button_yuyin);
		// Tag 1 marks the voice button as in its text-input state, matching the visible edit box
		// and the hidden downSayButton.
		voiceButton.setTag(1);
		downSayButton = (Button) findViewById(R.id.include_comment_button_downsay);
		shareButton = (Button) findViewById(R.id.include_comment_button_share);
		shareDialog = new ShareDialog(this, getApplication(), (RelativeLayout) findViewById(R.id.my_share_dialog_relativelayout_share), this, wxApi);

		//添加默认显示语音状态
		voiceButton.setBackgroundResource(R.drawable.lordaria_comment_yuyin);
		voiceButton.setTag(1);
		commentInput.setVisibility(View.VISIBLE);
		downSayButton.setVisibility(View.GONE);

		// Page 1 loads at the end of setup, once the adapter is attached to the list.
		loadComments();
	}
	

	/**
	 * prepareAsync returns before the player is ready; the prepared listener receives it later.
	 * After an IOException the player is released and mediaPlayer is null again, so the next
	 * control tap creates a new player.
	 */
	private void startPlayback()
	{
		// Cleared so a control tap cannot call start until MusicPreparedListener reports the
		// player ready.
		playerReady = false;
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnPreparedListener(new MusicPreparedListener(this));
		mediaPlayer.setOnCompletionListener(new MusicCompletionListener(this));
		// The stream address is the audio host followed by the music's mcpath.
		String path = "http://audio.site.example/" + music.getMcpath();
		try
		{
			mediaPlayer.setDataSource(path);
			mediaPlayer.prepareAsync();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			mediaPlayer.release();
			mediaPlayer = null;
			return;
		}
		// Posted on the default bus before preparation finishes.
		EventBus.getDefault().post("VOICE_PLAY");
		controlView.setBackgroundResource(R.drawable.music_play);
		// The timer runs ProgressTimerTask at once and then every 1000 ms.
		progressTimer = new Timer();
		ProgressTimerTask timerTask = new ProgressTimerTask(this);
		progressTimer.schedule(timerTask, 0, 1000);
	}

	@Override
	protected void onDestroy()
	{
		// A non-null player always comes with a timer, because startPlayback creates the timer
		// whenever it keeps the player; the timer is cancelled before the player is released.
		if (mediaPlayer != null)
		{
			if (mediaPlayer.isPlaying())
			{
				mediaPlayer.stop();
			}
			progressTimer.cancel();
			mediaPlayer.release();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause()
	{
		// Pauses but keeps the player, so the next control tap resumes it through start.
		if (mediaPlayer != null && mediaPlayer.isPlaying())
		{
			mediaPlayer.pause();
		}
		super.onPause();
	}

	/**
	 * Each call builds a fresh LoadCommentsTask; onRefresh and onLoadMore set page before calling
	 * it.
	 */
	final void loadComments()
	{
		LoadCommentsTask loadTask = new LoadCommentsTask(this);
		loadTask.executeProxy(this);
	}

	@Override
	public void onRefresh()
	{
		// Example: after pages 1 to 3 were loaded, a pull sets page back to 1, loads it, and
		// onLoadFinished(true) stamps the new refresh time.
		page = 1;
		loadComments();
		onLoadFinished(true);
	}

	@Override
	public void onLoadMore()
	{
		// Example: the first load-more after setup requests page 2 and the next one page 3.
		page++;
		loadComments();
		onLoadFinished(false);
	}

	/**
	 * Ends both list indicators; only a refresh updates the shown refresh time.
	 */
	private void onLoadFinished(boolean isRefresh)
	{
		commentList.stopRefresh();
		commentList.stopLoadMore();
		if (isRefresh)
		{
			commentList.setRefreshTime(new Date().toLocaleString());
		}
	}

	/**
	 * Returns the like state and the list position under result code 50, then closes with the back
	 * transition.
	 */
	private void finishWithResult()
	{
		Intent intent = new Intent();
		intent.putExtra("is_support", supportResult);
		intent.putExtra("position", position);
		setResult(50, intent);
		finish();
		overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
	}

	@Override
	public void bindListeners()
	{
		findViewById(R.id.rl_back).setOnClickListener(this);
		shareButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		zanButton.setOnClickListener(this);
		commentInput.setOnEditorActionListener(new CommentEditorActionListener(this));
		commentList.setListener(this);
		zanLayout.setOnClickListener(this);
		commentImage.setOnClickListener(this);
		controlView.setOnClickListener(this);
		progressBar.setOnSeekBarChangeListener(new SeekBarListener(this));

		//悬浮框的操作监听
		ReplyActionListener replyActionListener = new ReplyActionListener(this);
		commentPopup.setCallback(replyActionListener);
		commentList.setOnTouchListener(new TouchHideKeyboardListener(this));
	}

	/**
	 * Runs handleMessage on its Looper thread and shows the player's position formatted by
	 * TimeFormatter, or "00:00" when the formatter returns null.
	 */
	static class PlaybackHandler extends Handler
	{
		WeakReference<MusicCommentActivity> activityRef;
		private final MusicCommentActivity activity;

		public PlaybackHandler(MusicCommentActivity activity)
		{
			activityRef = new WeakReference<MusicCommentActivity>(activity);
			// The activity is read from the weak reference once and kept in a strong field, which
			// handleMessage uses directly.
			this.activity = activityRef.get();
		}


		@Override
		public void handleMessage(Message msg)
		{
			// Does nothing while no player exists, including after a failed prepare reset it to
			// null.
			if (activity.mediaPlayer != null)
			{
				String time = TimeFormatter.formatDuration(activity.mediaPlayer.getCurrentPosition());
				if(time != null){
					activity.timeText.setText(time);
				}else{
					activity.timeText.setText("00:00");
				}
			}
			
		}
	};

	

	/**
	 * Without a network it only shows a toast; otherwise CommentActionTask gets the type, the
	 * action type as a string and the comment id, in that order.
	 */
	void runNetworkTask(String commentType, int actionType, String commentId)
	{
		if (!NetworkUtil.isNetworkAvailable(this))
		{
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
		}
		else
		{
			CommentActionTask task = new CommentActionTask(this);
			task.execute(new String[] { commentType, "" + actionType, commentId });
		}
	}

	/**
	 * Removes only the first entry whose id equals selectedComment's id, so a duplicate id leaves
	 * one copy; the adapter is not notified here.
	 */
	final void removeSelectedComment()
	{
		if (comments != null)
		{
			for (int i = 0; i < comments.size(); i++)
			{
				if (comments.get(i).getId().equals(selectedComment.getId()))
				{
					comments.remove(i);
					break;
				}
			}
		}
	}
	
	
	//点赞
	private void zanComment(String commentType ,String id){
		// The request carries the tag "MusicCommentActivity"; ZanSuccessListener or
		// ZanErrorListener gets the outcome.
		commentApi.addSupport(commentType, id, new ZanSuccessListener(this),new ZanErrorListener(this), "MusicCommentActivity");
	}
	
	//取消点赞
	private void cancelZan(String commentType ,String id){
		commentApi.cancelSupport(commentType, id, new UnzanSuccessListener(this), new UnzanErrorListener(this), "MusicCommentActivity");
	}
	
	
	//显示输入框并弹出软键盘
	private void showVoiceInput() {
		voiceButton.setBackgroundResource(R.drawable.lordaria_comment_yuyin);
		voiceButton.setTag(1);
		commentInput.setVisibility(View.VISIBLE);
		downSayButton.setVisibility(View.GONE);
		// Focus is requested before the keyboard toggle so the keyboard opens on the edit box.
		commentInput.setFocusable(true);
		commentInput.requestFocus();
		inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
	

	@Override
	public void onClick(View v)
	{
		Bundle bundle;
		switch (v.getId())
		{
		case R.id.rl_back:
			// finishWithResult already applies this transition, so it is set a second time here.
			finishWithResult();
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			break;
		case R.id.include_comment_button_share:
			// Shares the singer, the song name, a page link built from userId and musicId, the
			// music type, the music id and the poster's avatar address.
			shareDialog.show(music.getSinger(),music.getMcname(),"http://m.site.example/p/" + userId + "/songdetail/song_id/" +
					 musicId +"?sfrom=app",null,
					"" + musicType,musicId,"http://img.site.example/" +userImage+imageExt);		
			break;
		// The first tap creates and prepares the player. Later taps toggle pause and start and
		// swap the control icon; start waits until the player is prepared.
		case R.id.music_controll:
			if (mediaPlayer != null)
			{
				if (mediaPlayer.isPlaying())
				{
					mediaPlayer.pause();
					controlView.setBackgroundResource(R.drawable.music_pause);
				}
				else if (playerReady)
				{
					mediaPlayer.start();
					controlView.setBackgroundResource(R.drawable.music_play);
				}
			}
			else
			{
				startPlayback();
			}
			break;
		case R.id.textview_popup_report:
			// The report screen receives "md" as "5", the music id as pid, the singer as the
			// reported party and the song name as the description.
			bundle = new Bundle();
			bundle.putString("md", "5");
			bundle.putString("pid", musicId);
			bundle.putString("beInformants", music.getSinger());
			bundle.putString("reportDescription", music.getMcname());
			TimeFormatter.openActivity(this, ReportActivity.class, bundle, "video");

			popupMenu.dismiss();
			break;
		case R.id.textview_popup_deldete:
			showDeleteDialog();
			break; 

		case R.id.include_comment_button_zan:
			// Same test as the icon in initViews: empty supportState adds a like for type "5",
			// anything else cancels it.
			if(TextUtils.isEmpty(supportState)){
				zanComment("5", musicId);
			}else{
				cancelZan("5", musicId);
			}
			break;
		case R.id.weibo_detail_title_more:
			popupMenu.show();
			break;			
		case R.id.weibo_detail_title_pinglun_image:
			showVoiceInput();
			break;
		}
	}
	
	void sendComment(String commentType, String resourceId, String replyId) {
	    // The text is read when the task is built and sent with the type, resource id and reply id
	    // to PostCommentTask.
	    String commentText = commentInput.getText().toString();
	    PostCommentTask task = new PostCommentTask(this, commentText);
        task.executeProxy(this, commentType, resourceId, replyId);
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean result = false;
		switch (keyCode)
		{
		case KeyEvent.KEYCODE_BACK:
			// Back first closes the delete and reply popup if it is showing and returns false;
			// only when no popup is shown does it return the result and finish.
			if (deleteReplyLayout != null && deleteReplyLayout.getVisibility() == View.VISIBLE)
			{
				commentPopup.dismiss();
				commentList.setClickable(true);
			}
			else
			{
				finishWithResult();
				overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
				result = true;
			}
			break;

		default:
			break;
		}
		return result;
	}


	@Override
	public void onCommentSelected(Object resource)
	{
		// Hides the keyboard only when the window's decor view already exists.
		if (getWindow().peekDecorView() != null)
		{
			inputMethodManager.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
		}
		selectedComment = (CommentBean) resource;
		// The post owner may delete any comment, while other users may delete only their own;
		// reply or cancel-reply, chosen by isReplyView, appears only on other users' comments.
		// Example: a visitor tapping someone else's comment in the normal view sees reply but no
		// delete.
		if (userId.equals(AppConfig.uid))
		{
			commentPopup.show();
			commentPopup.setDeleteVisibility(View.VISIBLE);
			if (isReplyView)
			{
				if (selectedComment.getU_id().equals(AppConfig.uid))
				{
					commentPopup.setCancelReplyVisibility(View.GONE);
				}
				else
				{
					commentPopup.setCancelReplyVisibility(View.VISIBLE);
				}
				commentPopup.setReplyVisibility(View.GONE);
			}
			else
			{
				if (selectedComment.getU_id().equals(AppConfig.uid))
				{
					commentPopup.setReplyVisibility(View.GONE);
				}
				else
				{
					commentPopup.setReplyVisibility(View.VISIBLE);
				}
				commentPopup.setCancelReplyVisibility(View.GONE);
			}
		}
		else
		{
			if (selectedComment.getU_id().equals(AppConfig.uid))
			{
				commentPopup.show();
				commentPopup.setDeleteVisibility(View.VISIBLE);
				commentPopup.setReplyVisibility(View.GONE);
				commentPopup.setCancelReplyVisibility(View.GONE);
			}
			else
			{
				commentPopup.show();
				commentPopup.setDeleteVisibility(View.GONE);
				if (isReplyView)
				{
					commentPopup.setReplyVisibility(View.GONE);
					commentPopup.setCancelReplyVisibility(View.VISIBLE);
				}
				else
				{
					commentPopup.setReplyVisibility(View.VISIBLE);
					commentPopup.setCancelReplyVisibility(View.GONE);
				}
			}
		}

	}

	//删除该音频的确认框
	private void showDeleteDialog(){
		// Confirm runs DeleteConfirmListener and cancel runs CancelDialogListener.
		new AlertDialog.Builder(this).setTitle("温馨提示").setMessage("是否删除该条音频？")
				.setPositiveButton("确定", new DeleteConfirmListener(this))
				.setNegativeButton("取消", new CancelDialogListener(this)).show();
	}
	
	void deleteComment(String commentId)
	{
		// Same network check as runNetworkTask; DeleteCommentTask2 receives only the comment id.
		if(NetworkUtil.isNetworkAvailable(this)==false)
		{
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
		}else{
			DeleteCommentTask2 task = new DeleteCommentTask2(this);
			task.execute(new String[]{commentId});
		}
	}

	/**
	 * Holds a row's four views in the row's tag so a recycled row skips findViewById.
	 */
	static class ViewHolder
	{
		SimpleDraweeView avatar;
		TextView nameText;
		TextView timeText;
		TextView contentText;
	}

	/**
	 * Reads the activity's comments list directly; getItem returns null, so each row's data
	 * travels through view tags instead.
	 */
	class CommentAdapter extends BaseAdapter
	{
		CommentActionListener itemListener;

		public void setItemListener(CommentActionListener listener)
		{
			itemListener = listener;
		}

		@Override
		public int getCount()
		{
			return comments.size();
		}

		@Override
		public Object getItem(int position)
		{
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder;
			if (convertView == null)
			{
				holder = new ViewHolder();
				convertView = View.inflate(MusicCommentActivity.this, R.layout.weibo_detail_item_comment, null);
				holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.weibo_detail_item_comment_imageview_touxiang);
				holder.nameText = (TextView) convertView.findViewById(R.id.weibo_detail_item_comment_textview_name);
				holder.timeText = (TextView) convertView.findViewById(R.id.weibo_detail_item_comment_textview_time);
				holder.contentText = (TextView) convertView.findViewById(R.id.weibo_detail_item_comment_textview_text);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}

			CommentBean comment = comments.get(position);
			holder.avatar.setImageURI(Uri.parse(comment.getIconUrl()));
		    //把评论用户的id存在设置到具体的控件中   
			holder.avatar.setTag(comment.getU_id());
			//点击事件监听
			holder.avatar.setOnClickListener(new AvatarClickListener(this));
			// The row's CommentBean sits on the name view's tag, and both click listeners are
			// rebuilt on every bind, so a recycled row never keeps an old listener.
			holder.nameText.setTag(comment);
			convertView.setOnClickListener(new ItemClickListener(this));
			holder.nameText.setText(comment.getAsname());

			// A comment counts as plain when either reply field is "0"; otherwise the text is
			// prefixed with the replied-to name. Example: repcid "12", repuid "7" and repasname
			// "A" show "回复  A :  " followed by the text.
			if("0".equals(comment.getRepcid()) || "0".equals(comment.getRepuid()))
			{
				holder.contentText.setText(comment.getTxt());
			}
			else
			{
				holder.contentText.setText("回复  " + comment.getRepasname() + " :  " + comment.getTxt());
			}

			// cctimes is treated as seconds and scaled to milliseconds, so "1000" becomes 1000000
			// ms; a non-numeric value throws NumberFormatException.
			long times = Long.parseLong(comment.getCctimes()) * 1000;
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(times);
			String time = TimeFormatter.formatDate(calendar.getTime(), 8);
			holder.timeText.setText(time);
			
			return convertView;
		}

	}

}
