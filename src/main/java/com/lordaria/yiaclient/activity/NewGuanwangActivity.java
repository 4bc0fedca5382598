/*
 * Shows a set of module buttons arranged in a CircleView, built from the ActorMainBean passed in
 * the intent under "modules", and animates them in and out. onCreate inflates one hidden, fully
 * transparent item per ModuleBean and adds it to the circle. It then posts message 1, so that 200
 * ms later the handler calls pullOut. On back, the labels are hidden, the circle shrinks, and
 * message 2 finishes the activity 500 ms later with a fade transition. Both delayed steps go
 * through ActivityHandler, which reads circleView from the activity it was built with.
 */
package com.lordaria.yiaclient.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yia.yiayule.R;
import com.lordaria.client.bean.ActorMainBean;
import com.lordaria.client.bean.ModuleBean;
import com.lordaria.client.views.CircleView;

import java.lang.ref.WeakReference;
import java.util.List;

public class NewGuanwangActivity extends Activity{
	
	String yuid;
	String activityName;
	CircleView circleView;
	ActivityHandler handler=new ActivityHandler(this);
	/**
	 * Dispatches the two delayed steps by msg.what: 1 expands the circle and 2 closes the screen
	 * with a fade; any other code is ignored.
	 */
	static class ActivityHandler extends Handler{
		WeakReference<NewGuanwangActivity> activityRef;
		NewGuanwangActivity activity;
		public ActivityHandler(NewGuanwangActivity activity)
		{
			activityRef = new WeakReference<NewGuanwangActivity>(activity);
			this.activity=activityRef.get();
		}
		@Override
	    public void handleMessage(Message msg){
			switch (msg.what) {
			case 1:
				activity.circleView.pullOut();
				break;
			case 2:
				activity.finish();
				activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out_new);
				break;
			}
		}
	}	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_guanwang);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Null when no "modules" extra is set; then no buttons are added and pullOut is never
		// scheduled.
		ActorMainBean actorModuleBean = (ActorMainBean)getIntent().getSerializableExtra("modules");
		yuid=getIntent().getStringExtra("yuid");
		activityName=getIntent().getStringExtra("name");
		
		circleView = (CircleView) findViewById(R.id.arc_container);
		circleView.setCircleHandleCallback(new GuanwangCircleCallback(this));
		
		((RelativeLayout)findViewById(R.id.rl_back)).setOnClickListener(new BackButtonClickListener(this));
		if (actorModuleBean != null) {
			List<ModuleBean> modules = actorModuleBean.getModules();
			if(modules!=null){		
				for (ModuleBean module : modules) {
					//模块ID: 1文章|2语音|3美图|4音乐|5视频|7日程|8粉丝
					View module_view = createModuleView(module.getName(), module.getId());
					circleView.addView(module_view);
				}
				// Posted only after every child is added, so pullOut runs on the complete set; it
				// is still scheduled when the module list is empty but non-null.
				handler.sendEmptyMessageDelayed(1, 200);
			}
		}
	}
	/**
	 * 创建模块按钮视图
	 */	
	private View createModuleView(String name ,String id){
		// Each item starts with alpha 0 and an invisible label. The id string must be numeric or
		// Integer.parseInt throws NumberFormatException, and the same parsed value picks both the
		// click target and the icon.
		View view = View.inflate(this, R.layout.home_btn_item, null);
		Button btn = (Button)view.findViewById(R.id.btn_item);
		bindButtonClick(btn, Integer.parseInt(id));
		setButtonIcon(btn,Integer.parseInt(id));
		TextView tv = (TextView)view.findViewById(R.id.tv_item);
		tv.setText(name);
		tv.setVisibility(View.INVISIBLE);
		
		view.setAlpha(0);
		return view;
	}
	private void setButtonIcon(Button btn, int id) {
		// Ids 9, 13 and 14 share the personal icon and 10 reuses the text icon of 1; any other id,
		// such as 6, leaves the button's layout background unchanged.
		switch (id) {
		case 1:
			btn.setBackgroundResource(R.drawable.btn_home_txt);
			break;
		case 2:
			btn.setBackgroundResource(R.drawable.btn_home_voice);
			break;
		case 4:
			btn.setBackgroundResource(R.drawable.btn_home_music);
			break;
		case 5:
			btn.setBackgroundResource(R.drawable.btn_home_video);
			break;
		case 3:
			btn.setBackgroundResource(R.drawable.btn_home_pictrue);
			break;
		case 7:
			btn.setBackgroundResource(R.drawable.btn_home_calender);
			break;
		case 8:
			btn.setBackgroundResource(R.drawable.btn_home_fans);
			break;
		case 9:
			btn.setBackgroundResource(R.drawable.btn_home_personal);
			break;
		case 10:
			btn.setBackgroundResource(R.drawable.btn_home_txt);
			break;
		case 13:
			btn.setBackgroundResource(R.drawable.btn_home_personal);
			break;	
		case 14:
			btn.setBackgroundResource(R.drawable.btn_home_personal);
			break;	
		default:
			break;
		}
	}
	private void bindButtonClick(Button btn, final int navIndex) {
		// navIndex is the module id, not the item's position in the circle.
		btn.setOnClickListener(new NavItemClickListener(this, navIndex));
	}
	 @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event){
	        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK){
	        	
	        	// With no children there is nothing to collapse, so back falls through to the
	        	// default handling and closes at once.
	        	int childCount=circleView.getChildCount();
	        	
	        	if(childCount>0)
	        	{
	        		for(int index=0;index<childCount;index++)
	        		{
	        			View childView=circleView.getChildAt(index);
	        			// Each child is an inflated home_btn_item, so each has a tv_item label;
	        			// hiding them first leaves only the buttons visible while the circle
	        			// shrinks.
	        			childView.findViewById(R.id.tv_item).setVisibility(View.INVISIBLE);
	        		}
	        		circleView.shrink();
	        		
	        		// Returning true consumes the key; the activity is finished only when message
	        		// 2 arrives 500 ms later.
	        		handler.sendEmptyMessageDelayed(2, 500);
	        		
	        		return true;
	        	}
	        }
	        return super.onKeyDown(keyCode, event);
	    }

}
