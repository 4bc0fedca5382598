/*
 * Shows system notices in a paged pull-to-refresh list. Views are injected by xUtils after
 * setContentView, then loadNotices requests page pageIndex of size pageSize and tags the request
 * with the activity's name so onDestroy can cancel it if it is still pending. Refresh and a tap on
 * the empty-data text reset to page 1, and load-more moves on by one page; results go to
 * NotifyResponseListener and failures to NotifyErrorListener. NotifyAdapter draws each notice with
 * its time, title, content and an unread dot.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.yia.yiayule.R;
import com.lordaria.client.api.ActorApi;
import com.lordaria.client.bean.NotificeInfo;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.net.RequestManager;
import com.lordaria.client.views.XListView;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 
 *         系统通知中心界面
 */
public class NotifycenterActivity extends BaseActivity implements XListView.OnXListViewListener {
	@ViewInject(R.id.lv_container)
	XListView listView;// 通知啊列表
	@ViewInject(R.id.rl_nodata)
	RelativeLayout noDataLayout;// 没有记录时的显示
	@ViewInject(R.id.tv_nodata)
	private TextView noDataText;// 数据为空的显示
	@ViewInject(R.id.fl_content)
	FrameLayout contentLayout;// 内容布局

	int pageIndex = 1;// 当前页码
	int pageSize = 20;// 数据页大小
	NotifyAdapter adapter;// 适配器
	List<NotificeInfo> notices;// 通知信息集合

	@Override
	public void initViews() {
		setContentView(R.layout.notifycenter_activity);
		// Must follow setContentView, since injection looks views up in the installed layout.
		ViewUtils.inject(this);
		showTitle("通知中心");
		loadNotices();// 加载通知
	}

	/**
	 * 加载通知
	 */
	private void loadNotices() {
		// Each load builds a new ActorApi from the application context and hands that same
		// instance to the success listener.
		ActorApi api = new ActorApi(MyApplication.getAppContext());
		// 请求成功回掉, 请求失败回掉
		api.fetchNotices(pageIndex, pageSize, new NotifyResponseListener(this, api), new NotifyErrorListener(this),
				"NotifycenterActivity");// api请求服务类方法
	}

	@Override
	public void onClick(View v) {
		// The base class sees the click first; a tap on the empty-data text then retries from page
		// 1.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_nodata:
			pageIndex = 1;
			loadNotices();
			break;
		}
	}

	@Override
	public void bindListeners() {
		listView.setXListViewListener(this);
		noDataText.setOnClickListener(this);
	}

	@Override
	public void onRefresh() {
		pageIndex = 1;
		loadNotices();
	}

	@Override
	public void onLoadMore() {
		pageIndex++;
		loadNotices();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels every queued request tagged with this activity's name, so their responses are
		// not delivered after destroy.
		RequestManager.getInstance(MyApplication.getAppContext()).getRequestQueue().cancelAll("NotifycenterActivity");
	}

	class NotifyAdapter extends BaseAdapter {
		/**
		 * The adapter keeps its own reference; after setNotices the caller must notify the adapter
		 * for the list to redraw.
		 */
		private List<NotificeInfo> notices;

		public void setNotices(List<NotificeInfo> notices) {
			this.notices = notices;
		}

		public NotifyAdapter(List<NotificeInfo> notices) {
			this.notices = notices;
		}

		@Override
		public int getCount() {
			return notices.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A holder is created and tagged only for new rows; recycled rows reuse the holder
			// read just below.
			if (convertView == null) {
				NotifyViewHolder holder = new NotifyViewHolder();
				convertView = View.inflate(NotifycenterActivity.this, R.layout.notifycenter_item, null);
				holder.titleText = (TextView) convertView.findViewById(R.id.tv_title);
				holder.contentText = (TextView) convertView.findViewById(R.id.tv_content);
				holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
				holder.unreadDot = convertView.findViewById(R.id.view_unread);
				convertView.setTag(holder);
			}
			NotifyViewHolder holder = (NotifyViewHolder) convertView.getTag();
			// A new formatter is made for each row, with the CHINA locale and three spaces between
			// date and time.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd   HH:mm", Locale.CHINA);
			// cctimes is in seconds; times 1000 gives milliseconds, so "60" becomes 60000. A value
			// that is not numeric throws.
			Long times = Long.parseLong(notices.get(position).getCctimes());
			Long times2 = times * 1000;
			String date = format.format(times2);
			holder.timeText.setText(date);
			holder.contentText.setText(notices.get(position).getText());
			holder.titleText.setText(notices.get(position).getTitle());
			// Only isread "1" hides the dot; any other value, "0" included, shows the notice as
			// unread, and a null isread throws.
			if (notices.get(position).getIsread().equals("1")) {
				holder.unreadDot.setVisibility(View.GONE);
			} else {
				holder.unreadDot.setVisibility(View.VISIBLE);
			}
			return convertView;
		}
	}

	static class NotifyViewHolder {
		TextView titleText;
		TextView contentText;
		TextView timeText;
		View unreadDot;
	}
}
