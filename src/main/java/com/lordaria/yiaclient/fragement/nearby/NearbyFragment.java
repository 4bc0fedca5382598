/*
 * Shows a map of nearby actors or job notices. A list mode swaps in a child fragment, and
 * category, area and gender filter panels sit above both modes. After the first location fix,
 * onFirstLocation attaches the map listeners and asks geoApi for location info.
 * NearbyRequestCallback then calls addMyMarker, which reads the screen corners, posts the filter
 * as an EventBus event and loads markers for the current mode. The inherited showNotices flag
 * picks that mode: true loads jobs through nearbyApi, false loads actors through geoApi. Filter
 * choices live in shared fields (yitype, yit2, gender and the selection maps), which both the
 * adapters and the requests read.
 */
package com.lordaria.yiaclient.fragement.nearby;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mapsdk.raster.model.LatLng;
import com.yia.yiayule.R;
import com.lordaria.client.api.ActorInfoLoader;
import com.lordaria.client.api.CityListLoader;
import com.lordaria.client.api.JobApi;
import com.lordaria.client.api.UserEngine;
import com.lordaria.client.bean.CityInfoBean;
import com.lordaria.client.bean.NearByRequestParam;
import com.lordaria.client.bean.UserFenleiBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.net.RequestManager;
import com.lordaria.client.util.CoordinateUtil;
import com.lordaria.client.util.DensityUtil2;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.yiaclient.activity.job.RecruitingHomeFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 附近
 */
public class NearbyFragment extends BaseMapFragment implements View.OnClickListener {

	private Button mapButton;
	private Button listButton;
	private Button announcementButton;
	private Button actorButton;
	private Fragment contentFragment;
	ActorInfoLoader geoApi;
	JobApi nearbyApi;
	private RelativeLayout locationErrorLayout;
	private LatLng mapCenter;
	private LinearLayout areaLayout, categoryLayout, genderLayout;
	TextView categoryText, areaText, genderText;
	private ImageView categoryArrow, areaArrow, genderArrow;
	private final int unselectedColor = 0xFF666666;
	private ListView categoryList, subCategoryList, genderList;
	private CityAdapter cityAdapter;
	private GenderAdapter genderAdapter;
	String yitype;
	String gender = "0";
	String yit2;
	int selectedCategoryIndex = 0;
	/**
	 * Keys "first" and "second" hold the chosen top-level and second-level category positions;
	 * both are seeded with 0 in initViews.
	 */
	Map<String, Integer> categorySelection = new HashMap<String, Integer>();

	/**
	 * Index into cities of the area row shown as selected; CityAdapter highlights the top-level
	 * row at this position.
	 */
	int selectedAreaIndex = 0;
	/**
	 * Same "first"/"second" layout as categorySelection, but holding positions in cities and in
	 * the matching subCities entry.
	 */
	Map<String, Integer> areaSelection = new HashMap<String, Integer>();

	int selectedGenderIndex = 0;
	String categoryLabel = "分类";
	String areaLabel = "区域";
	String cityId;
	String extraParam;
	LinearLayout classifyLayout, typeOneLayout, typeTwoLayout;
	/**
	 * Set to 0 after the area tab and to -1 after the category or gender tab; onClick compares it
	 * to decide whether a second tap on the same tab closes the open panel.
	 */
	private int lastSelectedType = -1;
	CityAdapter subCityAdapter;
	CategoryAdapter categoryAdapter, subCategoryAdapter;
	/**
	 * Set to true by the category tab and to false by the area tab.
	 */
	Boolean isCategoryMode = true;
	List<UserFenleiBean> categories = new ArrayList<UserFenleiBean>();
	/**
	 * Second-level categories, keyed by the id of their top-level category.
	 */
	Map<String, List<UserFenleiBean>> subCategoryMap = new HashMap<String, List<UserFenleiBean>>();
	List<CityInfoBean> cities = new ArrayList<CityInfoBean>();
	/**
	 * Parallel to cities: entry i holds the sub-areas of cities.get(i), so both lists must have
	 * the same length.
	 */
	List<ArrayList<CityInfoBean>> subCities = new ArrayList<ArrayList<CityInfoBean>>();
	UserEngine nearbyLoader;
	CityListLoader classifyLoader;
	private boolean isMapView = true; // 地图和相关的fragment UI是否正在显示
	/**
	 * Volley tag for the marker request in flight; addMyMarker cancels requests under the current
	 * tag, then replaces it with a fresh UUID.
	 */
	private String requestIdValue = "NearbyFragment";

