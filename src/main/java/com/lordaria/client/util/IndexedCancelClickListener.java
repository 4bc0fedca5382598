/*
 * Cancel button handler: tells the optional listener through onCancel, then always dismisses the
 * dialog, so dialog must not be null.
 */
package com.lordaria.client.util;

import android.app.Dialog;
import android.view.View;

import com.lordaria.client.wheel.WheelChangeListener;

/**
 * Reports cancel and closes the indexed dialog.
 */
final class IndexedCancelClickListener implements View.OnClickListener {
    final WheelChangeListener listener;
    final Dialog dialog;

    IndexedCancelClickListener(WheelChangeListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (this.listener != null) {
            this.listener.onCancel();
        }
        // Dismissed after the callback, so the listener runs while the dialog is still showing.
        this.dialog.dismiss();
    }
}
