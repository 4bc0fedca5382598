/*
 * Fills a grid with PhotoItem thumbnails, reusing cells through a holder kept in each cell's tag.
 * For each cell, getView sets the photo path as the image tag and starts an asynchronous load
 * whose GridImageCallback checks that tag. It then redraws the selection marks from item.selected
 * and attaches a new GridItemClickListener. Selection lives in the items plus the selected map and
 * selectedCount, which the click listener updates and reports through OnCountChangedListener.
 */
package com.lordaria.client.multiplepicture;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yia.yiayule.R;
import com.lordaria.yiaclient.cache.ImageViewManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoGridAdapter extends BaseAdapter {
    OnCountChangedListener selectionListener = null;
    List<PhotoItem> items;
    AsyncImageLoader imageLoader;
    final String tag = getClass().getSimpleName();
    Activity activity;
    /**
     * Selected paths, each mapped to itself; GridItemClickListener keeps it in step with
     * selectedCount.
     */
    Map<String, String> selected = new HashMap<>();
    /**
     * Counts picks made in this grid only; the click listener adds the size of
     * PhotoSelection.selectedPaths when it checks the cap.
     */
    int selectedCount = 0;
    Handler handler;

    /**
     * One callback serves all cells; it tells them apart by each image view's tag, not by callback
     * instance.
     */
    AsyncImageLoader.ImageLoadCallback loadCallback = new GridImageCallback(this);

    public void setSelectionListener(OnCountChangedListener listener) {
        selectionListener = listener;
    }

    public PhotoGridAdapter(Activity act, List<PhotoItem> itemlist, Handler hndr) {
        activity = act;
        items = itemlist;
        imageLoader = new AsyncImageLoader();
        handler = hndr;
    }

    @Override
    public int getCount() {
        // A null list yields an empty grid instead of an exception.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // No item object is exposed; the click listener reads adapter.items directly.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        GridViewHolder gvh = null;
        if (view == null) {
            gvh = new GridViewHolder();
            view = View.inflate(activity, R.layout.multiple_item_image_grid, null);
            gvh.image = (ImageView) view.findViewById(R.id.image);

            // Each newly inflated image view is registered with ImageViewManager under the
            // ImageGridActivity class name.
            ImageViewManager.getInstance().addImageView(ImageGridActivity.class.getSimpleName(), gvh.image);


            gvh.selectedIcon = (ImageView) view.findViewById(R.id.isselected);
            gvh.label = (TextView) view.findViewById(R.id.item_image_grid_text);
            view.setTag(gvh);
        } else {
            gvh = (GridViewHolder) view.getTag();
        }

        PhotoItem item = items.get(i);
        // The tag must be set before loading, so the callback can tell whether this reused cell
        // still wants this path when the bitmap arrives.
        gvh.image.setTag(item.path);
        imageLoader.loadImage(gvh.image, item.thumbnailPath, item.path, loadCallback);

        if (item.selected) {
            gvh.selectedIcon.setImageResource(R.drawable.icon_data_select);
            gvh.label.setBackgroundResource(R.drawable.bgd_relatly_line);
        } else {
            // A reused cell may still show another item's marks, so both states are redrawn on
            // every bind.
            gvh.selectedIcon.setImageResource(-1);
            gvh.label.setBackgroundColor(0x00000000);
        }

        // A new listener is made on each bind so that it captures this position, item and holder
        // instead of the cell's previous item.
        gvh.image.setOnClickListener(new GridItemClickListener(this, i, item, gvh));
        return view;
    }

    class GridViewHolder {
        private ImageView image;
        ImageView selectedIcon;
        TextView label;
    }

    public interface OnCountChangedListener {
        void onCountChanged(int count);
    }
}
