/*
 * Shows a paged list of received invitation letters in an XListView and fetches each page through
 * LoadListTask. initViews sets up the list and loads page 1 at once. Pull-to-refresh resets to
 * page 1, and load-more asks for the next page. A result intent carrying isRefresh true reloads
 * page 1.
 */
package com.lordaria.yiaclient.activity.job;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.yia.yiayule.R;
import com.lordaria.client.api.JobApi;
import com.lordaria.client.bean.InvitationLetterListBean;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.views.XListView;
import com.lordaria.yiaclient.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @ClassName: GetInvitationLetterListActivity
 * @Description: 接收邀请函订单列表
 */
public class GetInvitationLetterListActivity extends BaseActivity implements XListView.OnXListViewListener {
	private TextView footerView;

	XListView listView;
	InvitationLetterAdapter adapter;

	private ImageLoader imageLoader;

	/**
	 * 1-based page number; pageSize 20 is sent with every request.
	 */
	int pageIndex = 1;
	int pageSize = 20;

	List<InvitationLetterListBean> dataList = new ArrayList<InvitationLetterListBean>();

	/**
	 * Starts true for the load made in initViews; refresh and load-more both clear it.
	 */
	boolean firstLoad = true;
	LinearLayout progressLayout;
	private TextView noDataTextView;

	Handler handler = new ListHandler(this);
	JobApi helper;

	@Override
	public void initViews() {
		setContentView(R.layout.activity_get_invitation_letter_list);
		showTitle("邀请函");

		imageLoader = ImageLoader.getInstance();
		helper = new JobApi(this);
		initView();
		loadList(pageIndex, pageSize);
	}

	@Override
	public void bindListeners() {
		listView.setXListViewListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			ActivityStack.getInstance().finishActivity(GetInvitationLetterListActivity.this);
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			break;

		default:
			break;
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result whose intent has isRefresh true resets to page 1 and reloads; a missing
		// intent or a false flag keeps the list as it is.
		if (data != null && data.getBooleanExtra("isRefresh", false)) {
			pageIndex = 1;
			loadList(pageIndex, pageSize);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the image loader's memory cache and swaps in an empty layout when the screen is
		// destroyed.
		ImageLoader.getInstance().clearMemoryCache();
		setContentView(R.layout.view_null);
		System.gc();
	}

	private void initView() {
		listView = (XListView) this.findViewById(R.id.xlv);
		listView.setDividerHeight(0);
		listView.setCacheColorHint(0);
		listView.setItemsCanFocus(false);
		listView.setClickable(false);
		listView.setPullLoadEnable(true);
		// The invisible header and footer views take up space at the list's top and bottom, sized
		// by their background drawable.
		TextView headerView = new TextView(this);
		headerView.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
		headerView.setVisibility(View.INVISIBLE);
		listView.addHeaderView(headerView);
		footerView = new TextView(this);
		footerView.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
		footerView.setVisibility(View.INVISIBLE);
		listView.addFooterView(footerView);
		adapter = new InvitationLetterAdapter(this);
		listView.setAdapter(adapter);

		// Image loading pauses while the user scrolls but keeps running during a fling.
		listView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, false));

		progressLayout = (LinearLayout) findViewById(R.id.ly_progress);
		noDataTextView = (TextView) findViewById(R.id.tv_nodata);
		noDataTextView.setText("还没有订单");
	}

	@Override
	public void onRefresh() {
		pageIndex = 1;
		firstLoad = false;
		loadList(pageIndex, pageSize);
	}

	@Override
	public void onLoadMore() {
		firstLoad = false;
		// When page 1 has no data, load-more retries page 1 instead of moving on.
		if (pageIndex==1&&dataList.size() == 0) {
			loadList(pageIndex, pageSize);
		} else if (!NetworkUtil.isNetworkAvailable(this)) {
			// Offline, pageIndex is not advanced, so the next attempt asks for the same page;
			// loadList then only stops the indicators and shows a toast.
			loadList(pageIndex + 1, pageSize);
		} else {
			// Online, the page number is advanced before the request, for example from 2 to 3.
			loadList(++pageIndex, pageSize);
		}
	}

	private void loadList(int pageIndex, int pageSize) {
		// With no task started, nothing else in this class stops the indicators, so both refresh
		// and load-more are stopped before the toast.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			listView.stopRefresh();
			listView.stopLoadMore();
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
			return;
		}
		new LoadListTask(this).execute(new String[]{pageIndex + "", pageSize + ""});
	}
	
}
