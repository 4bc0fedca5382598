// Stand-in for the Tencent raster map SDK marker (com.tencent.mapsdk.raster.model.Marker): a view placed
// on the map view at its position. There are no info windows.
package com.tencent.mapsdk.raster.model;

import android.view.View;

public class Marker {
	private final MarkerOptions options;
	private final View markerView;
	private LatLng position;

	public Marker(MarkerOptions options, View markerView) {
		this.options = options;
		this.markerView = markerView;
		this.position = options.getPosition();
	}

	public void setPosition(LatLng position) {
		this.position = position;
		if (markerView.getParent() != null) {
			markerView.getParent().requestLayout();
		}
	}

	public LatLng getPosition() {
		return position;
	}

	public MarkerOptions getOptions() {
		return options;
	}

	public void hideInfoWindow() {
	}

	public View getMarkerView() {
		return markerView;
	}
}
