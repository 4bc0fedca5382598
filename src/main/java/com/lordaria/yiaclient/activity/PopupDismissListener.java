/*
 * Popup button handler that only dismisses the photo popup and does nothing else to the activity.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

class PopupDismissListener implements View.OnClickListener {

    final TupianActivity1.PhotoPopupWindow popup;

    PopupDismissListener(TupianActivity1.PhotoPopupWindow popup, TupianActivity1 activity) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }

}
