package com.lordaria.yiaclient.activity.personalpage.announcement;

import com.lordaria.client.wheel.OnWheelChangedListener;
import com.lordaria.client.wheel.WheelView;

/**
 * 滚轮值改变监听者
 *
 */
class WheelChangeListener implements OnWheelChangedListener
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
    WheelChangeListener(final AnnouncementActivity activity)
    {
        this.activity = activity;
    }

    /**
     * 滚轮值改变后更新索引
     *
     * @param wheel 滚轮
     * @param oldValue 旧值
     * @param newValue 新值
     * @see com.lordaria.client.wheel.OnWheelChangedListener#onChanged(com.lordaria.client.wheel.WheelView,
     *      int, int)
     */
    public void onChanged(final WheelView wheel, final int oldValue,
        final int newValue)
    {
        // The index is stored on the page, not per wheel. WheelSelectionListener and
        // SelectionConfirmListener read it later.
        activity.dialogIndex = newValue;
    }
}
