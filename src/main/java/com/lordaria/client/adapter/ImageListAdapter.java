/*
 * Lists images and defers their loading according to scroll state. getView reuses ImageItemHolder
 * objects stored as view tags, shows each image at once unless the list is flinging, and records
 * the holder in activeViews. When a fling ends, every active holder loads its image. When the list
 * scraps a row, its holder leaves activeViews and hides its image. The scroll and recycler
 * callbacks run only once this adapter is registered as the list's OnScrollListener and
 * RecyclerListener.
 */
package com.lordaria.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AbsListView.RecyclerListener;
import android.widget.BaseAdapter;

import com.lordaria.client.bean.Image;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ImageListAdapter extends BaseAdapter implements OnScrollListener, RecyclerListener {

    private Context context;
    private LinkedList<Image> images;
    private int scrollState = OnScrollListener.SCROLL_STATE_IDLE;
    /**
     * Holders bound by getView and not yet scrapped; getView appends to it on every bind.
     */
    private ArrayList<ImageItemHolder> activeViews = new ArrayList<ImageItemHolder>();

    public ImageListAdapter(Context context) {
        this.context = context;
        images = new LinkedList<Image>();
    }
    
    /**
     * Returns the live list, so changes made through it alter what the adapter shows.
     */
    public List<Image> getImages() {
        return this.images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Image image = images.get(position);
        ImageItemHolder itemView = null;
        if (convertView == null) {
            itemView = new ImageItemHolder(context,image);
            convertView = itemView.getItemView();
            convertView.setTag(itemView);
        } else {
            itemView = (ImageItemHolder) convertView.getTag();
            itemView.update(image);
        }
        // During a fling the image is not loaded; refreshActiveViews loads it when the fling
        // stops.
        if (scrollState != OnScrollListener.SCROLL_STATE_FLING) {
            itemView.showImage();
        }
        activeViews.add(itemView);
        return convertView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        int oldState = this.scrollState;
        this.scrollState = scrollState;
        // Only a change out of a fling, into idle or a touch scroll, reloads images.
        if (SCROLL_STATE_FLING == oldState
                && (scrollState == SCROLL_STATE_IDLE || SCROLL_STATE_TOUCH_SCROLL == scrollState)) {
            refreshActiveViews();
        }
    }

    public void addImages(List<Image> imgs) {
        images.addAll(imgs);
    }

    /**
     * addFirst reverses the order, so [a, b, c] is stored as [c, b, a].
     */
    public void replaceImages(List<Image> imgs) {
        images.clear();
        for (Image i : imgs) {
            images.addFirst(i);
        }
    }

    public ArrayList<ImageItemHolder> getActiveViews() {
        // Returns a copy, so iterating it is not affected by later binds and scraps.
        return new ArrayList<ImageItemHolder>(activeViews);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    private void refreshActiveViews() {
        for (ImageItemHolder item : getActiveViews()) {
            item.showImage();
        }
    }

    @Override
    public void onMovedToScrapHeap(View view) {
        if (view != null) {
            ImageItemHolder t = (ImageItemHolder) view.getTag();
            activeViews.remove(t);
            t.hideImage();
        }
    }

}
