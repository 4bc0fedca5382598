/*
 * Time-set callback for the invitation screen that ignores the picked hour and minute and changes
 * no state, unlike TimeConfirmListener, which reads the picker itself.
 */
package com.lordaria.yiaclient.activity.job;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class NoOpTimeSetListener implements TimePickerDialog.OnTimeSetListener {
  final SendInvitationLetterActivity activity;

  NoOpTimeSetListener(SendInvitationLetterActivity activity)
  {
    this.activity = activity;
  }

  public void onTimeSet(TimePicker view, int hourOfDay, int minute)
  {
  }
}
