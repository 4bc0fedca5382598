/*
 * Base map screen that shows a Tencent map, requests the device location every 5 seconds while
 * resumed, and draws a marker at it. Fixes land in onLocationChanged. That method converts each
 * fix through CoordinateUtil and places or moves the marker. On the first fix it also centres the
 * map at zoom 15 and calls onLocationUpdated. Subclasses supply the content view added over the
 * map in onCreate, plus handlers for successful and failed fixes. The locate button recentres the
 * map through LocateClickListener.
 */
package com.lordaria.yiaclient.activity.map;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.map.MapActivity;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.Projection;
import com.tencent.tencentmap.mapsdk.map.TencentMap;
import com.yia.yiayule.R;
import com.lordaria.client.util.CoordinateUtil;
import com.lordaria.client.util.LogUtil;

import java.util.Map;

/**
 * 地图中心展示的基类
 * 
 */
public abstract class BaseMapActivity extends MapActivity implements
		TencentLocationListener {

	// 地图对象
	public TencentMap map;

	/**
	 * Taken from the MapView in onCreate, together with map.
	 */
	public Projection projection;

	private MapView mapView;

	// 当前位置
	private LatLng currentLatLng;
	// 是否进行自动地图中心定位
	public boolean autoCenter = true;

	/**
	 * Singleton manager obtained in onCreate. Updates are requested in onResume and removed in
	 * onPause, so fixes arrive only while the activity is resumed.
	 */
	private TencentLocationManager locationManager;

	// 当前位置地图标记
	private Marker locationMarker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_base_map);
		// 初始化地图
		mapView = (MapView) findViewById(R.id.mapviewOverlay);
		map = mapView.getMap();
		// map and projection are assigned before the subclass content view is built at the end of
		// onCreate. This lets createContentView use them, as ChooseAddressActivity does when it
		// registers its camera listener.
		projection = mapView.getProjection();
		
		// 创建定位位置管理器
		locationManager = TencentLocationManager.getInstance(this);
		// 设置定位坐标系
		locationManager.setCoordinateType(0);
		
		((Button) findViewById(R.id.btn_locate)).setOnClickListener(new LocateClickListener(this));
		
		((FrameLayout) findViewById(R.id.basemap_fl_container)).addView(this.createContentView());

	}

	/**
	 * 点击定位按钮时触发
	 */
	void centerOnCurrentLocation() {

		// Does nothing until the first successful fix has set currentLatLng. The map animates to a
		// new LatLng built from its values.
		if (currentLatLng != null) {
			map.animateTo(new LatLng(currentLatLng.getLatitude(), currentLatLng
					.getLongitude()));
		}
	}

	/**
	 * 当定位位置改变的时候，会更新当前位置地图标注
	 */
	@Override
	public void onLocationChanged(TencentLocation location, int error,
			String reason) {
		
		// On success the raw fix is converted by CoordinateUtil, and the resulting map is read
		// through its "lat" and "lon" keys. The converted point drives the marker and the
		// centring.
		if(error == TencentLocation.ERROR_OK) {
			Map<String,Double> result = CoordinateUtil.convert(location.getLongitude(), location.getLatitude());
			currentLatLng = new LatLng(result.get("lat"), result.get("lon"));
			// 首次定位，需添加地图覆盖物
			if (locationMarker == null) {
				// The marker is created on the first fix and only moved after that, so at most one
				// location marker exists.
				addLocationMarker();
			} else {
				locationMarker.setPosition(currentLatLng);
			}
			// autoCenter is cleared before acting, so centring, zoom and the onLocationUpdated
			// call happen on the first successful fix only. Setting it back to true repeats them
			// on the next fix.
			if (autoCenter) {
				autoCenter = false;
				// 地图视角移到到当前地点
				centerOnCurrentLocation();
				map.setZoom(15);
				// Subclasses receive the unconverted latitude and longitude of the fix, not
				// currentLatLng.
				onLocationUpdated(new LatLng(location.getLatitude(), location.getLongitude()));
			}
		} else {
			LogUtil.d("BaseMapFragment", error + ".........");
			// onLocateFailed is called on every failed fix, not only the first.
			onLocateFailed();
		}

	}

	@Override
	public void onStatusUpdate(String name, int status, String desc) {
	}

	/**
	 * 开始请求位置更新
	 */
	private void requestLocationUpdates() {
		TencentLocationRequest request = TencentLocationRequest.create();
		// The interval is in milliseconds, so 5000 asks for a fix every five seconds.
		request.setInterval(5000);
		locationManager.requestLocationUpdates(request, this);
	}

	/**
	 * 停止请求位置更新
	 */
	private void stopLocationUpdates() {
		locationManager.removeUpdates(this);
	}

	/**
	 * 添加位置地图标注
	 */
	private void addLocationMarker() {
		locationMarker = map.addMarker(new MarkerOptions().icon(
				BitmapDescriptorFactory
						.fromResource(R.drawable.location_marker)).position(
				currentLatLng).draggable(false));

	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
		// Updates are removed here and requested again in onResume, which keeps the two calls
		// paired across pause and resume.
		stopLocationUpdates();
	}

	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
		requestLocationUpdates();
	}

	/**
	 * 在onResume中调用requestLocationUpdates来请求位置更新并监听，
	 * 在onPause中调用removeUpdates来停止位置更新
	 */
	@Override
	public void onStop() {
		// The map view is stopped before the superclass onStop runs.
		mapView.onStop();
		super.onStop();
	}

	/**
	 * 创建内容View
	 * 
	 */
	protected abstract View createContentView();
	
	/**
	 * 当位置更新失败，执行具体操作
	 * 
	 */
	protected abstract void onLocateFailed();
	
	/**
	 * 当位置更新成功后，执行某些操作
	 * 
	 */
	public abstract void onLocationUpdated(LatLng currentLatlng);
	
}
