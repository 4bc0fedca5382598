/*
 * Lets the user type a free-text reason for cancelling a show and sends it, with the joinid extra,
 * through CancelReasonTask. initViews sizes the text box from the screen width. Each back path
 * closes the screen through finishWithResult, which returns result code 45 with an isRefresh flag.
 */
package com.lordaria.yiaclient.activity.job;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.yia.yiayule.R;
import com.lordaria.client.api.JobApi;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.DensityUtil2;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.yiaclient.activity.BaseActivity;

/**
 * Free-text cancel reason. Sending needs TimeFormatter.getLength of the text at least 10; otherwise a
 * toast asks for more.
 */
public class CancelShowReasonActivity extends BaseActivity{
	
	JobApi api;
	EditText reasonInput;
	String joinId;
	
	private LinearLayout progressLayout;

	@Override
	public void initViews() {
		setContentView(R.layout.activity_cancel_show_reason);
		setTitleBar("取消演出",
				new ActionButton[]{ActionButton.CONFIRM.setText("发送")});
		Intent myIdea = getIntent();
		joinId = myIdea.getStringExtra("joinid");
		api = new JobApi(this);
		progressLayout=(LinearLayout) findViewById(R.id.ly_progress);
		reasonInput=(EditText)findViewById(R.id.activity_cancel_show_reason_edittext);
		reasonInput.setOnClickListener(this);
		reasonInput.setSelection(0);
		
		// The box spans the screen minus 20dp and keeps a 600:340 aspect ratio. For example,
		// screenWidth 1080 at density 3 gives a width of 1080 - 60 = 1020 and a height of 1020 *
		// 340 / 600 = 578 after integer division.
		int screenWidth = AppConfig.screenWidth;
		int wWidth = screenWidth - DensityUtil2.dpToPx(CancelShowReasonActivity.this, 20);
		int wHeight = wWidth * 340 / 600;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) reasonInput.getLayoutParams();
		lp.width = wWidth;
		lp.height = wHeight;
		reasonInput.setLayoutParams(lp);
	}

	@Override
	public void bindListeners() {
		reasonInput.addTextChangedListener(new ReasonInputWatcher(this));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back://page back
			finishWithResult(false);
			break;
		// The send action is matched by this id. The reason is submitted with no cancel type.
		case R.id.activity_fans_city_bt_add://send
			if (TimeFormatter.getLength(reasonInput.getText().toString())>=10){
				submitReason(joinId,reasonInput.getText().toString(),null);
			} else {
				Toast.makeText(CancelShowReasonActivity.this, "最少输入10个字", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
	
	 @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
		 // The back key is consumed here with a no-refresh result. Other keys return false without
		 // calling super.onKeyDown.
		 boolean flag=false;
		  if(keyCode==KeyEvent.KEYCODE_BACK)
		  {
			  finishWithResult(false);
			  flag=true;
		  }
		  return flag;  
	 }

	private void submitReason(String joinId, String reason,String cancelType) {
		// Offline, a toast is shown and the screen stays open with the typed text kept.
		if(NetworkUtil.isNetworkAvailable(CancelShowReasonActivity.this)){
			CancelReasonTask reasonTask = new CancelReasonTask(this);
			reasonTask.execute(new String[]{joinId,reason});
		}else{
			Toast.makeText(CancelShowReasonActivity.this, R.string.net_exception, Toast.LENGTH_SHORT).show();
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		setContentView(R.layout.view_null);
		System.gc();
	}
	
	/**
	 * Package-visible, so other classes in this package can close the screen. The caller receives
	 * result code 45 with the isRefresh extra, which both back paths set to false.
	 */
	final void finishWithResult(boolean refresh) {
		Intent intentLink = new Intent();
		intentLink.putExtra("isRefresh", refresh);
		setResult(45, intentLink);
		ActivityStack.getInstance().finishActivity(
				CancelShowReasonActivity.this);
		overridePendingTransition(R.anim.tran_pre_in,
				R.anim.tran_pre_out);
	}
}
