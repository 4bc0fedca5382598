/*
 * Lists pictures for a category, sub-category and region taken from the "params" extra. It uses a
 * pull-to-refresh list that loads pages of 20 through PictureCache on an AsyncTask. Refresh (mode
 * 1) replaces the list from page 1, and load-more (mode 2) requests page+1. page is advanced only
 * when that data arrives. Only one load task runs at a time, and load-more is enabled or disabled
 * depending on what each result returned.
 */
package com.lordaria.yiaclient.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yia.yiayule.R;
import com.lordaria.client.adapter.ImageListAdapter;
import com.lordaria.client.api.PictureCache;
import com.lordaria.client.bean.Image;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.views.XListView;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.ToastUtil;

import java.util.Date;
import java.util.List;

public class TupianListActivity1 extends BaseActivity implements XListView.OnXListViewListener {
	private String region;
	String category;
	private String subCategory;
	String title;
	private LinearLayout progressLayout;
	private XListView listView = null;
	boolean mainFlag;
	ImageListAdapter listAdapter = null;
	/**
	 * Number of the last page merged into the adapter; it is reset to 1 on refresh.
	 */
	private int page = 1;
	private String pageSize = "20";
	private boolean firstLoad = true;
	PictureCache imageService;
	UserInfoBean userInfo;
	// 加载数据
	ImageLoadTask loadTask = new ImageLoadTask(this, 2);

	@Override
	public void initViews() {
		this.setContentView(R.layout.activity_tupian_list);
		// 商户信息
		this.userInfo = (UserInfoBean) getIntent().getSerializableExtra(
				"userInfoBean");
		listView = (XListView) this.findViewById(R.id.list);
		progressLayout = (LinearLayout) this.findViewById(R.id.ly_progress);
		// An invisible placeholder header, so the first row starts below the header area.
		TextView view = new TextView(this);
		view.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
		view.setVisibility(View.INVISIBLE);
		listView.addHeaderView(view);
		// Load-more stays off until a refresh succeeds.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		this.listAdapter = new ImageListAdapter(this);
		// The array is read by fixed index and needs at least 4 entries: category, sub-category,
		// title, region.
		String[] tempString = getIntent().getStringArrayExtra("params");
		if (tempString != null) {
			category = tempString[0];
			subCategory = tempString[1];
			title = tempString[2];
			region = tempString[3];
		}
		this.mainFlag = getIntent().getBooleanExtra("mainflag", false);
		// 修改为透明
		listView.setCacheColorHint(android.R.color.transparent);
		this.showTitle(title);
		listView.setAdapter(listAdapter);
		loadPage(page, 1);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ImageLoader.getInstance().clearMemoryCache();
	}

	/**
	 * @see com.lordaria.client.dowarterfall.XListView.OnXListViewListener#onRefresh()
	 * @category 刷新
	 */
	@Override
	public void onRefresh() {

		this.page = 1;
		loadPage(page, 1);
	}

	/**
	 * @see com.lordaria.client.dowarterfall.XListView.OnXListViewListener#onLoadMore()
	 * @category 加载更多
	 */
	@Override
	public void onLoadMore() {
		// page is advanced only after a load-more returns data.
		loadPage(page + 1, 2);
	}

	@Override
	public void bindListeners() {
		listView.setOnScrollListener(new TupianListScrollListener(this));
	}

	/**
	 * @param page
	 *            页码
	 * @param mode
	 *            1 刷新 2 加载更多
	 */
	private void loadPage(int page, int mode) {
		// Without a network, the matching pull indicator is stopped so the list does not stay in
		// its loading state.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			ToastUtil.showToast(getApplicationContext(), "网络发生异常");
			if (mode == 1) {
				listView.stopRefresh();
			} else {
				listView.stopLoadMore();
			}
			return;
		}
		// The initial task field is never executed, so the first call finds it not running. A
		// request that arrives while a task is running is dropped, and only its indicator is
		// stopped.
		if (loadTask.getStatus() != AsyncTask.Status.RUNNING) {
			loadTask = new ImageLoadTask(this, mode);
			loadTask.execute(new String[] { page + "" });
		} else if (mode == 1) {
			listView.stopRefresh();
		} else {
			listView.stopLoadMore();
		}
	}

	/**
	 * 异步加载数据
	 */
	private class ImageLoadTask extends AsyncTask<String, Object, List<Image>> {
		private int mode = 1;
		private Context context;

		/**
		 * @param context
		 * @param mode
		 *            1 刷新 2 加载更多
		 */
		public ImageLoadTask(Context context, int mode) {
			this.context = context;
			this.mode = mode;
		}

		@Override
		protected List<Image> doInBackground(String... params) {
			List<Image> iList = null;
			try {
				// A fresh PictureCache is stored in the field on each run, so showResult reads the
				// error fields of this exact request.
				imageService = new PictureCache(getApplicationContext());
				// 获取分类下的图片信息
				iList = imageService.getImageList(category, subCategory, params[0],
						pageSize);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return iList;
		}

		@Override
		protected void onPreExecute() {

			// The full-screen progress appears only on the very first load; showResult hides it
			// every time.
			if (firstLoad) {
				progressLayout.setVisibility(View.VISIBLE);
				firstLoad = false;
			}
		}

		@Override
		protected void onPostExecute(List<Image> pageList) {
			showResult(pageList);
		}

		protected void showResult(List<Image> pageList) {
			progressLayout.setVisibility(View.GONE);
			if (mode == 1) {
				if (pageList != null) {
					listView.setRefreshTime(new Date().toLocaleString());
					listAdapter.replaceImages(pageList);
					listAdapter.notifyDataSetChanged();
					listView.stopRefresh();
					listView.setPullLoadEnable(true);
				} else {
					listView.stopRefresh();
					listView.setPullLoadEnable(false);
					// Error code 4 is never passed to handleServerError; any other code is.
					if (imageService.errorCode != 4) {
						handleServerError(TupianListActivity1.this, imageService.errorCode,
								imageService.errorSubCode,
								imageService.errorMessage,
								imageService.errorDetail);
					}
				}
			} else if (mode == 2) {
				listView.stopLoadMore();
				// A null load-more result just disables load-more and reports no error.
				if (pageList == null) {
					listView.setRefreshTime(new Date().toLocaleString());
					listView.setPullLoadEnable(false);
				} else if (pageList.size() < Integer.valueOf(pageSize)) {
					listView.setRefreshTime(new Date().toLocaleString());
					listView.setPullLoadEnable(false);
					page++;
					listAdapter.addImages(pageList);
					listAdapter.notifyDataSetChanged();

					if (imageService.errorCode != 4) {
						handleServerError(TupianListActivity1.this, imageService.errorCode,
								imageService.errorSubCode,
								imageService.errorMessage,
								imageService.errorDetail);
					}
				} else {
					// A full page advances page and leaves load-more enabled for the next request.
					page++;
					listAdapter.addImages(pageList);
					listAdapter.notifyDataSetChanged();
				}
			}

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reloads in refresh mode from the first page when a child reports "isDelete".
		if (data != null) {
			// A child screen that returns "isDelete" true triggers a refresh from page 1;
			// otherwise the list is left as it is.
			boolean b = data.getBooleanExtra("isDelete", false);
			if (b) {
				page = 1;
				loadPage(page, 1);
			}
		}
	}

	/**
	 * 
	 * @category 返回按钮
	 * @param v
	 */
	public void back(View v) {
		ActivityStack.getInstance().finishActivity(this);
		overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
	}
}
