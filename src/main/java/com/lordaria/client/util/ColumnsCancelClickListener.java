package com.lordaria.client.util;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the columns dialog and leaves the target text as it was.
 */
final class ColumnsCancelClickListener implements View.OnClickListener {
    final Dialog dialog;

    ColumnsCancelClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
