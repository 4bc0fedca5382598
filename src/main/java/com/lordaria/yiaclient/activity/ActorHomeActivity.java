/*
 * Shows one performer's home screen. It takes the user id from the launching intent, registers
 * with the WeChat SDK, and, once actorMain holds the loaded data, initLayout splits its modules
 * into pages of nine shown as NineGridViews inside a ViewFlipper. A tap on a grid cell is turned
 * into an absolute module index from pageIndex and the cell, then dispatched on the module's
 * numeric id to a feature screen, or to a web view for type "2" modules. The subscribe control
 * asks for login, confirms cancellation or runs SubscribeTask, and leaving always goes through
 * ActivityStack with a transition chosen by whether the page is the logged-in user's own.
 */
package com.lordaria.yiaclient.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.sdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.yia.yiayule.R;
import com.lordaria.client.bean.ActorMainBean;
import com.lordaria.client.bean.ModuleBean;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.api.ActorInfoLoader;
import com.lordaria.client.api.ArtistService;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.common.ModuleConfig;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.BitmapUtil2;
import com.lordaria.client.util.LogUtil;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.client.views.NineGridView;
import com.lordaria.yiaclient.activity.company.CompanyActorActivity;
import com.lordaria.yiaclient.activity.company.CompanyItemActivity;
import com.lordaria.yiaclient.activity.home.lvli.LvLiSeeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Acting as both the WeChat event handler and the grid click listener lets this one instance be
 * passed to handleIntent and to every NineGridView it builds.
 */
public class ActorHomeActivity extends BaseActivity implements IWXAPIEventHandler, NineGridView.OnModuleClickListener {

    /**
     * Set from the "isShortcut" extra; when true, leaving by back key or back button also starts
     * ClientHomeActivity with show_fragment set, so the user lands on the client home screen.
     */
    boolean
            isShortcut = false;
    private Animation slideLeftIn;
    private Animation slideLeftOut;
    private Animation slideRightIn;
    private Animation slideRightOut;
    public String
            yuid;
    public RelativeLayout
            loadingLayout,
            mainContainer,
            homeContainer;
    public boolean
            hasFocus = false;
    public ActorMainBean actorMain = null;
    ArtistService
            subscribeHelper;
    ActorInfoLoader
            dataHelper;
    /**
     * Only the value "1" makes the subscribe control ask to confirm cancelling; any other value,
     * null included, starts SubscribeTask directly.
     */
    String
            subscribeState;
    public TextView
            subscribeButton;
    ImageView
            backgroundImage;
    /**
     * Its tag holds an Integer, 1 while the first page shows and 2 while the second shows; onClick
     * unboxes it, so initLayout must have set it before the more control is tapped.
     */
    public ImageView
            moreArrows;
    private ViewFlipper
            pageFlipper;
    public LinearLayout
            moreLayout;
    /**
     * Number of nine-module pages; initLayout recomputes it and never leaves it below 1.
     */
    int
            pageCount = 1;
    private int
            pageIndex = 0;
    /**
     * One grid per page in module order; addPagesToFlipper adds them in the same order, so flipper
     * child i shows pageViews.get(i).
     */
    private ArrayList<NineGridView>
            pageViews = new ArrayList<NineGridView>();
    public UserInfoBean
            userInfo;
    private DisplayImageOptions
            displayOptions;
    ActorHomeFragment
            actorHomeFragment;

    // 加载背景图并把地址记在视图上
    final void loadBackground(String url) {
        // The load runs asynchronously with the placeholder from displayOptions, so
        // buildDisplayOptions must have run and initLayout must have found backgroundImage first;
        // both fields are null before that.
        imageLoader.displayImage(url, backgroundImage, displayOptions);
        backgroundImage.setTag(url);
    }

