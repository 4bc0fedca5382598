/*
 * Shows one user's profile and, when the "yuid" extra equals AppConfig.uid, lets that user edit
 * and save it. initViews sets isSelf, finds the views and starts loading cities; bindListeners
 * depends on isSelf and the row layouts set there, so it must run after initViews. Free-text
 * fields go through GziliaoItemActivity or GziliaoItemJianjieActivity with startActivityForResult
 * and come back through onActivityResult, matched by request code. Choice fields, birthday and
 * place use wheel dialogs, and network or database work runs in task classes started with
 * executeProxy. Leaving by the back button or the back key returns result code 20 with an
 * "isRefresh" flag taken from dataChanged.
 */
package com.lordaria.yiaclient.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yia.yiayule.R;
import com.lordaria.client.api.CityListLoader;
import com.lordaria.client.api.UserProfileEngine;
import com.lordaria.client.bean.CityInfoBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.dao.impl.ShengDaoImpl;
import com.lordaria.client.dao.impl.ShiDaoImpl;
import com.lordaria.client.domain.Sheng;
import com.lordaria.client.domain.Shi;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.AddressPicker;
import com.lordaria.client.util.DatePickerHelper;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.client.wheel.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 查看个人资料
 */

public class GziliaoActivity extends BaseActivity {
	/**
	 * Value views for each field; onClick passes their text to the editors as the starting value,
	 * and onActivityResult compares the returned text against them to decide whether anything
	 * changed.
	 */
	TextView asnameText, nameText, sexText, geqianText, bloodTypeText, birthdayText, placeText, introduceText, marryText, emailText, qqText, weiboText, telText,
			jobText, companyText, schoolText, majorText;
	/**
	 * Tappable rows, one per field; they get click listeners only when isSelf is true.
	 */
	private RelativeLayout asnameLayout, nameLayout, sexLayout, geqianLayout, bloodTypeLayout, birthdayLayout, placeLayout, introduceLayout, marryLayout,
			emailLayout, qqLayout, weiboLayout, telLayout, jobLayout, companyLayout, schoolLayout, majorLayout;
	/**
	 * Hold the province and city IDs as text; showPlacePicker parses both with Integer.valueOf, so
	 * each must contain an integer before the place picker opens, or a NumberFormatException is
	 * thrown.
	 */
	TextView shengIdText, shiIdText;// 省份ID，城市ID
	CityListLoader userDao;
	/**
	 * Set true only by showPlaceName; until then, tapping the place row shows a toast instead of
	 * the picker.
	 */
	boolean cityLoaded;
	/**
	 * Filled by showPlaceName and handed to AddressPicker when AppConfig.useCityInfoList is false.
	 */
	private List<Sheng> shengList;
	private List<Shi> shiList;
	AddressPicker wheelPicker;
	String pendingText, pendingValue, pendingField, pendingData;
	UserProfileEngine dataLoader;
	int lastIndex;
	String today;
	Calendar calendar;
	String userId;
	/**
	 * The same map instance is passed to SaveProfileTask when the save button is tapped, so
	 * whatever is in it at that moment is what gets sent.
	 */
	Map<String, Object> params;
	/**
	 * True only when a "yuid" extra is present and equals AppConfig.uid; this gates the save
	 * button, the arrows and every row listener.
	 */
	private boolean isSelf;
	LinearLayout loadingLayout;
	/**
	 * Used by AddressPicker instead of shengList/shiList when AppConfig.useCityInfoList is true.
	 */
	List<CityInfoBean> cityList;
	List<ArrayList<CityInfoBean>> cityGroups;

	/**
	 * 个人资料的菜单请求码
	 */
	private final int requestAsname = 11;
	/**
	 * Codes 11 to 22 each pair one editor launch in onClick with one case in onActivityResult.
	 * Because they are compile-time constants used as case labels, two equal codes would not
	 * compile.
	 */
	private final int requestName = 12;
	private final int requestGeqian = 13;
	private final int requestIntroduce = 14;
	private final int requestEmail = 15;
	private final int requestQq = 16;
	private final int requestTel = 17;
	private final int requestJob = 18;
	private final int requestCompany = 19;
	private final int requestSchool = 20;
	private final int requestMajor = 21;
	private final int requestWeibo = 22;

