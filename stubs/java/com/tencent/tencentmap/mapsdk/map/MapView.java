// Stand-in for the Tencent raster map SDK view (com.tencent.tencentmap.mapsdk.map.MapView): a plain
// light background holding the marker views, each placed at its projected position.
package com.tencent.tencentmap.mapsdk.map;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.mapsdk.raster.model.Marker;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
	private final TencentMap map = new TencentMap(this);
	private final Projection projection = new Projection(this);
	private final List<Marker> markers = new ArrayList<Marker>();

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.rgb(0xE8, 0xEC, 0xE4));
	}

	public TencentMap getMap() {
		return map;
	}

	public Projection getProjection() {
		return projection;
	}

	void addMarker(Marker marker) {
		markers.add(marker);
		addView(marker.getMarkerView(), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	void clearMarkers() {
		for (Marker marker : markers) {
			removeView(marker.getMarkerView());
		}
		markers.clear();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		for (Marker marker : markers) {
			View v = marker.getMarkerView();
			if (marker.getPosition() == null) {
				v.layout(0, 0, 0, 0);
				continue;
			}
			Point p = projection.toScreenLocation(marker.getPosition());
			int x = p.x - (int) (v.getMeasuredWidth() * marker.getOptions().getAnchorU());
			int y = p.y - (int) (v.getMeasuredHeight() * marker.getOptions().getAnchorV());
			v.layout(x, y, x + v.getMeasuredWidth(), y + v.getMeasuredHeight());
		}
	}

	/**
	 * Empty here because there are no tiles or rendering to resume or pause, unlike the SDK view,
	 * which draws a map.
	 */
	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onDestroy() {
		clearMarkers();
	}
}
