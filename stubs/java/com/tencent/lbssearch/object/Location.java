// Stand-in for the Tencent LBS search SDK point (com.tencent.lbssearch.object.Location).
package com.tencent.lbssearch.object;

public class Location {
	public float lat;
	public float lng;
}
