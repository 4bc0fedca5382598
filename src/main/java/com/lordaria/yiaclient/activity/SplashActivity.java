/*
 * Runs the launch screen. It records screen metrics and the stored uid, deletes cached files, runs
 * the startup check, shows a server-provided advertisement image and then opens the next screen.
 * SplashWaitThread posts message 4 to the handler once a second while counting waitSeconds, and
 * the handler uses loaded, adFailed and waitSeconds to decide when goToNextPage runs.
 * onStartupFinished, reached through the StartupChecker callback, starts the advertisement load
 * and, for a stored uid, the online service and the user-info fetch. The ad's show limit and
 * download state persist between launches in the advertisement.data preferences, and the shared
 * waiting flag stops the thread and makes leaving happen only once.
 */
package com.lordaria.yiaclient.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;
import com.yia.yiayule.R;
import com.lordaria.client.api.ActorApi;
import com.lordaria.client.api.AdvertisementLoader;
import com.lordaria.client.api.StartupChecker;
import com.lordaria.client.bean.AdvertisementBean;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.service.OnlineService;
import com.lordaria.client.util.LogUtil;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.yiaclient.activity.job.InvitationProgressActivity;
import com.lordaria.yiaclient.activity.job.SendRecruitingDetailActivity;
import com.lordaria.yiaclient.activity.home.lvli.LvLiSeeActivity;

import java.io.File;

