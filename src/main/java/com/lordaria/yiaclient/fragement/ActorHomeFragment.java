/*
 * Builds the header of a user's home page and handles subscribing to that user. It reads the
 * viewed profile from the hosting HomePageActivity and fills the header once. It also sets up a
 * pull-to-refresh layout and a tabbed ViewPager, and a pull refreshes the page currently shown.
 * Clicks go through onClick: subscribe and unsubscribe pass a login check and a background task,
 * then start a pair of rotation animations whose end listeners count pendingCount down before the
 * two subscription buttons swap. HeadLayoutListener measures the header height on first layout,
 * and Boolean events on the default EventBus switch dragging of the top area on or off.
 */
package com.lordaria.yiaclient.fragement;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yia.yiayule.R;
import com.lordaria.client.adapter.HomePagerAdapter;
import com.lordaria.client.api.ArtistService;
import com.lordaria.client.bean.SixinBean;
import com.lordaria.client.bean.UserTypeBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.DensityUtil2;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.client.views.DragTopLayout;
import com.lordaria.client.views.HomeImage;
import com.lordaria.client.views.Indicator.TabPageIndicator;
import com.lordaria.client.views.PullToRefreshTopLayout;
import com.lordaria.client.views.ShadeImageView;
import com.lordaria.client.views.ShareDialog;
import com.lordaria.yiaclient.activity.ActorSendSixinActivity;
import com.lordaria.yiaclient.activity.CreateShortcutActivity;
import com.lordaria.yiaclient.activity.HomePageActivity;
import com.lordaria.yiaclient.activity.job.SendInvitationLetterActivity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.List;

/**
 * 明星个人主页
 */
public class ActorHomeFragment extends Fragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<DragTopLayout> {

    HomePageActivity homeActivity;      // 主页Activity
    // 下拉刷新相关
    private PullToRefreshTopLayout pullToRefreshLayout;
    private LinearLayout invitationLayout, sixinLayout;
    private LinearLayout phoneLayout;
    private RelativeLayout horizontalLayout;
    // 动画引头Icon相关
    RelativeLayout leftAnimLayout, rightAnimLayout;
    /**
     * quexiaoDingyueView is the badge animated together with the subscribe button
     * (rightAnimLayout), and dingyueView goes with the unsubscribe button (leftAnimLayout); both
     * get backgrounds that depend on the user type in initHeadViews.
     */
    ShadeImageView quexiaoDingyueView, dingyueView;
    // 分享相关
    ShareDialog shareDialog;
    private RelativeLayout shareDialogLayout;
    private RelativeLayout sendLayout;
    // 认证信息
    private View isYirenView, isQiyeView;
    private ImageView isShimingView, isJinjirenView;
    TabPageIndicator classifyIndicator;
    TextView renzhengStateView;
    private HomeImage iconImage;
    ImageView backgroundImage;
    public TextView addShortcutView;
    private DisplayImageOptions imageOptions;
    HomePagerAdapter pagerAdapter;
    View headView;
    /**
     * Header plus tab-bar height in pixels; it stays 0 until the first layout pass of
     * HeadLayoutListener fills it.
     */
    int headerHeight;
    private int pageHeight;
    /**
     * firstLayout makes HeadLayoutListener measure only once; singleLine is the state given to the
     * identity text when it wraps.
     */
    boolean singleLine = true, firstLayout = true;
    /**
     * Identity text built in initHeadViews but only shown by HeadLayoutListener after layout, so
     * its wrapped line count can be checked.
     */
    String tagText;
    private int pendingState = 0, lastState = 0;
    /**
     * Created in onClick just before a subscribe or unsubscribe request, and the tasks read it
     * from here, so it is null until the first such click.
     */
    ArtistService subscribeManager;
    /**
     * Number of animations in the current icon swap that are still running; startIconAnimation
     * sets it to 2 and end listeners count it down.
     */
    int pendingCount;

