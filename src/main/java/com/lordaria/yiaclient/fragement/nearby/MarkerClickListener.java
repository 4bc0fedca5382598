/*
 * Opens a detail screen when a map marker is tapped, reading the LocationinfoBean stored as the
 * marker view's tag. When showNotices is set it opens the job detail with the job id; otherwise it
 * opens a user home page with the user id. Both use a slide-left transition.
 */
package com.lordaria.yiaclient.fragement.nearby;

import android.content.Intent;

import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.tencentmap.mapsdk.map.TencentMap;
import com.yia.yiayule.R;
import com.lordaria.client.bean.LocationinfoBean;
import com.lordaria.yiaclient.activity.HomePageActivity;
import com.lordaria.yiaclient.activity.job.RecruitingDetailActivity;

class MarkerClickListener implements TencentMap.OnMarkerClickListener {

    final NearbyFragment fragment;

    MarkerClickListener(NearbyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        marker.hideInfoWindow();
        // The marker view's tag must hold a LocationinfoBean, or the cast fails.
        LocationinfoBean tag = (LocationinfoBean) (marker.getMarkerView().getTag());
        Intent intent;
        if (fragment.showNotices) {
            intent = new Intent(fragment.getActivity(), RecruitingDetailActivity.class);
            intent.putExtra("jobid", tag.getJobid());
        } else {
            intent = new Intent(fragment.getActivity(), HomePageActivity.class);
            intent.putExtra("yuid", tag.getU_id());
        }
        fragment.getActivity().startActivity(intent);
        fragment.getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        // Returns true to report the marker click as handled.
        return true;
    }
}
