package com.lordaria.yiaclient.activity;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.yia.yiayule.R;

/**
 * A failed profile request hides the loading panel and tells the user; the header keeps its last
 * values.
 */
class UserHomeErrorListener implements Response.ErrorListener {
    final VipCenterFragment fragment;

    UserHomeErrorListener(VipCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (fragment.loadingLayout != null) {
            fragment.loadingLayout.setVisibility(View.GONE);
        }
        if (fragment.appContext != null) {
            Toast.makeText(fragment.appContext, R.string.net_exception, Toast.LENGTH_SHORT).show();
        }
    }
}
