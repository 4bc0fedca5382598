/*
 * Lists selectable invitation categories, each with a name and a count badge. The entry at
 * selectedIndex is drawn gray and the rest black. setItems replaces the list and setSelectedIndex
 * moves the highlight. Neither setter refreshes the list, so the caller must call
 * notifyDataSetChanged afterwards.
 */
package com.lordaria.client.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yia.yiayule.R;
import com.lordaria.client.bean.InvitationLetterAllListBean;

import java.util.ArrayList;
import java.util.List;

public class InvitationSelectedAdapter extends BaseAdapter {
	private int selectedIndex = 0;
	/**
	 * Starts empty, so getCount returns 0 before setItems. Passing null to setItems would make
	 * getCount throw.
	 */
	private List<InvitationLetterAllListBean> items = new ArrayList<>();
	private Context context;
	public void setSelectedIndex(int selectedIndex){
		this.selectedIndex = selectedIndex;
	}
	public InvitationSelectedAdapter(Context context){
		this.context = context;
	}
	public void setItems(List<InvitationLetterAllListBean> items){
		this.items = items;
	}
	@Override
	public int getCount() {
		return items.size();
	}
	
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SelectedItemViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_invitationletter_selected_listitem, parent, false);
    		holder = new SelectedItemViewHolder(convertView);
    		convertView.setTag(holder);
    	} else {
    		holder = (SelectedItemViewHolder) convertView.getTag();
    	}
		// Both colours are set on every bind, so a recycled row never keeps a stale highlight.
		holder.nameView.setTextColor(selectedIndex == position ? Color.GRAY : Color.BLACK);
		holder.nameView.setText(items.get(position).getN());
		int xNum = items.get(position).getX();
		// A zero count hides the badge with GONE, freeing its space. Any other count shows as
		// text; for example, 5 shows "5".
		if(xNum == 0){
			holder.countView.setVisibility(View.GONE);
		}else{
			holder.countView.setVisibility(View.VISIBLE);
			holder.countView.setText(""+xNum);
		}
		return convertView;
	}
	class SelectedItemViewHolder {
		private TextView nameView;
		private TextView countView;

		SelectedItemViewHolder(View view) {
			nameView = (TextView) view.findViewById(R.id.textview_invitation_item_selectedName);
			countView = (TextView) view.findViewById(R.id.textview_invitation_item_selectedNum);
		}
	}

}
