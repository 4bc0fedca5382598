/*
 * Image-loading callback that places one actor marker on the map after the avatar has loaded into
 * the inflated marker layout. Only onLoadingComplete acts. It converts the actor's stored
 * coordinates with CoordinateUtil.toMapCoordinate, renders the whole marker view (not just the
 * loaded bitmap) as an icon anchored at its centre, adds it to the fragment's map, and tags the
 * marker view with the bean. A failed or cancelled load adds no marker.
 */
package com.lordaria.yiaclient.fragement.nearby;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.lordaria.client.bean.LocationinfoBean;
import com.lordaria.client.util.CoordinateUtil;

import java.util.Map;

class ActorLoadListener implements ImageLoadingListener {

	final BaseMapFragment fragment;

	final LocationinfoBean bean;

	final View view;

	ActorLoadListener(BaseMapFragment baseMapFragment, LocationinfoBean actor, View view2) {
		fragment = baseMapFragment;
		bean = actor;
		view = view2;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view1) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view1, FailReason failReason) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view1, Bitmap loadedImage) {
		Map<String, Double> poi_map = CoordinateUtil.toMapCoordinate(bean.getIlng(), bean.getIlat());
		LatLng poiLoc = new LatLng(poi_map.get("lat"), poi_map.get("lon"));
		MarkerOptions markerOptions = new MarkerOptions().position(poiLoc).anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromView(view)).draggable(false);
		Marker marker = fragment.map.addMarker(markerOptions);
		marker.getMarkerView().setTag(bean);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view1) {
	}
}