/** Splash 页面,启动画面 */
public class SplashActivity extends Activity implements StartupChecker.StartupCallback {
    ActorApi userLoader;
    StartupChecker checker;
    ImageView splashImage;
    AdvertisementBean advertisement;
    AdvertisementLoader adLoader;
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.lordaria_1a_bg).showImageForEmptyUri(R.drawable.lordaria_1a_bg).showImageOnFail(R.drawable.lordaria_1a_bg).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
    String ownerId = ""; //这里存储的参数为你来自哪个用户的页面
    /**
     * Set when onStartupFinished runs; until then the handler leaves once two seconds have been
     * counted.
     */
    boolean loaded = false;
    /**
     * Seconds counted by SplashWaitThread, incremented after each message 4 is posted.
     */
    int waitSeconds = 0;
    /**
     * Cleared by goToNextPage, the ad tap and onDestroy; clearing it ends the wait loop and turns
     * later goToNextPage calls into no-ops.
     */
    boolean waiting = true;
    SharedPreferences prefs;
    /**
     * Count read from preferences in showAdvertisement; the display paths and the download
     * callback store showCount + 1.
     */
    int showCount = 0;
    /**
     * Set when the ad cannot be shown, for a failed or cancelled load, a reached limit or an
     * abandoned retry. Once startup has finished, it lets the handler leave before the five-second
     * limit.
     */
    boolean adFailed = false;
    private String inviteId;
    private String jobId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); //隐藏Title Activity
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ownerId = this.getIntent().getStringExtra("yuid");
        inviteId = this.getIntent().getStringExtra("yqid");
        jobId = this.getIntent().getStringExtra("jobid");

        applyDisplayMetrics();

        prefs = getSharedPreferences("lordaria", Context.MODE_PRIVATE);
        // A missing uid is stored as "0", which onStartupFinished treats as logged out.
        AppConfig.uid = prefs.getString("uid", "0");
        initViews();
        setupAdClick();
        clearAdCache();
        new SplashWaitThread().start(); // counts the seconds; message 4 decides when the splash leaves
    }

    public void clearAdCache(){
        // Deletes only plain files directly inside this directory and leaves subdirectories in
        // place.
        File file = new File(Environment.getExternalStorageDirectory()+ "/1A/");
        if (file.exists()){
            File[] files = file.listFiles();
            if (files != null) {
                for (int i=0 ;i< files.length ;i++){
                    if (files[i].isFile()){
                        files[i].delete();
                    }
                }
            }
        }
    }

    public void initViews() {
        setContentView(R.layout.activity_splash);
        splashImage = (ImageView) findViewById(R.id.iv_splash);
        adLoader = new AdvertisementLoader(this);
        checker = new StartupChecker(this);
        checker.setStartupCallback(this);
        this.checkNetwork();
    }

    private void setupAdClick() {
        splashImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when the ad has a non-empty URL; clearing waiting stops the wait
                // thread and keeps goToNextPage from starting a second screen.
                if (advertisement != null && advertisement.getUrl() != null && !advertisement.getUrl().equals("")) {
                    waiting = false;
                    Intent intent = new Intent(SplashActivity.this, LvLiSeeActivity.class);
                    intent.putExtra("yuid", ownerId);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        // Stops the SplashWaitThread loop so it no longer posts messages.
        waiting = false;
        super.onDestroy();
    }

    @Override
    public void onStartupFinished() {
        this.loadAdvertisement();
        // Set after the ad load starts; from then on the handler waits for adFailed or five
        // seconds.
        loaded = true;
        prefs = getSharedPreferences("lordaria", Context.MODE_PRIVATE);
        AppConfig.uid = prefs.getString("uid", "0");
        LogUtil.debug("---", AppConfig.uid + "####");
        // Without a stored uid there is no user info and no OnlineService; the wait loop leaves
        // once the ad has had its time.
        if (AppConfig.uid != null && !"0".equals(AppConfig.uid)) {
            AppConfig.isLogin = true;
        } else {
            return;
        }

        if (AppConfig.isLogin) {
            //开启服务
            startService(new Intent(this,OnlineService.class));
        }
        this.loadUserInfo();
    }

    @Override
    public void onStartupRetry() {
        SharedPreferences prefs = getSharedPreferences("lordaria", MODE_PRIVATE);
        String keyOnDevice = prefs.getString("ukey", "");
        // With no key stored, the retry gives up and adFailed lets the handler leave. Otherwise
        // the key is cleared and checked again, so a second retry finds it empty: first retry
        // rechecks, second retry sets adFailed.
        if (TextUtils.isEmpty(keyOnDevice)) {
            adFailed = true; // you may enter home also when check key failed.
        } else {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("ukey", ""); //check again when key is in device.
            editor.commit();
            checker.check();
        }
    }

    private void applyDisplayMetrics() {
        WindowManager wm = (WindowManager) this.getSystemService(WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        AppConfig.screenWidth = metrics.widthPixels;
        AppConfig.screenHeight = metrics.heightPixels;
        AppConfig.density = metrics.density;
        Rect frame = new Rect();
        this.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The top of the window's visible frame is stored as the status bar height.
        AppConfig.statusBarHeight = frame.top;
    }

    private void checkNetwork() {
        // Offline, message 3 ends the splash after 2000 ms; online, the checker's callback
        // continues in onStartupFinished or onStartupRetry.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtil.showToast(this, R.string.net_exception);
            handler.sendEmptyMessageDelayed(3, 2000);
        } else {
            checker.check();
        }
    }

    final void showAdvertisement() {
        // With fewer than two seconds counted, the calling thread sleeps one second; this method
        // is called from onPostExecute, so that is the main thread.
        if (waitSeconds < 2) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        prefs = getSharedPreferences("advertisement.data", Context.MODE_PRIVATE);
        String adid = prefs.getString("AD_ADID", "");
        String img = prefs.getString("AD_IMG", "");
        String url = prefs.getString("AD_URL", "");
        String show = prefs.getString("AD_SHOW", "");
        String showCountr = prefs.getString("AD_SHOW_COUNT", "0");
        String isDownloadSuccess = prefs.getString("AD_DOWNLOAD_SUCCESS","false");
        // Integer.parseInt throws NumberFormatException if the stored count is not numeric.
        showCount = Integer.parseInt(showCountr);

        // Same ad as stored: a stored show value of "-1" means no limit, so the cached image is
        // displayed if a download succeeded before, or downloaded otherwise.
        if (adid.equals(advertisement.getAdid())) {
            if (show.equals("-1")) { // -1 means no limit
                if (isDownloadSuccess.equals("success")) {

                    prefs = getSharedPreferences("advertisement.data", Context.MODE_PRIVATE);
                    ImageLoader.getInstance().displayImage(img, splashImage, imageOptions);

                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("AD_SHOW_COUNT", (showCount + 1) + "");
                    editor.commit();
                } else {
                    loadAdImage();
                }
            } else if (Integer.parseInt(advertisement.getShow()) > Integer.parseInt(showCountr)) {
                // A count of 0 without a finished download means the image was never fetched, so
                // it is downloaded instead of displayed.
                if (Integer.parseInt(showCountr) <= 0 && !isDownloadSuccess.equals("success")) {
                    loadAdImage();
                } else {
                    prefs = getSharedPreferences("advertisement.data", Context.MODE_PRIVATE);
                    ImageLoader.getInstance().displayImage(img, splashImage, imageOptions);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("AD_SHOW_COUNT", (showCount + 1) + "");
                    editor.commit();
                }
            } else {
                adFailed = true;
            }
        } else {
            // A new ad id replaces the stored record in advertisement.data, resets the count to 0
            // and the download flag to false, then downloads the image.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("AD_ADID", advertisement.getAdid());
            editor.putString("AD_IMG", advertisement.getImg());
            editor.putString("AD_URL", advertisement.getUrl());
            editor.putString("AD_SHOW", advertisement.getShow());
            editor.putString("AD_SHOW_COUNT", "0");
            editor.putString("AD_DOWNLOAD_SUCCESS","false");
            editor.commit();
            showCount = 0;
            loadAdImage();
        }
    }

    private void loadAdImage() {
        // loadImage holds its stand-in view only weakly, and a garbage collection cancels the load (ImageLoader 1.8.6);
        // the splash's own view stays held.
        ImageLoader.getInstance().displayImage(advertisement.getImg(), splashImage, imageOptions, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                // A started load clears adFailed, so an earlier failure does not end the splash
                // early.
                adFailed = false;

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                adFailed = true;
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // Only a loaded bitmap records the download as successful and counts one show;
                // after that the handler waits up to five seconds.
                if (loadedImage != null) { // show image, then set the flag & preference
                    prefs = getSharedPreferences("advertisement.data", Context.MODE_PRIVATE);
                    splashImage.setImageBitmap(loadedImage);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("AD_SHOW_COUNT", (showCount + 1) + "");
                    editor.putString("AD_DOWNLOAD_SUCCESS","success");
                    editor.commit();

                } else {
                    adFailed = true;
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                adFailed = true;
            }
        });
    }

    private void loadUserInfo() {
        new AsyncTask<Void, Void, UserInfoBean>() {
            @Override
            protected UserInfoBean doInBackground(Void... arg0) {
                userLoader = new ActorApi(getApplicationContext());
                // Runs off the main thread; a non-null result is stored in AppConfig.userInfo.
                return userLoader.fetchUserInfo(AppConfig.uid);
            }

            @Override
            protected void onPostExecute(UserInfoBean result) {
                if (result != null) {
                    AppConfig.userInfo = result;
                } else if (userLoader.errorCode != 4) {
                    // Error code 4 gets no message. Either way the wait loop moves on.
                    handleError(SplashActivity.this, userLoader.errorCode, userLoader.errorSubCode, userLoader.errorMessage, userLoader.errorExtra);
                }
            }
        }.execute();
    }

    final class SplashWaitThread extends Thread {
        @Override
        public void run() {
            // Posts message 4 before sleeping, so the handler sees waitSeconds 0, then 1, 2 and so
            // on; the loop ends once waiting is false.
            while (waiting) {
                try {
                    handler.sendEmptyMessage(4);
                    sleep(1000);
                    waitSeconds++;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    final void goToNextPage() {
        if (!waiting) return; // left already (or the ad was tapped)
        LogUtil.debug("进入主页",adFailed+"-"+ waitSeconds);
        waiting = false;
        adFailed = false;

        // Target order: invitation id first, then job id, then the owner's home page, otherwise
        // the client home screen. The two notification targets get notification_in set to true.
        if (!TextUtils.isEmpty(inviteId)) {
            Intent intent = new Intent(this, InvitationProgressActivity.class);
            intent.putExtra("yqid", inviteId);
            intent.putExtra("notification_in", true);
            startActivity(intent);
        }else if (!TextUtils.isEmpty(jobId)){
            Intent intent = new Intent(this,SendRecruitingDetailActivity.class);
            intent.putExtra("jobid",jobId);
            intent.putExtra("notification_in", true);
            startActivity(intent);
        }else {
            if (ownerId == null || ownerId.equals("")) {
                Intent intent =  new Intent(this, ClientHomeActivity.class);
                intent.putExtra("show_fragment","ClientHomeActivity");
                startActivity(intent);
            } else {
                TimeFormatter.openWithExtra(this, HomePageActivity.class, ownerId, "yuid");
            }
        }

        this.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        this.finish();
    }

    /**
     * 根据错误码提示用户
     */
    public void handleError(Context context, int code, int reason, String message, String extra) {
        // Code 1 opens the login screen; code 5 shows a message for reasons 220, 221 and 223;
        // other codes show nothing.
        switch (code) {
            case 1:// 需要登录
                ToastUtil.navigateTo(context, LoginActivity.class);
                break;
            case 5: // KEY 验证失败
                if (reason == 220) {
                    ToastUtil.showErrorDialog(context, message, extra);
                }
                if (reason == 221) {
                    ToastUtil.showLongToast(context, "身份认证失效，请重新登录或退出应用重新进入");
                }
                if (reason == 223) {
                    ToastUtil.showLongToast(context, "APP没有权限");
                }
                break;
        }
    }

    /**
     * Created on the main thread, so messages posted from the wait thread are handled on the main
     * thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Sent once, 2000 ms after the network check finds no connection.
                case 3:
                    goToNextPage();
                    break;
                case 4:
                    // Before startup finishes, or at five seconds, the splash leaves once
                    // waitSeconds exceeds 1; between those, it leaves early only on adFailed. With
                    // startup done and the ad shown it leaves at 5 seconds, and with a failed ad
                    // at 2.
                    if (!loaded || waitSeconds >= 5) {
                        if (waitSeconds > 1) {
                            goToNextPage();
                        }
                    } else if (adFailed) {
                        if (waitSeconds > 1)
                            goToNextPage();
                    }
                    break;
            }
        }
    };

    private void loadAdvertisement() {
        // Offline, only a toast appears and adFailed is unchanged, so the handler waits for the
        // five-second limit.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
        } else {
            new AsyncTask<String, Void, AdvertisementBean>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                protected void onPostExecute(AdvertisementBean result) {
                    super.onPostExecute(result);
                    if (result != null) {
                        advertisement = result;
                        showAdvertisement();
                    } else {
                        adFailed = true;
                        // Error code 4 is not reported; adFailed is set either way.
                        if (adLoader.errorCode != 4) {
                            handleError(SplashActivity.this, adLoader.errorCode, adLoader.errorSubCode, adLoader.errorMessage, adLoader.errorExtra);
                        }
                    }
                }

                @Override
                protected AdvertisementBean doInBackground(String... params) {
                    // Cleared on the background thread before the fetch; a null result sets it
                    // again in onPostExecute.
                    adFailed = false;
                    return adLoader.fetchAdvertisement(SplashActivity.this);
                }
            }.execute();
        }
    }

}
