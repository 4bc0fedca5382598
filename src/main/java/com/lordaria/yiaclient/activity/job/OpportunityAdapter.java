/*
 * Backs the list in WaitInviteActivity. Rows and list type arrive together through
 * setOpportunities. getView relabels the same two buttons from that type and the row's gs_star.
 * Taps are not acted on here but forwarded to the ItemActionListener with the row view and
 * position, so the caller decides what each button does for each type.
 */
package com.lordaria.yiaclient.activity.job;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.yia.yiayule.R;
import com.lordaria.client.bean.PublicMyOpportunityBean;
import com.lordaria.client.views.slideexpandable.SlideExpandableView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the "my shows" lists: cover, notice name and the two action buttons, whose meaning
 * follows the list type (接受/拒绝, 取消演出/评价, 查看原因/评价, 评价).
 */
class OpportunityAdapter extends BaseAdapter {

	/**
	 * Receives the whole row view, not the button, and the row's position in the current list.
	 */
	interface ItemActionListener {
		void onLeftClick(View view, int position);

		void onRightClick(View view, int position);
	}

	final WaitInviteActivity activity;
	final LayoutInflater inflater;
	final SlideExpandableView.SlideExpandListener expandListener;
	final ItemActionListener actionListener;
	/**
	 * Starts empty, so getCount returns 0 before the first setOpportunities.
	 */
	List<PublicMyOpportunityBean> opportunities = new ArrayList<PublicMyOpportunityBean>();
	String type;

	OpportunityAdapter(WaitInviteActivity activity, LayoutInflater inflater,
			SlideExpandableView.SlideExpandListener expandListener, ItemActionListener actionListener) {
		this.activity = activity;
		this.inflater = inflater;
		this.expandListener = expandListener;
		this.actionListener = actionListener;
	}

	/**
	 * The list is kept by reference and the type replaced; the caller must call
	 * notifyDataSetChanged.
	 */
	void setOpportunities(List<PublicMyOpportunityBean> opportunities, String type) {
		this.opportunities = opportunities;
		this.type = type;
	}

	@Override
	public int getCount() {
		return opportunities.size();
	}

	@Override
	public Object getItem(int position) {
		return opportunities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Rows are reused, so each bind below sets text, visibility and listeners again.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.opportunity_item, parent, false);
		}
		PublicMyOpportunityBean bean = opportunities.get(position);
		((TextView) convertView.findViewById(R.id.opportunity_item_textview_name)).setText(bean.getJob_name());
		ImageLoader.getInstance().displayImage(bean.getImgUrlOfSize(bean.getImgurl(), "/mp710/"),
				(ImageView) convertView.findViewById(R.id.opportunity_item_imageview));
		Button left = (Button) convertView.findViewById(R.id.opportunity_item_button_left);
		Button right = (Button) convertView.findViewById(R.id.opportunity_item_button_right);
		// Any gs_star other than "0" counts as rated, null included, since "0".equals(null) is
		// false.
		boolean rated = !"0".equals(bean.getGs_star());
		// Reset first, because a recycled row may come from the finished type, where the right
		// button is hidden.
		right.setVisibility(View.VISIBLE);
		if (WaitInviteActivity.TYPE_WAIT_INVITE.equals(type)) {
			left.setText("接受");
			right.setText("拒绝");
		} else if (WaitInviteActivity.TYPE_WAIT_SHOW.equals(type)) {
			left.setText("取消演出");
			right.setText(rated ? "已评价" : "评价");
		} else if (WaitInviteActivity.TYPE_CANCEL_SHOW.equals(type)) {
			left.setText("查看原因");
			right.setText(rated ? "已评价" : "评价");
		} else {
			left.setText(rated ? "已评价" : "评价");
			right.setVisibility(View.GONE);
		}
		// The row view is captured so the listener gets the row rather than the clicked button.
		final View row = convertView;
		// Listeners are replaced on every bind, so a recycled row reports its new position.
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				actionListener.onLeftClick(row, position);
			}
		});
		right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				actionListener.onRightClick(row, position);
			}
		});
		return convertView;
	}
}
