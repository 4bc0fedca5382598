/*
 * Main screen: bottom tabs swap fragments inside R.id.content, a separate tab opens a menu, and a
 * badge shows the unread count. initViews starts the player service and push, registers a receiver
 * whose three actions switch tabs, and starts a background version check whose result reaches
 * MessageHandler on the main thread. showFragmentForTab hides the fragment named by
 * currentFragmentTag and shows or adds the target, reusing instances found by their class
 * simple-name tag. Pressing back twice within two seconds stops the online service, clears
 * notifications and finishes every activity.
 */
package com.lordaria.yiaclient.activity;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.igexin.sdk.PushManager;
import com.yia.yiayule.R;
import com.lordaria.client.api.ActorApi;
import com.lordaria.client.api.CacheHelper;
import com.lordaria.client.bean.VersionInfor;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.engine.VersionEngine;
import com.lordaria.client.service.NewPlayerService;
import com.lordaria.client.service.OnlineService;
import com.lordaria.client.util.LogUtil;
import com.lordaria.client.views.MyHomeMenu;
import com.lordaria.client.views.NestRadioGroup;
import com.lordaria.yiaclient.fragement.NewHomeFragment;
import com.lordaria.yiaclient.fragement.nearby.NearbyFragment;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

public class ClientHomeActivity extends BaseActivity implements PersonalCenterFragment.OnLoginCompleteListener {
   /**
    * Taken from the "show_fragment" extra, and "ClientHomeActivity" when absent or empty; initData
    * maps it to the starting tab.
    */
   private String showFragment; // 展示那个fragment
   /**
    * Actions handled by ActionReceiver: the home and login-success actions open the mine tab, and
    * the login-hint action returns to the home tab.
    */
   private final String homeAction = "com.lordaria.yiaclient.activity.ClientHomeActivity";
   private final String loginHintAction = "com.lordaria.yiaclient.activity.noLoginHintFragment";
   private final String loginSuccessAction = "com.lordaria.client.loginsuccess";
   private FragmentTransaction transaction;
   private FragmentManager fragmentManager;
   private NestRadioGroup bottomTabs;
   /**
    * Tag of the fragment now shown; null before the first switch, so there is nothing to hide
    * then.
    */
   public String currentFragmentTag = null;
   private LinearLayout mineTab;
   private Intent playerIntent;
   private ClientHomeActivity.ActionReceiver actionReceiver;
   private VersionEngine versionService;
   VersionInfor latestVersion;
   MyHomeMenu homeMenu;
   ActorApi configCache;
   private TextView unreadBadge;

   /**
    * Receives results from worker threads: what 100 opens the upgrade dialog, and 102 updates the
    * unread badge from the "count" int in its data.
    */
   MessageHandler messageHandler = new MessageHandler(this);

   @Override
   public void initViews() {
      playerIntent = new Intent(this, NewPlayerService.class);
      startService(playerIntent);
      setContentView(R.layout.activity_client_home);
      PushManager.getInstance().initialize(this);
      // While the "cid_tag" preference is false, DeviceIdTask runs on a new thread at each start.
      if(!preferences.getBoolean("cid_tag", false)) {
         LogUtil.info("---", PushManager.getInstance().getClientid(this));
         new Thread(new DeviceIdTask(this)).start();
      }
      versionService = new CacheHelper(getApplicationContext());
      initData();
      loadVersion();
      actionReceiver = new ActionReceiver();
      IntentFilter intentFilter = new IntentFilter();
      intentFilter.addAction(homeAction);
      intentFilter.addAction(loginHintAction);
      intentFilter.addAction(loginSuccessAction);
      registerReceiver(actionReceiver, intentFilter);
      // Runs off the main thread; the result comes back through messageHandler, because the dialog
      // must be shown on the UI thread.
      new Thread(new VersionCheckTask()).start(); // 开启新的线程去获取版本信息
   }

