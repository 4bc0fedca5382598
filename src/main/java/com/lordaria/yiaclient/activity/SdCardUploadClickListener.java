/*
 * Menu click that hides the menu first, then starts camera capture if the SD card is available or
 * shows a toast if it is not.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.client.util.ToastUtil;

class SdCardUploadClickListener implements View.OnClickListener {
    final ActorHomeFragment host;

    SdCardUploadClickListener(ActorHomeFragment par) {
        host = par;
    }

    @Override
    public void onClick(View v) {
        host.hideMenu();

        if (host.app.isSdCardAvailable())
            host.captureFromCamera();
        else
            ToastUtil.show(host.getActivity(), "SD卡不可用");
    }
}
