/*
 * Handles the confirm button of the linked dialog. It uses index[0] and index[1], which the wheel
 * listeners keep current, to join a first-level name, the splitter and the chosen second-level
 * string into the target's text. It then reports the title and index array to the listener, if
 * any, and dismisses.
 */
package com.lordaria.client.util;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.lordaria.client.wheel.WheelChangeListener;

import java.util.List;

final class ConfirmClickListener implements View.OnClickListener {
    final String[] firstLevelNames;
    final int[] index;
    final String splitter;
    final List values;
    final TextView target;
    final WheelChangeListener listener;
    final String title;
    final Dialog dialog;

    ConfirmClickListener(String[] firstLevelNames, int[] index, String splitter, List values, TextView target, WheelChangeListener listener, String title, Dialog dialog) {
        this.firstLevelNames = firstLevelNames;
        this.index = index;
        this.splitter = splitter;
        this.values = values;
        this.target = target;
        this.listener = listener;
        this.title = title;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Any failure, such as an index past the end of a list, is only printed, so the listener
        // call and dismiss still run and the target keeps its old text. Example: "A", "-" and "B"
        // give "A-B".
        try {
            String name = this.firstLevelNames[this.index[0]];
            String con = this.splitter;
            String name2 = (String) ((List) this.values.get(this.index[0])).get(this.index[1]);
            this.target.setText(name + con + name2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (this.listener != null) {
            this.listener.onConfirm(this.title, this.index);
        }

        this.dialog.dismiss();
    }
}
