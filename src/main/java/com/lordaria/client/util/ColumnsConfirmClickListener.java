package com.lordaria.client.util;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.lordaria.client.wheel.WheelView;

import java.util.Map;

/**
 * Joins the string each wheel stored in map and shows it in target, then closes the dialog.
 */
final class ColumnsConfirmClickListener implements View.OnClickListener {
    final Map<WheelView, String> map;
    final TextView target;
    final Dialog dialog;

    ColumnsConfirmClickListener(Map<WheelView, String> map, TextView target, Dialog dialog) {
        this.map = map;
        this.target = target;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        StringBuilder builder = new StringBuilder();
        for (String value : this.map.values()) {
            builder.append(value);
        }
        if (!builder.toString().trim().equals("")) {
            this.target.setText(builder.toString());
        }
        // the screen that set a callback learns which row was chosen
        if (WheelDialogUtil.callback != null) WheelDialogUtil.callback.onIndexSelected(WheelDialogUtil.selectedIndex);
        this.dialog.dismiss();
    }
}
