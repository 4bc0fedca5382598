/*
 * Shows a pull-up, paged list of trend entries for the user whose yuid is held by the hosting
 * HomePageActivity, loaded through TrendsLoader into an ActorHomeFragmentAdapter that is given
 * this fragment's trendsList. onAttach must run first to capture the activity and its fragment.
 * onCreateView then inflates the layout and registers for EventBus strings, and onActivityCreated
 * builds the views and the adapter and loads the first page. Child-screen results, broadcasts,
 * EventBus events and refresh gestures all lead to loadData, with pageIndex either reset to 1 or
 * advanced. Praise state is kept in zanIcon, zanCount and currentPosition, which onPraiseClick
 * sets and PraiseTask and applyZanResult read back.
 */
package com.lordaria.yiaclient.fragement;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yia.yiayule.R;
import com.lordaria.client.adapter.ActorHomeFragmentAdapter;
import com.lordaria.client.adapter.TrendsItemView;
import com.lordaria.client.api.ActionService;
import com.lordaria.client.api.CommentApi;
import com.lordaria.client.api.TrendsLoader;
import com.lordaria.client.bean.Image;
import com.lordaria.client.bean.Music;
import com.lordaria.client.bean.Trends;
import com.lordaria.client.bean.VideoBean;
import com.lordaria.client.bean.WeiboBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.listener.CommentActionListener2;
import com.lordaria.client.listener.LoadCallback;
import com.lordaria.client.net.RequestManager;
import com.lordaria.client.util.LogUtil;
import com.lordaria.client.util.ShareHelper;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.client.views.MenuDialog;
import com.lordaria.yiaclient.activity.CreateShortcutActivity;
import com.lordaria.yiaclient.activity.HomePageActivity;
import com.lordaria.yiaclient.activity.JoinTeamActivity;
import com.lordaria.yiaclient.activity.LoginActivity;
import com.lordaria.yiaclient.activity.TupianActivity1;
import com.lordaria.yiaclient.activity.job.SendInvitationLetterActivity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 明星动态
 *
 */
