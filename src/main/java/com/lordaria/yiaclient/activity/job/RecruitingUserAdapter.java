/*
 * Lists SendRecruitingDetailActivity's users, read afresh on each call and counted as empty while
 * null. Each row shows the applicant's portrait, name and 好/中/差 counts, plus an invite button. The
 * button opens SendInvitationLetterActivity with the applicant's u_id as yuid and joinid as bmid.
 * Applicants whose isyq is "1" get a disabled 已邀请 button instead.
 */
package com.lordaria.yiaclient.activity.job;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.yia.yiayule.R;
import com.lordaria.client.bean.RecruitingBaomingUserBean;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Applicants of a published notice: portrait, name, their 好/中/差 ratings and an invite button
 * that opens the invitation letter for that applicant.
 */
class RecruitingUserAdapter extends BaseAdapter {
	final SendRecruitingDetailActivity activity;

	RecruitingUserAdapter(SendRecruitingDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// users may be null, which FetchBaomingUsersTask also checks, so the count falls back to
		// 0.
		return activity.users == null ? 0 : activity.users.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated without a parent; recycled rows keep their views and every field below is
			// set again.
			convertView = View.inflate(activity, R.layout.recruiting_user_item, null);
		}
		final RecruitingBaomingUserBean user = activity.users.get(position);
		ImageLoader.getInstance().displayImage(user.getTouxiangUrl(),
				(ImageView) convertView.findViewById(R.id.recruiting_user_item_imageview_avatar));
		((TextView) convertView.findViewById(R.id.recruiting_user_item_textview_name)).setText(user.getAsname());
		((TextView) convertView.findViewById(R.id.recruiting_user_item_textview_pingjia)).setText(
				"好评" + user.getPj_hao() + " 中评" + user.getPj_zhong() + " 差评" + user.getPj_cha());
		Button invite = (Button) convertView.findViewById(R.id.recruiting_user_item_button_invite);
		// Only "1" counts as invited; any other value, null included, leaves the button enabled.
		boolean invited = "1".equals(user.getIsyq());
		invite.setText(invited ? "已邀请" : "邀请");
		invite.setEnabled(!invited);
		// A new listener per bind captures this row's user, so a recycled row invites the right
		// applicant.
		invite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, SendInvitationLetterActivity.class);
				intent.putExtra("yuid", user.getU_id());
				intent.putExtra("bmid", user.getJoinid());
				// Started with plain startActivity, so no result comes back to this screen.
				activity.startActivity(intent);
			}
		});
		return convertView;
	}
}
