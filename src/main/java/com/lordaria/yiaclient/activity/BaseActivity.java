/*
 * Common base for the app's screens. onCreate sets up the window, registers the activity in the
 * shared ActivityStack, records screen metrics into AppConfig and creates the WeChat and QQ
 * handles, then calls the subclass's initViews and bindListeners in that order. Subclasses build
 * their title bar through the setTitleBar overloads, which look up title bar views by id on first
 * use and cache them in protected fields; resetTitleBar hides the optional ones again. The back
 * layout, the back key and the options menu all close the screen through ActivityStack with the
 * same slide animation, and WeChat and QQ results come back through the implemented callbacks as
 * toasts.
 */
package com.lordaria.yiaclient.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;
import com.yia.yiayule.R;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.common.ModuleConfig;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.api.StartupChecker;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.LogUtil;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.ToastUtil;

/**
 * The interfaces make this activity the click handler for its own title bar views, the WeChat
 * event handler, the QQ UI listener and the StartupChecker callback target.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener, IWXAPIEventHandler, IUiListener, StartupChecker.StartupCallback,ModuleConfig{
	protected TextView titleView2;
	protected RelativeLayout backLayout2;
	protected RelativeLayout deleteLayout;
	protected Button backButton;
	protected Button confirmButton;
	protected Button shareButton2;
	protected Button actorHomeButton;
	protected Button actorMainButton;
	protected ImageView pointView;
	protected LinearLayout actorTitleLayout;
	protected StartupChecker apiService;
	/**
	 * The same ImageLoader singleton is shared by every activity, which is why onStop clearing its
	 * memory cache affects all screens.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	
	public IWXAPI wxApi;
	public Tencent tencent;

	protected ActivityStack activityStack;
	public SharedPreferences preferences;
	
	/**
	 * Each constant is one shared object, so text, backgroundRes and enabled set through these
	 * setters stay on the constant for every later setTitleBar call in any activity until changed
	 * again; set them right before passing the constant.
	 */
	public static enum ActionButton {
		DELETE,
		CONFIRM,
		BACK,
		HOME_MAIN,
		TITLE,
		BACKBUTTON,
		POINT,
		SHARE;
		
		public String text;
		public int backgroundRes;
		public boolean enabled;
		
		public boolean isEnabled() {
			return enabled;
		}
		
		public ActionButton setEnabled(boolean enabled) {
			this.enabled = enabled;
			
			return this;
		}
		
		/**
		 * Setting a background also enables the button, so it does not need a separate
		 * setEnabled(true).
		 */
		public ActionButton setBackgroundRes(int backgroundRes) {
			this.enabled = true;
			this.backgroundRes = backgroundRes;
			
			return this;
		}
		
		/**
		 * A null text disables the button but keeps the old text: setText("保存") then setText(null)
		 * leaves text "保存" with enabled false.
		 */
		public ActionButton setText(String text) {
			if(text == null) {
				this.enabled =false;
			} else {
				this.text = text;
				this.enabled =true;
			}
			
			return this;
		}
		
		public String getText() {
			return this.text;
		}
		
		public int getBackgroundRes() {
			return this.backgroundRes;
		}
	}

	/**
	 * Inner (non-static) class, so each task holds its activity for the toast and the connectivity
	 * check.
	 */
	public abstract class BaseAsyncTask<Params, Result> extends AsyncTask<Params, Void, Result> {

		/**
		 * Returns null instead of the started task when offline, after showing a toast, so callers
		 * must check the result before using it.
		 */
		@SuppressWarnings("unchecked")
		public final AsyncTask<Params, Void, Result> executeIfOnline(Params... params) {
			if (NetworkUtil.isConnected(BaseActivity.this)) {
				return this.execute(params);
			} else {
				ToastUtil.showToast(BaseActivity.this, "网络发生异常");
			}
			
			return null;
		}

	}

	public abstract void initViews();
	public abstract void bindListeners();
	
	@Override
	public void onClick(View clickedView) {
		// Only the title bar's back layout is handled here; subclasses call super.onClick first
		// and then switch on their own ids.
		switch(clickedView.getId()) {
			case R.id.rl_back: {
				activityStack.finishActivity(this);
				// Called after finishing so the slide-back animation replaces the default one.
				this.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
				
				break;
			}
			default: {
				break;
			}
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	    getWindow().setFormat(PixelFormat.TRANSLUCENT);
	    
	    // Must run before setContentView, which is why initViews, where subclasses set their
	    // layout, is called only at the end of onCreate.
	    this.requestWindowFeature(Window.FEATURE_NO_TITLE); //隐藏标题栏 
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		activityStack = ActivityStack.getInstance();
		activityStack.addActivity(this);
		this.preferences = this.getSharedPreferences("lordaria", Context.MODE_PRIVATE);
		// Stores size and density into static AppConfig fields that other code reads.
		saveScreenMetrics();
		
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		// Passing the launch intent lets WeChat deliver a result carried by that intent to onReq
		// or onResp.
		wxApi.handleIntent(this.getIntent(), this);
		
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);//在这里添加自己创建应用之后的申请的APP ID
		
				
		// bindListeners relies on the views that initViews has just looked up, so the order must
		// stay.
		initViews();
		bindListeners();
	}
	
	/**
	 * statusBarHeight is taken as the top of the window's visible frame, i.e. the space above the
	 * app content.
	 */
	public void saveScreenMetrics() {
		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		
		AppConfig.screenWidth = dm.widthPixels;
		AppConfig.screenHeight = dm.heightPixels;
		AppConfig.density = dm.density;
		
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		
		AppConfig.statusBarHeight = frame.top;
	}

	public void showTitle(String title) {
			this.setTitleBar(title, true);
	}
	
	/**
	 * With reset true the optional title views are hidden first; the back layout is always shown
	 * and wired to onClick.
	 */
	public void setTitleBar (String title, boolean reset){
		if(reset) {
			this.resetTitleBar();
		}
		
		if(backLayout2 == null) {
			backLayout2 = (RelativeLayout) this.findViewById(R.id.rl_back);
		}
		
		backLayout2.setVisibility(View.VISIBLE);
		backLayout2.setOnClickListener(this);
		
		if(titleView2 == null) {
			titleView2 = (TextView) this.findViewById(R.id.tv_title);
		}
		titleView2.setText(title);
	}
	
	/**
	 * No title is set, and the bar is reset before the buttons are applied.
	 */
	public void setTitleBar(ActionButton...buttons) {
		this.setTitleBar(null, true, buttons);
	}
	
	/**
	 * The layout must include rl_back; if it is missing the lookup is null, the call on it throws,
	 * and the error is rethrown as a RuntimeException saying the title bar include is missing.
	 */
	public void resetTitleBar() {
		try {
		if(backLayout2 == null) {
			backLayout2 = (RelativeLayout) this.findViewById(R.id.rl_back);
		}
		
		backLayout2.setVisibility(View.VISIBLE);
		backLayout2.setOnClickListener(this);
		
		if(titleView2 != null) {
			titleView2.setText("");
		}

		if(deleteLayout != null) {
			deleteLayout.setVisibility(View.GONE);
		}
		
		if(confirmButton != null) {
			// Restores the default background so a background set by an earlier CONFIRM does not
			// remain.
			confirmButton.setBackgroundResource(R.drawable.button_differ);
			confirmButton.setVisibility(View.GONE);
		}
	
		if(shareButton2 != null) {
			shareButton2.setVisibility(View.GONE);
		}
		if(actorTitleLayout != null) {
			actorTitleLayout.setVisibility(View.GONE);
		}
		if(backButton != null) {
			backButton.setVisibility(View.GONE);
		}
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException("布局文件异常,找不到标题栏include文件");
		}
	}

	public void setTitleBar(String title, ActionButton...buttons) {
		this.setTitleBar(title, true, buttons);
	}
	
	/**
	 * Main title bar builder; the other overloads delegate here.
	 */
	public void setTitleBar(String title, boolean reset, ActionButton...buttons) {
		if(reset) {
			this.resetTitleBar();
		} else {
			// Without a reset the back layout is still forced visible, so a BACK button with
			// enabled false is the way to hide it.
			if(backLayout2 == null) {
				backLayout2 = (RelativeLayout) this.findViewById(R.id.rl_back);
			}
			backLayout2.setVisibility(View.VISIBLE);
			backLayout2.setOnClickListener(this);
		}
		
		if(title != null) {
			if(titleView2 == null) {
				titleView2 = (TextView) this.findViewById(R.id.tv_title);
			}
			
			titleView2.setText(title);
		}
		
		// Buttons are applied in the order given, so a later one can hide a view an earlier one
		// showed.
		if(buttons != null) {
			for(ActionButton button: buttons) {
				switch(button) {
					case BACK:
						// The view is looked up only when the button is enabled; a disabled button
						// for a view never looked up changes nothing.
						if(backLayout2 == null) {
							if(!button.isEnabled()) {
								break;
							}
							backLayout2 = (RelativeLayout) this.findViewById(R.id.rl_back);
						}
						
						if(button.isEnabled()) {
							backLayout2.setVisibility(View.VISIBLE);
							// The back layout and the back button are exclusive: showing one hides
							// the other and clears its field, so the next use looks it up again.
							if(backButton != null&&backButton.getVisibility()==View.VISIBLE) {
								backButton.setVisibility(View.GONE);
								backButton=null;
							}
							backLayout2.setOnClickListener(this);
						} else {
							backLayout2.setVisibility(View.GONE);
						}
						
						break;
					case DELETE:
						if(deleteLayout == null) {
							if(!button.isEnabled()) {
								break;
							}
							deleteLayout = (RelativeLayout) this.findViewById(R.id.rl_delete);
						}
						
						if(button.isEnabled()) {
							deleteLayout.setVisibility(View.VISIBLE);
							deleteLayout.setOnClickListener(this);
						} else {
							deleteLayout.setVisibility(View.GONE);
						}
						
						break;
					case TITLE:
						if(titleView2 == null) {
							if(!button.isEnabled()) {
								break;
							}
							titleView2 = (TextView) this.findViewById(R.id.tv_title);
						}
						
						if(button.isEnabled()) {
							titleView2.setVisibility(View.VISIBLE);
							titleView2.setText(button.getText());
							// A backgroundRes of 0 removes the title's background.
							titleView2.setBackgroundResource(button.getBackgroundRes());
						} else {
							titleView2.setVisibility(View.GONE);
						}
						
						break;
					case BACKBUTTON:
						if(backButton == null) {
							if(!button.isEnabled()) {
								break;
							}
							backButton = (Button) this.findViewById(R.id.bt_back);
						}
						
						// The back button is shown only with a text; enabled without text hides
						// it.
						if(button.isEnabled() && button.getText()!=null) {
							if(backLayout2!=null&&backLayout2.getVisibility()==View.VISIBLE) {
								backLayout2.setVisibility(View.GONE);
								backLayout2=null;
							}
							backButton.setVisibility(View.VISIBLE);
							backButton.setOnClickListener(this);
							backButton.setText(button.getText());
						} else {
							backButton.setVisibility(View.GONE);
						}
						break;
					case POINT:
						if(pointView == null) {
							if(!button.isEnabled()) {
								break;
							}
							pointView = (ImageView) this.findViewById(R.id.iv_title_point);
						}
						
						if(button.isEnabled()) {
							// The point icon and the home/main pair are exclusive, like BACK and
							// BACKBUTTON.
							if(actorTitleLayout != null&&actorTitleLayout.getVisibility()==View.VISIBLE) {
								actorTitleLayout.setVisibility(View.GONE);
								actorTitleLayout=null;
							}
							pointView.setVisibility(View.VISIBLE);
							pointView.setBackgroundResource(button.getBackgroundRes());
						} else {
							pointView.setVisibility(View.GONE);
						}
						
						break;
					case CONFIRM:
						if(confirmButton == null) {
							if(!button.isEnabled()) {
								break;
							}
							confirmButton = (Button) this.findViewById(R.id.activity_fans_city_bt_add);
						}
						
						if(button.isEnabled()) {
							// Without text the button is shown only when backgroundRes > 0, as an
							// icon; with text it is shown and its background is replaced only when
							// backgroundRes > 0, otherwise it keeps button_differ after a reset.
							if(button.getText() == null ||button.getText().equals("")) {
								if(button.getBackgroundRes()> 0) {
									confirmButton.setBackgroundResource(button.getBackgroundRes());
									confirmButton.setText("");
									confirmButton.setVisibility(View.VISIBLE);
									confirmButton.setOnClickListener(this);
								}
							} else {
								confirmButton.setVisibility(View.VISIBLE);
								confirmButton.setOnClickListener(this);
								
								confirmButton.setText(button.getText());
								
								if(button.getBackgroundRes() > 0) {
									confirmButton.setBackgroundResource(button.getBackgroundRes());
								}
							}
						} else {
							confirmButton.setVisibility(View.GONE);
						}
						
						break;
					case SHARE:
						if(shareButton2 == null) {
							if(!button.isEnabled()) {
								break;
							}
							shareButton2 = (Button) this.findViewById(R.id.title_bt_share);
						}
						
						if(button.isEnabled()) {
							shareButton2.setOnClickListener(this);
							shareButton2.setVisibility(View.VISIBLE);
						} else {
							shareButton2.setVisibility(View.GONE);
						}
						
						break;
					case HOME_MAIN:
						if(actorTitleLayout == null) {
							if(!button.isEnabled()) {
								break;
							}
							// The layout and both of its buttons are looked up together, so they
							// are present whenever actorTitleLayout is set.
							actorTitleLayout = (LinearLayout) this.findViewById(R.id.ll_actortitle);
							actorHomeButton = (Button) this.findViewById(R.id.bt_actor_home);
							actorMainButton = (Button) this.findViewById(R.id.bt_actor_main);
						}
						
						if(button.isEnabled()) {
							if(pointView!=null&&pointView.getVisibility()==View.VISIBLE) {
								pointView.setVisibility(View.GONE);
								pointView=null;
							}
							actorTitleLayout.setVisibility(View.VISIBLE);
							actorHomeButton.setOnClickListener(this);
							actorMainButton.setOnClickListener(this);
						} else {
							actorTitleLayout.setVisibility(View.GONE);
						}
					default: break;
				}
			}
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Paired with onResume below for Umeng session tracking.
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
		// Frees cached bitmaps whenever any screen leaves the foreground.
		ImageLoader.getInstance().clearMemoryCache();
		
		System.gc();
	}
	
	@Override
	public boolean onKeyDown(final int keyCode, KeyEvent event) {
		boolean flag = false;
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			activityStack.finishActivity(this);
			this.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			flag = true;
		}
		
		return flag;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 2 is the one onOptionsItemSelected matches to exit the app.
		menu.add(0, 2, 5, "退出应用");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 2:
			ToastUtil.exitApp(this, activityStack);
			break;
		}
		return false;
	}

	@Override
	public void reinit() {
		// initViews builds a new content view, so the title bar views found in the old one are
		// looked up again.
		titleView2 = null;
		backLayout2 = null;
		deleteLayout = null;
		backButton = confirmButton = shareButton2 = actorHomeButton = actorMainButton = null;
		pointView = null;
		actorTitleLayout = null;
		initViews();
		bindListeners();
	}

	@Override
	public void onInitFailed() {
		ToastUtil.showToast(this, "初始化失败，请稍后再试~");
		
		String ukey = this.getSharedPreferences("lordaria", Context.MODE_PRIVATE).getString("ukey", "");
		
		if(!TextUtils.isEmpty(ukey)) {
			SharedPreferences sp = this.getSharedPreferences("lordaria", Context.MODE_PRIVATE);
			
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("ukey", "");
			// commit writes synchronously, so the cleared value is saved before the thread starts.
			editor.commit();
			
			BaseActivityThread bat = new BaseActivityThread(this);
			bat.start();
		}
	}
	
	/**
	 * Code 1 opens the login screen; code 5 shows a notice for subcodes 220, 221 or 223; every
	 * other code is ignored.
	 */
	public void handleServerError(Context context, int code, int subCode, String disabledMethod, String disabledTime) {
		switch(code) {
			case 1: {
				ToastUtil.launchActivity(context, LoginActivity.class);
				break;
			}
			
			case 5: {
				if(subCode == 220) {
					ToastUtil.showDisabledNotice(context, disabledMethod, disabledTime);
				}
				
				if (subCode == 221) {
			        ToastUtil.showToast(context, "身份认证失效，请重新登录或退出应用重新进入");
				}
				
				if(subCode == 223) {
					ToastUtil.showToast(context, "APP没有权限");
				}
			
				break;
			}
			
			default: {
				break;
			}
		
		}
	}
	
	@Override  
    protected void onNewIntent(Intent intent) {  
        super.onNewIntent(intent);  
        // setIntent makes getIntent return the new intent, and handleIntent lets WeChat results
        // reach an activity instance that already exists.
        setIntent(intent);  
        wxApi.handleIntent(intent, this);  
    }
	// 微信发送请求到第三方应用时，会回调到该方法  
    @Override  
    public void onReq(BaseReq req) {  

    }  
  
    // 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法  
    @Override  
    public void onResp(BaseResp resp) {  
        String result;  
           
        // Maps the WeChat result code to the toast text; any unlisted code gives the generic text.
        switch (resp.errCode) {  
        case BaseResp.ErrCode.ERR_OK:  
            result = "发送成功";  
            break;  
        case BaseResp.ErrCode.ERR_USER_CANCEL:  
            result = "发送取消";  
            break;  
        case BaseResp.ErrCode.ERR_AUTH_DENIED: 
            result = "发送被拒绝";  
            break;  
        default:  
            result = "发送返回";  
            break;  
        }  
        
        // Only a login answer carries a code; a share answer has none.
		String code = resp instanceof SendAuth.Resp ? ((SendAuth.Resp) resp).code : null;
		ToastUtil.showToast(MyApplication.getAppContext(), result + ";code="+code);
    }

	@Override
	public void onCancel() {
		
	}

	@Override
	public void onComplete(Object response) {
		 LogUtil.log("QQ分享:Object", response.toString());
		 // Uses the application context so the toast does not depend on this activity still being
		 // shown.
		 ToastUtil.showToast(MyApplication.getAppContext(), "分享成功");
	}
	
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with addActivity in onCreate so the stack drops destroyed screens.
		activityStack.removeActivity(this);
	}

	@Override
	public void onError(UiError error) {
		 // Logs the QQ error code, message and detail before showing a failure toast.
		 LogUtil.log("QQ分享:UiError", "code:"
			        + error.errorCode + ", txt:"
			        + error.errorMessage + ", detail:"
			        + error.errorDetail);
		 ToastUtil.showToast(MyApplication.getAppContext(), "分享失败");
	}
}
