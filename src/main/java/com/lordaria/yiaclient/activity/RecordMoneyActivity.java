/*
 * Pull-to-refresh and load-more each start a RecordMoneyMessageTask on a new thread, carrying a
 * message code and a page number. The handler, on the UI thread, merges the loaded list into
 * records, which the adapter reads directly. page is shared state: refresh resets it to 1,
 * load-more raises it before the request, and the handler lowers it again when a next page comes
 * back empty.
 */
package com.lordaria.yiaclient.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yia.yiayule.R;
import com.lordaria.client.api.MoneyRecordService;
import com.lordaria.client.bean.RecordMoneyBean;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.client.views.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Wallet transaction records, five per page. A RecordMoneyMessageTask posts 0 when it starts, then
 * 1 (first page) or 2 (next page) with the loaded list.
 */
public class RecordMoneyActivity extends BaseActivity implements XListView.OnXListViewListener {

	MoneyRecordService recordService;
	XListView listView;
	ProgressBar progressBar;
	TextView emptyText;
	RecordAdapter adapter;
	List<RecordMoneyBean> records = new ArrayList<RecordMoneyBean>();
	/**
	 * Pages count from 1, and this value names the last page requested.
	 */
	int page = 1;

	Handler handler = new Handler() {
		@Override
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				// The spinner shows only while the list is empty, as on the first load; a refresh
				// over existing rows relies on the list's own header instead.
				progressBar.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
				return;
			}
			progressBar.setVisibility(View.GONE);
			List<RecordMoneyBean> loaded = (List<RecordMoneyBean>) msg.obj;
			// what 1 replaces the whole list, and any other result code appends to it.
			if (msg.what == 1) {
				listView.stopRefresh();
				listView.setRefreshTime(new Date().toLocaleString());
				records.clear();
			} else {
				listView.stopLoadMore();
				if (loaded == null || loaded.isEmpty()) {
					// An empty or null next page undoes the increment from onLoadMore, so the next
					// attempt asks for the same page again; for example, an empty page 3 sets page
					// back to 2.
					page--;
				}
			}
			if (loaded != null) {
				records.addAll(loaded);
			}
			// A result of 5 or more records keeps load-more on; a shorter page is taken as the
			// end, so 3 records turns it off.
			listView.setPullLoadEnable(loaded != null && loaded.size() >= 5);
			adapter.notifyDataSetChanged();
			// The empty label follows the merged list, so a failed load-more over existing rows
			// keeps it hidden.
			emptyText.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
		}
	};

	@Override
	public void initViews() {
		setContentView(R.layout.activity_record_money);
		showTitle("交易记录");
		recordService = new MoneyRecordService(getApplicationContext());
		progressBar = (ProgressBar) findViewById(R.id.pb_record_money);
		emptyText = (TextView) findViewById(R.id.tv_record_money_empty);
		listView = (XListView) findViewById(R.id.xlv_record_money);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		adapter = new RecordAdapter(this);
		listView.setAdapter(adapter);
		// The first page is requested right away, and load-more stays off until a full page
		// arrives.
		onRefresh();
	}

	@Override
	public void bindListeners() {
		listView.setXListViewListener(this);
	}

	@Override
	public void onRefresh() {
		page = 1;
		new Thread(new RecordMoneyMessageTask(this, 1, page)).start();
	}

	@Override
	public void onLoadMore() {
		page++;
		new Thread(new RecordMoneyMessageTask(this, 2, page)).start();
	}

	/**
	 * One row per record: the other party's picture (tap opens their home page), name, note, time
	 * and the amount as the server formats it.
	 */
	static class RecordAdapter extends BaseAdapter {
		final RecordMoneyActivity activity;

		RecordAdapter(RecordMoneyActivity activity) {
			this.activity = activity;
		}

		@Override
		public int getCount() {
			return activity.records.size();
		}

		@Override
		public Object getItem(int position) {
			return activity.records.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(activity, R.layout.record_money_item, null);
			}
			RecordMoneyBean record = activity.records.get(position);
			ImageView icon = (ImageView) convertView.findViewById(R.id.iv_record_money_icon);
			ImageLoader.getInstance().displayImage(record.getUserIcon(), icon);
			// The record's foruid is set as the icon's tag, and both the tag and the listener are
			// set again on every bind, because rows are reused.
			icon.setTag(record.getForuid());
			icon.setOnClickListener(new RecordMoneyItemClickListener(this));
			((TextView) convertView.findViewById(R.id.tv_record_money_name)).setText(record.getAsname());
			// The note falls back to liyou when beizhu is null or empty; if both are null the row
			// shows an empty string.
			String note = record.getBeizhu() != null && record.getBeizhu().length() > 0 ? record.getBeizhu() : record.getLiyou();
			((TextView) convertView.findViewById(R.id.tv_record_money_note)).setText(note == null ? "" : note);
			String time = "";
			try {
				// cctimes is read as seconds, and appending "000" turns it into milliseconds:
				// 1500000000 becomes 1500000000000. A null or non-numeric value makes parsing fail
				// and leaves the time blank.
				time = TimeFormatter.format(new Date(Long.parseLong(record.getCctimes() + "000")), 8);
			} catch (NumberFormatException e) {
				time = "";
			}
			((TextView) convertView.findViewById(R.id.tv_record_money_time)).setText(time);
			((TextView) convertView.findViewById(R.id.tv_record_money_amount)).setText(record.getCw_show());
			return convertView;
		}
	}
}
