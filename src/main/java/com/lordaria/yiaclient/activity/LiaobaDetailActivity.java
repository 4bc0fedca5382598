/*
 * Shows one post on the "聊吧" screen with its paged comment list and a comment bar for text, voice
 * recording, sharing and reply/delete actions. initViews reads the post, ids and view type from
 * the launching Intent's "BUNDLE" extra, builds the XListView and panels, and starts a first load
 * of the post's details. bindListeners then attaches helper listener objects to the views that
 * initViews found. Pull-to-refresh and load-more go through fetchCommentPage; each load, send,
 * upload or delete starts its own task only when the network is available and otherwise shows a
 * toast. The static recordSeconds and recordAmplitude feed updateDurationText and
 * updateVolumeImage, which draw into the dialog built by showRecordDialog.
 */
package com.lordaria.yiaclient.activity;

import android.app.AlertDialog;
import android.app.Dialog;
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
import com.lordaria.client.adapter.CommentPanel;
import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.bean.LiaobaBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.dao.impl.LiaobaDaoImpl;
import com.lordaria.client.listener.CommentActionListener;
import com.lordaria.client.listener.CommentActionListener2;
import com.lordaria.client.listener.CommentMenuListener;
import com.lordaria.client.api.ActionService;
import com.lordaria.client.api.AudioDownloader;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.AudioRecorder;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.views.CommentPopupMenu;
import com.lordaria.client.views.ShareDialog;
import com.lordaria.client.views.XListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements the player, comment-action, comment-menu and XListView callbacks itself;
 * commentAdapter.setListeners(this, this) and listView.setXListViewListener(this) register this
 * instance.
 */
