/*
 * Runs an actor's home page: a list header with the profile, follow and fan counts, subscribe
 * toggles and action links, above a paged XListView of trends with a no-data placeholder beneath
 * it. onAttach stores the host ActorHomeActivity, whose yuid and cached userInfo are shared with
 * the header, the adapter and every click handler, and onActivityCreated then builds views,
 * services, the refresh receiver and the adapter in a fixed order. Paging is driven by pageIndex,
 * pageSize and loadedCount: callers set pageIndex before loadTrends starts a TrendsLoadTask, and
 * child screens report deletions through onActivityResult. Camera and gallery results are
 * compressed, rotated by their EXIF angle and saved to disk, then go either to SendPhotoActivity
 * or through the crop screen to an avatar upload.
 */
package com.lordaria.yiaclient.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.yia.yiayule.R;
import com.lordaria.client.adapter.ActorHomeFragmentAdapter;
import com.lordaria.client.adapter.TrendsItemView;
import com.lordaria.client.api.ActorApi;
import com.lordaria.client.api.ArtistService;
import com.lordaria.client.api.CommentApi;
import com.lordaria.client.api.TrendsLoader;
import com.lordaria.client.bean.Image;
import com.lordaria.client.bean.SixinBean;
import com.lordaria.client.bean.StarAudioBean;
import com.lordaria.client.bean.Trends;
import com.lordaria.client.bean.VideoBean;
import com.lordaria.client.bean.WeiboBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.listener.CommentActionListener2;
import com.lordaria.client.listener.LoadCallback;
import com.lordaria.client.multiplepicture.PhotoSelection;
import com.lordaria.client.util.BitmapUtil2;
import com.lordaria.client.util.BitmapUtil2;
import com.lordaria.client.util.LogUtil;
import com.lordaria.client.util.ShareHelper;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.client.views.ArcMenu;
import com.lordaria.client.views.HomeImage;
import com.lordaria.client.views.ShadeImageView;
import com.lordaria.client.views.ShareDialog;
import com.lordaria.client.views.XListView;
import com.lordaria.yiaclient.activity.job.SendInvitationLetterActivity;

import de.greenrobot.event.Subscribe;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The header shows the profile of hostActivity.yuid. When that equals AppConfig.uid the page is
 * one's own and gets the arc menu, avatar click and animation timer; otherwise it gets the
 * subscribe buttons and messaging.
 */
