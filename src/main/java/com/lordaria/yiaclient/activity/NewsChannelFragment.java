/*
 * Fragment for the news tab: a banner pager, added as the list header, sits above a paged news
 * list. Creating the view builds the list, header and footer, then starts a banner request. The
 * banner task's onPostExecute always goes on to request the news page, so on first load and on
 * pull-to-refresh the banner loads first and the list second. Load-more requests only the next
 * list page. The shared page counter goes up before a load-more request and goes back down when
 * that request cannot start or returns null. Lines of a file on external storage are collected as
 * read-news ids and handed to the adapter with the list.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yia.yiayule.R;
import com.lordaria.client.adapter.NewsAdapter;
import com.lordaria.client.adapter.NewsPagerAdapter;
import com.lordaria.client.api.NewsApi;
import com.lordaria.client.bean.NewsBean;
import com.lordaria.client.util.DensityUtil2;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.client.views.XListView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NewsChannelFragment extends BaseFragment implements XListView.OnXListViewListener {
    private View rootView;
    private XListView listView;

    /**
     * Holds the NewsApi of whichever load task last ran its background step.
     */
    NewsApi newsService;
    /**
     * Lines read from the read-news file. The set is only ever added to, so ids pile up across
     * loads.
     */
    private Set<String> readNewsIds;

    private ImageLoader imageLoader;
    private LinearLayout progressLayout;

    /**
     * Shown when a banner request cannot start for lack of network. Clicking it retries through
     * RetryClickListener2.
     */
    TextView downFailedView;

    private NewsAdapter newsListAdapter;
    NewsPagerAdapter bannerAdapter;
    /**
     * At most five items, copied from the latest successful banner response.
     */
    private List<NewsBean> bannerNews;
    private List<NewsBean> newsList;

    private ViewPager bannerPager;

    private LinearLayout dotsLayout;
    /**
     * Dot views in banner order, rebuilt by updateBanner. selectDot indexes it by page position,
     * so it must not run before updateBanner has created the list.
     */
    private ArrayList<View> dots;
    private int currentDot = 0;

    /**
     * 1-based page number shared by both tasks. It goes up on load-more and comes back down when
     * that page fails.
     */
    int page = 1;
    /**
     * Size for list requests. A returned page shorter than this turns load-more off.
     */
    private int pageSize = 20;
    private TextView footerView;

    /**
     * Read once in initViews to decide whether the footer is added. Later changes by the tasks do
     * not add or remove it.
     */
    private boolean showFooter = true;
    private View headerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_channel_news, null);
        // Starts the first banner request as a side effect, before the refresh listener below is
        // attached.
        initViews();
        initExtras();
        listView.setXListViewListener(this);
        return rootView;
    }

    private boolean firstLoad = true;

    private void initExtras() {

    }

    private void initViews() {
        imageLoader = ImageLoader.getInstance();
        progressLayout = (LinearLayout) rootView.findViewById(R.id.ly_progress);
        listView = (XListView) rootView.findViewById(R.id.xlv_news);
        listView.setDividerHeight(0);
        listView.setCacheColorHint(0);
        listView.setItemsCanFocus(false);
        listView.setClickable(false);
        listView.setLoadMoreEnabled(true);

        readNewsIds = new HashSet<String>();
        downFailedView = (TextView) rootView.findViewById(R.id.textview_downFaild);
        downFailedView.setOnClickListener(new RetryClickListener2(this));

        footerView = new TextView(getActivity());
        footerView
                .setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
        // INVISIBLE, unlike GONE, keeps the footer's space below the last row without drawing it.
        footerView.setVisibility(View.INVISIBLE);

        bannerAdapter = new NewsPagerAdapter(getActivity());
        newsListAdapter = new NewsAdapter(getActivity());
        newsList = new ArrayList<NewsBean>();
        listView.setAdapter(newsListAdapter);
        // With these flags, image loading pauses while the user drags the list and keeps going
        // during flings.
        listView.setOnScrollListener(new com.nostra13.universalimageloader.core.assist.PauseOnScrollListener(imageLoader, true,
                false));
        bannerNews = new ArrayList<NewsBean>();
        initBannerHeader();
        // Banner first: its onPostExecute then requests page 1 of the news list with the same page
        // number.
        requestBanner(page, 5);
        if (showFooter) {
            listView.addFooterView(footerView);
        }
    }

    private void initBannerHeader() {
        LayoutInflater mInflater = LayoutInflater.from(getActivity()
                .getApplicationContext());
        headerView = null;
        headerView = mInflater.inflate(R.layout.news_viewpager, null);
        bannerPager = (ViewPager) headerView.findViewById(R.id.vp);
        dotsLayout = (LinearLayout) headerView.findViewById(R.id.ll_dots);
        // Each page selection on the pager updates the dot highlight through selectDot.
        bannerPager.setOnPageChangeListener(new BannerPageChangeListener(this));
        listView.addHeaderView(headerView);
    }

    private void updateBanner() {
        dots = null;
        dots = new ArrayList<View>();
        if (bannerNews != null) {
            // Removing index 0 once per child empties the layout, spacers included, before new
            // dots are added.
            if (dotsLayout.getChildCount() > 0) {
                int count = dotsLayout.getChildCount();
                for (int i = 0; i < count; i++) {
                    dotsLayout.removeViewAt(0);
                }
            }

            // one dot per banner, each followed by a small spacer
            for (int i = 0; i < bannerNews.size(); i++) {
                View dot = new View(getActivity());
                dot.setBackgroundResource(R.drawable.dot);

                // Each dot is 5dp square and each spacer 3dp by 5dp, converted to pixels for the
                // screen density.
                dot.setLayoutParams(new AbsListView.LayoutParams(DensityUtil2.dip2px(
                        getActivity(), 5.0F), DensityUtil2.dip2px(getActivity(), 5.0F)));

                View placeHolder = new View(getActivity());
                placeHolder.setLayoutParams(new AbsListView.LayoutParams(DensityUtil2.dip2px(
                        getActivity(), 3.0F), DensityUtil2.dip2px(getActivity(), 5.0F)));
                dots.add(dot);
                dotsLayout.addView(dot);
                dotsLayout.addView(placeHolder);
            }
            // The first dot is highlighted after every rebuild.
            selectDot(0);
        }
        bannerAdapter.setNewsList(bannerNews);
        bannerPager.setAdapter(bannerAdapter);
        bannerAdapter.notifyDataSetChanged();
    }

    /**
     * Gives the selected background to the dot at position and the plain one to every other dot. A
     * position outside the list leaves all dots plain. Example: with three dots, position 1
     * highlights only the middle one.
     */
    void selectDot(int position) {
        for (int i = 0; i < dots.size(); i++) {
            if (position == i) {
                dots.get(i).setBackgroundResource(R.drawable.dot_selected);
            } else {
                dots.get(i).setBackgroundResource(R.drawable.dot);
            }
        }
    }

    /**
     * Starts a list task for the given page. execute2 returns null when there is no network; a
     * load-more page (this.page > 1) is then rolled back and the footer spinner stopped. Example:
     * page 3 requested offline sets page back to 2.
     */
    private void requestNewsPage(int page, int pageSize, String type) {
        NewsListLoadTask task = new NewsListLoadTask();
        if (task.execute2(page + "", pageSize + "") == null && this.page > 1) {
            this.page--;
            listView.stopLoadMore();
        }
    }

    /**
     * Sends page and size as strings. When offline, execute3 shows the retry view and a toast and
     * ends the refresh instead of running.
     */
    final void requestBanner(int page, int pageSize) {
        NewsBannerLoadTask task = new NewsBannerLoadTask();
        task.execute3(page + "", pageSize + "");
    }

    @Override
    public void onRefresh() {
        // Back to the first page. The page-1 list request starts only after the banner task
        // finishes.
        page = 1;
        requestBanner(page, 5);
    }

    @Override
    public void onLoadMore() {
        // Pre-increment, so the task and applyNewsList see the new page value. A failure
        // decrements it again.
        requestNewsPage(++page, pageSize, "0");
    }

    /**
     * Loads one page of news off the main thread and merges it into the list on the main thread.
     */
    class NewsListLoadTask extends AsyncTask<String, Void, List<NewsBean>> {
        @Override
        protected List<NewsBean> doInBackground(String... args) {
            return fetchNewsList(args);
        }

        @Override
        protected void onPostExecute(final List<NewsBean> newsList) {
            applyNewsList(newsList);
        }

        /**
         * Returns null without starting when there is no network, which lets the caller roll the
         * page back. Otherwise it returns the started task.
         */
        public final AsyncTask<String, Void, List<NewsBean>> execute2(
                String... args) {
            if (NetworkUtil.isNetworkAvailable(rootView
                    .getContext())) {
                return execute(args);
            }
            return null;
        }

        private NewsApi service;

        protected List<NewsBean> fetchNewsList(final String... args) {
            // Each task keeps its own service, whose status fields are read after a null result.
            service = new NewsApi(
                    getActivity().getApplicationContext());
            newsService = service;
            return service.getNewsList(args[0], args[1]);
        }

        protected void applyNewsList(final List<NewsBean> newsList) {
            if (newsList != null) {
                listView.setVisibility(View.VISIBLE);
                showFooter = false;
                // The fragment's page field, not the requested page, picks the branch: page 1
                // replaces the list and later pages append to it.
                if (page > 1) {
                    listView.stopLoadMore();
                    for (int i = 0; i < newsList.size(); i++) {
                        NewsChannelFragment.this.newsList.add(newsList.get(i));
                    }
                } else {
                    listView.setRefreshTime(new Date().toLocaleString());
                    listView.stopRefresh();
                    NewsChannelFragment.this.newsList.clear();
                    // From here the fragment holds the returned list object itself.
                    NewsChannelFragment.this.newsList = newsList;
                }
                // The read-ids file is read again after every successful page, adding to the
                // existing set.
                String path = Environment.getExternalStorageDirectory() + "/1A/newsProp.xml";
                loadReadNewsIds(path);
                NewsChannelFragment.this.newsListAdapter.setData(NewsChannelFragment.this.newsList, readNewsIds);
                NewsChannelFragment.this.newsListAdapter.notifyDataSetChanged();
                // Compares the returned page, so a short or empty page ends load-more.
                if (newsList.size() < pageSize) {
                    listView.setLoadMoreEnabled(false);
                } else {
                    listView.setLoadMoreEnabled(true);
                }
            } else {
                showFooter = true;
                // A failed load-more returns page to its last good value, e.g. 4 back to 3.
                if (page > 1) {
                    --page;
                    listView.stopLoadMore();
                } else {
                    listView.stopRefresh();
                }
                // Status 4 is not reported here. Any other status goes with its code and error
                // texts to handleServerError, so the host activity must be a ClientHomeActivity or
                // the cast fails.
                if (service.status != 4) {
                    ((ClientHomeActivity) getActivity()).handleServerError(getActivity(),
                            service.status, service.code,
                            service.errorMessage, service.errorDetail);
                }
            }
        }
    }

    /**
     * Loads the banner items, then starts the news list request for the current page whether or
     * not the banner succeeded.
     */
    class NewsBannerLoadTask extends
            AsyncTask<String, Void, List<NewsBean>> {

        @Override
        protected List<NewsBean> doInBackground(String... args) {
            return fetchBanner(args);
        }

        @Override
        protected void onPostExecute(final List<NewsBean> newsList) {
            applyBanner(newsList);
        }

        /**
         * When offline, shows the retry view and a toast, ends any pull-to-refresh and returns
         * null without running. No list request follows in that case.
         */
        public final AsyncTask<String, Void, List<NewsBean>> execute3(
                String... args) {
            if (NetworkUtil.isNetworkAvailable(getActivity())) {
                return execute(args);
            }
            downFailedView.setVisibility(View.VISIBLE);
            ToastUtil.showText(getActivity(), "\u7f51\u7edc\u53d1\u751f\u5f02\u5e38");
            listView.stopRefresh();
            return null;
        }

        private NewsApi service;

        protected List<NewsBean> fetchBanner(final String... args) {
            service = new NewsApi(
                    getActivity().getApplicationContext());
            newsService = service;
            return service.getBannerNews(args[0], args[1]);
        }

        protected void applyBanner(final List<NewsBean> banners) {
            // Every completed banner request hides the retry view, failed ones included.
            downFailedView.setVisibility(View.GONE);
            if (banners != null) {
                NewsChannelFragment.this.bannerNews = null;
                NewsChannelFragment.this.bannerNews = new ArrayList<NewsBean>();
                // the banner shows at most five items
                int length = 5;
                // Example: 8 items keep the first 5, 3 items keep all 3, and an empty list leaves
                // no dots.
                if (banners.size() < length) {
                    length = banners.size();
                }
                for (int i = 0; i < length; i++) {
                    NewsChannelFragment.this.bannerNews.add(banners.get(i));
                }
                updateBanner();
            } else {
                // A failed banner hides the whole list, header included, until a later successful
                // page makes it visible again.
                listView.setVisibility(View.GONE);
                if (service.status != 4) {
                    ((ClientHomeActivity) getActivity()).handleServerError(getActivity(),
                            service.status, service.code,
                            service.errorMessage, service.errorDetail);
                }
            }
            // Runs on both branches with the page value current at this moment, so the list always
            // loads after the banner.
            requestNewsPage(page, pageSize, "0");
        }

        @Override
        protected void onPreExecute() {
            if (firstLoad) {
                firstLoad = false;
            }
        }
    }

    /**
     * Adds each line of the file at filePath to readNewsIds. Nothing happens if storage is not
     * mounted or the file is absent. Read errors are printed, and the ids read before them are
     * kept.
     */
    private void loadReadNewsIds(String filePath) {
        if (isSdCardMounted()) {
            BufferedReader reader = null;
            File xmlfile = new File(filePath);
            if (xmlfile.exists()) {
                try {

                    reader = new BufferedReader(new InputStreamReader(
                            new FileInputStream(xmlfile)));
                    String string = null;
                    while ((string = reader.readLine()) != null) {
                        readNewsIds.add(string);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // The reader is closed even when reading fails. A close error is only printed.
                    try {
                        if (reader != null) {
                            reader.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }


    /**
     * True only when the state equals MEDIA_MOUNTED. A read-only mount reports a different state
     * and returns false.
     */
    private boolean isSdCardMounted() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }
}
