/*
 * Runs when a map move finishes in ChooseAddressActivity. It cancels the pending reverse-geocode
 * request, gives the activity a new random request tag, and requests the address of the new map
 * centre.
 */
package com.lordaria.yiaclient.activity.map;

import com.tencent.mapsdk.raster.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.map.TencentMap;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.net.RequestManager;
import com.lordaria.client.util.LogUtil;

import java.util.UUID;

class MapCameraListener implements TencentMap.OnMapCameraChangeListener {

	final ChooseAddressActivity activity;
	
	MapCameraListener(ChooseAddressActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCameraChange(CameraPosition position) {
		
	}

	/**
	 * Only a finished move triggers a request, and onCameraChange ignores intermediate positions,
	 * so a drag sends one request at its end.
	 */
	@Override
	public void onCameraChangeFinish(CameraPosition position) {
		
		LogUtil.d("ChooseAddressActivity", "地图发生了移动。。。");
		//地址获取的请求取消
		RequestManager.getInstance(MyApplication.getAppContext()).getQueue().cancelAll(activity.requestId);
		//请求Id重置
		activity.requestId = UUID.randomUUID().toString();
		//发起地址请求
		activity.requestAddress(activity.map.getMapCenter());
	}

}
