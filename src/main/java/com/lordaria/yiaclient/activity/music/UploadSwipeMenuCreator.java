/*
 * Builds each upload row's swipe menu from one delete item: a grey background, a width of 90 given
 * to dp2px, and an 18-size white title. The item is added to the menu the list passes in, and its
 * click is handled by UploadSwipeItemClickListener through position alone.
 */
package com.lordaria.yiaclient.activity.music;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.lordaria.client.util.DensityUtil2;
import com.lordaria.client.views.swipemenulistview.SwipeMenu;
import com.lordaria.client.views.swipemenulistview.SwipeMenuBuilderCallback;
import com.lordaria.client.views.swipemenulistview.SwipeMenuItem;

class UploadSwipeMenuCreator implements SwipeMenuBuilderCallback {
    final UploadListActivity activity;

    UploadSwipeMenuCreator(UploadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void createMenu(SwipeMenu menu) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(this.activity.getApplicationContext());
        deleteItem.setBackground(new ColorDrawable(Color.rgb(201, 201, 206)));
        deleteItem.setWidth(DensityUtil2.dp2px(this.activity.getApplicationContext(), 90.0f));
        deleteItem.setTitle("删除");
        deleteItem.setTitleSize(18);
        // -1 as an ARGB int is 0xFFFFFFFF, which is opaque white.
        deleteItem.setTitleColor(-1);
        menu.addMenuItem(deleteItem);
    }
}
