/*
 * Fixes the start-up order for subclasses: onCreate reads the subclass layout id, sets a
 * translucent format and no title, applies the orientation field, registers in ActivityStack, sets
 * the content, then runs the init hooks in a set sequence. Provides a shared title bar whose back
 * area finishes through the stack, maps web API error levels and codes to login or toasts, logs
 * start, stop and destroy, and reports pause and resume to MobclickAgent. The back key always
 * finishes the activity.
 */
package com.lordaria.yiaclient.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.yia.yiayule.R;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.LogUtil;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.yiaclient.base.ActivityInitializer;

public abstract class NewBaseActivity extends FragmentActivity implements View.OnClickListener,
		ActivityInitializer {

	protected RelativeLayout titleBackground;//标题背景布局
	protected RelativeLayout titleBackLayout;//标题左背景布局
	protected ImageView titleBackImage;//标题返回图像控件
	public TextView titleText; //标题内容
	public TextView titleFunction;// 标题功能按钮
	protected ImageView titleRightImage;//标题右侧按钮
	protected View titleLine;

	public ActivityStack activityManager;
	/**
	 * The runtime subclass's simple name, used as the log tag in the lifecycle methods.
	 */
	public final String className = this.getClass().getSimpleName();//获取子类名
	protected int layoutId;//布局文件编号
	/**
	 * Read in onCreate before any hook runs, so a subclass must set it during construction; 0
	 * forces portrait, 1 forces fullscreen landscape, and any other value requests nothing.
	 */
	protected int orientation = 0;//手机屏幕方向：0为竖屏，1为横屏

	/**初始化Activity必要的数据*/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.layoutId = getLayoutId();
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		// Must come before setContentView below, as Android rejects window features requested
		// after content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 根据orientation的值调整屏幕方向
		applyOrientation();
		this.activityManager = ActivityStack.getInstance();//获取Activity栈管理器
		// Registered here and removed in onDestroy.
		this.activityManager.addActivity(this);//将当前Activity实例放入栈中
		setContentView(layoutId);//设置Content视图界面
		initSequence(savedInstanceState);
	}

	/** 根据orientation的值调整屏幕方向 */
	private void applyOrientation() {
		switch (orientation) {
		case 0:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case 1:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			break;
		default:
			break;
		}
	}

	/**
	 * The hooks run in a fixed order: bundle, variables, title views, title listeners, views,
	 * listeners, data, then afterInit. The title views are found only after setContentView, and
	 * listeners are attached after the views exist.
	 */
	private void initSequence(Bundle savedInstanceState) {
		initBundle(savedInstanceState);
		initVariables();
		this.initTitleViews();//初始化通用标题栏
		this.setTitleClickListeners();//设置标题栏按钮的点击事件监听器
		initViews();
		initListeners();
		loadData();
		afterInit();
	}

	/**初始化通用头布局*/
	public void initTitleViews() {
		this.titleBackground = (RelativeLayout)findViewById(R.id.new_title_background);
		this.titleBackLayout = (RelativeLayout)findViewById(R.id.new_title_back_layout);
		this.titleBackImage = (ImageView)findViewById(R.id.new_title_back);
		this.titleText = (TextView)findViewById(R.id.new_title_content);
		this.titleFunction=(TextView)findViewById(R.id.new_title_function);
		this.titleRightImage=(ImageView) findViewById(R.id.new_title_right_image);
		this.titleLine=findViewById(R.id.new_title_line);
	}
	/**设置标题栏按钮的点击事件监听器*/
	public void setTitleClickListeners(){
		// The back layout gets the listener only when the back image view exists in the layout.
		if(this.titleBackImage!=null){
			this.titleBackLayout.setOnClickListener(this);
		}
		if(this.titleFunction!=null){
			this.titleFunction.setOnClickListener(this);
		}
		if(this.titleRightImage!=null){
			this.titleRightImage.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back area is handled; a subclass that overrides onClick must call super to keep
		// it working.
		switch(v.getId()){
		case R.id.new_title_back_layout:
			activityManager.finishActivity(this);
			overridePendingTransition(R.anim.tran_pre_in,R.anim.tran_pre_out);
			break;
		}
	}

	/**
	 * 处理webapi返回的异常信息，根据错误码进行相应的处理
	 * @param context
	 * @param level 错误等级
	 * @param code 错误代码
	 * @param text 错误原文
	 * @param text_desc 错误描述
	 */
	public void handleApiError(Context context,int level,int code,String text,String text_desc){
		// Level 1 always opens LoginActivity, whatever the code. At level 5, code 220 shows the
		// server's text and description, while 221 and 223 show fixed messages. Other levels and
		// codes do nothing.
		switch(level){
		case 1:
			ToastUtil.openActivity(context,LoginActivity.class);
			break;
		case 5:
			if(code==220){
				ToastUtil.showError(context, text,text_desc);
			}
			if(code==221){
				ToastUtil.showMessage(context, "身份认证失效，请重新登录或退出应用重新进入");
			}
			if(code==223){
				ToastUtil.showMessage(context, "APP没有权限");
			}
			break;
		default:
			break;
		}
	}


	/***************************************Activity生命周期*****************************************/
	@Override
	protected void onStart() {
		super.onStart();
		LogUtil.info(className, (className + getResString(R.string.activity_start)));
	}

	@Override
	protected void onStop() {
		super.onStop();
		LogUtil.info(className, (className + getResString(R.string.activity_stop)));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pause and resume are paired for session analytics, so a subclass override has to keep
		// calling super.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtil.info(className, className + getResString(R.string.activity_destroy));
		// Removing the entry here balances the addActivity call in onCreate.
		activityManager.removeActivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Only the back key is consumed; it finishes through the stack and returns true, while
		// other keys return false without reaching super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			activityManager.finishActivity(this);
			overridePendingTransition(R.anim.tran_pre_in,R.anim.tran_pre_out);
			flag= true;
		}
		return flag;
	}

	/*************************************其他Activity共性操作************************************/
	/** 获取String字符串 */
	public String getResString(int value) {
		return getResources().getString(value);
	}
	/** 获取颜色值 */
	public int getColorValue(int value) {
		return getResources().getColor(value);
	}


}
