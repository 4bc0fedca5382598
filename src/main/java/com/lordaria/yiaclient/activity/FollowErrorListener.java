/*
 * Shows a long toast when a follow request fails with a Volley error, using the activity of the
 * fragment held by the owning FollowButtonListener.
 */
package com.lordaria.yiaclient.activity;

import android.widget.Toast;

class FollowErrorListener implements com.android.volley.Response.ErrorListener {
    final FollowButtonListener owner;

    FollowErrorListener(FollowButtonListener follow) {
	owner = follow;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
	Toast.makeText(owner.fragment.getActivity(), "关注失败，请稍后再试...",
		Toast.LENGTH_LONG).show();

    }
}
