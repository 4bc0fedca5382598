/*
 * Shows the signed-in user's personal centre: name, avatar, follow and fan counts, balance, badges
 * and a grid of feature tiles chosen by account type. onCreateView inflates the layout and
 * registers with EventBus. onActivityCreated then builds image options, binds views and listeners,
 * and starts a settings fetch. When AppConfig.isLogin is set, bindViews fills the header from the
 * cached AppConfig.userInfo and requests unread counts; MessageHandler turns posted results into
 * badge counts or view text. A new avatar goes through a slide-up picker, then album (101) or
 * camera (100), a 1:1 crop (102), and an upload task. Every request is tagged
 * "PersonalCenterFragment" so that onStop can cancel them together.
 */
package com.lordaria.yiaclient.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yia.yiayule.R;
import com.lordaria.client.api.ActorApi;
import com.lordaria.client.api.SettingsEngine;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.net.RequestManager;
import com.lordaria.client.util.BitmapUtil2;
import com.lordaria.client.util.BitmapUtil2;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.ToastUtil;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

public class VipCenterFragment extends BaseFragment implements
        View.OnClickListener , View.OnTouchListener {

    /**
     * Copied from AppConfig.userInfo by refreshUserInfo. setupModuleGrid and MessageHandler case 3
     * read it, so both rely on refreshUserInfo having found a non-null cached profile first.
     */
    UserInfoBean userInfo;

    /**
     * Created in bindViews; MessageHandler case 6 reads its vphone flag when a balance arrives.
     */
    com.lordaria.client.api.WalletService dataLoader;

    /**
     * Created in onCreateView. It sends fetchStatus, fetchHome and saveAsName, all with the tag
     * that onStop cancels.
     */
    ActorApi userInfoService;

    private View maskView;
    private GridView moduleGrid;
    private ModuleAdapter moduleAdapter;
    View rootView;
    Context appContext;
    MyApplication app;

    Activity activity;
	
	private ScheduledExecutorService scheduler;
    /**
     * Snapshot of AppConfig.uid taken in bindViews, passed as the "yuid" extra when opening the
     * follow and fan lists.
     */
    private String currentYuid;

    SimpleDraweeView headDraweeView;
    ImageView avatarView;
    TextView nameView;

    private TextView yueNumberView;


    private RelativeLayout guanzhuLayout;
    TextView guanzhuCountView;
    private RelativeLayout fansLayout;
    TextView fensiCountView;


    private RelativeLayout fansMessageLayout;
    private TextView fensiMessageView;

    private ImageView isJinjirenImage;
    private ImageView isShimingImage;
    private ImageView isYirenImage;
    private ImageView isQiyeImage;


    private LinearLayout moduleLayout;

    private RelativeLayout yueLayout;

    private LinearLayout userNameLayout;
    private RelativeLayout nicknameLayout;
    EditText nicknameEdit;

    private LinearLayout wodeItemLayout;
    private LinearLayout commentLayout;
    private LinearLayout sixinLayout;
    private LinearLayout huatiLayout;
    private LinearLayout invitationLayout;

    private LinearLayout invitationLetterLayout;
    private LinearLayout sendInvitationLetterLayout;
    private LinearLayout sendRecruitingLayout;
    private LinearLayout recruitingLayout;
    private LinearLayout fensituanLayout;
    private LinearLayout applyLayout;

    private LinearLayout wodeLayout;
    ImageView menuBackImage;
    RelativeLayout photoSendLayout;
    LinearLayout photoSendPanel;
    private Button albumButton;
    private Button takePhotoButton;
    private Button cancelButton;

    /**
     * 头像显示配置
     */
    private DisplayImageOptions avatarOptions;
    /**
     * Read once from AppConfig.isLogin in bindViews to decide the initial load; the touch and
     * click handlers check AppConfig.isLogin directly instead.
     */
    private boolean isLoggedIn = false;
	RelativeLayout loadingLayout;
    /**
     * 拍照、裁剪后的头像存放文件
     */
    private File avatarFile = new File(Environment.getExternalStorageDirectory(),"1A/"+AppConfig.uid+"_icon.jpg");


    /**
     * Decides which lifecycle step asks for unread counts: bindViews requests them when it is 0,
     * onResume only when it is above 0. At its initial 0, the request happens during bindViews.
     */
    int unreadMessageCount = 0;
    

	
	/**
	 * Instance whose what codes (0-4 and 6) select which badge count or view to update.
	 */
	MessageHandler messageHandler = new MessageHandler(this);
    

	
	/**
	 * The no-argument Handler constructor binds this handler to the looper of the thread that
	 * builds the fragment, so handleMessage runs on that thread and may touch views there.
	 */
	class MessageHandler extends Handler {

		WeakReference<VipCenterFragment> activityRef;
	    VipCenterFragment fragment;

	    public MessageHandler(VipCenterFragment fragment) {
	        activityRef = new WeakReference<VipCenterFragment>(fragment);
	        // Resolved once at construction; handleMessage goes through this field and the outer
	        // instance, not through the weak reference.
	        this.fragment = activityRef.get();
	    }

	    @Override
	    public void handleMessage(Message msg) {
	    	Bundle bundle = msg.getData();
			// Read for every message. A bundle without "count" yields 0, which every branch below
			// treats as nothing unread.
			int count = bundle.getInt("count");
	        switch (msg.what) {
            // Sets the global AppConfig.vphoneEnabled only when the WalletService flag equals 1.
            // It then shows msg.obj as the balance text, so the message must carry a non-null obj;
            // an empty string clears the view.
            case 6: //余额
                AppConfig.vphoneEnabled =  (fragment.dataLoader.getVphoneFlag() == 1 );

                String m = msg.obj.toString();
                if (!m.equals("")){
                    fragment.yueNumberView.setText(m);
                }else{
                    fragment.yueNumberView.setText("");
                }

                break;
            case 0: //更新私信数缓存到moduleAdapter
                // Counts at or below zero are stored as 0 because the adapter shows a badge only
                // for non-zero values. For example, -1 becomes 0 and the private-message tile's
                // badge stays GONE.
                if (count <= 0) {
                	VipCenterFragment.this.moduleAdapter.setPrivateMessageCount(0);
                } else {
                	VipCenterFragment.this.moduleAdapter.setPrivateMessageCount(count);
                }
				break;

            case 1: //更新粉丝消息

                // A non-positive count hides the fan-message row. Otherwise the count is shown,
                // capped as text: 42 shows "42", while 150 shows "99+".
                if (count <= 0) {
                    fragment.fansMessageLayout.setVisibility(View.GONE);
                } else {
                    fragment.fansMessageLayout.setVisibility(View.VISIBLE);
                    if(count > 99){
                        fragment.fensiMessageView.setText("99+");
                    }else{
                        fragment.fensiMessageView.setText(count+"");
                    }


                }
                break;

            case 2: //评论数缓存到moduleAdapter
                if (count <= 0) {
                	VipCenterFragment.this.moduleAdapter.setCommentCount(0);
                } else {
                	VipCenterFragment.this.moduleAdapter.setCommentCount(count);
                }
                break;

            case 3: //更新邀请函未读数缓存到moduleAdapter

                    // The invitation count is kept only for utype "2", matching setupModuleGrid,
                    // which keeps the "邀请函" tile only for that type. Every other type stores 0, so
                    // no badge appears.
                    if (fragment.userInfo.getUtype().equals("2")) {
                        if (count <= 0) {
                            VipCenterFragment.this.moduleAdapter.setInviteCount(0);
                        } else {
                            VipCenterFragment.this.moduleAdapter.setInviteCount(count);
                        }
                    } else {
                        VipCenterFragment.this.moduleAdapter.setInviteCount(0);
                    }

                break;

			case 4: //钱包数缓存到moduleAdapter
				 if (count <= 0) {
					 VipCenterFragment.this.moduleAdapter.setWalletCount(0);
	                } else {
	                	VipCenterFragment.this.moduleAdapter.setWalletCount(count);
	                }
				break;
		    	default:
		    		break;
	        }
	    	// Runs after every what code, including 1, 6 and unknown ones. It needs moduleAdapter
	    	// to exist, which means setupModuleGrid must already have run.
	    	VipCenterFragment.this.moduleAdapter.notifyDataSetChanged();
	    }
	}
		
		
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // Inflated without a parent, so the root's layout params are not resolved against the
        // container.
        rootView = inflater.inflate(
                R.layout.fragment_personal_center, null);
        userInfoService = new ActorApi(this
                .getActivity().getApplicationContext());
        // Paired with unregister in onDestroy. While the fragment is registered, string events
        // reach onEvent.
        EventBus.getDefault().register(this);
        
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        // Order matters. Options must exist before bindViews, which may reach loadAvatar through
        // refreshUserInfo. Listeners are attached only after bindViews has assigned the views.
        initAvatarOptions();
        bindViews();
        bindListeners();
        initAccountData();
    }
    
    private void initAccountData() {
        // Fire-and-forget fetch; nothing in this class reads its result.
        SettingsEngine engine = new SettingsEngine(MyApplication.getAppContext());
        engine.fetchTudeInfo();
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	// The home data is refetched on every resume, while counts are refetched only when
    	// unreadMessageCount is positive.
    	loadUserInfo();
        if (unreadMessageCount > 0) {
        	loadUnreadCounts();
        }
    }
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;

    }

    private void bindViews() {
        // Besides looking up views, this method assigns state that later code needs: dataLoader,
        // appContext, app and currentYuid. It must therefore run before any listener or handler
        // message uses them.
        isLoggedIn = AppConfig.isLogin;
        dataLoader = new com.lordaria.client.api.WalletService(this.getActivity());
        yueLayout = (RelativeLayout) rootView.findViewById(R.id.rl_yue);
        appContext = getActivity().getApplicationContext();
        // The cast requires the application object to be a MyApplication; isSdcardAvailable is
        // called on it later.
        app = (MyApplication) appContext;
        currentYuid  = AppConfig.uid;

        yueNumberView = (TextView) rootView.findViewById(R.id.tv_yue_number);


        avatarView = (ImageView) rootView.findViewById(R.id.image_personal_head);

        headDraweeView = (SimpleDraweeView) rootView.findViewById(R.id.iv_home_icon);



        nameView = (TextView) rootView.findViewById(R.id.activity_user_centre_textview_name);

        guanzhuLayout = (RelativeLayout) rootView.findViewById(R.id.rl_guanzhu);
        guanzhuCountView = (TextView) rootView.findViewById(R.id.activity_user_centre_textview_guanzhu);
        fansLayout = (RelativeLayout) rootView.findViewById(R.id.rl_fans);
        fensiCountView = (TextView) rootView.findViewById(R.id.activity_user_centre_textview_fensi);

        fensiMessageView = (TextView) rootView.findViewById(R.id.activity_user_centre_textview_fensi_message);
        fansMessageLayout = (RelativeLayout) rootView.findViewById(R.id.rl_fans_message);

        isShimingImage = (ImageView) rootView.findViewById(R.id.imageview_isshiming);
        isYirenImage = (ImageView) rootView.findViewById(R.id.imageview_isyiren);
        isJinjirenImage = (ImageView) rootView.findViewById(R.id.imageview_isjinjiren);
        isQiyeImage = (ImageView) rootView.findViewById(R.id.imageview_isqiye);

        moduleLayout = (LinearLayout) rootView.findViewById(R.id.activity_user_centre_linearlayout_module);
        moduleGrid = (GridView) rootView.findViewById(R.id.gridview_person_module);
        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.rl_zhongxin_loading);
        menuBackImage = (ImageView)rootView.findViewById(R.id.img_menu_back);
        
        nicknameEdit = (EditText) rootView.findViewById(R.id.et_nickname);
        nicknameLayout = (RelativeLayout) rootView.findViewById(R.id.rl_changenick);
        maskView = rootView.findViewById(R.id.view_mengban);
        userNameLayout = (LinearLayout) rootView.findViewById(R.id.user_name);
        
        photoSendLayout = (RelativeLayout)rootView.findViewById(R.id.include_photo_send_relativelayout);
        photoSendPanel = (LinearLayout)rootView.findViewById(R.id.include_photo_send_linearlayout);
        albumButton = (Button)rootView.findViewById(R.id.include_photo_send_button_album);
        takePhotoButton = (Button)rootView.findViewById(R.id.include_photo_send_button_photo);
        cancelButton = (Button)rootView.findViewById(R.id.include_photo_send_button_cancel);

        if (isLoggedIn) {
            // Empties the camera output file, the same superspace.jpg that captureImage targets
            // and request 100 reads. FileWriter creates the file if it is absent.
            File file = new File(Environment.getExternalStorageDirectory(),"superspace.jpg");
            truncateFile(file);           
            refreshUserInfo();
            if (unreadMessageCount == 0) {
            	loadUnreadCounts();
            }
        }
    }
    
    private void initAvatarOptions() {
        // Missing or failed avatar URLs fall back to the round default portrait. Results are
        // cached in memory and on disk. RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4.
        // Corners are rounded with radius 5.
        avatarOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.lordaria_defualt_portrait_round)
                .showImageOnFail(R.drawable.lordaria_defualt_portrait_round)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(5))
                .build();
    }
    
	final void setupModuleGrid() {
        // Gson's LinkedTreeMap iterates in insertion order, so the tiles appear in put order.
        // Removing keys later leaves the rest in the same relative order.
        Map<String, Integer> moduleMap = new com.google.gson.internal.LinkedTreeMap<String, Integer>();

        moduleMap.put("主页", R.drawable.wode_shouye);
        moduleMap.put("认证", R.drawable.wode_renzheng);
        moduleMap.put("钱包", R.drawable.wode_qianbao);
        moduleMap.put("报名", R.drawable.lordaria_centre_opportunity);
        moduleMap.put("邀请函", R.drawable.lordaria_centre_invitationletter);
        moduleMap.put("已发邀请", R.drawable.wode_yifayaoqing);
        moduleMap.put("发布通告", R.drawable.wode_jihui);
        moduleMap.put("已发布通告", R.drawable.wode_yifajihui);
        moduleMap.put("评论", R.drawable.wode_pinglun);
        moduleMap.put("私信", R.drawable.wode_sixin);
        moduleMap.put("邀请好友", R.drawable.wode_yaoqinghaoyou);
        moduleMap.put("设置", R.drawable.wode_shezhi);

        // The verified badge is only ever switched on here; a value other than "1" leaves its
        // layout default.
        if ("1".equals(userInfo.getVrname())) {
            isShimingImage.setVisibility(View.VISIBLE);
        }

        // Tile rules by utype. "0" drops 报名 and 邀请函, and also both 通告 tiles unless vbroker or
        // vrname is "1". "1" drops 报名 and 邀请函. "2" keeps all twelve tiles. Any other value drops
        // those four. For example, utype "0" with only vrname "1" gives 10 tiles, and with neither
        // flag set gives 8.
        if (userInfo.getUtype().equals("0")){

            moduleMap.remove("报名");
            moduleMap.remove("邀请函");
            if (!"1".equals(userInfo.getVbroker()) && !"1".equals(userInfo.getVrname())) {
                moduleMap.remove("发布通告");
                moduleMap.remove("已发布通告");
            }
        }else if(userInfo.getUtype().equals("1")){
            moduleMap.remove("报名");
            moduleMap.remove("邀请函");
        }else if(userInfo.getUtype().equals("2")){

        }else{
            moduleMap.remove("发布通告");
            moduleMap.remove("已发布通告");
            moduleMap.remove("报名");
            moduleMap.remove("邀请函");
        }
        // A fresh adapter is built on every refreshUserInfo call, so earlier badge counts return
        // to 0 until MessageHandler posts them again.
        moduleAdapter = new ModuleAdapter(moduleMap);
        moduleGrid.setAdapter(moduleAdapter);
        moduleGrid.setOnItemClickListener(new MineMenuItemClickListener(this));
    }
	
    /**
     * 加载各种状态
     */

    private void loadUnreadCounts() {

        // The tag lets onStop cancel this request together with the other fragment requests
        // through the shared request queue.
        userInfoService.fetchStatus(new UnreadCountListener(this),
                new UnreadCountErrorListener(this), "PersonalCenterFragment");

    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels every queued or in-flight request carrying the fragment's tag, so their
        // listeners are not invoked after the fragment stops.
        RequestManager.getInstance(appContext).getRequestQueue().cancelAll("PersonalCenterFragment");
    }

    private void bindListeners() {
        // Touch listeners act on ACTION_UP, and onTouch returns false, so the views still receive
        // their normal touch handling.
        headDraweeView.setOnTouchListener(this);
        fensiMessageView.setOnTouchListener(this);
        photoSendLayout.setOnTouchListener(this);
        cancelButton.setOnTouchListener(this);
        albumButton.setOnTouchListener(this);
        takePhotoButton.setOnTouchListener(this);
        yueLayout.setOnClickListener(this);
        guanzhuLayout.setOnClickListener(this);
        fansLayout.setOnClickListener(this);
        nameView.setOnClickListener(this);
        maskView.setOnClickListener(this);
        nicknameEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});


        // Enter on key-down ends editing and may save the nickname. Returning false lets the
        // EditText process the key as well.
        nicknameEdit.setOnKeyListener(new View.OnKeyListener(){
            @Override
            public boolean onKey(View arg0, int arg1, KeyEvent arg2) {
               switch(arg1){
               case KeyEvent.KEYCODE_ENTER: if (arg2.getAction() == KeyEvent.ACTION_DOWN) exitNicknameEdit();break;
               }
               return false;
            }});

    }


    
    /**
     * The positive button opens LoginActivity with the slide-left transition; the negative button
     * only dismisses the dialog.
     */
    final void showLoginDialog() {
        new AlertDialog.Builder(getActivity())
                .setTitle("温馨提示")
                .setMessage("您还未进行登录，不能进行评论，是否登录？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_left_in,
                                R.anim.slide_left_out);
                    }

                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }

    /**
     * FileWriter without append truncates the file to zero bytes, creating it if missing. An
     * IOException is only printed, and the caller carries on.
     */
    private void truncateFile(File file) {
        try {
            FileWriter writer = new FileWriter(file);
            writer.write("");
            writer.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Fades the backdrop from 1 to 0 and slides the panel down by its own height (a y-delta of 1
     * relative to self), both over 200 ms. The panel is set GONE when its animation ends, and
     * HidePhotoLayoutTimer is started with the same 200 ms.
     */
    public void hideMenu() {
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(200);
        menuBackImage.startAnimation(animation);
        TranslateAnimation outAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        outAnimation.setDuration(200);
        outAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}
            @Override
            public void onAnimationRepeat(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation) {
               photoSendPanel.setVisibility(View.GONE);
            }
        });
        photoSendPanel.startAnimation(outAnimation);

        new HidePhotoLayoutTimer(this).start(200L);
    }
    
    /**
     * The outer layout is made visible before the animation starts so the panel is drawn. The
     * panel slides up from one own-height below its resting place while the backdrop fades from 0
     * to 1.
     */
    public void showMenu() {        
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(200);
        menuBackImage.startAnimation(animation);
        TranslateAnimation outAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        outAnimation.setDuration(200);
        outAnimation.setAnimationListener(new AnimationEndListener(this));
        photoSendLayout.setVisibility(View.VISIBLE);
        photoSendPanel.startAnimation(outAnimation);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
            ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

    }

    void loadAvatar(String url) {
        // URLs containing "default" skip the network and show the bundled head drawable; any other
        // URL is loaded by ImageLoader with avatarOptions. The URL must be non-null.
        if(url.indexOf("default") == -1){
            ImageLoader.getInstance().displayImage(url, avatarView, avatarOptions,new AvatarImageLoadListener(this));
        }else{
            avatarView.setImageResource(R.drawable.actor_zhuye_head);
        }
    }
    
    private void setAvatarBitmap(Bitmap bitmap) {
        // A null bitmap leaves the current image in place; otherwise a blurred copy from
        // BitmapUtil2.blur is shown.
        if (bitmap != null) {
            avatarView.setImageBitmap(BitmapUtil2.blur(bitmap,15, false));
        }
    }
    
    final void refreshUserInfo() {
        // Uses the cached profile when present. Otherwise it starts LoadUserInfoTask and leaves
        // the header, grid and counts as they are.
        if (AppConfig.userInfo != null) {
            userInfo = AppConfig.userInfo;
            nameView.setText(userInfo.getAsname());
            // Both header images take the same profile URL: the drawee shows it directly, and
            // loadAvatar applies the default-URL rule.
            headDraweeView.setImageURI(Uri.parse(userInfo.getUrl()));
            loadAvatar(userInfo.getUrl());
            setupModuleGrid();


            // Follow counts are parsed as int, so a non-numeric string throws
            // NumberFormatException. Values at or below 0 show "0". Values of 10000 or more are
            // divided by 10000 with integer division and get a 万 suffix, so 25800 becomes "2万".
            // Values in between show the raw string.
            if(Integer.parseInt(userInfo.getFfnums()) > 0){
                if (Integer.parseInt(userInfo.getFfnums()) >= 10000) {
                    guanzhuCountView.setText(Integer.parseInt(userInfo.getFfnums())/10000+"万");
                } else {
                    guanzhuCountView.setText(userInfo.getFfnums());
                }
            }else{
                guanzhuCountView.setText("0");
            }


            // Fan counts use the same rule as follow counts; for example, 9999 is shown as "9999"
            // and 10000 as "1万".
            if(Integer.parseInt(userInfo.getFwnums()) > 0){
                if (Integer.parseInt(userInfo.getFwnums()) >= 10000) {
                    fensiCountView.setText(Integer.parseInt(userInfo.getFwnums())/10000+"万");
                } else {
                    fensiCountView.setText(userInfo.getFwnums());
                }
            }else{
                fensiCountView.setText("0");
            }

            
        } else {
            new LoadUserInfoTask(this)
                    .executeProxy(getActivity().getApplicationContext());
        }
    }
    
    private void loadUserInfo() {
        // Without a network, the method shows a toast and sends no request. Otherwise it fetches
        // the home data for AppConfig.uid under the fragment's tag.
        if (!NetworkUtil.isNetworkAvailable(appContext)) {
            Toast.makeText(appContext, R.string.net_exception, Toast.LENGTH_SHORT).show();
            return;
        }
        userInfoService.fetchHome(new UserHomeListener(this), new UserHomeErrorListener(this),
                "PersonalCenterFragment",AppConfig.uid);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the register call in onCreateView, then shuts down scheduler if it was set and
        // resets the global AppConfig.currentState to AppConfig.defaultState.
        EventBus.getDefault().unregister(this);
       
        if (scheduler != null) {
            scheduler.shutdown();
        }
        AppConfig.currentState = AppConfig.defaultState;
    }
    
    @Subscribe
    public void onEvent(String event){

        // "dingyue" reloads the profile and "refresh_state" reloads the unread counts; any other
        // string is ignored.
        if("dingyue".equals(event)){
        	loadUserInfo();
        }else if("refresh_state".equals(event)){
        	loadUnreadCounts();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // ACTION_DOWN paints a matched row light grey (0xfff6f6f6), ACTION_CANCEL paints it opaque
        // white, and ACTION_UP performs the action for the touched view.
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            switch (v.getId()) {
            case R.id.activity_user_centre_linearlayout_wode:
                wodeItemLayout.setBackgroundColor(0xfff6f6f6);
                break;
            case R.id.activity_user_centre_linearlayout_renzheng:
                wodeLayout.setBackgroundColor(0xfff6f6f6);
                break;
            case R.id.activity_user_centre_linearlayout_sendinvitationletter:
                sendInvitationLetterLayout.setBackgroundColor(0xfff6f6f6);
                break;
            case R.id.activity_user_centre_linearlayout_sendrecruiting:
                sendRecruitingLayout.setBackgroundColor(0xfff6f6f6);
                break;
            case R.id.activity_user_centre_linearlayout_recruiting:
                recruitingLayout.setBackgroundColor(0xfff6f6f6);
                break;
            case R.id.activity_user_centre_linearlayout_comment:
                commentLayout.setBackgroundColor(0xfff6f6f6);
                break;
            case R.id.activity_user_centre_linearlayout_sixin:
                sixinLayout.setBackgroundColor(0xfff6f6f6);
                break;
            case R.id.activity_user_centre_linearlayout_invitation:
                invitationLayout.setBackgroundColor(0xfff6f6f6);
                break;
            case R.id.activity_user_centre_linearlayout_huati:
                huatiLayout.setBackgroundColor(0xfff6f6f6);
                break;
            case R.id.activity_user_centre_linearlayout_fensituan:
                fensituanLayout.setBackgroundColor(0xfff6f6f6);
                break;
            case R.id.activity_user_centre_linearlayout_apply:
                applyLayout.setBackgroundColor(0xfff6f6f6);
                break;
            case R.id.activity_user_centre_linearlayout_invitationletter:
                invitationLetterLayout.setBackgroundColor(0xfff6f6f6);
                break;
            default:
                break;
            }
            break;
        case MotionEvent.ACTION_UP:
            switch (v.getId()) {
            // Both picking paths write to external storage, so the picker opens only when the SD
            // card reports as available.
            case R.id.iv_home_icon: 
                if (app.isSdcardAvailable()) {
                    showMenu();
                } else {
                    ToastUtil.showToast(appContext, "SD卡不可用");
                }
                break;
            case R.id.include_photo_send_relativelayout:
                hideMenu();
                break;
            case R.id.include_photo_send_button_album:
                hideMenu();
                if(app.isSdcardAvailable()) {
                    pickImageFromGallery();
                } else {
                    ToastUtil.showToast(appContext, "SD卡不可用");
                }
                break;
            case R.id.include_photo_send_button_photo:
                hideMenu();
                if (app.isSdcardAvailable()) {
                    captureImage();
                } else {
                    ToastUtil.showToast(appContext, "SD卡不可用");
                }
                hideMenu();
                break;
            case R.id.include_photo_send_button_cancel:
                hideMenu();
                break;
            case R.id.activity_user_centre_textview_fensi_message:
            	// Opens the same fan list as the rl_fans click, keyed by currentYuid.
            	Intent gotofansMessage = new Intent(getActivity(),Subscribe4HimActivity.class);
                gotofansMessage.putExtra("yuid", currentYuid);
                startActivity(gotofansMessage);
                getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            	break;
            case R.id.rl_setting:
                if (!AppConfig.isLogin) {
                    showLoginDialog();
                } else {
                    // Passes the current profile bean to SettingActivity as "userInfoBean"; users
                    // who are not logged in get the login prompt instead.
                    Intent intent = new Intent(getActivity(),
                            SettingActivity.class);
                    intent.putExtra("userInfoBean", userInfo);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_left_in,
                            R.anim.slide_left_out);
                }
                break;
            default:
                break;
            }
            break;
        case MotionEvent.ACTION_CANCEL:
            switch (v.getId()) {
            case R.id.activity_user_centre_linearlayout_wode:
                wodeItemLayout.setBackgroundColor(0xffffffff);
                break;
            case R.id.activity_user_centre_linearlayout_renzheng:
                wodeLayout.setBackgroundColor(0xffffffff);
                break;
            case R.id.activity_user_centre_linearlayout_sendinvitationletter:
                sendInvitationLetterLayout.setBackgroundColor(0xffffffff);
                break;
            case R.id.activity_user_centre_linearlayout_sendrecruiting:
                sendRecruitingLayout.setBackgroundColor(0xffffffff);
                break;
            case R.id.activity_user_centre_linearlayout_recruiting:
                recruitingLayout.setBackgroundColor(0xffffffff);
                break;
            case R.id.activity_user_centre_linearlayout_comment:
                commentLayout.setBackgroundColor(0xffffffff);
                break;
            case R.id.activity_user_centre_linearlayout_sixin:
                sixinLayout.setBackgroundColor(0xffffffff);
                break;
            case R.id.activity_user_centre_linearlayout_invitation:
                invitationLayout.setBackgroundColor(0xffffffff);
                break;
            case R.id.activity_user_centre_linearlayout_huati:
                huatiLayout.setBackgroundColor(0xffffffff);
                break;
            case R.id.activity_user_centre_linearlayout_fensituan:
                fensituanLayout.setBackgroundColor(0xffffffff);
                break;
            case R.id.activity_user_centre_linearlayout_apply:
                applyLayout.setBackgroundColor(0xffffffff);
                break;
            case R.id.activity_user_centre_linearlayout_invitationletter:
                invitationLetterLayout.setBackgroundColor(0xffffffff);
                break;
            default:
                break;
            }
            break;
        }
        // Not consuming the event leaves the views' own click and focus handling running after
        // this listener.
        return false;
    }
    
    @Override
    public void onClick(View v) {
    	switch (v.getId()) {
    	 case R.id.rl_setting:
             if (!AppConfig.isLogin) {
                 showLoginDialog();
             } else {
                 Intent intent = new Intent(getActivity(),
                         SettingActivity.class);
                 intent.putExtra("userInfoBean", userInfo);
                 startActivity(intent);
                 getActivity().overridePendingTransition(R.anim.slide_left_in,
                         R.anim.slide_left_out);
             }
             break;
		// A tap on the mask ends nickname editing the same way the Enter key does.
		case R.id.view_mengban:
			exitNicknameEdit();
			break;   
		case R.id.rl_fans:
			Intent intent = new Intent(getActivity(),Subscribe4HimActivity.class);
            intent.putExtra("yuid", currentYuid);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);	
			break;
		case R.id.rl_guanzhu:
			// Clears the row background to fully transparent before opening the follow list.
			guanzhuLayout.setBackgroundColor(0x00000000);
			Intent its4 = new Intent(getActivity(),He2SubscribeActivity.class);
	        its4.putExtra("yuid", currentYuid);
	        startActivity(its4);
	        getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		case R.id.activity_user_centre_textview_name:
			enterNicknameEdit();
			break;
		default:
			break;
	
    	}
    }
    
    private void enterNicknameEdit() {
        // Swaps the name row for the edit row, seeds the field with the trimmed current name, then
        // focuses it and forces the soft keyboard to show.
        userNameLayout.setVisibility(View.GONE);
        nicknameEdit.setText(nameView.getText().toString().trim());
        nicknameLayout.setVisibility(View.VISIBLE);
        nicknameEdit.setFocusable(true);
        nicknameEdit.requestFocus();
        InputMethodManager inputManager = (InputMethodManager)getActivity().
                getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
    }
    
    final void exitNicknameEdit() {
        // The keyboard is hidden only when the window's decor view already exists.
        if (getActivity().getWindow().peekDecorView() != null) {
            InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(nicknameEdit.getWindowToken(), 0); 
        }      
        nicknameLayout.setVisibility(View.GONE);
        userNameLayout.setVisibility(View.VISIBLE);
        // A save is sent only for a non-empty trimmed name that differs from the displayed one.
        // For example, "  Ann " against "Ann" sends nothing, while "Bo" against "Ann" calls
        // saveAsName and passes the new name to NicknameSaveListener.
        final String name = nicknameEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(name) && !name.equals(nameView.getText().toString().trim())) {
            userInfoService.saveAsName(name, new NicknameSaveListener(this, name), "PersonalCenterFragment");
        }
    }

    private void pickImageFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        // Request code 101 routes the chosen image to the album branch of onActivityResult.
        startActivityForResult(intent, 101);
    }

    private void captureImage() {
        // 调用系统照相机进行拍摄
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes its full image to superspace.jpg on external storage, and the request
        // 100 branch reads it back from that path.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment
                .getExternalStorageDirectory(), "superspace.jpg")));
        startActivityForResult(intent, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 100-102 are processed only on RESULT_OK, while the request-20 switch below runs
        // for any result code.
        if (resultCode == Activity.RESULT_OK) {
            Bitmap bitmap;
            switch (requestCode) {
            case 100: //相机 剪切图片
                File avatar = new File(Environment.getExternalStorageDirectory()
                        + "/superspace.jpg");
                int degree = 0;
                 // When readPictureDegree reports a positive angle, the photo is decoded and
                 // saved, rotated, and saved again into the same file before cropping. Otherwise
                 // the file is cropped as it is.
                 degree = BitmapUtil2.readPictureDegree(avatar.getAbsolutePath());

                if (degree > 0) {
                	avatar =BitmapUtil2.saveBitmap(BitmapUtil2.decodeFile(avatar.getAbsolutePath()), avatar);
                	bitmap = BitmapUtil2.rotateBitmap(avatar.getAbsolutePath(), degree);
                	avatar = BitmapUtil2.saveBitmap(bitmap, avatar);
                    if (bitmap != null) {
                        // The file holds the rotated image, so the bitmap is recycled after
                        // saving; the crop step reads the file.
                        bitmap.recycle();
                    }
                    cropImage(Uri.fromFile(avatar));
                } else {
                    cropImage(Uri.fromFile(avatar));
                }
                break;
            case 101://相册选图
                if (data != null) {
                    // The content URI string from the picker is passed to the BitmapUtil2 helpers.
                    // A rotated copy goes into avatarFile and is cropped from there; with no
                    // rotation, the picker's URI is cropped directly.
                    degree =BitmapUtil2.readPictureDegree(data.getData().toString());
                    if (degree > 0) {
                    	avatarFile = BitmapUtil2.saveBitmap(BitmapUtil2.decodeFile(data.getData().toString()),
                                avatarFile);
                        bitmap = BitmapUtil2.rotateBitmap(data.getData().toString(), degree);
                        avatarFile = BitmapUtil2.saveBitmap(bitmap, avatarFile);
                        cropImage(Uri.fromFile(avatarFile));
                        
                        if (bitmap != null) {
                            bitmap.recycle();
                        }
                    } else {
                        cropImage(data.getData());
                    }
                }
                break;
            case 102: //设置头像
                if (data != null) {
                    // An intent with null data produces no upload.
                    handleCropResult(data);                    
                }
                break;
            }
        }
        switch (requestCode) {
        case 20:


            // Clearing the cached profile forces refreshUserInfo to take the LoadUserInfoTask path
            // and load fresh data.
            if(data != null && data.getBooleanExtra("isRefresh", false)) {
                AppConfig.userInfo = null;
                refreshUserInfo();

            }
            break;
        default:
            break;
        }
    }
    
    private void cropImage(Uri uri) {
        // Asks the system crop activity for a 1:1 crop at 160x160. It is told to write to
        // avatarFile and also to return the bitmap in extras; request 102 hands the result to
        // handleCropResult.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("output", Uri.fromFile(avatarFile));
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 160);
        intent.putExtra("outputY", 160);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 102);
    }

    /**
     * When extras carry no "data" bitmap, the file the crop wrote is read instead. A crop smaller than
     * 160 on either side is scaled to 160x160 before upload. For example, 120x160 becomes 160x160,
     * while 200x200 is uploaded unchanged.
     */
    private void handleCropResult(Intent data) {
        Bundle extras = data.getExtras();
        // A result with no extras leaves the avatar unchanged and uploads nothing.
        if (extras != null) {
            Bitmap bitmap = (Bitmap) extras.getParcelable("data");
            if (bitmap == null) {
                bitmap = BitmapUtil2.decodeFile(avatarFile.getAbsolutePath());
            }
            if (bitmap == null) {
                return;
            }
            if (bitmap.getWidth() >= 160 && bitmap.getHeight() >= 160) {
                uploadAvatar(bitmap);
            } else {
                uploadAvatar(BitmapUtil2.scaleBitmap(bitmap, 160, 160));
            }
        }
    }

    private void uploadAvatar(Bitmap bitmap) {
        // The task receives the bitmap and is executed with avatarFile as its parameter.
        new UploadAvatarTask(this, bitmap).execute(avatarFile);
    }
    
	/**
	 * Keeps titles and icons as parallel lists in the map's iteration order. It stores badge
	 * counts that MessageHandler sets, and getView chooses a badge by matching the tile title.
	 */
	class ModuleAdapter extends BaseAdapter {

		class ViewHolder {
			private TextView nameView;
			private ImageView iconView;
			private TextView badgeView;

			public ViewHolder(View view) {
				nameView = (TextView) view
						.findViewById(R.id.textview_personal_iconName);
				iconView = (ImageView) view
						.findViewById(R.id.imageview_personal_icon);
				badgeView = (TextView) view
						.findViewById(R.id.textview_personal_message);
			}
		}
      List<String> titles = new ArrayList<String>();
      List<Integer> icons = new ArrayList<Integer>();
	  private int privateMessageCount = 0; //私信数
      private int commentCount = 0;        //评论数
	  private int inviteCount = 0;         //邀请函数
	    private int walletCount = 0;
		
		
		public void setWalletCount(int walletCount) {
			this.walletCount = walletCount;
		}
        /**
         * 更新moduleAdapter的私信数
         */
		public void setPrivateMessageCount(int count) {
			this.privateMessageCount = count;
		}
		
		 /**
         * 更新moduleAdapter的评论数
         * 
         * @param count
         */
		public void setCommentCount(int count)
		{
			commentCount = count;
		}
        /**
         * 更新moduleAdapter的邀请函数
         */
		public void setInviteCount(int count)
		{
			this.inviteCount = count;
		}
		
		
		public ModuleAdapter(Map<String, Integer> moduleMap) {
			
			for (Map.Entry<String, Integer> entry : moduleMap.entrySet()) {
				titles.add(entry.getKey());
				icons.add(entry.getValue());
			}
		}
		@Override
		public int getCount() {
			return titles.size();
		}

		@Override
		public Object getItem(int position) {
			// getItem returns the position itself, while getItemId returns the tile's drawable
			// resource id.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return icons.get(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Recycled cells reuse the ViewHolder stored in the view tag, avoiding repeated
			// findViewById calls.
			if (convertView == null) {

				convertView = LayoutInflater.from(
						VipCenterFragment.this.getActivity()).inflate(
						R.layout.gridview_personal_module, parent, false);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.nameView.setText(titles.get(position));
			holder.iconView.setImageResource(icons.get(position));			
			// Badges are matched by title text, so these strings must equal the keys used in
			// setupModuleGrid. Counts are shown raw with no 99+ cap. The final branch hides the
			// badge so a recycled cell never keeps a stale one.
			if (titles.get(position).equals("私信") && privateMessageCount != 0) {
				holder.badgeView.setVisibility(View.VISIBLE);
				holder.badgeView.setText(""+privateMessageCount);
			}
			else if (titles.get(position).equals("评论") && commentCount != 0) {
				holder.badgeView.setVisibility(View.VISIBLE);
				holder.badgeView.setText(""+commentCount);
			}
			else if (titles.get(position).equals("邀请函") && inviteCount != 0) {
				holder.badgeView.setVisibility(View.VISIBLE);
				holder.badgeView.setText(""+inviteCount);
			}
            else if (titles.get(position).equals("钱包") && walletCount != 0) {
				holder.badgeView.setVisibility(View.VISIBLE);
				holder.badgeView.setText(""+walletCount);
			}
			else {
				holder.badgeView.setVisibility(View.GONE);
			}
			return convertView;
		}
	}
}