    /**
     * Build.VERSION.SDK is the API level as a string; for example "10" gives true and "11" gives
     * false.
     */
    public static final boolean PRE_HONEYCOMB = Integer.valueOf(Build.VERSION.SDK) < 11;    // API 11
    /**
     * Same value as the request code that LoginForResultClickListener passes to
     * startActivityForResult.
     */
    private final int loginRequestCode = 100;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws if the host is any other activity; it has to run before onCreateView
        // because initViews reads userInfo, yuid and wxApi through this field.
        homeActivity = (HomePageActivity)activity;
    }

    public int getHeaderHeight() {
        return headerHeight;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_new_actor_dynamic, container, false);
        // Subscribes onEvent to Boolean posts on the default bus; the matching unregister is in
        // onDestroy, so the bus drops its reference to the fragment.
        EventBus.getDefault().register(this);
        initViews(v);
        return v;
    }

    public RelativeLayout getSendLayout() {
        return sendLayout;
    }

    private void initViews(View v) {
        // Header views go first because their setup fills fields such as tagText and headView that
        // HeadLayoutListener uses later.
        initHeadViews(v);
        sendLayout = (RelativeLayout) v.findViewById(R.id.relative_dynamic_send);
        shareDialogLayout = (RelativeLayout) v.findViewById(R.id.my_share_dialog_relativelayout_share);
        // The share dialog takes the host's wxApi as it stands when the view is created.
        shareDialog = new ShareDialog(getActivity(), getActivity().getApplication(), shareDialogLayout, (HomePageActivity) getActivity(), homeActivity.wxApi);
        pullToRefreshLayout = (PullToRefreshTopLayout) v.findViewById(R.id.dragTopLayout);
        pullToRefreshLayout.setOnRefreshListener(this);
        // Proxy for the top loading layout only; blank labels and a null drawable leave the pull
        // header with no text or icon.
        com.handmark.pulltorefresh.library.ILoadingLayout pull = pullToRefreshLayout.getLoadingLayoutProxy(true, false);
        pull.setPullLabel(" ");
        pull.setRefreshingLabel(" ");
        pull.setReleaseLabel(" ");
        pull.setLoadingDrawable((Drawable) null);
        // Only pulling from the top is allowed, so this layout does not trigger onPullUpToRefresh.
        pullToRefreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // 166 dp converted to pixels for the device density.
        pageHeight = DensityUtil2.dipToPx(getActivity(), 166.0f);
        contentPager = (ViewPager) v.findViewById(R.id.viewpager_dynamic_content);
        classifyIndicator = (TabPageIndicator) v.findViewById(R.id.indicatior_dynamic_classify);
        pagerAdapter = new HomePagerAdapter(getActivity().getSupportFragmentManager(), homeActivity);
        classifyIndicator.setUserType(homeActivity.userInfo.getUtype());//在setAdapter之前需要设置用户类型
        contentPager.setAdapter(pagerAdapter);
        classifyIndicator.setViewPager(contentPager);
        // Opens on the second page (index 1) rather than the first.
        contentPager.setCurrentItem(1);
        classifyIndicator.setOnPageChangeListener(new DynamicPageChangeListener(this));
    }

    private void initHeadViews(View v) {
        ((TextView)v.findViewById(R.id.tv_name)).setText(homeActivity.userInfo.asname);
        addShortcutView = (TextView) v.findViewById(R.id.actor_home_listhead_imageview_addshortcut);
        addShortcutView.setOnClickListener(this);
        headView = v.findViewById(R.id.actor_home_head);
        // View heights are 0 before layout, so measuring is left to this listener, which acts only
        // on its first call.
        headView.getViewTreeObserver().addOnGlobalLayoutListener(new HeadLayoutListener(this));
        invitationLayout = (LinearLayout) v.findViewById(R.id.ll_sendinvitation);
        sixinLayout = (LinearLayout) v.findViewById(R.id.ll_actorhead_sixin);
        backgroundImage = (ImageView) v.findViewById(R.id.imageview_usericon_background);
        iconImage = (HomeImage) v.findViewById(R.id.iv_home_icon);
        initImageOptions();
        // URLs that contain "default" are not loaded, so the avatar keeps its layout image and the
        // background is not blurred.
        if (homeActivity.userInfo.getUrl().indexOf("default") == -1) {
            ImageLoader.getInstance().displayImage(homeActivity.userInfo.getUrl(), iconImage, imageOptions,
                new ImageLoadListener(this)
            );
        }
        leftAnimLayout = (RelativeLayout) v.findViewById(R.id.rl_icon_anim_left);
        rightAnimLayout = (RelativeLayout) v.findViewById(R.id.rl_icon_anim_right);

        horizontalLayout = (RelativeLayout) v.findViewById(R.id.actor_home_listhead_relativelayout_horizontalscrollview);
        phoneLayout = (LinearLayout) v.findViewById(R.id.ll_actorhead_phone);

        // 用户身份
        isYirenView = v.findViewById(R.id.imageview_isyiren);
        isJinjirenView = (ImageView) v.findViewById(R.id.imageview_isjinjiren);
        isShimingView = (ImageView) v.findViewById(R.id.imageview_isshiming);
        isQiyeView = v.findViewById(R.id.imageview_isqiye);
        renzhengStateView = (TextView) v.findViewById(R.id.tv_renzheng_state);
        quexiaoDingyueView = (ShadeImageView) v.findViewById(R.id.iv_home_quexiaodingyue);
        dingyueView = (ShadeImageView) v.findViewById(R.id.iv_home_dingyue);

        // On one's own page the whole contact row is hidden; otherwise the private-message entry
        // shows only when getSixin() is "0", and its divider is hidden along with it.
        if (homeActivity.yuid.equals(AppConfig.uid)) {        // 自己看自己的首页
            horizontalLayout.setVisibility(View.GONE);
        }else {
            if("0".equals(homeActivity.userInfo.getSixin())){   //判断是否可以私信
                sixinLayout.setVisibility(View.VISIBLE);
            }else {
                sixinLayout.setVisibility(View.GONE);
                v.findViewById(R.id.iv_actorhead_invitation_devider).setVisibility(View.GONE);

            }
        }
        // Builds the identity label by user type. Type "0" adds the real-name line only when
        // getVrname() is "1". Type "1" adds the company line, with a training-institution suffix
        // when the first type's yitype is "71". Type "2" joins every type name.
        StringBuffer sb = new StringBuffer();

        // 设置界面的身份title
        if (homeActivity.userInfo.getUtype().equals("0")) {
            if ("1".equals(homeActivity.userInfo.getVrname())) {
                sb.append("1A实名认证用户");
                dingyueView.setBackgroundResource(R.drawable.real_name_followed);
                quexiaoDingyueView.setBackgroundResource(R.drawable.real_name_unfollow);
            }
            invitationLayout.setVisibility(View.GONE);
        } else if (homeActivity.userInfo.getUtype().equals("1")) {
            dingyueView.setBackgroundResource(R.drawable.company_followed);
            quexiaoDingyueView.setBackgroundResource(R.drawable.company_unfollow);
            // 这里显示会遇到null的情况
            List<UserTypeBean> types = homeActivity.userInfo.getTps();
            if (types != null && types.size() > 0) {
                if (types.get(0).getYitype().equals("71")) {
                    sb.append("1A企业认证用户：培训机构");
                }
                else {
                    sb.append("1A企业认证用户");
                }
            } else {
                sb.append("1A企业认证用户");
            }
        } else if (homeActivity.userInfo.getUtype().equals("2")) {
            addShortcutView.setVisibility(View.VISIBLE);
            dingyueView.setBackgroundResource(R.drawable.artist_followed);
            quexiaoDingyueView.setBackgroundResource(R.drawable.artist_unfollow);
            invitationLayout.setVisibility(View.VISIBLE);
            List<UserTypeBean> types = homeActivity.userInfo.getTps();
            if (types != null && types.size() > 0) {
                sb.append("1A艺人认证用户：");
            } else {
                sb.append("1A艺人认证用户：艺人");
            }
            // For example, tnames "A" and "B" give "…：A,B". A null or empty list gives the default
            // suffix, and the loop adds nothing.
            for (int i = 0; types != null && i < types.size(); i++) {
                if (i == types.size() - 1) {
                    sb.append(types.get(i).getTname());
                } else {
                    sb.append(types.get(i).getTname() + ",");
                }
            }
        } else {
            invitationLayout.setVisibility(View.GONE);
        }

        tagText = sb.toString();

        // 设置动画icon以及动画icon的click
        updateAnimIcons(homeActivity.userInfo.getIsfw());
        bindClickListeners();
    }

    private void initImageOptions() {
        // Both an empty URI and a failed load show the round default portrait; RGB_565 drops alpha
        // to use two bytes per pixel, and corners are rounded with radius 5.
        imageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.lordaria_defualt_portrait_round).showImageOnFail(R.drawable.lordaria_defualt_portrait_round)
				.cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(5)).build();
    }

    private void bindClickListeners() {
        // No click listener is set on the identity text here; HeadLayoutListener adds one only
        // when the text wraps.
        sixinLayout.setOnClickListener(this);
        invitationLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        leftAnimLayout.setOnClickListener(this);
        rightAnimLayout.setOnClickListener(this);
    }

    @Subscribe
    public void onEvent(Boolean topEnabled) {
        DragTopLayout dragTopLayout = pullToRefreshLayout.getRefreshableView();
        dragTopLayout.setTopEnabled(topEnabled);
    }

    private void showLoginDialog() {
        // Used by the invitation button: the positive button opens login and the negative one does
        // nothing.
        new AlertDialog.Builder(getActivity())
                .setTitle("温馨提示")
                .setMessage("您还未登录，是否现在登录？")
                .setPositiveButton("是", new LoginDialogClickListener(this)).setNegativeButton("取消", new EmptyDialogClickListener(this)).show();
    }



    @Override
    public void onClick(View v) {
        // Each case checks its own preconditions. Subscribe, unsubscribe and invitation need a
        // login. Private messages need a non-null viewer uid and someone else's page.
        switch (v.getId()) {
            case R.id.actor_home_listhead_imageview_addshortcut:
                Intent i = new Intent(getActivity(), CreateShortcutActivity.class);
                i.putExtra("yuid", homeActivity.yuid);
                i.putExtra("iconUrl", homeActivity.userInfo.getUrl());
                i.putExtra("iconName", homeActivity.userInfo.getAsname());
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.rl_icon_anim_left:                      //取消订阅
                // When logged out this path offers login without asking for a result, unlike the
                // subscribe case below.
                if (!AppConfig.isLogin) {         //没有登录，判断用户的登陆状况
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(R.string.hint);
                    builder.setMessage("您还未登录，是否现在登录？");
                    builder.setPositiveButton("确定", new LoginClickListener(this));
                    builder.setNegativeButton("取消", null);
                    builder.show();
                    break;
                }
                // Created before the confirm dialog so that UnsubscribeTask finds it ready when
                // the user confirms.
                subscribeManager = new ArtistService(getActivity());
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(R.string.hint);
                builder.setMessage("您确定要取消订阅吗？");
                builder.setPositiveButton("确定", new UnsubscribeClickListener(this));
                builder.setNegativeButton("取消", null);
                builder.show();
                break;
            case R.id.rl_icon_anim_right:                   //订阅
                if (!AppConfig.isLogin) {
                    AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
                    b.setTitle(R.string.hint);
                    b.setMessage("您还未登录，是否现在登录？");
                    b.setPositiveButton("确定", new LoginForResultClickListener(this));
                    b.setNegativeButton("取消", null);
                    b.show();
                    break;
                }

                // Built with the application context, then SubscribeTask sends the request.
                subscribeManager = new ArtistService(getActivity().getApplicationContext());
                new SubscribeTask(this).executeProxy(getActivity(), new Void[0]);
                break;
            case R.id.tv_renzheng_state:
                // Reachable only after HeadLayoutListener has registered this view, that is, after
                // the text wrapped; the text expands to all lines and stays expanded.
                renzhengStateView.setSingleLine(false);
                break;
            case R.id.ll_actorhead_sixin:
                // No private messages while logged out (uid null) or to oneself.
                if (AppConfig.uid == null || homeActivity.yuid.equals(AppConfig.uid)) {
                    break;
                }
                SixinBean sixinBean = new SixinBean();
                sixinBean.setSuid(homeActivity.yuid);
                sixinBean.setAsname(homeActivity.userInfo.getAsname());
                sixinBean.setImgUrl(homeActivity.userInfo.getUrl()); // the chat screen shows it beside the contact's messages
                TimeFormatter.startActivityWithExtra(getActivity(), ActorSendSixinActivity.class, sixinBean, "sixinbean");
                getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.ll_sendinvitation:
                if (!AppConfig.isLogin) {
                    showLoginDialog();
                    break;
                }
                //先判断是否认证，未认证进入认证界面，已认证进入邀请信功能
                if ("0".equals(AppConfig.userInfo.getVrname()) && !"1".equals(AppConfig.userInfo.getUtype())) {
                    ToastUtil.showDialog(getActivity(), "您还未通过认证，是否前去认证", "前去认证", "取消", new AuthenticationDialogClickListener(this), new DismissDialogClickListener(this));
                    break;
                }
                TimeFormatter.startActivityWithExtra(getActivity(), SendInvitationLetterActivity.class, homeActivity.yuid, "yuid");
                getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.ll_actorhead_phone:
                ToastUtil.showToast(getActivity(), "该功能暂未开通");
                break;
        }
    }

    /**
     * The left layout is the unsubscribe button and the right one is subscribe (see onClick). The
     * right one shows when logged out, neither shows on one's own page, the left one shows when
     * isFw is "1", and otherwise the right one shows.
     */
    private void updateAnimIcons(String isFw) {
        if (!AppConfig.isLogin) {
            leftAnimLayout.setVisibility(View.INVISIBLE);       //订阅
            rightAnimLayout.setVisibility(View.VISIBLE);        //取消订阅
        }
        else if (AppConfig.uid.equals(homeActivity.yuid)) {
            leftAnimLayout.setVisibility(View.INVISIBLE);
            rightAnimLayout.setVisibility(View.INVISIBLE);
        }
        else if ("1".equals(isFw)) {
            leftAnimLayout.setVisibility(View.VISIBLE);
            rightAnimLayout.setVisibility(View.INVISIBLE);
        } else {
            leftAnimLayout.setVisibility(View.INVISIBLE);
            rightAnimLayout.setVisibility(View.VISIBLE);
        }
    }

    void startIconAnimation(int type) {
        // Each swap runs two animations, one for the button and one for its badge, and the buttons
        // swap only after both have ended.
        pendingCount = 2;
        switch (type) {
            case 0:
                // For example, the button turns from 0 to 180° and the badge from 0 to -180° about
                // their centres, each over 2000 ms.
                RotateAnimation l1 = new RotateAnimation(0, 180 , RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                l1.setDuration(2000);
                RotateAnimation l2 = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                l2.setDuration(2000);
                leftAnimLayout.startAnimation(l1);
                dingyueView.startAnimation(l2);
                l1.setAnimationListener(new LeftIconAnimationListener(this));
                l2.setAnimationListener(new LeftBadgeAnimationListener(this));
                break;
            case 1:
                RotateAnimation r1 = new RotateAnimation(0, 180 , RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                r1.setDuration(2000);
                RotateAnimation r2 = new RotateAnimation(0, -180,  RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                r2.setDuration(2000);
                rightAnimLayout.startAnimation(r1);
                quexiaoDingyueView.startAnimation(r2);
                r1.setAnimationListener(new SubscribeAnimationListener(this));
                r2.setAnimationListener(new RightBadgeAnimationListener(this));
                break;
        }
    }

    /**
     * Swaps buttons only when pending is 0. With two ends counted down from 2, the first call
     * passes 1 and changes nothing, and the second passes 0 and swaps.
     */
    public void setAnimVisibility(int pending, int type) {
        // Type 0 ends an unsubscribe, so the subscribe button (right) comes back; any other type
        // ends a subscribe and shows the unsubscribe button (left).
        if (type == 0) {
            if ( pending == 0) {
                leftAnimLayout.setVisibility(View.INVISIBLE);
                rightAnimLayout.setVisibility(View.VISIBLE);        // 全部动画结束后响应新的点击
            }
        } else {
            // 订阅动画
            if (pending == 0) {
                leftAnimLayout.setVisibility(View.VISIBLE);
                rightAnimLayout.setVisibility(View.INVISIBLE);      // 全部动画结束后响应新的点击
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<DragTopLayout> refreshView) {
        // Refreshes only the fragment on the current page. State 0 is passed on to the activity
        // but does not end the refresh, which waits for a later call with 4 or 8.
        pagerAdapter.getFragment(contentPager.getCurrentItem()).refresh();
        onHeaderStateChanged(0);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<DragTopLayout> refreshView) {
    }

    /**
     * States 8 and 4 also end the refresh layout's refresh (onRefreshComplete). Every state is
     * forwarded to the activity's progress display.
     */
    public void onHeaderStateChanged(int state) {
        if (state == 8 || state == 4) {
            pullToRefreshLayout.onRefreshComplete();
        }
        homeActivity.setProgressVisibility(state);
    }

    /**
     * Forwards to the share dialog built in initViews, so it can only be used after onCreateView.
     */
    public void shareContent(String content, String fromContent, String title, Bitmap bitmap, String arguments, String webUrl, String imageUrl) {
        shareDialog.show(content, fromContent, title, bitmap, arguments, webUrl, imageUrl);
    }

    /**
     * Set in initViews and null before the view is created.
     */
    ViewPager contentPager;
}
