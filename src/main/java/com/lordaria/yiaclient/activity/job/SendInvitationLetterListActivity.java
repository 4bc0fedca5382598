/*
 * Shows the invitations the user has sent as a paged list of 20 per page, with pull-to-refresh and
 * load-more on an XListView. Every load goes through loadLetters, which checks the network and
 * then starts InvitationLetterListLoadTask with the page number and page size as strings. The
 * task, ListMessageHandler and the adapter each receive this activity, which holds the shared
 * page, letters and firstLoad state.
 */
package com.lordaria.yiaclient.activity.job;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yia.yiayule.R;
import com.lordaria.client.api.JobApi;
import com.lordaria.client.bean.InvitationLetterListBean;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.views.XListView;
import com.lordaria.client.views.XListView.OnXListViewListener;
import com.lordaria.yiaclient.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SendInvitationLetterListActivity extends BaseActivity implements OnXListViewListener {
    InvitationLetterListAdapter adapter;
    private TextView footerView;
    XListView listView;
    /**
     * Page numbers start at 1; onRefresh and a refresh result both reset the page to 1.
     */
    int page = 1;
    int pageSize = 20;
    List<InvitationLetterListBean> letters = new ArrayList<InvitationLetterListBean>();
    Handler handler = new ListMessageHandler(this);
    JobApi requestHelper;
    private ImageLoader imageLoader;
    private TextView emptyView;
    LinearLayout progressLayout;
    /**
     * True only for the load started in initViews; any user refresh or load-more clears it.
     */
    boolean firstLoad = true;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_get_invitation_letter_list);
        showTitle("已发邀请");
        imageLoader = ImageLoader.getInstance();
        requestHelper = new JobApi(this);
        findViews();
        loadLetters(page, pageSize);
    }

    @Override
    public void bindListeners() {
        listView.setXListViewListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                ActivityStack.getInstance().finishActivity(this);
                overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            // Only a result flagged isRefresh reloads from page 1; any other result is ignored.
            boolean isRefresh = data.getBooleanExtra("isRefresh", false);
            if (isRefresh) {
                page = 1;
                loadLetters(page, pageSize);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImageLoader.getInstance().clearMemoryCache();
        // Swapping in an empty layout and clearing the image memory cache releases the list's
        // views and bitmaps; System.gc is only a request to collect.
        setContentView(R.layout.view_null);
        System.gc();
    }

    private void findViews() {
        listView = (XListView) findViewById(R.id.xlv);
        listView.setDividerHeight(0);
        // A transparent cache color hint stops a solid color from showing behind the rows while
        // scrolling.
        listView.setCacheColorHint(0x00000000);
        listView.setItemsCanFocus(false);
        listView.setClickable(false);
        listView.setPullLoadEnable(true);

        TextView headerView = new TextView(this);
        headerView.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
        // INVISIBLE keeps the header's space, so it pads the top of the list by its background's
        // size; the footer below pads the bottom the same way.
        headerView.setVisibility(View.INVISIBLE);
        listView.addHeaderView(headerView);

        footerView = new TextView(this);
        footerView.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
        footerView.setVisibility(View.INVISIBLE);
        listView.addFooterView(footerView);

        adapter = new InvitationLetterListAdapter(this);
        listView.setAdapter(adapter);
        // Image loading pauses while the list is dragged but continues during a fling.
        listView.setOnScrollListener(new com.nostra13.universalimageloader.core.assist.PauseOnScrollListener(imageLoader, true, false));
        progressLayout = (LinearLayout) findViewById(R.id.ly_progress);
        emptyView = (TextView) findViewById(R.id.tv_nodata);
        emptyView.setText("还没有订单");
    }

    @Override
    public void onRefresh() {
        page = 1;
        firstLoad = false;
        loadLetters(page, pageSize);
    }

    @Override
    public void onLoadMore() {
        firstLoad = false;
        // With nothing loaded on page 1, load-more retries page 1 rather than skipping ahead to
        // page 2.
        if (page == 1 && letters.size() == 0) {
            loadLetters(page, pageSize);
        } else {
            // The page is incremented only when a request can be sent.
            if (NetworkUtil.isNetworkAvailable(SendInvitationLetterListActivity.this)) {
                page++;
            }
            loadLetters(page, pageSize);
        }
    }

    private void loadLetters(int page, int pageSize) {
        // When offline, both list spinners are stopped so the refresh and load-more states do not
        // hang, and no request is sent.
        if (!NetworkUtil.isNetworkAvailable(SendInvitationLetterListActivity.this)) {
            listView.stopRefresh();
            listView.stopLoadMore();
            Toast.makeText(SendInvitationLetterListActivity.this, R.string.net_exception, Toast.LENGTH_SHORT).show();
        } else {
            new InvitationLetterListLoadTask(this).execute("" + page, "" + pageSize);
        }
    }
}
