/*
 * A form screen that publishes one route entry for the day held in createTime. The intent's
 * "bundle" supplies that Calendar under "addTime", a user id under "yuid" (replaced by the id of
 * an optional "userBean"), and a flag that tells closePage where to go. Date and time wheel
 * dialogs write their choices through listener objects; on publish, collectRouteData strips the
 * field prefixes and fills routeBean, an empty title is refused, and AddRoutePublishTask runs with
 * the user id. Back, whether the on-screen button or the key, goes through closePage, which either
 * opens CalendarActivity (flag 0) or sets result 21 for the caller (flag 1).
 */
package com.lordaria.yiaclient.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yia.yiayule.R;
import com.lordaria.client.api.RouteService;
import com.lordaria.client.bean.RouteBean;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.service.RouteApi;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.DatePickerHelper;
import com.lordaria.client.util.LogUtil;
import com.lordaria.client.util.MaxLengthWatcher;
import com.lordaria.client.util.ThreeWheelPicker;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.client.util.ToastUtil;

import java.util.Calendar;

/**
 * 用户发布行程的界面
 */
public class AddRouteActivity extends BaseActivity {

    /**
     * Tag used when logging the event text in collectRouteData.
     */
    private static String TAG = "AddRouteActivity";
    /**
     * Read from the bundle; closePage opens the calendar for 0 and sets a result for 1, and does
     * neither for any other value.
     */
    int flag;

    String userId;
    /**
     * Assigned only in publishRoute, just before the publish task is started.
     */
    RouteApi routeService;
    /**
     * 添加行程  要用到的类
     */
    RouteBean routeBean;
    private RelativeLayout timeLayout;
    /**
     * 展示用户选择或者默认日历时间
     */
    TextView timeView;
    private RelativeLayout startTimeLayout;
    private TextView startTimeView;
    private RelativeLayout endTimeLayout;
    private TextView endTimeView;
    /**
     * Both stay empty until a time is chosen; the publish branch in onClick tests them against the
     * empty string.
     */
    String endTimeText = "";
    String startTimeText = "";

    int pickerState = 0;

    /**
     * 获取用户选择时间
     */
    Calendar startTime, endTime;
    /**
     * 添加行程 表单输入
     */
    EditText placeEdit, addrEdit, eventEdit;
    /**
     * createTime formatted with TimeFormatter style 4, shown as the default day.
     */
    String timeText;

    private UserInfoBean userInfo;

