/*
 * Paged list of the performance opportunities the user applied for, shown in an XListView with
 * pull-to-refresh and load-more. loadPage checks the network and runs ApplyJobListTask with the
 * page number and page size passed as strings. The jobs, adapter and listView fields are
 * package-visible. page is the only paging state, and refresh and load-more both set loading to
 * false.
 */
package com.lordaria.yiaclient.activity.job;

import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.yia.yiayule.R;
import com.lordaria.client.api.JobApi;
import com.lordaria.client.bean.JobOpportunityBean;
import com.lordaria.client.util.DensityUtil2;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.views.XListView;
import com.lordaria.yiaclient.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 报名的演出机会的activity
 */
public class ApplyActivity extends BaseActivity implements XListView.OnXListViewListener{
	XListView listView; 
	JobApi api;
	
	JobOpportunityAdapter adapter;
	/**
	 * 1-based page index. onRefresh resets it to 1 and onLoadMore advances it.
	 */
	int page = 1;
	int pageSize = 20;
	private LinearLayout  progressLayout;
	private TextView footerView;
	List<JobOpportunityBean> jobs = new ArrayList<JobOpportunityBean>();
	
	boolean loading = true;
	Handler handler = new ApplyHandler(this);
	@Override
	public void initViews() {
		this.setContentView(R.layout.activity_public_list);
		this.showTitle("报名");
		api=new JobApi(this);
        initView();
		loadPage(page, pageSize);
	
	}

	@Override
	public void bindListeners() {
		
	}

 
   private void initView() {
	    progressLayout=(LinearLayout) findViewById(R.id.ly_progress);
        listView = (XListView) findViewById(R.id.xlv);
        listView.setDividerHeight(0);
        listView.setCacheColorHint(0);
        listView.setItemsCanFocus(false);
        listView.setClickable(false);
        listView.setPullLoadEnable(true);
        listView.setListViewListener(this);

        TextView header = new TextView(this);
        // An invisible header 44dp tall pads the top of the list; its width is a fixed 100 px.
        AbsListView.LayoutParams params=new AbsListView.LayoutParams(100,DensityUtil2.dpToPx(this, 44));
        header.setLayoutParams(params);
        header.setVisibility(View.INVISIBLE);
        listView.addHeaderView(header);
        
        footerView = new TextView(this);
        footerView.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
        footerView.setVisibility(View.INVISIBLE);
        listView.addFooterView(footerView);
        adapter = new JobOpportunityAdapter(this);
        listView.setAdapter(adapter);
        // Image loading pauses while the list is dragged but continues during flings.
        listView.setOnScrollListener(new PauseOnScrollListener(
				ImageLoader.getInstance(), true, false));
    }
   private void loadPage(int page, int pageSize) {
		// Offline, the list's refresh and load-more indicators are stopped so they do not keep
		// spinning, and no request is made.
		if (!NetworkUtil.isNetworkAvailable(ApplyActivity.this)) {
			listView.stopRefresh();
			listView.stopLoadMore();
			Toast.makeText(ApplyActivity.this,
					R.string.net_exception, Toast.LENGTH_SHORT).show();
		} else {
			new ApplyJobListTask(this).execute("" + page, "" + pageSize);
		}
	}
   
	@Override
	public void onRefresh() {
		this.page=1;
		loading = false;
		loadPage(page, pageSize);
		
	}

	@Override
	public void onLoadMore() {
		loading = false;
		// With nothing loaded yet, load-more retries page 1 instead of moving on to page 2.
		if(page==1&&jobs.size()==0)loadPage(page, pageSize);
		else {
			// page only advances when online, so an offline attempt repeats the same page next
			// time: page 3 stays 3 offline and becomes 4 online. loadPage then shows the network
			// toast itself.
			if (NetworkUtil.isNetworkAvailable(ApplyActivity.this)) page++;
			loadPage(page, pageSize);
		}
		
	}
}
