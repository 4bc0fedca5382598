/*
 * Adapts the city list held in FansCityActivity.fansList to padded plain TextViews, reading the
 * owner's list on each call, so it shows whatever the activity last stored there. Each row carries
 * its FansCityBean as tag and gets a FansCityClickListener built with this adapter, whose
 * package-visible context, activity and yuid fields are within that listener's reach.
 */
package com.lordaria.client.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lordaria.client.bean.FansCityBean;
import com.lordaria.yiaclient.activity.FansCityActivity;

/**
 * The cities a user's fans live in; tapping one opens its fans (全部: all of them).
 */
public class FansAreaPage extends BaseAdapter {
	final Context context;
	final Activity activity;
	final String yuid;
	private final FansCityActivity owner;

	public FansAreaPage(FansCityActivity owner, Activity activity, String yuid) {
		this.owner = owner;
		this.context = owner;
		this.activity = activity;
		this.yuid = yuid;
	}

	@Override
	public int getCount() {
		// A null list counts as empty; getItem and getView index it directly.
		return owner.fansList == null ? 0 : owner.fansList.size();
	}

	@Override
	public Object getItem(int position) {
		return owner.fansList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		// 12 dp in pixels on every side; at density 2.0 that is 24 px.
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		row.setPadding(pad, pad, pad, pad);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setTextColor(0xFF000000);
		FansCityBean city = owner.fansList.get(position);
		row.setText(city.getCityname());
		row.setTag(city);
		row.setOnClickListener(new FansCityClickListener(this));
		return row;
	}
}