public class LiaobaDetailActivity extends BaseActivity implements MediaPlayer.OnCompletionListener,
		MediaPlayer.OnPreparedListener, CommentActionListener, CommentActionListener2,
		CommentMenuListener, XListView.OnXListViewListener {

	private TextView durationText;
	private ImageView volumeImage;
	CommentPanel commentAdapter;
	LiaobaBean currentLiaoba;
	private String postId;
	String userId;
	String ownerId;
	AudioRecorder mediaHelper;
	Button voiceButton;
	EditText commentInput;
	Button playVoiceButton;
	Button shareButton;
	Button sendButton;
	private RelativeLayout shareDialogLayout;
	ShareDialog shareDialog;
    private RelativeLayout deleteResponseLayout;
    CommentPopupMenu deleteResponseBar;
    InputMethodManager inputMethodManager;
    boolean isReversed;
    ActionService commentStore;
    Dialog recordDialog;
	private AudioDownloader userStore;
	XListView listView;
	private TextView footerView;
	/**
	 * initViews replaces this value with the bundle's "SHOW_VIEW_TYPE", which falls back to 101
	 * when absent; in this class only 102 changes anything, by scrolling the list to position 1.
	 */
	private int showViewType = 100001;
	/**
	 * A 1-based page counter: onRefresh resets it to 1 and each onLoadMore advances it before
	 * requesting, so the second load-more asks for page 3 of pageSize 20 rows.
	 */
	int pageIndex = 1;
	int pageSize = 20;
	List<CommentBean> comments = new ArrayList<CommentBean>();
	CommentBean selectedComment;
	CommentBean replyComment;
	/**
	 * Sent back as the "isRefresh" extra with result code 13 whenever the screen is left by the
	 * back button or the Back key.
	 */
	boolean isRefresh = false;
	/**
	 * Read once in initViews; when true, the 20-pixel footer is added to the list.
	 */
	boolean showFooter = true;
	private Thread recordThread;
	
	/**
	 * These are static, so they are shared by every instance of this activity; recordSeconds feeds
	 * updateDurationText and recordAmplitude feeds updateVolumeImage.
	 */
	static float recordSeconds = 0;
	static int pendingCount = 0;
	static double recordAmplitude = 0;

	/**
	 * notifyRefresh posts message 103 here; the message is delivered on the thread that created
	 * the handler, which for an activity field is the main thread.
	 */
	Handler handler = new LiaobaDetailHandler(this);

	/**
	 * One Runnable instance, reused by every startRecording call on a fresh thread.
	 */
	private Runnable recordRunnable = new RecordRunnable(this);
	
	@Override
    protected void onPause() {
        super.onPause();
        // Stops any comment audio that commentAdapter is playing once the screen is paused.
        commentAdapter.stopPlaying();
    }

	@Override
	public void onClick(View v) {
		Intent intent;
		switch(v.getId()){
		case R.id.rl_back:
			intent = new Intent();
			intent.putExtra("isRefresh", isRefresh);
			// Result code 13 is the same code that onKeyDown sets when Back leaves the screen.
			setResult(13,intent);
			ActivityStack.getInstance().finishActivity(LiaobaDetailActivity.this);
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			break;
		case R.id.rl_delete:
			showDeleteDialog();
			break;
		}
		// Runs for every click, after either case above or for any other view id.
		super.onClick(v);
	}

	@Override
	public void bindListeners() {
		listView.setXListViewListener(this);
		commentInput.addTextChangedListener(new CommentInputWatcher(this));
		voiceButton.setOnClickListener(new VoiceButtonClickListener(this));
		playVoiceButton.setOnTouchListener(new VoiceRecordTouchListener(this));
		shareButton.setOnClickListener(new ShareClickListener(this));
		sendButton.setOnTouchListener(new CommentSendTouchListener(this));
		ReplyBarCallback replyBarCallback = new ReplyBarCallback(this);
		deleteResponseBar.setCallback(replyBarCallback);
	}

	@Override
	public void initViews() {
		 // The launching Intent must carry a "BUNDLE" extra; without it bundle is null and the
		 // next line throws.
		 Bundle bundle = getIntent().getBundleExtra("BUNDLE");
	        currentLiaoba = (LiaobaBean) bundle.getSerializable("LIAOBABEAN");
	        this.showViewType = bundle.getInt("SHOW_VIEW_TYPE", 101);
	        postId = bundle.getString("pid");
	        userId = bundle.getString("uid");
	        ownerId = bundle.getString("yuid");
	        this.commentStore = new ActionService(this.getApplicationContext());
	        inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		setContentView(R.layout.activity_weibo_detial);
	        this.userStore = new AudioDownloader(this.getApplicationContext());
	        showTitle("聊吧");
	        // ownerId comes from the "yuid" key and must be non-null because equals is called on
	        // it. The delete action is added if that owner is the logged-in user or if the post's
	        // author is; otherwise only showTitle has run.
	        if(ownerId.equals(AppConfig.uid)){
	        	setTitleBar("聊吧",true,new BaseActivity.ActionButton[]{BaseActivity.ActionButton.DELETE.setText("删除")});
	        }else if(currentLiaoba != null && currentLiaoba.getU_id().equals(AppConfig.uid)){
	        	setTitleBar("聊吧",true,new BaseActivity.ActionButton[]{BaseActivity.ActionButton.DELETE.setText("删除")});
	        }
	        listView = (XListView) findViewById(R.id.xlv);
	        listView.setDividerHeight(0);
	        listView.setCacheColorHint(0);
	        listView.setItemsCanFocus(false);
	        listView.setClickable(false);
	        listView.setPullLoadEnable(true);
	        // 列表顶部添加不可见的头部视图
	        TextView headerView = new TextView(this);
	        headerView.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
	        // INVISIBLE: the view keeps its space but is not drawn.
	        headerView.setVisibility(View.INVISIBLE);
	        // The header occupies list position 0.
	        listView.addHeaderView(headerView);
	        listView.setRefreshTime(new Date().toLocaleString());
	        footerView = new TextView(this);
	        // The footer is a blank strip 20 pixels high.
	        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 20);
	        this.footerView.setLayoutParams(layoutParams);
	        this.footerView.setVisibility(View.INVISIBLE);
	        if (showFooter){
	        	listView.addFooterView(this.footerView);
	        }
	        if (this.showViewType == 102) {
	            // Position 0 is the invisible header, so 1 scrolls to the first row after it.
	            listView.setSelection(1);
	        }
	        voiceButton = (Button)findViewById(R.id.include_comment_button_yuyin);
	        voiceButton.setTag(2);
	    	commentInput = (EditText)findViewById(R.id.include_comment_button_editbox);
	    	playVoiceButton = (Button)findViewById(R.id.include_comment_button_downsay);
	    	sendButton = (Button)findViewById(R.id.include_comment_button_send);
	    	shareButton = (Button)findViewById(R.id.include_comment_button_share);
	    	shareDialogLayout = (RelativeLayout)findViewById(R.id.my_share_dialog_relativelayout_share);
	    	shareDialog = new ShareDialog(this, getApplication(), shareDialogLayout, this,wxApi);
	    	deleteResponseLayout = (RelativeLayout) findViewById(R.id.include_delete_and_response_relativelayout);
	    	deleteResponseBar = new CommentPopupMenu(this,deleteResponseLayout);
	    	// commentAdapter receives userStore, so the AudioDownloader has to be created above
	    	// this line, as it is.
	    	commentAdapter = new CommentPanel(this,userStore);
	    	commentAdapter.setListeners(this, this);
	    	// The first load uses the "yuid" and "pid" values; later pages go through
	    	// fetchCommentPage with the post's bid instead.
	    	fetchComments(ownerId, postId);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Resetting on completion returns the player to its idle state, so it can be given a new
		// source and prepared again.
		mp.reset();
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Playback starts as soon as preparation finishes.
		mp.start();
	}


	@Override
	public void notifyRefresh(Object action) {
		handler.sendEmptyMessage(103);
	}

	@Override
	public void onRefresh() {
		// A refresh restarts from page 1. currentLiaoba must be non-null, because its bid names
		// the post.
		pageIndex = 1 ;
		listView.setRefreshTime(new Date().toLocaleString());
		fetchCommentPage(pageIndex, pageSize, currentLiaoba.getBid(), 42);
		
	}

	@Override
	public void onLoadMore() {
		// The page advances before the request, so starting from 1 the first load-more fetches
		// page 2.
		pageIndex = pageIndex + 1;
		fetchCommentPage(pageIndex, pageSize, currentLiaoba.getBid(), 42);
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isConsume = false;
		// Back first closes an open share panel, then an open delete/response
		// bar, and only then leaves with result 13. Only the leaving branch reports the key as
		// consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			if(shareDialogLayout!=null && shareDialogLayout.getVisibility() == View.VISIBLE){
				shareDialog.dismiss();
				listView.setClickable(true);
			}else if(deleteResponseLayout != null && deleteResponseLayout.getVisibility() == View.VISIBLE){
	        	deleteResponseBar.dismiss();
	        	listView.setClickable(true);
	        }else{
	        	Intent intent = new Intent();
				intent.putExtra("isRefresh", isRefresh);
				setResult(13,intent);
	        	ActivityStack.getInstance().finishActivity(LiaobaDetailActivity.this);
				overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
	        	isConsume = true;
	        }
		}
		return isConsume;
	}

	/**
	 * The parameter names shadow the userId and postId fields; initViews passes ownerId and
	 * postId, which reach the task as a two-element array in that order.
	 */
	private void fetchComments(String userId, String postId) {
		if (NetworkUtil.isNetworkAvailable(this)) {
			LiaobaDetailLoadTask task = new LiaobaDetailLoadTask(this);
			task.execute(new String[] { userId, postId });
		} else {
			// Without a network no task is started.
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
		}
	}
	
	void fetchCommentPage(int pageNo, int pageSize, String postId, int commentType) {
		if (NetworkUtil.isNetworkAvailable(this)) {
			CommentLoadTask task = new CommentLoadTask(this);
			// Every value is passed as a string, in the order page number, page size, post id,
			// comment type.
			task.execute(new String[] { pageNo+"", pageSize+"",postId,commentType+""});
		} else {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
		}
	}
	
	void uploadVoiceComment(String userId, int userRole,String userName, File voiceFile, String userIcon, String postId, String content,String replyId) {
		if (NetworkUtil.isNetworkAvailable(this)) {
			// The recorded file goes to the task constructor, not into the string array. The array
			// order (userId, role, name, icon, postId, content, replyId) differs from the
			// parameter order.
			UploadVoiceCommentTask task = new UploadVoiceCommentTask(this,voiceFile);
			task.execute(new String[] {userId, userRole+"",userName, userIcon, postId,content,replyId});
		} else {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
		}
	}
	
	void dopost(String userId, String postId, int userRole,String userName, String replyId, String userIcon, String content,String commentUserId,String commentId) {
		if (NetworkUtil.isNetworkAvailable(this)) {
			// replyId is handed to the task constructor. The eight-string array is userId, role,
			// name, icon, postId, content, commentUserId, commentId, which is a different order
			// from the parameters.
			SendCommentTask task = new SendCommentTask(this,replyId);
			task.execute(new String[] {userId, userRole+"",userName, userIcon, postId,content,commentUserId,commentId});
		} else {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
		}
	}
	
	void deleteLiaoba(String postId) {
		if (NetworkUtil.isNetworkAvailable(this)) {
			DeleteLiaobaTask task = new DeleteLiaobaTask(this);
			task.execute(new String[] {postId});
		} else {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
		}
	}
	
	void postComment(String userId, int userRole, String commentText) {
		if (NetworkUtil.isNetworkAvailable(this)) {
			// A top-level text comment: SendCommentTask's pid, content type and text, no reply target.
			new SendCommentTask(this, null).execute(new String[] { userId, userRole+"",  commentText, null, null, null, null, "0" });
		} else {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Removes the first entry whose id equals selectedComment's id and then stops, so a later
	 * duplicate stays. An empty list or no match leaves the list unchanged. selectedComment must
	 * already be set, as showCommentMenu does; for example, ids [a, b, b] with b selected become
	 * [a, b].
	 */
	final void removeComment(){
		if (this.comments != null)
	      {
	        int i = 0;
	        do
	        {
	          if (i >= this.comments.size())
	            return;
	          if (this.comments.get(i).getId().equals(this.selectedComment.getId()))
	          {
	            this.comments.remove(i);
	            return;
	          }
	          i++;
	        }
	        while (true);
	      }

	}
	
	final void showLoginDialog(){
        // The confirm and cancel buttons hand control to GoLoginDialogListener and
        // CancelLoginDialogListener, each built with this activity.
        new AlertDialog.Builder(this).setTitle("温馨提示").setMessage("您还未进行登录，不能进行评论，是否登录？").setPositiveButton("确定", new GoLoginDialogListener(this))
        .setNegativeButton("取消", new CancelLoginDialogListener(this)).show();
	}
	
	
	private void showDeleteDialog(){
        // Confirm goes to ConfirmDeleteListener and cancel goes to CancelDeleteListener, both
        // built with this activity.
        new AlertDialog.Builder(this).setTitle("温馨提示").setMessage("是否删除该条话题？").setPositiveButton("确定", new ConfirmDeleteListener(this))
        .setNegativeButton("取消", new CancelDeleteListener(this)).show();
	}
	
	void showRecordDialog(){
		// Each call builds a new dialog and replaces the previous reference.
		this.recordDialog = new Dialog(this, R.style.RecordDialogStyle);
	    // FEATURE_NO_TITLE must be requested before setContentView.
	    this.recordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    this.recordDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    this.recordDialog.setContentView(R.layout.record_dialog);
	    // volumeImage and durationText are bound only here, so updateVolumeImage and
	    // updateDurationText need showRecordDialog to have run first.
	    volumeImage = (ImageView)this.recordDialog.findViewById(R.id.dialog_img);
	    durationText = (TextView)this.recordDialog.findViewById(R.id.dialog_txt);
	    recordDialog.show();
	}
	
	final String getRecordFilePath(){
		 // The directory and the file name are joined by plain concatenation, so RECORD_DIR must
		 // end with a separator for the file to sit inside that directory.
		 return new File(AudioRecorder.RECORD_DIR + AudioRecorder.RECORD_FILE_NAME).getAbsolutePath();
   }
	
	void startRecording(){
		// Each call starts a new thread on the same recordRunnable and overwrites the previous
		// thread reference.
		recordThread = new Thread(this.recordRunnable);
		recordThread.start();
	}
	
	void updateDurationText(){
		// Rounds recordSeconds up to whole seconds by splitting its text at the dot. For example,
		// 3.2f gives "3.2", whose fraction 2 is above 0, so 4" is shown; 3.0f gives "3.0" and
		// stays 3".
		String[] doubles = String.valueOf(recordSeconds).split("\\.");
		int duration = 0;
		if(Integer.parseInt(doubles[1]) > 0){
			duration = Integer.parseInt(doubles[0])+1;
		}else{
			duration = Integer.parseInt(doubles[0]);
		}
		durationText.setText(duration + "\"");
	}
	
	/**
	 * Maps recordAmplitude to one of 14 level images: the bounds double from 200 up to 3200, then
	 * rise in uneven steps to 28000, and 28000 or more shows the last image. For example, 450
	 * falls in [400, 800) and shows record_animate_03. Because it sets a view, it must run on the
	 * main thread.
	 */
	void updateVolumeImage(){
    	if(recordAmplitude < 200.0){
		      volumeImage.setImageResource(R.drawable.record_animate_01);
		 }else if(recordAmplitude >= 200.0 && recordAmplitude < 400.0){
			  volumeImage.setImageResource(R.drawable.record_animate_02);
	     }else if(recordAmplitude >= 400.0 && recordAmplitude < 800.0){
			  volumeImage.setImageResource(R.drawable.record_animate_03);
	    }else if(recordAmplitude >= 800.0 && recordAmplitude < 1600.0){
			  volumeImage.setImageResource(R.drawable.record_animate_04);
	    }else if(recordAmplitude >= 1600.0 && recordAmplitude < 3200.0){
			  volumeImage.setImageResource(R.drawable.record_animate_05);
	    }else if(recordAmplitude >= 3200.0 && recordAmplitude < 5000.0){
			  volumeImage.setImageResource(R.drawable.record_animate_06);
	    }else if(recordAmplitude >= 5000.0 && recordAmplitude < 7000.0){
			  volumeImage.setImageResource(R.drawable.record_animate_07);
	    }else if(recordAmplitude >= 7000.0 && recordAmplitude < 10000.0){
			  volumeImage.setImageResource(R.drawable.record_animate_08);
	    }else if(recordAmplitude >= 10000.0 && recordAmplitude < 14000.0){
			  volumeImage.setImageResource(R.drawable.record_animate_09);
	    }else if(recordAmplitude >= 14000.0 && recordAmplitude < 17000.0){
			  volumeImage.setImageResource(R.drawable.record_animate_10);
	    }else if(recordAmplitude >= 17000.0 && recordAmplitude < 20000.0){
			  volumeImage.setImageResource(R.drawable.record_animate_11);
	    }else if(recordAmplitude >= 20000.0 && recordAmplitude < 24000.0){
			  volumeImage.setImageResource(R.drawable.record_animate_12);
	    }else if(recordAmplitude >= 24000.0 && recordAmplitude < 28000.0){
			  volumeImage.setImageResource(R.drawable.record_animate_13);
	    }else if(recordAmplitude >= 28000.0){
			  volumeImage.setImageResource(R.drawable.record_animate_14);
	     }
	}

	@Override
	public void showCommentMenu(Object commentBean) {
		// Stores the tapped comment; removeComment later removes the entry with this comment's id.
		this.selectedComment = ((CommentBean)commentBean);
        // Three cases choose the bar's buttons. If the "yuid" owner is the logged-in user, delete
        // is shown and isReversed picks cancel-reply or reply, either of which is hidden when the
        // user wrote the post or the comment. Otherwise, if the user wrote the post or the
        // comment, only delete shows. Anyone else gets no delete, plus reply or cancel-reply
        // according to isReversed.
        if (this.ownerId.equals(AppConfig.uid))
        {
          this.deleteResponseBar.show();
          this.deleteResponseBar.setDeleteVisibility(View.VISIBLE);
          if (this.isReversed)
          {
            if ((this.currentLiaoba.getU_id().equals(AppConfig.uid)) || (this.selectedComment.getU_id().equals(AppConfig.uid)))
              this.deleteResponseBar.setCancelReplyVisibility(View.GONE);
            else
              this.deleteResponseBar.setCancelReplyVisibility(View.VISIBLE);
            this.deleteResponseBar.setReplyVisibility(View.GONE);
          }
          else
          {
            if ((this.currentLiaoba.getU_id().equals(AppConfig.uid)) || (this.selectedComment.getU_id().equals(AppConfig.uid)))
              this.deleteResponseBar.setReplyVisibility(View.GONE);
            else
              this.deleteResponseBar.setReplyVisibility(View.VISIBLE);
            this.deleteResponseBar.setCancelReplyVisibility(View.GONE);
          }
        }
        else if ((this.currentLiaoba.getU_id().equals(AppConfig.uid)) || (this.selectedComment.getU_id().equals(AppConfig.uid)))
        {
          this.deleteResponseBar.show();
          this.deleteResponseBar.setDeleteVisibility(View.VISIBLE);
          this.deleteResponseBar.setReplyVisibility(View.GONE);
          this.deleteResponseBar.setCancelReplyVisibility(View.GONE);
        }else{
        	this.deleteResponseBar.show();
            this.deleteResponseBar.setDeleteVisibility(View.GONE);
            if (isReversed){
            	this.deleteResponseBar.setReplyVisibility(View.GONE);
            	this.deleteResponseBar.setCancelReplyVisibility(View.VISIBLE);
            }else{
            	this.deleteResponseBar.setReplyVisibility(View.VISIBLE);
            	this.deleteResponseBar.setCancelReplyVisibility(View.GONE);
            }
        	
        }
		
	}
	
	final void deleteLocalRecord(){
		// Deletes this post's local entry, keyed by postId, and closes the database connection
		// right after.
		LiaobaDaoImpl liaobaDao = new LiaobaDaoImpl(this);
		liaobaDao.delete(postId);
		liaobaDao.closeDB();
	}
}