	/**
	 * Only ever set to true, never reset, so once any edit differs from the shown text the caller
	 * is told to refresh, even if later edits restore the old value.
	 */
	boolean dataChanged = false;// 资料是否有变化，如果变化了则返回时结果为true，否则为false
	@Override
	public void initViews() {
		setContentView(R.layout.activity_gziliao);
		userId = this.getIntent().getStringExtra("yuid");
		// The null check makes a missing "yuid" extra count as another user's profile instead of
		// throwing.
		isSelf = userId != null && userId.equals(AppConfig.uid);
		ImageView rightImg1 = (ImageView) findViewById(R.id.iv_arrow1);
		ImageView rightImg2 = (ImageView) findViewById(R.id.iv_arrow2);
		ImageView rightImg3 = (ImageView) findViewById(R.id.iv_arrow3);
		ImageView rightImg4 = (ImageView) findViewById(R.id.iv_arrow4);
		ImageView rightImg5 = (ImageView) findViewById(R.id.iv_arrow5);
		ImageView rightImg6 = (ImageView) findViewById(R.id.iv_arrow6);
		ImageView rightImg7 = (ImageView) findViewById(R.id.iv_arrow7);
		ImageView rightImg8 = (ImageView) findViewById(R.id.iv_arrow8);
		ImageView rightImg9 = (ImageView) findViewById(R.id.iv_arrow9);
		ImageView rightImg10 = (ImageView) findViewById(R.id.iv_arrow10);
		ImageView rightImg11 = (ImageView) findViewById(R.id.iv_arrow11);
		ImageView rightImg12 = (ImageView) findViewById(R.id.iv_arrow12);
		ImageView rightImg13 = (ImageView) findViewById(R.id.iv_arrow13);
		ImageView rightImg14 = (ImageView) findViewById(R.id.iv_arrow14);
		ImageView rightImg15 = (ImageView) findViewById(R.id.iv_arrow15);
		ImageView rightImg16 = (ImageView) findViewById(R.id.iv_arrow16);
		ImageView rightImg17 = (ImageView) findViewById(R.id.iv_arrow17);
		// Own profile: the title bar gets back and save buttons, and every row shows its edit
		// arrow.
		if (isSelf) {
			setTitleBar("个人资料", new BaseActivity.ActionButton[] { BaseActivity.ActionButton.BACKBUTTON.setText("返回"),
					BaseActivity.ActionButton.CONFIRM.setText("保存").setEnabled(true) });
			rightImg1.setVisibility(View.VISIBLE);
			rightImg2.setVisibility(View.VISIBLE);
			rightImg3.setVisibility(View.VISIBLE);
			rightImg4.setVisibility(View.VISIBLE);
			rightImg5.setVisibility(View.VISIBLE);
			rightImg6.setVisibility(View.VISIBLE);
			rightImg7.setVisibility(View.VISIBLE);
			rightImg8.setVisibility(View.VISIBLE);
			rightImg9.setVisibility(View.VISIBLE);
			rightImg10.setVisibility(View.VISIBLE);
			rightImg11.setVisibility(View.VISIBLE);
			rightImg12.setVisibility(View.VISIBLE);
			rightImg13.setVisibility(View.VISIBLE);
			rightImg14.setVisibility(View.VISIBLE);
			rightImg15.setVisibility(View.VISIBLE);
			rightImg16.setVisibility(View.VISIBLE);
			rightImg17.setVisibility(View.VISIBLE);
		} else {
			// Someone else's profile: only a back button, and the arrows are removed from layout
			// with GONE rather than just hidden.
			setTitleBar("个人资料", new BaseActivity.ActionButton[] { BaseActivity.ActionButton.BACKBUTTON.setText("返回") });
			rightImg1.setVisibility(View.GONE);
			rightImg2.setVisibility(View.GONE);
			rightImg3.setVisibility(View.GONE);
			rightImg4.setVisibility(View.GONE);
			rightImg5.setVisibility(View.GONE);
			rightImg6.setVisibility(View.GONE);
			rightImg7.setVisibility(View.GONE);
			rightImg8.setVisibility(View.GONE);
			rightImg9.setVisibility(View.GONE);
			rightImg10.setVisibility(View.GONE);
			rightImg11.setVisibility(View.GONE);
			rightImg12.setVisibility(View.GONE);
			rightImg13.setVisibility(View.GONE);
			rightImg14.setVisibility(View.GONE);
			rightImg15.setVisibility(View.GONE);
			rightImg16.setVisibility(View.GONE);
			rightImg17.setVisibility(View.GONE);
		}
		asnameText = (TextView) findViewById(R.id.tv_asname);// 用户名
		nameText = (TextView) findViewById(R.id.tv_name);// 姓名
		sexText = (TextView) findViewById(R.id.tv_sex);// 性别
		geqianText = (TextView) findViewById(R.id.tv_geqian);// 个人格言
		bloodTypeText = (TextView) findViewById(R.id.tv_bloodtype);// 血型
		birthdayText = (TextView) findViewById(R.id.tv_birthday);// 生日
		placeText = (TextView) findViewById(R.id.tv_place);// 常驻地点
		introduceText = (TextView) findViewById(R.id.tv_introduce);// 个人介绍
		marryText = (TextView) findViewById(R.id.tv_marry);// 感情状况
		emailText = (TextView) findViewById(R.id.tv_email);// 邮箱
		majorText = (TextView) findViewById(R.id.tv_major);// 所学专业
		schoolText = (TextView) findViewById(R.id.tv_school);// 所在学校
		jobText = (TextView) findViewById(R.id.tv_zhiwei);// 所从事的职位
		telText = (TextView) findViewById(R.id.tv_tel);// 电话
		qqText = (TextView) findViewById(R.id.tv_qq);// qq
		weiboText = (TextView) findViewById(R.id.tv_weibo);// weibo
		companyText = (TextView) findViewById(R.id.tv_company);// 公司

		asnameLayout = (RelativeLayout) findViewById(R.id.rl_asname);
		nameLayout = (RelativeLayout) findViewById(R.id.rl_name);
		sexLayout = (RelativeLayout) findViewById(R.id.rl_sex);
		geqianLayout = (RelativeLayout) findViewById(R.id.rl_geqian);
		bloodTypeLayout = (RelativeLayout) findViewById(R.id.rl_bloodtype);
		birthdayLayout = (RelativeLayout) findViewById(R.id.rl_birthday);
		placeLayout = (RelativeLayout) findViewById(R.id.rl_place);
		introduceLayout = (RelativeLayout) findViewById(R.id.rl_introduce);
		marryLayout = (RelativeLayout) findViewById(R.id.rl_marry);
		emailLayout = (RelativeLayout) findViewById(R.id.rl_email);
		majorLayout = (RelativeLayout) findViewById(R.id.rl_major);
		schoolLayout = (RelativeLayout) findViewById(R.id.rl_school);
		jobLayout = (RelativeLayout) findViewById(R.id.rl_zhiwei);
		telLayout = (RelativeLayout) findViewById(R.id.rl_tel);
		qqLayout = (RelativeLayout) findViewById(R.id.rl_qq);
		weiboLayout = (RelativeLayout) findViewById(R.id.rl_weibo);
		// qqLayout is looked up a second time here; the result is the same view as a few lines
		// above.
		qqLayout = (RelativeLayout) findViewById(R.id.rl_qq);
		companyLayout = (RelativeLayout) findViewById(R.id.rl_company);
		loadingLayout = (LinearLayout) findViewById(R.id.rl_loding);

		shengIdText = (TextView) findViewById(R.id.tv_shengid);
		shiIdText = (TextView) findViewById(R.id.tv_shiid);

		dataLoader = new UserProfileEngine(getApplicationContext());

		calendar = Calendar.getInstance();
		// today holds the current date formatted by TimeFormatter with style 4.
		today = TimeFormatter.format(calendar.getTime(), 4);
		userDao = new CityListLoader(getApplicationContext());
		// City loading starts as soon as the views are ready, so the list may still be loading
		// when the user first taps the place row.
		loadCities();
		params = new HashMap<String, Object>();

	}

