/*
 * Hosts a user's home page for the yuid extra: it fetches profile data through ActorApi, puts
 * ActorHomeFragment into the content area, and offers a website screen and a share dialog. The
 * request is tagged HomePageActivity so onStop can cancel it, and onRestart retries while userInfo
 * is still null. HomeHandler drives the later steps: message 1 shows the fragment and, for utype 1
 * or 2, also loads type-specific data; message 100 opens the share dialog. onActivityResult
 * forwards captured or picked photos to SendPhotoActivity.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.yia.yiayule.R;
import com.lordaria.client.api.ActorApi;
import com.lordaria.client.bean.ActorMainBean;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.net.RequestManager;
import com.lordaria.client.views.ShareDialog;
import com.lordaria.yiaclient.activity.album.util.BitmapUtils;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;

public class HomePageActivity extends BaseActivity implements IWXAPIEventHandler {
	
	public String yuid;
	private ImageView backIcon;
	private RelativeLayout backLayout;
	private RelativeLayout moreLayout;
	private ImageView moreIcon;
	private RelativeLayout titleLayout;
	private TextView titleText;
	private View shadowView;
	public com.lordaria.yiaclient.fragement.ActorHomeFragment fragment;
	private LinearLayout progressLayout;
	ActorApi dataLoader;
	public UserInfoBean userInfo;
	ActorMainBean actorBean;
	private Button websiteButton;
	com.lordaria.client.views.ShareDialog shareDialog;
	private ProgressBar progressBar;
	Bitmap avatarBitmap;
	public Uri photoUri;
	private boolean firstLoad = true;
	/**
	 * Set from the isShortcut extra; when true, leaving by back opens ClientHomeActivity instead
	 * of only finishing.
	 */
	private boolean isShortcut = false;

	@Override
	public void initViews() {
		setContentView(R.layout.activity_homepage);
		yuid = getIntent().getStringExtra("yuid");
		isShortcut = this.getIntent().getBooleanExtra("isShortcut", false);
		progressLayout = (LinearLayout) findViewById(R.id.ly_progress);
		websiteButton = (Button) findViewById(R.id.btn_guanwang);
		backIcon = (ImageView) findViewById(R.id.iv_back);
		backLayout = (RelativeLayout) findViewById(R.id.rl_back);
		moreIcon = (ImageView) findViewById(R.id.iv_more);
		moreLayout = (RelativeLayout) findViewById(R.id.rl_more);
		titleLayout = (RelativeLayout) findViewById(R.id.rl_title);
		titleText = (TextView) findViewById(R.id.tv_title);
		shadowView = findViewById(R.id.view_touying);
		progressBar = (ProgressBar)findViewById(R.id.pr_title);
		RelativeLayout view = (RelativeLayout)findViewById(R.id.my_share_dialog_relativelayout_share);
		shareDialog = new ShareDialog(this, getApplication(), view,this, wxApi);
		// Starts the network fetch once all views are in place.
		loadActorInfo();
	}
	
		
	@Override
	public void bindListeners() {
		websiteButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		moreLayout.setOnClickListener(this);
	}
	

	@Override
	protected void onDestroy() {
		// Handler messages are removed and the handler dropped before super.onDestroy, so nothing
		// queued runs after the screen is gone.
		shareDialog = null;
		fragment = null;
		progressLayout = null;
		dataLoader = null;
		sendBroadcast(new Intent("PLAYER_RESET"));
		handler.removeCallbacksAndMessages(null);
		handler = null;
		super.onDestroy();
	}


	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {

		case R.id.btn_guanwang:
			Intent websiteIntent = new Intent(HomePageActivity.this,
					NewGuanwangActivity.class);
			// Needs userInfo and actorBean already loaded; the website screen receives the modules
			// bean, yuid and display name.
			websiteIntent.putExtra("modules", actorBean);
			websiteIntent.putExtra("yuid", yuid);
			websiteIntent.putExtra("name", userInfo.getAsname());
			startActivity(websiteIntent);
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			break;
         case R.id.rl_back:
			if (isShortcut == false) {
				finish();
			}else{
				Intent it=new Intent(HomePageActivity.this,ClientHomeActivity.class);
				it.putExtra("show_fragment", "ClientHomeActivity");
				startActivity(it);
				finish();
			}
			break;
         case R.id.rl_more:
     		// Ignored until profile data is present; otherwise message 100 opens the share dialog
     		// and the cover image load starts.
     		if (userInfo == null) {
     			break;
     		}
     		handler.sendEmptyMessage(100);
     		loadCover();
 			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 13 is a camera capture: with no photoUri the Bitmap under the data extra is
		// used, otherwise the image is decoded from photoUri.
		if (requestCode == 13) {
			Bitmap bitmap = null;	
			if (photoUri == null) {
				if (data != null) {
					Bundle bundle=data.getExtras();
					if (bundle != null){
		
						bitmap=(Bitmap)bundle.get("data");
					}
				}
			} else {
				bitmap = BitmapUtils.decodeUri(HomePageActivity.this, photoUri);
			}
			if (bitmap != null) {
				Intent intent = new Intent(HomePageActivity.this, SendPhotoActivity.class);
				Bundle bundle = new Bundle();
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				/**
				 * @param Bitmap.CompressFormat.PNG
				 *            压缩为png
				 * @param 100
				 *            0为高压缩 100为无压缩
				 */
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
				// The PNG bytes travel in a Bundle under photo, which is itself stored under
				// DATA_PIC.
				byte[] by = baos.toByteArray();
				bundle.putByteArray("photo", by);
				intent.putExtra("DATA_PIC", bundle);
				startActivity(intent);
			}
		} else if(resultCode == 10 && data != null){
			Intent intent = new Intent(HomePageActivity.this, SendPhotoActivity.class);
			intent.putExtra("PHOTO_SELECTED", data.getExtras());
			startActivity(intent);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		}
        // Every result, handled above or not, is also passed to the inherited tencent object.
        tencent.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// With no yuid, or when not launched as a shortcut, back just finishes; a shortcut
			// launch also opens ClientHomeActivity on its main page.
			if (yuid != null) {
				if(isShortcut == false){
					finish();
					
					
				}else{
					HomePageActivity.this.finish();
					Intent it=new Intent(HomePageActivity.this,ClientHomeActivity.class);
					it.putExtra("show_fragment", "ClientHomeActivity");
					startActivity(it);
				}
			} else {
				finish();
			}
			result = true;
		}
		return result;
	}

	private void loadActorInfo() {
		dataLoader = new ActorApi(MyApplication.getAppContext());
		// The request tag is the same string that onStop cancels by.
		HomePageActivity.this.dataLoader.fetchHome(new UserInfoListener(this), new UserInfoErrorListener(this),"HomePageActivity",yuid);
	}

	@Override
	protected void onStop() {
		super.onStop();
        // Cancels every queued request tagged HomePageActivity, including an unfinished profile
        // fetch; onRestart then refetches if userInfo is still null.
        RequestManager.getInstance(getApplicationContext()).getRequestQueue().cancelAll( "HomePageActivity");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (userInfo == null) {
			loadActorInfo();
		}
	}

    private void showFragment() {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		fragment = new com.lordaria.yiaclient.fragement.ActorHomeFragment();
		// No transaction while finishing; commitAllowingStateLoss lets the replace go through even
		// after state has been saved.
		if(!this.isFinishing()){
			ft.replace(R.id.content, fragment).commitAllowingStateLoss();
		}
    }

	void loadCover() {
		// Loads the image at userInfo's url into a CoverLoadingListener; it is reached only after
		// onClick's userInfo null check.
		ImageLoader.getInstance().loadImage(userInfo.getUrl(), new CoverLoadingListener(this));
	}
	public void loadYuidData(final String utype) {
		com.lordaria.client.api.ActorInfoLoader dataLoader = new com.lordaria.client.api.ActorInfoLoader(getApplicationContext());
		ActorTypeLoader loader = new ActorTypeLoader(this, dataLoader, utype);

		// The loader gets utype at construction and yuid as its single argument.
		loader.executeProxy(HomePageActivity.this, new String[]{yuid});
	
		}

	/**
	 * HomeHandler holds the activity only through a WeakReference, so queued messages do not keep
	 * a finished activity alive.
	 */
	HomeHandler handler = new HomeHandler(this);

	/**内部类继承Handler，并且不持有对象的强引用**/
	static class HomeHandler extends Handler {
	      final WeakReference<HomePageActivity> activityRef;
	      
	      HomeHandler(HomePageActivity activity){
	    	  activityRef = new WeakReference<HomePageActivity>(activity);
	      }

	      @Override
	      public void handleMessage(Message msg) {
	          super.handleMessage(msg);

	          final HomePageActivity activity = activityRef.get();      

			switch (msg.what) {
			case 1:
				// utype 1 or 2 gets the fragment plus a type-specific load through loadYuidData;
				// any other utype gets only the fragment.
				if ("2".equals(activity.userInfo.getUtype()) || "1".equals(activity.userInfo.getUtype())) {
					activity.showFragment();
					activity.loadYuidData(activity.userInfo.getUtype());
				} else {
					activity.showFragment();
				}
				break;
			// The dialog gets asname with the Nova suffix as title, an empty description, a
			// profile link built from yuid given twice, and avatarBitmap.
			case 100:
				if (activity.userInfo.getUtype().equals("0")){
					 activity.shareDialog.show(activity.userInfo
							.getAsname() + "-Nova档案", "",
							"http://m.nova.example/p/" + activity.yuid + "/dynamic?sfrom=app",
							activity.avatarBitmap, null, null,
							"http://m.nova.example/p/" + activity.yuid
							+ "/dynamic?sfrom=app");
				}else{
				activity.shareDialog.show(activity.userInfo
						.getAsname() + "-Nova档案", "",
						"http://m.nova.example/p/" + activity.yuid + "/dynamic?sfrom=app",
						activity.avatarBitmap, null, null,
						"http://m.nova.example/p/" + activity.yuid
						+ "/dynamic?sfrom=app");
				}
				break;
			default:
				break;
			}
	      }
	}

	/**
	 * Lets code outside this class show or hide the title progress bar.
	 */
	public void setProgressVisibility(int visibility) {
		  progressBar.setVisibility(visibility);		
	}

}
