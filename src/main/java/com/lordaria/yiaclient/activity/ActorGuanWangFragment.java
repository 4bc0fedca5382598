/*
 * Shows an actor's home page: a full-screen video from the app's raw resources, a list of module
 * entries in rows of staggered widths, and back and share actions. onActivityCreated takes the
 * user id and user info from the hosting HomePageActivity, lets initViews replace them with the
 * launching intent's extras, and then starts ActorModuleLoadTask with the resolved id. Sharing
 * loads the user's image URL through ImageLoader with a listener. MessageHandler then opens the
 * activity's share dialog when it gets message 100. The fragment passes itself to its tasks and
 * listeners, and MessageHandler reads its actorInfo, userInfo, userId and backgroundBitmap fields.
 */
package com.lordaria.yiaclient.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yia.yiayule.R;
import com.lordaria.client.api.ActorHomeService;
import com.lordaria.client.api.ActorInfoLoader;
import com.lordaria.client.bean.ActorMainBean;
import com.lordaria.client.bean.ModuleBean;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.common.ModuleConfig;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.views.videoview.MyVideoView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ActorGuanWangFragment  extends BaseFragment implements View.OnClickListener{
	HomePageActivity homeActivity;

	public RelativeLayout homeLayout;
	public RelativeLayout mainLayout;
	private ImageView backgroundImageSmall;

	private ListView listView;
	HomepageItemAdapter itemAdapter;
	public RelativeLayout loadingLayout;
	public String userId;

	public UserInfoBean userInfo ;

	/**
	 * Row widths in units of a 640-wide design, used in turn by position % 5; position 7 takes
	 * index 2, 504, which on a 1080-wide screen gives 504*1080/640 = 850 after integer division.
	 */
	private int[] itemWidths = new int[]{400, 468, 504, 436, 380};
	boolean fromShortcut = false;
	public ActorMainBean actorInfo = null ;
	float touchStartX = 0.0F;
	float touchStartY = 0.0F;
	float touchEndX = 0.0F;
	float touchEndY = 0.0F;
	SimpleDraweeView backgroundImage ;
	/**
	 * Sent to the share dialog as its image and recycled in onDestroyView.
	 */
	Bitmap backgroundBitmap ;
	View rootView ;
    Context context ;
	/**
	 * The layout is inflated with no parent, so the root's layout attributes have no container to
	 * apply to.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_actor_dynamic, null) ;
		return rootView ;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getActivity() ;
		// These values from the activity may be replaced by initViews from the intent extras, so
		// initViews must run before loadActorInfo reads userId.
		userId = ((HomePageActivity)getActivity()).yuid;
		userInfo = ((HomePageActivity)getActivity()).userInfo ;
		initViews();
		// userInfo must be non-null here, set either by the activity or by the intent's
		// userInfoBean extra.
		loadActorInfo(userInfo.getUtype()) ;
		
	}

	@Override
	public void onResume() {
		super.onResume() ;
		// videoView is assigned in initViews, so the check covers any resume before views exist.
		if(videoView!= null) {
			videoView.setVisibility(View.VISIBLE);
			// A new MediaController is made on each resume and hidden, so the video plays with no
			// visible controls.
			MediaController mediaController = new MediaController(getActivity());
			mediaController.setVisibility(View.INVISIBLE);//隐藏进度条
			videoView.setMediaController(mediaController);

			// An android.resource URI that names this package and the raw resource id points the
			// player at the video bundled in the APK.
			Uri uri = Uri.parse("android.resource://" + getActivity().getPackageName() + "/" + R.raw.guanwang_video);
			videoView.setVideoURI(uri);
			videoView.requestFocus();
			videoView.start();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		//保存activity句柄
		homeActivity = (HomePageActivity)activity;
	}

	private void initViews(){
		Intent intent = getActivity().getIntent();
		// This overwrites the activity's id; if the intent has no "yuid", userId becomes null and
		// is only refilled below when a userInfoBean extra is present.
		userId = intent.getStringExtra("yuid");
		fromShortcut = intent.getBooleanExtra("isShortcut", false);

		UserInfoBean userInfoBean = (UserInfoBean)intent
				.getSerializableExtra("userInfoBean");
		if (userInfoBean != null){
			this.userInfo = userInfoBean ;
			if (userId== null|| userId.equals(""))
				userId = userInfo.getU_id() ;
		}

		((HomePageActivity)getActivity()).setTitleBar("主页", new BaseActivity.ActionButton[]{BaseActivity.ActionButton.SHARE.setEnabled(true)}) ;

		homeLayout = (RelativeLayout)rootView.findViewById(R.id.rl_home);
		mainLayout = (RelativeLayout)rootView.findViewById(R.id.rl_main);
		backgroundImage = (SimpleDraweeView) rootView.findViewById(R.id.iv_background);
		loadingLayout = (RelativeLayout)rootView.findViewById(R.id.rl_zhuye_loading);
		backgroundImageSmall = (ImageView)rootView.findViewById(R.id.iv_background_2);

		listView = (ListView)rootView.findViewById(R.id.listview);
		updateListHeight(6);//这时列表默认预留容纳6个项目的高度
		// sizes are scaled from a 640x1134 design layout
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) backgroundImageSmall.getLayoutParams();
		// Multiplying before dividing keeps precision; a 1080-wide screen gives 1080*449/640 =
		// 757.
		params.width = (AppConfig.screenWidth * 449) / 640;
		params.height = (AppConfig.screenHeight * 456) / 1134;

		backgroundImageSmall.setLayoutParams(params);

		itemAdapter = new HomepageItemAdapter(getActivity());
		listView.setAdapter(itemAdapter);

		listView.setOnItemClickListener(new ModuleItemClickListener(this));

		// The video view is stretched to the full screen size from AppConfig rather than to its
		// parent.
		videoView = (MyVideoView)rootView.findViewById(R.id.videoview) ;
		params = (FrameLayout.LayoutParams)videoView.getLayoutParams() ;
		params.height = AppConfig.screenHeight ;
		params.width = AppConfig.screenWidth ;

		videoView.setLayoutParams(params);

		videoView.setOnCompletionListener(new PlaybackCompletionListener(this)) ;
	    // Only actorInfoLoader is made here; pageLoader is made later in startLoading.
	    actorInfoLoader = new ActorInfoLoader(getActivity()) ;
	}

	ActorHomeService pageLoader;
	ActorInfoLoader  actorInfoLoader ;

	/**
	 * utype goes to the task's constructor, and the current userId is the task's single argument.
	 */
	public void loadActorInfo (String utype ){
		new ActorModuleLoadTask(this, utype).executeProxy(getActivity(), new String[]{userId}) ;
	}

	public void onDestroyView(){
		super.onDestroyView();
		// Setting the field to null after recycling stops a second recycle, and stops a later
		// share from passing a recycled bitmap.
		if (backgroundBitmap != null){
			backgroundBitmap.recycle();
			backgroundBitmap = null ;
		}
	}

	public void onStart() {
		super.onStart();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.rl_back:
				// Both branches finish the activity; when it was opened from a shortcut,
				// ClientHomeActivity is also started, so the user lands on the client home.
				if (fromShortcut != true) {
					ActivityStack.getInstance().finishActivity(getActivity());

				} else {
					ActivityStack.getInstance().finishActivity(getActivity());
					Intent intent = new Intent(getActivity(),ClientHomeActivity.class);
					intent.putExtra("show_fragment","ClientHomeActivity") ;
					startActivity(intent);
				}
				// overridePendingTransition acts on the finish or start just done; the user's own
				// page slides down and any other page uses the back-style transition.
				if( userId.equals(AppConfig.uid)) {
					getActivity().overridePendingTransition(R.anim.future_down_in, R.anim.current_down_out);
				}else {
					getActivity().overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
				}
				break ;
			// The share itself runs in AvatarImageLoadListener2 once the user's image URL has
			// loaded.
			case R.id.title_bt_share:
				shareUrl(userInfo.getUrl());
				break;
		}
	}
	private void shareUrl(String url) {
   		ImageLoader.getInstance().loadImage(url, new AvatarImageLoadListener2(this));
	}

	// drops type "1" modules whose id is not in the supported module list
	public void filterModules() {
		// size is read once and i - deletedItemNum tracks the shrinking list; for [A type 1
		// unsupported, B type 0, C type 1 supported], i=0 removes A at index 0, then i=1 and i=2
		// read B and C at indexes 0 and 1 and keep both. actorInfo must already be set.
		if(actorInfo.getModules()!=null) {
			int deletedItemNum = 0;
			int size = actorInfo.getModules().size();
			for (int i = 0; i < size; i++) {
				if (actorInfo.getModules().get(i - deletedItemNum).getType().equals("1")) {
					boolean isAvailable = false;
					for (int j = 0; j < ModuleConfig.supportedModuleIds.length; j++) {
						// Supported ids are turned into strings with + "" because module ids are
						// compared as text.
						if (actorInfo.getModules().get(i - deletedItemNum).getId()
								.equals(ModuleConfig.supportedModuleIds[j] + "")) {
							isAvailable = true;
							break;
						}
					}
					if (isAvailable == false) {
						actorInfo.getModules().remove(i - deletedItemNum);
						deletedItemNum++;
					}
				}
			}
		}
	}

	final void startLoading(){
		 // The service gets the application context, not the activity.
		 pageLoader = new ActorHomeService(getActivity().getApplicationContext());
		new HomePageLoadTask(this).execute();
	}
	class HomepageItemAdapter extends BaseAdapter{
		List<ModuleBean> modules = new ArrayList<ModuleBean>();
		
		Context context;
		public HomepageItemAdapter(Context context){
			this.context = context;
		}
		
		public void setModules(List<ModuleBean> modules){
			// The adapter keeps the caller's list itself, not a copy.
			this.modules = modules;
		}
		@Override
		public int getCount() {
			 return (modules.size() == 0)?0:modules.size();
		}

		@Override
		public Object getItem(int position) {
			return modules.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is not reused, so every call inflates a fresh row and a hidden icon
			// never carries over to another position.
			View itemView = ((Activity)context).getLayoutInflater().inflate(R.layout.company_homepage_item, null);
			LinearLayout layout = (LinearLayout)itemView.findViewById(R.id.company_homepage_item);
			TextView tv = (TextView)itemView.findViewById(R.id.company_homepage_item_textview);
			ImageView iv = (ImageView)itemView.findViewById(R.id.company_home_item_icon);

			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
			params.width = (itemWidths[position % 5] * AppConfig.screenWidth) / 640;
			// Row height is 80 design units of 1134; a 1920-high screen gives 80*1920/1134 = 135.
			params.height = (80 * AppConfig.screenHeight) / 1134;
			params.gravity = Gravity.CENTER_VERTICAL ;
			layout.setLayoutParams(params);
			
			tv.setText(modules.get(position).getName());
			setItemIcon(iv,position);
			
			return itemView;
		}
		
		private void setItemIcon(ImageView iv,int position){
			// Module ids must be numeric text, or parseInt throws NumberFormatException; ids
			// without a case (14 to 19, above 23) hide the icon.
			switch (Integer.parseInt(modules.get(position).getId())) {
			case 1:
				iv.setBackgroundResource(R.drawable.lordaria_company_homepage_wenben);
				break;

			case 2:
				iv.setBackgroundResource(R.drawable.lordaria_company_homepage_shengyin);
				break;
			case 3:
				iv.setBackgroundResource(R.drawable.lordaria_company_homepage_tupian);
				break;
			case 4:
				iv.setBackgroundResource(R.drawable.lordaria_company_homepage_yinyue);
				break;
			case 5:
				iv.setBackgroundResource(R.drawable.lordaria_company_homepage_shipin);
				break;
			case 6:
				iv.setBackgroundResource(R.drawable.lordaria_company_homepage_liaoba);
				break;
			case 7:
				iv.setBackgroundResource(R.drawable.lordaria_company_homepage_xingcheng);
				break;


			case 8:
				iv.setBackgroundResource(R.drawable.lordaria_company_homepage_fensi);
				break;
			case 9:
				iv.setBackgroundResource(R.drawable.lordaria_company_homepage_lvli);
				break;
			case 10:
				iv.setBackgroundResource(R.drawable.lordaria_company_homepage_xiangmu);
				break;
			case 11:
				iv.setBackgroundResource(R.drawable.lordaria_company_homepage_yiren);
				break;
			case 12:
				iv.setBackgroundResource(R.drawable.lordaria_company_homepage_shangcheng);
				break;
			case 13:
				iv.setBackgroundResource(R.drawable.lordaria_company_homepage_jianjie);
				break;


			case 20:
				iv.setBackgroundResource(R.drawable.lordaria_company_homepage_tieba);
				break;
			case 21:
				iv.setBackgroundResource(R.drawable.lordaria_company_homepage_xinlang);
				break;
			case 22:
				iv.setBackgroundResource(R.drawable.lordaria_company_homepage_weishi);
				break;
			case 23:
				iv.setBackgroundResource(R.drawable.lordaria_company_homepage_miaopai);
				break;
			default:
				iv.setVisibility(View.GONE);
				break;
			}
		}
	}
	/**
	 * Created when the fragment object is built, bound to this instance.
	 */
	MessageHandler messageHandler = new MessageHandler(this);

	/**
	 * Static, with only a weak reference to the fragment, so queued messages do not keep a
	 * destroyed fragment in memory.
	 */
	static class MessageHandler extends Handler
	{
		WeakReference<ActorGuanWangFragment> fragmentRef ;
		ActorGuanWangFragment fragment ;

		public MessageHandler(ActorGuanWangFragment  fragment){
			this.fragmentRef= new WeakReference<ActorGuanWangFragment> (fragment) ;

		}
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
				ActorGuanWangFragment fragment = fragmentRef.get();
				// Messages are dropped once the fragment is collected or its view is destroyed,
				// since the share dialog and background views would no longer apply.
				if (fragment == null || fragment.getView() == null) {
					return;
				}
				// Every message, share or not, is ignored until actorInfo has been loaded.
				if (fragment.actorInfo != null) {
					switch (msg.what) {
						case 100:
							// For utype "0" the shared link points to the dynamic page with the
							// sfrom=app query; for any other type it points to the bare profile
							// page.
							if(fragment.userInfo.getUtype().equals("0")){

								fragment.homeActivity.shareDialog.show(fragment.userInfo.getAsname()+"-Star档案", "",
										"http://m.actorsite.example/p/" + fragment.userId + "/dynamic?sfrom=app" , fragment.backgroundBitmap,  null , null ,fragment.userInfo.getUrl()) ;
							}else {
								fragment.homeActivity.shareDialog.show(fragment.userInfo.getAsname()+"-Star档案", "",
										"http://m.actorsite.example/p/" + fragment.userId, fragment.backgroundBitmap, null, null, fragment.userInfo.getUrl());
							}
							break;
						// Any message other than 100 resets the background to the default home
						// page drawable.
						default:
							fragment.backgroundImage.setBackgroundResource(R.drawable.lordaria_home_page);
							break;
					}


			}

		}
	}

	/**
	 * With a 1134-high screen each row is 80 px; 4 rows give 320, and 8 rows are capped at 6*80 +
	 * 40 = 520, so half a seventh row shows. 0 gives a zero-height list.
	 */
	void updateListHeight(int mNumber) {
    	FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) listView.getLayoutParams();

		// FILL_PARENT is the older name for MATCH_PARENT.
		params.width =  FrameLayout.LayoutParams.FILL_PARENT;
    	int ItemHeight = (80 * AppConfig.screenHeight) / 1134;

    	if (mNumber <=6){
    		params.height = ItemHeight * mNumber;
    	}else{
    		params.height = ItemHeight * 6 + ItemHeight/2;
    	}

		listView.setLayoutParams(params);
	}

	/**
	 * Null until initViews assigns it from the layout.
	 */
	MyVideoView videoView   ;

}