   @Override
   protected void onRestart() {
      super.onRestart();
      // On return to the screen, version data is reloaded only when user info is present.
      if(AppConfig.userInfo != null) {
         loadVersion();
      }
   }


   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
   }


   @Override
   public void bindListeners() {
      bottomTabs.setOnCheckedListener(new TabCheckListener(this));
   }


   private void initData() {
      bottomTabs = (NestRadioGroup) findViewById(R.id.bottom_home_tab_layout);
      unreadBadge = (TextView) findViewById(R.id.home_bottom_mine_message);
      showFragment = getIntent().getStringExtra("show_fragment");
      // Start-tab mapping: empty or "ClientHomeActivity" gives tab 1, "PersonalCenterFragment"
      // gives tab 5, and any other value gives tab 2 (nearby).
      if(TextUtils.isEmpty(showFragment)) {
         showFragment = "ClientHomeActivity";
      }
      if(showFragment.equals("ClientHomeActivity")) {
         selectTab(R.id.bottom_home_tab_1);
      } else if(showFragment.equals("PersonalCenterFragment")) { // 我的
         selectTab(R.id.bottom_home_tab_5);
      } else {  //附近
         selectTab(R.id.bottom_home_tab_2);
      }
      homeMenu = (MyHomeMenu) findViewById(R.id.homemenu);
      homeMenu.setOnMenuItemListener(new MenuItemListener(this));
      // Tab 3 is a plain layout with its own click listener and has no case in showFragmentForTab.
      mineTab = (LinearLayout) findViewById(R.id.bottom_home_tab_3);
      mineTab.setOnClickListener(new MineTabClickListener(this));
   }

   /**
    * 代码实现进行切换tab
    */
   final void selectTab(int checkedId) {
      showFragmentForTab(checkedId);
   }

   public void showFragmentForTab(int checkedId) {
      // Each tab switch posts "refresh_state" on EventBus and checks the matching radio button.
      EventBus.getDefault().post("refresh_state");
      RadioButton rd = (RadioButton) findViewById(checkedId);
      rd.setChecked(true);
      Fragment from = null;
      String tag = null;
      Fragment to = null;
      Fragment destination = null;
      try {
         // Leaving the home tab sends PLAYER_PLAY and PLAYER_RESET broadcasts.
         if(checkedId != R.id.bottom_home_tab_1) {
            sendBroadcast(new Intent("PLAYER_PLAY"));
            sendBroadcast(new Intent("PLAYER_RESET"));
         }
         fragmentManager = getSupportFragmentManager();
         transaction = fragmentManager.beginTransaction();
         if(currentFragmentTag != null) {
            from = fragmentManager.findFragmentByTag(currentFragmentTag);
            if(from != null) {
               transaction.hide(from);
            }
         }
         // Fragments are looked up by class simple name, so switching back reuses the existing
         // instance instead of adding another.
         switch(checkedId) {
            case R.id.bottom_home_tab_1:
               tag = NewHomeFragment.class.getSimpleName();
               destination = fragmentManager.findFragmentByTag(tag);
               if(destination == null)
                  destination = new NewHomeFragment();
               break;
            case R.id.bottom_home_tab_2:
               tag = NearbyFragment.class.getSimpleName();
               destination = fragmentManager.findFragmentByTag(tag);
               if(destination == null)
                  destination = new NearbyFragment();
               break;
            case R.id.bottom_home_tab_4:
               tag = DiscoveryFragment.class.getSimpleName();
               destination = fragmentManager.findFragmentByTag(tag);
               if(destination == null) {
                  destination = new DiscoveryFragment();
               }
               break;
            case R.id.bottom_home_tab_5:
               // Tab 5 depends on AppConfig.isLogin: VipCenterFragment when logged in, otherwise
               // PersonalCenterFragment; each has its own tag, so both can exist in the manager.
               if(AppConfig.isLogin) {
                  tag = VipCenterFragment.class.getSimpleName();
                  to = fragmentManager.findFragmentByTag(tag);
                  if(to == null) {
                     to = new VipCenterFragment();
                  }
                  destination = to;
               } else {
                  tag = PersonalCenterFragment.class.getSimpleName();
                  to = fragmentManager.findFragmentByTag(tag);
                  if(to == null) {
                     to = new PersonalCenterFragment();
                  }
                  destination = to;
               }
               break;
            default:
               break;
         }
         // An already added fragment is just shown; otherwise it is added under its tag so later
         // lookups find it.
         if((destination != null) && (destination.isAdded())) {
            transaction.show(destination);
         } else {
            transaction.add(R.id.content, destination, tag);
         }
         // commitAllowingStateLoss lets the switch go through even after the activity state has
         // been saved, for example when triggered by a broadcast.
         transaction.commitAllowingStateLoss();
         currentFragmentTag = tag;
      } catch(Exception e) {
         e.printStackTrace();
      }
   }

   @Override
   public void onLoginComplete() {
      selectMineTab();
   }

   private void selectMineTab() {
      selectTab(R.id.bottom_home_tab_5);
   }

   @Override
   protected void onDestroy() {
      // Stops the player service started in initViews and unregisters the receiver registered
      // there.
      stopService(playerIntent);
      if(actionReceiver != null) {
         unregisterReceiver(actionReceiver);
      }
      super.onDestroy();
   }

   class ActionReceiver extends BroadcastReceiver {
      @Override
      public void onReceive(Context context, Intent intent) {
         if(homeAction.equals(intent.getAction())) {
            selectMineTab();
         } else if(loginHintAction.equals(intent.getAction())) {
            selectTab(R.id.bottom_home_tab_1);
         } else if(loginSuccessAction.equals(intent.getAction())) {
            selectMineTab();
            EventBus.getDefault().post("DYfresh");
         }
      }
   }

   /**
    * Starts at 0, so the first back press always shows the hint.
    */
   private long lastBackTime;

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      switch(keyCode) {
         case KeyEvent.KEYCODE_BACK:
            // Example: a press at t and another at t + 1500 ms exits, while a second press at t +
            // 2500 ms shows the hint again and restarts the window.
            if((System.currentTimeMillis() - lastBackTime) > 2000) {
               Toast.makeText(this, "再按一次退出应用程序", Toast.LENGTH_SHORT).show();
               lastBackTime = System.currentTimeMillis();
            } else {
               Intent intent = new Intent(this, OnlineService.class);
               stopService(intent);
               NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
               nm.cancelAll();
               activityStack.finishAllActivity();
            }
            return true;
         default:
            return super.onKeyDown(keyCode, event);
      }
   }

   @Override
   protected Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Returns null if the package info cannot be read.
    */
   private String getAppVersionName() {
      String versionName = null;
      PackageManager packageManager = getPackageManager();
      PackageInfo packInfo;
      try {
         packInfo = packageManager.getPackageInfo(getPackageName(), 0);
         versionName = packInfo.versionName;
      } catch(PackageManager.NameNotFoundException e) {
         e.printStackTrace();
      }
      return versionName;
   }

   private void showUpgradeDialog() {
      AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
      alertDialogBuilder.setTitle("升级提醒：");
      alertDialogBuilder.setMessage("检测到有新的版本，是否升级？");
      alertDialogBuilder.setPositiveButton("升级", new UpgradePositiveListener(this));
      alertDialogBuilder.setNegativeButton("下次再说", new UpgradeNegativeListener(this));
      // Not cancelable, so the user must pick one of the two buttons.
      alertDialogBuilder.setCancelable(false);
      alertDialogBuilder.show();
   }


   /**
    * Compares only the first two dot-separated parts as integers, so both version strings need at
    * least two numeric parts. Example: local "2.3" with server "2.5" gives true, "3.0" with "2.9"
    * gives false, and "2.3.1" with "2.3.4" gives false because the third part is ignored.
    */
   private boolean isUpgradeNeeded(VersionInfor latestVersion) {
      String appVesion = getAppVersionName();
      String[] currentVersions = appVesion.split("\\.");
      String[] latestVersions = latestVersion.getVer().split("\\.");
      LogUtil.info("版本号2", "" + latestVersion.getVer());
      int currentVersion1 = Integer.parseInt(currentVersions[0]);
      int currentVersion2 = Integer.parseInt(currentVersions[1]);
      int lastVersion1 = Integer.parseInt(latestVersions[0]);
      int lastVersion2 = Integer.parseInt(latestVersions[1]);
      boolean upgrade = false;
      // 如果服务器最大版本号比本地版本号大，则需要升级处理
      if(currentVersion1 <= lastVersion1) {
         if(currentVersion1 < lastVersion1) {
            upgrade = true;
         } else if(currentVersion1 == lastVersion1 && currentVersion2 <= lastVersion2) {
            if(currentVersion2 < lastVersion2) {
               upgrade = true;
            }
         }
      }
      return upgrade;
   }

   private void loadVersion() {
      new VersionLoadTask(this).execute();
   }

   private class VersionCheckTask implements Runnable {
      @Override
      public void run() {
         // what stays 0 when no upgrade is needed, and MessageHandler ignores 0 in its default
         // case.
         Message msg = Message.obtain();
         latestVersion = versionService.getVersionInfo();
         if(latestVersion != null && isUpgradeNeeded(latestVersion)) {
            msg.what = 100;
         }
         messageHandler.sendMessage(msg);
      }
   }


   static class MessageHandler extends Handler {
      WeakReference<ClientHomeActivity> activityRef;
      ClientHomeActivity activity;

      public MessageHandler(ClientHomeActivity activity) {
         activityRef = new WeakReference<ClientHomeActivity>(activity);
      }

      @Override
      public void handleMessage(Message msg) {
         ClientHomeActivity activity = activityRef.get();
         // Messages are dropped once the activity is gone or finishing.
         if(activity == null || activity.isFinishing()) {
            return;
         }
         switch(msg.what) {
            case 100:
               activity.showUpgradeDialog();
               break;
            case 102:
               int count = msg.getData().getInt("count");
               // Counts above 99 show "99+", e.g. 150 gives "99+" and 5 gives "5"; zero or
               // negative hides the badge.
               if(count > 0) {
                  activity.unreadBadge.setVisibility(View.VISIBLE);
                  if(count > 99) {
                     activity.unreadBadge.setText("99+");
                  } else {
                     activity.unreadBadge.setText(count + "");
                  }
               } else {
                  activity.unreadBadge.setVisibility(View.GONE);
               }
               break;
            default:
               break;
         }
      }
   }
}
