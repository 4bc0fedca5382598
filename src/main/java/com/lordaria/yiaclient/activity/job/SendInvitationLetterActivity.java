/*
 * Builds the invitation-letter form: it reads the target user and bmid from the launching intent,
 * then lets the user pick a reply window, a start date and time, a fee, a place, a description and
 * a coupon. Every click goes through onClick, and the send and pay buttons both run validateInput
 * first, which copies the form text into the fields that the confirmation dialog then reads.
 * Picker state is held in pickerTarget, selectedStartTime and selectedEndTime and is shared with
 * the dialog listener classes. submitInvitation passes the collected values to
 * SendInvitationLetterTask, or clears submitting when offline.
 */
package com.lordaria.yiaclient.activity.job;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.yia.yiayule.R;
import com.lordaria.client.api.JobApi;
import com.lordaria.client.api.OrderHelper;
import com.lordaria.client.bean.CouponBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.client.util.DensityUtil2;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.client.views.TimeRangePickerDialog;
import com.lordaria.client.wheel.WheelView;
import com.lordaria.yiaclient.activity.BaseActivity;
import com.lordaria.yiaclient.activity.CouponActivity;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class SendInvitationLetterActivity extends BaseActivity {
	
	/**
	 * Tells the date picker which field it serves: 1 for the start time, 2 for the end time, and
	 * -1 before any picker has been opened.
	 */
	int pickerTarget = -1;
	
	OrderHelper orderHelper;
	
    private TextView couponView;

	private TextView hasCouponView;

    JobApi invitationHelper;

    @Override
    public void initViews() {

        setContentView(R.layout.activity_send_invitation_letter);
        showTitle("邀请函");
        // Extras are copied only when non-empty, so a missing or blank extra leaves userId and
        // bmId null.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("yuid"))) {
            userId = getIntent().getStringExtra("yuid");
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("bmid"))) {
            bmId = getIntent().getStringExtra("bmid");
        }
        invitationHelper = new JobApi(this);
        orderHelper = new OrderHelper(this);
        // Sets minStartTime before any picker can read it; showDatePicker calls it again later to
        // refresh the bound.
        initDefaultTimes();
         /*  初始化  界面  的  控件*/
        bindViews();
    }

    private void initDefaultTimes() {    

        // Three hours ahead of now: 60*60*3*1000 = 10,800,000 ms, which becomes the earliest start
        // date the picker allows.
        Date date = new Date(System.currentTimeMillis() + 60 * 60 * 3 * 1000);        

        minStartTime = date.getTime();
        
        // Fifteen minutes after that bound: 15*60*1000 = 900,000 ms.
        defaultEndTime = date.getTime() + 15 * 60 * 1000;
    }

    /**
     * Every clickable region shares onClick, which picks its action by view id; only the fee field
     * gets a separate watcher.
     */
    @Override
    public void bindListeners() {
        // 准备发送
        sendButton.setOnClickListener(this);

        // 付款
        payButton.setOnClickListener(this);

        // 邀请函答复时间
        answerLayout.setOnClickListener(this);

        // 演出开始时间
        startTimeLayout.setOnClickListener(this);

        // 演出结束时间
        endTimeLayout.setOnClickListener(this);
        // 优惠券
        couponLayout.setOnClickListener(this);
        // 当演出费用发生变化时
		payEdit.addTextChangedListener(new PriceTextWatcher2(this));
    }
	private DatePickerDialog datePickerDialog;

	private ScrollView scrollContainer;

	LinearLayout progressLayout;
    TextView startTimeView;
    TextView endTimeView;
    EditText payEdit;
    EditText addressEdit;
    TextView answerTimeView;
    Button sendButton;

	private RelativeLayout couponLayout;

    private Button payButton;
    
    /** 最小时间 */
	long minStartTime;

    long defaultEndTime;
    /** 演出开始时间 */
    long selectedStartTime;
    /** 演出结束时间     */
    long selectedEndTime;
    
    String userId;
    
    String bmId;
	private LinearLayout answerLayout;
	private LinearLayout startTimeLayout;
	private LinearLayout endTimeLayout;

	String fee;

    String address;
    String activityDesc;

    int reservedCount;

	private LinearLayout payLayout;
 
	private EditText descriptionInput;

	CouponBean selectedCoupon;

	TextView totalView;

    String totalFee;

    /** 答复时间索引  */
    int answerIndex = 14;
    
    String couponId;

    int reserved1;
    int reserved2;
    int reserved3;
 
	/**
	 * Holds fifteen reply windows, from one to fifteen days, with index 14 as the default;
	 * showWheelDialog reads strings[answerIndex], so any array passed there needs at least 15
	 * entries.
	 */
	String[] answerOptions = {"1天", "2天", "3天", "4天", "5天", "6天", "7天", "8天", "9天", "10天", "11天", "12天", "13天", "14天", "15天"};

	/**
	 * Coupon value in whole yuan, truncated from the coupon face; it stays zero until a usable
	 * coupon comes back.
	 */
	int discountAmount = 0;
    /** 界面初始化     */
    private void bindViews() {
        progressLayout = (LinearLayout) findViewById(R.id.ly_progress);
        startTimeView = (TextView) findViewById(R.id.tv_start_time);
        endTimeView = (TextView) findViewById(R.id.tv_end_time);
        payEdit = (EditText) findViewById(R.id.et_pay);
        addressEdit = (EditText) findViewById(R.id.et_address);
        answerTimeView = (TextView) findViewById(R.id.tv_answer_time);
        descriptionInput = (EditText) findViewById(R.id.et_showtxt);
        totalView = (TextView) findViewById(R.id.tv_total);
        couponView = (TextView) findViewById(R.id.tv_juan);
        hasCouponView = (TextView) findViewById(R.id.tv_hasjuan);

		// 回复时间
		answerTimeView.setText(answerOptions[answerIndex]);
		// 发送
		sendButton = (Button) findViewById(R.id.btn_send);
		// 支付
		payButton = (Button) findViewById(R.id.btn_pay);

        couponLayout = (RelativeLayout) findViewById(R.id.rl_juan);
        answerLayout = (LinearLayout) findViewById(R.id.ll_answer);
        startTimeLayout = (LinearLayout) findViewById(R.id.ll_start_time);
        endTimeLayout = (LinearLayout) findViewById(R.id.ll_end_time);
        payLayout = (LinearLayout) findViewById(R.id.sendinvitate_ll_pay);
       
        scrollContainer = (ScrollView) findViewById(R.id.sl_container);
		scrollContainer.setOnTouchListener(new HideKeyboardOnTouchListener(this));
       
		// The parent of payLayout must supply FrameLayout.LayoutParams for this cast to hold.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) payLayout.getLayoutParams();
		// Places the pay bar 110 dp, converted to pixels, above the bottom of the screen.
		params.topMargin = AppConfig.screenHeight - DensityUtil2.dip2px(MyApplication.getAppContext(), 110);
		payLayout.setLayoutParams(params);
    }

	/**
	 * Runs InvitationPayTask with the type given both to its constructor and as its only execute
	 * argument.
	 */
	final void startTask(String type) {
		new InvitationPayTask(this, type).execute(type);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			ActivityStack.getInstance().finishActivity(this);
			break;

		case R.id.rl_juan:
			Intent coupon = new Intent(this, CouponActivity.class);
			coupon.putExtra("type", true);
			// Request code 0 is never checked; onActivityResult reacts to any result that carries
			// a coupon extra.
			startActivityForResult(coupon, 0);
			break;
		case R.id.ll_start_time:
			pickerTarget = 1;
			showDatePicker();
			break;

		case R.id.ll_end_time:
			pickerTarget = 2;
			showDatePicker();
			break;

		// 提交
		case R.id.btn_send:
			// validateInput runs before submitting is tested, so its toasts still appear during a
			// submission; it also fills in totalFee, address and activityDesc for the dialog
			// below.
			if (!validateInput() || submitting) {
				break;
			}
			// 确认支付
			ToastUtil.showPayConfirmDialog(this, totalFee, selectedStartTime / 1000, address, activityDesc, new SendLetterConfirmListener(this));
			break;
		case R.id.ll_answer:
			showWheelDialog("回复时效", answerTimeView, answerOptions);
			break;
		case R.id.btn_pay:
			// Applies the same checks as btn_send; only the confirmation listener differs.
			if (!validateInput() || submitting) {
				break;
			}
			// 确认支付
			ToastUtil.showPayConfirmDialog(this, totalFee, selectedStartTime / 1000, address, activityDesc, new SendLetterConfirmWithFlagListener(this));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Both codes are ignored; a null intent leaves the coupon, discount and total unchanged.
		if (data != null) {
			CouponBean tempCoupon = (CouponBean) data.getSerializableExtra("coupon");
			
			if(tempCoupon != null){
				
				if(isCouponUsable(tempCoupon)){
					
					selectedCoupon = tempCoupon;
					
					// The face value is parsed as a float and truncated, so "5.8" counts as 5
					// yuan; a non-numeric face throws NumberFormatException.
					float discount = Float.parseFloat(selectedCoupon.getJface());
					
					discountAmount = (int) (discount);
					
					couponView.setText("-" + (int) (discount) + "元");
					
					couponId = selectedCoupon.getJuanid();
					
					String pay = payEdit.getText().toString().trim();
					
					// The total is the fee minus the discount, floored at 0: a fee of 100 with a
					// 20 coupon shows 80, and a fee of 10 with the same coupon shows 0. An empty
					// fee leaves the total as it was.
					if (!TextUtils.isEmpty(pay)) {
						if (Integer.parseInt(pay) >= discountAmount) {
							totalView.setText("" + (Integer.parseInt(pay) - discountAmount));
						} else {
							totalView.setText("" + 0);
						}
					}
				}else{
					ToastUtil.showMessage(SendInvitationLetterActivity.this, "该优惠券无法使用");
				}
			}
		}
	}

	/**      
	 * 优惠券是否能够使用  
	 */         
	private boolean isCouponUsable(CouponBean tempCoupon) {  
		         
		boolean flag = false;
		        
		// A coupon is judged against the chosen start, so none can be accepted before a start is
		// picked; the caller then also shows its unusable-coupon toast.
		if (selectedStartTime > 0) {
			long start = selectedStartTime / 1000;
			// endtimes is compared in seconds, and the coupon passes only if it expires strictly
			// after the start: an end of 1000 with a start of 1000 fails.
			if (Long.parseLong(tempCoupon.getEndtimes()) > start) {
				flag = true;
			}
		}else{
			Toast.makeText(this, "请选择演出开始时间", Toast.LENGTH_SHORT).show();
		}
		
		return flag;
	}
    
	/** 是否处于提交数据的过程中 */
	boolean submitting = false;

    /**
     * 输入校验
     */
    private boolean validateInput() {

        boolean flag = false;

        // These four fields feed the confirmation dialog, so they are refreshed on every check,
        // whether it passes or not.
        fee = payEdit.getText().toString().trim();
        address = addressEdit.getText().toString().trim();
        activityDesc = descriptionInput.getText().toString().trim();
        totalFee = totalView.getText().toString().trim();

        // The checks run in order and stop at the first failure, showing one toast each: fee
        // present, fee from 1 to 10000, address, description, start time, total. An end time is
        // not required.
        if (TextUtils.isEmpty(fee)) {
            Toast.makeText(this, "请输入演出费", Toast.LENGTH_SHORT).show();
        } else if (Integer.parseInt(payEdit.getText().toString()) == 0 || Integer.parseInt(payEdit.getText().toString()) > 10000) {
            Toast.makeText(this, "最多不超过 10,000 ", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(address)) {
            Toast.makeText(this, "请输入地点", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(activityDesc)) {
            Toast.makeText(this, "请输入活动说明", Toast.LENGTH_SHORT).show();
        } else if (selectedStartTime == 0) {
            Toast.makeText(this, "请选择演出开始时间", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(totalFee)) {
            Toast.makeText(this, "合计金额不能为空", Toast.LENGTH_SHORT).show();
        } else {
            flag = true;
        }

        return flag;
    }

	boolean ignoredFlag = false;

	boolean ignoredFlag2 = false;

	boolean datePickerShown = false;

	boolean timePickerShown = false;

	//选择器
	private void showDatePicker() {
		// Prevents a second date dialog from stacking on the first; the flag is set once the start
		// picker is shown.
		if (datePickerShown) return;

		// Recomputes the three-hour bound so that a dialog opened later still measures from the
		// current time.
		initDefaultTimes();

		long minDate = 0;

		if (pickerTarget == 1) {// 如果当前选择的是演出开始时间
			minDate = selectedStartTime != 0 ? selectedStartTime: minStartTime;
		} else {//演出结束时间
			// An end time cannot be picked until a start time exists.
			if (selectedStartTime <= 0) {
				ToastUtil.showToast(MyApplication.getAppContext(), "请先选择活动开始时间");
				return;
			}
			minDate = selectedEndTime > 0 ? selectedEndTime: selectedStartTime + 15 * 60 * 60 * 1000;
		}

		// The initial date is only a placeholder; setMinDate below keeps the picker at or after
		// the three-hour bound.
		datePickerDialog = new DatePickerDialog(this, new EmptyDateSetListener(this), 1990, 1, 1);

		DatePicker dp = datePickerDialog.getDatePicker();

		// 触摸外部不取消对话框
		datePickerDialog.setCanceledOnTouchOutside(false);

		// [添加ok][确定]
		datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DateConfirmListener(this, dp));

		datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DateCancelListener(this));

		// Only for the start target is the minimum applied and the dialog shown.
		if (pickerTarget == 1) {//最小时间3小时
			dp.setMinDate(minStartTime);
			if (selectedStartTime > 0) {
				// 设置初始显示信息
				String[] str = TimeFormatter.formatDate(new Date(selectedStartTime), 10).split("-");
				int year = Integer.parseInt(str[0]);
				// DatePicker months are zero-based, so a month field of 3 becomes 2.
				int month = Integer.parseInt(str[1]) - 1;
				int day = Integer.parseInt(str[2]);
				// 设置选择时间
				datePickerDialog.onDateChanged(dp, year, month, day);
				dp.updateDate(year, month, day);
				datePickerDialog.show();
			} else {
				datePickerDialog.show();
			}
			datePickerShown = true;
		}
	}
	//选择小时
	void showTimePicker(int hour, int minute) {
		if (timePickerShown) return;
		
		TimeRangePickerDialog dialog = new TimeRangePickerDialog(this, new NoOpTimeSetListener(this), hour, minute, true);
		
		// 触摸外部不取消对话框
		dialog.setCanceledOnTouchOutside(false);
		
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new TimeConfirmListener(this, dialog));
		
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new TimeCancelListener(this));

		if (pickerTarget == 1) {
			
			// A 0:00 argument sets no minimum, so every time of day stays selectable.
			if (hour != 0 || minute != 0) {
				
				dialog.setMinTime(hour, minute);
			}
			// Reopening the picker shows the previously chosen hour and minute, taken from fields
			// 3 and 4 of the same format-10 string.
			if (selectedStartTime > 0) {
				String[] strs = TimeFormatter.formatDate(new Date(selectedStartTime), 10).split("-");
				dialog.updateTime(Integer.parseInt(strs[3]), Integer.parseInt(strs[4]));
			}
			dialog.show();
		}
	}
	/**      
	 * 选择界面    
	 * 
	 * @param title 标题       
	 * @param tv  界面对应的TextView      
	 * @param array 选项数据      
	 */  
	public void showWheelDialog(String title, final TextView tv, String[]... array) {
		/** 自定义一个view，xml */
		View view = View.inflate(this, R.layout.dialog_sex, null);
		Dialog d = new Dialog(this, R.style.add_dialog);
		d.setContentView(view);
		d.setCancelable(true);
		d.show();
		WheelView wv = null;
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_dialog_zhong);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		// Weight 1 splits the row evenly when several arrays produce several wheels.
		params.weight = 1.0f;
		// Reset to the last option on every open, so each wheel's initial value in the map is
		// strings[14].
		answerIndex = 14;
		// Holds the chosen value for each wheel; the scrolling listener receives it, and the OK
		// listener receives it together with the target TextView.
		final Map<WheelView, String> map = new HashMap<WheelView, String>();
		for (String[] strings : array) {
			int i;
			// Searches for the option that matches the field's current text; when the text is
			// null, empty or unmatched, i ends at strings.length.
			String WheelText = tv.getText().toString();
			for (i = 0; i < strings.length; i++) {
				if (WheelText != null) {
					if (!WheelText.equals("")) {
						if (WheelText.equals(strings[i])) {
							break;
						}
					}
				}
			}
			wv = new WheelView(this);
			layout.addView(wv, params);
			map.put(wv, strings[answerIndex]);
			wv.setViewAdapter(new SelectionWheelAdapter(this, this, strings, strings));
			wv.setCurrentItem(i);
			wv.addChangingListener(new WheelSelectionListener(this));
			wv.addScrollingListener(new WheelValueRecorder(this, map, strings));
			wv.setCyclic(false);
		}
		Button bt_ok = (Button) view.findViewById(R.id.bt_ok);
		Button bt_no = (Button) view.findViewById(R.id.bt_no);
		TextView textView = (TextView) view.findViewById(R.id.tv_dialog_shang);
		textView.setText(title);
		bt_ok.setOnClickListener(new ConfirmWheelClickListener(this, map, tv, d));
		bt_no.setOnClickListener(new DismissDialogListener(this, d));
	}

	/**
	 * Passes the eleven values to execute in the order received, with type also given to the task
	 * constructor.
	 */
	void submitInvitation(String userId, String bmid, String cast, String place, String activity, String couponsid, String payed, String starttime, String endtime, String effective, String type) {
		
			if (!NetworkUtil.isNetworkAvailable(SendInvitationLetterActivity.this)) {
				Toast.makeText(SendInvitationLetterActivity.this, R.string.net_exception, Toast.LENGTH_LONG).show();
				// Clearing submitting lets the user send again once the network returns.
				submitting = false;
			} else {
				new SendInvitationLetterTask(this,type).execute(userId, bmid, cast, place, activity, couponsid, payed, starttime, endtime, effective, type);
			}
			return;
	}
}
