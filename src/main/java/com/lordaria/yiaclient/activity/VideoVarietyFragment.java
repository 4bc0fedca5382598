/*
 * Shows a paged variety-show list in a pull-to-refresh XListView. initViews fires the first
 * request, onRefresh resets to page 1 and onLoadMore advances the page. Each time a
 * VarietyLoadTask fetches in the background and then replaces videoList on page 1 or appends to it
 * on later pages. Unlike the TV list, the task decides between replace and append from page rather
 * than from a mode.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.yia.yiayule.R;
import com.lordaria.client.adapter.VarietyAdapter;
import com.lordaria.client.api.VideoConfig;
import com.lordaria.client.bean.VideoBean;
import com.lordaria.client.service.DataManager;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.client.views.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * <p>
 * 综艺列表
 * </p>
 *
 */
public class VideoVarietyFragment extends BaseFragment implements XListView.OnXListViewListener {

	private XListView listView;
	private RelativeLayout noCommentLayout;
	List<VideoBean> videoList;
	private VarietyAdapter adapter;
	private View rootView;
	private LinearLayout progressLayout;
	private int page = 1;
	private int pageSize = 20;
	DataManager repository;
	String yuid;
	private TextView footerView;
	private boolean isEmpty = true;
	private ImageLoader imageLoader;
	private boolean firstLoad = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.video_fragment_variety, null);

		yuid = ((VideoActivity) getActivity()).yuId;
		initViews();

		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new VarietyItemClickListener(this));
		return rootView;
	}

	private void initViews() {
		imageLoader = ImageLoader.getInstance();
		noCommentLayout = (RelativeLayout) rootView.findViewById(R.id.rl_no_comment);
		// The progress layout is looked up in the activity's view rather than in this fragment's
		// view.
		progressLayout = (LinearLayout) getActivity().findViewById(R.id.ly_progress);
		listView = (XListView) rootView.findViewById(R.id.xlv_video_variety);

		listView.setDividerHeight(0);
		listView.setCacheColorHint(0);
		listView.setItemsCanFocus(false);
		listView.setClickable(false);
		listView.setPullLoadEnable(true);

		// 头部空白区域
		TextView emptyView = new TextView(rootView.getContext());
		emptyView.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
		emptyView.setVisibility(View.INVISIBLE);
		listView.addHeaderView(emptyView);

		// 底部空白获取的区域
		footerView = new TextView(rootView.getContext());
		footerView.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
		footerView.setVisibility(View.INVISIBLE);

		// Starts empty so appends and the empty check work before the first result.
		videoList = new ArrayList<VideoBean>();
		adapter = new VarietyAdapter(rootView.getContext());

		listView.setAdapter(adapter);
		// pauseOnScroll is true and pauseOnFling false, so image loading pauses during touch
		// scrolling but continues during flings.
		listView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, false));

		requestVideos("/Video/getshow", page, pageSize, 0);

		// The task's result is posted later to this thread, so isEmpty still holds its value from
		// before the request here.
		if (isEmpty) {
			listView.addFooterView(footerView);
		}
	}

	/**
	 * 请求综艺列表
	 * 
	 * @param route
	 *            连接地址
	 * @param page
	 *            页码
	 * @param pageSize
	 *            记录数
	 */
	private void requestVideos(String route, int page, int pageSize, int offset) {
		// page, pageSize and offset go as strings, and doInBackground parses only offset.
		new VarietyLoadTask().startTask(route, yuid, page + "", pageSize + "", offset + "");

	}

	@Override
	public void onRefresh() {
		page = 1;
		requestVideos("/Video/getshow", page, pageSize, 0);
	}

	@Override
	public void onLoadMore() {
		page++;
		requestVideos("/Video/getshow", page, pageSize, 0);
	}

	class VarietyLoadTask extends AsyncTask<String, Void, List<VideoBean>> {
		/**
		 * When offline, it shows a toast and stops the indicator that matches the page, undoing
		 * the load-more increment past page 1, then returns null without executing.
		 */
		public final AsyncTask<String, Void, List<VideoBean>> startTask(String... params) {
			if (NetworkUtil.isNetworkAvailable(rootView.getContext())) {
				return this.execute(params);
			} else {
				ToastUtil.showToast(getActivity().getApplicationContext(), "网络发生异常");
				if (page > 1) {
					page--;
					listView.stopLoadMore();
				} else {
					listView.stopRefresh();
				}
				return null;
			}
		}

		// doInBackground将在后台线程执行，
		@Override
		protected List<VideoBean> doInBackground(String... params) {
			// The repository is stored on the fragment so onVideosLoaded can read its error fields
			// after a null result.
			repository = new VideoConfig(rootView.getContext().getApplicationContext());
			return repository.loadVideos(params[0], params[1], params[2], params[3], Integer.parseInt(params[4]));
		}

		@Override
		protected void onPreExecute() {
			if ( firstLoad )
			{
				progressLayout.setVisibility(View.VISIBLE);
				firstLoad = false;
			}
		}

		// onPostExecute后并不直接显示结果，而是接着调用onVideosLoaded方法
		@Override
		protected void onPostExecute(List<VideoBean> videos) {
			// 执行完成
			onVideosLoaded(videos);
		}

		protected void onVideosLoaded(List<VideoBean> videos) {
			progressLayout.setVisibility(View.GONE);
			if (videos != null) {
				listView.setVisibility(View.VISIBLE);
				noCommentLayout.setVisibility(View.GONE);
				isEmpty = false;
				// page decides between append and replace: page 1, from a refresh or the first
				// load, replaces videoList with the result, and later pages append to it.
				if (page > 1) {
					listView.stopLoadMore();
					for (int i = 0; i < videos.size(); i++) {
						videoList.add(videos.get(i));
					}
				} else {
					listView.stopRefresh();
					videoList = videos;
					listView.setRefreshTime(new Date().toLocaleString());
				}
				adapter.setVideos(videoList);
				adapter.notifyDataSetChanged();
				// A short page means there is no more data: with pageSize 20, 15 results disable
				// pull-to-load and 20 keep it on.
				if (videos.size() < pageSize) {
					listView.setPullLoadEnable(false);
				} else {
					listView.setPullLoadEnable(true);
				}

			} else {
				// The empty layout replaces the list only when nothing has been loaded; a failed
				// later page keeps the rows already shown.
				if (videoList == null || videoList.size() == 0) {
					listView.setVisibility(View.GONE);
					noCommentLayout.setVisibility(View.VISIBLE);
				}
				isEmpty = true;
				listView.stopRefresh();
				// A failed load-more is undone, e.g. page 3 back to 2, and pull-to-load is
				// disabled.
				if (page > 1) {
					page--;
					listView.setPullLoadEnable(false);
				}
				// Error codes other than 4 go to VideoActivity.handleServerError, skipped when the
				// fragment is detached.
				if (repository.getErrorCode() != 4 && getActivity() != null) {
					((VideoActivity) getActivity()).handleServerError(getActivity(), repository.getErrorCode(), repository.getErrorMsg(), repository.getErrorDetail(), repository.getErrorExtra());
				}
			}
		}
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 221 with a "del" index other than -1 removes that position from the
		// adapter's list.
		if (data != null && resultCode == 221) {
			int index = data.getIntExtra("del", -1);
			if (index != -1) {
				adapter.getVideos().remove(index);
				adapter.notifyDataSetChanged();
			}
		}

	}
}
