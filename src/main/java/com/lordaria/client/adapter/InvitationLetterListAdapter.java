/*
 * Binds invitation rows through HolderAdapter. bindHolder looks up a row's views and stores them
 * in fields, and bindItem fills those stored views, so the two must be called in that order for
 * the same row. When showState is on, the status text and colour depend on the yaosts code, on
 * whether either deadline is before AppConfig.serverTime, and on whether the signed-in user is the
 * inviter (yq_uid) or the replier (ch_uid).
 */
package com.lordaria.client.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.yia.yiayule.R;
import com.lordaria.client.bean.InvitationLetterAllBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.TimeFormatter;

import java.util.List;

public class InvitationLetterListAdapter extends
		HolderAdapter<InvitationLetterAllBean> {
	/**
	 * These fields hold just one row's views at a time; each bindHolder call overwrites them.
	 */
	private SimpleDraweeView avatarView;
	private TextView nameView;
	private TextView dateView;
	private TextView stateView;
	private List<InvitationLetterAllBean> items2;
	/**
	 * Off by default, in which case the status text is cleared.
	 */
	private boolean showState = false;

	public InvitationLetterListAdapter(List<InvitationLetterAllBean> items,
                                       Context context, int adapterType) {
		super(items, context, adapterType);
		this.items2 = items;
	}

	public void setShowState(boolean showState) {
		this.showState = showState;
	}

	@Override
	public void bindHolder(ViewHolder holder) {
		avatarView = (SimpleDraweeView) holder
				.findView(R.id.simpledraweeView_icon);
		nameView = (TextView) holder.findView(R.id.textview_invitation_name);
		dateView = (TextView) holder.findView(R.id.textview_invitation_date);
		stateView = (TextView) holder.findView(R.id.textview_invitation_state);
	}

	@Override
	public void bindItem(InvitationLetterAllBean item) {
		avatarView.setImageURI(Uri.parse(item.getImgUrl()));
		nameView.setText(item.getAsname());
		dateView.setText(TimeFormatter.format(item.getYq_times()));
		if (showState) {
			// The colour is reset to dark gray first because the branches below set only some
			// colours.
			stateView.setTextColor(Color.rgb(0x3A, 0x3A, 0x3A));
			// Both values must be numeric strings in the same unit as AppConfig.serverTime. The
			// row counts as expired if either one is earlier. For example, an end time of 100 with
			// a server time of 150 is expired.
			long longYQTime = Long.parseLong(item.getYq_endtimes());
			long longUpdateTime = Long.parseLong(item.getShow_a());
			boolean isExpired = false;
			if (longYQTime < AppConfig.serverTime
					|| longUpdateTime < AppConfig.serverTime) {
				isExpired = true;
			}
			// yaosts must be numeric. Codes 2 and 13 both show as rejected.
			switch (Integer.parseInt(item.getYaosts())) {
			case 1: // 待支付
				if (isExpired) {
					stateView.setText("已过期");
					stateView.setTextColor(	Color.rgb(0x99,0x99,0x99));
				} else {
					// The inviter sees that payment is their own task, shown in red. The other
					// side sees that it is waiting on the inviter.
					if (AppConfig.uid.equals(item.getYq_uid())) {
						stateView.setText("待支付");
						stateView.setTextColor(Color.RED);
					} else {
						stateView.setText("等待对方支付");
					}
				}
				break;
			case 2: // 已拒绝
				stateView.setTextColor(	Color.rgb(0x99,0x99,0x99));
				stateView.setText("已拒绝");
				break;
			case 3: // 待回复
				if(isExpired){
					stateView.setText("已过期");
    				stateView.setTextColor(	Color.rgb(0x99,0x99,0x99));
					break;
				}
            	String ch_uid = item.getCh_uid();
            	// While ch_uid is "0", the user is compared with the inviter. Once it is set, the
            	// user is compared with ch_uid instead. The user matched is told to wait, and
            	// everyone else sees a red pending reply.
            	if("0".equals(ch_uid)){
					if (AppConfig.uid.equals(item.getYq_uid())) {
						stateView.setText("等待对方回复");
					} else {
						stateView.setText("待回复");
						stateView.setTextColor(Color.RED);
					}
            	}else{
					if (AppConfig.uid.equals(ch_uid)) {
						stateView.setText("等待对方回复");
					} else {
						stateView.setText("待回复");
						stateView.setTextColor(Color.RED);
					}
            	}
            	break;
			case 11: // 待演出
				if (isExpired) {
					stateView.setText("已过期");
					stateView.setTextColor(	Color.rgb(0x99,0x99,0x99));
				} else {
					if (AppConfig.uid.equals(item.getYq_uid())) {
						stateView.setText("已支付 等待对方确认演出");
					} else {
						stateView.setText("待收款");
						stateView.setTextColor(Color.RED);
					}
				}
				break;
			case 12: // 评价
				// The inviter reads pjq_times and the other side reads pjy_times. A count above
				// zero means that side has already rated.
				if (AppConfig.uid.equals(item.getYq_uid())) {
					if (Integer.parseInt(item.getPjq_times()) > 0) {
						stateView.setText("已评价");
						stateView.setTextColor(	Color.rgb(0x99,0x99,0x99));
					} else {
						stateView.setText("待评价");
						stateView.setTextColor(Color.RED);
					}
				} else {
					if (Integer.parseInt(item.getPjy_times()) > 0) {
						stateView.setText("已评价");
						stateView.setTextColor(	Color.rgb(0x99,0x99,0x99));
					} else {
						stateView.setText("待评价");
						stateView.setTextColor(Color.RED);
					}
				}
				break;
			case 13: // 已拒绝
				stateView.setTextColor(	Color.rgb(0x99,0x99,0x99));
				stateView.setText("已拒绝");
				break;
			default:
				break;
			}
		} else {
			// Clears the status so a row bound with the flag off shows none.
			stateView.setText("");
		}
	}

}
