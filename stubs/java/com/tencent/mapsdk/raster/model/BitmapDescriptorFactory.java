// Stand-in for the Tencent raster map SDK icon factory (com.tencent.mapsdk.raster.model.BitmapDescriptorFactory).
package com.tencent.mapsdk.raster.model;

import android.view.View;

public class BitmapDescriptorFactory {
	public static BitmapDescriptor fromResource(int resId) {
		return new BitmapDescriptor(resId, null);
	}

	public static BitmapDescriptor fromView(View view) {
		return new BitmapDescriptor(0, view);
	}
}
