/*
 * Shows a paged list of stars for the category number passed in the intent, with pull-to-refresh
 * and pull-to-load-more. initViews wires an XListView to StarAdapter and starts the first load.
 * onRefresh and onLoadMore change the page counter and start a LoadStarsTask in mode 1, which
 * replaces the list, or mode 2, which appends to it. Each task fetches one page off the main
 * thread, then handleResult updates the adapter's list and the list view's refresh and load-more
 * state on the main thread. The adapter loads avatars only while the list is not flinging, and
 * catches up on the item views it tracks once a fling ends.
 */
package com.lordaria.yiaclient.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yia.yiayule.R;
import com.lordaria.client.adapter.StarItemView;
import com.lordaria.client.api.StarService;
import com.lordaria.client.bean.StarBean;
import com.lordaria.client.views.XListView;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.ToastUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * 按category参数（歌手、主持人、演员、模特）分页显示明星列表
 */

public class ShowAllSearchActivity extends BaseActivity implements XListView.OnXListViewListener {
    private StarAdapter adapter;
    private XListView listView;
    private LinearLayout progressLayout;
    private RelativeLayout backLayout;
    private TextView typeText;
    StarService starLoader;
    /**
     * Page counter starting at 1; onRefresh resets it to 1 and onLoadMore increments it before
     * each request.
     */
    private int page = 1;
    /**
     * Page size sent with each request; a mode-2 result shorter than this marks the last page.
     */
    private int pageSize = 30;
    private String category;
    /**
     * One-shot flag: onPreExecute shows the progress layout only for the first task, while
     * handleResult hides it after every task.
     */
    private boolean showProgress = true; //是否显示进度条
    /**
     * Only initViews reads this flag, and the writes in handleResult happen after that read.
     */
    private boolean showFooter = true; //是否包含结束语
    /**
     * Points at the adapter's own list, because getCount reassigns it on each call.
     */
    LinkedList<StarBean> stars;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_show_stars);
        category = getIntent().getStringExtra("category");
        listView = (XListView) findViewById(R.id.stars_list);
        progressLayout = (LinearLayout) findViewById(R.id.ly_progress);
        backLayout = (RelativeLayout) findViewById(R.id.rl_star_back);
        typeText = (TextView) findViewById(R.id.star_type);
        String type = "";
        // Category strings other than "1" to "4", including null, leave the title empty.
        if("1".equals(category)) {
            type = "歌手";
        }else if ("2".equals(category)){
            type = "主持人";
        }else if ("3".equals(category)) {
            type = "演员";
        }else if ("4".equals(category)) {
            type = "模特";
        }
        typeText.setText(type);
        adapter = new StarAdapter(this);
        listView.setCacheColorHint(android.R.color.transparent);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        TextView headerView = new TextView(this);
        headerView.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
        // The invisible header still counts as a list position, so positions reported by the
        // ListView include it.
        headerView.setVisibility(View.INVISIBLE);//invisible
        listView.addHeaderView(headerView);
        listView.setRefreshTime(new Date().toLocaleString());
        listView.setAdapter(adapter);
        // The adapter is also the scroll and recycler listener, so it can pause avatar loading
        // during flings and release rows sent to the scrap heap.
        listView.setOnScrollListener(adapter);
        listView.setRecyclerListener(adapter);
        TextView footerView = new TextView(this);
        // AbsListView.LayoutParams takes the height in pixels, so the footer is 20 px tall.
        footerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 20)); //设置footerView高度
        footerView.setVisibility(View.INVISIBLE);

        loadStars(category, page, pageSize, 1);
        // The load started above completes on the main thread only after initViews returns, so
        // showFooter still holds its initial true here and the footer is always added.
        if (showFooter) {
            listView.addFooterView(footerView);
        }
    }

    private void loadStars(String category, int page, int pageSize, int mode) {
        // Page numbers go to the service as strings; startLoad only executes the task when the
        // network is available.
        new LoadStarsTask(mode).startLoad(category, page + "", pageSize + "");
    }

    @Override
    public void bindListeners() {
        listView.setOnItemClickListener(new StarItemClickListener(this));
        backLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_star_back:
                this.finish();
                this.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Page 1 with mode 1 replaces the whole list, and handleResult re-enables load-more.
        page = 1;
        listView.setRefreshTime(new Date().toLocaleString());
        loadStars(category, page, pageSize, 1);
    }

    @Override
    public void onLoadMore() {
        // The counter advances before the request, and handleResult in mode 2 never changes it.
        page += 1;
        loadStars(category, page, pageSize, 2);
    }

    // ////////////////////////////////////ListView Adapter///////////////////////////////////////////////
    public class StarAdapter extends BaseAdapter implements AbsListView.OnScrollListener, AbsListView.RecyclerListener {
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }

        private Context context;
        private LinkedList<StarBean> stars;
        /**
         * Last state reported by onScrollStateChanged; getView skips avatar loading while it is
         * SCROLL_STATE_FLING.
         */
        private int scrollState = SCROLL_STATE_IDLE;
        /**
         * Item views handed out by getView; onMovedToScrapHeap removes them, and refreshItemViews
         * reloads their avatars after a fling.
         */
        private ArrayList<StarItemView> itemViews = new ArrayList<>();

        public StarAdapter(Context context) {
            this.context = context;
            stars = new LinkedList<>();
        }

        @Override
        public int getCount() {
            // Keeps the activity's stars field pointing at this adapter's list.
            ShowAllSearchActivity.this.stars = this.stars;
            // Both branches return the list size.
            return stars.size() == 0 ? 0 : stars.size();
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
            StarItemView itemView;
            StarBean bean = stars.get(position);
            View view;
            // A new row builds its StarItemView and keeps it in the view tag; a recycled row
            // reuses that tagged object and rebinds it to the new bean and position.
            if (convertView == null) {
                itemView = new StarItemView(bean, context, position);
                view = itemView.createView();
                view.setTag(itemView);
            } else {
                view = convertView;
                itemView = (StarItemView) view.getTag();
                itemView.bind(bean, position);
            }
            if (scrollState != SCROLL_STATE_FLING) {
                itemView.loadAvatar();
            }
            // A redrawn row adds the same item view again, and ArrayList.remove in
            // onMovedToScrapHeap drops only one entry.
            itemViews.add(itemView); //必须加上
            return view;
        }

        public void addStars(List<StarBean> list) {
            this.stars.addAll(list);
        }

        public ArrayList<StarItemView> getItemViews() {
            // Returns a copy, so callers iterate a snapshot of the tracked views.
            return new ArrayList<>(itemViews);
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            int lastState = this.scrollState;
            this.scrollState = scrollState;
            // Only a fling that ends in idle or touch scrolling triggers the catch-up; for
            // example, fling then idle reloads the avatars that getView skipped.
            if (SCROLL_STATE_FLING == lastState && (SCROLL_STATE_IDLE == scrollState || SCROLL_STATE_TOUCH_SCROLL == scrollState)) {
                refreshItemViews();
            }
        }

        private void refreshItemViews() {
            for (StarItemView view : getItemViews()) {
                view.loadAvatar();
            }
        }

        @Override
        public void onMovedToScrapHeap(View view) {
            if (view != null) {
                // A row reaching the scrap heap stops being tracked, and its item view is
                // recycled.
                StarItemView itemView = (StarItemView) view.getTag();
                itemViews.remove(itemView);
                itemView.recycle();
            }
        }
    } //end of adapter

    // ////////////////////////////////////AsyncTask for loading stars///////////////////////////////////////////////
    private class LoadStarsTask extends AsyncTask<String, Void, List<StarBean> > {
        private int mode = 1; //1首次加载或刷新 2加载更多
        private StarService starLoader;

        public LoadStarsTask(int mode) {
            this.mode = mode;
        }

        public final AsyncTask<String, Void, List<StarBean> > startLoad(String... params) {
            // When offline, a toast is shown and null is returned; the task never runs, so
            // handleResult is not called.
            if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
                return this.execute(params);
            } else {
                ToastUtil.showLongToast(getApplicationContext(), "网络发生异常");
                return null;
            }
        }

        protected void onPreExecute() {
            if (showProgress) {
                progressLayout.setVisibility(View.VISIBLE);
                showProgress = false;
            }
        }

        @Override
        protected List<StarBean> doInBackground(String... params) {
            // Each task creates its own loader, and handleResult reads that loader's error fields.
            starLoader = new StarService(getApplicationContext());
            return starLoader.getStars(params[0],params[1],params[2]);
        }

        protected void onPostExecute(List<StarBean> result) {
            handleResult(result);
        }

        protected void handleResult(List<StarBean>  list) {
            progressLayout.setVisibility(View.GONE);
            // Mode 1: a non-null list replaces the adapter contents; null keeps them and reports
            // the loader's error unless its code is 4. Either way the refresh header stops and
            // load-more is re-enabled.
            if (mode == 1) {
                if (list != null) {
                    showFooter = false;
                    adapter.stars.clear();
                    adapter.addStars(list);
                    adapter.notifyDataSetChanged();
                } else {
                    showFooter = true;
                    if (starLoader.errorCode != 4) {
                        handleServerError(ShowAllSearchActivity.this, starLoader.errorCode, starLoader.errorSubCode, starLoader.errorMessage, starLoader.errorExtra);
                    }
                }
                listView.stopRefresh();
                listView.setPullLoadEnable(true);
            } else if (mode == 2) {//2,加载更多
                listView.stopLoadMore();
                // Mode 2: null disables load-more; a page shorter than pageSize is appended and
                // ends paging, e.g. 12 items on page 3 with pageSize 30; a full page is appended
                // and load-more stays on.
                if (list == null) {
                    showFooter = true;
                    listView.setPullLoadEnable(false);
                    if (starLoader.errorCode != 4) {
                        handleServerError(ShowAllSearchActivity.this, starLoader.errorCode, starLoader.errorSubCode, starLoader.errorMessage, starLoader.errorExtra);
                    }

                } else if (list.size() < Integer.valueOf(pageSize)) {
                    //上拉到底，加载完最后一页
                    showFooter = false;
                    listView.setPullLoadEnable(false);
                    adapter.addStars(list);
                    adapter.notifyDataSetChanged();
                } else {
                    //刚刚加载完当前页
                    adapter.addStars(list);
                    adapter.notifyDataSetChanged();
                    // A full page still passes the loader's error fields to handleServerError
                    // unless the code is 4.
                    if (starLoader.errorCode != 4) {
                        handleServerError(ShowAllSearchActivity.this, starLoader.errorCode, starLoader.errorSubCode, starLoader.errorMessage, starLoader.errorExtra);
                    }
                }
            }
        }

    } //end of LoadStarsTask
}
