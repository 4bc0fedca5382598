/*
 * Lets the user edit an existing invitation passed in the "bean" and "yqid" extras: price,
 * address, message, a checkbox flag, start and end times, a reply window in days and an optional
 * coupon. initViews finds the views and calls fillData to prefill them from the bean, and
 * bindListeners wires the clicks and a price watcher. startCalendar, endCalendar, couponValue and
 * couponId are shared by the pickers, the coupon result and submit. Sending opens a confirmation
 * dialog whose listener receives the entered values and the computed total.
 */
package com.lordaria.yiaclient.activity.job;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.yia.yiayule.R;
import com.lordaria.client.api.JobApi;
import com.lordaria.client.bean.CouponBean;
import com.lordaria.client.bean.InvitationBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.DatePickerHelper;
import com.lordaria.client.util.ThreeWheelPicker;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.client.util.WheelDialogUtil;
import com.lordaria.yiaclient.activity.BaseActivity;
import com.lordaria.yiaclient.activity.CouponActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ModifyInvitationActivity extends BaseActivity {
	private RelativeLayout checkLayout;
	private CheckBox agreeCheck;
	private Button sendButton;
	private TextView otherNameText;
	private TextView myNameText;
	private SimpleDraweeView otherIcon;
	private SimpleDraweeView myIcon;
	EditText priceInput;
	private EditText addressInput;
	private EditText messageInput;
	private LinearLayout startTimeLayout;
	private LinearLayout endTimeLayout;
	Calendar startCalendar;
	Calendar endCalendar;
	Calendar tempCalendar;
	Calendar pickerCalendar;
	private RelativeLayout backLayout;
	TextView startTimeText;
	TextView endTimeText;
	private TextView resultTimeText;
	private LinearLayout replyLayout;
	/**
	 * 1 while the start time is being picked, 2 for the end time, and -1 until a time row is
	 * tapped; both picker dialogs branch on it.
	 */
	int pickType = -1;
	JobApi apiClient;
	InvitationBean invitationBean;
	/**
	 * Set to "1" or "0" only by tapping rl_check. fillData sets the box from choff without
	 * touching this field, so it stays "0" until the first tap.
	 */
	String checkState = "0";
	String invitationId;

	int defaultDays = 14;
	/**
	 * Reply window in whole days, used as a 1-based index into dayOptions.
	 */
	int dayCount;
	/**
	 * Index i holds the label for i+1 days, covering 1 to 15.
	 */
	String[] dayOptions = new String[] { "1天", "2天", "3天", "4天", "5天", "6天", "7天", "8天", "9天", "10天",
			"11天", "12天", "13天", "14天", "15天" };

	TextView totalText;
	private TextView couponText;
	private RelativeLayout couponLayout;
	private LinearLayout totalLayout;
	String couponId;
	/**
	 * Positive when the current user is the inviter, so the amount is subtracted; negative for the
	 * other side, so the amount is added; 0 with no coupon.
	 */
	int couponValue = 0;
	int pendingCount;

	@Override
	public void initViews() {
		setContentView(R.layout.activity_modifyinvitation);
		showTitle("修改邀请函");
		apiClient = new JobApi(this);

		startTimeText = (TextView) findViewById(R.id.tv_start_time);
		endTimeText = (TextView) findViewById(R.id.tv_end_time);
		startTimeLayout = (LinearLayout) findViewById(R.id.ll_start_time);
		endTimeLayout = (LinearLayout) findViewById(R.id.ll_end_time);
		addressInput = (EditText) findViewById(R.id.et_play_address);
		backLayout = (RelativeLayout) findViewById(R.id.rl_back);
		resultTimeText = (TextView) findViewById(R.id.tv_result_time);
		replyLayout = (LinearLayout) findViewById(R.id.ll_huifu);
		checkLayout = (RelativeLayout) findViewById(R.id.rl_check);
		agreeCheck = (CheckBox) findViewById(R.id.check);
		sendButton = (Button) findViewById(R.id.btn_send);
		otherIcon = (SimpleDraweeView) findViewById(R.id.icon_other);
		myIcon = (SimpleDraweeView) findViewById(R.id.icon_me);
		otherNameText = (TextView) findViewById(R.id.tv_other);
		myNameText = (TextView) findViewById(R.id.tv_me);
		messageInput = (EditText) findViewById(R.id.tv_showtxt);
		priceInput = (EditText) findViewById(R.id.et_yqprice);
		totalText = (TextView) findViewById(R.id.tv_total);
		couponText = (TextView) findViewById(R.id.tv_juan);
		couponLayout = (RelativeLayout) findViewById(R.id.rl_juan);
		totalLayout = (LinearLayout) findViewById(R.id.ll_total);
		fillData();
	}

	/**
	 * Needs non-null extras carrying a "bean". show_a and show_b are seconds and are multiplied by
	 * 1000 for Date and Calendar. For example, "1500000000" becomes 1500000000000 ms, formatted as
	 * yyyy-MM-dd HH:mm in the default time zone.
	 */
	private void fillData() {
		Bundle args = getIntent().getExtras();
		invitationBean = (InvitationBean) args.getSerializable("bean");
		invitationId = args.getString("yqid");
		if (invitationBean != null) {
			String otherName = invitationBean.datas.yu.asname;
			otherIcon.setImageURI(Uri.parse("http://pictures.example/"
					+ invitationBean.datas.yu.img
					+ invitationBean.datas.yu.imgext));
			myIcon.setImageURI(Uri.parse(AppConfig.userInfo.getUrl()));
			otherNameText.setText(otherName);
			myNameText.setText(AppConfig.userInfo.asname);
			// The price is shown as an integer; "300.50" parses to 300.5 and the cast truncates it
			// to 300.
			priceInput.setText(""
					+ (int) Double.parseDouble(invitationBean.datas.yq.yqprice));
			addressInput.setText(invitationBean.datas.yq.addr);
			messageInput.setText(invitationBean.datas.yq.showtxt);
			if ("1".equals(invitationBean.datas.yq.choff))
				agreeCheck.setChecked(true);
			else
				agreeCheck.setChecked(false);
			// 时间
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm");
			long starttime = Long
					.parseLong(invitationBean.datas.yq.show_a) * 1000;
			long endtime = Long
					.parseLong(invitationBean.datas.yq.show_b) * 1000;
			Date nowDate = new Date(starttime);
			String dd = formatter.format(nowDate);
			Date nowDate2 = new Date(endtime);
			String dd2 = formatter.format(nowDate2);
			startTimeText.setText(dd);
			endTimeText.setText(dd2);

			startCalendar = Calendar.getInstance();
			startCalendar.setTimeInMillis(starttime);
			endCalendar = Calendar.getInstance();
			endCalendar.setTimeInMillis(endtime);

			// 回复时效
			dayCount = (int) Math.ceil(((Double
					.parseDouble(invitationBean.datas.yq.yq_endtimes) - Double
					.parseDouble(invitationBean.datas.yq.yq_times)) / 86400.));
			resultTimeText.setText(dayOptions[dayCount - 1]);
			// 优惠券总费用
			if (invitationBean.datas.yq.yq_uid.equals(AppConfig.uid)) {
				if (!TextUtils.isEmpty(invitationBean.datas.yq.yqhui)) {
					couponId = invitationBean.datas.yq.yqhuiid;
					// Prepending " -" makes the shown amount negative; for example, yqhui "50"
					// parses to -50.0 and displays "-50".
					couponText.setText(""
							+ (int) Double
									.parseDouble(" -"
											+ invitationBean.datas.yq.yqhui));
					couponValue = (int) Double
							.parseDouble(invitationBean.datas.yq.yqhui);
					// The total is price minus coupon, floored at 0: 300 minus 50 shows 250, and
					// 30 minus 50 shows 0.
					double t = Double
							.parseDouble(invitationBean.datas.yq.yqprice)
							- Double.parseDouble(invitationBean.datas.yq.yqhui);
					if (t > 0)
						totalText.setText("" + ((int) t));
					else
						totalText.setText("0");
				} else {
					totalText.setText(invitationBean.datas.yq.yqprice);
				}
			} else {
				couponLayout.setVisibility(View.GONE);
				totalText.setText(invitationBean.datas.yq.yqprice);
			}
		}
	}

	@Override
	public void bindListeners() {
		endTimeLayout.setOnClickListener(this);
		startTimeLayout.setOnClickListener(this);
		replyLayout.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		checkLayout.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		couponLayout.setOnClickListener(this);

		priceInput.addTextChangedListener(new PriceTextWatcher(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			ModifyInvitationActivity.this.finish();
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			break;
		case R.id.rl_juan:
			Intent couponIntent = new Intent(this, CouponActivity.class);
			couponIntent.putExtra("type", true);
			startActivityForResult(couponIntent, 0);
			break;
		case R.id.ll_huifu:
			WheelDialogUtil.showColumnsDialog(this, "回复时效",
					resultTimeText, new String[][] { dayOptions });
			break;
		case R.id.ll_start_time:
			pickType = 1;
			showDatePicker();
			break;
		case R.id.ll_end_time:
			pickType = 2;
			showDatePicker();
			break;
		case R.id.rl_check:
			agreeCheck.setChecked(agreeCheck.isChecked() ? false : true);
			if (agreeCheck.isChecked())
				checkState = "1";
			else
				checkState = "0";
			break;
		case R.id.btn_send:
			submit();
			break;
		}
	}

	private void submit() {
		String message = messageInput.getText().toString().trim();
		String address = addressInput.getText().toString().trim();
		String price = priceInput.getText().toString().trim();
		String total = totalText.getText().toString().trim();
		// Only the start time, in seconds, goes to the confirmation dialog itself; the four
		// trimmed strings go to ConfirmModifyClickListener.
		ToastUtil.showModifyConfirmDialog(this, price, startCalendar.getTimeInMillis() / 1000,
				address, message, new ConfirmModifyClickListener(this, price,
						address, message, total));
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		if (arg2 != null) {
			CouponBean bean = (CouponBean) arg2
					.getSerializableExtra("coupon");
			if (bean != null) {
				if (isCouponUsable(bean)) {
					float sub = Float.parseFloat(bean.getJface());
					if (invitationBean.datas.yq.yq_uid.equals(AppConfig.uid)) {
						couponValue = (int) sub;
						couponText.setText("-" + (int) sub + "元");
					} else {
						couponValue = -(int) sub;
						couponText.setText("+" + (int) sub + "元");
					}
					couponId = bean.getJuanid();
					String oldPrice = priceInput.getText().toString().trim();
					// An empty price field leaves the total text unchanged.
					if (!TextUtils.isEmpty(oldPrice)) {
						if (Integer.parseInt(oldPrice) >= couponValue)
							totalText
									.setText(""
											+ (Integer.parseInt(oldPrice) - couponValue));
						else
							totalText.setText("0");
					}
				} else {
					ToastUtil.showToast(this, "该优惠券无法使用");
				}
			}
		}
	}

	/**
	 * A coupon passes when getUseid is 0 or below and its end time in seconds is not before the
	 * invitation's end. For example, endCalendar at 1500003600000 ms gives 1500003600, so a coupon
	 * ending at 1500003600 passes and one ending a second earlier fails.
	 */
	private boolean isCouponUsable(CouponBean bean) {
		if (Integer.parseInt(bean.getUseid()) <= 0
				&& Long.parseLong(bean.getEndtimes()) >= (endCalendar
						.getTimeInMillis() / 1000)) {
			return true;
		}
		return false;
	}

	/**
	 * Presets the date wheels from the calendar that matches pickType; with pickType -1 no preset
	 * is applied. Confirm hands the helper and dialog to DatePickConfirmListener, and cancel hands
	 * the dialog to DialogDismissListener.
	 */
	private void showDatePicker() {
		View view = View.inflate(this, R.layout.dialog_wheel_date, null);
		final Dialog dialog = new Dialog(this, R.style.add_dialog);
		dialog.setContentView(view);
		dialog.setCancelable(true);
		dialog.show();
		DatePickerHelper datePicker = new DatePickerHelper(view);
		datePicker.setMonthId(R.id.wheelview_month);
		datePicker.setYearId(R.id.wheelview_year);
		datePicker.setSelectedDay(R.id.wheelview_day);
		if (pickType == 1) {
			datePicker.setupWheelsFromMillis(R.id.wheelview_year,
					R.id.wheelview_month, R.id.wheelview_day,
					startCalendar.getTimeInMillis());
		} else if (pickType == 2) {
			datePicker.setupWheelsFromMillis(R.id.wheelview_year,
					R.id.wheelview_month, R.id.wheelview_day,
					endCalendar.getTimeInMillis());
		}
		Button bt_ok = (Button) view.findViewById(R.id.bt_ok);
		Button bt_no = (Button) view.findViewById(R.id.bt_no);
		bt_ok.setOnClickListener(new DatePickConfirmListener(this, datePicker,
				dialog));
		bt_no.setOnClickListener(new DialogDismissListener(this, dialog));
	}

	/**
	 * Not called inside this class. Both wheels start at the current hour and minute, not at
	 * startCalendar or endCalendar. The title names the start or end time according to pickType.
	 */
	final void showTimePicker() {
		Calendar calendar = Calendar.getInstance();
		View view = View.inflate(this, R.layout.dialog_wheel_time, null);
		final Dialog dialog = new Dialog(this, R.style.add_dialog);
		dialog.setContentView(view);
		dialog.setCancelable(true);
		dialog.show();
		ThreeWheelPicker pickHelper = new ThreeWheelPicker(view);
		pickHelper.setFirstWheelId(R.id.wheelview_hour);
		pickHelper.setSecondWheelId(R.id.wheelview_mins);
		pickHelper.setThirdWheelId(0);
		pickHelper.setupWheel(R.id.wheelview_hour, 23, view, 0, true, 108,
				calendar.get(Calendar.HOUR_OF_DAY));
		pickHelper.setupWheel(R.id.wheelview_mins, 59, view, 0, true, 108,
				calendar.get(Calendar.MINUTE));

		Button bt_ok = (Button) view.findViewById(R.id.bt_ok);
		Button bt_no = (Button) view.findViewById(R.id.bt_no);
		TextView title = (TextView) view.findViewById(R.id.tv_dialog_shang);
		if (pickType == 1) {
			title.setText("开始时间");
		} else if (pickType == 2)
			title.setText("结束时间");
		bt_ok.setOnClickListener(new TimePickConfirmListener(this, pickHelper,
				dialog));
		bt_no.setOnClickListener(new DialogCancelListener(this, dialog));
	}

}
