/*
 * Supplies a wheel with the text of each array element: a CharSequence element is returned as is,
 * any other is turned into a String with toString, and an index outside the array gives null.
 */
package com.lordaria.client.adapter;

import android.content.Context;

/**
 * 滚轮适配器的实现
 * @param <T>
 */
public class ArrayWheelAdapter<T> extends AbstractWheelAdapter {

    private T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    @Override
    public CharSequence getItemText(int index) {
        CharSequence sItems = null;
        if (index >= 0 && index < items.length) {
            T item = items[index];
            sItems = item instanceof CharSequence ? (CharSequence) item : item.toString();
        }
        return sItems;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }
}
