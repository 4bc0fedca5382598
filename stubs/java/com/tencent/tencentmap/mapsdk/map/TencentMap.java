// Stand-in for the Tencent raster map SDK map controller (com.tencent.tencentmap.mapsdk.map.TencentMap).
// It keeps the camera (centre, zoom) and the markers it is given and shows them on its MapView; there
// are no map tiles. Camera moves are reported to the camera listener as finished moves.
package com.tencent.tencentmap.mapsdk.map;

import android.view.View;
import android.widget.ImageView;

import com.tencent.mapsdk.raster.model.BitmapDescriptor;
import com.tencent.mapsdk.raster.model.CameraPosition;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;

public class TencentMap {
	public interface OnMapCameraChangeListener {
		void onCameraChange(CameraPosition position);

		void onCameraChangeFinish(CameraPosition position);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private final MapView mapView;
	// Beijing, the SDK's default centre.
	private LatLng center = new LatLng(39.90923, 116.397428);
	private int zoom = 11;
	private OnMapCameraChangeListener cameraListener;
	private OnMarkerClickListener markerClickListener;

	TencentMap(MapView mapView) {
		this.mapView = mapView;
	}

	public Marker addMarker(MarkerOptions options) {
		BitmapDescriptor icon = options.getIcon();
		View view = icon != null ? icon.getView() : null;
		if (view == null) {
			ImageView image = new ImageView(mapView.getContext());
			if (icon != null && icon.getResId() != 0) {
				image.setImageResource(icon.getResId());
			}
			view = image;
		}
		if (view.getParent() != null) {
			((android.view.ViewGroup) view.getParent()).removeView(view);
		}
		final Marker marker = new Marker(options, view);
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (markerClickListener != null) {
					markerClickListener.onMarkerClick(marker);
				}
			}
		});
		mapView.addMarker(marker);
		return marker;
	}

	public void clearAllOverlays() {
		mapView.clearMarkers();
	}

	/**
	 * The centre jumps at once rather than animating as in the SDK. The camera listener therefore
	 * gets both onCameraChange and onCameraChangeFinish straight away.
	 */
	public void animateTo(LatLng latLng) {
		center = latLng;
		cameraMoved();
	}

	public void setZoom(int zoom) {
		this.zoom = Math.max(4, Math.min(18, zoom));
		cameraMoved();
	}

	public int getZoomLevel() {
		return zoom;
	}

	public LatLng getMapCenter() {
		return center;
	}

	public void setOnMapCameraChangeListener(OnMapCameraChangeListener listener) {
		cameraListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	private void cameraMoved() {
		mapView.requestLayout();
		if (cameraListener != null) {
			CameraPosition position = new CameraPosition(center, zoom);
			cameraListener.onCameraChange(position);
			cameraListener.onCameraChangeFinish(position);
		}
	}
}
