/*
 * Date-set callback with an empty body, so a DatePickerDialog given this listener takes no action
 * when a date is set.
 */
package com.lordaria.yiaclient.activity.job;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class EmptyDateSetListener implements DatePickerDialog.OnDateSetListener {

    final SendInvitationLetterActivity activity;

    EmptyDateSetListener(SendInvitationLetterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int i, int j, int k) {
    }

}
