/*
 * Shows a paged TV-series list in a pull-to-refresh XListView and holds the state its click
 * listeners share. onCreateView inflates the layout, wires views and listeners and fires the first
 * load. onRefresh reloads page 1 and onLoadMore asks for the next page, each through a new
 * VideoLoadTask that fetches in the background and then, on the main thread, replaces the list
 * (mode 1) or appends to it (mode 2). VideoItemClickListener, CollapseClickListener and
 * OpenDetailClickListener2 read and write package-private fields such as selectedVideo, the poster
 * geometry and the layouts. VideoAdapter reuses a MovieItemHolder per row and defers image
 * refreshes during flings.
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
import com.lordaria.client.views.XListView;
import com.lordaria.client.service.DataManager;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.ToastUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * <p>
 * 电视剧列表
 * </p>
 *
 */
public class VideoTvFragment extends BaseFragment implements XListView.OnXListViewListener {

    private XListView listView = null;
    List<VideoBean> videoList;
    LinearLayout topLayout;
    LinearLayout middleLayout;
    private VideoAdapter adapter = null;
    /**
     * One-based page number; onLoadMore increments it before requesting, and the failure paths
     * step it back.
     */
    private int page = 1;
    private int pageSize = 20;
    ImageView animationImage;
    int pivotX;
    int pivotY;
    int itemLocationX = 0;
    int itemLocationY = 0;
    int itemWidth;
    int itemHeight;
    /**
     * Factor applied to the poster width and height to get scaledWidth and scaledHeight; it is
     * also used in the collapse animation's pivot terms.
     */
    double scale = 1.5;
    double scaledWidth;
    double scaledHeight;
    VideoBean selectedVideo;
    ImageView bigImage;
    /**
     * User id read from VideoActivity, sent with every list request and passed to the detail
     * screen.
     */
    String yuid;
    TextView headerView;
    private RelativeLayout outLayout;
    private RelativeLayout textLayout;
    private RelativeLayout noCommentLayout;
    private LinearLayout listContainer;
    private LinearLayout progressLayout;
    private LinearLayout lookingLayout;
    private TextView lookText;
    private TextView commentText;
    private TextView shareText;
    private TextView footerView;
    DataManager repository;
    /**
     * True until a refresh or load-more returns data; it decides whether the blank footer is added
     * and, after a refresh, whether pull-to-load stays enabled.
     */
    private boolean isEmpty = true;
    View rootView;
    /**
     * Lets only the first task that actually executes in this fragment show the progress layout.
     */
    private boolean firstLoad = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.video_fragment_tv, null);
        yuid = ((VideoActivity) getActivity()).yuId;
        // initViews must run first, because bindClickListeners uses the layouts it looks up.
        initViews();
        bindClickListeners();

        return rootView;
    }

    public void initViews() {
        listContainer = (LinearLayout) rootView.findViewById(R.id.ll_listview);
        noCommentLayout = (RelativeLayout) rootView.findViewById(R.id.rl_no_comment);
        progressLayout = (LinearLayout) rootView.findViewById(R.id.ly_progress);
        listView = (XListView) rootView.findViewById(R.id.tv_list);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        adapter = new VideoAdapter(rootView.getContext());
        listView.setSelector(android.R.color.transparent);

        // 头部空白区域
        headerView = new TextView(rootView.getContext());
        headerView.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
        headerView.setVisibility(View.INVISIBLE);
        // The header is added before setAdapter, which ListView requires on older Android
        // versions.
        listView.addHeaderView(headerView);
        listView.setRefreshTime(new Date().toLocaleString());
        // 底部空白获取的区域
        footerView = new TextView(rootView.getContext());
        footerView.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
        footerView.setVisibility(View.INVISIBLE);
        // The adapter also serves as scroll listener and recycler listener, so it learns about
        // flings and about rows moved to the scrap heap.
        listView.setAdapter(adapter);
        listView.setOnScrollListener(adapter);
        listView.setRecyclerListener(adapter);
        requestVideos("/Video/gettv", page, pageSize, 0, 1);
        // The task's onPostExecute runs later on this main thread, so isEmpty here still holds its
        // value from before this request; on a new fragment that value is true and the footer is
        // added.
        if (isEmpty) {
            listView.addFooterView(footerView);
        }

        middleLayout = (LinearLayout) rootView.findViewById(R.id.midd_layout);
        topLayout = (LinearLayout) rootView.findViewById(R.id.top_layout);
        animationImage = (ImageView) rootView.findViewById(R.id.image_animation);
        outLayout = (RelativeLayout) rootView.findViewById(R.id.rl_out);
        bigImage = (ImageView) rootView.findViewById(R.id.image_big);
        textLayout = (RelativeLayout) rootView.findViewById(R.id.lay_text);
        lookingLayout = (LinearLayout) rootView.findViewById(R.id.ll_movie_looking);
        lookText = (TextView) rootView.findViewById(R.id.movie_detail_look);
        commentText = (TextView) rootView.findViewById(R.id.movie_detail_comment);
        shareText = (TextView) rootView.findViewById(R.id.movie_detail_share);
    }

    public void bindClickListeners() {
        lookingLayout.setOnClickListener(new OpenDetailClickListener2(this));
        textLayout.setOnClickListener(new EmptyClickListener(this));
        topLayout.setOnClickListener(new CollapseClickListener(this));
        listView.setOnItemClickListener(new VideoItemClickListener(this));
    }

    /**
     * 请求电视剧列表
     *
     * @param route    电视剧地址
     * @param page     页码
     * @param pageSize 记录数
     */
    private void requestVideos(String route, int page, int pageSize, int offset, int type) {
        // All numeric arguments are passed as strings, and doInBackground parses only the fifth,
        // offset, back to an int; type becomes the task mode.
        new VideoLoadTask(rootView.getContext(), type).startTask(route, yuid, page + "", pageSize + "", offset + "");
    }

    @Override
    public void onRefresh() {
        // Resets to the first page; mode 1 replaces the list instead of appending.
        page = 1;
        listView.setRefreshTime(new Date().toLocaleString());
        requestVideos("/Video/gettv", page, pageSize, 0, 1);
    }

    @Override
    public void onLoadMore() {
        // Advances before requesting; if the device is offline or nothing comes back, the task
        // decrements it again, e.g. 3 to 4 and back to 3.
        page++;
        requestVideos("/Video/gettv", page, pageSize, 0, 2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * A new instance is created per request because an AsyncTask can be executed only once.
     */
    private class VideoLoadTask extends AsyncTask<String, Integer, List<VideoBean>> {
        private Context context;
        private int mode = 1; // 1: 刷新； 2：加载更多
        private DataManager repository;

        public VideoLoadTask(Context context, int mode) {
            this.context = context;
            this.mode = mode;
        }

        /**
         * Returns null without executing when offline, after showing a toast and stopping the
         * pull indicator.
         */
        public final AsyncTask<String, Integer, List<VideoBean>> startTask(String... params) {
            if (NetworkUtil.isNetworkAvailable(rootView.getContext())) {
                return this.execute(params);
            } else {
                ToastUtil.showToast(getActivity().getApplicationContext(), "网络发生异常");
                // Mode 2 came from onLoadMore, so its page increment is undone, e.g. 4 back to 3.
                if (mode == 2) {
                    page--;
                    listView.stopLoadMore();
                } else {
                    listView.stopRefresh();
                }
                return null;
            }
        }

        /**
         * Any exception is logged and turns into a null result. Each task keeps its own
         * repository, so its error fields always describe this task's request.
         */
        protected List<VideoBean> doInBackground(String... params) {
            List<VideoBean> videos = null;
            try {
                // Created inside the try, so a failure while constructing the VideoConfig also
                // yields a null result.
                repository = new VideoConfig(rootView.getContext().getApplicationContext());
                // The params order is route, yuid, page, pageSize, offset, as built by
                // requestVideos.
                videos = repository.loadVideos(params[0], params[1], params[2], params[3], Integer.parseInt(params[4]));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return videos;
        }

        protected void onPreExecute() {
            if ( firstLoad )
            {
                progressLayout.setVisibility(View.VISIBLE);
                firstLoad = false;
            }
        }

            @Override
        protected void onPostExecute(List<VideoBean> videos) {

                // 执行完成

                onVideosLoaded(videos);

            }

        protected void onVideosLoaded(List<VideoBean> videos) {

            // The progress layout is hidden after every load, whatever the mode or result.
            progressLayout.setVisibility(View.GONE);
            if (mode == 1) {
                if (videos != null) {
                    listContainer.setVisibility(View.VISIBLE);
                    noCommentLayout.setVisibility(View.GONE);
                    isEmpty = false;
                    // The returned list itself becomes videoList and the adapter's backing list,
                    // so later appends and removals act on one shared list.
                    videoList = videos;
                    adapter.setVideos(videoList);
                    adapter.notifyDataSetChanged();
                    listView.setPullLoadEnable(true);
                } else {
                    listContainer.setVisibility(View.GONE);
                    noCommentLayout.setVisibility(View.VISIBLE);
                    listView.setPullLoadEnable(false);
                    isEmpty = true;
                    // Error codes other than 4 go to VideoActivity.handleServerError; the
                    // getActivity() check skips this when the fragment is detached.
                    if (repository.getErrorCode() != 4 && getActivity() != null) {
                        ((VideoActivity) getActivity()).handleServerError(getActivity(), repository.getErrorCode(), repository.getErrorMsg(), repository.getErrorDetail(), repository.getErrorExtra());
                    }
                }
                listView.stopRefresh();
                // This runs after both branches, so pull-to-load ends enabled only when data came back.
                listView.setPullLoadEnable(!isEmpty);

            } else if (mode == 2) {
                listView.stopLoadMore();

                if (videos != null) {
                    if (videos.size() <= Integer.valueOf(pageSize).intValue()) {
                        isEmpty = false;
                        listContainer.setVisibility(View.VISIBLE);
                        noCommentLayout.setVisibility(View.GONE);
                        // If no refresh has filled videoList yet, the adapter's initial empty
                        // LinkedList is used so the loop has a list to append to.
                        if (videoList == null) {
                            videoList = adapter.getVideos();
                        }
                        for (int i = 0; i < videos.size(); i++) {
                            videoList.add(videos.get(i));
                        }
                        adapter.setVideos(videoList);
                        adapter.notifyDataSetChanged();
                    } else {
                        if (repository.getErrorCode() != 4 && getActivity() != null) {
                            ((VideoActivity) getActivity()).handleServerError(getActivity(), repository.getErrorCode(), repository.getErrorMsg(), repository.getErrorDetail(), repository.getErrorExtra());
                        }
                    }
                } else {
                    // A null load-more result marks the list empty and turns off pull-to-load.
                    // Past page 1 the page number is stepped back; on page 1 the empty layout
                    // replaces the list.
                    isEmpty = true;
                    if (page > 1) {
                        page--;
                        listView.stopRefresh();
                    } else {
                        listContainer.setVisibility(View.GONE);
                        noCommentLayout.setVisibility(View.VISIBLE);
                    }

                    listView.setPullLoadEnable(false);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 223 with a "del" extra removes a row. The default -1 means no index was
        // sent, and any other value is removed from the adapter's list by position.
        if (data != null && resultCode == 223) {
            int index = data.getIntExtra("del", -1);
            if (index != -1) {
                adapter.getVideos().remove(index);
                adapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Backs the list with videos and reuses each row's MovieItemHolder through the view tag. It
     * tracks bound holders so that images skipped during a fling can be loaded when the fling
     * ends.
     */
    public class VideoAdapter extends BaseAdapter implements AbsListView.OnScrollListener, AbsListView.RecyclerListener {

        private Context context;
        private List<VideoBean> videos;
        private int scrollState;
        /**
         * Holders handed out by getView and not yet moved to the scrap heap; a holder is added on
         * every getView call.
         */
        private ArrayList<MovieItemHolder> boundHolders;

        public VideoAdapter(Context context) {
            super();
            scrollState = 0;
            boundHolders = new ArrayList<MovieItemHolder>();
            this.context = context;
            // Starts with an empty list so getCount is 0 before data arrives.
            this.videos = new LinkedList<VideoBean>();

        }

        public List<VideoBean> getVideos() {
            return videos;
        }

        public void setVideos(List<VideoBean> videos) {
            this.videos = videos;
        }

        // 设置view，并定义一个holder
        public View getView(int position, View convertView, ViewGroup parent) {

            VideoBean video = videos.get(position);

            MovieItemHolder holder = null;
            if (convertView == null) {
                holder = new MovieItemHolder(video, context, position);
                convertView = holder.createView();
                convertView.setTag(holder);
            } else {
                holder = (MovieItemHolder) convertView.getTag();
                holder.bind(video, position);
            }
            // 快速滑动时不加载图片
            if (this.scrollState != 2) {
                holder.refresh();
            }
            this.boundHolders.add(holder);
            return convertView;

        }

        @Override
        public int getCount() {
            return videos.size() == 0 ? 0 : videos.size();
        }

        @Override
        public Object getItem(int position) {
            return videos.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Returning the position as the id is what lets VideoItemClickListener use id as the
            // videoList index, since the header-wrapping adapter passes header-adjusted positions
            // here.
            return position;
        }

        public ArrayList<MovieItemHolder> getActiveHolders() {
            // Returns a copy so callers can iterate while the adapter adds or removes holders.
            return new ArrayList<MovieItemHolder>(this.boundHolders);
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            int previousState = this.scrollState;
            this.scrollState = scrollState;
            // Only the end of a fling, to idle or back to touch scrolling, triggers the refresh;
            // other transitions just record the state.
            if ((SCROLL_STATE_FLING == previousState) && (scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_TOUCH_SCROLL)) {
                loadVisibleImages();
            }

        }

        private void loadVisibleImages() {
            Iterator iterator = getActiveHolders().iterator();
            while (iterator.hasNext()) {
                ((MovieItemHolder) iterator.next()).refresh();
            }

        }

        @Override
        public void onMovedToScrapHeap(View view) {
            if (view != null) {
                // Removes the holder from the tracked list before recycling it, so later
                // loadVisibleImages passes skip it.
                MovieItemHolder holder = (MovieItemHolder) view.getTag();
                this.boundHolders.remove(holder);
                holder.recycle();
            }
        }
    }

}
