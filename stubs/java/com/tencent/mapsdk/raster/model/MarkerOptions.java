// Stand-in for the Tencent raster map SDK marker options (com.tencent.mapsdk.raster.model.MarkerOptions).
package com.tencent.mapsdk.raster.model;

public class MarkerOptions {
	private LatLng position;
	private BitmapDescriptor icon;
	private float anchorU = 0.5f, anchorV = 1f;
	private boolean draggable;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MarkerOptions anchor(float u, float v) {
		anchorU = u;
		anchorV = v;
		return this;
	}

	public MarkerOptions draggable(boolean draggable) {
		this.draggable = draggable;
		return this;
	}

	public LatLng getPosition() {
		return position;
	}

	public BitmapDescriptor getIcon() {
		return icon;
	}

	public float getAnchorU() {
		return anchorU;
	}

	public float getAnchorV() {
		return anchorV;
	}

	public boolean isDraggable() {
		return draggable;
	}
}
