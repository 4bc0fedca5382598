/*
 * Volley listener for the nearby job request. It parses the body with nearbyApi.parseJobList and
 * turns each job into a LocationinfoBean holding pay, job id, coordinates and remaining time. It
 * then stores the list as the fragment's notice list and redraws the markers. A null or empty job
 * list leaves the current markers unchanged.
 */
package com.lordaria.yiaclient.fragement.nearby;

import com.android.volley.Response;
import com.lordaria.client.bean.JobOpportunityBean;
import com.lordaria.client.bean.LocationinfoBean;
import com.lordaria.client.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

class NearbyJobResponseListener implements Response.Listener<String> {

    final NearbyFragment fragment;

    NearbyJobResponseListener(NearbyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        LogUtil.log("NearbyFragment", response);
        List<LocationinfoBean> markers = new ArrayList<LocationinfoBean>();
        List<JobOpportunityBean> list = fragment.nearbyApi.parseJobList(response);
        if (list != null && list.size() > 0) {
            for (JobOpportunityBean obean : list) {
                LocationinfoBean locationinfoBean = new LocationinfoBean();
                // Only the minimum pay is carried over to the marker.
                locationinfoBean.setPay(obean.getPay_min());
                locationinfoBean.setJobid(obean.getJobid());
                locationinfoBean.setIlat(obean.getIlat());
                locationinfoBean.setIlng(obean.getIlng());
                // Remaining time is the end time minus nearbyApi.responseTime, both parsed as
                // long; for example, end 5000 and response time 3200 give 1800. A non-numeric
                // value throws NumberFormatException, which is not caught here.
                locationinfoBean.setResidue_time(Long.parseLong(obean.getEndtimes()) - Long.parseLong(fragment.nearbyApi.responseTime));
                markers.add(locationinfoBean);
            }
            fragment.setNoticeList(markers);
            fragment.refreshMarkers();
        }
    }
}
