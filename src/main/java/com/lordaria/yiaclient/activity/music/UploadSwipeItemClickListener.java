/*
 * Swipe-menu click handler that deletes the row at the swiped position through the activity,
 * whichever menu item index was pressed.
 */
package com.lordaria.yiaclient.activity.music;

import com.lordaria.client.views.swipemenulistview.SwipeMenu;
import com.lordaria.client.views.swipemenulistview.SwipeMenuListView;

class UploadSwipeItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {
    final UploadListActivity activity;

    UploadSwipeItemClickListener(UploadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuItemClick(int pos, SwipeMenu menu, int index) {
        this.activity.deleteItem(pos);
    }
}
