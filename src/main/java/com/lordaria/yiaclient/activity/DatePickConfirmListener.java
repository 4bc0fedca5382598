/*
 * Confirm button for the date dialog in AddRouteActivity. It parses the picker text into a
 * Calendar, stores it as the start, end and create time, shows it as a formatted date, writes the
 * create time in seconds to routeBean and dismisses the dialog.
 */
package com.lordaria.yiaclient.activity;

import android.app.Dialog;
import android.view.View;

import com.lordaria.client.util.DatePickerHelper;
import com.lordaria.client.util.LogUtil;

import java.util.Calendar;

class DatePickConfirmListener implements View.OnClickListener {
    final AddRouteActivity host;
    final DatePickerHelper picker;
    final Dialog dialog;

    DatePickConfirmListener(AddRouteActivity par, DatePickerHelper parPicker, Dialog parDialog) {
        host = par;
        picker = parPicker;
        dialog = parDialog;
    }

    @Override
    public void onClick(View v) {
        String timeTemp = picker.getDateText();
        String[] timeString;
        // Empty or null text keeps the earlier times and restores timeText; otherwise the text
        // must split on ':' into year, month and day.
        if (!("".equals(timeTemp)) && (timeTemp != null)) {
            timeString = timeTemp.split(":");

            // Starts from the current instant, so only year, month and day are replaced and the
            // time of day stays at now.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, Integer.parseInt(timeString[0]));
            // Calendar months are zero-based, so a picked month of 3 is stored as 2.
            calendar.set(Calendar.MONTH, Integer.parseInt(timeString[1]) - 1);
            calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(timeString[2]));
            host.startTime = calendar;
            host.endTime = calendar;
            host.createTime = calendar;
            LogUtil.log("time", String.valueOf(calendar.getTimeInMillis() / 1000));
            host.timeView.setText(timeString[0] + "年" + timeString[1] + "月" + timeString[2] + "日");
        } else {
            host.timeView.setText(host.timeText);
        }
        // Runs in both branches, so createTime must already be set when the picker text is empty.
        // For example, 1,234,567,000 ms becomes "1234567".
        host.routeBean.setXtimes(String.valueOf(host.createTime.getTimeInMillis() / 1000));
        LogUtil.log("value", picker.getDateText());
        dialog.dismiss();
    }
}
