/*
 * Takes the day chosen in the dialog's DatePicker when it is confirmed, stores it in the
 * activity's calendar and selectedTime, and shows it in black in the date text.
 */
package com.lordaria.yiaclient.activity.personalpage.announcement;

import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.DatePicker;

import com.lordaria.client.util.TimeFormatter;

import java.util.Calendar;

/**
 * 时间确定监听器
 * 
 */
class DateConfirmListener implements DialogInterface.OnClickListener {
    /**
     * 发布页
     */
    final AnnouncementActivity activity;

    /**
     * 日期控件
     */
    final DatePicker datePicker;

    /**
     * 构造函数
     * 
     * @param activity 发布页
     * @param datePicker 日期控件
     */
    DateConfirmListener(final AnnouncementActivity activity,
            final DatePicker datePicker) {
        this.activity = activity;
        this.datePicker = datePicker;
    }

    /**
     * 点击确认后更新界面
     * 
     * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface,
     *      int)
     */
    public void onClick(final DialogInterface dialog, final int which) {
        activity.hasChanged = false;
        activity.calendar = Calendar.getInstance();
        activity.calendar.add(Calendar.DATE, 1);
        // Year, month and day come from the picker, and hour, minute and second are set to 0, so
        // picking 5 March gives 00:00:00 on 5 March.
        activity.calendar.set(datePicker.getYear(), datePicker.getMonth(),
            datePicker.getDayOfMonth(), 0, 0, 0);
        // selectedTime holds the calendar's epoch milliseconds, read after the date fields are
        // set.
        activity.selectedTime = activity.calendar.getTimeInMillis();
        activity.dateText.setTextColor(Color.BLACK);
        activity.dateText
                .setText(TimeFormatter.format(activity.calendar.getTime(), 9));
        dialog.dismiss();
    }
}
