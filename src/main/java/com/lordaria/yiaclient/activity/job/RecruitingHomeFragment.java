/*
 * Shows a paged, pull-to-refresh list of jobs and holds the paging state that LoadJobListTask
 * reads and writes. Refresh resets page to 1 and load-more advances it, and each request starts a
 * LoadJobListTask with the current filter strings. The task then sends handler messages that stop
 * the list's refresh or load-more indicator. When opened with "from" set to 10001, the fragment
 * takes its type and coordinates from the arguments and reloads on NearByRequestParam events; it
 * registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.lordaria.yiaclient.activity.job;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.yia.yiayule.R;
import com.lordaria.client.api.JobApi;
import com.lordaria.client.bean.JobOpportunityBean;
import com.lordaria.client.bean.NearByRequestParam;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.client.views.XListView;
import com.lordaria.yiaclient.activity.BaseFragment;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class RecruitingHomeFragment extends BaseFragment implements XListView.OnXListViewListener {
    /**
     * Stays 0 unless the arguments set it; only 10001 turns on argument filters and event reloads.
     */
    private int fromType = 0;

    View rootView;
    JobApi jobService;
    Context context;
    XListView listView;
    JobOpportunityAdapter adapter;
    LinearLayout progressLayout;
    LinearLayout emptyLayout;
    /**
     * Filter values sent as request strings, each defaulting to "-1".
     */
    String districtId = "-1";
    String categoryId = "-1";
    String yiType = "-1";
    String subType = "-1";
    String secondaryType = "-1";
    /**
     * Set only from the arguments when fromType is 10001; otherwise both stay null and are passed
     * to fetchJobList as null.
     */
    String longitude;
    String latitude;
    /**
     * After a page-1 load this is the same list object the adapter holds, and later pages append
     * into it.
     */
    List<JobOpportunityBean> jobs = new ArrayList<JobOpportunityBean>();
    /**
     * Starts at 1, is advanced in onLoadMore, and is stepped back by LoadJobListTask when a later
     * page comes back empty.
     */
    int page = 1;
    int pageSize = 20;
    boolean initialLoad = true;
    HomeHandler handler = new HomeHandler(this);

    /**
     * Holds the fragment weakly so queued messages do not keep it alive; a message that arrives
     * after the fragment is collected is dropped.
     */
    static class HomeHandler extends Handler {
        RecruitingHomeFragment fragment;
        WeakReference<RecruitingHomeFragment> fragmentRef;

        public HomeHandler(RecruitingHomeFragment fragment) {
            fragmentRef = new WeakReference<RecruitingHomeFragment>(fragment);
        }

        public void handleMessage(Message msg) {
            RecruitingHomeFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            // 100001 and 100002 end a load-more, 100003 and 100004 end a refresh, and the even
            // codes also show a toast when the network is down.
            switch (msg.what) {
                default:
                    return;
                case 100001:
                    fragment.listView.stopLoadMore();
                    return;
                case 100002:
                    fragment.listView.stopLoadMore();
                    if (!NetworkUtil.isNetworkAvailable(MyApplication.getAppContext())) {
                        ToastUtil.showToast(MyApplication.getAppContext(), R.string.net_no_cool);
                        return;
                    }
                    return;
                case 100003:
                    fragment.listView.stopRefresh();
                    return;
                case 100004:
                    fragment.listView.stopRefresh();
                    if (!NetworkUtil.isNetworkAvailable(MyApplication.getAppContext())) {
                        ToastUtil.showToast(MyApplication.getAppContext(), R.string.net_no_cool);
                        return;
                    }
                    return;
            }
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_1a_recruiting_home, null);
        return rootView;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // context must be set before initData, because LoadJobListTask reads fragment.context when
        // reporting errors.
        context = getActivity();

        Bundle args = getArguments();
        if (args != null) {
            fromType = args.getInt("from");
            if (fromType == 10001) {
                yiType = args.getString("yitype", "-1");
                latitude = args.getString("lat");
                longitude = args.getString("longt");
            }
        }

        // initData runs after the arguments are read, so the first request already uses their
        // filters and coordinates.
        initData();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    public void initData() {
        jobService = new JobApi(MyApplication.getAppContext());
        initViews();
        // With no network, no request is made at startup, and unlike requestJobs no toast is
        // shown.
        if (NetworkUtil.isNetworkAvailable(MyApplication.getAppContext())) {
            requestJobs(districtId, categoryId, yiType, subType, 1, pageSize, secondaryType);
        }
    }

    private void initViews() {
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.ll_empty);
        listView = (XListView) rootView.findViewById(R.id.xlv);
        listView.setItemsCanFocus(false);
        listView.setClickable(false);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        adapter = new JobOpportunityAdapter(getActivity());
        listView.setAdapter(adapter);
        progressLayout = (LinearLayout) rootView.findViewById(R.id.ly_progress);
    }

    private void requestJobs(String districtId, String categoryId, String yiType, String subType, int page, int pageSize, String secondaryType) {
        // An offline request stops both indicators and shows a toast instead of starting a task.
        if (!NetworkUtil.isNetworkAvailable(MyApplication.getAppContext())) {
            listView.stopRefresh();
            listView.stopLoadMore();
            Toast.makeText(MyApplication.getAppContext(), R.string.net_exception, Toast.LENGTH_SHORT).show();
            return;
        }
        // Page and page size are sent as strings, and the order of the seven values must match the
        // order fetchJobs passes them to fetchJobList.
        new LoadJobListTask(this).execute(new String[]{districtId, categoryId, yiType, subType, page + "", pageSize + "", secondaryType});
    }

    @Override
    public void onRefresh() {
        // Page 1 makes LoadJobListTask replace the list instead of appending to it.
        page = 1;
        initialLoad = false;
        requestJobs(districtId, categoryId, yiType, subType, page, pageSize, secondaryType);
    }

    @Override
    public void onLoadMore() {
        initialLoad = false;
        // If nothing has loaded yet, page 1 is requested again; otherwise page is incremented only
        // when online (page 2 becomes 3 for the request), and offline it stays put while
        // requestJobs just stops the indicators.
        if (page == 1 && jobs.size() == 0)
            requestJobs(districtId, categoryId, yiType, subType, page, pageSize, secondaryType);
        else
            requestJobs(districtId, categoryId, yiType, subType, NetworkUtil.isNetworkAvailable(MyApplication.getAppContext()) ? ++page : page, pageSize, secondaryType);
    }

    @Subscribe
    public void onEvent(NearByRequestParam param) {
        // Events are ignored unless fromType is 10001; the new types replace the filters and the
        // list reloads from page 1.
        if (fromType == 10001) {
            page = 1;
            secondaryType = param.getYit2();
            yiType = param.getYitype();
            onRefresh();
        }
    }

    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
