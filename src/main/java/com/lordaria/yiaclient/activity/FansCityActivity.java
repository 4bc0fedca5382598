/*
 * Shows a user's fans in a pull-to-refresh list and lets a signed-in viewer narrow it to one area
 * through a two-wheel province/area picker. On start, the login state and whether the list is the
 * viewer's own decide between loading the target's city info and requesting fans with city id "0".
 * The add button fills the picker from local province and city tables through buildCityData, or
 * starts a network city-list load when those tables give nothing. Confirming the picker sends the
 * chosen area's city id to requestCityFans. The selection lives in selectedCityIndex and
 * selectedAreaIndex, which must stay within the nested cityInfos lists, and the back key closes an
 * open picker before it finishes the activity.
 */
package com.lordaria.yiaclient.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yia.yiayule.R;
import com.lordaria.client.adapter.FansAreaPage;
import com.lordaria.client.adapter.TruncatedTextList;
import com.lordaria.client.api.CacheDao;
import com.lordaria.client.api.CityListLoader;
import com.lordaria.client.bean.CityInfoBean;
import com.lordaria.client.bean.FansCityBean;
import com.lordaria.client.bean.FansMyselfInfoBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.dao.impl.ShengDaoImpl;
import com.lordaria.client.dao.impl.ShiDaoImpl;
import com.lordaria.client.domain.Sheng;
import com.lordaria.client.domain.Shi;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.wheel.WheelView;
import com.lordaria.client.views.XListView;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class FansCityActivity extends BaseActivity implements XListView.OnXListViewListener {

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.activity_fans_city_bt_add:
			// Guests get a login prompt instead of the picker.
			if (AppConfig.isLogin) {
				// Once the picker has been built it is only shown again, so its wheels keep their
				// earlier data and selection and buildCityData is not rerun.
				if (dialogLayout != null) {
					// The list stops taking clicks while the picker covers it; both dialog buttons
					// turn this back on.
					listView.setClickable(false);
					dialogLayout.setVisibility(View.VISIBLE);
					return;
				}
				// buildCityData returns false when either the provinces or the area groups came
				// out empty, and then the city list is fetched over the network instead of opening
				// the picker. Because dialogLayout stays null, pressing the button again after
				// that load retries the build.
				boolean commit = buildCityData();
				if (!commit) {
					loadCityList();
				} else {
					if (dialogLayout == null) {
						initDialog();
					}

					// The city wheel lists province names and the area wheel starts on the first
					// group; both indices reset to 0 so they match the fresh wheels.
					cityAdapter.setItems(provinceNames);
					cityWheel.setAdapter(cityAdapter);
					selectedCityIndex = 0;

					// areaNames.get(0) cannot fail here, because buildCityData returns true only
					// when cityInfos, and with it the parallel areaNames, holds at least one
					// group.
					currentAreaNames = areaNames.get(0);
					areaAdapter.setItems(currentAreaNames);
					areaWheel.setAdapter(areaAdapter);

					TruncatedTextList emptyAdaper = new TruncatedTextList();
					emptyAdaper.setItems(currentAreaNames);
					areaWheel.setAdapter(emptyAdaper);
					selectedAreaIndex = 0;
				}
			} else {
				showLoginDialog();
			}

			break;
		case R.id.bt_ok:// 确认按钮
			// Closing the picker restores list clicks.
			listView.setClickable(true);
			dialogLayout.setVisibility(View.GONE);

			// selectedCityIndex picks a group in cityInfos and selectedAreaIndex an entry in that
			// group; that entry's city id filters the fans of the target user.
			requestCityFans(targetUid, cityInfos.get(selectedCityIndex)
					.get(selectedAreaIndex).getCityid());
			break;
		case R.id.bt_no:// 取消按钮
			listView.setClickable(true);
			dialogLayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	@Override
	public void bindListeners() {
		listView.setXListViewListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With the picker open, back only hides it and returns false without calling super, so the
		// activity stays. Otherwise it finishes through ActivityStack with the reverse slide
		// animation and consumes the key. Any other key also returns false without reaching super.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			if (dialogLayout != null
					&& dialogLayout.getVisibility() == View.VISIBLE) {
				dialogLayout.setVisibility(View.GONE);
			} else {
				ActivityStack.getInstance().finishActivity(this);
				overridePendingTransition(R.anim.tran_pre_in,
						R.anim.tran_pre_out);
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This clears the whole shared ImageLoader memory cache, not only the images used on this
		// screen.
		ImageLoader.getInstance().clearMemoryCache();
	}

	FansAreaPage adapter;

	public List<FansCityBean> fansList;

	CacheDao cityDao;
	CityListLoader areaDao;

	/**
	 * Current wheel positions: the first indexes the province or group level, the second an entry
	 * within cityInfos.get(selectedCityIndex).
	 */
	int selectedCityIndex;
	int selectedAreaIndex;

	FansMyselfInfoBean myselfInfo;

	private List<Sheng> provinces;
	private List<Shi> cities;

	LinearLayout progressLayout;

	/**
	 * Null until the add button first opens the picker; onClick and onKeyDown treat null as
	 * "picker never built".
	 */
	FrameLayout dialogLayout;
	private TextView dialogTitleView;
	private LinearLayout dialogMiddleLayout;
	private LinearLayout dialogBottomLayout;
	private Button okButton;
	private Button cancelButton;

	WheelView cityWheel;
	WheelView areaWheel;

	TruncatedTextList cityAdapter;
	TruncatedTextList areaAdapter;

	/**
	 * provinceNames is parallel to provinceInfos, and areaNames holds one name list per group,
	 * parallel to cityInfos; buildCityData refills all four together.
	 */
	List<String> provinceNames = new ArrayList<String>();
	List<List<String>> areaNames = new ArrayList<List<String>>();
	List<String> currentAreaNames = new ArrayList<String>();

	List<CityInfoBean> provinceInfos = new ArrayList<CityInfoBean>();
	List<ArrayList<CityInfoBean>> cityInfos = new ArrayList<ArrayList<CityInfoBean>>();

	XListView listView;

	/**
	 * Id of the user whose fans are listed, read from the "yuid" extra and compared with
	 * AppConfig.uid to tell the viewer's own list from someone else's.
	 */
	String targetUid;
	boolean firstLoad = true;
	/**
	 * Paging starts at 1 with 20 fans per request; onRefresh resets to page 1.
	 */
	int pageIndex = 1;
	int pageSize = 20;

	/**
	 * Picker sizes in pixels, derived from the screen by initDimensions.
	 */
	private int dialogWidth;
	private int dialogTitleHeight;
	private int dialogMiddleHeight;
	private int buttonHeight;
	private int wheelTextSize;

	@Override
	public void initViews() {
		// The dimensions need only the window's display, so they are computed before
		// setContentView and are ready when initDialog sizes the picker.
		initDimensions();

		setContentView(R.layout.activity_fans_city);

		setTitleBar("粉丝", ActionButton.BACK.setEnabled(true),
				ActionButton.CONFIRM.setText("加入"));

		targetUid = getIntent().getStringExtra("yuid");

		progressLayout = (LinearLayout) findViewById(R.id.ly_progress);

		listView = (XListView) findViewById(R.id.xlv);
		listView.setDividerHeight(0);
		listView.setCacheColorHint(0);
		listView.setItemsCanFocus(false);
		listView.setClickable(false);
		// Load-more stays off, so only pull-to-refresh starts further requests from the list.
		listView.setPullLoadEnable(false);

		// Invisible spacer above the list
		TextView headView = new TextView(this);
		headView.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
		headView.setVisibility(View.INVISIBLE);
		listView.addHeaderView(headView);

		adapter = new FansAreaPage(this, FansCityActivity.this, targetUid);
		fansList = new ArrayList<FansCityBean>();

		cityDao = new CacheDao(getApplicationContext());
		areaDao = new CityListLoader(getApplicationContext());
		// A signed-in viewer looking at another user loads that user's city info. On the viewer's
		// own list the confirm action is disabled and page 1 is fetched with city id "0", which is
		// also what guests get.
		if (AppConfig.isLogin) {
			if (!AppConfig.uid.equals(targetUid)) {
				loadCityInfo(targetUid);
			} else {
				setTitleBar("粉丝", ActionButton.BACK.setEnabled(true),
						ActionButton.CONFIRM.setEnabled(false));
				requestFans(pageIndex, pageSize, targetUid, "0");
			}
		} else {
			requestFans(pageIndex, pageSize, targetUid, "0");
		}
	}

	/**
	 * Each of the four request helpers checks connectivity first and, when offline, shows the
	 * net_exception toast instead of starting its task.
	 */
	private void loadCityList() {
		if (!NetworkUtil.isNetworkAvailable(FansCityActivity.this)) {
			Toast.makeText(FansCityActivity.this, R.string.net_exception, Toast.LENGTH_SHORT)
					.show();
		} else {
			new LoadCityListTask(this).execute();
		}
	}

	final void loadCityInfo(final String uid) {
		if (!NetworkUtil.isNetworkAvailable(FansCityActivity.this)) {
			Toast.makeText(FansCityActivity.this, R.string.net_exception, Toast.LENGTH_SHORT)
					.show();
		} else {
			new LoadCityInfoTask(this).execute(uid);
		}
	}

	/**
	 * Page number and size travel as strings, with the arguments ordered page, limit, uid, city
	 * id.
	 */
	private void requestFans(final int pageIndex, final int pageLimit,
			final String uid, final String cityid) {
		if (!NetworkUtil.isNetworkAvailable(FansCityActivity.this)) {
			Toast.makeText(FansCityActivity.this, R.string.net_exception, Toast.LENGTH_SHORT)
					.show();
		} else {
			new LoadCityFansTask(this).execute(String.valueOf(pageIndex),
					String.valueOf(pageLimit), uid, cityid);
		}
	}

	/**
	 * Called only from the picker's OK button, with the uid first and the area's city id second.
	 */
	private void requestCityFans(final String uid, final String cityid) {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
		} else {
			new CityFansRequestTask(this).execute(uid, cityid);
		}
	}

	/**
	 * The two dialog buttons go to LoginConfirmListener and LoginCancelListener, each given this
	 * activity.
	 */
	private void showLoginDialog() {
		new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage("您还未进行登录，是否登录？")
				.setPositiveButton("是", new LoginConfirmListener(this))
				.setNegativeButton("否", new LoginCancelListener(this)).show();
	}

	@Override
	public void onRefresh() {
		pageIndex = 1;
		requestFans(pageIndex, pageSize, targetUid, "0");
	}

	@Override
	public void onLoadMore() {
		// Load-more is not requested here but handed to the handler as message 100002.
		handler.sendEmptyMessage(100002);
	}

	final void initDialog() {

		// The picker overlay is part of the activity layout; assigning it here makes dialogLayout
		// non-null, which later clicks use to reshow it instead of rebuilding.
		dialogLayout = (FrameLayout) findViewById(R.id.fr_include_dialog);
		dialogLayout.setOnClickListener(FansCityActivity.this);// 接受处的消息，屏蔽向下传递
		dialogLayout.setVisibility(View.VISIBLE);

		dialogTitleView = (TextView) findViewById(R.id.tv_dialog_shang);
		dialogMiddleLayout = (LinearLayout) findViewById(R.id.ll_dialog_zhong);
		dialogBottomLayout = (LinearLayout) findViewById(R.id.ll_dialog_xia);

		// 设置控件宽度
		android.widget.LinearLayout.LayoutParams layoutParams;
		// Title and bottom bar both take dialogTitleHeight and are centred, while the middle area
		// takes dialogMiddleHeight, all at dialogWidth. The casts hold only while these views sit
		// in LinearLayouts.
		layoutParams = (android.widget.LinearLayout.LayoutParams) dialogTitleView
				.getLayoutParams();
		layoutParams.width = dialogWidth;
		layoutParams.height = dialogTitleHeight;
		layoutParams.gravity = Gravity.CENTER;
		dialogTitleView.setLayoutParams(layoutParams);

		layoutParams = (android.widget.LinearLayout.LayoutParams) dialogMiddleLayout
				.getLayoutParams();
		layoutParams.width = dialogWidth;
		layoutParams.height = dialogMiddleHeight;
		dialogMiddleLayout.setLayoutParams(layoutParams);

		layoutParams = (android.widget.LinearLayout.LayoutParams) dialogBottomLayout
				.getLayoutParams();
		layoutParams.width = dialogWidth;
		layoutParams.height = dialogTitleHeight;
		layoutParams.gravity = Gravity.CENTER;
		dialogBottomLayout.setLayoutParams(layoutParams);

		okButton = (Button) findViewById(R.id.bt_ok);
		okButton.setOnClickListener(FansCityActivity.this);
		cancelButton = (Button) findViewById(R.id.bt_no);
		cancelButton.setOnClickListener(FansCityActivity.this);

		// 设置控件宽度及高度
		layoutParams = (android.widget.LinearLayout.LayoutParams) okButton
				.getLayoutParams();
		// Both buttons fill their parent's width and take buttonHeight.
		layoutParams.width = android.widget.LinearLayout.LayoutParams.FILL_PARENT;
		layoutParams.height = buttonHeight;
		okButton.setLayoutParams(layoutParams);

		layoutParams = (android.widget.LinearLayout.LayoutParams) cancelButton
				.getLayoutParams();
		layoutParams.width = android.widget.LinearLayout.LayoutParams.FILL_PARENT;
		layoutParams.height = buttonHeight;
		cancelButton.setLayoutParams(layoutParams);

		// The text size is set on the WheelView class itself, before the two wheels are looked up.
		WheelView.setTextSize(wheelTextSize);
		cityWheel = (WheelView) findViewById(R.id.wheelview_city);
		areaWheel = (WheelView) findViewById(R.id.wheelview_area);

		cityAdapter = new TruncatedTextList();
		areaAdapter = new TruncatedTextList();

		// The city wheel reacts to value changes and the area wheel to scrolling, through
		// listeners that each hold this activity.
		cityWheel.addChangingListener(new CityWheelListener(this));
		areaWheel.addScrollingListener(new AreaWheelListener(this));
	}

	Handler handler = new FansCityHandler(this);

	private void initDimensions() {
		// Sizes scale linearly from a 720x1280 reference, and multiplying before dividing keeps
		// integer precision. For a 1080x1920 screen: width 1080*650/720 = 975, title 1920*100/1280
		// = 150, middle 570, buttons 90, wheel text 54.
		DisplayMetrics metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		int screenWidth = metrics.widthPixels;
		int screenHeight = metrics.heightPixels;
		dialogWidth = screenWidth * 650 / 720;
		dialogTitleHeight = screenHeight * 100 / 1280;
		dialogMiddleHeight = screenHeight * 380 / 1280;
		buttonHeight = screenHeight * 60 / 1280;
		wheelTextSize = screenHeight * 36 / 1280;
	}

	final void loadProvinces() {
		// Runs LoadProvincesTask through executeProxy with this activity and an empty argument
		// array.
		new LoadProvincesTask(this).executeProxy(FansCityActivity.this, new Void[0]);
	}

	/**
	 * Builds the picker data from the local province and city tables. It refills
	 * provinceInfos/provinceNames and the parallel cityInfos/areaNames, then closes both DAOs.
	 */
	private boolean buildCityData() {
		boolean commit = false;

		// Both DAOs are opened here and closed once the tables have been copied.
		ShengDaoImpl shengDao = new ShengDaoImpl(this);
		ShiDaoImpl shiDao = new ShiDaoImpl(this);

		provinces = shengDao.findAll(false);
		cities = shiDao.findAll(false);

		// Clearing first makes a rebuild replace the earlier data instead of appending to it.
		provinceInfos.clear();
		provinceNames.clear();
		cityInfos.clear();
		areaNames.clear();

		// Each province becomes a CityInfoBean with its id and name, plus a name at the same index
		// in provinceNames.
		for (int i = 0; i < provinces.size(); i++) {
			Sheng sheng = provinces.get(i);
			CityInfoBean bean = new CityInfoBean();
			bean.setCityid(sheng.getCityid());
			bean.setCityname(sheng.getShengName());
			provinceInfos.add(bean);

			provinceNames.add(sheng.getShengName());
		}

		if (cities != null) {
			// Cities are grouped by consecutive parent id
			String pid = "";
			ArrayList<CityInfoBean> infoArr = null;
			List<String> areaNameList = null;
			// A new group opens whenever a city's pid differs from the previous one, which flushes
			// the group before it; cities with the same pid that are not adjacent land in separate
			// groups. For pids 1, 1, 2: city 0 opens [c0], city 1 joins it, city 2 flushes [c0,
			// c1] and opens [c2], and the final flush below adds [c2], giving two groups.
			for (int i = 0; i < cities.size(); i++) {
				Shi shi = cities.get(i);

				CityInfoBean bean = new CityInfoBean();
				bean.setCityid(shi.getShiID());
				bean.setCityname(shi.getShiName());
				bean.setPid(shi.getPid());

				if (cities.get(i).getPid().equals(pid)) {
					infoArr.add(bean);
					areaNameList.add(bean.getCityname());
				} else {
					boolean commitArr = false;
					if (infoArr != null) {
						// ArrayList.add returns true, so the name list is always added with its
						// bean list and the two stay parallel.
						commitArr = cityInfos.add(infoArr);
						if (commitArr) {
							areaNames.add(areaNameList);
						}
					}

					infoArr = new ArrayList<CityInfoBean>();
					pid = bean.getPid();

					areaNameList = new ArrayList<String>();

					infoArr.add(bean);
					areaNameList.add(bean.getCityname());
				}
			}

			// Inside the loop a group is flushed only on a pid change, so the last group is added
			// here; infoArr is null only when cities is empty.
			if (infoArr != null) {
				cityInfos.add(infoArr);
				areaNames.add(areaNameList);
			}
		}

		shengDao.closeDB();
		shiDao.closeDB();

		// The picker needs at least one province and one area group; otherwise false sends the
		// caller to the network load.
		if (provinceInfos.size() > 0 && cityInfos.size() > 0) {
			commit = true;
		}

		return commit;
	}

}
