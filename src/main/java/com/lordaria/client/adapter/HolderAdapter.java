/*
 * Adapts a list to rows from one layout resource, leaving the binding to subclasses. getView gets
 * a ViewHolder, inflating the layout on first use or taking it back from the recycled view's tag.
 * It then calls bindHolder and, after it, bindItem. Because bindItem receives only the item, a
 * subclass keeps what bindHolder gave it. ViewHolder caches findViewById results per id.
 */
package com.lordaria.client.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class HolderAdapter<T> extends BaseAdapter {

    private int layoutRes;
    private Context context;
    private List<T> items;

    public HolderAdapter(List<T> items, Context context, int layoutRes) {
        this.items = items;
        this.context = context;
        this.layoutRes = layoutRes;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.obtain(convertView, context, layoutRes, parent, position);
        bindHolder(holder);
        bindItem(items.get(position));
        return holder.getRootView();
    }

    public abstract void bindHolder(ViewHolder holder);

    public abstract void bindItem(T item);

    static class ViewHolder {

        private View rootView;
        private final SparseArray<View> views = new SparseArray<>();

        private ViewHolder(Context context, int layoutRes, ViewGroup parent, int position) {
            rootView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
            // The tag is what obtain reads back when this view is recycled.
            rootView.setTag(this);
        }

        public static ViewHolder obtain(View convertView, Context context, int layoutRes, ViewGroup parent, int position) {
            return convertView == null ? new ViewHolder(context, layoutRes, parent, position) : (ViewHolder) convertView.getTag();
        }

        /**
         * The cast is unchecked, so asking for the wrong view type fails at the caller. An id not
         * in the layout caches null and is looked up again on each call.
         */
        public <F extends View> F findView(int viewId) {
            View view = views.get(viewId);
            if (view == null) {
                view = rootView.findViewById(viewId);
                views.put(viewId, view);
            }
            return (F) view;
        }

        public View getRootView() {
            return rootView;
        }
    }
}