public class ActorHomeFragment extends BaseFragment implements View.OnClickListener,
		TrendsItemView.PositionCallback, CommentActionListener2, LoadCallback,
		XListView.OnXListViewListener {
	/**
	 * Inflated in onCreateView; the no-data area, arc menu, share layout and photo panel are
	 * looked up through it, while header widgets come from a separately inflated header view.
	 */
	private View rootView;

	XListView trendsListView;
	ShadeImageView subscribeIcon;
	/**
	 * Rotated opposite to their side layouts in startRotateAnimation: subscribeIcon turns with the
	 * left layout, unsubscribeIcon with the right one.
	 */
	ShadeImageView unsubscribeIcon;

	/** 关注 **/
	private TextView followCountText;
	/** 粉丝 **/
	private TextView fansCountText;
	/** 资料 **/
	private TextView profileText;
	/** 图片 **/
	private TextView picturesText;
	/** 私信 **/
	private TextView messageText;
	/** 私信 **/
	private ImageView messageIcon;
	/** 邀请 **/
	private TextView invitationText;
	private TextView joinTeamText;

	private RelativeLayout shareDialogLayout;

	ImageView menuBackImage;

	/**
	 * The list switches between these two sets: wrap height when trendsData is empty so the
	 * no-data layout placed below it can show, match height otherwise.
	 */
	RelativeLayout.LayoutParams wrapLayoutParams, matchLayoutParams;

	/**
	 * Overlay with album, camera and cancel buttons; hideMenu slides photoSendPanel out of it.
	 */
	RelativeLayout photoSendLayout;
	LinearLayout photoSendPanel;

	private Button albumButton;
	private Button cameraButton;
	private Button cancelButton;
	private ArcMenu arcMenu;
	ActorHomeFragmentAdapter trendsAdapter;
	public ImageView addShortcutImage;
	/**
	 * The same list object is handed to the adapter, so removals by index here must be followed by
	 * notifyDataSetChanged.
	 */
	List<Trends> trendsData;
	TrendsLoader profileApi;
	ArtistService subscribeApi;
	ActorApi actorApi;
	CommentApi shortcutService;
	private ActivityRefreshReceiver refreshReceiver;
	private ImageLoader imageLoader;
	/**
	 * cameraFile holds the capture for the send-photo path, photoFile the image for either path;
	 * both are rewritten by each compress, rotate and save step in onActivityResult.
	 */
	File cameraFile;
	File photoFile;
	/**
	 * Chooses the request codes: 1 sends gallery and camera results to codes 2 and 1 (send photo),
	 * 2 sends them to codes 4 and 3 (crop then avatar upload); with 0 neither picker starts.
	 */
	int pickSource = 0;

	/**
	 * Set to ANIMATION_STATE_ROTATING_LEFT whenever startRotateAnimation runs, whatever the
	 * direction.
	 */
	int animationState;
	private static final int REQUEST_CAMERA = 1;
	private static final int REQUEST_PHOTO = 2;
	private static final int ANIMATION_STATE_ROTATING_LEFT = 2;

	/**
	 * loadedCount is compared against pageSize after a local deletion: below 12 means the last
	 * fetch was a partial page, so pull-to-load is turned off; pageIndex counts from 1.
	 */
	int loadedCount = 0;
	int pageIndex = 1;
	int pageSize = 12;
	private String photoPath = "";
	private final int requestPickGallery = 2;
	private final int requestPickGalleryAlt = 4;
	public RelativeLayout leftAnimLayout;

	/**
	 * The like button, its label and the row position, kept while a like or unlike task runs so
	 * its result can reach that row.
	 */
	ImageView pendingImage;
	TextView pendingText;
	int pendingPosition;

	public boolean menuShowing;
	public RelativeLayout rightAnimLayout;
	TextView noDataText;
	RelativeLayout noDataLayout;
	ShareDialog shareDialog;
	/**
	 * Set by showUserInfo and loadUserInfo; onRefresh passes it back to loadUserInfo.
	 */
	String currentYuid;
	ActorHomeActivity hostActivity;

	private TextView nameText;
	private ImageView gradeIcon;
	HomeImage avatarImage;

	private final int requestTrendsDelete = 11;
	private final int requestVoiceDelete = 12;
	private final int requestVideoDelete = 13;
	private final int requestRefreshOther = 14;
	private final int requestRefreshVoice = 21;
	private final int requestRefreshStar = 51;
	/**
	 * Created only on one's own page by startAnimationTimer and shut down in onDestroyView.
	 */
	private ScheduledExecutorService scheduler;

	DisplayImageOptions displayOptions;
	boolean footerEnabled = true;
	/**
	 * Stores the flag last passed to loadTrends: true from refreshes and deletions, false from
	 * onLoadMore.
	 */
	boolean autoRefresh = true;
	Context appContext;
	MyApplication app;
	/**
	 * MessageHandler is given this fragment; refreshUserInfo posts what 3 to it when the cached
	 * profile is complete.
	 */
	Handler handler = new MessageHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With no parent passed, layout_ attributes on the layout's root element are not applied;
		// the fragment manager attaches the returned view.
		rootView = inflater.inflate(R.layout.fragment_actor_home, null);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		buildDisplayOptions();

		appContext = getActivity().getApplicationContext();
		app = (MyApplication) appContext;
		// 获取图片加载实例
		imageLoader = ImageLoader.getInstance();
		// imageLoader has to be assigned first because initViews passes it to
		// PauseOnScrollListener, and initViews also reads hostActivity, which onAttach sets before
		// this callback.
		initViews();

		// Runs after initViews because the photo panel and its buttons are found there.
		bindPhotoSendListeners();
		actorApi = new ActorApi(getActivity().getApplicationContext());
		shortcutService = new CommentApi(getActivity());
		// The receiver is unregistered in onDestroyView; it reloads the list only when
		// AppConfig.refreshTrends is set.
		refreshReceiver = new ActivityRefreshReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.lordaria.client.activity.ActorHomeActivity");
		getActivity().registerReceiver(refreshReceiver, filter);
		trendsData = new ArrayList<Trends>();
		// The adapter gets the viewed yuid plus this fragment three times as its callback sources,
		// so share, like and position events from rows come back to the methods below.
		trendsAdapter = new ActorHomeFragmentAdapter(getActivity(), hostActivity.yuid, this);
		trendsAdapter.setDataSources(this, this, this);
		trendsAdapter.setTrendsAndUser(trendsData, hostActivity.userInfo);
		trendsListView.setAdapter(trendsAdapter);
		profileApi = new TrendsLoader(getActivity().getApplicationContext());
		// Runs last because it may fill the header straight away through the handler and needs the
		// views, adapter and actorApi in place.
		refreshUserInfo();
	}

	@SuppressWarnings("deprecation")
	private void initViews() {
		trendsListView = (XListView) rootView
				.findViewById(R.id.xlv_actor_home);
		// Both pull directions call back through setXListViewListener: pull-down to onRefresh,
		// pull-up to onLoadMore.
		trendsListView.setPullLoadEnable(true);
		trendsListView.setPullRefreshEnable(true);
		trendsListView.setDividerHeight(0);
		trendsListView.setCacheColorHint(0);
		trendsListView.setXListViewListener(this);
		// With the universal-image-loader arguments (true, false), loading pauses while the user
		// drags but not during a fling.
		trendsListView.setOnScrollListener(new PauseOnScrollListener(
				imageLoader, true, false));
		wrapLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		matchLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		trendsListView.setLayoutParams(matchLayoutParams);
		View headView = View.inflate(getActivity(),
				R.layout.actor_home_listhead_mine, null);

		/** 无数据 **/
		noDataText = (TextView) rootView.findViewById(R.id.tv_nodata);
		noDataLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_nodata_background);
		noDataLayout.setOnClickListener(this);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) noDataLayout
				.getLayoutParams();
		// The placeholder height is half the screen width plus 20; at a width of 720 it is (720 +
		// 40) / 2 = 380 px.
		params.height = (AppConfig.screenWidth + 40) / 2;
		// -1 is the value of RelativeLayout.TRUE, so this pins the layout to the parent bottom
		// while BELOW keeps it under the list.
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
		params.addRule(RelativeLayout.BELOW, R.id.xlv_actor_home);
		params.topMargin = 15;
		noDataLayout.setLayoutParams(params);

		/** 头像部分逻辑 **/
		leftAnimLayout = (RelativeLayout) headView
				.findViewById(R.id.rl_icon_anim_left);
		rightAnimLayout = (RelativeLayout) headView
				.findViewById(R.id.rl_icon_anim_right);
		addShortcutImage = (ImageView) headView
				.findViewById(R.id.actor_home_listhead_imageview_addshortcut);
		addShortcutImage.setOnClickListener(this);

		/** 关注人数 **/
		followCountText = (TextView) headView
				.findViewById(R.id.tv_actorhead_guanzhu);
		followCountText.setOnClickListener(this);

		/** 粉丝人数 **/
		fansCountText = (TextView) headView
				.findViewById(R.id.tv_actorhead_fensi);
		fansCountText.setOnClickListener(this);

		/** 资料 **/
		profileText = (TextView) headView.findViewById(R.id.tv_actorhead_gziliao);
		profileText.setOnClickListener(this);

		picturesText = (TextView) headView.findViewById(R.id.tv_actorhead_tupian);
		picturesText.setOnClickListener(this);

		messageText = (TextView) headView.findViewById(R.id.tv_actorhead_sixin);
		messageText.setOnClickListener(this);
		messageIcon = (ImageView) headView
				.findViewById(R.id.iv_actorhead_sixin);

		invitationText = (TextView) headView
				.findViewById(R.id.tv_actorhead_invitation);
		invitationText.setOnClickListener(this);

		joinTeamText = (TextView) headView
				.findViewById(R.id.tv_actorhead_jionteam);
		joinTeamText.setOnClickListener(this);

		nameText = (TextView) headView.findViewById(R.id.tv_name);
		gradeIcon = (ImageView) headView.findViewById(R.id.iv_actor_grade);
		avatarImage = (HomeImage) headView
				.findViewById(R.id.iv_home_icon);
		subscribeIcon = (ShadeImageView) headView
				.findViewById(R.id.iv_home_dingyue);
		unsubscribeIcon = (ShadeImageView) headView
				.findViewById(R.id.iv_home_quexiaodingyue);
		// The header is added here, before onActivityCreated calls setAdapter, because older
		// ListView versions reject addHeaderView once an adapter is set.
		trendsListView.addHeaderView(headView);
		// A 20 px tall invisible footer that only leaves space after the last row.
		TextView footer = new TextView(getActivity());
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, 20);
		footer.setLayoutParams(layoutParams);
		footer.setVisibility(View.INVISIBLE);

		arcMenu = (ArcMenu) rootView.findViewById(R.id.arc_menu);
		if (footerEnabled) {
			trendsListView.addFooterView(footer);
		}
		shareDialogLayout = (RelativeLayout) rootView
				.findViewById(R.id.my_share_dialog_relativelayout_share);
		// The dialog gets the host cast to ActorHomeActivity and its wxApi, so the fragment must
		// sit in that activity.
		shareDialog = new ShareDialog(getActivity(), getActivity()
				.getApplication(), shareDialogLayout,
				(ActorHomeActivity) getActivity(), hostActivity.wxApi);
		// FileWriter truncates, so any existing image.jpg in the external storage root is emptied
		// each time the views are built.
		createEmptyFile(new File(Environment.getExternalStorageDirectory(),
				"image.jpg"));
		photoSendLayout = (RelativeLayout) rootView
				.findViewById(R.id.include_photo_send_relativelayout);
		photoSendPanel = (LinearLayout) rootView
				.findViewById(R.id.include_photo_send_linearlayout);
		albumButton = (Button) rootView
				.findViewById(R.id.include_photo_send_button_album);
		cameraButton = (Button) rootView
				.findViewById(R.id.include_photo_send_button_photo);
		cancelButton = (Button) rootView
				.findViewById(R.id.include_photo_send_button_cancel);

		menuBackImage = (ImageView) rootView.findViewById(R.id.img_menu_back);
		// Both branches start with the side layouts hidden; only one's own page makes the avatar
		// clickable and starts the 30-second animation timer, while other pages make the side
		// layouts clickable for subscribe and unsubscribe.
		if (hostActivity.yuid.equals(AppConfig.uid)) {
			leftAnimLayout.setVisibility(View.INVISIBLE);
			rightAnimLayout.setVisibility(View.INVISIBLE);
			avatarImage.setOnClickListener(this);
			startAnimationTimer();
		} else {
			leftAnimLayout.setOnClickListener(this);
			rightAnimLayout.setOnClickListener(this);
			leftAnimLayout.setVisibility(View.INVISIBLE);
			rightAnimLayout.setVisibility(View.INVISIBLE);
		}
	}

	private void bindPhotoSendListeners() {
		photoSendLayout.setOnClickListener(new HidePhotoPanelListener(this));
		cancelButton.setOnClickListener(new CancelPhotoPanelListener(this));
		albumButton.setOnClickListener(new SdCardClickListener(this));
		cameraButton.setOnClickListener(new SdCardUploadClickListener(this));
	}

	/**
	 * 头像图片的显示选项
	 * */
	private void buildDisplayOptions() {
		// RGB_565 stores two bytes per pixel instead of four; the default avatar drawable shows
		// for an empty URL or a failed load, and the displayer rounds corners by 5 px.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.lordaria_actor_home_headicon)
				.showImageOnFail(R.drawable.lordaria_actor_home_headicon).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(5)).build();
	}

	private void refreshUserInfo() {
		// The cached profile counts as complete only when userInfo, its sixin and its utype are
		// all non-null; otherwise the home data for yuid is fetched and the listeners fill the
		// header.
		if (hostActivity.userInfo != null && hostActivity.userInfo.getSixin() != null
				&& hostActivity.userInfo.getUtype() != null) {
			handler.sendEmptyMessage(3);
		} else {
			actorApi.fetchHome(
					new UserInfoMessageListener(this),
					new UserInfoErrorListener(this),
					"ActorHomeFragment", hostActivity.yuid);
		}
	}

	/**
	 * hostActivity.userInfo must be non-null; the header is filled from it.
	 */
	public void showUserInfo(String yuid) {
		this.currentYuid = yuid;
		// Reads hostActivity.userInfo throughout, so this must run only after the profile is
		// cached.
		ImageLoader.getInstance().displayImage(hostActivity.userInfo.getUrl(), avatarImage,
				displayOptions);
		nameText.setText(hostActivity.userInfo.getAsname());
		// Only utype "2" shows the grade icon and the shortcut button; any other value, null
		// included, hides both.
		if ("2".equals(hostActivity.userInfo.getUtype())) {
			gradeIcon.setVisibility(View.VISIBLE);
			addShortcutImage.setVisibility(View.VISIBLE);
		} else {
			gradeIcon.setVisibility(View.GONE);
			addShortcutImage.setVisibility(View.GONE);
		}
		// The message entry shows only when sixin is "0" and the page belongs to someone else.
		if ("0".equals(hostActivity.userInfo.getSixin())&&!hostActivity.yuid.equals(AppConfig.uid)) {
			messageText.setVisibility(View.VISIBLE);
			messageIcon.setVisibility(View.VISIBLE);
		} else {
			messageText.setVisibility(View.GONE);
			messageIcon.setVisibility(View.GONE);
		}
		// Integer.parseInt throws NumberFormatException for a null or non-numeric count. From
		// 10000 up the count is shown in units of ten thousand with integer division: 25000 gives
		// 2; 9999 is shown as is, and 0 shows the label alone.
		if (Integer.parseInt(hostActivity.userInfo.getFfnums()) > 0) {
			if(Integer.parseInt(hostActivity.userInfo.getFfnums())>=10000){
				followCountText.setText("关注" + "    " + Integer.parseInt(hostActivity.userInfo.getFfnums())/10000 +"万");
			}else{
				followCountText.setText("关注" + "    " + hostActivity.userInfo.getFfnums());
			}
		} else {
			followCountText.setText("关注");
		}
		// Fan counts follow the same rule as the follow count above.
		if (Integer.parseInt(hostActivity.userInfo.getFwnums()) > 0) {
			if(Integer.parseInt(hostActivity.userInfo.getFwnums())>=10000){
				fansCountText.setText("粉丝" + "    " + Integer.parseInt(hostActivity.userInfo.getFwnums())/10000 +"万");
			}else{
				fansCountText.setText("粉丝" + "    " + hostActivity.userInfo.getFwnums());
			}
		} else {
			fansCountText.setText("粉丝");
		}
	}

	public void loadUserInfo(String yuid) {
		currentYuid = yuid;
		// Without a cached profile a new ActorApi fetches it with the refresh listeners; with one
		// the header is redrawn at once and resetSideButtons receives currentYuid.
		if (hostActivity.userInfo == null) {
			actorApi = new ActorApi(getActivity()
					.getApplicationContext());
			actorApi.fetchHome(
					new UserInfoRefreshListener(this),
					new RefreshErrorListener(this),
					"ActorHomeFragment", hostActivity.yuid);
		} else {
			showUserInfo(currentYuid);
			resetSideButtons(currentYuid);
		}
	}

	public void loadTrends(boolean isShow) {
		autoRefresh = isShow;
		// Callers set pageIndex before this call: onRefresh and the reload paths reset it to 1,
		// onLoadMore increments it.
		new TrendsLoadTask(this).executeProxy(getActivity(),
				new Void[0]);
	}

	/**
	 * 重置左侧和右侧的按钮的状态
	 *
	 * @param uType
	 */
	void resetSideButtons(String uType) {

		// 判断是否已经登录
		if (!AppConfig.isLogin) {
			// 未登录则显示关注按钮
			leftAnimLayout.setVisibility(View.INVISIBLE);
			// A logged-out viewer always sees the subscribe side, so tapping it leads to the login
			// prompt.
			rightAnimLayout.setVisibility(View.VISIBLE);
		} else {
			// 是否是自己
			if (AppConfig.uid.equals(hostActivity.yuid)) {
				leftAnimLayout.setVisibility(View.INVISIBLE);
				rightAnimLayout.setVisibility(View.INVISIBLE);
				// One's own page returns with both sides hidden.
				return;
			}
			// 判断是已经订阅还是没有订阅
			if ("1".equals(uType)) {
				// 已经订阅显示取消订阅按钮
				leftAnimLayout.setVisibility(View.VISIBLE);
				rightAnimLayout.setVisibility(View.INVISIBLE);
			} else {
				// 未订阅显示订阅按钮
				leftAnimLayout.setVisibility(View.INVISIBLE);
				rightAnimLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * utype "1" and "2" add four items, the last being the route icon; "0" adds three; any other
	 * value adds nothing and leaves the arc menu's visibility as it was.
	 */
	final void setMenuItems(String uType) {
		if ("1".equals(uType)) {
			this.addMenuItems(new int[]{R.drawable.weibo_navigation_black, R.drawable.voice_navigation_black, R.drawable.photo_navigation_black, R.drawable.route_navigation_black});
		} else if ("0".equals(uType)) {
			this.addMenuItems(new int[]{R.drawable.weibo_navigation_black, R.drawable.voice_navigation_black, R.drawable.photo_navigation_black});
		} else if ("2".equals(uType)) {
			this.addMenuItems(new int[]{R.drawable.weibo_navigation_black, R.drawable.voice_navigation_black, R.drawable.photo_navigation_black, R.drawable.route_navigation_black});
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the host is not an ActorHomeActivity; every later step
		// reads hostActivity.
		hostActivity = (ActorHomeActivity) activity;
	}

	private void addMenuItems(int[] drawables) {
		int drawablesCount = drawables.length;
		// Items are added only while the menu is empty, so repeat calls do not duplicate them and
		// the first call's icon set stays; each listener gets its item index.
		if (arcMenu.getItemCount() <= 0) {
			for (int index = 0; index < drawablesCount; index++) {
				ImageView item = new ImageView(getActivity());
				item.setImageResource(drawables[index]);
				item.setVisibility(View.GONE);
				arcMenu.addItem(item, new ArcMenuItemListener(this, index));
			}
		}

		// The arc menu appears only when the viewed yuid is the logged-in uid.
		if (AppConfig.uid.equals(hostActivity.yuid)) {
			arcMenu.setVisibility(View.VISIBLE);
		} else {
			arcMenu.setVisibility(View.GONE);
		}
	}

	private void createEmptyFile(File file) {
		try {
			// Any IOException is only printed; the caller goes on either way.
			FileWriter fileWriter = new FileWriter(file);
			fileWriter.write("");
			fileWriter.close();
		} catch (IOException exception) {
			exception.printStackTrace();
		}
	}

	final void pickFromGallery() {
		// Refreshes photoFile so the picked image has a destination when the result arrives.
		photoFile = getSendPhotoFile();
		Intent intent = new Intent("android.intent.action.PICK", null);
		intent.setDataAndType(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		// pickSource 1 uses REQUEST_PHOTO (2), handled as a send-photo pick; 2 uses code 4,
		// handled as an avatar crop; any other value starts nothing.
		if (this.pickSource == 1) {
			startActivityForResult(intent, REQUEST_PHOTO);
		} else if (this.pickSource == 2) {
			startActivityForResult(intent,
					this.requestPickGalleryAlt);
		}
	}

	private File getSendPhotoFile() {
		// photoFile is replaced only when the application's checkFile accepts this uid-named path;
		// otherwise the current value, possibly null, is returned.
		if (app.checkFile("/1A/sendphoto/" + AppConfig.uid + "_.jpg")) {
			photoFile = new File(
					Environment.getExternalStorageDirectory(),
					"/1A/sendphoto/" + AppConfig.uid + "_.jpg");
		}
		return photoFile;
	}

	final void captureFromCamera() {
		photoFile = getSendPhotoFile();
		Intent intent = new Intent(
				"android.media.action.IMAGE_CAPTURE");
		// The camera writes its full-size image to photoFile, so the result handlers read the file
		// rather than the returned intent.
		intent.putExtra("output", Uri.fromFile(photoFile));
		if (this.pickSource == 1) {
			// Only the send-photo path copies photoFile into cameraFile, which result code 1
			// reads.
			cameraFile = photoFile;
			startActivityForResult(intent, REQUEST_CAMERA);
		} else if (this.pickSource == 2) {
			startActivityForResult(intent, 3);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.debug("requestCode=", requestCode + ";resultCode="
				+ resultCode);
		// -1 is Activity.RESULT_OK; this first switch handles media results only on success, while
		// the second switch below runs for every result code.
		if (resultCode == -1) {
			switch (requestCode) {
			case 1: {
				// 使用压缩图片
				Bitmap bitmap = BitmapUtil2
						.compressFromPath(cameraFile.getAbsolutePath());

				// The compressed bitmap is saved first and the rotation then reads that saved
				// copy, so the stored file ends up both compressed and upright; without an EXIF
				// angle only the compressed copy is saved.
				int photoAngle = BitmapUtil2.readPictureDegree(cameraFile
						.getAbsolutePath());
				if (photoAngle > 0) {
					cameraFile = BitmapUtil2.saveBitmap(bitmap,
							cameraFile);
					Bitmap rotateBitmap = BitmapUtil2
							.rotateBitmap(
									cameraFile
											.getAbsolutePath(),
									photoAngle);
					cameraFile = BitmapUtil2.saveBitmap(
							rotateBitmap, cameraFile);
				} else {
					cameraFile = BitmapUtil2.saveBitmap(
							bitmap, cameraFile);
				}
				// PhotoSelection.imagePaths gets a path only while it holds fewer than 8, so it
				// never grows past 8 here; when it is full nothing is added and no screen opens.
				if (PhotoSelection.imagePaths.size() < 8
						&& resultCode == Activity.RESULT_OK) {
					PhotoSelection.imagePaths.add(cameraFile
							.getPath());
					startActivity(new Intent(getActivity(),
							SendPhotoActivity.class));
				}
				break;
			}
			case 2: {
				ContentResolver resolver = rootView
						.getContext().getContentResolver();
				Uri uri;
				if (data != null) {
					uri = data.getData();
					try {
						if (uri != null) {

							String path = BitmapUtil2.getRealPath(
									uri, getActivity());
							int photoAngle = BitmapUtil2
									.readPictureDegree(path);
							BitmapFactory.Options bitmap_Options = new BitmapFactory.Options();
							// inSampleSize 2 halves each dimension, so a 4000 x 3000 image decodes
							// as 2000 x 1500, a quarter of the pixels, and RGB_565 halves the
							// bytes per pixel again.
							bitmap_Options.inSampleSize = 2;
							bitmap_Options.inPreferredConfig = Bitmap.Config.RGB_565;
							InputStream inputStream = resolver.openInputStream(uri);
							Bitmap bitmap;
							try {
								bitmap = BitmapFactory
										.decodeStream(
												inputStream,
												null,
												bitmap_Options);
							} finally {
								// The stream is closed in finally so it is released even when
								// decoding throws.
								if (inputStream != null) {
									try {
										inputStream.close();
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
							}
							// The decoded bitmap is recycled right after compressBitmap; the
							// rotation then reads the saved compressed file and overwrites it with
							// the turned image.
							if (photoAngle > 0) {
								Bitmap rotateBitmap = BitmapUtil2
										.compressBitmap(bitmap);
								bitmap.recycle();
								photoFile = BitmapUtil2
										.saveBitmap(rotateBitmap,
												photoFile);
								Bitmap bitmap2 = BitmapUtil2
										.rotateBitmap(
												photoFile.getAbsolutePath(),
												photoAngle);
								photoFile = BitmapUtil2
										.saveBitmap(bitmap2,
												photoFile);
							} else {
								Bitmap compressedBitmap = BitmapUtil2
										.compressBitmap(bitmap);
								bitmap.recycle();
								photoFile = BitmapUtil2
										.saveBitmap(compressedBitmap,
												photoFile);
							}
							// SendPhotoActivity reads the image through AppConfig.sendPhotoFile,
							// and a null URI clears it.
							AppConfig.sendPhotoFile = photoFile;
							Bundle b = new Bundle();
							b.putInt("flag", 0);
							b.putSerializable(
									"userBean",
									hostActivity.userInfo);
							Intent intent = new Intent(
									getActivity(),
									SendPhotoActivity.class);
							intent.putExtra("PHOTO_BUNDLE", b);
							// Request 22 comes back through the second switch, which reloads the
							// first page when the screen reports isRefresh.
							startActivityForResult(
									intent,
									22);
							getActivity()
									.overridePendingTransition(
											R.anim.slide_left_in,
											R.anim.slide_left_out);
						} else {
							AppConfig.sendPhotoFile = null;
						}
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
				}
				break;
			}
			case 3: {
				int photoAngle = BitmapUtil2
						.readPictureDegree(photoFile
								.getAbsolutePath());
				// Avatar capture: with an EXIF angle the file is compressed, saved, rotated and
				// saved again before cropping, so the crop screen gets an upright image; without
				// one it crops the file as taken.
				if (photoAngle > 0) {

					Bitmap bitmap2 = BitmapUtil2
							.compressFromPath(photoFile
									.getAbsolutePath());
					photoFile = BitmapUtil2.saveBitmap(
							bitmap2, photoFile);
					Bitmap rotateBitmap = BitmapUtil2
							.rotateBitmap(
									photoFile
											.getAbsolutePath(),
									photoAngle);
					photoFile = BitmapUtil2.saveBitmap(
							rotateBitmap, photoFile);
					if (rotateBitmap != null) {
						rotateBitmap.recycle();
					}
					cropImage(Uri
							.fromFile(photoFile));
				} else {
					cropImage(Uri
							.fromFile(photoFile));
				}
				break;
			}
			case 4:
				if (data != null) {
					// Here the rotation and the compressed copy come from the file path behind the
					// returned URI.
					String pickedPath = BitmapUtil2.getRealPath(
							data.getData(), getActivity());
					int photoAngle = BitmapUtil2
							.readPictureDegree(pickedPath);
					// Without rotation the crop screen gets the original gallery URI rather than a
					// copy, but it still writes its output to photoFile.
					if (photoAngle > 0) {

						Bitmap bitmap2 = BitmapUtil2
								.compressFromPath(pickedPath);
						photoFile = BitmapUtil2.saveBitmap(
								bitmap2, photoFile);
						Bitmap rotateBitmap = BitmapUtil2
								.rotateBitmap(
										pickedPath,
										photoAngle);
						photoFile = BitmapUtil2.saveBitmap(
								rotateBitmap,
								photoFile);
						cropImage(Uri
								.fromFile(photoFile));
						if (rotateBitmap != null) {
							rotateBitmap.recycle();
						}
					} else {
						cropImage(data.getData());
					}
				}
				break;
			// Result of cropImage; applyCropResult saves and uploads the avatar.
			case 102:
				if (data != null) {
					applyCropResult(data);
				}
				break;
			default:
				break;
			}
		}

		// Handles results from trend, voice, photo and profile screens; most branches return
		// early, so reaching the final break means no data came back.
		switch (requestCode) {
		case 11:
			// A deleted text trend is removed in place only if the pid sent back matches the trend
			// at the returned index; a mismatch means the list shifted, so the first page is
			// reloaded instead.
			if (data != null) {
				boolean isDeleted = data.getBooleanExtra(
						"isRefresh", false);
				if (isDeleted) {
					String pid = data
							.getStringExtra("pid");
					int index = data.getIntExtra(
							"lTrends_index", -1);
					Trends trend = trendsData
							.get(index);
					if (pid.equals(trend
							.getDatas().getText()
							.getPid())) {
						trendsData.remove(index);
						trendsListView.setRefreshTime(new Date()
								.toLocaleString());
						trendsAdapter
								.notifyDataSetChanged();
						// Example: if the last fetch brought 7 items against a page size of 12,
						// pull-to-load is switched off after the deletion.
						if (loadedCount < pageSize) {
							trendsListView
									.setPullLoadEnable(false);
						} else {
							trendsListView.setPullLoadEnable(true);
						}
						// When the deletion empties the list, it shrinks to wrap height and the
						// no-data text and layout become visible.
						if (trendsData.size() == 0) {
							trendsListView
									.setLayoutParams(wrapLayoutParams);
							noDataText
									.setVisibility(View.VISIBLE);
							noDataLayout
									.setVisibility(View.VISIBLE);
						} else {
							trendsListView
									.setLayoutParams(matchLayoutParams);
							noDataLayout
									.setVisibility(View.GONE);
							noDataText
									.setVisibility(View.GONE);
						}
						return;
					} else {
						pageIndex = 1;
						loadTrends(true);
						return;
					}
				}
				return;
			}
			break;
		case 12:
			// Same removal rule as code 11, matching the voice pid.
			if (data != null) {
				boolean isDeleted = data.getBooleanExtra(
						"isRefresh", false);
				if (isDeleted) {
					String pid = data
							.getStringExtra("pid");
					int index = data.getIntExtra(
							"lTrends_index", -1);
					Trends trend = trendsData
							.get(index);
					if (pid.equals(trend
							.getDatas().getVoice()
							.getPid())) {
						trendsData.remove(index);
						trendsListView.setRefreshTime(new Date()
								.toLocaleString());
						trendsAdapter
								.notifyDataSetChanged();
						if (loadedCount < pageSize) {
							trendsListView
									.setPullLoadEnable(false);
						} else {
							trendsListView.setPullLoadEnable(true);
						}
						if (trendsData.size() == 0) {
							trendsListView
									.setLayoutParams(wrapLayoutParams);
							noDataText
									.setVisibility(View.VISIBLE);
							noDataLayout
									.setVisibility(View.VISIBLE);
						} else {
							trendsListView
									.setLayoutParams(matchLayoutParams);
							noDataLayout
									.setVisibility(View.GONE);
							noDataText
									.setVisibility(View.GONE);
						}
						return;
					} else {
						pageIndex = 1;
						loadTrends(true);
						return;
					}
				}
				return;
			}
			break;
		// These screens report only isRefresh, with no position, so the whole list reloads from
		// page 1.
		case 14:
		case 15:
		case 21:
		case 22:
			if (data != null) {
				boolean isDeleted = data.getBooleanExtra(
						"isRefresh", false);
				if (isDeleted) {
					pageIndex = 1;
					loadTrends(true);
					return;
				}
				return;
			}
			break;
		case 16:
			// Same removal rule as code 11, matching the photo pid.
			if (data != null) {
				boolean isDeleted = data.getBooleanExtra(
						"isRefresh", false);
				if (isDeleted) {
					String pid = data
							.getStringExtra("pid");
					int index = data.getIntExtra(
							"lTrends_index", -1);
					Trends trend = trendsData
							.get(index);
					if (pid.equals(trend
							.getDatas().getPhoto()
							.getPid())) {
						trendsData.remove(index);
						trendsListView.setRefreshTime(new Date()
								.toLocaleString());
						trendsAdapter
								.notifyDataSetChanged();
						if (loadedCount < pageSize) {
							trendsListView
									.setPullLoadEnable(false);
						} else {
							trendsListView.setPullLoadEnable(true);
						}
						if (trendsData.size() == 0) {
							trendsListView
									.setLayoutParams(wrapLayoutParams);
							noDataText
									.setVisibility(View.VISIBLE);
							noDataLayout
									.setVisibility(View.VISIBLE);
						} else {
							trendsListView
									.setLayoutParams(matchLayoutParams);
							noDataLayout
									.setVisibility(View.GONE);
							noDataText
									.setVisibility(View.GONE);
						}
						return;
					} else {
						pageIndex = 1;
						loadTrends(true);
						return;
					}
				}
				return;
			}
			break;
		case 20:
			// Code 20 comes from the profile screen opened in onClick; clearing the cached
			// userInfo makes later header loads fetch it again, and reloadActorInfo fetches the
			// logged-in user's home data.
			if (data != null) {
				if (data.getBooleanExtra("isRefresh",
						false)) {
					hostActivity.userInfo = null;
					reloadActorInfo();
					loadTrends(true);
				}
				return;
			}
			break;
		case 100:
			// On one's own page both side layouts are set to GONE.
			if (AppConfig.uid.equals(hostActivity.yuid)) {
				if (this.leftAnimLayout != null) {
					this.leftAnimLayout.setVisibility(View.GONE);
				}
				if (this.rightAnimLayout != null) {
					this.rightAnimLayout.setVisibility(View.GONE);
				}
			}
			break;
		default:
			break;
		}
	}

	@Subscribe
	public void onEvent(String event) {
		// Only the exact string "refresh" triggers a full refresh; other strings are ignored.
		if (event.equals("refresh")) {
			this.onRefresh();
		}
	}

	/**
	 * Requests a 1:1 crop scaled to 160 x 160, written to photoFile and also returned as the
	 * "data" extra; the result arrives as request 102.
	 */
	public void cropImage(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("output", Uri.fromFile(photoFile));
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 160);
		intent.putExtra("outputY", 160);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 102);
	}

	public void hideMenu() {
		menuShowing = false;
		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
		alphaAnimation.setDuration(200L);
		menuBackImage.startAnimation(alphaAnimation);
		// Type 1 is Animation.RELATIVE_TO_SELF, so the panel slides down by its own full height
		// over 200 ms while the background fades out.
		TranslateAnimation translateAnimation = new TranslateAnimation(1,
				0.0F, 1, 0.0F, 1, 0.0F, 1, 1.0F);
		translateAnimation.setDuration(200L);
		translateAnimation.setAnimationListener(new HideMenuAnimationListener(
				this));
		photoSendPanel.startAnimation(translateAnimation);

		// The delayed task fires after the same 200 ms, once both animations have run.
		new DelayedHideTask(this).start(200L);
	}

	@Override
	public void onPosition(int position) {

	}

	@Override
	public void onClick(View v) {
		// Each header link opens its screen with a slide-in transition; the profile link is the
		// only one opened for a result.
		switch (v.getId()) {
		case R.id.tv_actorhead_guanzhu:
			TimeFormatter.startActivity(getActivity(), He2SubscribeActivity.class,
					hostActivity.yuid, "yuid");
			getActivity().overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;
		case R.id.tv_actorhead_fensi:
			TimeFormatter.startActivity(getActivity(), Subscribe4HimActivity.class,
					hostActivity.yuid, "yuid");
			getActivity().overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;
		case R.id.actor_home_listhead_imageview_addshortcut:
			final Intent shortcutIntent = new Intent(getActivity(),
					CreateShortcutActivity.class);
			shortcutIntent.putExtra("yuid", hostActivity.yuid);
			// Needs a loaded hostActivity.userInfo for the icon URL and name.
			shortcutIntent.putExtra("iconUrl", hostActivity.userInfo.getUrl());
			shortcutIntent.putExtra("iconName", hostActivity.userInfo.getAsname());
			startActivity(shortcutIntent);
			getActivity().overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;
		case R.id.rl_icon_anim_left:
			// The left layout is the unsubscribe side: a logged-out viewer gets a login prompt, a
			// logged-in one a confirmation before UnsubscribeConfirmListener acts.
			if (!AppConfig.isLogin) {
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle(R.string.hint);
				builder.setMessage("您还未登录，是否现在登录？");
				builder.setPositiveButton("确定",
						new LoginPromptListener(this));
				builder.setNegativeButton("取消", null);
				builder.show();
			} else {
				subscribeApi = new ArtistService(getActivity());
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle(R.string.hint);
				builder.setMessage("您确定要取消订阅吗？");
				builder.setPositiveButton("确定",
						new UnsubscribeConfirmListener(this));
				builder.setNegativeButton("取消", null);
				builder.show();
			}
			break;
		case R.id.rl_icon_anim_right:
			// The right layout is the subscribe side and, once logged in, runs SubscribeTask with
			// no confirmation step.
			if (!AppConfig.isLogin) {
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle(R.string.hint);
				builder.setMessage("您还未登录，是否现在登录？");
				builder.setPositiveButton("确定",
						new LoginPromptRightListener(this));
				builder.setNegativeButton("取消", null);
				builder.show();
			} else {
				subscribeApi = new ArtistService(getActivity()
						.getApplicationContext());
				new SubscribeTask(this).executeProxy(getActivity(),
						new Void[0]);
			}
			break;
		case R.id.tv_actorhead_sixin:
			// One's own page never opens the message screen, matching the hidden entry in
			// showUserInfo.
			if (!hostActivity.yuid.equals(AppConfig.uid)) {
				SixinBean sixinBean = new SixinBean();
				sixinBean.setSuid(hostActivity.yuid);
				sixinBean.setAsname(hostActivity.userInfo.getAsname());
				sixinBean.setImgUrl(hostActivity.userInfo.getUrl()); // the chat screen shows it beside the contact's messages
				TimeFormatter.startActivity(getActivity(),
						ActorSendSixinActivity.class, sixinBean, "sixinbean");
				getActivity().overridePendingTransition(R.anim.slide_left_in,
						R.anim.slide_left_out);
			}
			break;
		case R.id.tv_actorhead_invitation:
			Intent intent = new Intent(getActivity(),
					SendInvitationLetterActivity.class);
			intent.putExtra("yuid", hostActivity.yuid);
			getActivity().startActivity(intent);
			getActivity().overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;
		case R.id.tv_actorhead_gziliao:
			Intent intent2 = new Intent(getActivity(),
					GziliaoActivity.class);
			intent2.putExtra("yuid", hostActivity.yuid);
			// Opened with 20 so that changes made there come back through the code-20 branch and
			// reload profile and trends.
			startActivityForResult(intent2, 20);
			getActivity().overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;
		case R.id.tv_actorhead_tupian:
			TimeFormatter.startActivity(getActivity(), TupianActivity1.class, hostActivity.userInfo, "userInfoBean");
			getActivity().overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;
		case R.id.tv_actorhead_jionteam:
			TimeFormatter.startActivity(getActivity(), JoinTeamActivity.class, hostActivity.yuid, "yuid");
			getActivity().overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;
		case R.id.ll_comment_share_click:
			// The row's tag holds its index in trendsData; mtype picks which bean supplies title,
			// share address, md, id and image, and types with no case share nothing.
			int position = ((Integer) v.getTag()).intValue();
			switch (trendsData.get(position).getMtype()) {
			case 2:
				Image photo = trendsData.get(position).getDatas()
						.getPhoto();
				String photoTitle = photo.getXcename();
				String photoTxt = photoTitle;
				// Every share address is assembled from the owner's id, a per-type path segment
				// and the item id, followed by a source query parameter.
				String Poturl = "http://m.share.example/p/" + photo.getU_id()
						+ "/photo/id/" + photo.getImgid() + "?sfrom=app";
				this.shareDialog.show(photoTitle, photoTxt, Poturl, null,
						photo.getMd(), photo.getImgid(), photo.getUrl());
				break;
			case 4:
				// 视频分享
				String videoTitle = trendsData.get(position)
						.getDatas().getMv().getMvname();
				String videoTxt = videoTitle;
				String mvurl = "http://m.share.example/p/"
						+ trendsData.get(position).getU_id()
						+ "/vshow/v/mv_id_"
						+ trendsData.get(position).getDatas()
								.getMv().getMvid() + "?sfrom=app";
				this.shareDialog.show(videoTitle, videoTxt, mvurl, null,
						trendsData.get(position).getDatas().getMv()
								.getMd(), trendsData.get(position)
								.getDatas().getMv().getMvid(), "http://img.share.example/"
								+ trendsData.get(position).getDatas()
										.getMv().getMvimg()
								+ trendsData.get(position).getDatas()
										.getMv().getMvimgext());
				break;
			case 11:
				VideoBean vfilm = trendsData.get(position).getDatas()
						.getVfilm();
				String filmtitle = vfilm.getVitem();
				String filmtxt = filmtitle;
				String filmurl = "http://m.share.example/p/" + vfilm.getU_id()
						+ "/vshow/v/movie_id_" + vfilm.getVid() + "?sfrom=app";

				this.shareDialog.show(filmtitle, filmtxt, filmurl, null,
						vfilm.getMd(), vfilm.getVid(), vfilm.getCoverUrl());
				break;
			case 12:
				VideoBean vtv = trendsData.get(position).getDatas()
						.getVtv();
				String tvtitle = vtv.getVitem();
				String tvtxt = tvtitle;

				String tvurl = "http://m.share.example/p/" + vtv.getU_id()
						+ "/vshow/v/tv_id_" + vtv.getVid() + "?sfrom=app";
				this.shareDialog.show(tvtitle, tvtxt, tvurl, null, vtv.getMd(),
						vtv.getVid(), vtv.getCoverUrl());
				break;
			case 13:
				VideoBean vshow = trendsData.get(position).getDatas()
						.getVshow();
				String tvshowtitle = vshow.getVitem();
				String tvshowtxt = tvshowtitle;
				String tvshowurl = "http://m.share.example/p/" + vshow.getU_id()
						+ "/vshow/v/tvshow_id_" + vshow.getVid() + "?sfrom=app";

				this.shareDialog.show(tvshowtitle, tvshowtxt, tvshowurl, null,
						vshow.getMd(), vshow.getVid(), vshow.getCoverUrl());

				break;
			case 14:
				VideoBean vother = trendsData.get(position)
						.getDatas().getVother();
				String tvothertitle = vother.getVitem();
				String tvothertxt = tvothertitle;
				String tvotherurl = "http://m.share.example/p/" + vother.getU_id()
						+ "/vshow/v/tvother_id_" + vother.getVid() + "?sfrom=app";
				this.shareDialog.show(tvothertitle, tvothertxt, tvotherurl, null,
						vother.getMd(), vother.getVid(), vother.getCoverUrl());

				break;
			case 21:
				StarAudioBean voice = trendsData.get(position)
						.getDatas().getVoice();
				// Voice items have no title of their own, so the text is built from the actor's
				// name.
				String infoTitle = hostActivity.userInfo.getAsname() + " 发了一个声音，很有趣，快来听一下吧。 >>";
				String body = infoTitle;
				String voiceurl = "http://m.share.example/p/" + voice.getU_id()
						+ "/voicedetail/id/" + voice.getPid() + "?sfrom=app";
				this.shareDialog.show(infoTitle, body, voiceurl, null,
						voice.getMd(), voice.getPid(), voice.getImgUrl());
				break;
			case 31:
				WeiboBean text = trendsData.get(position).getDatas()
						.getText();
				// Text trends use formatShareText on the body as their title.
				String shareTitle = ShareHelper.formatShareText(text.getTxt());
				String shareBody = shareTitle;

				String shareURL = "http://m.share.example/p/" + text.getU_id()
						+ "/wenbendetail/id/" + text.getPid() + "?sfrom=app";
				this.shareDialog.show(shareTitle, shareBody, shareURL, null,
						text.getMd(), text.getPid(), text.getImgUrl());
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	private void startRotateAnimation(int direction) {
		// Direction 0 turns the left layout 180 degrees and subscribeIcon -180 degrees around
		// their centres over 2 seconds; direction 1 does the same for the right layout and
		// unsubscribeIcon, and any other value only sets the state.
		animationState = ANIMATION_STATE_ROTATING_LEFT;
		switch (direction) {
		case 0:
			// 左边的动画
			RotateAnimation leftRotate = new RotateAnimation(0f, 180f,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			leftRotate.setDuration(2000);

			RotateAnimation rightRorate = new RotateAnimation(0f, -180f,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			rightRorate.setDuration(2000);
			// 开始播放动画
			leftAnimLayout.startAnimation(leftRotate);
			subscribeIcon.startAnimation(rightRorate);
			// The end listeners swap the visible side once the 2-second turn finishes.
			leftRotate
					.setAnimationListener(new LeftRotateEndListener(this));
			rightRorate
					.setAnimationListener(new LeftCounterRotateEndListener(this));
			break;
		case 1:
			RotateAnimation leftRotate2 = new RotateAnimation(0f, 180f,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			leftRotate2.setDuration(2000);
			RotateAnimation rightRorate2 = new RotateAnimation(0f, -180f,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			rightRorate2.setDuration(2000);
			// 开始播放动画
			rightAnimLayout.startAnimation(leftRotate2);
			unsubscribeIcon.startAnimation(rightRorate2);
			leftRotate2
					.setAnimationListener(new RightRotateEndListener(this));
			rightRorate2
					.setAnimationListener(new RightCounterRotateEndListener(
							this));
			break;
		default:
			break;
		}
	}

	/**
	 * Only direction 0 has any effect: VISIBLE shows the right side and hides the left, and any
	 * other value does the reverse.
	 */
	public void setSideVisibility(int direction, int visibility) {
		// Other directions are ignored in both branches.
		if (visibility == View.VISIBLE) {
			if (direction == 0) {
				leftAnimLayout.setVisibility(View.INVISIBLE);
				rightAnimLayout.setVisibility(View.VISIBLE);
			}
		} else if (direction == 0) {
			leftAnimLayout.setVisibility(View.VISIBLE);
			rightAnimLayout.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onRefresh() {
		// pageIndex is reset before loadTrends(true) so the load starts from the first page;
		// loadUserInfo and refreshUserInfo may each fetch the profile.
		pageIndex = 1;
		loadUserInfo(currentYuid);
		refreshUserInfo();
		loadTrends(true);
	}

	@Override
	public void onLoadMore() {
		// The index is incremented before loading so the task fetches the next page;
		// loadTrends(false) clears autoRefresh.
		pageIndex++;
		loadTrends(false);
	}

	@Override
	public void onDestroyView() {
		// Undoes the registration made in onActivityCreated, stops the animation timer and unbinds
		// the adapter's player service before the views go away.
		getActivity().unregisterReceiver(refreshReceiver);
		if (scheduler != null) {
			scheduler.shutdownNow();
		}
		if (trendsAdapter != null) {
			ServiceConnection playerServiceConnection = trendsAdapter
					.getServiceConnection();
			if (playerServiceConnection != null) {
				getActivity().unbindService(playerServiceConnection);
			}
		}
		super.onDestroyView();
	}

	class ActivityRefreshReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// AppConfig.refreshTrends is cleared before the reload, so one flagged broadcast
			// causes one reload and later broadcasts are ignored until the flag is set again.
			if ("com.lordaria.client.activity.ActorHomeActivity".equals(intent
					.getAction())
					&& AppConfig.refreshTrends) {
				pageIndex = 1;
				AppConfig.refreshTrends = false;
				loadTrends(true);
			}
		}
	}

	private void startAnimationTimer() {
		scheduler = Executors.newSingleThreadScheduledExecutor();
		// AnimationTickTask first runs immediately and then every 30 seconds on the scheduler's
		// single background thread, not on the UI thread.
		scheduler.scheduleAtFixedRate(new AnimationTickTask(this), 0L, 30L,
				TimeUnit.SECONDS);
	}

	private void applyCropResult(Intent result) {
		Bundle extras = result.getExtras();
		if (extras != null) {
			Bitmap bitmap = (Bitmap) extras.getParcelable("data");
			// Without a bitmap extra the upload sends whatever the crop screen wrote to photoFile.
			if (bitmap == null) {
				uploadAvatar();
				return;
			}
			// Both sides must reach 160 px to be saved as returned; 200 x 100 fails on height and
			// is scaled to 160 x 160 first.
			if (bitmap.getWidth() >= 160 && bitmap.getHeight() >= 160) {
				photoFile = BitmapUtil2.saveBitmap(bitmap, photoFile);
				uploadAvatar();
			} else {
				bitmap = BitmapUtil2.scale(bitmap, 160, 160);
				photoFile = BitmapUtil2.saveBitmap(bitmap, photoFile);
				uploadAvatar();
			}
		}
	}

	private void uploadAvatar() {
		// Uses the application context rather than the activity.
		new AvatarUploadTask(this).executeProxy(appContext,
				new Void[0]);
	}

	final void reloadActorInfo() {
		// Fetches home data for AppConfig.uid, the logged-in user, not the viewed yuid.
		actorApi.fetchHome(
				new AvatarUserInfoListener(this),
				new FragmentErrorListener(this),
				"ActorHomeFragment", AppConfig.uid);
	}

	@Override
	public void shareTrends(Object item) {
		// Unlike the share branch in onClick, this passes no share address and sends "" + type in
		// the md slot, and video items take their title from getVname rather than getVitem.
		Trends trend = (Trends) item;
		int type = trend.getMtype();
		switch (type) {
		case 2:
			Image photo = trend.getDatas().getPhoto();
			String photoTitle = photo.getXcename();
			String photoTxt = photoTitle;
			this.shareDialog.show(photoTitle, photoTxt, null, null, "" + type,
					photo.getImgid(), photo.getUrl());
			break;
		case 4:
			// 视频分享
			String videoTitle = trend.getDatas().getMv().getMvname();
			String videoTxt = videoTitle;
			this.shareDialog
					.show(videoTitle, videoTxt, null, null, "" + type, trend
							.getDatas().getMv().getMvid(), "http://img.share.example/"
							+ trend.getDatas().getMv().getMvimg()
							+ trend.getDatas().getMv().getMvimgext());
			break;
		case 11:
			VideoBean vfilm = trend.getDatas().getVfilm();
			String filmtitle = vfilm.getVname();
			String filmtxt = filmtitle;

			this.shareDialog.show(filmtitle, filmtxt, null, null, "" + type,
					vfilm.getVid(), vfilm.getCoverUrl());
			break;
		case 12:
			VideoBean vtv = trend.getDatas().getVtv();
			String tvtitle = vtv.getVname();
			String tvtxt = tvtitle;

			this.shareDialog.show(tvtitle, tvtxt, null, null, "" + type,
					vtv.getVid(), vtv.getCoverUrl());
			break;
		case 13:
			VideoBean vshow = trend.getDatas().getVshow();
			String tvshowtitle = vshow.getVname();
			String tvshowtxt = tvshowtitle;

			this.shareDialog.show(tvshowtitle, tvshowtxt, null, null, "" + type,
					vshow.getVid(), vshow.getCoverUrl());

			break;
		case 14:
			VideoBean vother = trend.getDatas().getVother();
			String tvothertitle = vother.getVname();
			String tvothertxt = tvothertitle;

			this.shareDialog.show(tvothertitle, tvothertxt, null, null, "" + type,
					vother.getVid(), vother.getCoverUrl());

			break;
		case 21:
			StarAudioBean voice = trend.getDatas().getVoice();
			String voiceinfoTitle = hostActivity.userInfo.getAsname() + " 发了一个声音，很有趣，快来听一下吧。 >>";
			String voicebody = voiceinfoTitle;

			this.shareDialog.show(voiceinfoTitle, voicebody, null, null, "" + type,
					voice.getPid(), voice.getImgUrl());
			break;
		case 31:
			WeiboBean text = trend.getDatas().getText();
			String shareTitle = ShareHelper.formatShareText(text.getTxt());
			String shareBody = shareTitle;
			this.shareDialog.show(shareTitle, shareBody, null, null, "" + type,
					text.getPid(), text.getImgUrl());
			break;
		default:
			break;
		}
	}

	@Override
	public void toggleLike(Object item, ImageView button,
			TextView label, int position) {
		// A logged-out viewer only gets the login dialog and nothing is sent.
		if (!AppConfig.isLogin) {
			showLoginDialog();
		} else {
			Trends trend = (Trends) item;
			// The target id defaults to the trend's own id and is replaced by the id of the bean
			// for its mtype; music uses the album id, and unmatched types keep the default.
			String targetId = trend.getId();
			switch (trend.getMtype()) {
			case 2:
				targetId = trend.getDatas().getPhoto().getPid();
				break;
			case 4:
				targetId = trend.getDatas().getMv().getPid();
				break;
			case 5:
				targetId = trend.getDatas().getMusic().getAlbumid();
				break;
			case 11:
				targetId = trend.getDatas().getVfilm().getPid();
				break;
			case 12:
				targetId = trend.getDatas().getVtv().getPid();
				break;
			case 13:
				targetId = trend.getDatas().getVshow().getPid();
				break;
			case 14:
				targetId = trend.getDatas().getVother().getPid();
				break;
			case 21:
				targetId = trend.getDatas().getVoice().getPid();
				break;
			case 31:
				targetId = trend.getDatas().getText().getPid();
				break;
			case 51:
				targetId = trend.getDatas().getXcheng().getPid();
				break;
			case 61:
				targetId = trend.getDatas().getItem().getPid();
				break;
			default:
				break;
			}
			this.pendingImage = button;
			this.pendingText = label;
			this.pendingPosition = position;
			// A null or empty goodid sends the like task; any other value sends the cancel task,
			// with mtype and target id as the two string arguments.
			if (trend.getGoodid() == null || trend.getGoodid().equals("")) {
				this.likeTrends(trend.getMtype()+"", targetId);
			} else {
				this.unlikeTrends(trend.getMtype()+"", targetId);
			}
		}
	}

	private void likeTrends(String targetType, String targetId) {
		new SupportTrendTask(this).executeProxy(getActivity(),
				new String[] { targetType, targetId });
	}

	private void unlikeTrends(String targetType, String targetId) {
		new CancelSupportTrendTask(this).executeProxy(getActivity(),
				new String[] { targetType, targetId });
	}

	private void showLoginDialog() {
		// Both buttons get listeners bound to this fragment; the negative one is
		// NoOpDialogClickListener.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("温馨提示").setMessage("您还未进行登录，是否登录？")
				.setPositiveButton("确定", new LoginRedirectListener(this))
				.setNegativeButton("取消", new NoOpDialogClickListener(this))
				.show();
	}

	public void launchCameraPhoto() {
		// 清空数据
		app.clearFile(cameraFile);
		// 初始化相机意图
		Intent openCameraIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		// A new timestamp-named file is created for each capture so earlier shots are not
		// overwritten; the result returns through REQUEST_CAMERA and is handled as a send-photo
		// capture.
		cameraFile = new File(Environment.getExternalStorageDirectory(),
				"/1A/sendphoto/" + String.valueOf(System.currentTimeMillis())
						+ ".jpg");// store original photo to SD card
		// 获得照片路径
		photoPath = cameraFile.getPath();
		openCameraIntent.putExtra("output", Uri.fromFile(cameraFile));
		startActivityForResult(openCameraIntent, REQUEST_CAMERA);
	}

	/**
	 * 发布动态 弹出窗口
	 */
	@SuppressWarnings("deprecation")
	public class PhotoPopupWindow extends PopupWindow {
		final ActorHomeFragment fragment = ActorHomeFragment.this;
		/**
		 * The popup shows itself full-screen at the bottom of parent as soon as it is built, then
		 * wires its three buttons.
		 */
		public PhotoPopupWindow(Context context, View parent) {
			super();
			View contentView = View.inflate(context,
					R.layout.multiple_item_popupwindows, null);
			contentView.startAnimation(AnimationUtils.loadAnimation(
					context, R.anim.fade_in));
			LinearLayout layout = (LinearLayout) contentView
					.findViewById(R.id.ll_popup);
			layout.startAnimation(AnimationUtils.loadAnimation(context,
					R.anim.push_bottom_in_2));
			setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			// A non-null background drawable is what lets outside touches and the back key dismiss
			// a focusable PopupWindow on older Android versions.
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(contentView);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();

			Button item_popupwindows_camera = (Button) contentView
					.findViewById(R.id.item_popupwindows_camera);
			Button item_popupwindow_Photo = (Button) contentView
					.findViewById(R.id.item_popupwindows_Photo);
			Button item_popupwindows_cancel = (Button) contentView
					.findViewById(R.id.item_popupwindows_cancel);

			// Each listener gets both the popup and the fragment, so it can dismiss the window and
			// then act through the fragment.
			item_popupwindows_camera
					.setOnClickListener(new ClearPhotoSelectionListener(this,
							ActorHomeFragment.this));
			item_popupwindow_Photo
					.setOnClickListener(new OpenPhotoAlbumListener(this,
							ActorHomeFragment.this));
			item_popupwindows_cancel.setOnClickListener(new DismissDialogListener(this,
					ActorHomeFragment.this));
		}
	}
}