public class ActorDynamicFragment extends ActorBaseFragment implements
        View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, TrendsItemView.PositionCallback,
        CommentActionListener2,LoadCallback, MenuDialog.MenuItemListener{
    /**
     * Inflated layout root; initViews finds every child view through it, so onCreateView must have
     * set it before onActivityCreated runs.
     */
    private View rootView;
    PullToRefreshListView listView;
    ActorHomeFragmentAdapter adapter;
    /**
     * Created in onActivityCreated and passed to the adapter; onActivityResult, applyZanResult and
     * PraiseTask index it with row positions that come from rows or from other screens.
     */
    List<Trends> trendsList;
    TrendsLoader trendsLoader;
    TextView emptyText;
    RelativeLayout emptyLayout;

    /**
     * These values are compared with Trends.getMtype() in onItemAction, onShare and onPraiseClick
     * to choose which payload of getDatas() supplies the id.
     */
    private final int TYPE_PHOTO = 2;// 秀(图片)
    private final int TYPE_MV = 4;// 秀(Mv)
    private final int TYPE_MUSIC = 5;// 专辑(音乐)
    private final int TYPE_VFILM = 11;// 秀(电影)
    private final int TYPE_VTV = 12;// 秀(电视剧)
    private final int TYPE_VSHOW = 13;// 秀(综艺节目)
    private final int TYPE_VOTHER = 14;// 秀(其他)
    private final int TYPE_VUP = 15;// 秀(个人原创)
    private final int TYPE_VOICE = 21;// 专辑(音频)
    public final int TYPE_TEXT = 31;// 专辑(文本)
    private final int TYPE_XCHENG = 51;// 嘻橙
    public final int TYPE_ITEM = 61;// 通通售

    /**
     * Row of the most recent praise action; onPraiseClick sets it, or it is parsed from a result
     * intent, and PraiseTask and applyZanResult then update the entry at this index.
     */
    int currentPosition; // 暂时用来存储Position

    /**
     * The views of the last praised row are kept so that an asynchronous result can restyle them;
     * they are null until onPraiseClick first runs, which is why applyZanResult checks them.
     */
    ImageView zanIcon;// 暂时用来存储zan图标
    TextView zanCount;// 暂时用来存储点赞次数
    /**
     * Registered in onActivityCreated and unregistered in onDestroyView.
     */
    private HomePageReceiver homeReceiver;
    CommentApi trendsRequester;
    Context appContext;

    /**
     * One-based page requested next; every full reload resets it to 1 and each pull-up adds one.
     */
    int pageIndex = 1;
    /**
     * Number of entries asked for in each TrendsLoader request.
     */
    int pageSize = 12;
    int pendingCount = 0;
    /**
     * Set in onAttach from HomePageActivity.fragment; it supplies the send layout for MenuDialog
     * and performs sharing in onShare.
     */
    ActorHomeFragment homePageData;
    HomePageActivity homeActivity;

    /**
     * Records the argument of the last loadData call: true for reloads from page one, false for
     * the first load and for pull-up appends.
     */
    boolean needsRefresh = true;
    /**
     * Mirrors the hint passed to setUserVisibleHint.
     */
    boolean isVisibleToUser = false;
    /**
     * Player controller bar. PERSON_PLAY shows it; PERSON_COMPLETE, PERSON_PAUSE,
     * OverlayHideCallback and a stop in onDestroyView hide it.
     */
    RelativeLayout controllerLayout;


    /**
     * Unregisters from EventBus and drops the adapter, list and activity references; clearTrends
     * is called first because the adapter field is set to null right after it.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);//EventBus注销
        adapter.clearTrends();
        adapter = null;
        listView = null;
        homeActivity = null;
        System.gc();
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so the root's XML layout params are not applied; initViews
        // sets the list's params explicitly.
        rootView = inflater.inflate(R.layout.fragment_actor_dynamic_list, null);
        // Pairs with the unregister calls in onDestroyView and onDestroy; only String events reach
        // onEvent.
        EventBus.getDefault().register(this);//EventBus注册
        return rootView;
    }


    /**
     * Acts on string events from the EventBus. fresh reloads page one, newName clears the cached
     * user info, the PERSON_ events show or hide the controller bar, and DYNAMIC_PLAY pauses the
     * adapter's player if it is playing. Any other string is ignored.
     */
    @Subscribe
    public void onEvent(String event) {
        if ("fresh".equals(event)) {
            // 启动刷新的时候触发
            refreshIfNeeded(true);
        } else if ("newName".equals(event)) {
            homeActivity.userInfo = null;
        } else if ("PERSON_COMPLETE".equals(event)) {
            // 图片切换，原音频播放结束
            controllerLayout.setVisibility(View.GONE);
        } else if ("PERSON_PLAY".equals(event)) {
            controllerLayout.setVisibility(View.VISIBLE);
        } else if ("PERSON_PAUSE".equals(event)) {
            // 图片切换，原音频暂停
            controllerLayout.setVisibility(View.GONE);
        } else if ("DYNAMIC_PLAY".equals(event)) {
            // The adapter is null after onDestroy, so the pause step is guarded.
            if (adapter!=null) {
                MediaPlayer mp = adapter.getMediaPlayer();
                if (mp != null) {
                    if (mp.isPlaying()) {
                        mp.pause();
                    }
                }
            }
        }
    }

    /**
     * Order matters here. initViews needs rootView and homePageData, the adapter needs
     * homeActivity from onAttach, and setAdapter needs the listView that initViews finds, all
     * before loadData sends the first request.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The application context is kept for RequestManager, which onDestroyView uses to cancel
        // this fragment's queued requests.
        appContext = getActivity().getApplicationContext();
        trendsRequester = new CommentApi(getActivity());
        initViews();
        bindOverlayClick();

        // Listens for the ActorHomeActivity action; HomePageReceiver decides whether to reload.
        homeReceiver = new HomePageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.lordaria.client.activity.ActorHomeActivity");
        getActivity().registerReceiver(homeReceiver, filter);


        trendsList = new ArrayList();
        // The adapter gets the user id and this fragment; setDataSources passes this fragment in
        // three roles, and setTrendsAndUser gives it the list and cached user info.
        adapter = new ActorHomeFragmentAdapter(getActivity(), homeActivity.yuid, ActorDynamicFragment.this);
        adapter.setListener(new OverlayHideCallback(this));
        adapter.setDataSources(this, this, this);
        adapter.setTrendsAndUser(trendsList, homeActivity.userInfo);
        listView.setAdapter(adapter);

        // Built before loadData so the first request has a loader; that request uses pageIndex 1
        // and needsRefresh false.
        trendsLoader = new TrendsLoader(getActivity()
                .getApplicationContext());
        loadData(false);
    }


    private MenuDialog menuDialog;

    /**
     * Finds every view through rootView, wires the click, refresh and scroll listeners, and sizes
     * the empty-state layout beneath the list.
     */
    private void initViews() {
        this.menuDialog = new MenuDialog(getActivity(), homePageData.getSendLayout(), this);
        overlayView = rootView.findViewById(R.id.view_mengban);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.xlv_actor_home);
        // With PULL_FROM_END only the pull-up gesture is enabled, so reloads from page one come
        // from refresh(), events, broadcasts and results.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);//只能上拉加载
        controllerLayout = (RelativeLayout) rootView
                .findViewById(R.id.rl_controller);
        controllerView = rootView.findViewById(R.id.view_controller);
        controllerView.setOnClickListener(new HideClickListener(this));
        // Two params objects are kept. Wrap height is used when the list is empty so the empty
        // layout can sit below it, and match height otherwise; onActivityResult switches between
        // them after removing rows.
        wrapLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        matchLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        listView.setLayoutParams(matchLayoutParams);
        listView.setOnRefreshListener(this);

        emptyText = (TextView) rootView.findViewById(R.id.tv_nodata);
        emptyText.setText("");
        emptyText.setBackgroundResource(R.drawable.lordaria_actor_nodata);
        emptyLayout = (RelativeLayout) rootView
                .findViewById(R.id.rl_nodata_background);
        emptyLayout.setOnClickListener(this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) emptyLayout
                .getLayoutParams();
        // Height is half of screenHeight plus 40; on a 1920-pixel screen that gives (1920 + 40) /
        // 2 = 980.
        layoutParams.height = (AppConfig.screenHeight + 40) / 2;
        // -1 is RelativeLayout.TRUE, so this aligns the empty layout to the parent's bottom, and
        // the next rule places it below the list.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.xlv_actor_home);
        layoutParams.topMargin = 15;
        emptyLayout.setLayoutParams(layoutParams);

        // The scroll listener gets this fragment; onDestroyView detaches it before listView is set
        // to null.
        listView.setOnScrollListener(new TrendsScrollListener(this));
    }

    private View controllerView;
    View overlayView;
    RelativeLayout.LayoutParams wrapLayoutParams;
    RelativeLayout.LayoutParams matchLayoutParams;

    /**
     * A tap on the overlay view goes to HideViewClickListener with this fragment.
     */
    private void bindOverlayClick() {
        overlayView.setOnClickListener(new HideViewClickListener(this));
    }

    /**
     * Requests page pageIndex with pageSize entries for homeActivity.yuid. Callers set pageIndex
     * beforehand. The request passes the same string that onDestroyView cancels on the request
     * queue. Responses and errors go to listeners built with this fragment.
     */
    public void loadData(boolean isFilter) {
        needsRefresh = isFilter;
        trendsLoader.loadTrends(homeActivity.yuid, pageIndex, pageSize, "ActorDynamicFragment",
                new TrendsResponseListener(this), new TrendsErrorListener(this));
    }


    /**
     * The host is cast to HomePageActivity, so any other host activity throws ClassCastException.
     * homePageData comes from that activity's fragment field and must exist before initViews runs.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        homeActivity = (HomePageActivity) activity;
        homePageData = ((HomePageActivity) activity).fragment;
    }

    /**
     * Handles results from detail screens by request code. Codes 50, 51, 11, 12 and 16 read
     * isRefresh and lTrends_index: an index of 0 or more removes that row locally, and -1 reloads
     * page one. Codes 11, 12 and 16 also switch between the empty layout and the list, and all
     * five then apply any praise change. Codes 14, 15, 21 and 22 reload only when isRefresh is
     * set, and code 20 also clears the cached user info.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        int index;
        switch (requestCode) {
            case 50:
                if (intent != null) {
                    if (intent.getBooleanExtra("isRefresh", false)) {
                        intent.getStringExtra("pid");
                        index = intent.getIntExtra("lTrends_index", -1);
                        // When the list is empty nothing is done, even for index -1, so no reload
                        // is sent in that case.
                        if (trendsList != null && trendsList.size() > 0) {
                            if (index > -1) {
                                // Example: lTrends_index 3 removes the fourth entry, and every
                                // later row shifts up by one.
                                trendsList.remove(index);
                                adapter.notifyDataSetChanged();
                            } else {
                                LogUtil.log("请求服务器刷新", "动态");
                                pageIndex = 1;
                                needsRefresh = true;
                                loadData(true);
                            }
                        }
                    }
                    applyZanResult(intent);
                }
                break;
            case 14:
            case 15:
            case 21:
            case 22:
                if (intent != null) {
                    refreshIfNeeded(intent.getBooleanExtra("isRefresh", false));
                }
                break;
            case 51:
                if (intent != null) {
                    if (intent.getBooleanExtra("isRefresh", false)) {
                        index = intent.getIntExtra("lTrends_index", -1);
                        if (trendsList != null && trendsList.size() > 0) {
                            if (index > -1) {
                                trendsList.remove(index);
                                adapter.notifyDataSetChanged();
                            } else {
                                LogUtil.log("请求服务器刷新", "动态");
                                pageIndex = 1;
                                needsRefresh = true;
                                loadData(true);
                            }
                        }
                    }
                    applyZanResult(intent);
                }
                break;
            case 11:
                if (intent != null) {
                    if (intent.getBooleanExtra("isRefresh", false)) {
                        int lTrends_index = intent.getIntExtra(
                                "lTrends_index", -1);
                        if (trendsList != null && trendsList.size() > 0) {
                            if (lTrends_index > -1) {
                                trendsList.remove(lTrends_index);
                                adapter.notifyDataSetChanged();
                                // Once the last entry is removed, the list shrinks to wrap content
                                // and the empty-state views appear beneath it.
                                if (trendsList.size() == 0) {
                                    listView.setLayoutParams(wrapLayoutParams);
                                    emptyText.setVisibility(View.VISIBLE);
                                    emptyLayout.setVisibility(View.VISIBLE);
                                } else {
                                    listView.setLayoutParams(matchLayoutParams);
                                    emptyLayout.setVisibility(View.GONE);
                                    emptyText.setVisibility(View.GONE);
                                }
                            } else {
                                pageIndex = 1;
                                loadData(true);
                            }
                        }
                    }
                    applyZanResult(intent);
                }
                break;
            case 12:
                if (intent != null) {
                    if (intent.getBooleanExtra("isRefresh", false)) {
                        LogUtil.log("pid", intent.getStringExtra("pid")+"");
                        int lTrends_index = intent.getIntExtra(
                                "lTrends_index", -1);
                        if (trendsList != null && trendsList.size() > 0) {
                            if (lTrends_index > -1) {
                                trendsList.remove(lTrends_index);
                                adapter.notifyDataSetChanged();
                                if (trendsList.size() == 0) {
                                    listView.setLayoutParams(wrapLayoutParams);
                                    emptyText.setVisibility(View.VISIBLE);
                                    emptyLayout.setVisibility(View.VISIBLE);
                                } else {
                                    listView.setLayoutParams(matchLayoutParams);
                                    emptyLayout.setVisibility(View.GONE);
                                    emptyText.setVisibility(View.GONE);
                                }
                            } else {
                                pageIndex = 1;
                                loadData(true);
                            }
                        }
                    }
                    applyZanResult(intent);
                }
                break;
            case 16:
                if (intent != null) {
                    if (intent.getBooleanExtra("isRefresh", false)) {
                        intent.getStringExtra("pid");

                        int lTrends_index = intent.getIntExtra(
                                "lTrends_index", -1);
                        if (trendsList != null && trendsList.size() > 0) {
                            if (lTrends_index > -1) {
                                trendsList.remove(lTrends_index);
                                adapter.notifyDataSetChanged();
                                if (trendsList.size() == 0) {
                                    listView.setLayoutParams(wrapLayoutParams);
                                    emptyText.setVisibility(View.VISIBLE);
                                    emptyLayout.setVisibility(View.VISIBLE);
                                } else {
                                    listView.setLayoutParams(matchLayoutParams);
                                    emptyLayout.setVisibility(View.GONE);
                                    emptyText.setVisibility(View.GONE);
                                }
                            } else {
                                pageIndex = 1;
                                loadData(true);
                            }
                        }
                    }
                    applyZanResult(intent);
                }
                break;
            case 20:
                if (intent != null && intent.getBooleanExtra("isRefresh", false)) {
                    homeActivity.userInfo = null;
                    pageIndex = 1;
                    loadData(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 需要时从第一页重新加载
     *
     * @param needRefresh
     */
    private void refreshIfNeeded(boolean needRefresh) {
        if (needRefresh) {
            pageIndex = 1;
            loadData(true);
        }
    }

    /**
     * Mirrors a praise change made on another screen. The intent carries is_support as a string,
     * where 1 means praised and -1 means cancelled, any other value changes nothing, and position
     * is the row index as a decimal string. Each branch runs only when getGoodid shows the
     * opposite state, so one call changes the count by at most one. Example: is_support 1 and
     * position 2, where row 2 has an empty goodid and 5 praises, gives 6 praises and sets the
     * goods id to 000.
     */
    private void applyZanResult(Intent intent) {
        String isSupport = intent.getStringExtra("is_support");
        String stringExtra = intent.getStringExtra("position");
        if (!TextUtils.isEmpty(isSupport) && !TextUtils.isEmpty(stringExtra)) {
            // Integer.parseInt throws NumberFormatException if position is not a decimal integer.
            currentPosition = Integer.parseInt(stringExtra);

            if (!"0".equals(isSupport)) {
                if ("1".equals(isSupport)) {// 赞成功
                    if (TextUtils.isEmpty(trendsList.get(currentPosition).getGoodid())) {// 如果没赞过
                        if (zanIcon != null) {
                            zanIcon.setBackgroundResource(R.drawable.dongtai_click_zan);
                        }
                        trendsList.get(currentPosition).setGoodsid("000");
                        trendsList.get(currentPosition)
                                .setZannums(trendsList.get(currentPosition).getZannums() + 1);
                        if (zanCount != null) {
                            zanCount.setText(trendsList.get(currentPosition).getZannums() + "");
                        }
                        adapter.setTrendsList(trendsList);
                        adapter.notifyDataSetChanged();
                    }
                } else if ("-1".equals(isSupport)) {// 取消成功
                    if (!TextUtils.isEmpty(trendsList.get(currentPosition).getGoodid())) {
                        if (zanIcon != null) {
                            zanIcon.setBackgroundResource(R.drawable.dongtai_default_zan);
                        }
                        trendsList.get(currentPosition).setGoodsid(null);
                        trendsList.get(currentPosition)
                                .setZannums(trendsList.get(currentPosition).getZannums() - 1);
                        if (zanCount != null) {
                            // After a cancel, a count of zero or less shows the label 赞 instead of
                            // a number.
                            if (trendsList.get(currentPosition).getZannums() > 0) {
                                zanCount.setText(trendsList.get(currentPosition).getZannums() + "");
                            } else {
                                zanCount.setText("赞");
                            }
                        }
                        adapter.setTrendsList(trendsList);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Handles header clicks by view id. The shortcut, picture and join-team targets open
     * activities with a left slide transition, and the phone target only shows a toast. Sending an
     * invitation needs a login, and then either a vrname other than 0 or a utype of 1; otherwise a
     * confirm dialog offers verification.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.actor_home_listhead_imageview_addshortcut:
                intent = new Intent(getActivity(),CreateShortcutActivity.class);
                intent.putExtra("yuid",homeActivity.yuid);
                // The shortcut icon url and name come from the cached userInfo of the host
                // activity.
                intent.putExtra("iconUrl",homeActivity.userInfo.getUrl());
                intent.putExtra("iconName",homeActivity.userInfo.getAsname());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.ll_sendinvitation:
                if (AppConfig.isLogin) {
                    if (!"0".equals(AppConfig.userInfo.getVrname())
                            || "1".equals(AppConfig.userInfo.getUtype())) {
                        TimeFormatter.startWithExtra(getActivity(),
                                SendInvitationLetterActivity.class, homeActivity.yuid, "yuid");
                        getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    } else {
                        ToastUtil.showConfirmDialog(getActivity(), "您还未通过认证，是否前去认证", "前去认证", "取消", new AuthDialogClickListener(this), new DismissDialogListener(this));
                    }
                } else {
                    showLoginDialog();
                }

                break;
            case R.id.ll_actorhead_phone:
                ToastUtil.showToast(MyApplication.getAppContext(), "本功能暂无");
                break;
            case R.id.tv_actorhead_tupian:
                //进入图版
                TimeFormatter.startWithExtra(getActivity(), TupianActivity1.class, homeActivity.userInfo, "userInfoBean");
                getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.tv_actorhead_jionteam:
                TimeFormatter.startWithExtra(getActivity(), JoinTeamActivity.class, homeActivity.yuid, "yuid");
                getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
        }

    }

    /**
     * Resets to page one, clears the adapter's playing row if there is one, then reloads, the same
     * steps as refresh().
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

        pageIndex = 1;
        // 重置播放的view
        if (adapter.getPlayingLayout() != null) {
            adapter.resetPlayingLayout(null);
        }

        loadData(true);

    }

    /**
     * Appends the next page: pageIndex 1 becomes 2, and loadData records needsRefresh as false.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

        pageIndex++;

        loadData(false);

    }



    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }

    /**
     * Jumps to the first row only when there is data, then posts Boolean false on the EventBus;
     * that event does not reach this fragment's String-typed onEvent.
     */
    @Override
    public void scrollToTop() {
        if (trendsList.size() > 0) {
            listView.getRefreshableView().setSelection(0);
        }

        EventBus.getDefault().post(false);
    }

    /**
     * Overrides ActorBaseFragment; it does the same steps as onPullDownToRefresh for callers
     * outside the list gesture.
     */
    @Override
    public void refresh() {
        pageIndex = 1;
        // 重置播放的view
        if (adapter.getPlayingLayout() != null) {
            adapter.resetPlayingLayout(null);
        }
        loadData(true);
    }

    /**
     * Sends a comment for the row at position. The target id comes from the payload that matches
     * mtype, and stays empty for types not listed. Without a login LoginActivity opens; otherwise
     * SendCommentTask gets the id, the mtype as a string, the comment text, two empty strings and
     * 0.
     */
    @Override
    public void onItemAction(int position, String commentString) {
        Trends trends = trendsList.get(position);
        String id = "";
        switch (trends.getMtype()) {
            case TYPE_PHOTO://秀(图片)
                id = trends.getDatas().getPhoto().getPid();
                break;
            case TYPE_MUSIC://专辑(音乐)
                id = trends.getDatas().getMusic().getPid();
                break;
            case TYPE_TEXT://专辑(文本)
                id = trends.getDatas().getText().getPid();
                break;
            case TYPE_VUP://秀(个人原创)
                id = trends.getDatas().getVup().getPid();
                break;
            case TYPE_XCHENG://嘻橙
                id = trends.getDatas().getXcheng().getPid();
                break;
        }

        ActionService service = new ActionService(getActivity());
        if (!AppConfig.isLogin) {
            ToastUtil.startActivity(getActivity(), LoginActivity.class);
        } else {
            new SendCommentTask(this, service, trends)
                    .executeProxy(getActivity(), new String[]{id,
                            trends.getMtype() + "", commentString,
                            "", "", "0"});
        }
    }

    /**
     * Opens the menu dialog for the given row.
     */
    @Override
    public void onPosition(int position) {
        menuDialog.show(position);
    }

    /**
     * Tears down in this order: unregister the home receiver, detach the scroll listener, cancel
     * queued requests by this fragment's tag, cancel the adapter's timer, stop the player if it is
     * playing (refreshing rows and hiding the controller bar) and release it, then unbind the
     * adapter's service and unregister its broadcast receiver.
     */
    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(homeReceiver);
        listView.setOnScrollListener((AbsListView.OnScrollListener) null);
        listView = null;
        // Uses the same string that loadData and requestCancelPraise pass.
        RequestManager.getInstance(appContext).getRequestQueue().cancelAll("ActorDynamicFragment");

        if (adapter != null) {
            Timer mCountTimer = adapter.getTimer();
            if (mCountTimer != null) {
                mCountTimer.cancel();
            }
            MediaPlayer mp = adapter.getMediaPlayer();
            if (mp != null) {
                if (mp.isPlaying()) {
                    mp.stop();
                    adapter.notifyDataSetChanged();
                    controllerLayout.setVisibility(View.GONE);
                }
                mp.release();
            }
            ServiceConnection conn = adapter.getServiceConnection();
            getActivity().unbindService(conn);

            ActorHomeFragmentAdapter.UIBroadcast broadcast = adapter.getReceiver();
            getActivity().unregisterReceiver(broadcast);
        }

        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Builds a title, content and page link for text, music, photo and personal-video rows and
     * passes them to homePageData.shareContent with the type, an id and an image url; other types
     * share nothing. Music content is empty, photos use the image's own id and url, and videos
     * pass getVid instead of getPid. For text and music the image url is the image host followed
     * by uimg and uimgext.
     */
    @Override
    public void onShare(Object tempTrends) {
        Trends trends = (Trends) tempTrends;
        String title = "";
        String content = "";
        String from_url = "";

        int type = trends.getMtype();
        switch (type) {
            case TYPE_TEXT:
                WeiboBean t = trends.getDatas().getText();
                title = trends.getAsname() + "-Acme动态";
                content = ShareHelper.filterText(t.getTxt());
                from_url = "http://m.portal.example/p/" + t.getU_id()
                        + "/wenbendetail/id/" + t.getPid() + "?sfrom=app";
                homePageData.shareContent(title, content, from_url,
                        null, type + "", t.getPid(),
                        "http://images.portal.example/" + trends.getUimg()
                                + trends.getUimgext());
                break;
            case TYPE_MUSIC:
                Music m = trends.getDatas().getMusic();
                title = m.getMcname() + "-" + trends.getAsname() + "-Acme音乐";
                content = "";
                from_url = "http://m.portal.example/p/" + trends.getU_id()
                        + "/songdetail/song_id/" + m.getPid() + "?sfrom=app";
                homePageData.shareContent(title, content, from_url,
                        null, type + "", m.getPid(),
                        "http://images.portal.example/" + trends.getUimg()
                                + trends.getUimgext());
                break;
            case TYPE_PHOTO:
                Image photoNumb = trends.getDatas().getPhoto();
                title = photoNumb.getAsname() + "-Acme图片";
                content = photoNumb.getTxt();
                from_url = "http://m.portal.example/p/" + photoNumb.getU_id()
                        + "/photo/id/" + photoNumb.getImgid() + "?sfrom=app";

                homePageData.shareContent(title, content, from_url,
                        null, type + "", photoNumb.getImgid(), photoNumb.getUrl());

                break;
            case TYPE_VUP:
                VideoBean videoBean = trends.getDatas().getVup();
                content = videoBean.getVinfo();
                from_url = "http://m.portal.example/p/" + videoBean.getU_id()
                        + "/vshow/v/upv_id_" + videoBean.getPid() + "?sfrom=app";
                homePageData.shareContent(trends.getAsname()
                        + "-Acme视频", content, from_url, null, type + "",
                        videoBean.getVid(), videoBean.getCoverUrl());


                break;
        }
    }

    /**
     * Needs a login; otherwise the login dialog appears. mid starts as the trend's own id and each
     * listed type replaces it with its payload's pid. The row's views and position are stored
     * before the request, because PraiseTask and applyZanResult update through those fields. A
     * null or empty goodid means the row is not yet praised, so a praise is sent; otherwise the
     * praise is cancelled.
     */
    @Override
    public void onPraiseClick(Object trends, ImageView zanView,
                              TextView zanCountView, int position) {
        if (!AppConfig.isLogin) {
            showLoginDialog();
        } else {
            Trends tempTrend = (Trends) trends;
            String mid = tempTrend.getId();
            switch (tempTrend.getMtype()) {
                case TYPE_PHOTO://秀(图片)
                    mid = tempTrend.getDatas().getPhoto().getPid();
                    break;
                case TYPE_MV://秀(MV)
                    mid = tempTrend.getDatas().getMv().getPid();
                    break;
                case TYPE_MUSIC://专辑(音乐)
                    mid = tempTrend.getDatas().getMusic().getPid();
                    break;
                case TYPE_VFILM://秀(电影)
                    mid = tempTrend.getDatas().getVfilm().getPid();
                    break;
                case TYPE_VTV://秀(电视)
                    mid = tempTrend.getDatas().getVtv().getPid();
                    break;
                case TYPE_VSHOW://秀(综艺)
                    mid = tempTrend.getDatas().getVshow().getPid();
                    break;
                case TYPE_VOTHER://秀(其他)
                    mid = tempTrend.getDatas().getVother().getPid();
                    break;
                case TYPE_VUP://秀(个人)
                    mid = tempTrend.getDatas().getVup().getPid();
                    break;
                case TYPE_VOICE://专辑(音频)
                    mid = tempTrend.getDatas().getVoice().getPid();
                    break;
                case TYPE_TEXT://文本
                    mid = tempTrend.getDatas().getText().getPid();
                    break;
                case TYPE_XCHENG://嘻橙
                    mid = tempTrend.getDatas().getXcheng().getPid();
                    break;
                case TYPE_ITEM://通通售
                    mid = tempTrend.getDatas().getItem().getPid();
                    break;
                default:
                    break;
            }

            this.zanIcon = zanView;
            this.zanCount = zanCountView;
            this.currentPosition = position;
            String supportUrl = ((Trends) trends).getGoodid();
            if (supportUrl == null || supportUrl.equals("")) {
                requestPraise(tempTrend.getMtype() + "", mid);// 发送点赞
            } else {
                requestCancelPraise(tempTrend.getMtype() + "", mid);
            }
        }
    }

    /**
     * Passes mType and mId as a two-element array, which PraiseTask reads by index 0 and 1.
     */
    private void requestPraise(String mType, String mId) {
        new PraiseTask(this).executeProxy(getActivity(), new String[]{mType, mId});

    }


    /**
     * The cancel goes through CommentApi with this fragment's request tag; ZanSuccessListener and
     * ErrorIgnoreListener receive the outcome.
     */
    private void requestCancelPraise(String mType, String mId) {
        // 取消赞
        trendsRequester.cancelPraise(mType, mId, new ZanSuccessListener(this),
                new ErrorIgnoreListener(this), "ActorDynamicFragment");
    }

    /**
     * The positive button goes to LoginClickListener2 and the negative to NoOpClickListener, both
     * given this fragment.
     */
    private void showLoginDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("温馨提示").setMessage("您还未进行登录，是否登录？")
                .setPositiveButton("确定", new LoginClickListener2(this))
                .setNegativeButton("取消", new NoOpClickListener(this)).show();
    }


    /**
     * Reloads page one only when the shared AppConfig.needRefreshHome flag is set. The flag is
     * cleared before loading, so a repeated broadcast does not reload again.
     */
    class HomePageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.lordaria.client.activity.ActorHomeActivity".equals(intent.getAction())) {
                if (AppConfig.needRefreshHome) {
                    pageIndex = 1;
                    AppConfig.needRefreshHome = false;
                    loadData(true);
                }
            }
        }
    }

}
