/*
 * Handles the cancel button of the linked dialog. It writes the indices captured when the dialog
 * opened back into the shared index array, which the wheel listeners changed in place. It then
 * calls onCancel when a listener was given and dismisses the dialog.
 */
package com.lordaria.client.util;

import android.app.Dialog;
import android.view.View;

import com.lordaria.client.wheel.WheelChangeListener;

final class CancelClickListener implements View.OnClickListener {
    final int[] index;
    final int initIndex0;
    final int initIndex1;
    final WheelChangeListener listener;
    final Dialog dialog;

    CancelClickListener(int[] index, int initIndex0, int initIndex1, WheelChangeListener listener, Dialog dialog) {
        this.index = index;
        this.initIndex0 = initIndex0;
        this.initIndex1 = initIndex1;
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // restore the selection the dialog was opened with
        this.index[0] = this.initIndex0;
        this.index[1] = this.initIndex1;
        if (this.listener != null) {
            this.listener.onCancel();
        }

        this.dialog.dismiss();
    }
}
