// Stand-in for the Tencent location SDK manager (com.tencent.map.geolocation.TencentLocationManager).
// It reports what Android's LocationManager knows: the newest last-known fix at once, then each update
// of the enabled providers. With no fix at all it reports once ERROR_NETWORK (location off) when no
// provider is enabled, else ERROR_UNKNOWN. Coordinates are passed on as the providers give them (the
// coordinate type is only kept).
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class TencentLocationManager {
	private static TencentLocationManager instance;
	private final Context context;
	private final LocationManager locationManager;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Map<TencentLocationListener, LocationListener> listeners = new HashMap<TencentLocationListener, LocationListener>();
	private int coordinateType;

	private TencentLocationManager(Context context) {
		this.context = context;
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public static synchronized TencentLocationManager getInstance(Context context) {
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new TencentLocationManager(context.getApplicationContext());
		}
		return instance;
	}

	public void setCoordinateType(int coordinateType) {
		this.coordinateType = coordinateType;
	}

	public int getCoordinateType() {
		return coordinateType;
	}

	private static TencentLocation wrap(final Location location) {
		return new TencentLocation() {
			public double getLatitude() {
				return location.getLatitude();
			}

			public double getLongitude() {
				return location.getLongitude();
			}
		};
	}

	/** Returns 0 when the request is registered, as the SDK does. */
	public int requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener) {
		removeUpdates(listener);
		LocationListener androidListener = new LocationListener() {
			public void onLocationChanged(Location location) {
				listener.onLocationChanged(wrap(location), TencentLocation.ERROR_OK, "OK");
			}

			public void onStatusChanged(String provider, int status, Bundle extras) {
				listener.onStatusUpdate(provider, status, "");
			}

			public void onProviderEnabled(String provider) {
			}

			public void onProviderDisabled(String provider) {
			}
		};
		listeners.put(listener, androidListener);
		Location best = null;
		if (locationManager != null) {
			for (String provider : locationManager.getProviders(true)) {
				try {
					Location last = locationManager.getLastKnownLocation(provider);
					if (last != null && (best == null || last.getTime() > best.getTime())) {
						best = last;
					}
					locationManager.requestLocationUpdates(provider, request.getInterval(), 0, androidListener, Looper.getMainLooper());
				} catch (SecurityException e) {
					// No location permission: this provider tells nothing.
				}
			}
		}
		final Location first = best;
		final boolean off = locationManager == null || locationManager.getProviders(true).isEmpty();
		handler.post(new Runnable() {
			public void run() {
				if (!listeners.containsKey(listener)) {
					return;
				}
				if (first != null) {
					listener.onLocationChanged(wrap(first), TencentLocation.ERROR_OK, "OK");
				} else {
					listener.onLocationChanged(null, off ? TencentLocation.ERROR_NETWORK : TencentLocation.ERROR_UNKNOWN, off ? "location off" : "no location known");
				}
			}
		});
		return 0;
	}

	public void removeUpdates(TencentLocationListener listener) {
		LocationListener androidListener = listeners.remove(listener);
		if (androidListener != null && locationManager != null) {
			locationManager.removeUpdates(androidListener);
		}
	}
}
