/*
 * Confirm button of the invitation time picker: it builds a timestamp from the activity's stored
 * date and the picked time and stores it as the start or end time, chosen by pickerTarget.
 */
package com.lordaria.yiaclient.activity.job;

import android.content.DialogInterface;
import android.widget.TimePicker;

import com.lordaria.client.util.TimeFormatter;
import com.lordaria.client.views.TimeRangePickerDialog;

import java.util.Calendar;
import java.util.Date;

class TimeConfirmListener implements DialogInterface.OnClickListener {
    final SendInvitationLetterActivity activity;
    final TimeRangePickerDialog timeDialog;

    TimeConfirmListener(SendInvitationLetterActivity invitationActivity, TimeRangePickerDialog pickerDialog) {
        activity = invitationActivity;
        timeDialog = pickerDialog;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.ignoredFlag2 = true;
        activity.timePickerShown = false;
        TimePicker timePicker = timeDialog.getTimePicker();
        // The picker's current hour and minute are passed to the dialog through onTimeChanged
        // before getPickedHour and getPickedMinute are read.
        if (timePicker != null)
            timeDialog.onTimeChanged(timePicker, timePicker.getCurrentHour(), timePicker.getCurrentMinute());

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        // Calendar.set takes reserved1, reserved2 and reserved3 as year, zero-based month and day
        // of month, with seconds set to 0.
        calendar.set(activity.reserved1, activity.reserved2, activity.reserved3 , timeDialog.getPickedHour(), timeDialog.getPickedMinute(), 0);

        // pickerTarget 1 sets the start time and its label, and 2 sets only the end time, with no
        // label update; any other value stores nothing, but the dialog is still dismissed.
        if (activity.pickerTarget == 1) {
            activity.selectedStartTime = calendar.getTimeInMillis();
            activity.startTimeView.setText(TimeFormatter.formatDate(new Date(activity.selectedStartTime), 8));
        } else if (activity.pickerTarget == 2) {
            activity.selectedEndTime = calendar.getTimeInMillis();
        }

        dialog.dismiss();
    }
}
