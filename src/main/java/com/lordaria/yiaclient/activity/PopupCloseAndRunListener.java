/*
 * Popup button handler that asks the popup's TupianActivity1 to open the camera and then dismisses
 * the popup.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

class PopupCloseAndRunListener implements View.OnClickListener {

    final TupianActivity1.PhotoPopupWindow popup;

    PopupCloseAndRunListener(TupianActivity1.PhotoPopupWindow popup, TupianActivity1 activity) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.activity.openCamera();
        popup.dismiss();
    }

}
