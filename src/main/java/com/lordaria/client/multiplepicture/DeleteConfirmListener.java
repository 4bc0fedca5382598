/*
 * Removes the photo shown in PhotoActivity's pager once deletion is confirmed, updating the
 * positions and selectedPhotos lists and rebinding the pager adapter. The page to drop comes from
 * pageState.currentPosition, which PagePositionListener keeps up to date.
 */
package com.lordaria.client.multiplepicture;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteClickListener owner;

    DeleteConfirmListener(DeleteClickListener hl) {
        owner = hl;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // With one photo left, the lists are emptied and the toolbar is shown again.
        if (owner.activity.selectedPhotos.size() == 1) {
            owner.activity.positions.clear();
            owner.activity.selectedPhotos.clear();
            owner.activity.pagerAdapter.setPhotos(owner.activity.selectedPhotos);
            owner.activity.pagerAdapter.refresh();
            owner.activity.setToolbarVisible(true);
        } else {
            // Both steps here pick the same entry: positions by the current page index,
            // selectedPhotos by the path the adapter reports for it.
            owner.activity.positions.remove(owner.activity.pageState.currentPosition);
            owner.activity.pagerAdapter.removeAllViews();
            owner.activity.selectedPhotos.remove(owner.activity.pagerAdapter.currentPath());
            // The shortened list is handed back and refreshed so the pager no longer shows the
            // removed page.
            owner.activity.pagerAdapter.setPhotos(owner.activity.selectedPhotos);
            owner.activity.pagerAdapter.refresh();
        }
    }
}
