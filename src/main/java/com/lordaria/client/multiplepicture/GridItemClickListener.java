/*
 * Toggles one grid photo's selection on tap. It keeps the item flag, the cell's icon and label
 * background, the adapter's selectedCount and its selected path map in step, and it reports each
 * new count. The cap is PhotoSelection.maxCount, shared between the paths already in
 * PhotoSelection.selectedPaths and the picks made in this grid.
 */
package com.lordaria.client.multiplepicture;

import android.os.Message;
import android.view.View;

import com.yia.yiayule.R;

class GridItemClickListener implements View.OnClickListener {
    final PhotoGridAdapter adapter;
    final int position;
    final PhotoItem item;
    final PhotoGridAdapter.GridViewHolder holder;

    GridItemClickListener(PhotoGridAdapter ad, int p, PhotoItem i, PhotoGridAdapter.GridViewHolder hold) {
        adapter = ad;
        position = p;
        item = i;
        holder = hold;
    }

    @Override
    public void onClick(View view) {
        // The path is read from adapter.items at the stored position, not from item, so both must
        // refer to the same entry.
        String path = adapter.items.get(position).path;
        // Below the cap, both selecting and deselecting are allowed. With maxCount 9, 3 earlier
        // paths and 5 here, 8 < 9, so one more pick is accepted and the total reaches 9.
        if (PhotoSelection.selectedPaths.size() + adapter.selectedCount < PhotoSelection.maxCount) {
            item.selected = !item.selected;

            if (item.selected) {
                holder.selectedIcon.setImageResource(R.drawable.icon_data_select);
                holder.label.setBackgroundResource(R.drawable.bgd_relatly_line);
                adapter.selectedCount++;
                if (adapter.selectionListener != null) {
                    adapter.selectionListener.onCountChanged(adapter.selectedCount);
                }

                // The map uses the path as both key and value, so a path is stored at most once.
                adapter.selected.put(path, path);
            } else if (!item.selected) {
                holder.selectedIcon.setImageResource(-1);
                holder.label.setBackgroundColor(0x00000000);
                adapter.selectedCount--;
                if (adapter.selectionListener != null) {
                    adapter.selectionListener.onCountChanged(adapter.selectedCount);
                }
                adapter.selected.remove(path);
            }
        } else if (PhotoSelection.selectedPaths.size() + adapter.selectedCount >= PhotoSelection.maxCount) {
            // at the limit only deselecting is possible; otherwise the handler is notified
            if (item.selected) {
                item.selected = !item.selected;
                holder.selectedIcon.setImageResource(-1);
                holder.label.setBackgroundColor(0x00000000);
                adapter.selectedCount--;
                if (adapter.selectionListener != null) {
                    adapter.selectionListener.onCountChanged(adapter.selectedCount);
                }
                adapter.selected.remove(path);
            } else {
                // Selecting past the cap changes no state here and only sends message 0 to the
                // adapter's handler.
                Message.obtain(adapter.handler, 0).sendToTarget();
            }
        }

    }
}
