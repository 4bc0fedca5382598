/*
 * Shows a paged list of film videos in an XListView with pull-to-refresh and load-more. Each
 * request runs in a fresh LoadMovieTask. Its background step fetches through a new VideoConfig
 * repository, and its UI-thread step either replaces the list (type 1) or appends a page (type 2).
 * onCreateView fixes the call order: inflate rootView, read userId from the host VideoActivity,
 * run initViews (which starts the first load and finds every view), then run bindListeners. The
 * videos field and the adapter's item list end up as one list object, and the package-visible view
 * and geometry fields are shared with the click listener classes.
 */
package com.lordaria.yiaclient.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yia.yiayule.R;
import com.lordaria.client.adapter.MovieItemHolder;
import com.lordaria.client.api.VideoConfig;
import com.lordaria.client.bean.VideoBean;
import com.lordaria.client.service.DataManager;
import com.lordaria.client.views.XListView;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.ToastUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class MovieFragment extends BaseFragment implements
        XListView.OnXListViewListener {

    double scaledHeight;
    private TextView headerView;
    /**
     * 封装数据的列表
     */
    List<VideoBean> videos;
    private XListView listView = null;
    private MovieAdapter adapter = null;
    /**
     * 1-based page number sent with each request. onRefresh resets it to 1 and onLoadMore raises
     * it before the request; an offline or failed load-more lowers it again, so the same page is
     * asked for next time.
     */
    private int pageNo = 1;
    /**
     * 每次加载的数量
     */
    private int pageSize = 20;
    /**
     * 加载状态条
     */
    private LinearLayout progressLayout;
    /**
     * 存放数据列表的布局
     */
    private LinearLayout listLayout;
    /**
     * 显示 没有数据时候的提示布局
     */
    private RelativeLayout emptyLayout;
    private TextView footerView;
    /**
     * Multiplied by scale and added to screenX and screenY when HideTopAnimationListener works out
     * its start offset.
     */
    int cellX;
    int cellY;
    // 用户信息 账号
    String userId;
    // 数据获取仓库
    DataManager repository;
    /**
     * Stays null until the first row tap; MovieItemClickListener sets it and
     * OpenDetailClickListener reads it.
     */
    VideoBean selectedVideo;
    View rootView;
    private RelativeLayout outLayout;
    ImageView coverImage;
    // 选择该图进行放大
    ImageView bigImage;
    private RelativeLayout textLayout;
    private LinearLayout lookLayout;
    /**
     * Pixel size of the tapped row image, copied in by MovieItemClickListener.
     * HideTopAnimationListener divides by these, so they need to be nonzero before the top layout
     * is clicked.
     */
    int imageWidth;
    int imageHeight;
    double scaledWidth;

    /**
     * Screen position of the tapped row image, with the status bar height already taken off
     * screenY.
     */
    int screenX = 0;
    int screenY = 0;
    /**
     * Multiplier for scaledWidth, scaledHeight and the cell offsets; 1.5 turns a 200-pixel-wide
     * image into a scaledWidth of 300.
     */
    double scale = 1.5;
    /**
     * Only initViews reads this, to decide whether to add the footer; showResult writes it after
     * each load.
     */
    private boolean footerEnabled = true;
    /**
     * Lets onPreExecute show the progress bar for the first executed task only.
     */
    private boolean firstLoad = true;

    LinearLayout detailLayout;

    LinearLayout topLayout;
    // 播放数量
    TextView playCountView;
    // 评论数量
    TextView commentCountView;
    // 分享数量
    TextView shareCountView;

    /**
     * 加载数据
     * <p/>
     *
     * @param url 链接
     */
    private void loadMovies(String url, int page, int size, int OffSetUp, int type) {
        // A new task is made per call because an AsyncTask can run only once. Numbers become
        // strings for startLoad's varargs, in the order url, userId, page, size, offset, which
        // fetchMovies reads back by index. Type 1 refreshes and type 2 appends.
        new LoadMovieTask(rootView.getContext(), type).startLoad(url, userId, "" + page,
                "" + size, "" + OffSetUp);
    }

    /**
     * 下拉刷新后的数据加载
     */
    @Override
    public void onRefresh() {
        // Back to page 1, so the answer replaces the whole list instead of being added to it.
        pageNo = 1;
        // 设置listView 最后刷新数据的时间
        listView.setRefreshTime(new Date().toLocaleString());
        loadMovies("/Video/getfilm", pageNo, pageSize, 0, 1);

    }

    /**
     * 点击加载更多时候的数据获取
     */
    @Override
    public void onLoadMore() {
        // Raised before the request; startLoad and showResult lower it again when the page cannot
        // be loaded.
        pageNo++;
        loadMovies("/Video/getfilm", pageNo, pageSize, 0, 2);
    }

    /**
     * 设置监听
     */
    public void bindListeners() {

        // Needs initViews to have run first, or these views are still null.
        lookLayout.setOnClickListener(new OpenDetailClickListener(this));
        // 防止点击空白的地方跳转
        textLayout.setOnClickListener(new NoOpClickListener(this));
        topLayout.setOnClickListener(new HideTopAnimationListener(this));
        listView.setOnItemClickListener(new MovieItemClickListener(this));
    }

    public void initViews() {
        listLayout = (LinearLayout) rootView.findViewById(R.id.ll_listview);
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.rl_no_comment);
        // Taken from the activity's layout, not rootView, so the progress bar sits outside this
        // fragment's own view.
        progressLayout = (LinearLayout) getActivity().findViewById(R.id.ly_progress);
        listView = (XListView) rootView.findViewById(R.id.movie_list);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        adapter = new MovieAdapter(rootView.getContext());
        // Lets MovieAdapter.onMovedToScrapHeap drop and recycle the holders of rows that scroll
        // off.
        listView.setRecyclerListener(adapter);
        listView.setSelector(android.R.color.transparent);
        headerView = new TextView(rootView.getContext());
        headerView.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
        headerView.setVisibility(View.INVISIBLE);
        listView.addHeaderView(headerView);
        listView.setRefreshTime(new Date().toLocaleString());
        footerView = new TextView(rootView.getContext());
        footerView.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
        footerView.setVisibility(View.INVISIBLE);
        listView.setAdapter(adapter);
        // The first page (type 1) is requested here. Its result is delivered on the UI thread only
        // after this method returns, by which time the detail views below have been found.
        loadMovies("/Video/getfilm", pageNo, pageSize, 0, 1);
        if (footerEnabled) {
            listView.addFooterView(footerView);
        }
        detailLayout = (LinearLayout) rootView.findViewById(R.id.midd_layout);
        topLayout = (LinearLayout) rootView.findViewById(R.id.top_layout);
        coverImage = (ImageView) rootView.findViewById(R.id.image_animation);
        outLayout = (RelativeLayout) rootView.findViewById(R.id.rl_out);
        bigImage = (ImageView) rootView.findViewById(R.id.image_big);
        textLayout = (RelativeLayout) rootView.findViewById(R.id.lay_text);
        lookLayout = (LinearLayout) rootView.findViewById(R.id.ll_movie_looking);
        playCountView = (TextView) rootView.findViewById(R.id.movie_detail_look);
        commentCountView = (TextView) rootView.findViewById(R.id.movie_detail_comment);
        shareCountView = (TextView) rootView.findViewById(R.id.movie_detail_share);
        
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.video_fragment_movie, null);
        // 获取用户id
        userId = ((VideoActivity) getActivity()).yuId;
        initViews();
        bindListeners();
        return rootView;
    }

    /**
     * 收到传递的消息
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 222 with a "del" extra counts. del is an index into the adapter's list,
        // and -1 (extra missing) leaves the list alone.
        if (data != null && resultCode == 222) {
            int del = data.getIntExtra("del", -1);
            if (del != -1) {
                adapter.getItems().remove(del);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Builds each row with a MovieItemHolder, reusing the holder kept in a recycled view's tag.
     * Holders seen by getView are tracked in itemHolders, so that content skipped during a fling
     * can be refreshed once the fling ends. The list registers this adapter as its recycler
     * listener, which drops holders from tracking again.
     */
    public class MovieAdapter extends BaseAdapter implements AbsListView.OnScrollListener,
            AbsListView.RecyclerListener {

        private Context context;
        private List<VideoBean> items;

        /**
         * Last state passed to onScrollStateChanged; getView skips holder.refresh while it is
         * SCROLL_STATE_FLING.
         */
        private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
        private ArrayList<MovieItemHolder> itemHolders = new ArrayList<MovieItemHolder>();

        public MovieAdapter(Context context) {
            this.context = context;
            items = new LinkedList<VideoBean>();
        }

        public List<VideoBean> getItems() {
            return items;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            MovieItemHolder holder;
            VideoBean videoBean = items.get(position);
            // With no recycled view, a new holder builds the row and is stored in its tag;
            // otherwise the tagged holder is rebound to this position's video.
            if (convertView == null) {
                holder = new MovieItemHolder(videoBean, context, position);
                convertView = holder.createView();
                convertView.setTag(holder);
            } else {
                holder = (MovieItemHolder) convertView.getTag();
                holder.bind(videoBean, position);
            }
            if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                holder.refresh();
            }
            // A reused holder is added only once, and onMovedToScrapHeap removes it again when its
            // view goes to the scrap heap.
            if (!itemHolders.contains(holder)) {
                itemHolders.add(holder);
            }
            return convertView;
        }

        @Override
        public int getCount() {
            // Side effect: makes the fragment's videos field the same list object as items, which
            // MovieItemClickListener indexes by row id.
            videos = items;
            // Both branches give items.size(); an empty list gives 0.
            return items.size() == 0 ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row's position doubles as its id, so the click listener can turn the id back
            // into a list index.
            return position;
        }

        public void setItems(List<VideoBean> items) {
            this.items = items;
        }

        public ArrayList<MovieItemHolder> getItemHolders() {
            // Returns a copy, so refreshHolders walks a snapshot even if itemHolders changes
            // during the walk.
            return new ArrayList<MovieItemHolder>(itemHolders);
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            int lastScrollState = this.scrollState;
            this.scrollState = scrollState;
            // Refreshes only when a fling ends: FLING to IDLE or FLING to TOUCH_SCROLL refreshes
            // every tracked holder, while IDLE to TOUCH_SCROLL does nothing.
            if (AbsListView.OnScrollListener.SCROLL_STATE_FLING == lastScrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        || AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
                    refreshHolders();
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }

        private void refreshHolders() {
            ArrayList<MovieItemHolder> holders = getItemHolders();
            for (MovieItemHolder holder : holders) {
                holder.refresh();
            }
        }

        @Override
        public void onMovedToScrapHeap(View view) {
            if (view != null) {
                // The tag set in getView holds the holder; it is taken out of tracking and
                // recycled.
                MovieItemHolder holder = (MovieItemHolder) view.getTag();
                itemHolders.remove(holder);
                holder.recycle();
            }
        }
    }

    /**
     * 加载数据
     *
     */
    private class LoadMovieTask extends AsyncTask {
        private Context context;
        // 如果是1 刷新，如果是 2  加载
        private int pageType = 1;
        private DataManager repository;

        @Override
        protected Object doInBackground(Object[] params) {
            // execute receives the String[] that startLoad got as varargs, so this cast holds; the
            // order is url, userId, page, size, offset.
            return fetchMovies((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            showResult((List<VideoBean>) result);
        }

        public LoadMovieTask(Context context, int pageType) {
            this.context = context;
            this.pageType = pageType;
        }

        /**
         * When offline, a toast appears and the pull indicator stops: onPreExecute and showResult
         * never run for this call.
         */
        public final AsyncTask<String, Integer, List<VideoBean>> startLoad(String... params) {
            // Offline, a load-more (type 2) also takes back the page increment made by onLoadMore.
            if (NetworkUtil.isNetworkAvailable(rootView.getContext())) {
                return this.execute(params);
            } else {
                ToastUtil.showToast(getActivity().getApplicationContext(), "网络发生异常");
                if (pageType == 2) {
                    pageNo--;
                    listView.stopLoadMore();
                } else {
                    listView.stopRefresh();
                }
                return null;
            }
        }

        /**
         * fetchMovies方法运行在后台线程中，所有可以调用耗时请求，不需要在线程中进行管理
         */
        protected List<VideoBean> fetchMovies(String... params) {
            // Any exception, including a bad number in params[4], is printed and leaves result
            // null, which showResult treats as a failed load.
            List<VideoBean> result = null;
            try {
                // Each task keeps its own repository, so showResult reads the result code of this
                // task's request.
                repository = new VideoConfig(getActivity().getApplicationContext());
                // Also published to the fragment's repository field.
                MovieFragment.this.repository = repository;
                result = repository.getVideoList(params[0], params[1], params[2], params[3],
                        Integer.parseInt(params[4]));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        /**
         * 在UI线程中显示结果
         */
        protected void showResult(List<VideoBean> result) {
            // Hides the first-load progress bar whatever the outcome.
            progressLayout.setVisibility(View.GONE);
            if (pageType == 1) {
                if (result != null) {
                    listLayout.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    footerEnabled = false;
                    // The adapter now holds the same list object as videos, so pages later
                    // appended through videos show up in the adapter.
                    videos = result;
                    adapter.setItems(videos);
                    adapter.notifyDataSetChanged();
                    listView.setPullLoadEnable(true);
                } else {
                    listLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    listView.setPullLoadEnable(false);
                    footerEnabled = true;
                    // A result code of 4 skips handleServerError. Any other code goes to the
                    // activity together with the error message, request URL and response body.
                    if (repository.getResultCode() != 4) {
                        ((VideoActivity) getActivity()).handleServerError(getActivity(),
                                repository.getResultCode(), repository.getErrorMsg(),
                                repository.getRequestUrl(), repository.getResponseBody());
                    }
                }
                // 停止刷新
                listView.stopRefresh();
                // Whichever branch ran, the refresh ends with pull-load enabled.
                listView.setPullLoadEnable(true);
            } else if (pageType == 2) {
                listView.stopLoadMore();
                // A failed load-more gives back its page increment when past page 1; at page 1 the
                // empty layout is shown instead. Pull-load is switched off in both cases.
                if (result == null) {
                    footerEnabled = true;
                    // 页面更新~1
                    if (pageNo > 1) {
                        pageNo--;
                        listView.stopRefresh();
                    } else {
                        // 如果页面是第一页话 ，就显示暂无数据页面，将加载停止
                        listLayout.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                    listView.setPullLoadEnable(false);
                } else {
                    // Integer.valueOf unboxes back to 20. A page of up to 20 items is appended; a
                    // larger one, say 25 items, adds nothing and goes to server error handling
                    // unless its code is 4.
                    if (result.size() <= Integer.valueOf(pageSize)) {
                        footerEnabled = false;
                        listLayout.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                        for (int i = 0; i < result.size(); i++) {
                            videos.add(result.get(i));
                        }
                        adapter.setItems(videos);
                        adapter.notifyDataSetChanged();
                        listView.setPullLoadEnable(true);
                    } else {
                        if (repository.getResultCode() != 4) {
                            ((VideoActivity) getActivity()).handleServerError(getActivity(),
                                    repository.getResultCode(), repository.getErrorMsg(),
                                    repository.getRequestUrl(), repository.getResponseBody());
                        }
                    }
                }
            }
        }

        @Override
        protected void onPreExecute() {
            // 数据第一次加载的时候显示加载动画
            if (firstLoad) {
                progressLayout.setVisibility(View.VISIBLE);
                firstLoad = false;
            }
        }
    }
}
