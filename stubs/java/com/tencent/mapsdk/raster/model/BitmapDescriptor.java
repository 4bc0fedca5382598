// Stand-in for the Tencent raster map SDK marker icon (com.tencent.mapsdk.raster.model.BitmapDescriptor):
// either a drawable resource or a view.
package com.tencent.mapsdk.raster.model;

import android.view.View;

public class BitmapDescriptor {
	final int resId;
	final View view;

	BitmapDescriptor(int resId, View view) {
		this.resId = resId;
		this.view = view;
	}

	public int getResId() {
		return resId;
	}

	public View getView() {
		return view;
	}
}
