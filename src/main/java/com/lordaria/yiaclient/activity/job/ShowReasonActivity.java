/*
 * Shows a reason for the entry named by the "joinid" extra. initViews binds the progress layout
 * and text view, then starts LoadShowoffTask with that id, or shows a network-error toast when
 * offline.
 */
package com.lordaria.yiaclient.activity.job;

import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yia.yiayule.R;
import com.lordaria.client.api.JobApi;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.yiaclient.activity.BaseActivity;

public class ShowReasonActivity extends BaseActivity{
	
	/***************************** 布局 *********************************/
	LinearLayout progressLayout; //进度条
	TextView reasonText;//原因描述
	
	
	/***************************** 参数（外部传入）  *********************************/
	String joinId;
	
	
	/***************************** 参数  *********************************/
	JobApi dataManager;
	
	
	@Override
	public void initViews() {
		setContentView(R.layout.activity_show_reason);
		showTitle("\u539f\u56e0");
		
		joinId=getIntent().getStringExtra("joinid");
		
		dataManager=new JobApi(this);
		
		findViews();
		
		loadReason(joinId);
	}
	
	@Override
	public void bindListeners() {
	}
	

	/**
	 * 初始化组件
	 */
	private void findViews(){
		progressLayout=(LinearLayout)findViewById(R.id.ly_progress);
		reasonText=(TextView)findViewById(R.id.activity_show_reason_textview);
	}
	
	
	/**
	 * 加载数据
	 */
	private void loadReason(String joinId){
		// findViews has already run, so both views exist by the time the task starts.
		if(!NetworkUtil.isNetworkAvailable(this)){
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
		}else{
			new LoadShowoffTask(this).execute(joinId);
		}
	}
}
