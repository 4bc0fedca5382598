// Stand-in for the Tencent location SDK request (com.tencent.map.geolocation.TencentLocationRequest).
package com.tencent.map.geolocation;

public class TencentLocationRequest {
	private long interval = 10000;

	public static TencentLocationRequest create() {
		return new TencentLocationRequest();
	}

	public TencentLocationRequest setInterval(long interval) {
		this.interval = interval;
		return this;
	}

	public long getInterval() {
		return interval;
	}
}
