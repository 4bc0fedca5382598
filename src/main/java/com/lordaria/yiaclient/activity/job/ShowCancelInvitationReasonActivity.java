/*
 * Shows a reason for the invitation entry named by the "joinid" extra: a fixed text chosen by an
 * off-type code, plus an optional free-text note. initViews starts LoadInvitationReasonTask with
 * that id, or only shows a toast when offline, and then binds the views. updateReasonViews reads
 * the invitation field and the bound views, so both must be set before it is called.
 */
package com.lordaria.yiaclient.activity.job;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.yia.yiayule.R;
import com.lordaria.client.api.JobApi;
import com.lordaria.client.bean.InvitationLetterListBean;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.yiaclient.activity.BaseActivity;

public class ShowCancelInvitationReasonActivity extends BaseActivity{
	
	/***************************** 布局 *********************************/
	LinearLayout reasonLayout;//原因布局
	TextView reasonText;//原因描述
	
	FrameLayout showoffFrame;//展示布局
	TextView showoffText;//展示文字
	
	ScrollView scrollView;//展示滚动布局
	
	
	/***************************** 参数（外部传入）  *********************************/
	String joinId;
	
	
	/***************************** 参数  *********************************/
	JobApi dataManager;
	
	/***************************** 数据  *********************************/
	InvitationLetterListBean invitation;
	
	@Override
	public void initViews() {
		setContentView(R.layout.activity_show_cancel_invitation_reason);
		showTitle("\u53d6\u6d88\u6f14\u51fa\u539f\u56e0");
		
		joinId=getIntent().getStringExtra("joinid");
		
		dataManager=new JobApi(this);
		
		fetchReason(joinId);
		
		findViews();
	}
	
	@Override
	public void bindListeners() {
	}
	

	/**
	 * 初始化组件
	 */
	private void findViews(){
		reasonLayout=(LinearLayout)findViewById(R.id.activity_show_cancel_invitation_reason_linearlayout);
		reasonText=(TextView)findViewById(R.id.activity_show_cancel_invitation_reason_textview_1);
		showoffFrame=(FrameLayout)findViewById(R.id.activity_show_cancel_invitation_reason_framelayout);
		scrollView=(ScrollView)findViewById(R.id.activity_show_cancel_invitation_reason_scrollview);
		showoffText=(TextView)findViewById(R.id.activity_show_cancel_invitation_reason_textview_2);
	}
	
	
	/**
	 * 填充视图
	 */
	final void updateReasonViews(){
		// Only the four codes "11", "12", "21" and "22" reach the switch, so parseInt never sees
		// other text. Any other code hides both the reason layout and the showoff frame.
		if(invitation.getOfftype().equals("11") || invitation.getOfftype().equals("12") || invitation.getOfftype().equals("21") || invitation.getOfftype().equals("22")){
			switch(Integer.parseInt(invitation.getOfftype())){
			case 11:
				
				reasonText.setText("\u4e0e\u53d7\u9080\u4eba\u8fbe\u6210\u4e00\u81f4\uff0c\u53d6\u6d88\u6f14\u51fa");
				break;
			case 12:
				
				reasonText.setText("\u4e0d\u80fd\u4e3e\u529e\u6f14\u51fa");
				break;
			case 21:
				
				reasonText.setText("\u4e0e\u53d1\u5e03\u8005\u8fbe\u6210\u4e00\u81f4\uff0c\u53d6\u6d88\u6f14\u51fa");
				break;
			case 22:
				
				reasonText.setText("\u4e0d\u80fd\u53c2\u4e0e\u6f14\u51fa");
				break;
			}
		}else{
			reasonLayout.setVisibility(View.GONE);
			showoffFrame.setVisibility(View.GONE);
		}
		
		// A null or empty showoff hides its frame and the scroll view, which leaves only the
		// reason line when a code matched.
		if(invitation.getShowoff()!=null && !invitation.getShowoff().equals("")){
			showoffText.setText(invitation.getShowoff());
		}else{
			showoffFrame.setVisibility(View.GONE);
			scrollView.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * 加载数据
	 */
	private void fetchReason(String joinId){
		// When offline, no request is made and the views keep their inflated content.
		if(!NetworkUtil.isNetworkAvailable(this)){
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
		}else{
			new LoadInvitationReasonTask(this).execute(joinId);
		}
	}
}
