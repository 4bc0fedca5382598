/*
 * Shows the invitation code screen: initViews inflates the layout, injects the annotated views
 * with xUtils ViewUtils, sets the title and asks ActorInfoLoader for the code, handing the loader
 * and this activity to InvitationCodeCallBack.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.yia.yiayule.R;
import com.lordaria.client.api.ActorInfoLoader;
import com.lordaria.client.common.MyApplication;
import com.lordaria.yiaclient.activity.invitation.InvitationActivity;

public class InvitationCodeActivity extends BaseActivity{
	@ViewInject(R.id.tv_code) TextView codeText;
	@ViewInject(R.id.tv_notice) TextView noticeText;
	@ViewInject(R.id.btn_invitation) Button codeButton;
	String invitationCode,invitationTitle,invitationMoney;//邀请码  邀请标题  邀请收益

	@Override
	public void initViews() {
		setContentView(R.layout.invitationcode_activity);
		ViewUtils.inject(this);      
	    showTitle("分享邀请码");
	    requestInvitationCode();
	}
	/**
	 * 加载数据
	 */
	private void requestInvitationCode() {
		ActorInfoLoader infoLoader = new ActorInfoLoader(MyApplication.getAppContext());
		infoLoader.loadInvitationCode(new InvitationCodeCallBack(this,infoLoader),"InvitationCodeActivity");
	}
	
	@Override
	public void bindListeners() {
		codeButton.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_invitation:
			//邀请好友
			Intent intent = new Intent(this,InvitationActivity.class);
			// The extras carry what invitationCode and invitationMoney hold at click time, and
			// invitationTitle is not passed on; finishing afterwards means back from the
			// invitation page skips this screen.
			intent.putExtra("code", invitationCode);
			intent.putExtra("money", invitationMoney);
			startActivity(intent);
			finish();
			break;
			
		default:
			break;
		}
	}

}