    @Override
    public void initViews() {
        Intent mIntent = getIntent();
        // The user id comes from the "yuid" extra first; the passed UserInfoBean only fills it
        // when the extra is missing or empty, and with neither present yuid stays null.
        yuid = mIntent.getStringExtra("yuid");

        isShortcut = mIntent.getBooleanExtra("isShortcut", false);
        UserInfoBean userInfoBean = (UserInfoBean) mIntent.getSerializableExtra("userInfoBean");
        if (userInfoBean != null) {
            userInfo = userInfoBean;
            if (yuid == null || yuid.equals("")) {
                yuid = userInfo.getU_id();
            }
        }

        LogUtil.debug("ActorHomeActivity", "initLayout-setContentView-before" + yuid);
        // The layout must be inflated before the findViewById and fragment lookups below, which
        // return null otherwise.
        setContentView(R.layout.activity_actor_home);
        showTitle("主页");
        LogUtil.debug("ActorHomeActivity", "initLayout-setContentView-later");

        buildDisplayOptions();

        loadingLayout = (RelativeLayout) findViewById(R.id.rl_zhuye_loading);
        actorHomeFragment = (ActorHomeFragment) getSupportFragmentManager().findFragmentById(R.id.fm_actor_home);
        dataHelper = new ActorInfoLoader(this);
        loadAnimations();

        // The API object is created and registered before handleIntent, so a launch from WeChat
        // can be dispatched to onReq or onResp straight away.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");


        wxApi.handleIntent(getIntent(), this);


    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to tencent and then to the hosted fragment, so each sees the
        // result as well.
        tencent.onActivityResult(requestCode, resultCode, data);
        if (actorHomeFragment != null) {
            actorHomeFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void buildDisplayOptions() {

        // The same drawable is used as stub, for an empty URI and on failure, so the background
        // never stays blank; images go to the disc cache, and RGB_565 stores two bytes per pixel
        // with no alpha.
        displayOptions = new DisplayImageOptions.Builder().showStubImage(
                        R.drawable.lordaria_home_page)
                .showImageForEmptyUri(R.drawable.lordaria_home_page).showImageOnFail(R.drawable.lordaria_home_page)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /**
     * All four slide animations are loaded once here; the more toggle reuses the left pair for
     * moving forward and the right pair for moving back.
     */
    private void loadAnimations() {
        slideLeftIn =
                AnimationUtils.loadAnimation(this, R.anim.slide_left_in);
        slideLeftOut =
                AnimationUtils.loadAnimation(this, R.anim.slide_left_out);

        slideRightIn =
                AnimationUtils.loadAnimation(this, R.anim.slide_right_in);
        slideRightOut =
                AnimationUtils.loadAnimation(this, R.anim.slide_right_out);
    }

    public void loadActorMain(final String type) {
        // Starts ActorHomeLoadTask for the current yuid, passing the type through unchanged.
        new ActorHomeLoadTask(this, type).executeProxy(this, yuid);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    protected void onDestroy() {
        // Clears decoded images that the shared ImageLoader singleton holds in memory; the disc
        // cache enabled in buildDisplayOptions is untouched.
        ImageLoader.getInstance().clearMemoryCache();
        super.onDestroy();
    }

    protected void onStop() {
        super.onStop();
        // Clearing on stop as well frees the memory cache whenever the screen leaves view, not
        // only when it is destroyed.
        ImageLoader.getInstance().clearMemoryCache();
    }

    @Override
    public void bindListeners() {
    }


    /**
     * Only the back key is handled and it always returns true, so the default back handling never
     * runs; other keys return false without calling super.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (yuid != null) {
                if (actorHomeFragment != null) {
                    // With the fragment menu open, the first back press only hides the menu; the
                    // next one leaves the screen.
                    if (actorHomeFragment.menuShowing) {
                        actorHomeFragment.hideMenu();
                    } else {
                        if (!isShortcut) {
                            ActivityStack.getInstance().finishActivity(this);
                        } else {
                            ActivityStack.getInstance().finishActivity(this);
                            Intent intent = new Intent(this,
                                    ClientHomeActivity.class);
                            intent.putExtra("show_fragment", "ClientHomeActivity");
                            startActivity(intent);
                        }
                        // The user's own page (yuid equal to AppConfig.uid) leaves with the
                        // down-slide pair, any other page with the tran_pre pair.
                        if (yuid.equals(AppConfig.uid)) {
                            overridePendingTransition(R.anim.future_down_in, R.anim.current_down_out);
                        } else {
                            overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
                        }
                    }
                } else {
                    ActivityStack.getInstance().finishActivity(this);
                    if (yuid.equals(AppConfig.uid)) {
                        overridePendingTransition(R.anim.future_down_in, R.anim.current_down_out);
                    } else {
                        overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
                    }
                }
            } else {
                // With no yuid the key is consumed and only a transition is applied; the activity
                // is not finished.
                overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
            }
            flag = true;
        }
        return flag;
    }

    public void onClick(final View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_back:

                // Same leave path as the back key, without the fragment menu check.
                if (!isShortcut) {
                    ActivityStack.getInstance().finishActivity(this);
                } else {
                    ActivityStack.getInstance().finishActivity(this);
                    Intent intent = new Intent(this, ClientHomeActivity.class);
                    intent.putExtra("show_fragment", "ClientHomeActivity");
                    startActivity(intent);
                }
                if (yuid.equals(AppConfig.uid)) {
                    overridePendingTransition(R.anim.future_down_in, R.anim.current_down_out);
                } else {
                    overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
                }

                break;
            case R.id.bt_actor_home:
                // The two tab buttons switch between homeContainer and mainContainer, swapping the
                // selected and normal backgrounds to match.
                actorHomeButton.setBackgroundResource(R.drawable.lordaria_actor_home_selected);
                actorMainButton.setBackgroundResource(R.drawable.lordaria_actor_main_normal);
                mainContainer.setVisibility(View.GONE);
                homeContainer.setVisibility(View.VISIBLE);
                break;
            case R.id.bt_actor_main:
                mainContainer.setVisibility(View.VISIBLE);
                homeContainer.setVisibility(View.GONE);
                actorHomeButton.setBackgroundResource(R.drawable.lordaria_actor_home_normal);
                actorMainButton.setBackgroundResource(R.drawable.lordaria_actor_main_selected);
                break;

            case R.id.activity_fans_city_bt_add:
                shareWebpage();
                break;
            case R.id.tv_actorhome_main_dingyue:
                // A logged-out user only gets the login prompt; the return skips the subscribe
                // logic entirely.
                if (!AppConfig.isLogin) {
                    AlertDialog.Builder loginDialog = new AlertDialog.Builder(this);
                    loginDialog.setTitle(R.string.hint);
                    loginDialog.setMessage("您还未登录，是否现在登录？");
                    loginDialog.setPositiveButton("确定",
                            new GoLoginDialogListener(this));
                    loginDialog.setNegativeButton("取消", null);
                    loginDialog.show();
                    return;
                }
                // A fresh ArtistService is built on the application context for each tap.
                subscribeHelper = new ArtistService(getApplicationContext());
                if ("1".equals(subscribeState)) {
                    AlertDialog.Builder subscribeDialog = new AlertDialog.Builder(this);
                    subscribeDialog.setTitle(R.string.hint);
                    subscribeDialog.setMessage("您确定要取消订阅吗？");
                    subscribeDialog.setPositiveButton("确定",
                            new ActorHomeDialogListener(this));
                    subscribeDialog.setNegativeButton("取消", null);
                    subscribeDialog.show();
                } else {
                    new SubscribeTask(this).executeProxy(this);
                }
                break;
            case R.id.ll_actorhome_main_more:
                // Tag 1 means the first page is showing, so the tap moves forward; any other tag
                // moves back.
                if ((Integer) moreArrows.getTag() == 1) {
                    if (pageViews.size() > 1) {
                        // pageIndex is updated before selectItem so that the first item of the
                        // newly shown page is selected; with a single page nothing changes.
                        pageIndex++;
                        // The subscribe control is hidden while the second page is shown and made
                        // visible again when returning.
                        subscribeButton.setVisibility(View.INVISIBLE);
                        moreArrows
                                .setBackgroundResource(R.drawable.lordaria_button_arrows_left);
                        moreArrows.setTag(2);
                        pageFlipper.setInAnimation(slideLeftIn);
                        pageFlipper.setOutAnimation(slideLeftOut);
                        // This branch calls showNext and the back branch calls showPrevious, so
                        // the flipper stays on the page that pageIndex names.
                        // pageIndex moves only between 0 and 1.
                        pageFlipper.showNext();

                        (pageViews.get(pageIndex)).selectItem(0);
                    }
                } else {
                    if (pageViews.size() > 1) {
                        // Mirror of the forward branch: decrements pageIndex, restores the right
                        // arrow and tag 1, and slides back with the right-hand animations.
                        pageIndex--;
                        subscribeButton.setVisibility(View.VISIBLE);
                        moreArrows
                                .setBackgroundResource(R.drawable.lordaria_button_arrows_right);
                        moreArrows.setTag(1);
                        pageFlipper.setInAnimation(slideRightIn);
                        pageFlipper.setOutAnimation(slideRightOut);
                        pageFlipper.showPrevious();

                        (pageViews.get(pageIndex)).selectItem(0);
                    }
                }
                break;
        }
    }

    private void shareWebpage() {
        // Builds a webpage share with a fixed title and description and the launcher icon as
        // thumbnail; scene 1 is the SDK's timeline scene value.
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "http://www.share-site.example";
        WXMediaMessage msg = new WXMediaMessage(
                webpage);
        msg.title = "标题";
        msg.description = "描述";
        Bitmap thumb = BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_launcher);
        msg.thumbData = BitmapUtil2.bmpToByteArray(
                thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Each share gets its own transaction string, which the SDK carries back in its response.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = 1;
        wxApi.sendReq(req);
    }

    private String buildTransaction(String str) {
        // A null prefix yields only the current milliseconds; otherwise the prefix comes first,
        // for example "webpage" followed by the millisecond digits.
        if (str == null) {
            return String.valueOf(System.currentTimeMillis());
        } else {
            return str + System.currentTimeMillis();
        }
    }

    // 删除不在系统模块列表中的 type=1 模块
    public void removeHiddenModules() {
        // m is reset for each type "1" module, so a match found for one module does not carry over
        // to the next.
        boolean m = false;
        if (actorMain.getModules() != null) {
            int i = 0;
            int j = actorMain.getModules().size();
            int k = 0;

            // i walks the original positions while k counts removals, so i - k is the current
            // index in the shrinking list; with [A type 1 unknown id, B, C], A is removed at i=0
            // (k becomes 1), then i=1 reads index 0 (B) and i=2 reads index 1 (C).
            for (i = 0; i < j; i++) {
                if (actorMain.getModules().get(i - k).getType().equals("1")) {
                    int[] sysModules = ModuleConfig.systemModuleIds;
                    int n = sysModules.length;
                    int x = 0;
                    m = false;
                    // Linear search comparing the module's id string with each system id turned
                    // into text, so id "5" matches entry 5.
                    while (x < n) {
                        if (actorMain
                                .getModules()
                                .get(i - k)
                                .getId()
                                .equals(sysModules[x] + "")) {
                            m = true;
                            break;
                        }
                        x++;
                    }
                    if (!m) {
                        actorMain.getModules().remove(i - k);
                        k++;
                    }
                }
            }
        }
    }

    public void initLayout() {
        // Starts from a new list on every call before the pages are rebuilt.
        pageViews = new ArrayList<NineGridView>();

        homeContainer = (RelativeLayout) findViewById(R.id.rl_home);
        mainContainer = (RelativeLayout) findViewById(R.id.rl_main);

        backgroundImage = (ImageView) findViewById(R.id.iv_background);
        pageFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);
        pageCount = 0;
        // Nine modules per page, rounded up: 20 modules give 20 % 9 = 2, so 20 / 9 + 1 = 3 pages;
        // 18 give 2; a null or empty list still gives 1.
        if (actorMain.getModules() != null
                && actorMain.getModules().size() != 0) {
            if (actorMain.getModules().size() % 9 > 0) {
                pageCount = actorMain.getModules().size() / 9 + 1;
            } else {
                pageCount = actorMain.getModules().size() / 9;
            }

        } else {
            pageCount = 1;
        }

        // buildPages reads pageCount, so it must run after the count above.
        buildPages();
        subscribeButton = (TextView) findViewById(R.id.tv_actorhome_main_dingyue);
        subscribeButton.setOnClickListener(this);

        moreLayout = (LinearLayout) findViewById(R.id.ll_actorhome_main_more);
        moreLayout.setOnClickListener(this);
        moreArrows = (ImageView) moreLayout
                .findViewById(R.id.ll_actorhome_main_more_arrows);
        // Tag 1 marks the first page, matching the right-arrow state the more toggle expects.
        moreArrows.setTag(1);

        // The subscribe control is hidden on the user's own page.
        if (AppConfig.uid.equals(yuid)) {
            subscribeButton.setVisibility(View.INVISIBLE);
        } else {
            subscribeButton.setVisibility(View.VISIBLE);
        }

        actorHomeButton.setBackgroundResource(R.drawable.lordaria_actor_home_selected);
        actorMainButton.setBackgroundResource(R.drawable.lordaria_actor_main_normal);
        mainContainer.setVisibility(View.INVISIBLE);
        homeContainer.setVisibility(View.VISIBLE);

        // With one page there is nothing to flip to, so the more control is removed from the
        // layout.
        if (pageCount == 1) {
            moreLayout.setVisibility(View.GONE);
        }
        addPagesToFlipper();
    }

    /**
     * Expects actorMain and pageCount to be set; the result is one NineGridView per page, each
     * taking this activity as its click listener.
     */
    public void buildPages() {
        if (pageViews != null) {
            for (int i = 0; i < pageViews.size(); i++) {
                pageViews.remove(i);
            }
        }
        int i = 0;
        NineGridView gridview;
        while (i < pageCount) {
            gridview = new NineGridView(this, this);
            // A single page gets the whole module list as is, which may be null or empty.
            if (pageCount == 1) {
                gridview.setModules(actorMain.getModules());
            } else {
                List<ModuleBean> list = new ArrayList<ModuleBean>();
                // k is the number of modules left from this page's start; for 20 modules, page 2
                // starts at j=18 with k=2 and takes indices 18 and 19.
                int k = actorMain.getModules().size() - i * 9;
                int j = i * 9;
                for (int x = 0; x < k && x < 9; x++) {
                    list.add(actorMain.getModules().get(x + j));
                }
                gridview.setModules(list);
            }
            pageViews.add(gridview);
            i++;
        }
    }

    private void addPagesToFlipper() {
        // Appending in list order keeps flipper child positions equal to page positions.
        for (int i = 0; i < pageViews.size(); i++) {
            pageFlipper.addView(pageViews.get(i));
        }
    }

    @Override
    public void onModuleClick(int moduleIndex) {
        // moduleIndex2 is the absolute index in the module list: page 1, cell 3 gives 1 * 9 + 3 =
        // 12.
        int moduleIndex1 = pageIndex * 9 + (moduleIndex + 1);
        int moduleIndex2 = pageIndex * 9 + moduleIndex;
        int moduleType = 100;
        // A cell past the end of the list keeps type 100, which matches no case, and the default
        // branch checks the range again, so the tap does nothing.
        if (moduleIndex2 < actorMain.getModules().size()) {
            // Module ids must be numeric strings here; Integer.parseInt throws for any other text.
            moduleType = Integer.parseInt(actorMain.getModules().get(moduleIndex2).getId());
        }
        // Ids 1 to 11 and 13 each open a fixed screen with the user id; any other id, 12 included,
        // falls to default.
        switch (moduleType) {
            case 1:
                Intent intent = new Intent(this, WeiboActivity.class);
                intent.putExtra("yuid", yuid);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_left_in,
                        R.anim.slide_left_out);
                break;
            case 2:
                Intent intent2 = new Intent(this, StarAudioActivity.class);
                intent2.putExtra("yuid", yuid);
                startActivity(intent2);
                overridePendingTransition(R.anim.slide_left_in,
                        R.anim.slide_left_out);
                break;
            case 3:
                Intent intent3 = new Intent(this, TupianActivity1.class);
                intent3.putExtra("yuid", yuid);
                startActivity(intent3);
                overridePendingTransition(R.anim.slide_left_in,
                        R.anim.slide_left_out);
                break;
            case 4:
                Intent intent4 = new Intent(this, YinyueActivity.class);
                intent4.putExtra("yuid", yuid);
                startActivity(intent4);
                overridePendingTransition(R.anim.slide_left_in,
                        R.anim.slide_left_out);
                break;
            case 5:
                TimeFormatter.startActivityWithExtra(this, VideoActivity.class, yuid, "yuid");
                overridePendingTransition(R.anim.slide_left_in,
                        R.anim.slide_left_out);
                break;
            case 6:
                Intent intent6 = new Intent(this, LiaobaActivity.class);
                intent6.putExtra("yuid", yuid);
                startActivity(intent6);
                overridePendingTransition(R.anim.slide_left_in,
                        R.anim.slide_left_out);
                break;
            case 7:
                TimeFormatter.startActivityWithExtra(this, CalendarActivity.class, yuid, "yuid");
                overridePendingTransition(R.anim.slide_left_in,
                        R.anim.slide_left_out);
                break;
            case 8:
                Intent intent8 = new Intent(this, FansCityActivity.class);
                intent8.putExtra("yuid", yuid);
                startActivity(intent8);
                overridePendingTransition(R.anim.slide_left_in,
                        R.anim.slide_left_out);
                break;
            case 9:
                Intent intent9 = new Intent(this, LvLiSeeActivity.class);
                intent9.putExtra("yuid", yuid);
                startActivity(intent9);
                overridePendingTransition(R.anim.slide_left_in,
                        R.anim.slide_left_out);
                break;
            case 10:
                TimeFormatter.startActivityWithExtra(this, CompanyItemActivity.class, yuid, "yuid");
                overridePendingTransition(R.anim.slide_left_in,
                        R.anim.slide_left_out);
                break;
            case 11:
                TimeFormatter.startActivityWithExtra(this, CompanyActorActivity.class, yuid, "yuid");
                overridePendingTransition(R.anim.slide_left_in,
                        R.anim.slide_left_out);
                break;
            case 13:
                Intent intent13 = new Intent(this, WebClauseActivity.class);
                // The page to load is given as a relative path with the user id as the uid query
                // value, under the "messUrl" extra.
                intent13.putExtra("messUrl", "/Comp/getjlH?uid=" + yuid);
                intent13.putExtra("titleTxt", "公司简介");
                startActivity(intent13);
                overridePendingTransition(R.anim.slide_left_in,
                        R.anim.slide_left_out);
                break;
            default:
                // Only a type "2" module within range opens anything here; its address is
                // actorMain's modurl followed by the module's own url.
                if (moduleIndex2 < actorMain.getModules().size()
                        && actorMain.getModules().get(moduleIndex2).getType()
                        .equals("2")) {
                    // type=2 的模块按系统版本选择网页界面
                    int sdkVersion = TimeFormatter.getSdkVersion();
                    // SDK versions above 16 use the 18 variant, exactly 16 uses the 16 variant,
                    // and anything lower uses the plain portrait web view.
                    if (sdkVersion > 16) {
                        Intent i = new Intent(this,
                                WebViewFor18ActivityPortrait.class);
                        i.putExtra("PLAY_URL", actorMain.getModurl()
                                + actorMain.getModules().get(moduleIndex2)
                                .getUrl());
                        startActivity(i);
                        overridePendingTransition(R.anim.slide_left_in,
                                R.anim.slide_left_out);
                    } else if (sdkVersion == 16) {
                        Intent i = new Intent(this,
                                WebViewFor16ActivityPortrait.class);
                        i.putExtra("PLAY_URL", actorMain.getModurl()
                                + actorMain.getModules().get(moduleIndex2)
                                .getUrl());
                        startActivity(i);
                        overridePendingTransition(R.anim.slide_left_in,
                                R.anim.slide_left_out);
                    } else {
                        Intent i = new Intent(this,
                                WebViewActivityPortrait.class);
                        i.putExtra("PLAY_URL", actorMain.getModurl()
                                + actorMain.getModules().get(moduleIndex2)
                                .getUrl());
                        startActivity(i);
                        overridePendingTransition(R.anim.slide_left_in,
                                R.anim.slide_left_out);
                    }

                }
        }
    }

    @Override
    public void onModuleLongPress(int moduleIndex) {
        // The message code is the one-based absolute position: page 1, cell 0 sends 10, so a
        // handler must subtract one to index the module list.
        pageHandler.sendEmptyMessage(pageIndex * 9 + (moduleIndex + 1));
    }

    /**
     * Created with this activity when the instance is built, so it is ready before any long press
     * arrives.
     */
    private Handler pageHandler = new ActorHomeHandler(this);

    float downX = 0, downY = 0, upX = 0, upY = 0;

    public void onReq(BaseReq baseReq) {
        // Type 4 is the SDK's show-message-from-WeChat command; every other request type is
        // ignored.
        switch (baseReq.getType()) {
            case 4:
                logWeixinMessage((ShowMessageFromWX.Req) baseReq);
                return;
            default:
        }
    }

    public void onResp(BaseResp baseResp) {
        Object text;
        // errCode -4 is a denied send, -2 a cancelled one and 0 a success; any other code shows
        // the generic text, so every response produces a toast.
        switch (baseResp.errCode) {
            case -4:
                text = "发送被拒绝";
                break;
            case -2:
                text = "发送取消";
                break;
            case 0:
                text = "发送成功";
                break;
            default:
                text = "发送返回";
        }
        Toast.makeText(this, (CharSequence) text, Toast.LENGTH_LONG)
                .show();
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newer intent before WeChat dispatches
        // it to onReq or onResp.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    private void logWeixinMessage(ShowMessageFromWX.Req req) {
        WXMediaMessage wxMsg = req.message;
        // The cast expects the message to carry a WXAppExtendObject; any other media object type
        // throws ClassCastException.
        WXAppExtendObject obj = (WXAppExtendObject) wxMsg.mediaObject;

        StringBuilder sb = new StringBuilder();
        sb.append("[title: ");
        sb.append(wxMsg.title);
        sb.append("];[thumbData:");
        sb.append(wxMsg.thumbData);
        sb.append("];[description: ");
        sb.append(wxMsg.description);
        sb.append("];[extInfo: ");
        sb.append(obj.extInfo);
        sb.append("];[filePath: ");
        sb.append(obj.filePath);
        sb.append("]");
        // The assembled summary is logged at error level under the "微信" tag.
        Log.e("微信", sb.toString());

    }

}
