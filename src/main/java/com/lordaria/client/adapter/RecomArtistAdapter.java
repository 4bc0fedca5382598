/*
 * Shows recommended artists as rows built by ArtistItemHolder and loads portraits only when the
 * list is not flinging. getView reuses the holder tagged on a recycled view, rebinds it with the
 * new artist and position, and records it in activeViews. When a fling ends, every active holder
 * loads its portrait. When the list scraps a row, its holder leaves activeViews and hides its
 * portrait. The scroll and recycler callbacks run only once this adapter is registered as the
 * list's OnScrollListener and RecyclerListener.
 */
package com.lordaria.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AbsListView.RecyclerListener;
import android.widget.BaseAdapter;

import com.lordaria.client.bean.RecomArtistBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐艺形象adapter--- 注册第二页adapter
 */
public class RecomArtistAdapter extends BaseAdapter implements OnScrollListener, RecyclerListener {
    private List<RecomArtistBean> artists = new ArrayList<RecomArtistBean>();
    private int scrollState = OnScrollListener.SCROLL_STATE_IDLE;
    private ArrayList<ArtistItemHolder> activeViews = new ArrayList<ArtistItemHolder>();
    private Context context;

    public RecomArtistAdapter(Context context) {
        this.context = context;
    }

    public void setArtists(List<RecomArtistBean> artists) {
        // Replaces the backing list without notifying, and keeps the caller's list object, so
        // later changes to it show through.
        this.artists = artists;
    }

    @Override
    public int getCount() {
        return artists.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecomArtistBean bean = artists.get(position);
        ArtistItemHolder holder = null;
        if (convertView == null) {
            // The holder stores this position, and a successful subscribe records it in
            // AppConfig.subscribedPositions.
            holder = new ArtistItemHolder(bean, context, position);
            convertView = holder.getItemView();
            convertView.setTag(holder);
        } else {
            holder = (ArtistItemHolder) convertView.getTag();
            holder.update(bean, position);
        }
        // During a fling the portrait is not loaded; refreshActiveViews loads it when the fling
        // ends.
        if (scrollState != OnScrollListener.SCROLL_STATE_FLING) {
            holder.showPortrait();
        }
        activeViews.add(holder);
        return convertView;
    }

    public ArrayList<ArtistItemHolder> getActiveViews() {
        return new ArrayList<ArtistItemHolder>(activeViews);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        int oldState = this.scrollState;
        this.scrollState = scrollState;
        // Only a change out of a fling, into idle or a touch scroll, reloads portraits.
        if (SCROLL_STATE_FLING == oldState
                && (scrollState == SCROLL_STATE_IDLE || SCROLL_STATE_TOUCH_SCROLL == scrollState)) {
            refreshActiveViews();
        }
    }

    private void refreshActiveViews() {
        for (ArtistItemHolder item : getActiveViews()) {
            item.showPortrait();
        }
    }

    @Override
    public void onMovedToScrapHeap(View view) {
        if (view != null) {
            ArtistItemHolder t = (ArtistItemHolder) view.getTag();
            activeViews.remove(t);
            t.hidePortrait();
        }
    }
}
