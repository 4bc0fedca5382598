package com.lordaria.yiaclient.activity.personalpage.announcement;

import android.content.Context;

import com.lordaria.client.adapter.ArrayWheelAdapter;

/**
 * 字符串滚轮适配器
 *
 */
class StringWheelAdapter extends ArrayWheelAdapter<String>
{
    /**
     * 字符串数组
     */
    final String[] items;

    /**
     * 发布页
     */
    final AnnouncementActivity activity;

    /**
     * 构造函数
     *
     * @param activity 发布页
     * @param context 上下文
     * @param totalItems 字符串数组
     * @param displayItems 显示的字符串数组
     */
    StringWheelAdapter(final AnnouncementActivity activity,
        final Context context, final String[] totalItems,
        final String[] displayItems)
    {
        // super receives totalItems, but text and count below come from displayItems. Wheel
        // indices therefore refer to displayItems.
        super(context, totalItems);
        this.activity = activity;
        this.items = displayItems;
    }

    /**
     * 获取指定位置的字符串
     *
     * @param index 索引
     * @return 字符串
     * @see com.lordaria.client.adapter.ArrayWheelAdapter#getItemText(int)
     */
    @Override
    public CharSequence getItemText(final int index)
    {
        // index must lie in 0..items.length-1, or ArrayIndexOutOfBoundsException follows.
        return items[index];
    }

    /**
     * 获取字符串数量
     *
     * @return 字符串数量
     * @see com.lordaria.client.adapter.ArrayWheelAdapter#getItemsCount()
     */
    @Override
    public int getItemsCount()
    {
        return items.length;
    }
}
