/*
 * Supplies the wallet menu cells, each sized from the screen width, and can place a corner badge
 * over one cell's label. getView inflates or recycles a cell and binds the WalletMenuItem at that
 * position. It also remembers the label of the last bound item whose status is 4. showLabel
 * attaches a new LabelView to that remembered label, so it does nothing until getView has bound
 * such an item.
 */
package com.lordaria.yiaclient.activity.personalpage.wallet.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yia.yiayule.R;
import com.lordaria.client.common.AppConfig;
import com.lordaria.yiaclient.activity.album.util.AlbumUtils;
import com.lordaria.yiaclient.activity.personalpage.wallet.bean.WalletMenuItem;
import com.lordaria.yiaclient.activity.personalpage.wallet.view.LabelView;

import java.util.List;

public class WalletMenuAdapter extends BaseAdapter {

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	/**
	 * The caller's list is held directly; getCount and getItemAt read it on every call.
	 */
	private List<WalletMenuItem> items;
	private Activity activity;
	private LayoutInflater inflater;
	private int itemSize = 0;
	/**
	 * Label of the most recently bound item with status 4; null until getView binds one.
	 */
	private TextView highlightedLabel;

	public WalletMenuAdapter(Activity activity, List<WalletMenuItem> items) {
		super();
		this.activity = activity;
		this.items = items;
		// Subtracts 4 px and splits the rest into three; for example, a 1080 px wide screen gives
		// (1080 - 4) / 3 = 358 px per cell.
		itemSize = (AppConfig.screenWidth - 4) / 3;
		inflater = LayoutInflater.from(this.activity);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	public WalletMenuItem getItemAt(int pos) {
		return items.get(pos);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View convertView, ViewGroup arg2) {
		ViewHolder vh = null;
		// The holder is built only for a new cell and stored as its tag, so recycled cells skip
		// the view lookups.
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.activity_wallet_item, null);

			vh = new ViewHolder();
			vh.label = (TextView) convertView.findViewById(R.id.wallet_item_lable);
			vh.icon=(ImageView) convertView.findViewById(R.id.wallet_item_icon);
			vh.text=(TextView) convertView.findViewById(R.id.wallet_item_txt);

			AbsListView.LayoutParams param = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT,
					AbsListView.LayoutParams.WRAP_CONTENT);
			param.width = itemSize;
			// The cell is 10 dp shorter than it is wide.
			param.height = itemSize - AlbumUtils.dpToPx(activity, 10);

			convertView.setLayoutParams(param);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		WalletMenuItem item = getItemAt(arg0);
		
		if(4==item.status){
			highlightedLabel=vh.label;
		}

		
		// hidden items keep their cell but show neither icon nor text
		if(item.hidden){
			vh.icon.setVisibility(View.GONE);
			vh.text.setVisibility(View.GONE);
		}else{
			vh.icon.setVisibility(View.VISIBLE);
			vh.text.setVisibility(View.VISIBLE);

			// Set on every bind because a recycled cell may still show a previous item's icon and
			// text.
			vh.icon.setImageResource(item.iconRes);
			vh.text.setText(item.text);
		}

		
		return convertView;
	}

	private class ViewHolder {
		TextView label;
		ImageView icon;
		TextView text;
	}

	/**
	 * Does nothing when no status-4 item has been bound or the text is null or empty; otherwise it
	 * attaches an amber badge at the right-top corner with a 3 dp bar height.
	 */
	public  void showLabel(String text){
		if(null!=highlightedLabel&&!TextUtils.isEmpty(text)){
			LabelView la=new LabelView(activity);
			
			la.setText(text);
			la.setBackgroundColor(0xFFFFB200);
			la.attach(highlightedLabel, 3, LabelView.Corner.RIGHT_TOP);
		}
	}
}
