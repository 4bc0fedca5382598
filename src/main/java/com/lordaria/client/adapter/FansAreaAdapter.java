/*
 * Lists FansAreaBean entries for FansAreaActivity, each row built in code from a 60 dp square
 * cover image and a text line. setAreas swaps the backing list without notifying, so the caller
 * refreshes the list itself. A recycled row keeps its two children, and getView only rebinds the
 * image and the text.
 */
package com.lordaria.client.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.bean.FansAreaBean;
import com.lordaria.yiaclient.activity.FansAreaActivity;

import java.util.ArrayList;
import java.util.List;

/** The fan areas of FansAreaActivity: cover picture, name and fan count a row. */
public class FansAreaAdapter extends BaseAdapter {
	private final FansAreaActivity activity;
	private List<FansAreaBean> areas = new ArrayList<FansAreaBean>();

	public FansAreaAdapter(FansAreaActivity activity) {
		this.activity = activity;
	}

	public void setAreas(List<FansAreaBean> areas) {
		this.areas = areas;
	}

	@Override
	public int getCount() {
		return areas.size();
	}

	@Override
	public Object getItem(int position) {
		return areas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Any convertView is taken to be a row built here, with the ImageView at child 0 and the
		// TextView at child 1, the order the rebinding below reads.
		LinearLayout row = (LinearLayout) convertView;
		if (row == null) {
			row = new LinearLayout(activity);
			row.setGravity(Gravity.CENTER_VERTICAL);
			// 60 dp in pixels; at density 3.0 the cover is 180 px square.
			int size = (int) (60 * activity.getResources().getDisplayMetrics().density);
			ImageView cover = new ImageView(activity);
			cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
			row.addView(cover, new LinearLayout.LayoutParams(size, size));
			row.addView(new TextView(activity));
		}
		FansAreaBean area = areas.get(position);
		// The text line below shows the area name, two spaces, then the fan count, with a null
		// fansnums shown as 0.
		ImageLoader.getInstance().displayImage(area.getImgUrl(), (ImageView) row.getChildAt(0));
		((TextView) row.getChildAt(1)).setText(area.areaname + "  " + (area.fansnums == null ? "0" : area.fansnums) + "位粉丝");
		return row;
	}
}
