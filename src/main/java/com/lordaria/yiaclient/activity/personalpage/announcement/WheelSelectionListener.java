package com.lordaria.yiaclient.activity.personalpage.announcement;

import com.lordaria.client.wheel.OnWheelScrollListener;
import com.lordaria.client.wheel.WheelView;

import java.util.Map;

/**
 * 滚轮滚动监听器
 *
 */
class WheelSelectionListener implements OnWheelScrollListener
{
    /**
     * 发布页
     */
    final AnnouncementActivity activity;

    /**
     * 各滚轮选中的字符串
     */
    final Map selections;

    /**
     * 使用的字符串数组
     */
    final String[] items;

    /**
     * 构造函数
     *
     * @param activity 发布页
     * @param selections 各滚轮选中的字符串
     * @param items 滚轮上的字符串数组
     */
    WheelSelectionListener(final AnnouncementActivity activity,
        final Map selections, final String[] items)
    {
        this.activity = activity;
        this.selections = selections;
        this.items = items;
    }

    /**
     * 滚动开始
     *
     * @param wheel 滚轮
     * @see com.lordaria.client.wheel.OnWheelScrollListener#onScrollingStarted(com.lordaria.client.wheel.WheelView)
     */
    public void onScrollingStarted(final WheelView wheel)
    {
    }

    /**
     * 滚动完成后更新界面
     *
     * @param wheel 滚轮
     * @see com.lordaria.client.wheel.OnWheelScrollListener#onScrollingFinished(com.lordaria.client.wheel.WheelView)
     */
    public void onScrollingFinished(final WheelView wheel)
    {
        // The page's dialogIndex must be a valid index into items. Keyed by wheel, so each wheel
        // keeps only its latest text.
        selections.put(wheel, items[activity.dialogIndex]);
    }
}
