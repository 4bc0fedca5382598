// Stand-in for the Tencent raster map SDK host activity (com.tencent.tencentmap.mapsdk.map.MapActivity).
// The stand-in MapView needs no activity support, so this is a plain Activity.
package com.tencent.tencentmap.mapsdk.map;

import android.app.Activity;

public class MapActivity extends Activity {
}
