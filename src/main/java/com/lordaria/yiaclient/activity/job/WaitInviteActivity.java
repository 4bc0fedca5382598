/*
 * Shows one of four paged lists of invitations and shows, chosen by the ACTIVITY_TYPE intent
 * extra, and drives their loading, refreshing and row actions. Each load path checks the network,
 * then starts a background task with the page number and page size as strings. When offline, it
 * instead stops the list's refresh and load-more animations and shows a toast. The page field is
 * shared by refresh, load-more and result reloads. Swipe buttons on a row reply to an invitation
 * or open a reason or comment screen, depending on the list type.
 */
package com.lordaria.yiaclient.activity.job;

import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yia.yiayule.R;
import com.lordaria.client.api.JobApi;
import com.lordaria.client.bean.PublicMyOpportunityBean;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.LogUtil;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.views.slideexpandable.SlideExpandableView;
import com.lordaria.client.views.slideexpandable.SlidingDeleteListView;
import com.lordaria.yiaclient.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 等待或者已经被邀请的界面
 */
public class WaitInviteActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener,
        SlidingDeleteListView.SlidingDeleteListener {

    /**
     * Values expected in the ACTIVITY_TYPE extra. Each one selects a title, a load task and what
     * the two swipe buttons do. They are matched with equals.
     */
    public static  String TYPE_WAIT_INVITE = "ACTIVITY_TYPE_WAITINVITE";
    public static  String TYPE_WAIT_SHOW = "ACTIVITY_TYPE_WAITSHOW";
    public static  String TYPE_CANCEL_SHOW = "ACTIVITY_TYPE_CANCELSHOW";
    public static  String TYPE_FINISH_SHOW = "ACTIVITY_TYPE_FINISHSHOW";


    /**
     * The row last recorded by SlideStateListener as expanded; it is null until then.
     */
    SlideExpandableView expandedView;
    OpportunityAdapter adapter;


    /**
     * Read once in initViews from the intent. The extra must be present, because every branch
     * calls equals on it.
     */
    String activityType;
	SlidingDeleteListView listView;
	/**
	 * Rows shown in the list. Swipe handlers index it by position directly, and item clicks index
	 * it by position minus one.
	 */
	List<PublicMyOpportunityBean> opportunities = new ArrayList<PublicMyOpportunityBean>();
	private LayoutInflater inflater;
	private String logTag = "WaitInviteActivity";

    JobApi jobApi;

    /**
     * Current page, starting at 1. onRefresh resets it and onLoadMore raises it before requesting.
     */
    int page = 1;
    int pageSize = 20;
    /**
     * Which swipe button was last pressed: 1 for left, 2 for right, 0 before any press.
     */
    int clickState = 0;

    Handler handler = new WaitInviteHandler(this);

    @Override
	public void initViews() {
		// The layout must be set before initListView, which looks up the list view by id.
		setContentView(R.layout.activity_wait_invite);
        activityType = getIntent().getStringExtra("ACTIVITY_TYPE");

        // An unknown type leaves the title unset and loads nothing.
        if(activityType.equals(TYPE_WAIT_INVITE)){   //待处理邀请
            showTitle("待处理邀请");
        }else if(activityType.equals(TYPE_WAIT_SHOW)){      //等待演出
            showTitle("等待演出");
        }else if(activityType.equals(TYPE_CANCEL_SHOW)){      //取消演出
            showTitle("取消演出");
        }else if(activityType.equals(TYPE_FINISH_SHOW)){      //完成的演出
            showTitle("完成演出");
        }

        initListView();

        if(activityType.equals(TYPE_WAIT_INVITE)){   //待处理邀请
            loadWaitInvite(page, pageSize);
        }else if(activityType.equals(TYPE_WAIT_SHOW)){      //等待演出
            loadWaitShow(page, pageSize);
        }else if(activityType.equals(TYPE_CANCEL_SHOW)){      //取消演出
            loadCancelShow(page, pageSize);
        }else if(activityType.equals(TYPE_FINISH_SHOW)){      //完成的演出
            loadFinishShow(page, pageSize);
        }
	}
	
	@Override
	public void bindListeners() {
		
	}

    @Override
	public void onActivityResult(int requestCode, int requestResult, Intent data) {
        // Reloads only when the returned intent carries isRefresh true; request and result codes
        // are not checked. The reload uses the current page, not page 1, so after two load-mores
        // it requests page 3.
        if (data != null) if(data.getBooleanExtra("isRefresh", false)){
            if(activityType.equals(TYPE_WAIT_INVITE)){   //待处理邀请
                loadWaitInvite(page, pageSize);
            }else if(activityType.equals(TYPE_WAIT_SHOW)){      //等待演出
                loadWaitShow(page, pageSize);
            }else if(activityType.equals(TYPE_CANCEL_SHOW)){      //取消演出
                loadCancelShow(page, pageSize);
            }else if(activityType.equals(TYPE_FINISH_SHOW)){      //完成的演出
                loadFinishShow(page, pageSize);
            }
        }
    }

    @Override
	public void onRefresh() {
		// Pull-to-refresh restarts paging. With page at 4, page is reset to 1 and page 1 is
		// requested.
		page = 1;
        if(activityType.equals(TYPE_WAIT_INVITE)){   //待处理邀请
            loadWaitInvite(page, pageSize);
        }else if(activityType.equals(TYPE_WAIT_SHOW)){      //等待演出
            loadWaitShow(page, pageSize);
        }else if(activityType.equals(TYPE_CANCEL_SHOW)){      //取消演出
            loadCancelShow(page, pageSize);
        }else if(activityType.equals(TYPE_FINISH_SHOW)){      //完成的演出
            loadFinishShow(page, pageSize);
        }
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
        // Back finishes through ActivityStack with the reverse transition. Other keys return false
        // and super.onKeyDown is not called.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityStack.getInstance().finishActivity(this);
            overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
            b = true;
        } 
        
        return b;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
        ImageLoader.getInstance().clearMemoryCache();
        //设置当前内容为空白界面，释放当前的占用
        setContentView(R.layout.view_null);
        System.gc();
	}

	@Override
	public void onLoadMore() {
		// Nothing has loaded yet (page is still 1 and the list is empty), so page 1 is requested
		// again instead of skipped. Offline nothing is sent, so the page does not advance.
		if((page == 1 && opportunities.size() == 0) || !NetworkUtil.isNetworkConnected(this)){
            if(activityType.equals(TYPE_WAIT_INVITE)){   //待处理邀请
                loadWaitInvite(page, pageSize);
            }else if(activityType.equals(TYPE_WAIT_SHOW)){      //等待演出
                loadWaitShow(page, pageSize);
            }else if(activityType.equals(TYPE_CANCEL_SHOW)){      //取消演出
                loadCancelShow(page, pageSize);
            }else if(activityType.equals(TYPE_FINISH_SHOW)){      //完成的演出
                loadFinishShow(page, pageSize);
            }
		}else{
            // page is raised before the request, so with page 2 this asks for page 3, and page
            // stays 3 whatever that request returns.
            if(activityType.equals(TYPE_WAIT_INVITE)){   //待处理邀请
                loadWaitInvite(++page, pageSize);
            }else if(activityType.equals(TYPE_WAIT_SHOW)){      //等待演出
                loadWaitShow(++page, pageSize);
            }else if(activityType.equals(TYPE_CANCEL_SHOW)){      //取消演出
                loadCancelShow(++page, pageSize);
            }else if(activityType.equals(TYPE_FINISH_SHOW)){      //完成的演出
                loadFinishShow(++page, pageSize);
            }
		}
		
	}

	@Override
	public void onScrollState(int scrollState) {
	
	}

	@Override
	public void onLoadFinished() {
	
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The click position is one ahead of the list index, so position 1 opens opportunities
		// item 0.
		Intent i = new Intent(this, RecruitingDetailActivity.class);
        i.putExtra("jobid", opportunities.get(position-1).getJobid());
		startActivity(i);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		LogUtil.debug(logTag, "列表长按" + position);
		// Returning false leaves the long press unconsumed; only a debug line is logged.
		return false;
	}

	private void initListView(){
		inflater = getLayoutInflater();
		jobApi = new JobApi(this);
		listView = (SlidingDeleteListView) findViewById(R.id.xListView);
		inflater = getLayoutInflater();
        // The adapter gets both inner listeners, so row expansion and swipe button presses come
        // back to this activity.
        adapter = new OpportunityAdapter(WaitInviteActivity.this, inflater, new SlideStateListener(), new SwipeActionListener());
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		listView.setSlidingDeleteListener(this);
	}
	
	/**
	 * All four load methods share this shape. Offline, they end both list animations so the list
	 * does not stay in a loading state, and show a toast. Online, they pass page index and size as
	 * strings to their own task; for page 2 with size 20, the task receives "2" and "20".
	 */
	void loadWaitInvite(int pageIndex, int pageSize){
        if (!NetworkUtil.isNetworkConnected(this)) {
            listView.stopRefresh();
            listView.stopLoadMore();
            Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
        } else {
            new LoadWaitInvitesTask(this).execute(new String[]{pageIndex + "", pageSize +""});
        }
	}

    private void loadWaitShow(int pageIndex, int pageSize){
        if (!NetworkUtil.isNetworkConnected(this)) {
            listView.stopRefresh();
            listView.stopLoadMore();
            Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
        } else {
            new LoadInvitedListTask(this).execute(new String[]{pageIndex + "", pageSize +""});
        }
    }


    private void loadCancelShow(int pageIndex, int pageSize){
        if (!NetworkUtil.isNetworkConnected(this)) {
            listView.stopRefresh();
            listView.stopLoadMore();
            Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
        } else {
            new LoadExpiredInvitesTask(this).execute(new String[]{pageIndex + "", pageSize +""});
        }
    }


    private void loadFinishShow(int pageIndex, int pageSize){
        if (!NetworkUtil.isNetworkConnected(this)) {
            listView.stopRefresh();
            listView.stopLoadMore();
            Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
        } else {
            new LoadRejectedInvitesTask(this).execute(new String[]{pageIndex + "", pageSize +""});
        }
    }

    /**
     * The left button sends choice "1" and the right one sends "2". Offline, only a toast is shown
     * and nothing is sent.
     */
    private void replyInvite(String joinId, String choice){
        if (!NetworkUtil.isNetworkConnected(WaitInviteActivity.this)) {
            Toast.makeText(WaitInviteActivity.this, R.string.net_exception, Toast.LENGTH_SHORT).show();
        } else {
            new AcceptInvitationTask(this).execute(new String[]{joinId, choice});
        }
    }

    /**
     * Maps each swipe button press to an action that depends on the list type. position indexes
     * opportunities directly, without the minus-one shift used by onItemClick.
     */
    private class SwipeActionListener implements OpportunityAdapter.ItemActionListener {
        @Override
        public void onLeftClick(View view, int position) {
            clickState = 1;  //第一个按钮被点击
            if(activityType.equals(TYPE_WAIT_INVITE)){   //待处理邀请
                // A pending invitation is answered in place: the left button sends choice 1 and
                // the right button sends choice 2.
                replyInvite(opportunities.get(position).getJoinid(), "1");
            }else if(activityType.equals(TYPE_WAIT_SHOW)){      //等待演出
                Intent i = new Intent(WaitInviteActivity.this, CancelShowReasonActivity.class);
                i.putExtra("joinid", opportunities.get(position).getJoinid());
                // Request code 45. The result comes back through onActivityResult, which reloads
                // the list if the result intent carries isRefresh true.
                startActivityForResult(i, 45);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }else if(activityType.equals(TYPE_CANCEL_SHOW)){      //取消演出
                Intent i = new Intent(WaitInviteActivity.this, ShowReasonActivity.class);
                i.putExtra("joinid", opportunities.get(position).getJoinid());
                startActivity(i);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }else if(activityType.equals(TYPE_FINISH_SHOW)) {      //完成的演出
                // The comment screen opens only when getGs_star is "0", with request code 46. For
                // any other value, the press only sets clickState.
                if(opportunities.get(position).getGs_star().equals("0")){
                    Intent i = new Intent(WaitInviteActivity.this, RecruitingCommentActivity.class);
                    i.putExtra("joinid", opportunities.get(position).getJoinid());
                    i.putExtra("uid", opportunities.get(position).getGs_uid());
                    startActivityForResult(i, 46);
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                }
            }
        }

        @Override
        public void onRightClick(View view, int position) {
            clickState = 2;   //2为右边按钮被点击，
            // For finished shows, the right button only sets clickState.
            if(activityType.equals(TYPE_WAIT_INVITE)){   //待处理邀请
                replyInvite(opportunities.get(position).getJoinid(), "2");
            }else if(activityType.equals(TYPE_WAIT_SHOW)){      //等待演出
                // Waiting and cancelled shows both open the comment screen here, under the same
                // "0" check and request code 46.
                if(opportunities.get(position).getGs_star().equals("0")){
                    Intent i = new Intent(WaitInviteActivity.this, RecruitingCommentActivity.class);
                    i.putExtra("joinid", opportunities.get(position).getJoinid());
                    i.putExtra("uid", opportunities.get(position).getGs_uid());
                    startActivityForResult(i, 46);
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                }
            }else if(activityType.equals(TYPE_CANCEL_SHOW)){      //取消演出
                if(opportunities.get(position).getGs_star().equals("0")){
                    Intent i = new Intent(WaitInviteActivity.this, RecruitingCommentActivity.class);
                    i.putExtra("joinid", opportunities.get(position).getJoinid());
                    i.putExtra("uid", opportunities.get(position).getGs_uid());
                    startActivityForResult(i, 46);
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                }
            }else if(activityType.equals(TYPE_FINISH_SHOW)) {      //完成的演出

            }
        }
    }



    private class SlideStateListener implements SlideExpandableView.SlideExpandListener {
        @Override
        public void onExpand(View view, int position) {
            // The previous row collapses whenever a different row expands. expandedView itself is
            // replaced only when position is 2; for other positions, it keeps pointing at the
            // earlier row.
            if (expandedView != null && expandedView != view)
                expandedView.collapse();
            if (position == 2)
                expandedView = (SlideExpandableView) view;
        }
    }

}
