/*
 * Menu click that picks from the gallery when the SD card is available and shows a toast
 * otherwise. The menu is hidden in both cases.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.client.util.ToastUtil;

class SdCardClickListener implements View.OnClickListener {
    final ActorHomeFragment host;

    SdCardClickListener(ActorHomeFragment par) {
        host = par;
    }

    @Override
    public void onClick(View v) {
        if (host.app.isSdCardAvailable())
            host.pickFromGallery();
        else
            ToastUtil.show(host.getActivity(), "SD卡不可用");
        // Here the menu is hidden after the choice; the camera handler hides it first.
        host.hideMenu();
    }
}
