/*
 * Invitation screen offering three ways to invite friends. A tap on the SMS row opens
 * PhoneNumberActivity so the user can pick a contact. The two other rows share through shareHelper
 * with wxApi. The invitation code and the reward amount arrive as intent extras in initViews and
 * shape the shared text on every click.
 */
package com.lordaria.yiaclient.activity.invitation;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.LinearLayout;

import com.yia.yiayule.R;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.ShareHelper;
import com.lordaria.yiaclient.activity.BaseActivity;

import java.util.ArrayList;

public class InvitationActivity extends BaseActivity  {
	
	/**
	 * Clickable rows filled by findViews. bindListeners dereferences them, so it needs initViews
	 * to have run first.
	 */
	LinearLayout smsLayout,weixinLayout,friendCircleLayout;
	
	ShareHelper shareHelper;
	
	private String code,money;

	private static final String[] PROJECTION = new String[] {"display_name","data1","photo_id","contact_id",};
	
	 private ArrayList<String> names = new ArrayList<String>();
	 private ArrayList<String> numbers = new ArrayList<String>();

	@Override
	public void initViews() {
		setContentView(R.layout.activity_invitation);
		this.showTitle("邀请好友");
		Intent myIdea=this.getIntent();
    	code=myIdea.getStringExtra("code");
    	money=myIdea.getStringExtra("money");
         shareHelper = new ShareHelper(this, null, null, null,wxApi);
         // findViews must come after setContentView, because findViewById only finds views in the
         // inflated layout.
         findViews();		
	}
	

	@Override
	public void bindListeners() {
		smsLayout.setOnClickListener(this);
		weixinLayout.setOnClickListener(this);
		friendCircleLayout.setOnClickListener(this);
	}
	
	 private void findViews() {
		 smsLayout=(LinearLayout) findViewById(R.id.activity_invitation_linearlayout_sms);
		 weixinLayout=(LinearLayout) findViewById(R.id.activity_invitation_linearlayout_weixin);
		 friendCircleLayout=(LinearLayout) findViewById(R.id.activity_invitation_linearlayout_pengyouquan);
	 }
	 
	@Override
	public void onClick(final View v) {
		// The message is rebuilt on every click. The fallback text stays unless both code and
		// money are non-null; with code "AB12" and money "50", the reward sentence is used with
		// both values inserted.
		String content = "我在1A，你在哪里？";
		if (code != null && money != null) {
			content = "使用我的1A邀请码" + code + "，即可在您认证艺人时，获得" + money + "元现金奖励。";
		}
		switch (v.getId()) {
		case R.id.rl_back:
			ActivityStack.getInstance().finishActivity(InvitationActivity.this);
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			break;
		case R.id.activity_invitation_linearlayout_sms:
			
			Intent intent=new Intent(InvitationActivity.this,PhoneNumberActivity.class);
			// Only code is checked here, so money is passed along even when it is null;
			// PhoneNumberActivity reads both extras.
			if (code!=null) {
			intent.putExtra("code", code);
			intent.putExtra("money", money);
			}
			startActivity(intent);
			
			break;
		case R.id.activity_invitation_linearlayout_weixin:
			android.graphics.Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
			// The two share calls differ in the integer argument and in the title. Here the title
			// is the fixed greeting, while the other share case uses content as both title and
			// body.
			shareHelper.shareWeixin(wxApi,0,"我在1A,你在哪里？",content, "http://m.invite.example//Apps/downyyb", thumb);
			break;
		case R.id.activity_invitation_linearlayout_pengyouquan:
	    	android.graphics.Bitmap thumb1 = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
	    	shareHelper.shareWeixin(wxApi,1,content,content, "http://m.invite.example//Apps/downyyb", thumb1);
			break;
		default:
			break;
		}
	}
}
