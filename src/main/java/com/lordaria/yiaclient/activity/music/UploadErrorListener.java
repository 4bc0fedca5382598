/*
 * Volley error callback for the music upload request. Whatever the error, it shows the
 * network-error toast through the application context and leaves the activity open.
 */
package com.lordaria.yiaclient.activity.music;

import com.yia.yiayule.R;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.util.ToastUtil;

class UploadErrorListener implements com.android.volley.Response.ErrorListener {

    final UploadMusicActivity activity;

    UploadErrorListener(UploadMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        ToastUtil.showTextRes(MyApplication.getAppContext(), R.string.net_error);
    }
}
