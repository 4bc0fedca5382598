/*
 * Shows a paged feed of trends in a pull-to-refresh list and handles likes, shares, the send-bar
 * menu and audio playback for its rows. initViews wires the views, builds the adapter over
 * trendsList and fires the first loadTrends call. After that, refresh paths reset pageIndex to 1
 * with isRefresh true, and load-more advances pageIndex with isRefresh false. String events on
 * EventBus and results from detail screens do one of three things: reload the feed, drop a deleted
 * row, or patch a row's like state in place. The adapter owns the MediaPlayer and the playing
 * row's layout, which this fragment pauses, resets or releases on scroll-out, pause and destroy.
 */
package com.lordaria.yiaclient.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.yia.yiayule.R;
import com.lordaria.client.adapter.DynamicFragmentAdapter;
import com.lordaria.client.adapter.RecommendActorAdapter;
import com.lordaria.client.adapter.TrendsItemView2;
import com.lordaria.client.api.ActionService;
import com.lordaria.client.api.ArtistService;
import com.lordaria.client.api.CommentApi;
import com.lordaria.client.api.TrendsLoader;
import com.lordaria.client.bean.Image;
import com.lordaria.client.bean.Music;
import com.lordaria.client.bean.StarAudioBean;
import com.lordaria.client.bean.Trends;
import com.lordaria.client.bean.VideoBean;
import com.lordaria.client.bean.WeiboBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.listener.CommentActionListener2;
import com.lordaria.client.listener.LoadCallback;
import com.lordaria.client.net.RequestManager;
import com.lordaria.client.util.LogUtil;
import com.lordaria.client.util.ShareHelper;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.client.views.MenuDialog;
import com.lordaria.client.views.ShareDialog;
import com.lordaria.client.views.XListView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements the list, scroll, row-action and menu callbacks itself, so the adapter, XListView and
 * MenuDialog all call back into this one object.
 */
