package com.lordaria.yiaclient.activity.personalpage.announcement;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * 发布日期回调
 *
 */
class AnnouncementDateSetListener implements DatePickerDialog.OnDateSetListener
{
    /**
     * 发布页
     */
    final AnnouncementActivity activity;

    /**
     * 构造函数
     *
     * @param activity 发布页
     */
    AnnouncementDateSetListener(final AnnouncementActivity activity)
    {
        // Only the page is kept. onDateSet has an empty body, so choosing a date through this
        // listener changes no page state.
        this.activity = activity;
    }

    /**
     * 选择日期确定后的回调
     *
     * @param view 日期控件
     * @param year 年
     * @param monthOfYear 月
     * @param dayOfMonth 日期
     * @see android.app.DatePickerDialog.OnDateSetListener#onDateSet(DatePicker,
     *          int, int, int)
     */
    public void onDateSet(final DatePicker view, final int year,
        final int monthOfYear, final int dayOfMonth)
    {

    }
}