    /**
     * 获取intent中的数据
     */
    Calendar createTime;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_add_route);

        //设置标题栏
        setTitleBar(BaseActivity.ActionButton.CONFIRM.setText("发布"), BaseActivity.ActionButton.TITLE.setText("发布行程"));

        //关闭此页面
        findViewById(R.id.rl_back).setOnClickListener(this);
        //设置行程的时间
        timeLayout = (RelativeLayout) findViewById(R.id.lay_route_time);
        timeView = (TextView) findViewById(R.id.route_text_time);
        startTimeLayout = (RelativeLayout) findViewById(R.id.lay_route_start_time);
        startTimeView = (TextView) findViewById(R.id.route_text_start_time);
        endTimeLayout = (RelativeLayout) findViewById(R.id.lay_route_end_time);
        endTimeView = (TextView) findViewById(R.id.route_text_end_time);
        //行程输入框
        eventEdit = (EditText) findViewById(R.id.edit_route_event);
        placeEdit = (EditText) findViewById(R.id.edit_route_place);
        addrEdit = (EditText) findViewById(R.id.edit_route_addr);
        //需要的数据  {用户  yuid}   {时间  addTime}
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // Precondition: the bundle must exist and hold a Calendar under "addTime", or the
        // formatting below fails with a NullPointerException.
        createTime = (Calendar) bundle.getSerializable("addTime");
        //用户id
        userId = bundle.getString("yuid");
        //是否跳回主页面
        flag = bundle.getInt("flag");
        // Optional; when present, its u_id replaces the "yuid" value read just above.
        userInfo = (UserInfoBean) bundle.getSerializable("userBean");
        if (userInfo != null) {
            userId = userInfo.getU_id();
        }

        //日历默认选中的日期
        timeText = TimeFormatter.formatTime(createTime.getTime(), 4);
        timeView.setText(timeText);

        // Both fields point to the same Calendar object as createTime, so changing any one of the
        // three changes all of them.
        startTime = createTime;
        endTime = createTime;

        routeBean = new RouteBean();
    }

    @Override
    public void bindListeners() {
        timeLayout.setOnClickListener(this);
        startTimeLayout.setOnClickListener(this);
        endTimeLayout.setOnClickListener(this);
        //事件内容 字符 数 限制
        eventEdit.addTextChangedListener(new MaxLengthWatcher(eventEdit, 21));
        // Puts the cursor after any text already present.
        eventEdit.setSelection(eventEdit.length());
        //场地字符 数
        placeEdit.addTextChangedListener(new MaxLengthWatcher(placeEdit, 21));
        placeEdit.setSelection(placeEdit.length());
        //地址字符 数
        addrEdit.addTextChangedListener(new MaxLengthWatcher(addrEdit, 43));
        addrEdit.setSelection(addrEdit.length());

        //行程内容
        eventEdit.setOnKeyListener(new PrefixDeleteKeyListener(this));
        placeEdit.setOnKeyListener(new AddRoutePlaceKeyListener(this));
        addrEdit.setOnKeyListener(new AddRouteAddressKeyListener(this));
        eventEdit.setOnFocusChangeListener(new AddRouteEventFocusListener(this));
        placeEdit.setOnFocusChangeListener(new AddRoutePlaceFocusListener(this));
        addrEdit.setOnFocusChangeListener(new AddRouteAddressFocusListener(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_back:
                //退出此界面
                //行程界面返回
                closePage();
                break;
            //设置一天
            case R.id.lay_route_time:
                showDatePicker();
                break;
            //开始时间
            case R.id.lay_route_start_time:
                showTimePicker(1, startTimeView, "开始时间");
                break;
            //结束时间
            case R.id.lay_route_end_time:
                showTimePicker(0, endTimeView, "结束时间");
                break;
            //发布
            case R.id.activity_fans_city_bt_add:
                //两个时间都已设置
                if (!"".equals(startTimeText) && !"".equals(endTimeText)) {
                    //结束时间  小于 开始时间
                    if (Integer.parseInt(routeBean.getTimea()) > Integer.parseInt(routeBean.getTimeb())) {
                        //结束时间 必须大于 开始时间
                        ToastUtil.showToast(this, "结束时间必须大于开始时间");
                    } else {
                        publishRoute();
                    }

                } else if (!"".equals(startTimeText) && "".equals(endTimeText)) {
                    ToastUtil.showToast(this, "请选择开始时间");
                } else {
                    //其他  点击发布
                    publishRoute();
                }

                break;
        }
    }

    /**
     * 退出行程界面
     */
    private void closePage() {
        // The page is removed from ActivityStack first, then the flag decides where to go next.
        ActivityStack.getInstance().remove(this);
        //根据来源，跳转到calendarActivity，或者返回HomePage
        if (flag == 0) {
            //关闭此Activity，跳转到calendaractivity
            TimeFormatter.openActivity(AddRouteActivity.this, CalendarActivity.class, userId, "yuid");
        } else if (flag == 1) {
            Intent intent = new Intent(AddRouteActivity.this, HomePageActivity.class);
            intent.putExtra("isRefresh", true);
            //主页面返回 刷新
            setResult(21, intent);
        }
        overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
    }

    /**
     * 添加行程
     */

    private void publishRoute() {
        // Must run first: it fills title and xtimes, and both are read right below.
        collectRouteData();
        //需要返回的时间  保存的是秒
        long s = Long.parseLong(routeBean.getXtimes()) * 1000;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(s);
        // A null or empty title shows a toast and returns, so neither the service nor the task is
        // created.
        if (routeBean.getTitle() == null || "".equals(routeBean.getTitle())) {
            ToastUtil.showToast(this, "请输入事件");

            return;
        }
        routeService = new RouteService(getApplicationContext());
        // The task's only argument is userId, which the bundle or the user bean set.
        new AddRoutePublishTask(this).executeIfOnline(new String[]{userId});
    }


    private void collectRouteData() {
        String address = addrEdit.getText().toString();
        String action = eventEdit.getText().toString();
        String location = placeEdit.getText().toString();
        int i;
        // Because startsWith has already matched, indexOf returns 0 and only the three-character
        // label is removed: "地址：Main St" becomes "Main St". Text without the prefix is kept
        // unchanged.
        if (address.startsWith("地址：")) {
            i = address.indexOf("地址：");
            address = address.substring(i + "地址：".length());
        }

        if (action.startsWith("活动：")) {

            i = action.indexOf("活动：");
            action = action.substring(i + "活动：".length());
        }
        if (location.startsWith("场地：")) {
            i = location.indexOf("场地：");
            location = location.substring(i + "场地：".length());
        }
        routeBean.setAddr(address);
        routeBean.setTitle(action);
        routeBean.setVenue(location);
        // Sent with an empty xid.
        routeBean.setXid("");
        // Integer division drops the milliseconds: 90,500 ms becomes "90".
        routeBean.setXtimes(String.valueOf(createTime.getTimeInMillis() / 1000));
        LogUtil.log(TAG, action);
    }

    /**
     * 弹出时间选择器
     *
     * @param time
     *            1 为开始时间，0 为结束时间
     */
    private void showTimePicker(int time, TextView etText, String str) {
        //实例化日期
        Calendar calendar = Calendar.getInstance();
        // Builds a cancelable dialog with an hour wheel up to 23 and a minute wheel up to 59, each
        // starting at the current clock value.
        View timepickerview = View.inflate(this, R.layout.dialog_wheel_time, null);
        final Dialog dialog_choice_time = new Dialog(AddRouteActivity.this,
                R.style.add_dialog);
        dialog_choice_time.setContentView(timepickerview);
        dialog_choice_time.setCancelable(true);
        dialog_choice_time.show();

        //实例化
        ThreeWheelPicker threeWheelPicker = new ThreeWheelPicker(timepickerview);

        threeWheelPicker.setFirstWheelId(R.id.wheelview_hour);

        threeWheelPicker.setSecondWheelId(R.id.wheelview_mins);

        threeWheelPicker.setThirdWheelId(0);

        threeWheelPicker.setupWheel(R.id.wheelview_hour, 23, timepickerview, 00, true,
                108, calendar.get(Calendar.HOUR_OF_DAY)); //设置24小时制中 ，几点
        threeWheelPicker.setupWheel(R.id.wheelview_mins, 59, timepickerview, 0, true,
                108, calendar.get(Calendar.MINUTE)); //设置24小时制中 ，几分

        //确定 按钮
        Button bt_ok = (Button) timepickerview.findViewById(R.id.bt_ok);
        //取消 按钮
        Button bt_no = (Button) timepickerview.findViewById(R.id.bt_no);

        //标题  弹出框
        TextView tv_dialog_shang = (TextView) timepickerview.findViewById(R.id.tv_dialog_shang);
        tv_dialog_shang.setText(str);
        // The confirm listener gets the picker, the TextView to fill, the title and the flag (1
        // for start, 0 for end); cancel only dismisses the dialog.
        bt_ok.setOnClickListener(new TimePickerClickListener(this, threeWheelPicker, etText, str, time, dialog_choice_time));
        bt_no.setOnClickListener(new DialogDismissListener(this, dialog_choice_time));


    }


    /**
     * 弹出日期时间选择器
     */
    private void showDatePicker() {
        View pickerview = View.inflate(this, R.layout.dialog_wheel_date, null);
        //显示时间  的dialog
        final Dialog dialog_choice_date = new Dialog(AddRouteActivity.this,
                R.style.add_dialog);
        dialog_choice_date.setContentView(pickerview);

        dialog_choice_date.setCancelable(true);
        dialog_choice_date.show();

        DatePickerHelper datePickerHelper = new DatePickerHelper(pickerview);
        datePickerHelper.setYearId(R.id.wheelview_year);
        datePickerHelper.setMonthId(R.id.wheelview_month);
        datePickerHelper.setSelectedDay(R.id.wheelview_day);
        // The year, month and day wheels are set up together from the ids given above.
        datePickerHelper.setupWheels(R.id.wheelview_year, R.id.wheelview_month, R.id.wheelview_day);

        Button bt_ok = (Button) pickerview.findViewById(R.id.bt_ok);
        Button bt_no = (Button) pickerview.findViewById(R.id.bt_no);

        // Confirm hands the helper and the dialog to DatePickConfirmListener; cancel goes to
        // DialogCancelListener.
        bt_ok.setOnClickListener(new DatePickConfirmListener(this, datePickerHelper, dialog_choice_date));
        bt_no.setOnClickListener(new DialogCancelListener(this, dialog_choice_date));
    }

    /**
     * 点击回退按钮，返回界面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // closePage runs for the back key, and the event still goes on to super, so the default
        // back handling follows it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closePage();
        }
        return super.onKeyDown(keyCode, event);
    }
}
