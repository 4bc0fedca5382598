/*
 * Map screen for picking a place from keyword suggestions and returning its coordinates, address
 * and matched province and city ids. SearchTextWatcher calls search, and AddressSearchListener
 * receives the suggestion response. PickItemClickListener stores the picked point with its
 * province, city and district in the selected fields and moves the map there. Finished map moves
 * go through MapCameraListener to requestAddress. Confirming calls resolveCity. When the city
 * lists are missing it runs AddressLoadTask. Otherwise it matches names on their first two
 * characters to set provinceId and cityId, then sends back the result intent.
 */
package com.lordaria.yiaclient.activity.map;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.object.param.SuggestionParam;
import com.tencent.lbssearch.object.result.SuggestionResultObject;
import com.tencent.mapsdk.raster.model.LatLng;
import com.yia.yiayule.R;
import com.lordaria.client.api.CityListLoader;
import com.lordaria.client.api.GeocoderEngine;
import com.lordaria.client.bean.CityInfoBean;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.util.NetworkUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择地址界面
 * 
 */
public class ChooseAddressActivity extends BaseMapActivity implements
		View.OnClickListener {

	private View rootView;
	//地址文本框
	TextView addressView;

	//功能菜单
	TextView functionView;
	
	// 地址查询框
	EditText searchEditText;

	ListView suggestionListView;
	//地址搜索请求Id
	String requestId = "geo2address";
	
	/**
	 * Created on the first non-empty suggestion result and reused afterwards.
	 * PickItemClickListener reads its list to turn a tapped position into a suggestion.
	 */
	ChooseSuggestionAdapter adapter;

	private RelativeLayout backLayout;
	
	private RelativeLayout uploadLayout;
	//选择地点横条
	View searchBar;

	LinearLayout suggestLayout;
	
	private Button cancelButton;
	
	//用户所选地点经纬度
	LatLng selectedLatLng;
	//选择的获取经纬度地址
	String selectedCity;
	String selectedProvince;
	String selectedDistrict;
	
	CityListLoader cityLoader;

	ProgressDialog progressDialog;

	/**
	 * resolveCity reads this list and cityAreas with the same index: cityAreas.get(i) holds the
	 * areas of the province at cities.get(i).
	 */
	List<CityInfoBean> cities;

	List<ArrayList<CityInfoBean>> cityAreas;
	//用户所得省份Id
	private String provinceId;
	//用户所在城市Id
	private String cityId;
	//用户所选地点地址
	String address;
	
	/**
	 * Handler that carries suggestion results to showSuggestions under code 100000.
	 */
	ChooseSuggestHandler handler = new ChooseSuggestHandler(ChooseAddressActivity.this);
	
	@Override
	protected View createContentView() {
		
		// Called from BaseMapActivity.onCreate after map is set, so initListeners can register the
		// camera listener on it.
		rootView = View.inflate(this, R.layout.activity_choose_address, null);

		this.initViews();
		
		initListeners();
		
		return rootView;
	}
	
	// 初始化界面控件
	private void initViews() {

		TextView titleView = (TextView) rootView.findViewById(R.id.tv_title);
		titleView.setText("地点");
		
		functionView =(TextView)rootView.findViewById(R.id.tv_function);
	    functionView.setText("确定");
	    
	    addressView = (TextView) rootView.findViewById(R.id.tv_address);
		searchEditText = (EditText) rootView.findViewById(R.id.et_suggestion);
		suggestionListView = (ListView) rootView.findViewById(R.id.lv_suggestions);
		suggestLayout = (LinearLayout) rootView.findViewById(R.id.ll_address_suggest);
		searchBar = rootView.findViewById(R.id.view_search);
		cancelButton = (Button) rootView.findViewById(R.id.btn_cancle_suggest);
		backLayout = (RelativeLayout) rootView.findViewById(R.id.rl_back);
		uploadLayout = (RelativeLayout) rootView.findViewById(R.id.rl_upload);

	}


	/**
	 * 设置各控件的监听器
	 */
	protected void initListeners() {
		backLayout.setOnClickListener(this);
		uploadLayout.setOnClickListener(this);
		searchBar.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		suggestLayout.setOnClickListener(this);
		//地图位移监听器
		map.setOnMapCameraChangeListener(new MapCameraListener(this));

		// The watcher instance is shared with PickItemClickListener. That listener detaches it
		// while writing a picked label into the box, so the write does not start a search.
		final TextWatcher watcher = new SearchTextWatcher(this);
		
		searchEditText.addTextChangedListener(watcher);

		searchEditText.setOnFocusChangeListener(new SearchFocusListener(this));
		//搜索提示区域的点击事件
		suggestionListView.setOnItemClickListener(new PickItemClickListener(this, watcher));
	}

	@Override
	protected void onLocateFailed() {
		//do nothing
	}


	@Override
	public void onLocationUpdated(LatLng currentLatlng) {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//后退按钮
		case R.id.rl_back:
			finish();
			// Applies the custom transition right after finish.
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			break;
		//点击地址搜索条
		case R.id.view_search:
			
			// Swaps the collapsed search bar for the suggestion panel. The box is focused before
			// the keyboard is requested, because showSoftInput targets searchEditText.
			searchBar.setVisibility(View.GONE);
			suggestLayout.setVisibility(View.VISIBLE);
			searchEditText.requestFocus();
			
			toggleKeyboard(true);

			break;
		
		//点击"取消"按钮
		case R.id.btn_cancle_suggest:
		//点击地址搜索布局
		case R.id.ll_address_suggest:
			
			toggleKeyboard(false);
			
			suggestLayout.setVisibility(View.GONE);
			
			searchEditText.setText("");
			
			searchBar.setVisibility(View.VISIBLE);
			
			break;
			
		//点击"确定"按钮
		case R.id.rl_upload:
			confirmAddress();			
			break;
		}
		
	}
	/**
	 * true shows the soft keyboard for searchEditText; false hides it through the box's window
	 * token with HIDE_NOT_ALWAYS. Nothing happens if the service is unavailable.
	 */
	void toggleKeyboard(boolean status) {
		//获取键盘服务，控制键盘的状态
		InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		
		if(inputManager != null) {
			if(status) {
				inputManager.showSoftInput(searchEditText, 0);
			} else {
				inputManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}
	
	/**
	 * 触发搜索
	 * 
	 * @param keyword
	 */
	protected void search(String keyword) {
		
		// Whitespace-only input hides the list without sending a request.
		if (keyword.trim().length() == 0) {
			
			suggestionListView.setVisibility(View.GONE);
			
		} else {
			TencentSearch mSearch = new TencentSearch(
					ChooseAddressActivity.this);
			SuggestionParam suggest = new SuggestionParam().keyword(keyword);
			// The response is delivered to AddressSearchListener.
			mSearch.suggestion(suggest, new AddressSearchListener(this));
		}
	}

	/**
	 * 确认所选地点
	 */
	private void confirmAddress() {
		// A suggestion must have been picked first; otherwise a toast asks the user to choose a
		// place.
		if(selectedLatLng != null) {
			resolveCity(selectedProvince,selectedCity,selectedDistrict);
		} else {
			Toast.makeText(MyApplication.getAppContext(), "请先选择地点", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 
	 * 确定用户所在城市Id
	 */
	final void resolveCity(String province, String city, String district) {
		
		// When either list is missing, this call only runs loadCityList and does not try to match.
		if(cities != null && cityAreas != null) {

			for(int i = 0; i < cities.size(); i++) {
				
				CityInfoBean cityInfoBean = cities.get(i);
				//找到用户选择的省份
				if(province.substring(0,2).equals(cityInfoBean.getCityname().substring(0,2))) {
					
					provinceId = cityInfoBean.getCityid();
					//对该省份的所有城市和区域执行匹配操作
					ArrayList<CityInfoBean> areas = cityAreas.get(i);
					
					// Each area of the matched province is tried, first against the city's first
					// two characters and then, if the district is non-empty, against the
					// district's. Each match sets cityId and calls returnResult.
					for(CityInfoBean areaInfo : areas) {
						
						String areaName = areaInfo.getCityname().substring(0,2);
						//如果用户选择的城市
						if (areaName.equals(city.substring(0,2))) {

							cityId = areaInfo.getCityid();

							returnResult();

						} else {
							//城市未匹配时，尝试用区县名匹配
							if (!TextUtils.isEmpty(district)) {

								if (district.substring(0, 2).equals(areaName)) {

									cityId = areaInfo.getCityid();

									returnResult();

								}
							}
						}
					}
				}
			}
			
		} else {
			loadCityList();
		}
		
	}

	/**
	 * 返回所选地点
	 */
	private void returnResult() {
		//将位置信息传递给上个界面
		Intent intent = new Intent();
		
		// Extras read by the caller: "lat" and "lng", "address", "province_id" and "city_id". The
		// result code passed to setResult is 0.
		intent.putExtra("lat", selectedLatLng.getLatitude());
		intent.putExtra("lng", selectedLatLng.getLongitude());
		intent.putExtra("address", address);
		intent.putExtra("province_id", provinceId);
		intent.putExtra("city_id", cityId);
		
		setResult(0, intent);
		finish();
		
	}
	/**
	 * 加载城市地址
	 */
	private void loadCityList() {
		// Without a network only a toast is shown, and nothing is loaded.
		if (!NetworkUtil.isNetworkAvailable(MyApplication.getAppContext())) {
			Toast.makeText(MyApplication.getAppContext(),
					R.string.net_exception, Toast.LENGTH_SHORT).show();
		} else {
			// The loader is created once and kept for later loads. AddressLoadTask is started with
			// this activity.
			if(cityLoader == null) {
				cityLoader = new CityListLoader(MyApplication.getAppContext());
			}
			new AddressLoadTask(this).execute();
		}

	}
		
	/**
	 * 地址选择器，进行地址业务请求
	 * 
	 * @param location
	 */
	final void requestAddress(LatLng location) {
		// Each call builds a new engine and tags the request with requestId. MapCameraListener
		// cancels that tag before it requests the next map move.
		GeocoderEngine geocoder = new GeocoderEngine(MyApplication.getAppContext());
		geocoder.requestLocation(location, requestId, new AddressResultListener(this, geocoder),
				new AddressErrorListener(this));
	}

	/**
	 * 实现地点的联想提示功能
	 * 
	 */
	protected void showSuggestions(SuggestionResultObject obj) {
		if (obj.data.size() == 0) {
			suggestionListView.setVisibility(View.GONE);
		} else {

			// The first non-empty result creates and attaches the adapter. Later results replace
			// its list and notify the ListView.
			if (adapter == null) {

				adapter = new ChooseSuggestionAdapter(obj.data);

				suggestionListView.setAdapter(adapter);

			} else {

				adapter.setSuggestions(obj.data);
				adapter.notifyDataSetChanged();
			}

			suggestionListView.setVisibility(View.VISIBLE);

		}

	}

	/**
	 * 地址联想适配器
	 * 
	 */
	class ChooseSuggestionAdapter extends BaseAdapter {

		List<SuggestionResultObject.SuggestionData> suggestions;

		public ChooseSuggestionAdapter(
				List<SuggestionResultObject.SuggestionData> suggs) {
			setSuggestions(suggs);
		}

		public void setSuggestions(
				List<SuggestionResultObject.SuggestionData> suggs) {
			this.suggestions = suggs;
		}

		public List<SuggestionResultObject.SuggestionData> getSuggestions() {
			return suggestions;
		}

		@Override
		public int getCount() {
			return suggestions.size();
		}

		@Override
		public Object getItem(int position) {
			return suggestions.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ChooseSuggestionViewHolder viewHolder;

			// A row is inflated once, and its label and description views are cached in its tag.
			// Recycled rows only rebind the title and the address.
			if (convertView == null) {

				convertView = View.inflate(ChooseAddressActivity.this,
						R.layout.suggestion_list_item, null);

				viewHolder = new ChooseSuggestionViewHolder();
				viewHolder.labelView = (TextView) convertView
						.findViewById(R.id.label);
				viewHolder.descView = (TextView) convertView
						.findViewById(R.id.desc);

				convertView.setTag(viewHolder);
			} else {

				viewHolder = (ChooseSuggestionViewHolder) convertView.getTag();
			}

			viewHolder.labelView.setText(suggestions.get(position).title);
			viewHolder.descView.setText(suggestions.get(position).address);

			return convertView;
		}

		private class ChooseSuggestionViewHolder {

			TextView labelView;
			TextView descView;

		}
	}
	
	
	/**
	 * Resolves its weak reference once, in the constructor. handleMessage then uses the stored
	 * activity field.
	 */
	static class ChooseSuggestHandler extends Handler {

		WeakReference<ChooseAddressActivity> activityRef;
		ChooseAddressActivity activity;

		public ChooseSuggestHandler(ChooseAddressActivity activity) {
			activityRef = new WeakReference<ChooseAddressActivity>(activity);
			this.activity = activityRef.get();
		}

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

			// Code 100000 carries a SuggestionResultObject to showSuggestions; messages with any
			// other code are ignored.
			case 100000:
				activity.showSuggestions((SuggestionResultObject) msg.obj);
				break;
			default:
				break;
			}
		}

	}

}