	/**
	 * 根据省份ID和城市ID查询常驻地点
	 */
	private void loadCitySelection(String shengid, String shiid) {
		// Opens the "lordaria" preferences lazily, only if the base class has not already set
		// them.
		if (preferences == null) {
			preferences = this.getSharedPreferences("lordaria", Context.MODE_PRIVATE);
		}
		// The "cityselector" value defaults to an empty string and is passed to PlaceNameTask
		// along with both IDs.
		String token = preferences.getString("cityselector", "");
		new PlaceNameTask(this, token, shengid, shiid).executeProxy(this, new Void[0]);

	}

	/**
	 * Only yuid is handed to UserProfileTask; p1 and p2 do not reach it.
	 */
	private void fetchUserData(final String yuid, final String p1, final String p2) {
		new UserProfileTask(this, yuid).executeProxy(this, new Void[0]);
	}

	// 读取省份数据
	final void loadProvinces() {
		new ProvinceListTask(this).executeProxy(this, new Void[0]);
	}

	// 按省份ID和城市ID拼出常驻地点名称
	final void showPlaceName(String shengid, String shiid) {
		ShengDaoImpl shengDao = new ShengDaoImpl(this);
		ShiDaoImpl shiDao = new ShiDaoImpl(this);
		shengList = shengDao.findAll(false);
		shiList = shiDao.findAll(false);
		StringBuilder place = new StringBuilder();
		for (int i = 0; i < shengList.size(); i++) {
			Sheng sheng = shengList.get(i);
			if (sheng.getCityid().equals(shengid)) {
				place.append(sheng.getShengName());
				break;
			}
		}
		for (int i = 0; i < shiList.size(); i++) {
			Shi shi = shiList.get(i);
			if (shi.getShiID().equals(shiid)) {
				place.append(shi.getShiName());
				break;
			}
		}
		placeText.setText(place.toString());
		// Set even when nothing matched, so the place picker opens afterwards regardless; it also
		// relies on shengList and shiList being filled here.
		cityLoaded = true;
	}

