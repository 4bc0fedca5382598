/*
 * Runs the home screen: a pull-to-refresh page with an auto-scrolling banner, two paged grids of
 * fixed artist categories, and announcement, video, music, news, teacher and training-institution
 * sections, whose taps open list or detail screens. onActivityCreated looks up the views once,
 * then sets up the adapters and the player broadcast receiver, binds click handlers and starts
 * loading. Loading goes through DataApi with listener objects built with a reference to this
 * fragment. The announcement callback shows its data and then chains to the top-video request.
 * finishRefresh stops the spinner and reads the shared loadSucceeded flag, reset to true at the
 * start of each load, to show or hide the no-network panel. Music rows, the adapter's
 * playingPosition and PlayerStateReceiver keep play flags in step with the player broadcasts sent
 * and received here.
 */
package com.lordaria.yiaclient.fragement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.yia.yiayule.R;
import com.lordaria.client.adapter.ArtistAdapter;
import com.lordaria.client.adapter.MusicAdapter;
import com.lordaria.client.adapter.PageListAdapter;
import com.lordaria.client.api.CityListLoader;
import com.lordaria.client.api.UserEngine;
import com.lordaria.client.bean.CityInfoBean;
import com.lordaria.client.bean.HomeAnnouncementInfo;
import com.lordaria.client.bean.HomeAutoInfo;
import com.lordaria.client.bean.HomeMusicInfo;
import com.lordaria.client.bean.HomeTeacherInfo;
import com.lordaria.client.bean.NewsBean;
import com.lordaria.client.bean.UserFenleiBean;
import com.lordaria.client.bean.VideoNewsBean;
import com.lordaria.client.callback.DataCallback;
import com.lordaria.client.net.DataApi;
import com.lordaria.client.util.DensityUtil2;
import com.lordaria.client.util.FileChunkUtil;
import com.lordaria.client.util.LogUtil;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.client.views.ListViewForScrollView;
import com.lordaria.client.views.autoviewpager.AutoPagerAdapter;
import com.lordaria.client.views.autoviewpager.AutoScrollViewPager;
import com.lordaria.client.views.autoviewpager.ViewPagerIndicator;
import com.lordaria.yiaclient.activity.BaseFragment;
import com.lordaria.yiaclient.activity.DynamicDetailActivity;
import com.lordaria.yiaclient.activity.HomePageActivity;
import com.lordaria.yiaclient.activity.NewsWebViewActivity;
import com.lordaria.yiaclient.activity.RecommendMusicActivity;
import com.lordaria.yiaclient.activity.SearchStarActivity;
import com.lordaria.yiaclient.activity.artist.ArtistListActivity;
import com.lordaria.yiaclient.activity.job.RecruitingDetailActivity;
import com.lordaria.yiaclient.cache.ImageLoadListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewHomeFragment extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<ScrollView>{

	/**
	 * Tag for LogUtil output, taken from the runtime class's simple name, so a subclass logs under
	 * its own name.
	 */
	final String logTag = getClass().getSimpleName();
	boolean isFirstLoad = true;

	private View rootView;
	private LayoutInflater inflater;
	private Button noNetworkButton;
	private LinearLayout	noNetworkLayout;
	private ImageView searchButton;
	private PullToRefreshScrollView pullToRefreshScrollView;
	private AutoScrollViewPager autoScrollViewPager;
	private ViewPager viewPager;
	private ViewPagerIndicator viewPagerIndicator;
	private List<View> pageViews;
	private GridView artistGrid1;
	private List<UserFenleiBean> artistList1;
	private ArtistAdapter artistAdapter1;
	private RelativeLayout artistLayout;
	LinearLayout artistItemLayout;
	private GridView artistGrid2;
	private List<UserFenleiBean> artistList2;
	private ArtistAdapter artistAdapter2;
	private RelativeLayout announcementLayout;
	private ImageView announcementImage;
	private TextView announcementName;
	private TextView announcementTime;
	private TextView announcementPeople;
	private RelativeLayout videoLayout;
	private ImageView videoImage1;
	private TextView videoName1;
	private ImageView videoImage2;
	private TextView videoName2;
	private ImageView videoImage3;
	private TextView videoName3;
	private ImageView videoImage4;
	private TextView videoName4;
	private RelativeLayout musicLayout;
	private ListViewForScrollView musicListView;
	private RelativeLayout newsLayout;
	private LinearLayout newsImageLayout1;
	private ImageView newsImage1;
	private TextView newsText1;
	private LinearLayout newsImageLayout2;
	private ImageView newsImage2;
	private TextView newsText2;
	private LinearLayout newsImageLayout3;
	private ImageView newsImage3;
	private TextView newsText3;
	private LinearLayout newsImageLayout4;
	private ImageView newsImage4;
	private TextView newsText4;
	private LinearLayout newsImageLayout5;
	private ImageView newsImage5;
	private TextView newsText5;
	private RelativeLayout teacherLayout;
	LinearLayout teacherItemLayout;
	private RelativeLayout trainingInstitutionLayout;
	ImageView trainingTopImage;
	ImageView trainingBottomImage;
	List<HomeMusicInfo> musicList;
	MusicAdapter musicAdapter;
	CityListLoader cityLoader;
	List<CityInfoBean> cityList;
	UserEngine teacherLoader;
	List<UserFenleiBean> categoryList;
	Map<String, List<UserFenleiBean>> categoryMap;
	/**
	 * Loading listener passed to every ImageLoader.displayImage call in this class and to the
	 * banner adapter.
	 */
	private com.nostra13.universalimageloader.core.assist.ImageLoadingListener imageCache = new ImageLoadListener();
	/**
	 * One display configuration shared by all Universal Image Loader calls here. The same drawable
	 * is shown while loading, for an empty URI and on failure, so an unfilled slot and a failed
	 * load look alike. RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, which
	 * halves bitmap memory but drops transparency.
	 */
	private DisplayImageOptions imageOptions =
		    new DisplayImageOptions.Builder()
	        .showStubImage(R.drawable.video_bottom_background)
	        .showImageForEmptyUri(R.drawable.video_bottom_background)
	        .showImageOnFail(R.drawable.video_bottom_background)
	        .cacheOnDisc(true)
	        .bitmapConfig(Bitmap.Config.RGB_565)
	        .build();
	List<HomeAutoInfo> autoList;
	com.lordaria.client.views.autoviewpager.AutoPagerAdapter autoPagerAdapter;
	ViewPagerIndicator autoViewPagerIndicator;

	/**
	 * Created and registered on the hosting activity in initAdapters and unregistered in
	 * onDestroy. The two calls must stay paired: unregistering a receiver that was never
	 * registered throws IllegalArgumentException.
	 */
	private PlayerStateReceiver playerReceiver;
	/**
	 * Extra key under which a training institution's user id, read from the tapped image's tag, is
	 * passed to HomePageActivity.
	 */
	private final String userIdKey = "yuid";
	private int pageSize = 20;
	
	/**
	 * Cleared by any load step that finds no data or no network. finishRefresh reads it to decide
	 * whether the no-network panel is shown, so one failed step in a load cycle is enough to show
	 * it.
	 */
	boolean loadSucceeded = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept so that initArtistGrids and showHomeTeachers can inflate grid pages and teacher
		// rows after onCreateView has returned.
		this.inflater = inflater;
		// Inflated with a null parent, so the root view's layout_ attributes get no parent
		// LayoutParams when it is created.
		rootView = inflater.inflate(R.layout.fragment_newhome, null);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The order matters: initViews fills the view fields that the next three methods use.
		// initAdapters creates artistList1 and artistList2 before initData appends categories to
		// them.
		super.onActivityCreated(savedInstanceState);
		initViews();
		initAdapters();
		bindClickListeners();
		initData();
	}
	
	/**
	 * Every later method assumes these fields are non-null, so this must run before initAdapters,
	 * bindClickListeners and initData.
	 */
	private void initViews(){
		noNetworkLayout=(LinearLayout)rootView.findViewById(R.id.no_network_layout);
		noNetworkButton=(Button)rootView.findViewById(R.id.no_network_btn);
		searchButton = (ImageView)rootView.findViewById(R.id.newhome_search_btn);
		pullToRefreshScrollView = (PullToRefreshScrollView)rootView.findViewById(R.id.newhome_scrollview);
		autoScrollViewPager = (AutoScrollViewPager)rootView.findViewById(R.id.newhome_auto_viewpager);
		autoViewPagerIndicator = (ViewPagerIndicator)rootView.findViewById(R.id.newhome_auto_viewpager_indicator);
		viewPager = (ViewPager)rootView.findViewById(R.id.newhome_viewpager);
		viewPagerIndicator = (ViewPagerIndicator)rootView.findViewById(R.id.newhome_viewpager_indicator);
		
		announcementLayout = (RelativeLayout)rootView.findViewById(R.id.newhome_announcement_layout);
		announcementImage = (ImageView)rootView.findViewById(R.id.newhome_announcement_image);
		announcementName = (TextView)rootView.findViewById(R.id.newhome_announcement_name);
		announcementTime = (TextView)rootView.findViewById(R.id.newhome_announcement_time);
		announcementPeople = (TextView)rootView.findViewById(R.id.newhome_announcement_people);
		announcementLeftImage = (ImageView)rootView.findViewById(R.id.newhome_announcement_left_image);
		announcementLeftName = (TextView)rootView.findViewById(R.id.newhome_announcement_left_name);
		announcementRightImage = (ImageView)rootView.findViewById(R.id.newhome_announcement_right_image);
		announcementRightName = (TextView)rootView.findViewById(R.id.newhome_announcement_right_name);
		
		artistLayout = (RelativeLayout)rootView.findViewById(R.id.newhome_artist_layout);
		artistItemLayout = (LinearLayout)rootView.findViewById(R.id.newhome_artist_item_layout);
		
		videoLayout = (RelativeLayout)rootView.findViewById(R.id.newhome_video_layout);
		videoImage1 = (ImageView)rootView.findViewById(R.id.newhome_video_image1);
		videoName1 = (TextView)rootView.findViewById(R.id.newhome_video_name1);
		videoImage2 = (ImageView)rootView.findViewById(R.id.newhome_video_image2);
		videoName2 = (TextView)rootView.findViewById(R.id.newhome_video_name2);
		videoImage3 = (ImageView)rootView.findViewById(R.id.newhome_video_image3);
		videoName3 = (TextView)rootView.findViewById(R.id.newhome_video_name3);
		videoImage4 = (ImageView)rootView.findViewById(R.id.newhome_video_image4);
		videoName4 = (TextView)rootView.findViewById(R.id.newhome_video_name4);
		
		musicLayout = (RelativeLayout)rootView.findViewById(R.id.newhome_music_layout);
		musicListView = (ListViewForScrollView)rootView.findViewById(R.id.newhome_music_listview);
		
		newsLayout = (RelativeLayout)rootView.findViewById(R.id.newhome_news_layout);
		newsImageLayout1 = (LinearLayout)rootView.findViewById(R.id.newhome_news_image_layout1);
		newsImage1 = (ImageView)rootView.findViewById(R.id.newhome_news_image1);
		newsText1 = (TextView)rootView.findViewById(R.id.newhome_news_txt1);
		newsImageLayout2 = (LinearLayout)rootView.findViewById(R.id.newhome_news_image_layout2);
		newsImage2 = (ImageView)rootView.findViewById(R.id.newhome_news_image2);
		newsText2 = (TextView)rootView.findViewById(R.id.newhome_news_txt2);
		newsImageLayout3 = (LinearLayout)rootView.findViewById(R.id.newhome_news_image_layout3);
		newsImage3 = (ImageView)rootView.findViewById(R.id.newhome_news_image3);
		newsText3 = (TextView)rootView.findViewById(R.id.newhome_news_txt3);
		newsImageLayout4 = (LinearLayout)rootView.findViewById(R.id.newhome_news_image_layout4);
		newsImage4 = (ImageView)rootView.findViewById(R.id.newhome_news_image4);
		newsText4 = (TextView)rootView.findViewById(R.id.newhome_news_txt4);
		newsImageLayout5 = (LinearLayout)rootView.findViewById(R.id.newhome_news_image_layout5);
		newsImage5 = (ImageView)rootView.findViewById(R.id.newhome_news_image5);
		newsText5 = (TextView)rootView.findViewById(R.id.newhome_news_txt5);
		
		teacherLayout = (RelativeLayout)rootView.findViewById(R.id.newhome_teacher_layout);
		teacherItemLayout = (LinearLayout)rootView.findViewById(R.id.newhome_teacher_item_layout);
		
		trainingInstitutionLayout = (RelativeLayout)rootView.findViewById(R.id.newhome_training_institution_layout);
		trainingTopImage = (ImageView)rootView.findViewById(R.id.newhome_training_institution_top_image);
		trainingBottomImage = (ImageView)rootView.findViewById(R.id.newhome_training_institution_bottom_image);
	}
	
	/**
	 * Before any data arrives the item views carry no tag, so tapping one reaches the refresh-data
	 * toast in the open methods. The show methods later set or clear item listeners according to
	 * how many items arrived.
	 */
	private void bindClickListeners(){
		// The no-network panel has no case in onClick, so tapping it only runs the network check
		// there. Its button, no_network_btn, is the control that reloads.
		rootView.findViewById(R.id.no_network_layout).setOnClickListener(this);
		pullToRefreshScrollView.setOnRefreshListener(this);
		noNetworkButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		
		announcementLayout.setOnClickListener(this);
		announcementImage.setOnClickListener(this);
		announcementLeftImage.setOnClickListener(this);
		announcementRightImage.setOnClickListener(this);
		artistLayout.setOnClickListener(this);
		
		videoLayout.setOnClickListener(this);
		videoImage1.setOnClickListener(this);
		videoImage2.setOnClickListener(this);
		videoImage3.setOnClickListener(this);
		videoImage4.setOnClickListener(this);
		
		musicLayout.setOnClickListener(this);
		
		newsLayout.setOnClickListener(this);
		newsImageLayout1.setOnClickListener(this);
		newsImageLayout2.setOnClickListener(this);
		newsImageLayout3.setOnClickListener(this);
		newsImageLayout4.setOnClickListener(this);
		newsImageLayout5.setOnClickListener(this);
		
		// Music rows use their own listener, which toggles play state instead of going through
		// onClick.
		musicListView.setOnItemClickListener(new MusicItemClickListener());
		
		teacherLayout.setOnClickListener(this);
		trainingInstitutionLayout.setOnClickListener(this);
		trainingTopImage.setOnClickListener(this);
		trainingBottomImage.setOnClickListener(this);
	}

	private void initAdapters() {
		//设置下拉刷新
		initPullToRefresh();
		//设置广告栏
		autoList = new ArrayList<HomeAutoInfo>();
		// The banner starts with an empty list. The adapter keeps autoList, so a later fill of
		// that list is what gives the banner its pages.
		autoPagerAdapter = new AutoPagerAdapter(getActivity(), autoList, imageCache, imageOptions);
		autoScrollViewPager.setAdapter(autoPagerAdapter);
		autoScrollViewPager.setOnPageChangeListener(new PageChangeListener(autoViewPagerIndicator));
		// Auto-scroll starts here and again in onResume, and stops in onPause, so the banner only
		// moves while the fragment is resumed.
		autoScrollViewPager.startAutoScroll();
		autoScrollViewPager.setCurrentItem(0);
		//设置艺人分类列表
		pageViews = new ArrayList<View>();
		// Must run before PageListAdapter is built, because it puts the two category grids into
		// pageViews.
		initArtistGrids();
		PageListAdapter pageListAdapter = new PageListAdapter(pageViews);
		viewPager.setAdapter(pageListAdapter);
		viewPagerIndicator.setSelectedColor(getActivity().getResources().getColor(R.color.indicator_selected_color1));
		viewPagerIndicator.setUnselectedColor(getActivity().getResources().getColor(R.color.indicator_unselected_color1));
		// The banner pager and the category pager each drive their own indicator through separate
		// PageChangeListener instances.
		viewPager.setOnPageChangeListener(new PageChangeListener(viewPagerIndicator));
		//设置音乐列表
		musicList = new ArrayList<HomeMusicInfo>();
		musicAdapter = new MusicAdapter(getActivity(), musicList);
		musicListView.setAdapter(musicAdapter);
		//监听广播
		cityList = new ArrayList<CityInfoBean>();
		categoryList = new ArrayList<UserFenleiBean>();
		categoryMap = new HashMap<String, List<UserFenleiBean>>();
		// The filter lists "PLAYRE_CHANGE" as spelled, plus PLAYER_RESET and PLAYER_OVER.
		// PLAYER_PLAY is not in it, so the PLAYER_PLAY broadcasts this fragment sends do not reach
		// its own receiver.
		playerReceiver = new PlayerStateReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("PLAYRE_CHANGE");
		filter.addAction("PLAYER_RESET");
		filter.addAction("PLAYER_OVER");
		getActivity().registerReceiver(playerReceiver, filter);
	}
	
	private void initData() {
		// Sets the panel from the current network state before any request runs. finishRefresh
		// later overrides it from loadSucceeded.
		if(NetworkUtil.isNetworkAvailable(getActivity())){
			noNetworkLayout.setVisibility(View.GONE);
		} else {
			noNetworkLayout.setVisibility(View.VISIBLE);
		}
		cityLoader = new CityListLoader(getActivity());
		teacherLoader = new UserEngine(getActivity());
		loadSucceeded = true;
		// Category grids are filled from fixed data on every call. loadArtistCategories appends,
		// so calling initData twice would duplicate the categories.
		loadArtistCategories();
		loadHomeData();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		autoScrollViewPager.startAutoScroll();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Sends PLAYER_PLAY with no PLAYER_URL extra, then PLAYER_RESET. The receiver handles the
		// reset by clearing every row's play flag and setting playingPosition to -1.
		getActivity().sendBroadcast(new Intent("PLAYER_PLAY"));
		getActivity().sendBroadcast(new Intent("PLAYER_RESET"));
		// Syncs the banner indicator's dot count with the current size of autoList.
		autoViewPagerIndicator.setCount(autoList.size());
		autoScrollViewPager.stopAutoScroll();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(playerReceiver);
	}

	private void initPullToRefresh() {
		pullToRefreshScrollView.getLoadingLayoutProxy().setPullLabel(getResString(R.string.xlistview_header_hint_normal));
		pullToRefreshScrollView.getLoadingLayoutProxy().setRefreshingLabel(getResString(R.string.xlistview_header_hint_loading));
		pullToRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel(getResString(R.string.xlistview_header_hint_ready));
		// getString fills the format argument of newhome_last_update_time with the current time,
		// which Date.toLocaleString formats in the default locale.
		pullToRefreshScrollView.getLoadingLayoutProxy().setLastUpdatedLabel(getString(R.string.newhome_last_update_time, new Date().toLocaleString()));
	}

	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// A pull reloads the chain from the banner request onward. The category grids are not
		// reloaded.
		loadSucceeded = true;
		loadHomeData();
		getActivity().sendBroadcast(new Intent("PLAYER_PLAY"));
	}

	@Override
	public void onClick(View v) {
		// Every tap handled by this method, including the reload button, first passes this check;
		// offline it only shows a toast.
		if(!NetworkUtil.isNetworkAvailable(getActivity())){
			ToastUtil.show(getActivity(), R.string.net_exception);
			return;
		}
		switch(v.getId()){
			case R.id.no_network_btn:
				loadSucceeded = true;
				loadHomeData();
				break;
			case R.id.newhome_search_btn:
				TimeFormatter.startActivity(getActivity(),SearchStarActivity.class);
				break;
			// Header taps open ArtistListActivity with a section code and no category: 1
			// announcements, 3 artists, 5 videos, 4 news, 2 training institutions. Grid taps use
			// code 0 with a category id.
			case R.id.newhome_announcement_layout://星聘通告(更多)
				openArtistList(1, null);
				break;
			case R.id.newhome_artist_layout://星聘艺人(更多)
				openArtistList(3, null);
				break;
			case R.id.newhome_video_layout://视频专区
				openArtistList(5, null);
				break;
			case R.id.newhome_news_layout://新闻专区
				openArtistList(4, null);
				break;
			case R.id.newhome_training_institution_layout://教学机构(更多)
				openArtistList(2, null);
				break;
			case R.id.newhome_news_image_layout1://资讯专区
				openNewsDetail(newsImageLayout1);
				break;
			case R.id.newhome_news_image_layout2://资讯专区
				openNewsDetail(newsImageLayout2);
				break;
			case R.id.newhome_news_image_layout3://资讯专区
				openNewsDetail(newsImageLayout3);
				break;
			case R.id.newhome_news_image_layout4://资讯专区
				openNewsDetail(newsImageLayout4);
				break;
			case R.id.newhome_news_image_layout5://资讯专区
				openNewsDetail(newsImageLayout5);
				break;
			case R.id.newhome_announcement_image://通告专区
				// A null tag stays null instead of becoming the string "null", so openJobDetail
				// shows its refresh toast.
				openJobDetail(announcementImage.getTag() == null ? null : String.valueOf(announcementImage.getTag()));
				break;
			case R.id.newhome_announcement_left_image://通告专区
				openJobDetail(announcementLeftImage.getTag() == null ? null : String.valueOf(announcementLeftImage.getTag()));
				break;
			case R.id.newhome_announcement_right_image://通告专区
				openJobDetail(announcementRightImage.getTag() == null ? null : String.valueOf(announcementRightImage.getTag()));
				break;
			case R.id.newhome_training_institution_top_image://教学机构专区
			// Both institution images fall through to one handler. The tag is the user id set in
			// showTrainingInstitutions, and a null tag means no data has been shown yet.
			case R.id.newhome_training_institution_bottom_image:
				if (v.getTag() == null) {
					ToastUtil.showLong(getActivity(), getActivity().getResources().getString(R.string.newhome_refresh_data));
					break;
				}
				TimeFormatter.startActivity(getActivity(), HomePageActivity.class, v.getTag().toString(),userIdKey);
				getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
				break;
			case R.id.newhome_music_layout://更多(音乐)
				TimeFormatter.startActivity(getActivity(), RecommendMusicActivity.class);
				break;
			case R.id.newhome_video_image1:
				openVideoDetail(videoImage1);
				break;
			case R.id.newhome_video_image2:
				openVideoDetail(videoImage2);
				break;
			case R.id.newhome_video_image3:
				openVideoDetail(videoImage3);
				break;
			case R.id.newhome_video_image4:
				openVideoDetail(videoImage4);
				break;
		}
	}

	private void initArtistGrids() {
		// model grid
		artistGrid1 = (GridView)inflater.inflate(R.layout.fragment_newhome_artist, null);
		artistList1 = new ArrayList<UserFenleiBean>();
		artistAdapter1 = new ArtistAdapter(getActivity(), artistList1);
		artistGrid1.setAdapter(artistAdapter1);
		pageViews.add(artistGrid1);
		//talent grid
		artistGrid2 = (GridView)inflater.inflate(R.layout.fragment_newhome_artist, null);
		artistList2 = new ArrayList<UserFenleiBean>();
		artistAdapter2 = new ArtistAdapter(getActivity(), artistList2);
		artistGrid2.setAdapter(artistAdapter2);
		pageViews.add(artistGrid2);
	}
	
	private void loadArtistCategories() {
		// 第一页艺人分类
		artistList1.addAll(JSON.parseArray("[{'id': '4','name': '模特','english':'MODEL'}," +
		"{'id': '1','name': '歌手','english':'SINGER'}," +
		"{'id': '3','name': '演员','english':'ACTOR'}," +
		"{'id': '7','name': '舞蹈','english':'DANCE'}," +
		"{'id': '55','name': '礼仪','english':'ETIQUETTE'}," +
		"{'id': '52','name': '乐队','english':'BAND'}," +
		"{'id': '2','name': '主持人','english':'HOST'}," +
		"{'id': '5','name': '乐手','english':'MUSICIAN'}]", UserFenleiBean.class));
		artistAdapter1.notifyDataSetChanged();
		// 第二页艺人分类
		artistList2.addAll(JSON.parseArray("[{'id': '53','name': '曲艺','english':'QUYI'}," +
		"{'id': '10','name': '魔术','english':'MAGIC'}," +
		"{'id': '6','name': '组合','english':'GROUP'}]", UserFenleiBean.class));
		artistAdapter2.notifyDataSetChanged();
		// Two dots, matching the two pages added to pageViews in initArtistGrids.
		viewPagerIndicator.setCount(2);
		artistGrid1.setOnItemClickListener(new ArtistItemClickListener());
		artistGrid2.setOnItemClickListener(new ArtistItemClickListener());
	}
	
	public class PageChangeListener implements ViewPager.OnPageChangeListener {
		
		/**
		 * Indicator that receives selection, scroll offsets and the settle signal from the pager
		 * this listener is attached to.
		 */
		private ViewPagerIndicator indicator;
		
		public PageChangeListener(ViewPagerIndicator indicator) {
			this.indicator = indicator;
		}
		
		@Override
		public void onPageSelected(int position) {
			indicator.select(position);
		}
		
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			indicator.scroll(arg0, arg1, arg2);
		}
		
		@Override
		public void onPageScrollStateChanged(int arg0) {
			// The indicator settles only once the pager stops moving. Selection and scroll offsets
			// are forwarded as they arrive.
			if (arg0 == ViewPager.SCROLL_STATE_IDLE) {
				indicator.settle();
			}
		}
	}
	
	public class ArtistItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Same network gate as onClick, since grid items bypass that method.
			if (!NetworkUtil.isNetworkAvailable(getActivity())) {
				ToastUtil.show(getActivity(), R.string.net_exception);
				return;
			}
			// Reads the category from the adapter of whichever grid was tapped, so one listener
			// class serves both pages.
			ArtistAdapter adapter = (ArtistAdapter)parent.getAdapter();
			UserFenleiBean user = adapter.getCategory(position);
			openArtistList(0, user.getId());
		}
	}
	
	/**
	 * 通告专区
	 */
	private void openJobDetail(String jobid) {
		// Opens the recruiting detail for a job id. TextUtils.isEmpty treats both null and "" as
		// empty, so an untagged image leads to the toast instead of a blank detail screen.
		LogUtil.d(logTag, "jobid:" + jobid);
		if(!TextUtils.isEmpty(jobid)){
			Intent intent = new Intent(getActivity(), RecruitingDetailActivity.class);
			intent.putExtra("jobid", jobid);
			getActivity().startActivity(intent);
			getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		} else {
			ToastUtil.showLong(getActivity(), getActivity().getResources().getString(R.string.newhome_refresh_data));
		}
	}

	private void loadHomeData(){
		// First step of each load cycle. AutoInfoListener is given this fragment, and the later
		// steps run through the listener objects.
		DataApi.getInstance().getAutoInfo(getActivity(), new AutoInfoListener(this));
	}

	/**
	 * 请求通告信息
	 */
	final void loadAnnouncements(){
		// Requests announcements. AnnouncementCallback shows them and then starts the top-video
		// request.
		DataApi.getInstance().getAnnouncements(getActivity(), new AnnouncementCallback());
	}
	
	/**
	 * 通告信息数据回调
	 */
	public class AnnouncementCallback implements DataCallback<HomeAnnouncementInfo> {
		
		/**
		 * serverTime stays null unless setServerTime is called. While it is null,
		 * showAnnouncements skips the people and time line.
		 */
		private String serverTime = null;

		@Override
		public void onDataLoaded(List<HomeAnnouncementInfo> list) {
			// An empty or null list leaves the announcement views as they were and marks the cycle
			// failed.
			if(list != null && list.size() > 0){
				showAnnouncements(list, serverTime);
			} else {
				LogUtil.d(logTag, "获取通告数据！");
				loadSucceeded = false;
			}
			// The next step runs whether or not announcements arrived, so one empty section does
			// not stop the rest of the page from loading.
			loadTopVideos();
		}

		@Override
		public void onLoadFinished() {
			// Both the finished and the failed callbacks end the refresh, so the spinner stops
			// either way.
			finishRefresh();
		}

		@Override
		public void onLoadFailed() {
			finishRefresh();
		}
		
		public void setServerTime(String serverTime) {
			this.serverTime = serverTime;
		}
	}

	private void showAnnouncements(List<HomeAnnouncementInfo> announcementList,
			String serverTime) {
		// Expects at least one announcement; the callback only calls this with a non-empty list.
		// The job id goes on the main image's tag and is read back by onClick.
		HomeAnnouncementInfo info0 = announcementList.get(0);
		announcementImage.setTag(info0.getJobid());//设置标签
		
		String info0ImageUrl = DensityUtil2.buildImageUrl("http://img.example", info0.getFmimg(), info0.getFmext());
		LogUtil.d(logTag, "hai0ImageUrl:"+ info0ImageUrl);

		ImageLoader.getInstance().displayImage(info0ImageUrl, announcementImage, imageOptions, imageCache);
		announcementName.setText(info0.getJob_name());
		Calendar calendar = Calendar.getInstance();
		// jtimes is seconds since the epoch, so it is scaled to milliseconds; for example "1000"
		// becomes 1,000,000 ms. A non-numeric value throws NumberFormatException.
		calendar.setTimeInMillis(Long.parseLong(info0.getJtimes()) * 1000L);
		announcementTime.setText("时间：" + TimeFormatter.format(calendar.getTime(), 4));
		// The people and time line is updated only when the people count, end time and server time
		// are all present; otherwise the previous text stays.
		if (!TextUtils.isEmpty(info0.getJobnums()) && !TextUtils.isEmpty(info0.getEndtimes()) && !TextUtils.isEmpty(serverTime)) {
			String peopleText = "人数：" + info0.getJobnums();
			// cctimes is parsed as well, but it is not in the emptiness check above.
			long pcTime = Long.parseLong(info0.getCctimes());
			long stime = Long.parseLong(serverTime);
			// The first span is measured from server time to the end time, the second from the
			// publish time cctimes to server time.
			String timeText = DensityUtil2.getTimeLeft(Long.parseLong(info0.getEndtimes()), stime);
			String pcText = DensityUtil2.getTimeLeft(stime, pcTime);
			announcementPeople.setText(peopleText + "    " + timeText + "之后截止/" + pcText + "前发布");
		
		}
		// With one item, both side images lose their listeners. With two, only the right one does.
		// Tags from an earlier load may remain, but without a listener they are never read.
		if (announcementList.size() > 1) {
			HomeAnnouncementInfo info1 = announcementList.get(1);
			announcementLeftImage.setTag(info1.getJobid());
			announcementLeftImage.setOnClickListener(this);
			
			String info1ImageUrl = DensityUtil2.buildImageUrl("http://img.example", info1.getFmimg(), info1.getFmext());
			LogUtil.d(logTag, "hai1ImageUrl:"+ info1ImageUrl);

			ImageLoader.getInstance().displayImage(info1ImageUrl, announcementLeftImage, imageOptions, imageCache);
			announcementLeftName.setText(info1.getJob_name());
		} else {
			announcementLeftImage.setOnClickListener(null);
			announcementRightImage.setOnClickListener(null);
		}
		if (announcementList.size() > 2) {
			HomeAnnouncementInfo info2 = announcementList.get(2);
			announcementRightImage.setTag(info2.getJobid());
			announcementRightImage.setOnClickListener(this);
			
			String info2ImageUrl = DensityUtil2.buildImageUrl("http://img.example", info2.getFmimg(), info2.getFmext());
			LogUtil.d(logTag, "hai2ImageUrl:"+ info2ImageUrl);
			ImageLoader.getInstance().displayImage(info2ImageUrl, announcementRightImage, imageOptions, imageCache);
			announcementRightName.setText(info2.getJob_name());
		} else {
			announcementRightImage.setOnClickListener(null);
		}
	}
	
	
	/**
	 * 获取推荐视频新闻
	 */
	private void loadTopVideos() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// Sends an empty parameter map. VideoListener is given this fragment to handle the result.
		DataApi.getInstance().getTopVideos(getActivity(), params, true, new VideoListener(this));
	}
	
	final void loadVideoNews() {
		Map<String, Object> params = new HashMap<String, Object>();
		// Asks for page 1 with 7*7 = 49 items per page, both passed as strings.
		params.put("page", String.valueOf(1));
		params.put("pcount", String.valueOf(7*7));
		DataApi.getInstance().getVideoNews(getActivity(), params, new TalentListener(this));
	}
	
	void showVideoNews(List<VideoNewsBean> videoNewsList) {
		// Expects at least one item: index 0 is read without a size check. Each missing slot from
		// 2 to 4 gets its click listener removed, so a tap there does nothing rather than opening
		// stale data.
		int videoSize = videoNewsList.size();
		bindVideoItem(videoNewsList.get(0), videoImage1, videoName1);
		if (videoSize > 1) {
			bindVideoItem(videoNewsList.get(1), videoImage2, videoName2);
			if (videoSize > 2) {
				bindVideoItem(videoNewsList.get(2), videoImage3, videoName3);
				if (videoSize > 3) {
					bindVideoItem(videoNewsList.get(3), videoImage4, videoName4);
				} else {
					videoImage4.setOnClickListener(null);
				}
			} else {
				videoImage3.setOnClickListener(null);
				videoImage4.setOnClickListener(null);
			}
		} else {
			videoImage2.setOnClickListener(null);
			videoImage3.setOnClickListener(null);
			videoImage4.setOnClickListener(null);
		}
	}
	
	private void bindVideoItem(VideoNewsBean videoNewsBean, ImageView videoImage, TextView videoName) {
		// The whole bean is stored as the tag so openVideoDetail can read its ids and counts back
		// on tap.
		videoImage.setTag(videoNewsBean);
		videoImage.setOnClickListener(this);
		ImageLoader.getInstance().displayImage(videoNewsBean.getImageUrl(), videoImage, imageOptions, imageCache);
		videoName.setText(videoNewsBean.getVinfos());
	}
	
	/**
	 * 获取推荐音乐
	 */
	final void loadNewsList(){
		// Requests getNewsList and hands the result to a MusicListener built with this fragment.
		final HashMap<String,Object> params = new HashMap<String,Object>();
		DataApi.getInstance().getNewsList(getActivity(), params, true, new MusicListener(this));
	}
    
    /**
     * 获取最新资讯
     */
	public void loadFeaturedTeachers() {
		// Requests getNews and hands the result to a NewsListener built with this fragment.
		DataApi.getInstance().getNews(getActivity(), new NewsListener(this));
	}
	
	void showNewsList(List<NewsBean> newsList) {
		// Expects at least one item. The first slot keeps the listener from bindClickListeners;
		// slots 2 to 5 have theirs set or removed according to the list size. For example, with 3
		// items slots 4 and 5 become inert.
		int videoSize = newsList.size();
		newsImageLayout1.setTag(newsList.get(0));
		bindNewsItem(newsList.get(0), newsImage1, newsText1);
		if (videoSize > 1) {
			newsImageLayout2.setTag(newsList.get(1));
			newsImageLayout2.setOnClickListener(this);
			bindNewsItem(newsList.get(1), newsImage2, newsText2);
			if (videoSize > 2) {
				newsImageLayout3.setTag(newsList.get(2));
				newsImageLayout3.setOnClickListener(this);
				bindNewsItem(newsList.get(2), newsImage3, newsText3);
				if (videoSize > 3) {
					newsImageLayout4.setTag(newsList.get(3));
					newsImageLayout4.setOnClickListener(this);
					bindNewsItem(newsList.get(3), newsImage4, newsText4);
					if (videoSize > 4) {
						newsImageLayout5.setTag(newsList.get(4));
						newsImageLayout5.setOnClickListener(this);
						bindNewsItem(newsList.get(4), newsImage5, newsText5);
					} else {
						newsImageLayout5.setOnClickListener(null);
					}
				} else {
					newsImageLayout4.setOnClickListener(null);
					newsImageLayout5.setOnClickListener(null);
				}
			} else {
				newsImageLayout3.setOnClickListener(null);
				newsImageLayout4.setOnClickListener(null);
				newsImageLayout5.setOnClickListener(null);
			}
		} else {
			newsImageLayout2.setOnClickListener(null);
			newsImageLayout3.setOnClickListener(null);
			newsImageLayout4.setOnClickListener(null);
			newsImageLayout5.setOnClickListener(null);
		}
	}
	
	private void bindNewsItem(NewsBean newsBean, ImageView newsImage, TextView newsName) {
		// Builds the cover image URL from the image host, the image name and its extension.
		String newImageUrl = DensityUtil2.buildImageUrl("http://img.example", newsBean.getFmimg(), newsBean.getFmimgext());
		ImageLoader.getInstance().displayImage(newImageUrl, newsImage, imageOptions, imageCache);
		newsName.setText(newsBean.getTitle());
	}
	
	
	/**
	 * 请求当前优秀教师信息
	 */
	final void loadHomeTeachers(){
		// Requests the featured teachers through a TeacherListener built with this fragment.
		DataApi.getInstance().getTeachers(getActivity(), new TeacherListener(this));
	}
	
	void showHomeTeachers(List<HomeTeacherInfo> teacherList, LinearLayout layout) {
		// A null container skips the whole section. Existing children are removed first, so
		// repeated loads replace the rows instead of stacking them.
		if (layout != null) {
			layout.removeAllViews();
			int i = 0;
			for (HomeTeacherInfo homeTeacherInfo : teacherList) {
				RelativeLayout itemView = (RelativeLayout) inflater.inflate(R.layout.fragment_newhome_teacher_item, null);
				SimpleDraweeView teacherImage = (SimpleDraweeView) itemView.findViewById(R.id.newhome_teacher_item_image);
				View teacherLine = itemView.findViewById(R.id.newhome_teacher_item_occupying);
				TextView teacherName = (TextView) itemView.findViewById(R.id.newhome_teacher_item_name);
				TextView teacherDesc = (TextView) itemView.findViewById(R.id.newhome_teacher_item_content);
				// The separator is hidden on even positions and shown on odd ones; the i == 0 test
				// is already covered by i % 2 == 0. For example, rows 0, 1, 2 get hidden, shown,
				// hidden.
				if (i == 0 || i%2 == 0) {
					teacherLine.setVisibility(View.GONE);
				} else {
					teacherLine.setVisibility(View.VISIBLE);
				}
				teacherName.setText(homeTeacherInfo.getAsname());
				// The description is built from the cityList and categoryList contents at the time
				// of the call, so it reflects whatever those lists hold then.
				String contentText = DensityUtil2.getCityDesc(cityList, homeTeacherInfo.getSheng(), categoryList, homeTeacherInfo.getDatas());
				teacherDesc.setText(contentText);
				// Requests the "mid" size variant of the background image.
				String imageUrl = DensityUtil2.buildImageUrlWithSize("http://img.example", homeTeacherInfo.getBgimg(), "mid", homeTeacherInfo.getBgext());
				LogUtil.v(logTag, "imageUrl:"+ imageUrl);
				// Decodes at 240 by 360 pixels, not at full size, to limit memory for each row.
				loadResizedImage(teacherImage, Uri.parse(imageUrl), 240, 360);
				String yuid = homeTeacherInfo.getU_id();
				// Each row carries its own user id, so the click listener opens that teacher's
				// page.
				teacherImage.setOnClickListener(new OpenActivityClickListener(this, yuid));
				layout.addView(itemView);
				i++;
			}
		}
	}
	
	private void loadResizedImage(SimpleDraweeView draweeView,
	            Uri uri, int width, int height) {
	        // Fresco's ResizeOptions make the pipeline downsample while decoding, so the requested
	        // size bounds the decoded bitmap.
	        ImageRequest request = ImageRequestBuilder
	                .newBuilderWithSource(uri)
	                .setResizeOptions(new ResizeOptions(width, height))
	                .build();
	        // Passing the view's current controller lets Fresco reuse it when it rebuilds the
	        // view's controller.
	        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
	                .setOldController(draweeView.getController());

	        DraweeController controller = builder
	                .setImageRequest(request)
	                .build();
	        draweeView.setController(controller);
	   }
	
	public class MusicItemClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			// Tapping a row flips its play flag. The broadcast always goes out, but it carries
			// PLAYER_URL only when playback should start or switch tracks.
			MusicAdapter musicAdapter=(MusicAdapter)parent.getAdapter();
			Intent musicIntent=new Intent("PLAYER_PLAY");
			HomeMusicInfo musicInfo=musicAdapter.getMusic(position);
			musicInfo.setPlayFlag(!musicInfo.isPlayFlag());
			if(musicInfo.isPlayFlag()){
				// playingPosition is -1 when nothing is playing, so the tapped track's URL is
				// sent.
				if(musicAdapter.playingPosition==-1){
					//如果第一次播放
					musicIntent.putExtra("PLAYER_URL", musicInfo.getMcpath());
				}else{
					// Switching tracks: the flag of the row at playingPosition is cleared and the
					// new URL sent. For example, tapping row 2 while row 0 plays leaves only row 2
					// flagged. playingPosition is not written in this listener.
					if(musicAdapter.playingPosition!=position){
						//如果切换歌曲
						musicAdapter.getMusic(musicAdapter.playingPosition).setPlayFlag(false);
						musicIntent.putExtra("PLAYER_URL", musicInfo.getMcpath());
					}
				}
			}
			musicAdapter.notifyDataSetChanged();
			// Sent after notifyDataSetChanged, so the list shows the new flags before the player
			// answers.
			getActivity().sendBroadcast(musicIntent);
		}
	 }
	
	class PlayerStateReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// Marks as playing every row whose path equals the broadcast URL and clears all
			// others. A broadcast without a URL matches no row, so every flag is cleared.
			String url=intent.getStringExtra("PLAYER_URL");
			for(HomeMusicInfo musicInfo:musicList){
				if(musicInfo.getMcpath().equals(url)){
				   musicInfo.setPlayFlag(true);
				}else{
				   musicInfo.setPlayFlag(false);
				}
			}
			String action=intent.getAction();
			// Reset and completion also clear playingPosition, so the next tap goes down the
			// first-play branch of MusicItemClickListener.
			if("PLAYER_RESET".equals(action)||"PLAYER_OVER".equals(action)){
				musicAdapter.playingPosition=-1;
			}
			musicAdapter.notifyDataSetChanged();
		}
		
	}
	
	/**
	 * 完成下拉刷新操作后调用
	 */
	public void finishRefresh() {
		// Stamps the time of this refresh, stops the pull spinner, then shows or hides the
		// no-network panel from loadSucceeded.
		pullToRefreshScrollView.getLoadingLayoutProxy().setLastUpdatedLabel(getString(R.string.newhome_last_update_time, new Date().toLocaleString()));
		pullToRefreshScrollView.onRefreshComplete();
		if(loadSucceeded){
			noNetworkLayout.setVisibility(View.GONE);
		} else {
			noNetworkLayout.setVisibility(View.VISIBLE);
		}
    }
	
	/**
	 * Side announcement views, filled from the second and third announcements and looked up in
	 * initViews with the other fields.
	 */
	private ImageView announcementLeftImage;
	private TextView announcementLeftName;
	private ImageView announcementRightImage;
	private TextView announcementRightName;
	
	/**
	 * 请求当前高校机构信息
	 */
	final void loadInstitutions(){
		// Requests training institutions through an InstituteListener built with this fragment.
		DataApi.getInstance().getInstitutions(getActivity(), new InstituteListener(this));
	}
	
	final void showTrainingInstitutions(List<HomeAutoInfo> institutionList) {
		// Expects at least two institutions: indexes 0 and 1 are read without a size check.
		String trainingTopImageUrl = DensityUtil2.buildImageUrl("http://img.example", institutionList.get(0).getFmimg(), institutionList.get(0).getFmext());
		String trainingBottomImageUrl = DensityUtil2.buildImageUrl("http://img.example", institutionList.get(1).getFmimg(), institutionList.get(1).getFmext());
		// The tags hold user ids that onClick passes to HomePageActivity under userIdKey.
		trainingTopImage.setTag(institutionList.get(0).getU_id());
		trainingBottomImage.setTag(institutionList.get(1).getU_id());
		ImageLoader.getInstance().displayImage(trainingTopImageUrl, trainingTopImage, imageOptions, imageCache);
		ImageLoader.getInstance().displayImage(trainingBottomImageUrl, trainingBottomImage, imageOptions, imageCache);
	}
	
	final void loadCachedHomeData() {
		// Offline, this marks the cycle failed and ends the refresh at once, so the no-network
		// panel appears and the spinner stops.
		if (!NetworkUtil.isNetworkAvailable(getActivity())) {
			loadSucceeded = false;
			finishRefresh();
			return;
		}
		
		// Online, the work continues in LoadSessionTask, which is given this fragment.
		LoadSessionTask loadSessionTask = new LoadSessionTask(this);
		loadSessionTask.execute();
	}
	
	final void loadCachedNewsData() {
		// Same offline handling as loadCachedHomeData; online, the work continues in
		// LoadCategoriesTask.
		if (!NetworkUtil.isNetworkAvailable(getActivity())) {
			loadSucceeded = false;
			finishRefresh();
			return;
		}
		
		LoadCategoriesTask loadCategoriesTask = new LoadCategoriesTask(this);
		loadCategoriesTask.execute();
	}
	
	/**
	 * 打开艺人列表界面
	 */
	private void openArtistList(final int pageType, String category) {
		// Opens the artist list with a section code and an optional category id. Header taps pass
		// null, and grid taps pass the category's id.
		Intent intent = new Intent(getActivity(), ArtistListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("pageType", pageType);
		// The key is spelled "firstCassification" as it stands; the receiving screen must read the
		// same key.
		bundle.putString("firstCassification", category);
		intent.putExtras(bundle);
		getActivity().startActivity(intent);
		getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}
	
	/**
	 * 记录已读并打开资讯详情
	 */
	private void openNewsDetail(LinearLayout nImageLayout) {
		// The tag is the NewsBean set in showNewsList; it is null until news has been shown.
		NewsBean newsBean = (NewsBean) nImageLayout.getTag();
		if (newsBean == null) {
			ToastUtil.showLong(getActivity(), getActivity().getResources().getString(R.string.newhome_refresh_data));
			return;
		}
		// The read record is written under the "1A" folder of external storage, and only when
		// FileChunkUtil.isAvailable returns true.
		String newsPropPath = Environment.getExternalStorageDirectory()+"/1A";
		if (FileChunkUtil.isAvailable()) {
			DensityUtil2.saveProp(newsPropPath, "newsProp.xml", newsBean.getNid());
		}
		// Sets the flag on the in-memory bean, which is the same object the layout's tag holds.
		newsBean.setFlag(1);
		
		// The relative path is built from the news id; for example, nid "42" gives
		// "/News/news/id/42".
		String messUrl = "/News/news/id/" + newsBean.getNid();
		Bundle bundle = new Bundle();
		bundle.putString("messUrl", messUrl);
		bundle.putString("nid", newsBean.getNid());
		// The bundle is passed to TimeFormatter.startActivity together with the key "NEWS_BUNDLE".
		TimeFormatter.startActivity(getActivity(), NewsWebViewActivity.class, bundle, "NEWS_BUNDLE");
		getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}
	
	private void openVideoDetail(ImageView videoImage){
		// The tag is the VideoNewsBean set in bindVideoItem; it is null until videos have been
		// shown.
		VideoNewsBean videoNewsBean = (VideoNewsBean) videoImage.getTag();
		if (videoNewsBean == null) {
			ToastUtil.showLong(getActivity(), getActivity().getResources().getString(R.string.newhome_refresh_data));
			return;
		}
		Intent intent=new Intent(getActivity(), DynamicDetailActivity.class);
		Bundle bundle=new Bundle();
		bundle.putString("vid",videoNewsBean.getVid());
		bundle.putString("yuid",videoNewsBean.getU_id());
		bundle.putInt("type", 15);
		// Comment and like counts are parsed as ints, so a non-numeric string throws
		// NumberFormatException before the activity opens.
		bundle.putInt("cmnums",  Integer.parseInt(videoNewsBean.getCmnums()));
		bundle.putInt("zannums",  Integer.parseInt(videoNewsBean.getZannums()));
		intent.putExtra("info", bundle);
		// Started through the fragment with request code 51, so the result is delivered back to
		// this fragment.
		startActivityForResult(intent, 51);
		getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}

}
