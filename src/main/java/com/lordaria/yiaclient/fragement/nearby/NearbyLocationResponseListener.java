/*
 * Volley listener for the nearby user-location request. When geoApi reports success, it reads the
 * "datas" field and parses it with fastjson into LocationinfoBean items. It stores those items as
 * the fragment's actor list and redraws the markers.
 */
package com.lordaria.yiaclient.fragement.nearby;

import android.text.TextUtils;

import com.android.volley.Response;
import com.lordaria.client.bean.LocationinfoBean;
import com.lordaria.client.util.LogUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class NearbyLocationResponseListener implements Response.Listener<String> {

    final NearbyFragment fragment;

    NearbyLocationResponseListener(NearbyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        LogUtil.log("NearbyFragment", response);

        if (fragment.geoApi.isSuccess(response)) {
            try {
                JSONObject object = new JSONObject(response);
                String datas = object.getString("datas");
                // An empty value, the literal text "null" or an empty array all leave the current
                // markers unchanged.
                if (!TextUtils.isEmpty(datas) && !datas.equals("null")) {
                    List<LocationinfoBean> contents = com.alibaba.fastjson.JSON.parseArray(datas, LocationinfoBean.class);
                    if (contents.size() > 0) {
                        fragment.setActorList(contents);
                        fragment.refreshMarkers();
                    }
                }
            } catch (JSONException e) {
                // A missing "datas" key also ends up here, because getString throws JSONException
                // for an absent key.
                e.printStackTrace();
            }
        }
    }
}
