/*
 * Converts longitude/latitude pairs both ways between the server and map systems. It shifts the
 * origin, adjusts radius and angle in polar form, then converts back to x and y.
 */
package com.lordaria.client.util;

import java.util.HashMap;
import java.util.Map;

import com.tencent.mapsdk.raster.model.LatLng;

/**
 * Converts between the server's coordinates (Baidu BD-09) and the map's (GCJ-02, Tencent).
 * Results are maps with the keys "lon" and "lat".
 */
public class CoordinateUtil {
	/**
	 * Angular factor for the small sine and cosine corrections to the radius and angle.
	 */
	private static final double X_PI = Math.PI * 3000.0 / 180.0;

	/** BD-09 (server) -> GCJ-02 (map) */
	public static Map<String, Double> toMapCoordinate(double lng, double lat) {
		double x = lng - 0.0065, y = lat - 0.006;
		double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
		double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
		return result(z * Math.cos(theta), z * Math.sin(theta));
	}

	/** GCJ-02 (map) -> BD-09 (server) */
	public static Map<String, Double> fromMapCoordinate(double lng, double lat) {
		// Reverse of toMapCoordinate: the corrections are added instead of subtracted, then the
		// offset is added back.
		double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
		double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * X_PI);
		return result(z * Math.cos(theta) + 0.0065, z * Math.sin(theta) + 0.006);
	}

	public static Map<String, Double> convertCoordinate(double lng, double lat) {
		return toMapCoordinate(lng, lat);
	}

	public static Map<String, Double> convert(double lng, double lat) {
		return fromMapCoordinate(lng, lat);
	}

	public static Map<String, Double> convertToMap(double lng, double lat) {
		return fromMapCoordinate(lng, lat);
	}

	public static LatLng convertToLatLng(double lng, double lat) {
		Map<String, Double> map = fromMapCoordinate(lng, lat);
		// LatLng takes latitude first, so the values go in the opposite order to this method's
		// arguments.
		return new LatLng(map.get("lat"), map.get("lon"));
	}

	/**
	 * Each call builds a new map with exactly two keys.
	 */
	private static Map<String, Double> result(double lng, double lat) {
		Map<String, Double> map = new HashMap<String, Double>();
		map.put("lon", lng);
		map.put("lat", lat);
		return map;
	}
}
