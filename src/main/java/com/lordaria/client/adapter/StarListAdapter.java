/*
 * Adapts star search results to a list and defers avatar loading while the list is flinging.
 * getView creates or reuses a StarItemHolder, loads its avatar unless a fling is under way, and
 * records the holder in visibleHolders. The list's recycler callback removes holders and hides
 * their avatars as rows are scrapped. When a fling ends, onScrollStateChanged loads avatars for
 * every holder still recorded, so the adapter must be registered as both scroll and recycler
 * listener for this to happen.
 */
package com.lordaria.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AbsListView.RecyclerListener;
import android.widget.BaseAdapter;

import com.lordaria.client.bean.StarBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索明星列表的适配器
 */
public class StarListAdapter extends BaseAdapter implements OnScrollListener, RecyclerListener
{
	private List<StarBean> stars = new ArrayList<StarBean>();
	// 关键字与明星名相同的字符数，搜索时用来在结果中高亮显示明星名
    private int matchLength;

    private Context context;

    /**
     * The last state reported by onScrollStateChanged; it starts idle so the first rows load their
     * images at once.
     */
    private int scrollState = OnScrollListener.SCROLL_STATE_IDLE;
    /**
     * Holders bound by getView and not yet scrapped; loadVisibleImages loads avatars for these
     * after a fling.
     */
    private ArrayList<StarItemHolder> visibleHolders = new ArrayList<StarItemHolder>();

    public StarListAdapter(Context context) {
        this.context = context;
    }

    // 设置明星名中高亮显示的字符数
    public void setMatchLength(int matchLength) {
        this.matchLength = matchLength;
    }

    // 设置适配器的数据
    public void setStars(List<StarBean> stars) {
        this.stars = stars;
    }

    @Override
    public int getCount() {
        return stars.size();
    }

    @Override
    public Object getItem(int position) {
        return stars.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StarItemHolder holder = null;
        StarBean bean = stars.get(position);
        if (convertView == null)
        {
        	holder = new StarItemHolder(context, bean, matchLength);
        	convertView = holder.getItemView();
            convertView.setTag(holder);
        }
        else
        {
        	holder = (StarItemHolder)convertView.getTag();
        	holder.update(bean, matchLength);
        }
        
        // During a fling the avatar is left unloaded; loadVisibleImages fills it in once the fling
        // stops.
        if (scrollState != OnScrollListener.SCROLL_STATE_FLING)
        	holder.loadAvatar();
        visibleHolders.add(holder);

        return convertView;
    }

    /**
     * 获取显示的item的所有holder
     */
    public ArrayList<StarItemHolder> getVisibleHolders() {
        // Returns a copy, so iterating over it is unaffected by later add or remove calls.
        return new ArrayList<StarItemHolder>(visibleHolders);
    }

    /**
     * 回收holder
     */
    @Override
    public void onMovedToScrapHeap(View view) {
        if (view != null) {
        	StarItemHolder holder = (StarItemHolder) view.getTag();
            visibleHolders.remove(holder);
            // Hiding the avatar keeps a scrapped row from showing an old picture when it is reused
            // during a fling, when loading is skipped.
            holder.hideAvatar();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        int lastState = this.scrollState;
        this.scrollState = scrollState;
        // Loading runs only on a transition out of FLING into IDLE or TOUCH_SCROLL; e.g.
        // TOUCH_SCROLL to IDLE does not trigger it, since those rows already loaded in getView.
        if (OnScrollListener.SCROLL_STATE_FLING == lastState
                && (scrollState == OnScrollListener.SCROLL_STATE_IDLE
                || OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState)) {
            loadVisibleImages();
        }
    }

    /**
     * 加载所有显示holder的图片
     */
    private void loadVisibleImages() {
        // Iterates over a copy, so the loop is unaffected if visibleHolders changes while it runs.
        List<StarItemHolder> visibleHolders = getVisibleHolders();
        for (StarItemHolder holder : visibleHolders) {
            holder.loadAvatar();
        }
    }
}
