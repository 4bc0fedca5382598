/*
 * Lists the user's coupons, with each row showing face value, name, spend threshold and validity,
 * and marks the coupon as used, expired or unused. initViews attaches CouponAdapter, whose backing
 * data is the shared coupons list, then calls loadCoupons, which runs LoadCouponsTask with this
 * activity. bindListeners reads the boolean "type" extra to decide whether tapping a row goes to
 * CouponSelectListener or does nothing. getView sets every field on each call because rows are
 * recycled.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yia.yiayule.R;
import com.lordaria.client.api.OrderHelper;
import com.lordaria.client.bean.CouponBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.client.util.LogUtil;
import com.lordaria.client.views.AutofitTextView;

import java.util.ArrayList;
import java.util.List;

public class CouponActivity extends BaseActivity {
	private TextView titleView;
	private RelativeLayout backLayout;

	private ListView listView;
	TextView emptyView;

	OrderHelper couponApi;
	/**
	 * Starts empty, so the adapter reports zero rows until this list is filled; getItem and
	 * getView index straight into it by position.
	 */
	List<CouponBean> coupons = new ArrayList<CouponBean>();
	CouponAdapter adapter;

	@Override
	public void initViews() {
		setContentView(R.layout.activity_coupon);

		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("优惠券");
		backLayout = (RelativeLayout) findViewById(R.id.rl_back);
		listView = (ListView) findViewById(R.id.listview_coupon);
		emptyView = (TextView) findViewById(R.id.textview_empty_coupon);

		couponApi = new OrderHelper(this);
		adapter = new CouponAdapter();
		listView.setAdapter(adapter);
		loadCoupons();

	}

	@Override
	public void bindListeners() {

		backLayout.setOnClickListener(this);

		Intent intent = getIntent();
		// A missing extra counts as false, so opening the screen without it leaves rows with no
		// click listener.
		boolean isWantCallback = intent.getBooleanExtra("type", false);
		if (isWantCallback) {
			listView.setOnItemClickListener(new CouponSelectListener(this));
		} else {
			listView.setOnItemClickListener(null);
		}

	}

	public void loadCoupons() {
		new LoadCouponsTask(this).execute();
	}

	class CouponAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return coupons.size();
		}

		@Override
		public Object getItem(int position) {
			return coupons.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;

			if (convertView == null) {
				convertView = LayoutInflater.from(CouponActivity.this).inflate(
						R.layout.coupon_listview_item, parent, false);
				holder = new ViewHolder(convertView);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Reset on every bind, because a recycled row from a used or expired coupon would
			// otherwise stay enabled.
			holder.clickLayout.setEnabled(false);
			// Face value and threshold arrive as strings and are parsed as float then truncated,
			// so "12.50" shows as 12; a non-numeric string throws NumberFormatException.
			int jface = (int) Float.parseFloat(coupons.get(position).getJface());
			int jlimit = (int) Float.parseFloat(coupons.get(position).getJlimit());
			LogUtil.log("---", coupons.get(position).getJlimit());
			String useid = coupons.get(position).getUseid();

			// A useid other than "0" marks the coupon used, and this wins over expiry because the
			// expiry check below requires "0".
			if (!useid.equals("0")) {
				holder.iconView.setImageResource(R.drawable.yishiyong);
				holder.clickLayout.setEnabled(true);
				holder.validityText.setText("已使用");
			} else {
				holder.validityText.setText("有效期至" + TimeFormatter.formatDate(coupons.get(position).getEndtimes()));
				holder.iconView.setImageResource(R.drawable.weishiyong);
			}

			holder.moneyText.setText(jface + "");
			
			holder.nameText.setText(coupons.get(position).getJzonetxt());

			// A threshold of 0 hides both threshold labels; otherwise both show the same text, for
			// example jlimit 100 gives "满100可用".
			if (jlimit == 0) {
				holder.enoughUseText.setVisibility(View.INVISIBLE);
				holder.allText.setVisibility(View.INVISIBLE);
			} else {
				holder.enoughUseText.setVisibility(View.VISIBLE);
				holder.allText.setVisibility(View.VISIBLE);
				holder.enoughUseText.setText("满" + jlimit + "可用");
				holder.allText.setText("满" + jlimit + "可用");
			}
			
			// Endtimes must be an integer string here; the same value was already formatted for
			// the validity text above.
			long endTime = Long.parseLong(coupons.get(position).getEndtimes());
			
			// An unused coupon at or past its end time switches to the expired icon and text,
			// overwriting the validity date set above, and its row is enabled.
			if (AppConfig.currentTime >= endTime && useid.equals("0")) {
				holder.iconView.setImageResource(R.drawable.yiguoqi);
				holder.validityText.setText("已过期");
				holder.clickLayout.setEnabled(true);
			}

			return convertView;
		}

		/**
		 * Looks up the row's child views once per inflated row, so recycled rows skip the
		 * findViewById calls.
		 */
		class ViewHolder {
			private RelativeLayout clickLayout;
			private TextView moneyText;
			private TextView nameText;
			private TextView validityText;
			private TextView enoughUseText;
			private AutofitTextView allText;
			private ImageView iconView;

			public ViewHolder(View convertView) {
				clickLayout = (RelativeLayout) convertView
						.findViewById(R.id.relative_coupon_click);
				moneyText = (TextView) convertView
						.findViewById(R.id.textview_coupon_money);
				nameText = (TextView) convertView
						.findViewById(R.id.textview_coupon_name);
				validityText = (TextView) convertView
						.findViewById(R.id.textview_validity);
				enoughUseText = (TextView) convertView
						.findViewById(R.id.textview_enough_use);
				allText = (AutofitTextView) convertView
						.findViewById(R.id.textView_coupon_all);
				iconView = (ImageView) convertView
						.findViewById(R.id.imageView_coupon);
			}
		}

	}

}
