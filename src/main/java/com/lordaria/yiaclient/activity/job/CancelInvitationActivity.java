/*
 * Cancels a show. The user picks one of two preset reasons, types a reason, or both. initViews
 * reads the joinid and user_type extras, and findViews labels the two options and stores each
 * option's code as its view tag according to user_type. The option rows work as a toggle pair: the
 * selected state lives in the indicators' visibility and in selectedOption. The send button passes
 * joinId, the typed text and the option code to CancelInvitationTask. Both back paths finish with
 * result code 1 and isRefresh false.
 */
package com.lordaria.yiaclient.activity.job;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yia.yiayule.R;
import com.lordaria.client.api.JobApi;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.yiaclient.activity.BaseActivity;

/**
 * 取消演出，选择或填写取消原因
 */
public class CancelInvitationActivity extends BaseActivity {
	
	LinearLayout option1Layout, option2Layout;

	ImageView option1Selected, option2Selected;
	
	EditText reasonInput;
	
	Button sendButton;
	
	JobApi api;
	
	/**
	 * selectedOption holds the tapped option's tag code, or null when no option is selected.
	 */
	String joinId, userType, selectedOption = null;
	TextView reason1View,reason2View;

    /**
     * 初始化数据
     */
	@Override
	public void initViews() {
		setContentView(R.layout.activity_cancel_invitation);
		this.showTitle("取消演出");
		Intent myIdea = getIntent();
		joinId = myIdea.getStringExtra("joinid");
		userType = myIdea.getStringExtra("user_type");
		api = new JobApi(this);
        findViews();
	}
    
    /**
     * 给控件绑定监听<br>
     */
	@Override
	public void bindListeners() {
		option1Layout.setOnClickListener(this);
		option2Layout.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		reasonInput.addTextChangedListener(new ReasonTextWatcher(this));
	}
	 /**
	  * Only the back key is consumed. Other keys return false without calling super.onKeyDown.
	  */
	 @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {  
		 boolean f = false;
		 if (keyCode == KeyEvent.KEYCODE_BACK) {
			  Intent intent = new Intent();
			  intent.putExtra("isRefresh", false);
			  setResult(1, intent);
			  ActivityStack.getInstance().finishActivity(CancelInvitationActivity.this);
			  overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			  f = true;
		 }
		return f;  
	 }  
    
    /**
     * 当activity中控件被点击后
     */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.activity_cancel_invitation_linearlayout_1:
			// Tapping an unselected option selects it and hides the other indicator; tapping the
			// selected one clears the choice. With user_type "qiye": tapping option 1 gives "11",
			// then tapping option 2 gives "12", and tapping option 2 again gives null.
			if (option1Selected.getVisibility() == View.INVISIBLE) {
				selectedOption = "" + option1Layout.getTag();
				option1Selected.setVisibility(View.VISIBLE);
				option2Selected.setVisibility(View.INVISIBLE);
			} else {
				selectedOption = null;
				option1Selected.setVisibility(View.INVISIBLE);
			}
			break;
			
		case R.id.activity_cancel_invitation_linearlayout_2:
			if (option2Selected.getVisibility() == View.INVISIBLE) {
				selectedOption = "" + option2Layout.getTag();
				option1Selected.setVisibility(View.INVISIBLE);
				option2Selected.setVisibility(View.VISIBLE);
			} else {
				selectedOption = null;
				option2Selected.setVisibility(View.INVISIBLE);
			}
			break;
			
		case R.id.activity_cancel_invitation_button_send:
			// Sending needs a selected option or non-empty text. Both may be sent together, and
			// the text is passed even when it is empty.
			if (selectedOption != null || !(reasonInput.getText().toString() == null || reasonInput.getText().toString().equals(""))) {
				submitCancel(joinId, reasonInput.getText().toString(), selectedOption);
			} else {
			    Toast.makeText(this, "告诉发布者原因吧！", Toast.LENGTH_SHORT).show();
			}
			break;
			
		case R.id.rl_back:
			// The component on this intent starts nothing; the intent only carries the isRefresh
			// extra back as result data.
			Intent intentLink = new Intent(CancelInvitationActivity.this, GetInvitationLetterDetailActivity.class);
			intentLink.putExtra("isRefresh", false);
			setResult(1, intentLink);
			ActivityStack.getInstance().finishActivity(CancelInvitationActivity.this);
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			break;
		default:
			break;
		}
		
	}

	
	private void findViews() {
		option1Layout = (LinearLayout) findViewById(R.id.activity_cancel_invitation_linearlayout_1);
		option2Layout = (LinearLayout) findViewById(R.id.activity_cancel_invitation_linearlayout_2);
		option1Selected=(ImageView) findViewById(R.id.activity_cancel_invitation_imageview_1_selected);
		option2Selected=(ImageView) findViewById(R.id.activity_cancel_invitation_imageview_2_selected);
	    reasonInput=(EditText) findViewById(R.id.activity_cancel_invitation_edittext);
	    sendButton=(Button) findViewById(R.id.activity_cancel_invitation_button_send);
		reason1View = (TextView) findViewById(R.id.activity_cancel_invitation_textview_reason_1);
		reason2View = (TextView) findViewById(R.id.activity_cancel_invitation_textview_reason_2);
		// Requires the user_type extra, since a missing one makes equals throw. "qiye" gets
		// reasons worded about the invitee and codes 11 and 12; any other value gets reasons about
		// the publisher and codes 21 and 22.
		if (userType.equals("qiye")) {
			reason1View.setText("与受邀人达成一致，取消演出");
			reason2View.setText("不能举办演出");
			option1Layout.setTag("11");
			option2Layout.setTag("12");
		} else {
			reason1View.setText("与发布者达成一致，取消演出");
			reason2View.setText("不能参与演出");
			option1Layout.setTag("21");
			option2Layout.setTag("22");
		}
	}
	private void submitCancel(String joinId, String reason, String option) {
		// Offline, only a toast is shown and the screen stays open, so the user can retry.
		if (NetworkUtil.isNetworkAvailable(CancelInvitationActivity.this)) {
			CancelInvitationTask cancelTask = new CancelInvitationTask(this);
			cancelTask.execute(new String[]{joinId, reason, option,});
		} else {
			Toast.makeText(CancelInvitationActivity.this, R.string.net_exception, Toast.LENGTH_SHORT).show();
		}
	}
}
