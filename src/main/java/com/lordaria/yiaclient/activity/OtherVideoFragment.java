/*
 * Shows a carousel of recommended videos as a list header above a paged list of other videos.
 * setupViews starts LoadRecommendTask (page 1, size 5, offset 5). On success it keeps up to five
 * items in a freshly inflated ViewPager header with one dot per item; on success or failure it
 * then starts LoadOtherTask for pageNo with pageSize and offset 0. LoadOtherTask replaces
 * videoList on page 1 and appends to it on later pages. Refresh reruns the whole chain, load-more
 * runs only LoadOtherTask, and both tasks write the shared repository field that the result
 * handlers read for error details.
 */
package com.lordaria.yiaclient.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yia.yiayule.R;
import com.lordaria.client.adapter.OtherVideoAdapter;
import com.lordaria.client.adapter.VideoPagerAdapter;
import com.lordaria.client.api.VideoConfig;
import com.lordaria.client.bean.VideoBean;
import com.lordaria.client.service.DataManager;
import com.lordaria.client.util.DensityUtil2;
import com.lordaria.client.util.LogUtil;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.client.views.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 视频的推荐和其他视频展示的fragment
 */
public class OtherVideoFragment extends BaseFragment implements XListView.OnXListViewListener, PagerHost {

    /**
     * Overwritten by whichever task fetched last; the result handlers read its result code and
     * error details.
     */
    DataManager repository;
    private XListView listView;
    /**
     * 视频列表adapter
     */
    private OtherVideoAdapter adapter;
    private View rootView;
    private RelativeLayout emptyLayout;
    private ViewPager viewPager;
    private LinearLayout dotsLayout;
    private ArrayList<View> dotViews;
    private List<VideoBean> recommendList;
    private View headerView;
    /**
     * 当前页面
     */
    private int pageNo = 1;
    /**
     * 每页加载数量
     */
    private int pageSize = 20;
    /**
     * 推荐的滑动按钮的图片适配器
     */
    private VideoPagerAdapter pagerAdapter;
    private String userId;
    private TextView footerView;
    /**
     * Only setupViews reads this, to decide whether to add the footer.
     */
    private boolean footerEnabled = true;
    /**
     * Backing list for the other-videos adapter; replaced on page 1 and appended to on later
     * pages.
     */
    private List<VideoBean> videoList;

