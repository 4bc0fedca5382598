/*
 * Dismisses the date dialog on cancel after clearing the activity's hasChanged flag, leaving
 * calendar, selectedTime and the date text as they were.
 */
package com.lordaria.yiaclient.activity.personalpage.announcement;

import android.content.DialogInterface;

/**
 * 时间取消监听器
 *
 */
class DateCancelListener implements DialogInterface.OnClickListener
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
    DateCancelListener(final AnnouncementActivity activity)
    {
        this.activity = activity;
    }

    /**
     * 点击取消后更新界面
     *
     * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface,
     *      int)
     */
    public void onClick(final DialogInterface dialog, final int which)
    {
        // The flag is cleared here just as DateConfirmListener clears it, so the flag ends up
        // false whichever button closes the dialog.
        activity.hasChanged = false;
        dialog.dismiss();
    }
}