	@Override
	protected View createOverlayView() {
		// Both APIs are also recreated lazily in the load methods if they are null when a load
		// runs.
		geoApi = new ActorInfoLoader(MyApplication.getAppContext());
		nearbyApi = new JobApi(MyApplication.getAppContext());
		View overlay = View.inflate(getActivity(), R.layout.nearby_fragment, null);
		mapButton = (Button) overlay.findViewById(R.id.btn_nearby_map);
		listButton = (Button) overlay.findViewById(R.id.btn_nearby_list);
		announcementButton = (Button) overlay.findViewById(R.id.btn_nearby_tonggao);
		actorButton = (Button) overlay.findViewById(R.id.btn_nearby_actor);
		locationErrorLayout = (RelativeLayout) overlay.findViewById(R.id.rl_location_error);
		Button openButton = (Button) overlay.findViewById(R.id.btn_open_location);
		openButton.setOnClickListener(new OpenLocationClickListener(this));
		listButton.setOnClickListener(new ConfirmClickListener(this));
		mapButton.setOnClickListener(new ClearClickListener(this));
		announcementButton.setOnClickListener(new RefreshClickListener(this));
		actorButton.setOnClickListener(new ReloadClickListener(this));
		// Besides binding views, initViews starts the network loads for the filter data.
		initViews(overlay);
		return overlay;
	}

	@Override
	protected void onGpsDisabled() {
		// Shown when location is off; onFirstLocation hides it again once a fix arrives.
		if (locationErrorLayout.getVisibility() != View.VISIBLE) {
			locationErrorLayout.setVisibility(View.VISIBLE);
		}
	}

	private void bindMapListeners() {
		// Called only from onFirstLocation, so marker taps and camera moves are handled only after
		// a location fix.
		map.setOnMarkerClickListener(new MarkerClickListener(this));

		map.setOnMapCameraChangeListener(new CameraChangeListener(this));
	}

	/**
	 * Re-queries markers for the visible region. It reads the centre and the screen corners,
	 * cancels the previous request, posts the filter as an event, then loads either jobs
	 * (showNotices true) or actors (false).
	 */
	final void addMyMarker() {
		mapCenter = map.getMapCenter();
		// Screen pixel (0,0) becomes the north-west bound; the bottom-right bound uses the full
		// AppConfig screen size, not the map view size.
		topLeft = projection.fromScreenLocation(new Point(0, 0));
		// convertToMap takes longitude first and returns keys "lat" and "lon"; from here on the
		// local map hides the inherited map field.
		Map<String, Double> map = CoordinateUtil.convertToMap(topLeft.getLongitude(), topLeft.getLatitude());

		topLeft = new LatLng(map.get("lat"), map.get("lon"));
		bottomRight = projection.fromScreenLocation(new Point(AppConfig.screenWidth, AppConfig.screenHeight));
		map = CoordinateUtil.convertToMap(bottomRight.getLongitude(), bottomRight.getLatitude());
		bottomRight = new LatLng(map.get("lat"), map.get("lon"));

		// Drops any marker request still queued under the old tag, so a slow reply to an earlier
		// camera position cannot arrive after the new one.
		RequestManager.getInstance(MyApplication.getAppContext()).getRequestQueue().cancelAll(requestIdValue);
		requestIdValue = UUID.randomUUID().toString();
		NearByRequestParam param = new NearByRequestParam();
		param.setLat("" + mapCenter.getLatitude());
		param.setLongt("" + mapCenter.getLongitude());
		param.setGender(gender);
		param.setYitype(yitype);
		param.setYit2(yit2);
		// The request parameters carry the map centre, not the corners; subscribers get the same
		// filter values that the marker load uses.
		EventBus.getDefault().post(param);
		if (showNotices)
			stopLocationUpdates();
		else
			startLocationUpdates();
	}

