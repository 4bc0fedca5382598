// Stand-in for the Tencent raster map SDK projection (com.tencent.tencentmap.mapsdk.map.Projection):
// Web Mercator with 256-pixel tiles around the map view's centre and zoom.
package com.tencent.tencentmap.mapsdk.map;

import android.graphics.Point;

import com.tencent.mapsdk.raster.model.LatLng;

public class Projection {
	private final MapView mapView;

	Projection(MapView mapView) {
		this.mapView = mapView;
	}

	private static double worldX(double lng, double scale) {
		return (lng + 180) / 360 * scale;
	}

	private static double worldY(double lat, double scale) {
		double s = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, lat))));
		return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * scale;
	}

	public LatLng fromScreenLocation(Point point) {
		TencentMap map = mapView.getMap();
		double scale = 256 * Math.pow(2, map.getZoomLevel());
		LatLng c = map.getMapCenter();
		double x = worldX(c.getLongitude(), scale) + point.x - mapView.getWidth() / 2.0;
		double y = worldY(c.getLatitude(), scale) + point.y - mapView.getHeight() / 2.0;
		double lng = x / scale * 360 - 180;
		double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / scale))));
		return new LatLng(lat, lng);
	}

	public Point toScreenLocation(LatLng latLng) {
		TencentMap map = mapView.getMap();
		double scale = 256 * Math.pow(2, map.getZoomLevel());
		LatLng c = map.getMapCenter();
		double x = worldX(latLng.getLongitude(), scale) - worldX(c.getLongitude(), scale) + mapView.getWidth() / 2.0;
		double y = worldY(latLng.getLatitude(), scale) - worldY(c.getLatitude(), scale) + mapView.getHeight() / 2.0;
		return new Point((int) Math.round(x), (int) Math.round(y));
	}
}
