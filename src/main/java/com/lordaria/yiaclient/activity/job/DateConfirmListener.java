/*
 * Confirm button of the date picker dialog. It sets ignoredFlag, clears datePickerShown and, when
 * pickerTarget is 1, opens the activity's time picker with a lower time bound. It then stores the
 * picked year, month and day in reserved1 to reserved3.
 */
package com.lordaria.yiaclient.activity.job;

import android.content.DialogInterface;
import android.widget.DatePicker;

import com.lordaria.client.util.TimeFormatter;

import java.util.Date;

class DateConfirmListener implements DialogInterface.OnClickListener {

    final SendInvitationLetterActivity activity;

    final DatePicker picker;

    DateConfirmListener(SendInvitationLetterActivity activity, DatePicker picker) {
        this.activity = activity;
        this.picker = picker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.ignoredFlag = true;
        activity.datePickerShown = false;
        if (activity.pickerTarget == 1) {
            String minDate = TimeFormatter.formatDate(new Date(activity.minStartTime), 10);
            // The formatDate result is split on dashes, and fields 0 to 4 are read as year, month,
            // day, hour and minute. That format must therefore yield at least five numeric fields,
            // or parsing throws.
            String[] diff = minDate.split("-");
            // on the earliest allowed day the time is limited to the earliest hour and minute
            if (Integer.parseInt(diff[0]) == picker.getYear() && Integer.parseInt(diff[1])
                            == picker.getMonth() + 1 && Integer.parseInt(diff[2]) == picker.getDayOfMonth()) {
                activity.showTimePicker(Integer.parseInt(diff[3]), Integer.parseInt(diff[4]));
            } else {
                // On any day other than the earliest allowed one, the time picker starts its range
                // at 00:00.
                activity.showTimePicker(0, 0);
            }
            activity.reserved1 = picker.getYear();
            // Stored zero-based, as DatePicker returns it, unlike the one-based month compared in
            // the day check above.
            activity.reserved2 = picker.getMonth();
            activity.reserved3 = picker.getDayOfMonth();
        } else if (activity.pickerTarget == 2) {
        }
        dialog.dismiss();
    }

}