	private void startLocationUpdates() {
		if (geoApi == null)
			geoApi = new ActorInfoLoader(MyApplication.getAppContext());
		// Coordinates are passed as strings, in the order top-left lat, top-left lon, bottom-right
		// lat, bottom-right lon, followed by the filters and then the callback.
		geoApi.loadActorsOnMap(requestIdValue, "" + topLeft.getLatitude(), "" + topLeft.getLongitude(), "" + bottomRight.getLatitude(), "" + bottomRight.getLongitude(), yitype,
				yit2, gender, new NearbyLocationResponseListener(this));
	}

	private void stopLocationUpdates() {
		if (nearbyApi == null)
			nearbyApi = new JobApi(MyApplication.getAppContext());
		// Unlike the actor call, this passes raw doubles and puts the request tag after the
		// filters.
		nearbyApi.loadJobsOnMap(topLeft.getLatitude(), topLeft.getLongitude(), bottomRight.getLatitude(), bottomRight.getLongitude(), yitype, yit2, requestIdValue,
				new NearbyJobResponseListener(this));
	}

	@Override
	public void onFirstLocation(LatLng location) {
		if (locationErrorLayout.getVisibility() == View.VISIBLE) {
			locationErrorLayout.setVisibility(View.GONE);
		}
		mapCenter = map.getMapCenter();
		bindMapListeners();
		// The marker load does not start here; it runs from NearbyRequestCallback only when the
		// location-info reply passes checkResponse.
		loadCitiesAt(location);
	}

	private void loadCitiesAt(LatLng location) {
		geoApi.loadLocationInfo(location.getLatitude(), location.getLongitude(), new NearbyRequestCallback(this));
	}

	/**
	 * Sets showNotices to false, which sends addMyMarker down the actor-loading path. It closes
	 * the filter panels and swaps the highlight between the two title buttons.
	 */
	final void showAnnouncementMode() {
		showNotices = false;
		classifyLayout.setVisibility(View.GONE);
		typeOneLayout.setVisibility(View.GONE);
		if (showNotices) {
			genderLayout.setVisibility(View.VISIBLE);
		}
		actorButton.setBackgroundResource(R.drawable.bg_nearby_title_announcement);
		actorButton.setTextColor(Color.WHITE);
		announcementButton.setBackgroundColor(0);
		announcementButton.setTextColor(Color.BLACK);
		if (this.isMapView) {
			// In map view the overlays are reset and reloaded; in list view showContentFragment
			// swaps in the child fragment that matches the new mode.
			resetOverlays();
			addMyMarker();
		} else {
			showContentFragment();
		}
	}

	/**
	 * Sets showNotices to true, so addMyMarker loads jobs and showContentFragment uses
	 * RecruitingHomeFragment; the gender filter is hidden in this mode.
	 */
	final void showActorMode() {
		showNotices = true;
		classifyLayout.setVisibility(View.GONE);
		typeOneLayout.setVisibility(View.GONE);
		if (showNotices) {
			genderLayout.setVisibility(View.GONE);
		}
		actorButton.setBackgroundColor(0);
		actorButton.setTextColor(Color.BLACK);
		announcementButton.setBackgroundResource(R.drawable.bg_nearby_title_artist);
		announcementButton.setTextColor(Color.WHITE);
		if (this.isMapView) {
			resetOverlays();
			addMyMarker();
		} else {
			showContentFragment();
		}
	}

