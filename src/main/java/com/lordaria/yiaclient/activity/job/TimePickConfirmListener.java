/*
 * Applies the hour and minute picked in a dialog to the activity's start or end Calendar, chosen
 * by pickType. It then shows that time in black in the matching text view and records that
 * Calendar in a second activity field.
 */
package com.lordaria.yiaclient.activity.job;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;

import com.lordaria.client.util.TimeFormatter;
import com.lordaria.client.util.ThreeWheelPicker;

import java.util.Calendar;

class TimePickConfirmListener implements View.OnClickListener {

    ModifyInvitationActivity activity;
    ThreeWheelPicker timePicker;
    Dialog dialog;

    TimePickConfirmListener(ModifyInvitationActivity a, ThreeWheelPicker t, Dialog d) {
        activity = a;
        timePicker = t;
        dialog = d;
    }

    @Override
    public void onClick(View arg0) {
        String time = timePicker.getValue();
        if(!"".equals(time) && null != time){
            // Expects hour then minute separated by a colon. The Calendar for the current pickType
            // must already be non-null, as the date confirm step leaves it.
            String[] timeSplit = time.split(":");
            if(activity.pickType == 1){
                activity.startCalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timeSplit[0]));
                activity.startCalendar.set(Calendar.MINUTE, Integer.parseInt(timeSplit[1]));
                activity.startTimeText.setTextColor(Color.BLACK);
                activity.startTimeText.setText(TimeFormatter.formatDate(activity.startCalendar.getTime(), 8));
                // pickerCalendar and tempCalendar are given the same object as startCalendar and
                // endCalendar, so later changes to one show in the other.
                activity.pickerCalendar = activity.startCalendar;
            }else if(activity.pickType == 2){
                activity.endCalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timeSplit[0]));
                activity.endCalendar.set(Calendar.MINUTE, Integer.parseInt(timeSplit[1]));
                activity.endTimeText.setTextColor(Color.BLACK);
                activity.endTimeText.setText(TimeFormatter.formatDate(activity.endCalendar.getTime(), 8));
                activity.tempCalendar = activity.endCalendar;
            }
        }
        dialog.dismiss();
    }
}
