/*
 * Handles the location-info reply requested from onFirstLocation: a response accepted by
 * geoApi.checkResponse starts the first marker load through addMyMarker, and otherwise a non-empty
 * message with result code 4 is shown as a toast.
 */
package com.lordaria.yiaclient.fragement.nearby;

import android.text.TextUtils;
import android.widget.Toast;

import com.lordaria.client.common.MyApplication;

class NearbyRequestCallback implements com.android.volley.Response.Listener<String> {
    final NearbyFragment fragment;

    NearbyRequestCallback(NearbyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        if (fragment.geoApi.checkResponse(response)) {
            fragment.addMyMarker();
        } else {
            if (fragment.geoApi.resultCode == 4
                    && !TextUtils.isEmpty(fragment.geoApi.resultMessage)) {
                Toast.makeText(MyApplication.getAppContext(), fragment.geoApi.resultMessage, Toast.LENGTH_SHORT).show();
            }
        }

    }

}
