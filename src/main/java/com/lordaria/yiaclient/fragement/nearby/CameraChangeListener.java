/*
 * Tencent map camera listener that does nothing while the camera moves and, once a move finishes,
 * asks the owning NearbyFragment to redraw through addMyMarker.
 */
package com.lordaria.yiaclient.fragement.nearby;

import com.tencent.mapsdk.raster.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.map.TencentMap;

class CameraChangeListener implements TencentMap.OnMapCameraChangeListener {

    final NearbyFragment fragment;

    CameraChangeListener(NearbyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCameraChange(CameraPosition position) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        fragment.addMyMarker();
    }
}