    /**
     * The 330×185 defaults are sized for a 720×1280 screen; computeItemSize rescales them to the
     * real display.
     */
    private int itemWidth = 330;
    private int itemHeight = 185;
    private ImageLoader imageLoader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.video_fragment_other, null);
        userId = ((VideoActivity) getActivity()).yuId;
        setupViews();
        setupPlaceholder();
        // Set after setupViews, which has already started the first load itself.
        listView.setXListViewListener(this);
        return rootView;
    }

    private void loadOther(String url, int page, int size, int OffSetUp) {
        // Numbers become strings for startLoad's varargs in the order url, userId, page, size,
        // offset; fetchVideos parses the offset back with Integer.parseInt.
        new LoadRecommendTask().startLoad(url, userId, "" + page, "" + size, "" + OffSetUp);
    }

    private void setupViews() {
        imageLoader = ImageLoader.getInstance();
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.rl_no_comment);
        listView = (XListView) rootView.findViewById(R.id.xlv_video_other);
        listView.setDividerHeight(0);
        listView.setCacheColorHint(0);
        listView.setItemsCanFocus(false);
        listView.setClickable(false);
        listView.setPullLoadEnable(true);

        TextView topView = new TextView(rootView.getContext());
        topView.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
        topView.setVisibility(View.INVISIBLE);
        listView.addHeaderView(topView);
        footerView = new TextView(rootView.getContext());
        footerView.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
        footerView.setVisibility(View.INVISIBLE);
        pagerAdapter = new VideoPagerAdapter(rootView.getContext(), userId, getActivity());
        adapter = new OtherVideoAdapter(rootView.getContext(), getActivity(), userId);

        videoList = new ArrayList<VideoBean>();
        listView.setAdapter(adapter);
        // Universal Image Loader pauses loading while the user drags the list but keeps loading
        // during flings.
        listView.setOnScrollListener(new com.nostra13.universalimageloader.core.assist.PauseOnScrollListener(imageLoader, true, false));
        // Sizes are worked out before the first load, so showResult's setItemSize gets
        // screen-scaled values.
        computeItemSize(rootView);
        // Recommendations are fetched first, five items with offset 5; the list page follows from
        // showRecommendResult.
        loadOther("/Video/getother", pageNo, 5, 5);
        if (footerEnabled) {
            listView.addFooterView(footerView);
        }
    }

    private void loadOtherPage(String url, int page, int size, int OffSetUp) {
        new LoadOtherTask().startLoad(url, userId, "" + page, "" + size, "" + OffSetUp);
    }

    private void setupPlaceholder() {
    }

    @Override
    public void onRefresh() {
        // Refresh restarts at page 1 through the recommendation load, which then reloads the list
        // as well.
        pageNo = 1;
        loadOther("/Video/getother", pageNo, 5, 5);
    }

    @Override
    public void onLoadMore() {
        // Load-more skips the recommendations and asks for the next pageSize (20) items at offset
        // 0.
        pageNo++;
        loadOtherPage("/Video/getother", pageNo, pageSize, 0);
    }

    /**
     * 动态计算视频的宽度和高度
     */
    private void computeItemSize(View view) {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(dm);
        // 屏幕宽度
        int width = dm.widthPixels;
        // 屏幕高度
        int height = dm.heightPixels;
        // 按照720p计算的宽度和高度
        itemWidth = 330 * width / 720;
        // Width scales by screen width over 720 and height by screen height over 1280, in integer
        // math with the multiplication done first. A 1080×1920 screen gives 330*1080/720 = 495 and
        // 185*1920/1280 = 277 (277.5 truncated).
        itemHeight = 185 * height / 1280;
        LogUtil.logText("视频图片大小-计算后", "=" + itemWidth + "," + itemHeight);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 收到传递的消息
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 220 with a "del" extra counts. del indexes the adapter's list, and -1
        // (extra missing) changes nothing.
        if (data != null && resultCode == 220) {
            int del = data.getIntExtra("del", -1);
            if (del != -1) {
                adapter.getItems().remove(del);
                adapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * 动态添加一个ViewPager做轮播的头部
     */
    private void addPagerHeader() {
        // The old header is removed before a new one is inflated, so repeated recommendation loads
        // do not stack headers; viewPager and dotsLayout then point into the new header.
        if (headerView != null) {
            listView.removeHeaderView(headerView);
        }

        LayoutInflater mInflater = LayoutInflater.from(getActivity().getApplicationContext());
        headerView = null;
        headerView = mInflater.inflate(R.layout.video_viewpager, null);
        viewPager = (ViewPager) headerView.findViewById(R.id.vp);
        dotsLayout = (LinearLayout) headerView.findViewById(R.id.ll_dots);
        viewPager.setOnPageChangeListener(new PagerPageListener(this));
        listView.addHeaderView(headerView);
    }

    /**
     * 显示推荐视频
     */
    private void showRecommend() {
        // Rebuilds the dots for the current recommendList. Old children are removed, then each
        // item adds a 5dp dot and a 3dp spacer, so n items give 2n children but only n entries in
        // dotViews.
        listView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        pagerAdapter.setData(recommendList);
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.refresh();
        // 清除上一次的数据
        dotViews = null;
        dotViews = new ArrayList<View>();
        if (recommendList != null) {
            // 清理前面的dots 里面有数据先清除
            if (dotsLayout.getChildCount() > 0) {
                int size = dotsLayout.getChildCount();
                for (int i = 0; i < size; i++) {
                    // Always index 0, because each removal shifts the remaining children down;
                    // removing index i would skip every other child.
                    dotsLayout.removeViewAt(0);
                }
            }
            for (int i = 0; i < recommendList.size(); i++) {
                // 添加dot
                View dot = new View(getActivity());
                dot.setBackgroundResource(R.drawable.dot);
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(DensityUtil2.dpToPx(getActivity(), 5.0F),
                        DensityUtil2.dpToPx(getActivity(), 5.0F));
                dot.setLayoutParams(params);
                // 添加一个space
                View space = new View(getActivity());
                AbsListView.LayoutParams spaceParams = new AbsListView.LayoutParams(DensityUtil2.dpToPx(getActivity(), 3.0F),
                        DensityUtil2.dpToPx(getActivity(), 5.0F));
                space.setLayoutParams(spaceParams);
                // 放到集合和布局中
                dotViews.add(dot);
                dotsLayout.addView(dot);
                dotsLayout.addView(space);
            }
            // The first page starts selected.
            selectDot(0);
        }
        pagerAdapter.setData(recommendList);
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.refresh();
    }

    /**
     * 选中dot
     *
     * @param currentPagerPosition
     */
    public void selectDot(int currentPagerPosition) {
        // Marks dot currentPagerPosition as selected and resets the others; a position outside
        // 0..size-1 leaves every dot unselected. Needs dotViews built by showRecommend first.
        for (int i = 0; i < dotViews.size(); i++) {
            if (currentPagerPosition == i) {
                dotViews.get(i).setBackgroundResource(R.drawable.dot_selected);
            } else {
                dotViews.get(i).setBackgroundResource(R.drawable.dot);
            }
        }
    }

    /**
     * 获取除了推荐之外的视频
     */
    class LoadOtherTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            return fetchVideos((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            // A fragment no longer attached to an activity drops the result.
            if (getActivity() == null) {
                return;
            }
            showResult((List<VideoBean>) result);
        }

        /**
         * When offline this returns null with no toast and stops the pull indicator; showResult
         * never runs.
         */
        public final AsyncTask<String, Void, List<VideoBean>> startLoad(String... params) {
            if (NetworkUtil.isNetworkAvailable(rootView.getContext())) {
                return this.execute(params);
            } else {
                // pageNo above 1 means this was a load-more, so the increment is taken back.
                if (pageNo > 1) {
                    pageNo--;
                    listView.stopLoadMore();
                } else {
                    listView.stopRefresh();
                }
                return null;
            }
        }

        /**
         * params follow loadOtherPage's order; a null from getVideoList passes through, and
         * showResult handles it as a failure.
         */
        protected List<VideoBean> fetchVideos(String... params) {
            List<VideoBean> result = null;
            repository = new VideoConfig(getActivity().getApplicationContext());
            result = repository.getVideoList(params[0], params[1], params[2], params[3],
                    Integer.parseInt(params[4]));
            return result;
        }

        protected void showResult(List<VideoBean> result) {
            if (result != null) {
                listView.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                footerEnabled = false;
                // Later pages are appended to videoList; page 1 ends the refresh, stamps the
                // refresh time and swaps in the new list.
                if (pageNo > 1) {
                    listView.stopLoadMore();
                    for (int i = 0; i < result.size(); i++) {
                        videoList.add(result.get(i));
                    }
                } else {
                    listView.setRefreshTime(new Date().toLocaleString());
                    listView.stopRefresh();
                    // The old list is emptied before videoList is pointed at result; setItems
                    // below hands the new list to the adapter.
                    videoList.clear();
                    videoList = result;
                }
                adapter.setItems(videoList);
                adapter.setItemSize(itemWidth, itemHeight);
                adapter.notifyDataSetChanged();
                // This compares the last page with pageSize. A short page means the data has ended,
                // so pull-load turns off.
                if (result.size() < pageSize) {
                    listView.setPullLoadEnable(false);
                } else {
                    listView.setPullLoadEnable(true);
                }

            } else {
                footerEnabled = true;
                // A failed load-more takes back its page increment and turns pull-load off; a
                // failed page 1 just ends the refresh.
                if (pageNo > 1) {
                    pageNo--;
                    listView.stopLoadMore();
                    listView.setPullLoadEnable(false);
                } else {
                    listView.stopRefresh();
                }

                // The empty layout appears only when no videos are showing at all, so a failed
                // load-more keeps the existing rows.
                if (videoList.size() <= 0) {
                    listView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }

                // Result code 4 skips handleServerError; other codes go to the activity with the
                // message, URL and response body.
                if (repository.getResultCode() != 4) {
                    ((VideoActivity) getActivity()).handleServerError(getActivity(),
                            repository.getResultCode(), repository.getErrorMsg(),
                            repository.getRequestUrl(), repository.getResponseBody());
                }
            }
        }
    }

    /**
     * 视频请求加载任务
     */
    class LoadRecommendTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            return fetchVideos((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            if (getActivity() == null) {
                return;
            }
            showRecommendResult((List<VideoBean>) result);
        }

        /**
         * Offline, the chain stops here: no LoadOtherTask follows, pageNo is unchanged, and a
         * toast is shown.
         */
        public final AsyncTask<String, Void, List<VideoBean>> startLoad(String... params) {
            if (NetworkUtil.isNetworkAvailable(rootView.getContext())) {
                return this.execute(params);
            } else {
                listView.stopRefresh();
                ToastUtil.showToast(getActivity().getApplicationContext(), "网络发生异常");
                return null;
            }
        }

        protected List<VideoBean> fetchVideos(String... params) {
            List<VideoBean> result = null;
            repository = new VideoConfig(getActivity().getApplicationContext());
            result = repository.getVideoList(params[0], params[1], params[2], params[3],
                    Integer.parseInt(params[4]));
            return result;
        }

        /**
         * Keeps at most the first five results (3 results give 3, 8 give 5) and shows them in a
         * new pager header. Whether this succeeds or fails, the list page load for pageNo runs at
         * the end.
         */
        protected void showRecommendResult(List<VideoBean> result) {
            // 获取数据成功
            if (result != null) {
                addPagerHeader();
                recommendList = null;
                recommendList = new ArrayList<VideoBean>();
                int sizeCount = 5;
                if (result.size() < 5) {
                    sizeCount = result.size();
                }
                for (int i = 0; i < sizeCount; i++) {
                    recommendList.add(result.get(i));
                }
                showRecommend();
            } else {
                if (repository.getResultCode() != 4) {
                    ((VideoActivity) getActivity()).handleServerError(getActivity(),
                            repository.getResultCode(), repository.getErrorMsg(),
                            repository.getRequestUrl(), repository.getResponseBody());
                }
            }
            // 获取到推荐的信息就再加载其余视频信息
            loadOtherPage("/Video/getother", pageNo, pageSize, 0);
        }
    }
}
