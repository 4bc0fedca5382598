/*
 * Shows picture rows, each a list of Tupian items drawn by one TupianRowHolder, and loads their
 * images only when the list is not flinging. getView copies the row's items, builds or rebinds a
 * holder with them and with the type tag, edit flag and user info passed to the constructor, and
 * records it in activeViews. When a fling ends, every active row shows its images. When a row is
 * scrapped, its holder leaves activeViews and hides its images. The scroll and recycler callbacks
 * run only after this adapter is registered as the list's OnScrollListener and RecyclerListener.
 */
package com.lordaria.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AbsListView.RecyclerListener;
import android.widget.BaseAdapter;

import com.lordaria.client.bean.Tupian;
import com.lordaria.client.bean.UserInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 *图片列表的adapter 
 */
public class TupianListAdapter extends BaseAdapter implements OnScrollListener, RecyclerListener {
    private List<List<Tupian>> rows = new ArrayList<List<Tupian>>();
    private UserInfoBean userInfo;
    private Context context;
    private String typeTag;
    private int scrollState = OnScrollListener.SCROLL_STATE_IDLE;
    private ArrayList<TupianRowHolder> activeViews = new ArrayList<TupianRowHolder>();
    private boolean editable; //是否可编辑
    
    public TupianListAdapter(boolean multi, Context context, String typeTag,boolean editable, UserInfoBean userInfo) {
        this.context = context;
        this.typeTag = typeTag;
        this.editable = editable;
        this.userInfo = userInfo;
    }

    /**
     * Replaces the rows without notifying the list.
     */
    public void setRows(List<List<Tupian>> rows) {
        this.rows  = rows;
    }
    
    @Override
    public int getCount() {
        return rows.size();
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
        List<Tupian> datas = rows.get(position);
        // The holder gets its own list, so later adds or removes on the adapter's row list do not
        // change it; the Tupian objects themselves are shared.
        List<Tupian> rowDatas = new ArrayList<Tupian>();
        for (Tupian tupian : datas) {
            rowDatas.add(tupian);
        }
        TupianRowHolder itemView = null;
        if(convertView == null){
            itemView = new TupianRowHolder(rowDatas,context,typeTag,editable,userInfo);
            convertView = itemView.getItemView();
            convertView.setTag(itemView);
        }else{
            itemView = (TupianRowHolder) convertView.getTag();
            itemView.update(rowDatas);
        }
        // During a fling the images are not loaded; refreshActiveViews shows them when the fling
        // ends.
        if(scrollState != OnScrollListener.SCROLL_STATE_FLING){
            itemView.showImages();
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

    @Override
    public void onMovedToScrapHeap(View scrapView) {
        if (scrapView != null) {
            TupianRowHolder v = (TupianRowHolder) scrapView.getTag();
            activeViews.remove(v);
            v.hideImages();
        }
    }   
    public ArrayList<TupianRowHolder> getActiveViews() {
        return new ArrayList<TupianRowHolder>(activeViews);
    }

    private void refreshActiveViews() {
        for (TupianRowHolder item : getActiveViews()) {
            item.showImages();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }   

    
}