public class DiscoveryFragment extends BaseFragment implements View.OnClickListener,
	AbsListView.OnScrollListener, TrendsItemView2.OnPositionClickListener, CommentActionListener2,
	LoadCallback, XListView.OnXListViewListener, MenuDialog.MenuItemListener {

    private View rootView;

    private LinearLayout emptyTagLayout;

    private PullToRefreshGridView gridView;

    RecommendActorAdapter recommendAdapter;

    private RelativeLayout shareLayout; // 分享主体控件

    TextView placeholderView;
    /**
     * Set in onAttach, which runs before onCreateView, so initViews can read its wxApi when it
     * builds the share dialog.
     */
    ClientHomeActivity homeActivity;
    TrendsLoader trendsRequester;
    private ArtistService cacheHelper;
    XListView listView;
    /**
     * Playback controller bar. Playback events set its visibility, and it is hidden whenever this
     * fragment pauses or stops the adapter's player.
     */
    RelativeLayout controllerLayout;
    private View controllerView;

    private ShareDialog shareDialog; // 分享主体控件

    CommentApi requestHelper;
    DynamicFragmentAdapter adapter; // 动态适配器
    /**
     * The same instance is handed to the adapter, so clearing it or removing from it changes what
     * the list shows once notifyDataSetChanged runs.
     */
    List<Trends> trendsList; // 动态集合
    private MenuDialog sendBar;
    /**
     * Tags every feed request so that onDestroy can cancel all pending ones from the Volley queue
     * in a single cancelAll call.
     */
    private final String pageName = "dynamicfragment";// 请求时，使用的TAG
    // 点赞用的控件
    ImageView supportIcon, noDynamicImage;
    TextView supportCount; // 赞的数量
    TextView downFailedText; // 重新加载
    int position; // 点赞项的位置

    /**
     * Values returned by Trends.getMtype(). The switches below use them to pick which payload of
     * getDatas() holds the item's pid.
     */
    private final int TYPE_PHOTO = 2;// 图片
    private final int TYPE_MUSIC = 5;
    private final int TYPE_VUP = 15;
    private final int TYPE_TEXT = 31;
    private final int TYPE_XCHENG = 51;

    private final int TYPE_MV = 4;
    private final int TYPE_VFILM = 11;
    private final int TYPE_VTV = 12;
    private final int TYPE_VSHOW = 13;
    private final int TYPE_VOTHER = 14;
    private final int TYPE_VOICE = 21;

    private ImageLoader imageLoader;

    private boolean needRefresh = true;
    private String channelKey;

    /**
     * isRefresh and pageIndex change together. Refresh paths set true and 1, while onLoadMore sets
     * false and increments the page.
     */
    boolean isRefresh = true;
    int pageIndex = 1;
    /**
     * Page length requested from the server. A last page shorter than this (lastPageCount <
     * pageSize) turns pull-load off after a row is removed.
     */
    private int pageSize = 12;
    private int startPage = 1;
    private int defaultType = 21;
    private Button addActorButton;
    int lastPageCount = 0;
    private LinearLayout progressLayout; // 进度条
    private boolean isFirstLoad = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	    Bundle savedInstanceState) {
	rootView = inflater.inflate(R.layout.fragment_dynamic, null);
	// The guard avoids a second registration when the view is recreated while this instance is
	// still registered, since EventBus rejects duplicate registration.
	if (!EventBus.getDefault().isRegistered(this)) {
	    EventBus.getDefault().register(this);
	}
	requestHelper = new CommentApi(getActivity());
	// initViews needs rootView already inflated, because it looks up every child view there and
	// also starts the first request.
	initViews();
	return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
	super.onAttach(activity);
	// The cast requires the host to be ClientHomeActivity; initViews later reads
	// homeActivity.wxApi.
	homeActivity = (ClientHomeActivity) activity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
	super.onActivityCreated(savedInstanceState);
	// Runs after onCreateView, so it empties the list the adapter already holds and resets paging
	// to page 1 in refresh mode, without starting another request.
	trendsList.clear(); // the adapter holds this list (initViews)
	pageIndex = 1;
	isRefresh = true;
    }

    private void initViews() {
	channelKey = AppConfig.channelKey;
	addActorButton = (Button) rootView.findViewById(R.id.btn_add_actor);
	addActorButton.setOnClickListener(new FollowButtonListener(this));
	controllerLayout = (RelativeLayout) rootView.findViewById(R.id.rl_controller);
	controllerView = rootView.findViewById(R.id.view_controller);
	controllerView.setOnClickListener(new ControllerClickListener(this));
	emptyTagLayout = (LinearLayout) rootView.findViewById(R.id.linearLayout_emptyTag);
	gridView = (PullToRefreshGridView) rootView.findViewById(R.id.gridview_recommendActor);
	listView = (XListView) rootView.findViewById(R.id.xlv_dynamic);
	noDynamicImage = (ImageView) rootView.findViewById(R.id.no_dynamic_img);
	progressLayout = (LinearLayout) rootView.findViewById(R.id.ly_progress);

	imageLoader = ImageLoader.getInstance();
	// Both pull gestures are enabled; setXListViewListener routes them to onRefresh and
	// onLoadMore.
	listView.setPullLoadEnable(true);
	listView.setPullRefreshEnable(true);
	listView.setDividerHeight(0);
	listView.setCacheColorHint(0);
	listView.setXListViewListener(this);

	// Needed by onScroll, which checks on every scroll whether the playing row has left the
	// window.
	listView.setOnScrollListener(this);

	downFailedText = (TextView) rootView.findViewById(R.id.textview_downFaild);
	downFailedText.setOnClickListener(new ReloadClickListener(this));

	placeholderView = new TextView(getActivity());
	android.widget.AbsListView.LayoutParams params = new android.widget.AbsListView.LayoutParams(
		ViewGroup.LayoutParams.MATCH_PARENT, 20);
	placeholderView.setLayoutParams(params);
	placeholderView.setVisibility(View.INVISIBLE);

	// The share and send-bar views belong to the hosting activity's layout, not rootView, so they
	// are looked up through getActivity().
	shareLayout = (RelativeLayout) getActivity().findViewById(R.id.my_share_dialog_relativelayout_share);
	shareDialog = new ShareDialog(getActivity(), getActivity()
		.getApplication(), shareLayout, (ClientHomeActivity) getActivity(),
		homeActivity.wxApi);

	// The menu is bound to the activity's send bar, with this fragment as its MenuItemListener.
	sendBar = new MenuDialog(
		homeActivity,
		(RelativeLayout) getActivity().findViewById(R.id.relative_dynamic_send), this);

	// Assigned only here and then handed to the adapter, so later clear and remove calls act on
	// the list the adapter shows.
	trendsList = new ArrayList<Trends>();

	adapter = new DynamicFragmentAdapter(getActivity(), this);
	adapter.setListener(new TrendsOperationListener(this));
	adapter.setDataSources(this, this, this);

	adapter.setTrendsList(trendsList);
	// 设置adapter
	listView.setAdapter(adapter);

	trendsRequester = new TrendsLoader(getActivity().getApplicationContext());
	cacheHelper = new ArtistService(getActivity().getApplicationContext());

	listView.setOnItemClickListener(new TrendsItemClickListener(this));

	// First page request, using pageIndex 1 and isRefresh true from the field initializers.
	loadTrends();
    }

    /**
     * Receives string events from EventBus, and FollowResponseListener also calls it directly
     * after a follow. DYfresh hides the empty-state layout and reloads page 1. The DYNAMIC_ events
     * show or hide the controller. PERSON_PLAY and VOICE_PLAY pause this feed's player only if it
     * is playing. Any other string is ignored.
     */
    @Subscribe
    public void onEvent(String event) {
	if ("DYfresh".equals(event)) {
	    emptyTagLayout.setVisibility(View.GONE);
	    onRefresh();
	} else if ("DYNAMIC_COMPLETE".equals(event)) {
	    controllerLayout.setVisibility(View.GONE);
	} else if ("DYNAMIC_PLAY".equals(event)) {
	    controllerLayout.setVisibility(View.VISIBLE);
	} else if ("DYNAMIC_PAUSE".equals(event)) {
	    controllerLayout.setVisibility(View.GONE);
	} else if ("PERSON_PLAY".equals(event) || "VOICE_PLAY".equals(event)) {
	    if (adapter != null) {
		MediaPlayer player = adapter.getMediaPlayer();
		if (player != null && player.isPlaying()) {
		    player.pause();
		    adapter.notifyDataSetChanged();
		    controllerLayout.setVisibility(View.GONE);
		}
	    }
	}
    }

    /** 加载动态 */
    final void loadTrends() {
	// Requests page pageIndex of pageSize items, sending results to TrendsListener and failures to
	// TrendsErrorListener, each holding this fragment. Callers set pageIndex and isRefresh before
	// calling it.
	trendsRequester.requestTrends(pageIndex, pageSize, new TrendsListener(
		DiscoveryFragment.this), new TrendsErrorListener(
			DiscoveryFragment.this), pageName);
    }

    private void openVideoDetail(String mtype, String yuid, VideoBean vfilm,
	    String md) {
	// Passes the type, the video's pid as vid, yuid and md as extras, then applies the slide_left
	// transition animations.
	Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
	intent.putExtra("mtype", mtype);
	intent.putExtra("vid", vfilm.getPid());
	intent.putExtra("yuid", yuid);
	intent.putExtra("md", md);
	startActivity(intent);
	getActivity()
		.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
	    int visibleItemCount, int totalItemCount) {
	/**
	 * 由于列表滑动是控件位置改变，但View中的对象却没有改变，所以在控件播放状态发生改变时，需要实时监听，获取它
	 */
	RelativeLayout layout = adapter.getPlayingLayout();
	if (layout != null) {
	    int[] location = new int[2];
	    layout.getLocationInWindow(location);
	    // y is the row's bottom edge. For example, a top of -300 with height 250 gives y = -50,
	    // fully above the window, so the layout is reset; a top at screenHeight or below is fully
	    // off the bottom.
	    int y = location[1] + layout.getHeight();
	    if (y < 0 || location[1] >= AppConfig.screenHeight) {
		adapter.resetPlayingLayout(null);
	    }
	}
    }

    @Override
    public void onItemAction(final int position, String text) {
	shareTrend(position, text);
    }

    private void shareTrend(final int position, final String text) {
	// Only TYPE_TEXT, TYPE_PHOTO, TYPE_MUSIC, TYPE_VUP and TYPE_XCHENG items get a pid here; any
	// other type is sent with an empty pid.
	final Trends trends = trendsList.get(position);
	String pid = "";
	switch (trends.getMtype()) {
	case TYPE_TEXT:
	    pid = trends.getDatas().getText().getPid();
	    break;
	case TYPE_PHOTO:
	    pid = trends.getDatas().getPhoto().getPid();
	    break;
	case TYPE_MUSIC:
	    pid = trends.getDatas().getMusic().getPid();
	    break;
	case TYPE_VUP:
	    pid = trends.getDatas().getVup().getPid();
	    break;
	case TYPE_XCHENG:
	    pid = trends.getDatas().getXcheng().getPid();
	    break;
	}

	final ActionService actionService = new ActionService(getActivity());
	// When not logged in, this opens LoginActivity and sends nothing.
	if (!AppConfig.isLogin) {
	    // 动态只开放给已经登录的用户
	    ToastUtil.startActivity(getActivity(), LoginActivity.class);
	} else {
	    // The arguments are the pid, the type as decimal text, the menu text and three fixed
	    // values; the task also receives this fragment and the Trends item.
	    new ShareTrendTask(this, actionService, trends).executeProxy(getActivity(),
		    new String[] { pid, trends.getMtype() + "", text, "", "", "0" });
	}
    }

    @Override
    public void onPositionClick(int position) {
	// Opens the send-bar menu for the row at this position.
	sendBar.show(position);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
	// Request codes 11, 12, 16, 26, 50 and 51 run the same steps, apart from logging: patch the
	// like state, then, if isRefresh is set, remove the row at lTrends_index or, with no valid
	// index, reload page 1. Null data or any other code does nothing.
	switch (requestCode) {
	case 11:
	    if (data != null) {
		updateSupport(data);
		// This local shadows the field; the field is written below through this.isRefresh.
		boolean isRefresh = data.getBooleanExtra("isRefresh", false);
		if (isRefresh) {
		    // Defaults to -1 when the extra is absent, which takes the full-reload branch.
		    int index = data.getIntExtra("lTrends_index", -1);
		    if (index > -1) {
			trendsList.remove(index);
			listView.setRefreshTime(new Date().toLocaleString());
			adapter.notifyDataSetChanged();
			// After a removal, pull-load stays on only if the last fetched page was full. For
			// example, lastPageCount 7 with pageSize 12 turns it off, while 12 keeps it on.
			if (lastPageCount < pageSize) {
			    listView.setPullLoadEnable(false);
			} else {
			    listView.setPullLoadEnable(true);
			}
		    } else {
			// 没办法，只能刷新了
			pageIndex = 1;
			// Same reset as onRefresh, but the playing layout is left as it is.
			this.isRefresh = true;
			loadTrends();
		    }
		}
	    }
	    break;
	// Cases 12, 16, 26, 50 and 51 repeat case 11's steps and add a log line before the full
	// reload.
	case 12:
	    if (data != null) {
		updateSupport(data);
		boolean isRefresh = data.getBooleanExtra("isRefresh", false);
		if (isRefresh) {
		    int index = data.getIntExtra("lTrends_index", -1);
		    if (index > -1) {
			trendsList.remove(index);
			listView.setRefreshTime(new Date().toLocaleString());
			adapter.notifyDataSetChanged();
			if (lastPageCount < pageSize) {
			    listView.setPullLoadEnable(false);
			} else {
			    listView.setPullLoadEnable(true);
			}
		    } else {
			// 没办法，只能刷新了
			LogUtil.log("请求服务器刷新", "动态");
			pageIndex = 1;
			this.isRefresh = true;
			loadTrends();
		    }
		}
	    }
	    break;
	case 16:
	    if (data != null) {
		updateSupport(data);
		boolean isRefresh = data.getBooleanExtra("isRefresh", false);
		if (isRefresh) {
		    int index = data.getIntExtra("lTrends_index", -1);
		    if (index > -1) {
			trendsList.remove(index);
			listView.setRefreshTime(new Date().toLocaleString());
			adapter.notifyDataSetChanged();
			if (lastPageCount < pageSize) {
			    listView.setPullLoadEnable(false);
			} else {
			    listView.setPullLoadEnable(true);
			}
		    } else {
			// 没办法，只能刷新了
			LogUtil.log("请求服务器刷新", "动态");
			pageIndex = 1;
			this.isRefresh = true;
			loadTrends();
		    }
		}
	    }
	    break;
	case 26:
	    if (data != null) {
		updateSupport(data);
		boolean isRefresh = data.getBooleanExtra("isRefresh", false);
		if (isRefresh) {
		    int index = data.getIntExtra("lTrends_index", -1);
		    if (index > -1) {
			trendsList.remove(index);
			listView.setRefreshTime(new Date().toLocaleString());
			adapter.notifyDataSetChanged();
			if (lastPageCount < pageSize) {
			    listView.setPullLoadEnable(false);
			} else {
			    listView.setPullLoadEnable(true);
			}
		    } else {
			// 没办法，只能刷新了
			LogUtil.log("请求服务器刷新", "动态");
			pageIndex = 1;
			this.isRefresh = true;
			loadTrends();
		    }
		}
	    }
	    break;
	case 50:
	    if (data != null) {
		updateSupport(data);
		boolean isRefresh = data.getBooleanExtra("isRefresh", false);
		if (isRefresh) {
		    int index = data.getIntExtra("lTrends_index", -1);
		    if (index > -1) {
			trendsList.remove(index);
			listView.setRefreshTime(new Date().toLocaleString());
			adapter.notifyDataSetChanged();
			if (lastPageCount < pageSize) {
			    listView.setPullLoadEnable(false);
			} else {
			    listView.setPullLoadEnable(true);
			}
		    } else {
			// 没办法，只能刷新了
			LogUtil.log("请求服务器刷新", "动态");
			pageIndex = 1;
			this.isRefresh = true;
			loadTrends();
		    }
		}
	    }
	    break;
	case 51:
	    if (data != null) {
		updateSupport(data);
		boolean isRefresh = data.getBooleanExtra("isRefresh", false);
		if (isRefresh) {
		    int index = data.getIntExtra("lTrends_index", -1);
		    if (index > -1) {
			trendsList.remove(index);
			listView.setRefreshTime(new Date().toLocaleString());
			adapter.notifyDataSetChanged();
			if (lastPageCount < pageSize) {
			    listView.setPullLoadEnable(false);
			} else {
			    listView.setPullLoadEnable(true);
			}
		    } else {
			LogUtil.log("请求服务器刷新", "动态");
			pageIndex = 1;
			this.isRefresh = true;
			loadTrends();
		    }
		}
	    }
	    break;
	}
    }

    /**
     * Applies a like change reported by a detail screen. is_support "1" means liked and "-1" means
     * unliked; "0" or any other value changes nothing. The position extra must be decimal text,
     * and it indexes both trendsList and the adapter's row views.
     */
    private void updateSupport(Intent data) {
	String isSupport = data.getStringExtra("is_support");
	position = Integer.parseInt(data.getStringExtra("position"));
	// Looks up the row's current view so the icon and count update at once. findViewById returns
	// null when a child is missing, hence the null checks below.
	View root_view = adapter.getViewAtPosition(position, listView);
	supportIcon = (ImageView) root_view
		.findViewById(R.id.iv_comment_support);
	supportCount = (TextView) root_view
		.findViewById(R.id.tv_comment_support_count);
	if ("0".equals(isSupport)) {
	} else if ("1".equals(isSupport)) {
	    // Applied only if the item is not already liked, so a repeated "1" does not count twice.
	    // The id "000" marks it liked locally, and the count rises, e.g. from 4 to 5.
	    if (TextUtils.isEmpty(trendsList.get(position).getGoodid())) {
		if (supportIcon != null) {
		    supportIcon
			    .setBackgroundResource(R.drawable.dongtai_click_zan);
		}
		trendsList.get(position).setGoodsid("000");
		trendsList.get(position).setZannums(
			trendsList.get(position).getZannums() + 1);
		if (supportCount != null) {
		    supportCount.setText(trendsList.get(position).getZannums()
			    + "");
		}
		// Setting the same list again and notifying lets rows that are not on screen show the
		// change when they are rebound.
		adapter.setTrendsList(trendsList);
		adapter.notifyDataSetChanged();
	    }
	} else if ("-1".equals(isSupport)) {
	    // Applied only if the item is currently liked. It clears the id and lowers the count, e.g.
	    // from 5 to 4; a count of 0 or less shows the text label instead of a number.
	    if (!TextUtils.isEmpty(trendsList.get(position).getGoodid())) {
		if (supportIcon != null) {
		    supportIcon.setBackgroundResource(R.drawable.dongtai_default_zan);
		}
		trendsList.get(position).setGoodsid(null);
		trendsList.get(position).setZannums(
			trendsList.get(position).getZannums() - 1);
		if (supportCount != null) {
		    if (trendsList.get(position).getZannums() > 0) {
			supportCount.setText(trendsList.get(position)
				.getZannums() + "");
		    } else {
			supportCount.setText("赞");
		    }
		}
		adapter.setTrendsList(trendsList);
		adapter.notifyDataSetChanged();
	    }
	}
    }

    @Override
    public void onRefresh() {
	// Reached from a pull-down and from the DYfresh event. The playing layout is cleared first, so
	// no row stays marked as playing across the reload.
	isRefresh = true;
	this.pageIndex = 1;
	if (adapter.getPlayingLayout() != null) {
	    adapter.resetPlayingLayout(null);
	}
	loadTrends();
    }

    @Override
    public void onLoadMore() {
	// Advances the page before the request, e.g. from 1 to 2, in append mode.
	pageIndex++;
	isRefresh = false;
	loadTrends();

    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onSupportClick(Object obj, ImageView supportIcon,
	    TextView supportCount, int position) {
	// support
	if (!AppConfig.isLogin) {
	    // 动态只开放给已经登录的用户
	    showLoginDialog();
	} else {
	    // The id defaults to the item's own id and is replaced by the payload pid for the eleven
	    // listed types.
	    Trends t = (Trends) obj;
	    String id = t.getId();
	    switch (t.getMtype()) {
	    case TYPE_TEXT:
		id = t.getDatas().getText().getPid();
		break;
	    case TYPE_PHOTO:
		id = t.getDatas().getPhoto().getPid();
		break;
	    case TYPE_MUSIC:
		id = t.getDatas().getMusic().getPid();
		break;
	    case TYPE_VUP:
		id = t.getDatas().getVup().getPid();
		break;
	    case TYPE_VOICE:
		id = t.getDatas().getVoice().getPid();
		break;
	    case TYPE_XCHENG:
		id = t.getDatas().getXcheng().getPid();
		break;
	    case TYPE_MV:
		id = t.getDatas().getMv().getPid();
		break;
	    case TYPE_VFILM:
		id = t.getDatas().getVfilm().getPid();
		break;
	    case TYPE_VTV:
		id = t.getDatas().getVtv().getPid();
		break;
	    case TYPE_VSHOW:
		id = t.getDatas().getVshow().getPid();
		break;
	    case TYPE_VOTHER:
		id = t.getDatas().getVother().getPid();
		break;
	    }
	    // The tapped row's views and position are stored in the same fields that updateSupport
	    // writes.
	    this.supportIcon = supportIcon;
	    this.supportCount = supportCount;
	    this.position = position;
	    // An empty or null goodid sends a like; any other value sends a cancel.
	    if (t.getGoodid() == null || t.getGoodid().equals("")) {
		// 添加微赞
		sendSupport(t.getMtype() + "", id);
	    } else {
		sendCancelSupport(t.getMtype() + "", id);
	    }
	}
    }

    private void sendSupport(String mtype, String id) {
	// Both task arguments are strings: the type as decimal text, then the id.
	new SupportTask(this).executeProxy(getActivity(), new String[] { mtype, id });
    }

    private void sendCancelSupport(String mtype, String id) {
	new CancelSupportTask(this).executeProxy(getActivity(), new String[] { mtype, id });
    }

    private void showLoginDialog() {
	// 提示用户未登录
	AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	// Confirm and cancel are handled by LoginConfirmListener and LoginCancelListener, each holding
	// this fragment.
	builder.setTitle("温馨提示").setMessage("您还未进行登录，是否登录？")
		.setPositiveButton("确定", new LoginConfirmListener(this))
		.setNegativeButton("取消", new LoginCancelListener(this)).show();
    }

    @Override
    public void showShareDialog(Object obj) {
	// Builds a title, text, page link and image from the payload that matches the item type. A
	// type without a case, such as TYPE_XCHENG, shows nothing. Every call passes null as the
	// fourth argument and the type as decimal text.
	Trends t = (Trends) obj;
	int mtype = t.getMtype();
	switch (mtype) {
	case TYPE_TEXT:
	    WeiboBean text = t.getDatas().getText();
	    // The poster's name forms the title, the formatted body is the text, and the image is the
	    // poster's avatar path plus its extension on the image host.
	    String shareString = t.getAsname() + "-Qstar动态";
	    String shareText = ShareHelper.format(text.getTxt());
	    shareDialog.show(shareString, shareText,
		    "http://m.site.example/p/" + text.getU_id()
		    + "/wenbendetail/id/" + text.getPid() + "?sfrom=app",
		    null, mtype + "", text.getPid(),
		    "http://img.site.example/" +
			    t.getUimg() + t.getUimgext());
	    break;
	case TYPE_PHOTO:
	    Image image = t.getDatas().getPhoto();
	    // The photo's imgid serves both in the link and as the item id, and its own URL is the
	    // image.
	    shareString = image.getAsname() + "-Qstar图片";
	    shareText = image.getTxt();
	    String imgurl = image.getUrl();
	    shareDialog.show(shareString, shareText,
		    "http://m.site.example/p/" + image.getU_id() + "/photo/id/"
			    + image.getImgid() + "?sfrom=app", null, mtype + "",
		    image.getImgid(), imgurl);
	    break;
	case TYPE_MUSIC:
	    Music music = t.getDatas().getMusic();
	    shareString = music.getMcname() + "-" + t.getAsname() + "-Qstar音乐";
	    shareText = "";
	    // Music shares use the poster's avatar as the image and an empty text.
	    imgurl = "http://img.site.example/"
		    + t.getUimg() + t.getUimgext();
	    shareDialog.show(shareString, shareText,
		    "http://m.site.example/p/" + t.getU_id()
			    + "/songdetail/song_id/" + music.getPid()
			    + "?sfrom=app", null, mtype + "", music.getPid(),
		    imgurl);
	    break;
	case TYPE_VUP:
	    VideoBean vup = t.getDatas().getVup();
	    shareString = t.getAsname() + "-Qstar视频";
	    shareText = vup.getVinfo();
	    imgurl = vup.getCoverUrl();
	    // The link is built from the pid, while the item id passed is the vid.
	    shareDialog.show(shareString, shareText,
		"http://m.site.example/p/" + vup.getU_id() + "/vshow/v/upv_id_" + vup.getPid() + "?sfrom=app",
		null, mtype + "", vup.getVid(), imgurl);
	    break;
	case TYPE_VOICE:
	    StarAudioBean voice = t.getDatas().getVoice();
	    shareString = t.getAsname() + " 发了一个声音，很有趣，快来听一下吧。 >>";
	    shareText = shareString;
	    imgurl = voice.getImgUrl();
	    shareDialog.show(shareString, shareText,
		"http://m.site.example/p/" + voice.getU_id() + "/voicedetail/id/" + voice.getPid()
		+ "?sfrom=app",
		null, mtype + "", voice.getPid(), imgurl);
	    break;
	case TYPE_VFILM:
	    VideoBean vfilm = t.getDatas().getVfilm();
	    // Film, TV, show and other videos use getVitem() as both title and text, and the cover URL
	    // as the image.
	    shareString = vfilm.getVitem();
	    imgurl = vfilm.getCoverUrl();
	    shareText = shareString;
	    shareDialog.show(shareString, shareText,
		    "http://m.site.example/p/" + vfilm.getU_id() + "/vshow/v/movie_id_" + vfilm.getVid() + "?sfrom=app",
		    null, mtype + "", vfilm.getVid(), imgurl);
	    break;
	case TYPE_VTV:
	    VideoBean vtv = t.getDatas().getVtv();
	    shareString = vtv.getVitem();
	    imgurl = vtv.getCoverUrl();
	    shareText = shareString;
	    shareDialog.show(shareString, shareText,
		    "http://m.site.example/p/" + vtv.getU_id() + "/vshow/v/tv_id_" + vtv.getVid() + "?sfrom=app",
		    null, mtype + "", vtv.getVid(), imgurl);
	    break;
	case TYPE_VSHOW:
	    VideoBean vshow = t.getDatas().getVshow();
	    shareString = vshow.getVitem();
	    shareText = shareString;
	    imgurl = vshow.getCoverUrl();
	    shareDialog.show(shareString, shareText, "http://m.site.example/p/" + vshow.getU_id()
		    + "/vshow/v/tvshow_id_" + vshow.getVid() + "?sfrom=app",
		    null, mtype + "", vshow.getVid(), imgurl);
	    break;
	case TYPE_VOTHER:
	    VideoBean vother = t.getDatas().getVother();
	    shareString = vother.getVitem();
	    shareText = shareString;
	    imgurl = vother.getCoverUrl();
	    shareDialog.show(shareString, shareText,
		    "http://m.site.example/p/" + vother.getU_id() + "/vshow/v/tvother_id_" + vother.getPid() + "?sfrom=app",
		    null, mtype + "", vother.getVid(), imgurl);
	    break;
	case TYPE_MV:
	    String mvname = t.getDatas().getMv().getMvname();
	    shareString = mvname;
	    shareText = mvname;
	    // The image is built from the MV's image path and extension, and the item id passed is
	    // getMvid().
	    imgurl = "http://img.site.example/"
		    + t.getDatas().getMv().getMvimg()
		    + t.getDatas().getMv().getMvimgext();
	    shareDialog.show(shareString, shareText,
		    "http://m.site.example/p/" + t.getU_id() + "/vshow/v/mv_id_"
			    + t.getDatas().getMv().getPid() + "?sfrom=app",
		    null, mtype + "", t.getDatas().getMv().getMvid(), imgurl);
	    break;
	}
    }

    @Override
    public void onDestroy() {
	// Cancels the pending requests tagged pageName and stops receiving events before playback is
	// released.
	RequestManager.getInstance(getActivity()).getRequestQueue().cancelAll(pageName);
	EventBus.getDefault().unregister(this);
	// The adapter is released first, then its player, if any, is stopped and released. The
	// controller is hidden only if the player was playing.
	if (adapter != null) {
	    adapter.release();
	    MediaPlayer player = adapter.getMediaPlayer();
	    if (player != null) {
		if (player.isPlaying()) {
		    player.stop();
		    adapter.notifyDataSetChanged();
		    controllerLayout.setVisibility(View.GONE);
		}
		player.release();
	    }
	}

	super.onDestroy();
    }

    @Override
    public void onPause() {
	// Pauses the player if it is playing and hides the controller.
	if (adapter != null) {
	    MediaPlayer player = adapter.getMediaPlayer();
	    if (player != null) {
		if (player.isPlaying()) {
		    player.pause();
		    adapter.notifyDataSetChanged();
		    controllerLayout.setVisibility(View.GONE);
		}
	    }
	}
	super.onPause();
	// After the superclass call, clears the playing layout so that no row is marked as playing
	// when the screen returns.
	if (adapter != null && adapter.getPlayingLayout() != null) {
	    adapter.resetPlayingLayout(null);
	    adapter.notifyDataSetChanged();
	    controllerLayout.setVisibility(View.GONE);
	}
    }

}
