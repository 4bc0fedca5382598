/*
 * Shows one post (an image, a music track, a video or a text post with images) with its comment
 * list and reward list, and lets the user like it, comment on it, share it, report or delete it,
 * or open a reward screen. initViews reads the launch bundle and builds the list header for the
 * post's type. It then asks DynamicDetailPresenter for comments, rewards and the reward total.
 * Results come back to WeakActivityHandler as messages tagged by arg1, which update the shared
 * fields (commentList, giftList, the counts, zanFlag) and refresh the views. A bound
 * NewPlayerService plays music in the background, and a broadcast receiver feeds its progress into
 * the music view. On exit, finishWithResult hands the caller the like state, the post's list
 * position and whether the post was deleted.
 */
package com.lordaria.yiaclient.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.yia.yiayule.R;
import com.lordaria.client.adapter.CommentAdapter;
import com.lordaria.client.api.LiuliangApi;
import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.bean.DaShangBean;
import com.lordaria.client.bean.Image;
import com.lordaria.client.bean.Music;
import com.lordaria.client.bean.PublicImageBean;
import com.lordaria.client.bean.VideoDetailBean;
import com.lordaria.client.bean.WeiboBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.service.NewPlayerService;
import com.lordaria.client.util.DensityUtil2;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.client.views.CommentPopupMenu;
import com.lordaria.client.views.DetailListView;
import com.lordaria.client.views.MyMusicView2;
import com.lordaria.client.views.PullToRefreshDetailListView;
import com.lordaria.client.views.videoview.MyVideoView;
import com.lordaria.yiaclient.activity.presenter.DynamicDetailPresenter;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DynamicDetailActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<DetailListView> {
	
	/**
	 * Post kind read from the bundle: 2, 5, 15 and 31 get image, music, video and text-post
	 * headers. It is also sent as a string with every presenter request, and it decides sharing,
	 * image clicks and the pause in onPause.
	 */
	private int type = 0;
	/**
	 * Local copies of the comment and like counts. The handler moves them by one on each
	 * successful like, unlike, comment or delete, and resets them from loaded details.
	 */
	private int commentNums = 0;
	private int zanNums = 0;
	int itemWidth;
	int itemHeight;
	private String title;
	String pid;
	private String iconUrl = "";
	private ImageView giveMoneyImage;

	private LinearLayout contentLayout; 
	private SimpleDraweeView iconView;
	private TextView nameText, browseText, commentCountText, supportCountText,
			describeText;
	private Image photo;
	private WeiboBean weibo;
	private LinearLayout supportLayout;
	private ImageView supportImage ;
	private String supportState;
	/**
	 * Empty means not liked; any other value, including a like count, counts as liked for the icon
	 * and for the toggle request.
	 */
	private String zanFlag = "";
	private ImageView titleMoreImage;
	PullToRefreshDetailListView listView;
	View emptyView;
	ImageView emptyImage;
	EditText commentInput;
	CommentPopupMenu commentMenu;
	DynamicDetailPresenter presenter;
	private View titleView,commentLineView,lineView;
	
	
	/** 头部视图 */
	LinearLayout commentLayout;//评论部份的布局
	LinearLayout moneyLayout;//赞赏部份的布局
	MyMusicView2 musicView;
	private MyVideoView videoView;
	private TextView moneyNumText;
	/** 用户详情头 */
	private LinearLayout userInfoLayout, userInfoLayout2;
	/** 标题布局 */
	private RelativeLayout titleBarLayout;
	private VideoDetailBean videoDetail;
	private String videoId;
	String mdType;
	CommentAdapter commentAdapter;	
	private String userId;
	private boolean isSelf = false;
	private LinearLayout bottomLayout;
	
	
	boolean showReplyOnly = false;
	TextView emptyText;
	private LinearLayout emptyLayout;
	/**
	 * Page counters are kept separately for each tab. The handler replaces its list when the
	 * matching counter is 1 and appends otherwise.
	 */
	private int pageIndex = 1;
	private int rewardPageIndex = 1;
	private final int pageSize = 20;
	/**
	 * Created in initViews before the presenter, which is given this handler.
	 */
	private DynamicDetailActivity.WeakActivityHandler messageHandler;
	/**
	 * Set by onItemClick and read by the comment menu's reply and delete callbacks.
	 */
	CommentBean selectedComment;
	List<CommentBean> commentList = new ArrayList<CommentBean>();
	List<DaShangBean> giftList = new ArrayList<DaShangBean>();
	private ArrayList<PublicImageBean> imageList = new ArrayList<PublicImageBean>();
	/**
	 * Focus at horizontal centre, top edge, so cropped images keep their top part.
	 */
	private PointF focusPoint = new PointF(0.5f, 0f);//设置子图显示方式
	boolean isFirstLoad = true;
	List<CommentBean> replyList = new ArrayList<CommentBean>();
	
	
	private LiuliangApi dataHelper;
	int maxWidth;

	/**
	 * The order matters: parseIntent sets type, the beans and isSelf, and the handler must exist
	 * before initData builds the presenter and a header that depends on all of them.
	 * setContentView must also come before any findViewById.
	 */
	@Override
	public void initViews() {
		//绑定后台服务
		Intent playerIntent = new Intent(this, NewPlayerService.class);
		bindService(playerIntent, playerConnection, BIND_AUTO_CREATE);
		IntentFilter msgfilter = new IntentFilter();
		msgfilter.addAction("PLAYER_MUSIC");
		msgfilter.addAction("PLAYER_OVER");
		registerReceiver(playerReceiver, msgfilter);
		
		messageHandler = new WeakActivityHandler(this);
		// Two grid tiles per row. bindImageList gives the content layout a dip2px(5) margin on
		// each side and the left tile a 5 px right margin, so the width minus those, halved, fills
		// the row. With a 1080 px screen and dip2px(5) returning 15, (1080 - 30 - 5) / 2 = 522,
		// and 522 * 286 / 172 = 867 keeps a 172:286 tile shape.
		itemWidth = (AppConfig.screenWidth - DensityUtil2.dip2px(this, 5.0F) * 2 - 5) / 2;
		itemHeight = itemWidth * 286 / 172;
		// Screen width less dip2px(7); passed as the requested size for single images in
		// bindSingleImage.
		maxWidth = AppConfig.screenWidth - DensityUtil2.dip2px(this, 7.0F);
		parseIntent();
		setContentView(R.layout.activity_dynamic_detail);
		initData();

		// Both tabs start from page 1 here. pageIndex and rewardPageIndex must still be 1 at this
		// point so the handler replaces the lists rather than appending to them.
		presenter.loadComments(pageIndex + "", pageSize + "", pid,
				type + "");
		presenter.loadRewards(pid, type + "", rewardPageIndex + "",
				pageSize + "");
		presenter.loadRewardTotal(pid, type + "");

	}

	@Override
	protected void onPause() {
		super.onPause();
		// videoView is created only for type 15, in createVideoView, so other types must not reach
		// this pause call.
		if(type == 15){
			videoView.pause();
		}
	}

	private void initData() {
		dataHelper = new LiuliangApi(getApplication());
		// The presenter must exist before createHeaderView runs below, because the header asks it
		// for music, video or text-post details when the bundle lacks them. messageHandler and
		// isSelf must already be set when it is built.
		presenter = new DynamicDetailPresenter(this, type,
				messageHandler,
				(RelativeLayout) findViewById(R.id.my_share_dialog_relativelayout_share), wxApi,
				isSelf);
		commentMenu = new CommentPopupMenu(this,
				(RelativeLayout) findViewById(R.id.include_delete_and_response_relativelayout));
		
		titleView = findViewById(R.id.include_title);
		lineView =findViewById(R.id.view_dynamic_line);
		bottomLayout = (LinearLayout) findViewById(R.id.linearlayout_dynamiv_bottom);
		bottomLayout.setVisibility(View.VISIBLE);
		titleBarLayout = (RelativeLayout) findViewById(R.id.rl_weibo_detail);
		titleBarLayout.setVisibility(View.VISIBLE);
		titleMoreImage = (ImageView) findViewById(R.id.weibo_detail_title_more);
		listView = (PullToRefreshDetailListView) findViewById(R.id.listview_dynamicDetail);
		emptyLayout = (LinearLayout) findViewById(R.id.linearlayout_dynamic_empty);
		emptyText = (TextView) findViewById(R.id.textview_dynamic_empty_content);
		giveMoneyImage = (ImageView) findViewById(R.id.imageview_dynamic_givemoney);
		commentInput = (EditText) findViewById(R.id.edittext_dynamic_response);
		commentInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Only an Enter key-down event sends the comment, and its key-up is consumed. IME
				// action buttons that pass a null event return false and fall back to default handling.
				if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					if (event.getAction() != KeyEvent.ACTION_DOWN) {
						return true;
					}
					// Whitespace-only input trims to empty and is rejected with a toast instead of
					// being sent.
					String content = commentInput.getText().toString().trim();
					if (TextUtils.isEmpty(content)) {
						ToastUtil.showToast(getApplicationContext(), getString(R.string.msg_comment_empty));
					} else {
						presenter.sendComment(pid, type + "", content, "0",
								"0");
					}
					return true;
				} else {
					return false;
				}
		        
		    }
		});
		// The header and footer are added before setAdapter, which older Android versions require.
		// The header holds the whole post body and the tab bar; the footer holds the empty-state
		// image.
		listView.getRefreshableView().addHeaderView(createHeaderView());
		listView.getRefreshableView().addFooterView(createFooterView());
		// The handler changes commentList and giftList in place and then calls
		// notifyDataSetChanged, rather than handing the adapter new lists.
		commentAdapter = new CommentAdapter(this, commentList);
		commentAdapter.setRewards(giftList);
		listView.setAdapter(commentAdapter);

	}

	/**
	 * emptyView and emptyImage are kept in fields so the handler and the tab animations can show
	 * or hide the empty state.
	 */
	private View createFooterView() {
		emptyView = View.inflate(this, R.layout.view_empty_imge,null);
		emptyImage = (ImageView) emptyView.findViewById(R.id.imageview_empty);
		return emptyView;
	}

	private View createHeaderView() {
		View headerView = View.inflate(this, R.layout.include_dynamic_detail_head, null);
		commentLayout = (LinearLayout) headerView.findViewById(R.id.linearlayout_head_comment);
		moneyLayout = (LinearLayout) headerView.findViewById(R.id.linearlayout_head_money);
		moneyNumText = (TextView) headerView.findViewById(R.id.textview_head_moneyNum);
		commentLineView = headerView.findViewById(R.id.view_dynamic_comment_line);//滑动条
		userInfoLayout = (LinearLayout) headerView.findViewById(R.id.linearlayout_head_userinfo);
		iconView = (SimpleDraweeView) headerView.findViewById(R.id.imageview_head_icon);
		nameText = (TextView) headerView.findViewById(R.id.textview_head_name);
		// A null iconUrl (no "icon" in the bundle) leaves the placeholder. For video, the handler
		// sets the icon later from the loaded details.
		if (iconUrl != null)
			iconView.setImageURI(Uri.parse(iconUrl));
		userInfoLayout2 = (LinearLayout) headerView.findViewById(R.id.linearlayout_head_userinfo2);
		browseText = (TextView) headerView.findViewById(R.id.textview_head_browseNum);
		commentCountText = (TextView) headerView.findViewById(R.id.textview_head_commentNum);
		supportCountText = (TextView) headerView.findViewById(R.id.textview_head_supportNum);
		describeText = (TextView) headerView.findViewById(R.id.textview_head_describe);
		supportLayout = (LinearLayout) headerView.findViewById(R.id.lienarlayout_detail_support);
		supportImage = (ImageView) headerView.findViewById(R.id.imageview_detail_support);
		// The starting icon comes from the bundle's "support" value; detail loads in the handler
		// may change it later.
		if(TextUtils.isEmpty(zanFlag)){
			supportImage.setImageResource(R.drawable.dongtai_default_zan);
		}else{
			supportImage.setImageResource(R.drawable.dongtai_click_zan);
		}
		contentLayout = (LinearLayout) headerView.findViewById(R.id.linearlayout_head_content);
		commentCountText.setText(commentNums + "");
		supportCountText.setText(zanNums + "");

		// Type 0 and unknown types get an empty body. For the other types the body either comes
		// from the bundle at once or is requested from the presenter and filled in when its result
		// message arrives.
		switch (type) {
		case 0:

			break;
		case 2:
			showTitle("图片详情");
			nameText.setText(photo.getAsname());
			describeText.setText("");
			// photo comes from the bundle and must be non-null for type 2.
			bindSingleImage(contentLayout, photo.getUrl(), photo.getImgratio()+"");
			break;
		case 5:
			showTitle("音乐详情");
			describeText.setVisibility(View.GONE);
			// A music bean without a track name is treated as incomplete: its details are loaded
			// and the music view is added once they arrive. Otherwise the view is built from the
			// bundle now.
			if (TextUtils.isEmpty(music.getMcname())) {
				presenter.loadMusicDetail(music.getPid());
			} else {
				nameText.setText(title);
				contentLayout.addView(createMusicView());
			}
			break;
		case 15:
			showTitle("视频详情");
			headerView.findViewById(R.id.linearlayout_head_browse).setVisibility(View.VISIBLE);
			browseText.setVisibility(View.VISIBLE);
			// The video view is added empty; its URL, cover and counts are set only after
			// loadVideoDetail returns.
			contentLayout.addView(createVideoView());
			presenter.loadVideoDetail(videoId);
			break;
		case 31:
			showTitle("文本详情");
			nameText.setText(weibo.getAsname());
			// If the bundle's text post has no image list, the full post is fetched and its images
			// are bound later. Otherwise imageList, copied in parseIntent, is bound now.
			if(weibo.getPublicImageList() == null){
				presenter.loadWeiboDetail(weibo.getPid());
			} else {
				bindImageList(contentLayout, imageList);
			}
			describeText.setText(weibo.getTxt());
			break;
		}

		return headerView;
	}

	private PlayerReceiver playerReceiver = new PlayerReceiver();
	
	/**
	 * Reads the "info" bundle, which must be present: getBundleExtra returns null without it, and
	 * the first getInt would then throw. Only types 2, 5, 31 and 15 fill pid and mdType; for other
	 * types both stay null.
	 */
	private void parseIntent() {
		Intent intent = getIntent();
		Bundle bundle = intent.getBundleExtra("info");
		type = bundle.getInt("type");		
		commentNums = bundle.getInt("cmnums");
		zanNums = bundle.getInt("zannums");
		iconUrl = bundle.getString("icon");
		zanFlag = bundle.getString("support");
		userId = bundle.getString("yuid");
		// position is -1 when the caller sent none; it is only echoed back in finishWithResult.
		position=bundle.getInt("position",-1);
		// isSelf marks the viewer as the post's author. It decides delete versus report in the
		// more menu, and which comment actions appear.
		if (userId != null)
			isSelf = userId.equals(AppConfig.uid);
		switch (type) {
		case 2:
			mdType = "2";
			photo = (Image)bundle.getSerializable("photo");
			if (photo != null) {
				title = photo.getAsname();
				pid = photo.getPid();
			}
			break;
		case 5:
			mdType = "5";
			music = (Music)bundle.getSerializable("music");
			if (music != null) {
				title = music.getAsname();
				pid = music.getPid();
			}
			break;
		case 31:
			mdType = "31";
			weibo = (WeiboBean)bundle.getSerializable("weibo");
			if (weibo != null) {
				title = weibo.getAsname();
				pid = weibo.getPid();
				if(weibo.getPublicImageList() != null){					
					imageList.addAll(weibo.getPublicImageList());
				}
			}
			break;
		case 15:
			mdType = "15";
			videoId = bundle.getString("vid");
			// Video posts use the video id as pid for comments, rewards, likes and sharing.
			pid = videoId;
			break;

		default:
			break;
		}
	}
	
	/**
	 * null until onServiceConnected runs, and again after a disconnect, so each caller checks it
	 * before use.
	 */
	NewPlayerService.PlayerBinder playerService;
	Music music;
	private ServiceConnection playerConnection = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
			playerService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			playerService = (NewPlayerService.PlayerBinder) service;
		}
	};

	
	
	/**
	 * Receives the player's broadcasts. Progress updates set the music view's position and
	 * duration, both defaulting to 0 when the extras are absent, and PLAYER_OVER resets the view.
	 */
	class PlayerReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			switch (intent.getAction()) {
			case "PLAYER_MUSIC":
				// musicView stays null unless a music header was built, so these broadcasts are
				// ignored for other post types.
				if (musicView != null) {
					musicView.setCurrentPosition(intent.getIntExtra("PLAYER_MUSIC_CURRENTDURATION",0));
					musicView.setDuration(intent.getIntExtra("PLAYER_MUSIC_DURATION", 0));
				}
				break;

			case "PLAYER_OVER":
				if (musicView != null) {
					musicView.reset();
				}
				break;
			}
		}
	}

	
	
	
	/**
	 * Builds the music header from music and stores it in the musicView field that the broadcast
	 * receiver updates. The view starts paused, and playing goes through the bound service rather
	 * than through the view itself.
	 */
	private View createMusicView() {
		musicView = new MyMusicView2(this);
		musicView.setSinger(music.getSinger());
		musicView.setSongName(music.getMcname());
		musicView.setPlaying(false);
		// The poster's icon doubles as the album cover; a null iconUrl leaves no cover.
		musicView.setCover(iconUrl == null ? null : Uri.parse(iconUrl));
		musicView.setOnMusicLikeListener(new MyMusicView2.OnMusicLikeListener() {
			public void onLike(boolean flag) {
				if (flag) {				   
					ToastUtil.showToast(getApplicationContext(), "音乐已收藏成功");
				}else{
					ToastUtil.showToast(getApplicationContext(), "音乐已被共享,无法收藏！");
				}
			}
		});
		musicView.setOnPlayerListener(new MyMusicView2.OnPlayerListener() {		
			@Override
			public void onPlay(boolean play) {
				//后台播放音乐
				if (playerService == null) {
					// Taps made before the service connects do nothing.
					return;
				}
				if (play) {
					playerService.play(music.getMusicPath());
				} else {
					playerService.pause();
				}
			}
		});
		return musicView;
	}

	/**
	 * 播放视频详情
	 */
	private View createVideoView() {
		// The video does not autoplay. Starting it pauses any background music still playing in a
		// connected service, so the video does not play over it.
		View view = View.inflate(this, R.layout.include_dynamic_detail_head_video, null);
		videoView = (MyVideoView) view.findViewById(R.id.videoview);
		videoView.setAutoPlay(false);
		videoView.setOnPlayerListener(new MyVideoView.OnPlayerListener() {
			@Override
			public void onPlay(boolean play) {
				//播放视频时暂停后台音乐
				if (play && playerService != null && playerService.isPlaying()) {
					playerService.pause();
				}
			}
		});
		
		return view;
	}
	
	

	//显示或隐藏头部及标题栏
	private void setHeaderVisibility(int visibility) {
		userInfoLayout.setVisibility(visibility);
		userInfoLayout2.setVisibility(visibility);
		describeText.setVisibility(visibility);
		bottomLayout.setVisibility(visibility);
		titleView.setVisibility(visibility);
		lineView.setVisibility(visibility);
		commentLineView.setVisibility(visibility);
		
	}

	/**
	 * Needs the views found in initViews. Most clicks route to onClick, and list taps and pulls
	 * route to this activity's listener methods.
	 */
	@Override
	public void bindListeners() {
		giveMoneyImage.setOnClickListener(this);
		commentLayout.setOnClickListener(this);
		moneyLayout.setOnClickListener(this);
		iconView.setOnClickListener(this);
		listView.setOnItemClickListener((AdapterView.OnItemClickListener)this);	
		listView.setOnRefreshListener((PullToRefreshBase.OnRefreshListener2)this);
		titleMoreImage.setOnClickListener(this);
		supportLayout.setOnClickListener(this);
		// Reply only moves focus to the input; the comment itself is sent by the Enter handler set
		// in initData. Both actions need a row to have been tapped first, since only onItemClick
		// sets selectedComment.
		commentMenu.setCallback(new CommentPopupMenu.ConfirmDialogCallback() {
			@Override
			public void onReply() {
				if(selectedComment != null){
					commentInput.requestFocus();
				}
			}

			@Override
			public void onDelete() {
				if(selectedComment!=null){
					// The current commentNums goes along with the comment id. The local count
					// drops only in the handler's delete-success branch.
					presenter.deleteComment(selectedComment.getId(),commentNums); //评论id
					
				}
				
			}
		});

	}

	@Override
	public void onClick(View v) {
		// BaseActivity's click handling runs first, then the ids below.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rl_back:
			finishWithResult(false);
			break;
		case R.id.imageview_head_icon:
			if(!TextUtils.isEmpty(userId)){														
				Intent i = new Intent(this, HomePageActivity.class);
				i.putExtra("yuid", userId);
				this.startActivity(i);
			}
			break;
		case R.id.linearlayout_head_money:
			slideToMoney();
			break;
		case R.id.linearlayout_head_comment:
			slideToComment();
			break;
			
		case R.id.lienarlayout_detail_support:
			// The third argument tells the presenter whether the post is currently unliked, that
			// is, whether zanFlag is empty.
			presenter.toggleSupport(pid, this.getClass().getSimpleName(), TextUtils.isEmpty(zanFlag));
			break;
		case R.id.imageview_dynamic_givemoney:
			// Opens the reward screen with the same type, pid, author id and icon this activity
			// received.
			Intent intent = new Intent(this,DashangActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("type", type);
			bundle.putString("pid", pid);
			bundle.putString("yuid", userId);
			bundle.putString("icon", iconUrl);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.weibo_detail_title_more:
			// The share title, text and image depend on the type, and type 0 shares nothing. Video
			// can be shared only once its details have loaded, because the text and image come
			// from videoDetail.
			switch (type) {
			case 2:
				presenter.showShareDialog(userId, title+"-Nova图片",photo.getTxt(), pid,photo.getUrl());
				break;
			case 5:
				presenter.showShareDialog(userId, music.getMcname()+"-"+title+"-Nova音乐",null, pid,iconUrl);
				break;
			case 15:
				if (videoDetail != null) {
					presenter.showShareDialog(userId, title+"-Nova视频" ,videoDetail.getVinfos(), pid, videoDetail.getImgUrl());
				}
				break;
			case 31:
				presenter.showShareDialog(userId, title+"-Nova动态" ,weibo.getTxt(), pid, iconUrl);
				break;
			}
			break;										
		default:
			break;
		}

	}

	
	
	/**
	 * true while the comment tab is active, false on the reward tab. It flips only when a tab
	 * animation ends, so taps and pulls during the 300 ms still act on the old tab.
	 */
	boolean isDefaultTab = true;

	/**
	 * 滑动到评论状态
	 */
	private void slideToComment() {
		// The bar is drawn offset from its laid-out spot by the gap between the reward tab and the
		// bar. A TranslateAnimation moves only the drawing, not getX, so this gap is the same on
		// every call, and the bar slides from under the reward tab back to its own place.
		TranslateAnimation translateAnimation = new TranslateAnimation(
				moneyLayout.getX() - commentLineView.getX(), 0, 0, 0);
		
		// fillAfter keeps the bar at the end offset after the 300 ms linear slide instead of
		// snapping back.
		translateAnimation.setFillAfter(true);
		translateAnimation.setInterpolator(new LinearInterpolator());
		translateAnimation.setDuration(300);
		
		translateAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The empty image is shown again, but emptyView's own visibility from the last
				// comment load still decides whether it appears.
				isDefaultTab = true;
				emptyImage.setVisibility(View.VISIBLE);
				moneyLayout.setSelected(false);
				commentLayout.setSelected(true);
				emptyImage.setSelected(true);
			}
		});
		commentLineView.startAnimation(translateAnimation);
	}

	/**
	 * 滑动到打赏状态
	 */
	private void slideToMoney() {
		// Mirror of slideToComment: the bar slides from its laid-out spot to the reward tab's x.
		TranslateAnimation translateAnimation = new TranslateAnimation(0,
				moneyLayout.getX() - commentLineView.getX(), 0, 0);
		
		translateAnimation.setFillAfter(true);
		translateAnimation.setInterpolator(new LinearInterpolator());
		translateAnimation.setDuration(300);
		
		translateAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				isDefaultTab = false;
				// Stops any refresh indicator and hides the comment empty image while rewards are
				// shown.
				listView.onRefreshComplete();
				emptyImage.setVisibility(View.GONE);
				moneyLayout.setSelected(true);
				commentLayout.setSelected(false);
				emptyImage.setSelected(false);
			}
		});
		commentLineView.startAnimation(translateAnimation);
	}
	
	
	/**
	 * Opens the comment action menu for a tapped comment. Taps on the reward tab, and any tap
	 * while commentList is empty, are ignored.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(isDefaultTab){
			if(commentList.size()<1){
				return;
			}
		}else{
			return;
		}
		// id, not position, is the index into commentList, because position also counts the header
		// view added to the list. Header and footer views report an id of -1.
		if (id < 0) {
			return;
		}
		selectedComment = commentList.get((int) id);
		
		// The post's author may delete any comment. Reply is offered only on other people's
		// comments, and in showReplyOnly mode the cancel-reply entry takes its place on them.
		// Example: the author taps a visitor's comment with showReplyOnly false and gets delete
		// and reply.
		if (isSelf) {
			commentMenu.show();
			commentMenu.setDeleteVisibility(View.VISIBLE);
			if (showReplyOnly) {			
				if (selectedComment.getU_id()	.equals(AppConfig.uid)) {
					commentMenu.setCancelReplyVisibility(View.GONE);
				} else {
					commentMenu.setCancelReplyVisibility(View.VISIBLE);
				}
				commentMenu.setReplyVisibility(View.GONE);
			} else {
				if (selectedComment.getU_id()	.equals(AppConfig.uid)) {
					commentMenu.setReplyVisibility(View.GONE);
				} else {
					commentMenu.setReplyVisibility(View.VISIBLE);
				}
				commentMenu.setCancelReplyVisibility(View.GONE);
			}
		} else {			
			// A visitor may delete only their own comment, which gets no reply entry. On other
			// people's comments they get reply, or cancel-reply when showReplyOnly is set.
			if (selectedComment.getU_id().equals(AppConfig.uid)) {
				commentMenu.show();
				commentMenu.setDeleteVisibility(View.VISIBLE);
				commentMenu.setReplyVisibility(View.GONE);
				commentMenu.setCancelReplyVisibility(View.GONE);
			} else {
				commentMenu.show();
				commentMenu.setDeleteVisibility(View.GONE);
				if (showReplyOnly) {
					commentMenu.setReplyVisibility(View.GONE);
					commentMenu.setCancelReplyVisibility(View.VISIBLE);
				} else {
					commentMenu.setReplyVisibility(View.VISIBLE);
					commentMenu.setCancelReplyVisibility(View.GONE);
				}
			}
		}
		
		
	}

	/**
	 * Pulling down reloads page 1 of the active tab only; because the page is 1, the handler
	 * clears that tab's list before adding the new rows.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<DetailListView> refreshView) {
		if (isDefaultTab) {
			pageIndex = 1;
			presenter.loadComments(pageIndex + "", pageSize + "", pid,
					type + "");
		} else {
			rewardPageIndex = 1;
			presenter.loadRewards(pid, type + "", rewardPageIndex + "",
					pageSize + "");
		}
	}

	/**
	 * Pulling up asks for the next page of the active tab. The counter rises before the request,
	 * e.g. from 1 to 2, and the handler appends the rows because the page is no longer 1.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<DetailListView> refreshView) {
		if (isDefaultTab) {
			pageIndex++;
			presenter.loadComments(pageIndex + "", pageSize + "", pid,
					type + "");
		} else {
			rewardPageIndex++;
			presenter.loadRewards(pid, type + "", rewardPageIndex + "",
					pageSize + "");
		}

	}
	
	
	/**
	 * Rebuilds the image grid inside contentView from urls, putting a fixed host prefix before
	 * each path. One image goes to bindSingleImage, two or more are laid out two per row at
	 * itemWidth by itemHeight, and none hides contentView.
	 */
	public void bindImageList(LinearLayout contentView, List<PublicImageBean> urls) {
		// Removing index 0 count times clears all children. The count is read once because each
		// removal shifts the remaining children down.
		if(contentView.getChildCount() > 0){
			int count = contentView.getChildCount();
			for (int i = 0; i < count; i++) {
				contentView.removeViewAt(0);
			}
		}
		if (urls != null && urls.size() > 0) {
			contentView.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
			// These dip2px(5) side margins are part of the itemWidth arithmetic in initViews.
			// Changing one without the other makes rows wider or narrower than the screen.
			layoutParams.setMargins(DensityUtil2.dip2px(this, 5.0F), 0, DensityUtil2.dip2px(this, 5.0F), 0);
			contentView.setLayoutParams(layoutParams);
			contentView.setBackgroundColor(Color.TRANSPARENT);
			if(urls.size() == 1){
				bindSingleImage(contentView, "http://img.example" + urls.get(0).getImgUrl(),
						urls.get(0).getImgratio());
			}else{
				// The row count is the image count halved, rounded up: 5 images give 2 + 1 = 3
				// rows, 4 give 2.
				int rowNum = urls.size()/2;//行数
				if(urls.size()%2==1){//如果数为单数 行数加一
					rowNum+=1;
				}
				
				for(int i = 0;i<rowNum;i++){
					// skip depends on the total count, not on the row. With an odd count every row
					// uses configureTappableImage; with an even count every row uses
					// configureImage.
					int skip = urls.size()%2;//取模   0为双数 1为单数
					int index = i * 2;//图片标号
					LinearLayout linear = new LinearLayout(this);
					linear.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					if(skip ==1){
						SimpleDraweeView imageView = (SimpleDraweeView) View.inflate(this, R.layout.facebook_draweeview, null);
						// The left tile gets a 5 px right margin and a 5 px top margin; the right
						// tile gets only the top margin. Both configure methods ignore the
						// bottom-margin argument and always use dip2px(5).
						imageView = configureTappableImage(imageView, 1, itemWidth, itemHeight, 5, 0, 5, 0, index);
						imageView.getHierarchy().setActualImageFocusPoint(focusPoint);
						imageView.setImageURI(Uri.parse("http://img.example" + urls.get(index).getImgUrl()));
						linear.addView(imageView);
						if(index+1 < urls.size()){
							imageView = (SimpleDraweeView) View.inflate(this, R.layout.facebook_draweeview, null);
							imageView = configureTappableImage(imageView, 1, itemWidth, itemHeight, 0,0, 5, 0, index+1);
							imageView.getHierarchy().setActualImageFocusPoint(focusPoint);
							imageView.setImageURI(Uri.parse("http://img.example" + urls.get(index+1).getImgUrl()));
							linear.addView(imageView);
						}else{
							// In the last row of an odd count, index + 1 equals urls.size(), e.g.
							// index 4 with 5 images. An empty tile with no image then fills the
							// second slot, keeping the first tile at half width.
							imageView = (SimpleDraweeView) View.inflate(this, R.layout.facebook_draweeview, null);
							imageView = configureTappableImage(imageView, 1, itemWidth, itemHeight, 0, 0, 5, 0, index+1);
							imageView.getHierarchy().setActualImageFocusPoint(focusPoint);
							linear.addView(imageView);
						}
					}else{
						// Even count: index + 1 always exists, since the last row starts at size -
						// 2.
						SimpleDraweeView imageView = (SimpleDraweeView) View.inflate(this, R.layout.facebook_draweeview, null);
						imageView = configureImage(imageView, 1, itemWidth, itemHeight, 5, 0, 5, 0, index);
						imageView.setImageURI(Uri.parse("http://img.example" + urls.get(index).getImgUrl()));
						imageView.getHierarchy().setActualImageFocusPoint(focusPoint);
						linear.addView(imageView);
						imageView = (SimpleDraweeView) View.inflate(this, R.layout.facebook_draweeview, null);
						imageView = configureImage(imageView, 1, itemWidth, itemHeight, 0, 0, 5, 0, index+1);
						imageView.setImageURI(Uri.parse("http://img.example" + urls.get(index+1).getImgUrl()));
						imageView.getHierarchy().setActualImageFocusPoint(focusPoint);
						linear.addView(imageView);
					}
					
					contentView.addView(linear);
				}
				
			}
		}else {
			contentView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Shows one image. A ratio above 1 (wider than tall) gets a full-width box sized to that
	 * ratio. Anything else, including an empty ratio read as 0, gets a fixed 260 by 360 dp box
	 * centred on white. A non-empty imgratio must parse as a float, or Float.parseFloat throws
	 * NumberFormatException.
	 */
	public void bindSingleImage(LinearLayout contentView, String urls,String imgratio) {
		float f = 0;
		if(!TextUtils.isEmpty(imgratio)){
			f = Float.parseFloat(imgratio);
		}
		
		// The height is the screen width divided by the ratio: 1080 px at ratio 1.5 gives 720 px,
		// so the box has the image's proportions.
		if(f > 1){
			int width = AppConfig.screenWidth;//图片宽度
			LinearLayout  content = new LinearLayout(DynamicDetailActivity.this);
			float height =  width/f;
			content.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)height));
			
			SimpleDraweeView imageView = (SimpleDraweeView) View.inflate(this, R.layout.facebook_draweeview, null);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)height);
			lp.weight = 1;
			imageView = configureImage(imageView, 1, maxWidth, maxWidth, 0, 0, 0, 0, 0);
			// These params replace the maxWidth square set by configureImage, so the image fills
			// the box's width and height with weight 1.
			imageView.setLayoutParams(lp);
			imageView.getHierarchy().setActualImageFocusPoint(focusPoint);
			imageView.setImageURI(Uri.parse(urls));
			content.addView(imageView);
			
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
			layoutParams.setMargins(DensityUtil2.dip2px(this, 5.0F), 0, DensityUtil2.dip2px(this, 5.0F), 0);
			contentView.setLayoutParams(layoutParams);
			contentView.setBackgroundColor(Color.TRANSPARENT);
			contentView.addView(content);
		}else{//显示窄长图
			LinearLayout  content = new LinearLayout(DynamicDetailActivity.this);
			int width = DensityUtil2.dip2px(this, 260.0F);//图片宽度
			int height = DensityUtil2.dip2px(this, 360.0F);//图片高度
			content.setLayoutParams(new LinearLayout.LayoutParams(width, height));
			
			SimpleDraweeView imageView = (SimpleDraweeView) View.inflate(this, R.layout.facebook_draweeview, null);
			imageView = configureImage(imageView, 1, maxWidth, maxWidth, 0, 0, 0, 0, 0);
			imageView.getHierarchy().setActualImageFocusPoint(focusPoint);
			imageView.setImageURI(Uri.parse(urls));
			content.addView(imageView);
			// Centring and the wider dip2px(10) side margins frame the narrow box; unlike the wide
			// case, the background here is white.
			contentView.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
			layoutParams.setMargins(DensityUtil2.dip2px(this, 10.0F), 0, DensityUtil2.dip2px(this, 10.0F), 0);
			contentView.setLayoutParams(layoutParams);
			contentView.setBackgroundColor(Color.WHITE);
			contentView.addView(content);
		}
		
	}
	
	
	
	/**
	 * 设置图片的布局参数和点击事件
	 */
	public SimpleDraweeView configureImage(SimpleDraweeView imageView,int weight,int width,int height,int rightMargin,int leftMargin,int topMargin,int bottomMargin,int index) {
		// Sets the size, margins, weight, centre-crop scaling and a click that opens
		// PhotoViewActivity for text posts. It returns the same view it was given, so callers can
		// reassign it.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width,height);
		lp.width = width;
		lp.height = height;
		lp.rightMargin = rightMargin;
		lp.leftMargin = leftMargin;
		lp.topMargin = topMargin;
		lp.bottomMargin = DensityUtil2.dip2px(this, 5.0F);
		lp.weight = weight;
		imageView.setLayoutParams(lp);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The click handler reads the index back from this tag rather than from the method
		// parameter.
		imageView.setTag(index);
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				int index = (Integer) view.getTag();
				// Only text posts open the viewer; for other types, such as a single photo, a tap
				// does nothing. The viewer gets the post's whole image list plus the tapped index.
				if (type == 31) {
					if (weibo.getPublicImageList() != null) {
						Intent i = new Intent(DynamicDetailActivity.this,
								PhotoViewActivity.class);
						Bundle bundle = new Bundle();

						bundle.putSerializable("mArrayList", (Serializable) weibo.getPublicImageList());
						bundle.putInt("index", index);
						i.putExtras(bundle);

						startActivity(i);
					}
				}

			}
		});
		return imageView;
	}


	/**
	 * 设置可点击查看大图的图片的布局参数和点击事件
	 */
	public SimpleDraweeView configureTappableImage(SimpleDraweeView imageView,int weight,int width,int height,int rightMargin,int leftMargin,int topMargin,int bottomMargin,int index) {
		// Same layout as configureImage, but the click opens the viewer without checking type, so
		// weibo must be set. A click does nothing while weibo's own image list is null.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width,height);
		lp.width = width;
		lp.height = height;
		lp.rightMargin = rightMargin;
		lp.leftMargin = leftMargin;
		lp.topMargin = topMargin;
		lp.bottomMargin = DensityUtil2.dip2px(this, 5.0F);
		lp.weight = weight;
		imageView.setLayoutParams(lp);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setTag(index);
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				int index = (Integer) arg0.getTag();

				if (weibo.getPublicImageList() != null) {
					List<PublicImageBean> list = weibo
							.getPublicImageList();
					Intent i = new Intent(DynamicDetailActivity.this,
							PhotoViewActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("mArrayList", (Serializable) list);
					bundle.putInt("index", index);
					i.putExtras(bundle);

					startActivity(i);
				}
			}
		});
		return imageView;
	}

	/**
	 * The post's place in the caller's list, -1 if none was sent. finishWithResult returns it both
	 * as a string and as an int.
	 */
	private int position = -1;
	
	/**
	 * Always reports RESULT_CANCELED, so the caller must read the extras rather than the result
	 * code. isRefresh is true only on the handler's post-deleted path.
	 */
	private void finishWithResult(Boolean isRefresh) {
		Intent intent = new Intent();
		intent.putExtra("isRefresh", isRefresh);
		intent.putExtra("is_support", this.supportState);
		intent.putExtra("position", position + "");  //帖子位置
		intent.putExtra("lTrends_index", position);
		intent.putExtra("pid",pid);
		setResult(RESULT_CANCELED, intent);
		finish();
	}

	/**
	 * Back goes through finishWithResult so the caller still gets the extras; super.onKeyDown then
	 * runs as well.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishWithResult(false);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Tears down before super in a set order: reset a connected player, unbind and unregister,
	 * clear the handler's reference so later messages are dropped, release the presenter and
	 * dismiss the menu.
	 */
	@Override
	protected void onDestroy() {
		if (playerService != null) {
			playerService.reset();
		}
		unbindService(playerConnection);//解除绑定
		unregisterReceiver(playerReceiver);
		playerReceiver = null;
		messageHandler.activityRef.clear();		
		playerConnection = null;
		presenter.release();
		presenter=null;
		commentMenu.dismiss();
		super.onDestroy();
	}

	/**
	 * Handles result messages: arg1 selects the kind of result and obj carries the payload, which
	 * is a Boolean for most actions. It returns early once activityRef has been cleared in
	 * onDestroy.
	 */
	class WeakActivityHandler extends Handler {
		WeakReference<Activity> activityRef;

		WeakActivityHandler(Activity activity) {
			activityRef = new WeakReference<Activity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			Activity activity = activityRef.get();
			if (activity == null)
				return;
			switch (msg.arg1) {
			case 0:
				// Post deleted: sets supportState to "0" and closes with isRefresh true.
				if ((Boolean) msg.obj) {
					ToastUtil.showToast(activity, "删除成功");
					supportState="0";
					finishWithResult(true);
				} else {
					ToastUtil.showToast(activity, "删除失败");
				}
				break;
			case 1:
				// Comment deleted: the count drops by one at once, and page 1 is reloaded to
				// replace the list.
				if ((Boolean) msg.obj) {
					ToastUtil.showToast(activity, "删除成功");
					pageIndex = 1;
					commentCountText.setText(--commentNums + "");
					presenter.loadComments(pageIndex + "", pageSize + "", pid, type
							+ "");
				} else {
					ToastUtil.showToast(activity, "删除失败");
				}
				break;
			case 2:
				// Liked: the count goes up by one and zanFlag becomes that count. For example, 7
				// likes become 8 and zanFlag becomes "8", which counts as liked because it is
				// non-empty.
				boolean isZan = (Boolean) msg.obj;
				if (isZan) {
					supportCountText.setText(++zanNums + "");
					supportImage.setImageResource(R.drawable.dongtai_click_zan);
					zanFlag = "" + zanNums;
					supportState = "1";
				}
				// supportState is set only when the request succeeds. finishWithResult
				// returns it as is_support: "1" liked, "-1" unliked, "0" post deleted, null if
				// untouched.
				break;
			case 3:
				isZan = (Boolean) msg.obj;
				// Unliked: zanFlag is cleared and the count drops by one.
				if (isZan) {
					zanFlag = "";
					supportCountText.setText(--zanNums + "");
					supportImage.setImageResource(R.drawable.dongtai_default_zan);
					supportState = "-1";
				}
				break;
			case 4:
				// Full text-post details: the new images are appended to imageList and the grid is
				// rebuilt, and the counts and like state come from the loaded post. Cmnums and
				// zannums must be numeric strings, or Integer.parseInt throws
				// NumberFormatException.
				WeiboBean weiboDetail = (WeiboBean) msg.obj;
				if (weiboDetail != null) {
					if(weiboDetail.getPublicImageList() != null){
						imageList.addAll(weiboDetail.getPublicImageList());
						bindImageList(contentLayout, imageList);						
					}
					describeText.setText(weiboDetail.getTxt());
					commentNums = Integer.parseInt(weiboDetail.getCmnums());
					commentCountText.setText(commentNums + "");
					zanNums = Integer.parseInt(weiboDetail.getZannums());
					supportCountText.setText(zanNums+"");
					zanFlag = weiboDetail.isZan() ? "1" : "";
					if(TextUtils.isEmpty(zanFlag)){
						supportImage.setImageResource(R.drawable.dongtai_default_zan);
					}else{
						supportImage.setImageResource(R.drawable.dongtai_click_zan);
					}
				}
				break;
			case 5:
				
				// Video details fill the header, and title is set so that sharing and reporting
				// use the video's name. The count texts are shown as received, then parsed into
				// commentNums and zanNums so later likes and comments adjust them; a non-numeric
				// count throws NumberFormatException.
				videoDetail = (VideoDetailBean) msg.obj;
				if (videoDetail != null) {
					title = videoDetail.getAsname();
					nameText.setText(videoDetail.getAsname());
					iconView.setImageURI(Uri.parse(videoDetail.getUserImg()));
					browseText.setText(videoDetail.getPlaynums());
					commentCountText.setText((videoDetail.getCmnums()));
					supportCountText.setText(videoDetail.getZannums());
					videoView.setVideoInfo(videoDetail.getVinfos());
					videoView.setCoverUrl(videoDetail.getImgUrl());
					// The URL must be set before prepare, which is chained on the view that
					// setVideoUrl returns.
					videoView.setVideoUrl(videoDetail.getVideourl()).prepare();
					describeText.setText(videoDetail.getVinfos());
					zanFlag = videoDetail.isZan() ? "1": "";
					commentNums = Integer.parseInt(videoDetail
							.getCmnums());
					zanNums = Integer.parseInt(videoDetail
							.getZannums());
					if(TextUtils.isEmpty(zanFlag)){
						supportImage.setImageResource(R.drawable.dongtai_default_zan);
					}else{
						supportImage.setImageResource(R.drawable.dongtai_click_zan);
					}
				}
				break;
			case 6:
				// A page of comments. A null page leaves the list as it was, apart from the clear
				// on page 1. The empty footer shows only when the list ends up empty.
				List<CommentBean> comment = (ArrayList<CommentBean>) msg.obj;
				listView.onRefreshComplete();
				// Page 1 replaces the list, and later pages append to it.
				if (pageIndex == 1) {
					commentList.clear();
				}
				if(comment != null){
					commentList.addAll(comment);
				}
				
				if (commentList.size() < 1) {
					emptyView.setVisibility(View.VISIBLE);
				}
				commentAdapter.notifyDataSetChanged();
				if (commentList.size() < 1) {
					emptyView.setVisibility(View.VISIBLE);
				} else {
					emptyView.setVisibility(View.GONE);
				}
				break;
			case 7:
				// Comment sent: page 1 is reloaded so the new comment appears, and the count goes
				// up. The keyboard is hidden whether or not the send succeeded, as long as the
				// window has a decor view.
				if ((Boolean) msg.obj) {
					pageIndex = 1;
					presenter.loadComments(pageIndex + "", pageSize + "", pid,type + "");
					ToastUtil.showToast(getApplicationContext(), "评论成功");
					commentCountText.setText(++commentNums + "");
				
				} else {
					ToastUtil.showToast(getApplicationContext(), "评论失败");
				}
				if (getWindow().peekDecorView() != null) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
				}
				break;
			case 8:
				// Music details for a bundle that lacked the track name: music is replaced first,
				// so the music view added below is built from the loaded track.
				music = (Music) msg.obj;
				if (music != null) {
					commentNums = Integer.parseInt(music.getCmnums());
					zanNums = Integer.parseInt(music.getZannums());
					title = music.getAsname();
					zanFlag = music.isZan() ? "1": "";
					nameText.setText(music.getAsname());
					contentLayout.addView(createMusicView());
					commentCountText.setText(music.getCmnums());
					supportCountText.setText(music.getZannums());
					if(TextUtils.isEmpty(zanFlag)){
						supportImage.setImageResource(R.drawable.dongtai_default_zan);
					}else{
						supportImage.setImageResource(R.drawable.dongtai_click_zan);
					}
				}
				break;
			case 9:
				// More-menu choice: the author deletes the post, while a visitor opens the report
				// screen, which is skipped while title is empty.
				if (isSelf) {
					presenter.deleteDynamic(pid);
				} else {
					if(!TextUtils.isEmpty(title)){	
						Bundle bundle = new Bundle();
						bundle.putString("md", mdType);
						bundle.putString("pid", pid);
						bundle.putString("beInformants", title);	
						TimeFormatter.openActivity(DynamicDetailActivity.this, ReportActivity.class,bundle, "video");	
					}
				}
				break;
			case 10:
				// A page of rewards: page 1 replaces giftList and later pages append to it. A null
				// page changes nothing, and the refresh indicator stops either way.
				List<DaShangBean> reward = (List<DaShangBean>)msg.obj;
				listView.onRefreshComplete();
				if(reward!=null){
					if (rewardPageIndex == 1) {
						giftList.clear();
					}
					giftList.addAll(reward);
					commentAdapter.notifyDataSetChanged();
				}
							
				break;
			case 11:
				// The reward total arrives as text, and the literal string "null" is shown as 0.
				String moneyText = (String)msg.obj;
				if("null".equals(moneyText)){
					moneyNumText.setText("0");
				}else{
					moneyNumText.setText(moneyText);
				}
				break;
			default:
				break;
			}
		}
	}


}
