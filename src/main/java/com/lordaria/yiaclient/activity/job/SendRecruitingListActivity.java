/*
 * Lists the job announcements the user has published, page by page, with pull-to-refresh and
 * load-more through XListView. initViews requests page 1 with 20 rows through
 * FetchPublishedJobsTask. onRefresh and onLoadMore set pageIndex and call loadPage, which starts a
 * task only when a network is available. The jobs list, pageIndex and the refreshing flag live
 * here, and the adapter, handler and task are each constructed with this activity.
 */
package com.lordaria.yiaclient.activity.job;

import android.os.Handler;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.yia.yiayule.R;
import com.lordaria.client.bean.JobOpportunityBean;
import com.lordaria.client.util.DensityUtil2;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.views.XListView;
import com.lordaria.yiaclient.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * All recruting project, which is published by user
 */
public class SendRecruitingListActivity extends BaseActivity implements XListView.OnXListViewListener {
	com.lordaria.client.api.JobApi jobApi;
	PublishedJobsAdapter adapter;
	Handler handler = new PublishedJobsHandler(this);
	List<JobOpportunityBean> jobs = new ArrayList<JobOpportunityBean>();
	/**
	 * 1-based page number; onRefresh resets it to 1 and onLoadMore advances it.
	 */
	int pageIndex = 1;
	int pageSize = 20;
	/**
	 * Starts true for the initial load from initViews; both pull callbacks set it to false before
	 * loading.
	 */
	boolean refreshing = true;
	XListView listView;
	LinearLayout progressLayout;
	TextView footerView;

	@Override
	public void initViews() {
		setContentView(R.layout.activity_public_list);
		showTitle("已发布通告");
		jobApi = new com.lordaria.client.api.JobApi(this);
		findViews();
		loadPage(pageIndex, pageSize);
	}

	@Override
	public void bindListeners() {

	}

	private void findViews() {
		progressLayout = (LinearLayout) findViewById(R.id.ly_progress);
		listView = (XListView) findViewById(R.id.xlv);
		listView.setDividerHeight(0);
		listView.setCacheColorHint(0);
		listView.setItemsCanFocus(false);
		listView.setClickable(false);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		TextView headerView = new TextView(this);
		// An invisible header whose height is 44.0F passed through DensityUtil2.dipToPx reserves
		// space at the top of the list. INVISIBLE keeps that space.
		headerView.setLayoutParams(new AbsListView.LayoutParams(100, DensityUtil2.dipToPx(this, 44.0F)));
		headerView.setVisibility(TextView.INVISIBLE);
		listView.addHeaderView(headerView);
		footerView = new TextView(this);
		footerView.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
		footerView.setVisibility(TextView.INVISIBLE);
		listView.addFooterView(footerView);
		adapter = new PublishedJobsAdapter(this);
		listView.setAdapter(adapter);
		// Image loading pauses while dragging but not during a fling.
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, false));
	}

	private void loadPage(int pageIndex, int pageSize) {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			// Offline, both pull indicators are stopped and only a toast is shown; no task runs.
			listView.stopRefresh();
			listView.stopLoadMore();
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
			return;
		}
		FetchPublishedJobsTask task = new FetchPublishedJobsTask(this);
		task.execute("" + pageIndex, "" + pageSize);
	}

	@Override
	public void onRefresh() {
		pageIndex = 1;
		refreshing = false;
		loadPage(pageIndex, pageSize);
	}

	@Override
	public void onLoadMore() {
		refreshing = false;
		// With nothing loaded on page 1, page 1 is retried. Otherwise pageIndex advances only when
		// online: from page 1 with jobs, online requests page 2, while offline passes 1 and
		// loadPage only toasts.
		if (pageIndex == 1 && jobs.size() == 0) {
			loadPage(pageIndex, pageSize);
		} else {
			loadPage(NetworkUtil.isNetworkAvailable(this) ? ++pageIndex : pageIndex, pageSize);
		}
	}
}