	/**
	 * Switches to or refreshes the list view. If AppConfig.currentLocation is null, it only shows
	 * a toast and isMapView stays unchanged.
	 */
	final void showContentFragment() {

		// 加载提示信息：
		SharedPreferences sp = getActivity().getSharedPreferences("lordaria", Context.MODE_PRIVATE);
		// The "location_attention" preference defaults to true, so the dialog appears on the first
		// call and never again after the flag is committed as false.
		if (sp.getBoolean("location_attention", true)) {
			ToastUtil.showDialog(getActivity(), getActivity().getResources().getString(R.string.location_attention), "我知道了", (String) null,
					(DialogInterface.OnClickListener) null, (DialogInterface.OnClickListener) null);
			sp.edit().putBoolean("location_attention", false).commit();
		}
		// Gender is shown first and then hidden in job mode, so the category filter is the only
		// one left visible there.
		genderLayout.setVisibility(View.VISIBLE);
		categoryLayout.setVisibility(View.VISIBLE);
		if (showNotices) {
			genderLayout.setVisibility(View.GONE);
		}
		Bundle bundle = new Bundle();
		bundle.putString("yitype", yitype);
		if (AppConfig.currentLocation != null) {
			// convertToLatLng takes longitude first; the converted values are what the child
			// fragment receives as "longt" and "lat".
			LatLng location = CoordinateUtil.convertToLatLng(AppConfig.currentLocation.getLongitude(), AppConfig.currentLocation.getLatitude());
			bundle.putString("longt", location.getLongitude() + "");
			bundle.putString("lat", location.getLatitude() + "");
			// Coming from map view, a new child fragment is always built. Already in list view,
			// one is built only when the current one's type does not match showNotices; otherwise
			// the existing instance is committed again.
			if (this.isMapView) {
				mapButton.setTextColor(0xFF3A3A3A);
				listButton.setTextColor(0xFF888888);
				this.isMapView = false;
				if (showNotices) {
					this.contentFragment = new RecruitingHomeFragment();
					// Job mode passes "from" = 10001 to RecruitingHomeFragment; actor mode passes
					// yit2 and gender instead.
					bundle.putInt("from", 10001);
					this.contentFragment.setArguments(bundle);
				} else {
					this.contentFragment = new NearbyActorFragment();
					bundle.putString("yit2", yit2);
					bundle.putString("gender", gender);
					this.contentFragment.setArguments(bundle);
				}
			} else {
				if (showNotices) {
					if (this.contentFragment instanceof NearbyActorFragment) {
						this.contentFragment = new RecruitingHomeFragment();
						bundle.putInt("from", 10001);
						this.contentFragment.setArguments(bundle);
					}
				} else {
					if (this.contentFragment instanceof RecruitingHomeFragment) {
						this.contentFragment = new NearbyActorFragment();
						bundle.putString("yit2", yit2);
						bundle.putString("gender", gender);
						this.contentFragment.setArguments(bundle);
					}
				}
			}
			// Puts the chosen fragment into nearby_fl_container over the map.
			getChildFragmentManager().beginTransaction().replace(R.id.nearby_fl_container, this.contentFragment).commit();
		} else {
			Toast.makeText(MyApplication.getAppContext(), "无法获取当前位置", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Hides every filter panel. Only when the list is showing does it restore the button colours,
	 * remove the child fragment and reload markers. contentFragment is set whenever isMapView
	 * becomes false, so the remove has a fragment.
	 */
	final void resetToMapMode() {
		classifyLayout.setVisibility(View.GONE);
		typeOneLayout.setVisibility(View.GONE);
		genderLayout.setVisibility(View.GONE);
		categoryLayout.setVisibility(View.GONE);
		if (this.isMapView == false) {
			mapButton.setTextColor(0xFF888888);
			listButton.setTextColor(0xFF3A3A3A);
			this.isMapView = true;
			getChildFragmentManager().beginTransaction().remove(this.contentFragment).commit();
			resetOverlays();
			addMyMarker();
		}
	}

	/**
	 * Binds the filter views, starts the two data loads, seeds both selection maps at position 0
	 * and builds the adapters. The adapters are attached to the lists only when a tab is opened in
	 * onClick.
	 */
	private void initViews(View view) {
		categoryLayout = (LinearLayout) view.findViewById(R.id.fragment_client_home_actor_linearlayout_fenlei);
		areaLayout = (LinearLayout) view.findViewById(R.id.fragment_client_home_actor_linearlayout_quyu);
		genderLayout = (LinearLayout) view.findViewById(R.id.fragment_client_home_actor_linearlayout_gender);
		categoryText = (TextView) view.findViewById(R.id.fragment_client_home_actor_textview_fenlei);
		areaText = (TextView) view.findViewById(R.id.fragment_client_home_actor_textview_quyu);
		genderText = (TextView) view.findViewById(R.id.fragment_client_home_actor_textview_gender);
		categoryArrow = (ImageView) view.findViewById(R.id.fragment_client_home_actor_imageview_fenlei);
		areaArrow = (ImageView) view.findViewById(R.id.fragment_client_home_actor_imageview_quyu);
		genderArrow = (ImageView) view.findViewById(R.id.fragment_client_home_actor_imageview_gender);
		categoryList = (ListView) view.findViewById(R.id.listview_classifyA);
		subCategoryList = (ListView) view.findViewById(R.id.listview_classifyB);
		genderList = (ListView) view.findViewById(R.id.listview_classifySex);
		typeOneLayout = (LinearLayout) view.findViewById(R.id.linearLayout_classfily_typeOne);
		typeTwoLayout = (LinearLayout) view.findViewById(R.id.linearLayout_classfily_typeTwo);
		classifyLayout = (LinearLayout) view.findViewById(R.id.linearLayout_classify);

		bindCategoryClicks();

		nearbyLoader = new UserEngine(getActivity());
		classifyLoader = new CityListLoader(getActivity());
		loadCities();
		loadCategories();
		categorySelection.put("first", selectedCategoryIndex);
		categorySelection.put("second", 0);
		areaSelection.put("first", selectedAreaIndex);
		areaSelection.put("second", 0);
		categoryAdapter = new CategoryAdapter(true);
		subCategoryAdapter = new CategoryAdapter(false);
		cityAdapter = new CityAdapter(true);
		subCityAdapter = new CityAdapter(false);
		genderAdapter = new GenderAdapter();
		// categoryList and subCategoryList are shared by the category and area panels; onClick
		// swaps in the adapter for whichever tab is open.
		categoryList.setOnItemClickListener(new FilterItemClickListener(this));
		subCategoryList.setOnItemClickListener(new CityItemClickListener(this));
		genderList.setOnItemClickListener(new SortItemClickListener(this));
	}

	private void bindCategoryClicks() {
		categoryLayout.setOnClickListener(this);
		areaLayout.setOnClickListener(this);
		genderLayout.setOnClickListener(this);
		classifyLayout.setOnClickListener(new HideFilterClickListener(this));
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {

		// Needs network. The panels open only after both categories and cities have loaded;
		// otherwise the tap just starts both loads again.
		if (!NetworkUtil.isNetworkAvailable(getActivity())) {
			ToastUtil.showToast(getActivity(), R.string.net_exception);
		} else {
			if (categories.size() > 0 && cities.size() > 0) {
				switch (v.getId()) {
					// Area tab: marks its arrow, closes the gender panel and toggles the shared
					// two-column panel with city data.
					case R.id.fragment_client_home_actor_linearlayout_quyu:
						isCategoryMode = false;
						categoryArrow.setImageResource(R.drawable.recommend_unselected2x);
						areaArrow.setImageResource(R.drawable.recommend_selected2x);
						genderArrow.setImageResource(R.drawable.recommend_unselected2x);
						if (typeTwoLayout.getVisibility() == View.VISIBLE) {
							typeTwoLayout.setVisibility(View.GONE);
						}

						// A second tap closes the panel only if it is open and the area tab was
						// the last one used. If it was opened by the category tab, the panel is
						// refilled with areas instead.
						if ((typeOneLayout.getVisibility() == View.VISIBLE && lastSelectedType == 0)) {
							typeOneLayout.setVisibility(View.GONE);
							classifyLayout.setVisibility(View.GONE);
							areaArrow.setImageResource(R.drawable.recommend_unselected2x);
						} else {
							classifyLayout.setVisibility(View.VISIBLE);
							typeOneLayout.setVisibility(View.VISIBLE);
							// Restores the remembered top-level area, for example "first" = 2
							// shows cities.get(2) highlighted and subCities.get(2) in the second
							// column.
							selectedAreaIndex = areaSelection.get("first");

							areaLabel = cities.get(selectedAreaIndex).getCityname();
							cityId = cities.get(selectedAreaIndex).getCityid();
							// The city whose id is "100" is stored as a null cityId rather than as
							// an id.
							if (cityId.equals("100"))
								cityId = null;
							cityAdapter.setCities(cities);
							categoryList.setAdapter(cityAdapter);
							categoryList.setSelection(areaSelection.get("first"));
							subCityAdapter.setCities(subCities.get(areaSelection.get("first")));
							subCategoryList.setAdapter(subCityAdapter);
							updateCorners();
						}
						lastSelectedType = 0;
						break;

					// Category tab: the same toggle as the area tab, but it fills both columns
					// from categories and subCategoryMap.
					case R.id.fragment_client_home_actor_linearlayout_fenlei:
						isCategoryMode = true;
						categoryArrow.setImageResource(R.drawable.recommend_selected2x);
						areaArrow.setImageResource(R.drawable.recommend_unselected2x);
						genderArrow.setImageResource(R.drawable.recommend_unselected2x);

						if (typeTwoLayout.getVisibility() == View.VISIBLE) {
							typeTwoLayout.setVisibility(View.GONE);
						}

						if ((typeOneLayout.getVisibility() == View.VISIBLE && lastSelectedType == -1)) {
							typeOneLayout.setVisibility(View.GONE);
							classifyLayout.setVisibility(View.GONE);
							categoryArrow.setImageResource(R.drawable.recommend_unselected2x);
						} else {
							classifyLayout.setVisibility(View.VISIBLE);
							typeOneLayout.setVisibility(View.VISIBLE);
							selectedCategoryIndex = categorySelection.get("first");

							categoryLabel = categories.get(selectedCategoryIndex).getName();
							yitype = categories.get(selectedCategoryIndex).getId();
							// The category with id "100" leaves yitype null, and that null is what
							// the marker requests and child fragments receive.
							if (yitype.equals("100"))
								yitype = null;
							categoryAdapter.setCategories(categories);
							categoryList.setAdapter(categoryAdapter);
							categoryList.setSelection(categorySelection.get("first"));
							// The second column is looked up by the id of the remembered top-level
							// category, not by its position.
							subCategoryAdapter.setCategories(subCategoryMap.get(categories.get(categorySelection.get("first")).getId()));
							subCategoryList.setAdapter(subCategoryAdapter);
							// In job mode only the first column is shown, so only the top-level
							// category can be chosen.
							if (showNotices)
								subCategoryList.setVisibility(View.GONE);
							else
								subCategoryList.setVisibility(View.VISIBLE);
							updateCorners();
						}
						lastSelectedType = -1;
						break;

					// Gender tab: it hides the two-column list and toggles the single-column
					// gender list in typeTwoLayout.
					case R.id.fragment_client_home_actor_linearlayout_gender:
						categoryArrow.setImageResource(R.drawable.recommend_unselected2x);
						areaArrow.setImageResource(R.drawable.recommend_unselected2x);
						genderArrow.setImageResource(R.drawable.recommend_selected2x);
						if (typeOneLayout.getVisibility() == View.VISIBLE) {
							typeOneLayout.setVisibility(View.GONE);
						}
						// Only this tab shows typeTwoLayout, so a visible typeTwoLayout with
						// lastSelectedType -1 means the gender panel is already open and this tap
						// closes it.
						if (typeTwoLayout.getVisibility() == View.VISIBLE && lastSelectedType == -1) {
							typeTwoLayout.setVisibility(View.GONE);
							classifyLayout.setVisibility(View.GONE);
							genderArrow.setImageResource(R.drawable.recommend_unselected2x);
						} else {
							updateCorners();
							classifyLayout.setVisibility(View.VISIBLE);
							typeTwoLayout.setVisibility(View.VISIBLE);
							genderList.setAdapter(genderAdapter);
						}
						lastSelectedType = -1;
						break;

				}
			} else {
				loadCities();
				loadCategories();
			}

		}
	}

	/**
	 * Checks the network, then starts LoadCategoriesTask.
	 */
	private void loadCities() {
		if (!NetworkUtil.isNetworkAvailable(getActivity())) {
			Toast.makeText(getActivity(), R.string.net_exception, Toast.LENGTH_SHORT).show();
		} else {
			new LoadCategoriesTask(this).execute();
		}
	}

	/**
	 * Checks the network, then starts LoadCitiesTask.
	 */
	private void loadCategories() {
		if (!NetworkUtil.isNetworkAvailable(getActivity())) {
			Toast.makeText(getActivity(), R.string.net_exception, Toast.LENGTH_SHORT).show();
		} else {

			new LoadCitiesTask(this).execute();
		}
	}

	/**
	 * 动画效果
	 */
	public void updateCorners() {

		// Slides the filter panel down from one parent height above its place to its rest position
		// over 200 ms; the X position does not change.
		TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		ta.setDuration(200);
		classifyLayout.startAnimation(ta);

	}

	/**
	 * Serves both category columns; isTopLevel picks the layout and the selection rule.
	 * setCategories must run before the adapter is attached, because getCount reads the list
	 * directly.
	 */
	class CategoryAdapter extends BaseAdapter {

		private Boolean isTopLevel;
		List<UserFenleiBean> categoryItems;

		CategoryAdapter(Boolean firstLevel) {
			this.isTopLevel = firstLevel;
		}

		public void setCategories(List<UserFenleiBean> categories) {
			this.categoryItems = categories;
		}

		@Override
		public int getCount() {
			return this.categoryItems.size();
		}

		@Override
		public Object getItem(int position) {
			return this.categoryItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_yulehome_list_item, parent, false);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.nameView.setText(this.categoryItems.get(position).getName());
			// Top-level rows are left-aligned with a 10 dp margin in job mode and centred in actor
			// mode. The row at selectedCategoryIndex gets the highlight, and its style differs by
			// mode.
			if (this.isTopLevel) {
				if (showNotices) {
					holder.nameView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
					LinearLayout.LayoutParams param = (android.widget.LinearLayout.LayoutParams) holder.nameView.getLayoutParams();
					param.leftMargin = DensityUtil2.dpToPx(MyApplication.getAppContext(), 10);
					holder.nameView.setLayoutParams(param);
				} else
					holder.nameView.setGravity(Gravity.CENTER);
				if (position == selectedCategoryIndex) {
					if (showNotices) {
						holder.nameView.setBackgroundColor(0xFFDDDDDD);
						holder.selectedView.setVisibility(View.VISIBLE);
					} else {
						holder.nameView.setBackgroundResource(R.drawable.recommed_list_selected);
					}
					holder.nameView.setTextColor(Color.BLACK);
					holder.nameView.getPaint().setFakeBoldText(true);
				} else {
					// Recycled rows can arrive still marked, so the marker, background, colour and
					// bold are all reset on rows that are not selected.
					holder.selectedView.setVisibility(View.GONE);
					holder.nameView.setBackgroundColor(Color.TRANSPARENT);
					holder.nameView.setTextColor(0xFF3A3A3A);
					holder.nameView.getPaint().setFakeBoldText(false);
				}
			} else {
				holder.nameView.setGravity(Gravity.CENTER_VERTICAL);
				// Both sides unbox the Integer map values, so the check compares numbers. A
				// sub-row is bold only while the open top-level category is the one whose
				// sub-choice was saved.
				if ((categorySelection.get("first") == selectedCategoryIndex) && (categorySelection.get("second") == position)) {
					holder.nameView.setTextColor(Color.BLACK);
					holder.nameView.getPaint().setFakeBoldText(true);
				} else {
					holder.nameView.setTextColor(0xFF3A3A3A);
					holder.nameView.getPaint().setFakeBoldText(false);
				}
			}
			return convertView;
		}

		private class ViewHolder {
			private TextView nameView;
			private View selectedView;

			ViewHolder(View view) {
				this.nameView = (TextView) view.findViewById(R.id.text1);
				this.selectedView = view.findViewById(R.id.view_selected);
			}
		}
	}

	/**
	 * Same two-level scheme as CategoryAdapter, driven by selectedAreaIndex and areaSelection.
	 * Top-level rows are always centred, and no selected-row marker view is used.
	 */
	class CityAdapter extends BaseAdapter {

		private Boolean isTopLevel;
		List<CityInfoBean> cityItems;

		CityAdapter(Boolean firstLevel) {
			this.isTopLevel = firstLevel;
		}

		public void setCities(List<CityInfoBean> cities) {
			this.cityItems = cities;
		}

		@Override
		public int getCount() {
			return this.cityItems.size();
		}

		@Override
		public Object getItem(int position) {
			return this.cityItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_yulehome_list_item, parent, false);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();

			}
			holder.nameView.setText(this.cityItems.get(position).getCityname());
			if (this.isTopLevel) {
				if (selectedAreaIndex == position) {
					holder.nameView.setBackgroundResource(R.drawable.recommed_list_selected);
					holder.nameView.setTextColor(Color.BLACK);
					holder.nameView.getPaint().setFakeBoldText(true);
				} else {
					holder.nameView.setBackgroundColor(Color.TRANSPARENT);
					holder.nameView.setTextColor(0xFF3A3A3A);
					holder.nameView.getPaint().setFakeBoldText(false);
				}
				holder.nameView.setGravity(Gravity.CENTER);
			} else {
				holder.nameView.setGravity(Gravity.CENTER_VERTICAL);
				// For example, with areaSelection {first=1, second=3}, sub-row 3 is bold only
				// while selectedAreaIndex is 1.
				if ((areaSelection.get("first") == selectedAreaIndex) && (areaSelection.get("second") == position)) {
					holder.nameView.setTextColor(Color.BLACK);
					holder.nameView.getPaint().setFakeBoldText(true);
				} else {
					holder.nameView.setTextColor(0xFF3A3A3A);
					holder.nameView.getPaint().setFakeBoldText(false);
				}
			}
			return convertView;
		}

		private class ViewHolder {
			private TextView nameView;

			ViewHolder(View view) {
				this.nameView = (TextView) view.findViewById(R.id.text1);
			}
		}
	}

	/**
	 * Fixed list of three gender labels; selectedGenderIndex picks the bold row with the visible
	 * marker.
	 */
	private class GenderAdapter extends BaseAdapter {

		List<String> genders = new ArrayList<String>();

		GenderAdapter() {
			genders.add("不限");
			genders.add("男");
			genders.add("女");
		}

		@Override
		public int getCount() {
			return this.genders.size();
		}

		@Override
		public Object getItem(int position) {
			return this.genders.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_yulehome_list_item_two, parent, false);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.nameView.setText(this.genders.get(position));
			if (selectedGenderIndex == position) {
				holder.nameView.setTextColor(Color.BLACK);
				holder.nameView.getPaint().setFakeBoldText(true);
				holder.selectedView.setVisibility(View.VISIBLE);
			} else {
				holder.nameView.setTextColor(0xFF3A3A3A);
				holder.nameView.getPaint().setFakeBoldText(false);
				// INVISIBLE rather than GONE, so the marker keeps its space and the rows stay the
				// same width.
				holder.selectedView.setVisibility(View.INVISIBLE);
			}
			return convertView;
		}

		private class ViewHolder {
			private TextView nameView;
			private View selectedView;

			ViewHolder(View view) {
				this.nameView = (TextView) view.findViewById(R.id.text1);
				this.selectedView = view.findViewById(R.id.view_background);
			}
		}
	}

}
