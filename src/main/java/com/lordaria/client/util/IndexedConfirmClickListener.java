/*
 * Confirm handler for a multi-column wheel dialog: joins the picked value of each column into one
 * text for the optional target view, gives the title and the index array to the optional listener,
 * then dismisses the dialog.
 */
package com.lordaria.client.util;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.lordaria.client.wheel.WheelChangeListener;

/**
 * Writes the chosen item of each shown column to target, joined by splitter, then notifies the
 * listener with the indexes and closes the dialog.
 */
final class IndexedConfirmClickListener implements View.OnClickListener {
    final String[][] arrStrValues;
    final int[] resultIndex;
    final String splitter;
    final TextView target;
    final WheelChangeListener listener;
    final String title;
    final Dialog dialog;

    IndexedConfirmClickListener(String[][] arrStrValues, int[] resultIndex, String splitter, TextView target, WheelChangeListener listener, String title, Dialog dialog) {
        this.arrStrValues = arrStrValues;
        this.resultIndex = resultIndex;
        this.splitter = splitter;
        this.target = target;
        this.listener = listener;
        this.title = title;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < this.arrStrValues.length; i++) {
            String[] values = this.arrStrValues[i];
            // A null or empty column stops the loop, so it and any later columns are left out of
            // the text; the listener still gets the whole index array.
            if (values == null || values.length == 0) {
                break;
            }
            if (i > 0) {
                builder.append(this.splitter);
            }
            // Example: columns {"A","B"} and {"1","2"}, indexes {1,0} and splitter "-" give "B-1".
            builder.append(values[this.resultIndex[i]]);
        }
        if (this.target != null) {
            this.target.setText(builder.toString());
        }
        if (this.listener != null) {
            this.listener.onConfirm(this.title, this.resultIndex);
        }
        this.dialog.dismiss();
    }
}