	private void loadCities() {
		new CityListTask(this).executeProxy(this, new Void[0]);
	}

	@Override
	public void bindListeners() {
		// Without these listeners the rows on another user's profile do nothing when tapped.
		if (isSelf) {
			asnameLayout.setOnClickListener(this);
			nameLayout.setOnClickListener(this);
			sexLayout.setOnClickListener(this);
			geqianLayout.setOnClickListener(this);
			bloodTypeLayout.setOnClickListener(this);
			birthdayLayout.setOnClickListener(this);
			placeLayout.setOnClickListener(this);
			introduceLayout.setOnClickListener(this);
			marryLayout.setOnClickListener(this);
			emailLayout.setOnClickListener(this);
			qqLayout.setOnClickListener(this);
			weiboLayout.setOnClickListener(this);
			telLayout.setOnClickListener(this);
			jobLayout.setOnClickListener(this);
			companyLayout.setOnClickListener(this);
			schoolLayout.setOnClickListener(this);
			majorLayout.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View view) {
		// One intent is built up front and reused by every single-line text case; the introduction
		// case builds its own intent for a different activity.
		final Intent intent = new Intent(GziliaoActivity.this, GziliaoItemActivity.class);
		super.onClick(view);
		switch (view.getId()) {
		case R.id.rl_asname:// 用户名
			// Each single-line case sends the same five extras (hint, maxtext, typeid, type,
			// text), and only the values differ, so a new text field should follow the same
			// pattern with its own request code.
			intent.putExtra("hint", "请输入文字");
			intent.putExtra("maxtext", 15);
			intent.putExtra("typeid", 1);
			intent.putExtra("type", "asname");
			intent.putExtra("text", asnameText.getText().toString());
			startActivityForResult(intent, requestAsname);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		case R.id.rl_name:// 姓名
			intent.putExtra("type", "fullname");
			intent.putExtra("typeid", 2);
			intent.putExtra("hint", "请输入文字");
			intent.putExtra("maxtext", 6);
			intent.putExtra("text", nameText.getText().toString());
			startActivityForResult(intent, requestName);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		case R.id.rl_sex:
			// The option dialog writes the pick into sexText and uploads it under the parameter
			// name "gender".
			String[] sex = new String[] { "男", "女" };
			showOptionDialog("性别", sexText, "gender", sex);
			break;
		case R.id.rl_geqian:// 个人格言
			intent.putExtra("type", "mycom");
			intent.putExtra("typeid", 3);
			intent.putExtra("hint", "请输入文字");
			intent.putExtra("maxtext", 16);
			intent.putExtra("text", geqianText.getText().toString());
			startActivityForResult(intent, requestGeqian);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		case R.id.rl_bloodtype:// 血型
			String[] bloodType = new String[] { "A型", "B型", "AB型", "O型", "其他" };
			showOptionDialog("血型", bloodTypeText, "bloodtype", bloodType);
			break;
		case R.id.rl_birthday:// 生日
			showBirthdayDialog();
			break;
		case R.id.rl_place:// 常驻地点
			if (cityLoaded) {
				// Casts getText() to String, so the place view's text must actually be a String
				// here.
				showPlacePicker((String) placeText.getText());
			} else {
				Toast.makeText(this, "数据加载中", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.rl_introduce:// 个人介绍
			// The introduction editor gets only maxtext 150 and the current text, with no type,
			// typeid or hint.
			Intent introduceIntent = new Intent(GziliaoActivity.this, GziliaoItemJianjieActivity.class);
			introduceIntent.putExtra("maxtext", 150);
			introduceIntent.putExtra("text", introduceText.getText().toString());
			startActivityForResult(introduceIntent, requestIntroduce);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		case R.id.rl_marry:// 感情状况
			String[] marry = new String[] { "单身", "已婚", "未婚" };
			showOptionDialog("感情状况", marryText, "marry", marry);
			break;

		case R.id.rl_email:// 邮箱
			intent.putExtra("type", "uemail");
			intent.putExtra("typeid", 4);
			intent.putExtra("hint", "请输入邮箱");
			// maxtext -1 is sent for email, QQ, Weibo and phone, while the other text fields send
			// a positive limit.
			intent.putExtra("maxtext", -1);
			intent.putExtra("text", emailText.getText().toString());
			startActivityForResult(intent, requestEmail);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		case R.id.rl_qq:// qq
			intent.putExtra("type", "qq");
			intent.putExtra("typeid", 5);
			intent.putExtra("hint", "请输入QQ号");
			intent.putExtra("maxtext", -1);
			intent.putExtra("text", qqText.getText().toString());
			startActivityForResult(intent, requestQq);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		case R.id.rl_weibo:// weibo
			intent.putExtra("type", "weibo");
			intent.putExtra("typeid", 6);
			intent.putExtra("hint", "请输入微博昵称");
			intent.putExtra("maxtext", -1);
			intent.putExtra("text", weiboText.getText().toString());
			startActivityForResult(intent, requestWeibo);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		case R.id.rl_tel:// 电话
			intent.putExtra("type", "uphone");
			intent.putExtra("typeid", 7);
			intent.putExtra("hint", "请输入手机号");
			intent.putExtra("maxtext", -1);
			intent.putExtra("text", telText.getText().toString());
			startActivityForResult(intent, requestTel);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		case R.id.rl_zhiwei:// 所从的职位
			intent.putExtra("type", "jobs");
			intent.putExtra("typeid", 8);
			intent.putExtra("hint", "请输入文字");
			intent.putExtra("maxtext", 25);
			intent.putExtra("text", jobText.getText().toString());
			startActivityForResult(intent, requestJob);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;

		case R.id.rl_company:// 公司
			intent.putExtra("type", "company");
			intent.putExtra("typeid", 9);
			intent.putExtra("hint", "请输入文字");
			intent.putExtra("maxtext", 25);
			intent.putExtra("text", companyText.getText().toString());
			startActivityForResult(intent, requestCompany);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		case R.id.rl_school:// 所在的学校
			intent.putExtra("type", "school");
			intent.putExtra("typeid", 10);
			intent.putExtra("hint", "请输入文字");
			intent.putExtra("maxtext", 25);
			intent.putExtra("text", schoolText.getText().toString());
			startActivityForResult(intent, requestSchool);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		case R.id.rl_major:// 所学专业
			intent.putExtra("type", "major");
			intent.putExtra("typeid", 11);
			intent.putExtra("hint", "请输入文字");
			intent.putExtra("maxtext", 25);
			intent.putExtra("text", majorText.getText().toString());
			startActivityForResult(intent, requestMajor);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		// Same exit path as the back key in onKeyDown: result code 20 plus "isRefresh", then
		// finish through ActivityStack so its bookkeeping stays in step.
		case R.id.bt_back:// 返回
			Intent resultintent = new Intent();
			resultintent.putExtra("isRefresh", dataChanged);
			setResult(20, resultintent);
			ActivityStack.getInstance().finishActivity(this);
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			break;
		// Save button; the current params map is sent to the server through SaveProfileTask.
		case R.id.activity_fans_city_bt_add:
			saveProfile(params);
			break;
		}
	}

	public void saveProfile(final Map<String, Object> params) {
		// executeProxy takes varargs, so the map is wrapped in a one-element array.
		new SaveProfileTask(this).executeProxy(this, new Map[] { params });
	}

	public void showUploadSuccessDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.hint);
		builder.setMessage("上传资料成功");
		// UploadSuccessListener receives this activity and handles the confirm tap.
		builder.setPositiveButton("确定", new UploadSuccessListener(this));
		builder.show();
	}

	/**
	 * 用户资料填写:选择常驻地点弹出省-市框
	 * 
	 * @param text
	 */
	private void showPlacePicker(String text) {
		// Builds a cancelable dialog from dialog_wheel_place before the wheels are set up;
		// AddressPicker then works on views inside that inflated layout.
		View addressView = View.inflate(this, R.layout.dialog_wheel_place, null);
		Dialog dialog = new Dialog(GziliaoActivity.this, R.style.add_dialog);
		dialog.setContentView(addressView);
		dialog.setCancelable(true);
		dialog.show();

		// Picks the data source by a global flag: cityList/cityGroups when true, otherwise the
		// province and city lists filled by showPlaceName. The current IDs from the two ID views
		// give the starting position.
		if (AppConfig.useCityInfoList == true) {
			wheelPicker = new AddressPicker(addressView, cityList, cityGroups, Integer.valueOf(shengIdText.getText().toString()),
					Integer.valueOf(shiIdText.getText().toString()));
		} else {
			wheelPicker = new AddressPicker(addressView, shengList, shiList, Integer.valueOf(shengIdText.getText().toString()),
					Integer.valueOf(shiIdText.getText().toString()));
		}

		wheelPicker.setProvinceWheelId(R.id.wheelview_sheng);
		wheelPicker.setCityWheelId(R.id.wheelview_shi);
		wheelPicker.setAddressText(text);
		// setupWheels comes last because it needs the wheel IDs and the current address text set
		// just above.
		wheelPicker.setupWheels();

		Button ok = (Button) addressView.findViewById(R.id.bt_ok);
		Button no = (Button) addressView.findViewById(R.id.bt_no);

		// PlaceConfirmListener gets both the activity and the dialog, so it can write the choice
		// back and close the dialog.
		ok.setOnClickListener(new PlaceConfirmListener(this, dialog));
		no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel only closes the dialog; no field or flag changes.
				dialog.dismiss();
			}
		});
	}

	/**
	 * 时间选择框,资料填写:生日
	 */
	private void showBirthdayDialog() {
		View timepickerview = View.inflate(this, R.layout.dialog_wheel_date, null);
		Dialog dialog = new Dialog(GziliaoActivity.this, R.style.add_dialog);
		dialog.setContentView(timepickerview);
		dialog.setCancelable(true);
		dialog.show();

		// DatePickerHelper works on the inflated date layout; the three wheel IDs are set first,
		// then passed again to setupWheels.
		DatePickerHelper timePickerPopWin = new DatePickerHelper(timepickerview);
		timePickerPopWin.setYearId(R.id.wheelview_year);
		timePickerPopWin.setMonthId(R.id.wheelview_month);
		timePickerPopWin.setSelectedDay(R.id.wheelview_day);
		timePickerPopWin.setupWheels(R.id.wheelview_year, R.id.wheelview_month, R.id.wheelview_day);

		Button ok = (Button) timepickerview.findViewById(R.id.bt_ok);
		Button no = (Button) timepickerview.findViewById(R.id.bt_no);

		// BirthdayConfirmListener gets the helper, which holds the chosen date, and the dialog so
		// it can close it.
		ok.setOnClickListener(new BirthdayConfirmListener(this, timePickerPopWin, dialog));
		no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * 
	 * @param title
	 *            弹出框顶上的标题
	 * @param targetText
	 *            需要设置选中值的TextView
	 * @param normalheadid
	 *            上传时对应的参数名称
	 * @param items
	 *            可变的数组:可以是一个数组,也可以是多个数组(数组0-数组1)
	 */
	public void showOptionDialog(final String title, final TextView targetText, final String normalheadid, String[]... items) {
		// Builds one WheelView per array in items, all inside ll_dialog_zhong, so passing two
		// arrays gives two wheels side by side with one OK button.
		View timepickerview = View.inflate(this, R.layout.dialog_sex, null);
		Dialog dialog = new Dialog(GziliaoActivity.this, R.style.add_dialog);
		dialog.setContentView(timepickerview); // 设置布局。
		dialog.setCancelable(true);
		dialog.show();
		LinearLayout zhong = (LinearLayout) timepickerview.findViewById(R.id.ll_dialog_zhong);// 放滚轮的位置
		// The same LayoutParams object, with weight 1, is used for every wheel added below.
		android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		params.weight = 1;
		// Shared between every wheel's OptionSelectedListener and the OK button's
		// OptionConfirmListener, so confirming sees the most recent selection stored by each
		// wheel.
		final HashMap<String, String> result = new HashMap<String, String>();// 自定义存放选中值
		for (String[] ite : items) {// 每个轮子设置不同的内容
			// Defaults to the array length when the shown text matches no option. For example, an
			// empty sexText against {"男","女"} leaves initValue at 2, one past the last index.
			int initValue = ite.length;// 没有匹配的值时为数组长度
			// Cast to String, the same way as in the place case; the value is re-read for each
			// array but does not change between them.
			String curValue = (String) targetText.getText();// 当前显示的值
			for (int i = 0; i < ite.length; i++) {
				if (curValue.equals(ite[i])) {
					initValue = i;
					break;// 找到轮子上当前值相匹配的值
				}
			}
			// 获取一个轮子
			WheelView wheelViewx = new WheelView(this);
			zhong.addView(wheelViewx, params);// 添加进对应的位置

			// The same array is passed twice to OptionWheelAdapter, together with this activity
			// twice.
			wheelViewx.setAdapter(new OptionWheelAdapter(this, this, ite, ite));
			wheelViewx.setCurrentItem(initValue);
			wheelViewx.addChangingListener(new OptionChangedListener(this));
			wheelViewx.addSelectedListener(new OptionSelectedListener(this, result, ite));
			// Non-cyclic, so the wheel stops at the first and last option instead of wrapping
			// around.
			wheelViewx.setCyclic(false);
		}

		// OK gets an OptionConfirmListener holding the result map, the target view, the upload
		// name and the dialog; cancel only dismisses.
		Button ok = (Button) timepickerview.findViewById(R.id.bt_ok);
		Button no = (Button) timepickerview.findViewById(R.id.bt_no);
		TextView titleText = (TextView) timepickerview.findViewById(R.id.tv_dialog_shang);
		titleText.setText(title);
		// 设置确定操作
		ok.setOnClickListener(new OptionConfirmListener(this, result, targetText, normalheadid, dialog));
		// 设置取消操作
		no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// "back" defaults to true, so an editor that omits it still has its "data" applied; only
		// an explicit false skips every update.
		boolean back = data.getBooleanExtra("back", true);
		if (back) {
			String resultData = data.getStringExtra("data");
			switch (requestCode) {
			// The nickname is the only field also copied into the global AppConfig.userInfo; the
			// other fields only update their own views.
			case requestAsname:
				// Compares the shown text with the returned string before overwriting it;
				// dataChanged is set only when they differ.
				if (!asnameText.getText().equals(resultData)) {
					dataChanged = true;
				}
				AppConfig.userInfo.setAsname(resultData);// 更新全局用户数据里的昵称
				asnameText.setText(resultData);// 用户名
				break;
			case requestName:
				if (!nameText.getText().equals(resultData)) {
					dataChanged = true;
				}
				nameText.setText(resultData);// 姓名
				break;
			case requestGeqian:
				if (!geqianText.getText().equals(resultData)) {
					dataChanged = true;
				}
				geqianText.setText(resultData);// 个人格言
				break;
			// The introduction result comes back from GziliaoItemJianjieActivity under the same
			// "data" key as the other editors.
			case requestIntroduce:
				if (!introduceText.getText().equals(resultData)) {
					dataChanged = true;
				}
				introduceText.setText(resultData);// 个人介绍
				break;
			case requestEmail:
				if (!emailText.getText().equals(resultData)) {
					dataChanged = true;
				}
				emailText.setText(resultData);// 邮箱
				break;
			case requestQq:
				if (!qqText.getText().equals(resultData)) {
					dataChanged = true;
				}
				qqText.setText(resultData);// qq
				break;
			case requestTel:
				if (!telText.getText().equals(resultData)) {
					dataChanged = true;
				}
				telText.setText(resultData);// 电话
				break;
			case requestJob:
				if (!jobText.getText().equals(resultData)) {
					dataChanged = true;
				}
				jobText.setText(resultData);// 所从的职位
				break;
			case requestCompany:
				if (!companyText.getText().equals(resultData)) {
					dataChanged = true;
				}
				companyText.setText(resultData);// 公司
				break;
			case requestSchool:
				if (!schoolText.getText().equals(resultData)) {
					dataChanged = true;
				}
				schoolText.setText(resultData);// 所在的学校
				break;
			case requestMajor:
				if (!majorText.getText().equals(resultData)) {
					dataChanged = true;
				}
				majorText.setText(resultData);// 所学专业
				break;
			case requestWeibo:
				if (!weiboText.getText().equals(resultData)) {
					dataChanged = true;
				}
				weiboText.setText(resultData);// 微博
				break;
			}
		}

	}

	/**
	 * Created during field initialization with a reference to this activity; ProfileHandler
	 * receives the messages posted to this handler.
	 */
	protected Handler handler = new ProfileHandler(this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handles the back key the same way as the title-bar back button and returns true to
		// consume it. Any other key returns false without calling super, so the base class never
		// sees it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent resultintent = new Intent();
			resultintent.putExtra("isRefresh", dataChanged);
			setResult(20, resultintent);
			ActivityStack.getInstance().finishActivity(this);
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			return true;
		}
		return false;
	}
}
