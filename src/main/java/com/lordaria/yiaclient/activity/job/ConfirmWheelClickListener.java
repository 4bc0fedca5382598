/*
 * Handles the confirm button of a wheel-selection dialog. It joins the values held in the shared
 * selections map into one string, writes that string in black into the target TextView and
 * dismisses the dialog. WheelValueRecorder fills the map with one entry per wheel.
 */
package com.lordaria.yiaclient.activity.job;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.lordaria.client.wheel.WheelView;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

class ConfirmWheelClickListener implements View.OnClickListener {

    final SendInvitationLetterActivity activity;

    final Map selections;

    final TextView target;

    final Dialog dialog;

    ConfirmWheelClickListener(SendInvitationLetterActivity activity, Map selections, TextView target, Dialog dialog) {
        this.activity = activity;
        this.selections = selections;
        this.target = target;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            StringBuilder builder = new StringBuilder();
            // Values are concatenated in the map's iteration order with no separator; for example,
            // entries "A" and "B" give "AB". That order depends on the Map implementation the
            // caller supplies.
            for (Iterator<Entry<WheelView, String>> itor = selections.entrySet().iterator(); itor.hasNext();) {
                Entry<WheelView, String> entry = itor.next();
                builder.append(entry.getValue());
                WheelView wheel = entry.getKey();
            }
            String date = builder.toString();
            // A blank or empty result leaves the target's text and colour as they were.
            if (!date.trim().equals("")) {
                target.setTextColor(Color.BLACK);
                target.setText(builder.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sits after the try block, so the dialog closes even when building the text throws.
        dialog.dismiss();

    }

}
