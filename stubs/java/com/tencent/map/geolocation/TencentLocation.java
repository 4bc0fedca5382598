// Stand-in for the Tencent location SDK fix (com.tencent.map.geolocation.TencentLocation).
package com.tencent.map.geolocation;

public interface TencentLocation {
	int ERROR_OK = 0;
	int ERROR_NETWORK = 1;
	int ERROR_UNKNOWN = 404;

	double getLatitude();

	double getLongitude();
}
