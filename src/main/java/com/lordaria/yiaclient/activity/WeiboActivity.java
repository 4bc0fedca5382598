/*
 * Shows one user's posts, selected by the yuid intent extra, in a pull-to-refresh list. initViews
 * builds the list and then either fetches page 1 through an async task or, when offline, fills it
 * from the local database via loadLocalWeibo. Refresh, load-more and isRefresh activity results
 * all go through loadWeibo, which shares the page counter. Posts that are ready from the adapter
 * are handed to the handler as messages, and the back key closes the share dialog before it closes
 * the activity.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yia.yiayule.R;
import com.lordaria.client.adapter.WeiboAdapter;
import com.lordaria.client.api.WeiboApi;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.bean.WeiboBean;
import com.lordaria.client.dao.impl.WeiboDaoImpl;
import com.lordaria.client.domain.Weibo;
import com.lordaria.client.listener.CommentActionListener2;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.views.ShareDialog;
import com.lordaria.client.views.XListView;

import java.util.ArrayList;
import java.util.List;

public class WeiboActivity extends BaseActivity implements
		CommentActionListener2, XListView.OnXListViewListener {
	WeiboAdapter weiboAdapter;
	private TextView footerView;
	XListView listView;
	WeiboApi weiboController;
	boolean loadEnabled = true;
	/**
	 * Page currently requested: onRefresh and isRefresh results reset it to 1, and onLoadMore
	 * advances it.
	 */
	int page = 1;
	int pageSize = 20;
	boolean showFooter = true;
	/**
	 * Filled only by loadLocalWeibo; onLoadMore reads its size to decide whether page 1 still
	 * needs loading.
	 */
	List<WeiboBean> weiboBeans;
	private RelativeLayout shareDialogLayout;
	ShareDialog shareDialog;
	private LinearLayout progressLayout;
	RelativeLayout noDataLayout;
	private ImageLoader imageLoader;
	private TextView noDataText;
	String yuid;
	/**
	 * Built from the first cached row in loadLocalWeibo and passed to the adapter together with
	 * the cached posts.
	 */
	UserInfoBean userInfo;
	private View rootView;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the shared image loader's in-memory bitmaps and drops view references once the
		// activity is destroyed.
		ImageLoader.getInstance().clearMemoryCache();
		listView = null;
		footerView = null;
		weiboAdapter = null;
		shareDialogLayout = null;
		rootView = null;
		setContentView(R.layout.view_null);
		 System.gc();
	}

	@Override
	public void bindListeners() {
		listView.setXListViewListener(this);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result is first passed to the inherited tencent object; page 1 is reloaded only
		// when the returned intent carries isRefresh true, so a null intent reloads nothing.
		tencent.onActivityResult(requestCode, resultCode, data);
		if (data != null && data.getBooleanExtra("isRefresh", false)) {
			page = 1;
			loadWeibo(page, pageSize, yuid);
		}

	}

	/**
	 * Created while the activity is constructed, so messages from onWeiboBeanReady and loadWeibo
	 * are handled on that thread's looper.
	 */
	Handler handler = new WeiboHandler(this);

	@Override
	public void initViews() {
		rootView = View.inflate(this, R.layout.activity_weibo, null);
		setContentView(rootView);
		showTitle("文本");
		imageLoader = ImageLoader.getInstance();
		yuid = getIntent().getStringExtra("yuid");
		noDataLayout = (RelativeLayout) findViewById(R.id.rl_nodata);
		noDataText = (TextView) findViewById(R.id.tv_nodata);
		noDataText.setText("还没有发布任何内容");
		listView = (XListView) findViewById(R.id.xlv);
		listView.setDividerHeight(0);
		listView.setCacheColorHint(0);
		listView.setItemsCanFocus(false);
		listView.setClickable(false);
		listView.setPullLoadEnable(true);
		// An invisible header placeholder, added before setAdapter because older ListView versions
		// reject headers added afterwards.
		TextView textView = new TextView(this);
		textView.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
		textView.setVisibility(View.INVISIBLE);
		listView.addHeaderView(textView);

		footerView = new TextView(this);
		// The height 20 is in pixels, giving a blank strip below the last item.
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, 20);
		footerView.setLayoutParams(layoutParams);
		footerView.setVisibility(View.INVISIBLE);
		// Also before setAdapter, for the same reason as the header.
		if (showFooter)
			listView.addFooterView(footerView);
		weiboAdapter = new WeiboAdapter(this, yuid);
		weiboAdapter.setCommentActionListener(this);
		listView.setAdapter(weiboAdapter);
		// With pauseOnScroll true and pauseOnFling false, image loading pauses while the user
		// drags the list but keeps going during a fling.
		listView.setOnScrollListener(new com.nostra13.universalimageloader.core.assist.PauseOnScrollListener(imageLoader, true, false));

		weiboBeans = new ArrayList<WeiboBean>();
		shareDialogLayout = (RelativeLayout) findViewById(R.id.my_share_dialog_relativelayout_share);
		shareDialog = new ShareDialog(this, getApplication(),
				shareDialogLayout, this, wxApi);
		progressLayout = (LinearLayout) findViewById(R.id.ly_progress);
		// Without network, fall back to the locally cached entries
		if (!NetworkUtil.isNetworkAvailable(this)) {
			// The cache lookup is keyed on yuid, so a null or empty yuid skips it and the empty
			// state is shown.
			if (yuid != null && !yuid.equals("") && loadLocalWeibo()) {
				progressLayout.setVisibility(View.GONE);
				weiboAdapter.setData(weiboBeans, userInfo);
				weiboAdapter.notifyDataSetChanged();
				// For example, 12 cached posts is fewer than 20, so pull-to-load is turned off; 20
				// or more leaves it on.
				if (weiboBeans.size() < pageSize) {
					listView.setPullLoadEnable(false);
				} else {
					listView.setPullLoadEnable(true);
				}
			} else {
				progressLayout.setVisibility(View.GONE);
				noDataLayout.setVisibility(View.VISIBLE);
			}

		} else {
			loadWeibo(page, pageSize, yuid);
		}
	}

	/**
	 * Offline, it posts two empty messages to the handler and shows a toast instead of starting
	 * the task. Online, page 2 is sent as the strings "2" and "20" along with yuid.
	 */
	private void loadWeibo(int page, int pageSize, String yuid) {

		if (!NetworkUtil.isNetworkAvailable(this)) {
			handler.sendEmptyMessage(100001);
			handler.sendEmptyMessage(100003);
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT)
					.show();

		} else {
			new WeiboListLoadTask(this).execute(String.valueOf(page),
					String.valueOf(pageSize), yuid);
		}
	}

	@Override
	public void onWeiboBeanReady(Object object) {
		Message msg = new Message();
		msg.what = 1;
		Bundle b = new Bundle();
		b.putSerializable("WEIBOBEAN", (WeiboBean) object);
		msg.setData(b);
		handler.sendMessage(msg);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true only on the finishing path; after closing the share dialog it returns
		// false, leaving the key unconsumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (shareDialogLayout != null
					&& shareDialogLayout.getVisibility() == View.VISIBLE) {
				shareDialog.dismiss();
				listView.setClickable(true);
			} else {
				ActivityStack.getInstance().finishActivity(this);
				overridePendingTransition(R.anim.tran_pre_in,
						R.anim.tran_pre_out);
				return true;
			}
		}
		return false;
	}

	@Override
	public void onRefresh() {
		page = 1;
		loadWeibo(page, pageSize, yuid);

	}

	@Override
	public void onLoadMore() {
		// When page 1 has produced nothing yet, it requests page 1 again instead of skipping to
		// page 2; otherwise, for example after page 1, it moves on to page 2.
		if (page == 1 && weiboBeans.size() == 0)
			loadWeibo(page, pageSize, yuid);
		else
			loadWeibo(++page, pageSize, yuid);

	}

	final void loadCacheAsync() {
		new WeiboSaveTask(this).executeProxy(this);
	}

	// Fills the list from the local database; returns whether any entry was found
	final boolean loadLocalWeibo() {
		// Each cached row is copied field by field into a new bean and appended to weiboBeans,
		// which is not cleared first.
		boolean flag = false;
		WeiboDaoImpl localDB = new WeiboDaoImpl(this);
		List<Weibo> weibos = localDB.findByCondition("yuid", yuid);
		for (int i = 0; i < weibos.size(); i++) {
			Weibo weibo = weibos.get(i);
			WeiboBean bean = new WeiboBean();
			bean.setCctimes(weibo.getCctimes());
			bean.setCmnums(weibo.getCmnums());
			bean.setImgext(weibo.getImgext());
			bean.setCommtxt(weibo.getCommtxt());
			bean.setImgpath(weibo.getImgpath());
			bean.setImgratio(weibo.getImgratio());
			bean.setMd(weibo.getMd());
			bean.setShnums(weibo.getShnums());
			bean.setTid(weibo.getTid());
			bean.setTxt(weibo.getTxt());
			bean.setU_id(weibo.getU_id());
			bean.setAsname(weibo.getAsname());
			bean.setUimg(weibo.getUimg());
			bean.setUimgext(weibo.getUimgext());
			weiboBeans.add(bean);
			// Only the first row fills userInfo; later rows are assumed to share the same author.
			if (userInfo == null) {
				userInfo = new UserInfoBean();
				userInfo.setAsname(weibo.getAsname());
				userInfo.setU_id(weibo.getU_id());
				userInfo.setImg(weibo.getUimg());
				userInfo.setImgext(weibo.getUimgext());
			}
		}
		// Closed only after every row has been copied, since the beans are detached from the
		// database.
		localDB.closeDB();
		// True whenever the list is non-empty, which also counts entries that were present before
		// this call.
		if (weiboBeans.size() > 0) {
			flag = true;
		}
		return flag;
	}

}
