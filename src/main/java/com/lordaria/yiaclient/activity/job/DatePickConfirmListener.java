/*
 * Turns the date picked in a dialog into a fresh Calendar on the activity, as the start or end
 * date according to pickType, then opens the time picker so hour and minute are chosen next.
 */
package com.lordaria.yiaclient.activity.job;

import android.app.Dialog;
import android.view.View;

import com.lordaria.client.util.DatePickerHelper;

import java.util.Calendar;

class DatePickConfirmListener implements View.OnClickListener {

    ModifyInvitationActivity activity;
    DatePickerHelper datePicker;
    Dialog dialog;

    DatePickConfirmListener(ModifyInvitationActivity a, DatePickerHelper d, Dialog dl) {
        activity = a;
        datePicker = d;
        dialog = dl;
    }

    @Override
    public void onClick(View v) {
        String date = datePicker.getDateText();
        if(!"".equals(date) && null != date){
            // Expects year, month and day in that order, separated by colons.
            String[] dateSplit = date.split(":");
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, Integer.parseInt(dateSplit[0]));
            // The month in the text is one-based and Calendar.MONTH is zero-based, so a month part
            // of 3 is stored as 2.
            calendar.set(Calendar.MONTH, Integer.parseInt(dateSplit[1]) - 1);
            calendar.set(Calendar.DAY_OF_MONTH,	Integer.parseInt(dateSplit[2]));
            if(activity.pickType == 1){
                activity.startCalendar = calendar;
            }else if(activity.pickType == 2){
                activity.endCalendar = calendar;
            }
            activity.showTimePicker();
        }
        dialog.dismiss();
    }
}
