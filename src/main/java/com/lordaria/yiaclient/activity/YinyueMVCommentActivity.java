/*
 * Shows one music video's detail page: its cover image, like count and paged comment list, plus a
 * bottom bar for typing or recording a comment and for sharing. initViews reads the launch Intent,
 * builds the views and either loads the first comment page or first fetches the video by pid, and
 * bindListeners then wires the views to helper listener classes. Network work goes through small
 * task classes and API clients, and list results come back as Handler messages that stop the
 * list's refresh or load-more spinner. Likes, the selected comment and recording values are kept
 * in fields that these callbacks share.
 */
package com.lordaria.yiaclient.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.adapter.CommentAdapter2;
import com.lordaria.client.api.ActionService;
import com.lordaria.client.api.ActorApi;
import com.lordaria.client.api.AudioDownloader;
import com.lordaria.client.api.CommentApi;
import com.lordaria.client.api.MvApi;
import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.bean.MV;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.listener.CommentActionListener;
import com.lordaria.client.listener.CommentActionListener2;
import com.lordaria.client.net.RequestManager;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.AudioRecorder;
import com.lordaria.client.util.LogUtil;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.client.views.CommentPopupMenu;
import com.lordaria.client.views.ShareDialog;
import com.lordaria.client.views.XListView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Also acts as the MediaPlayer completion and prepared listener, both comment-action listener
 * types and the list's pull listener, so the adapter and list call straight back into this class.
 */
public class YinyueMVCommentActivity extends BaseActivity implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener, CommentActionListener, CommentActionListener2, XListView.OnXListViewListener {

    MvApi mvClient;
    ActionService userClient;
    AudioDownloader syncClient;
    ActorApi commentDataClient;
    CommentApi commentService;

    MediaPlayer mediaPlayer;
    CommentAdapter2 playerAdapter;

    /**
     * Set in initViews only when an MV bean came with the Intent, built from the MV id.
     */
    String mvUrl; // mv 播放地址

    private RelativeLayout shareDialogLayout;
    RelativeLayout deleteResponseLayout;
    ImageView zanImageView;
    TextView zanCountView;
    private ImageView commentImageView;
    ImageView bigViewImage;// mv图片
    Button playButton;
    Button sendButton;
    Button shareButton;
    TextView commentCountView;
    RelativeLayout noCommentLayout;
    private RelativeLayout backLayout;
    private RelativeLayout zanLayout;

    // 评论列表
    XListView commentListView;

    Button pressToTalkButton;

    View commentBottomView;
    // 语音和键盘切换按钮
    Button voiceButton;

    InputMethodManager inputMethodManager;

    EditText commentEditBox;
    /**
     * Checked once at the end of initViews to add an invisible padding view as the list footer.
     */
    boolean showFooter = true;

    // 分享相关
    ShareDialog shareDialog;

    // 删除评论相关
    CommentPopupMenu deleteResponseDialog;

    /**
     * Defaults to 101 when the Intent carries no SHOW_VIEW_TYPE extra.
     */
    private int viewType = 101; // 视图的显示类型
    private int zanCount; // 点赞次数
    private String dongtaiPid; // 调数据支撑接口时需要
    private String mediaType; // 调赞接口时需要
    private String listPosition; // 在列表中的位置

    MV mvBean;
    com.nostra13.universalimageloader.core.DisplayImageOptions imageOptions; // 图片loading 设置
    /**
     * An empty or null value means the current user has not liked the MV, which decides both the
     * like icon and whether a tap adds or removes the like.
     */
    String supportId; // 是否点赞
    UserInfoBean userInfo;

    String ownerId; // 拥有者 id

    // 录音相关
    private Thread recordThread;
    Dialog recordDialog;
    private ImageView recordDialogImage;
    private TextView recordDialogText;

    /**
     * One Runnable instance is reused by every thread that startRecordThread creates.
     */
    private Runnable recordRunnable = new RecordTimerRunnable3(this);

    AudioRecorder audioHelper;

    /**
     * Set by message 103 when no user info is loaded yet, just before loadUserInfo is called
     * again.
     */
    boolean pendingReload = false; // 重新加载
    /**
     * Returned to the caller as the is_support extra by exitActivity; starts as "0".
     */
    String isSupport = "0"; // 点赞标示
    CommentBean pendingComment;
    /**
     * Set by showCommentMenu; removeSelectedComment needs it to be non-null.
     */
    CommentBean selectedComment; // 选中删除的评论

    boolean isMvAuthor; // 是否是MV的所有者
    // 评论相关

    int pageIndex = 1;
    /**
     * Twenty comments are asked for per page; pageIndex starts at 1 and only onLoadMore moves it
     * forward.
     */
    int pageSize = 20;
    List<CommentBean> comments = new ArrayList<CommentBean>();
    /**
     * Created lazily by runInBackground.
     */
    private ExecutorService executor;

    /**
     * These recording fields are static, so every instance of the activity shares them;
     * updateRecordSeconds and updateRecordVolume read the seconds and amplitude values.
     */
    static int recordState = 0;
    // 主线程消息处理
    ActivityHandler handler = new ActivityHandler(this);

    static float recordSeconds = 0.0f;
    static double recordAmplitude = 0.0;

    /**
     * Runs on the main thread and turns result codes into list updates: 100001 and 100003 stop the
     * load-more and refresh spinners, 100002 and 100004 do the same but also toast when the
     * network is down, and 103 opens sharing.
     */
    static class ActivityHandler extends Handler {

        WeakReference<YinyueMVCommentActivity> weakActivity;
        /**
         * Captured once from the weak reference when the handler is built; handleMessage only uses
         * this field.
         */
        YinyueMVCommentActivity activity;

        public ActivityHandler(YinyueMVCommentActivity activity) {
            this.weakActivity = new WeakReference<YinyueMVCommentActivity>(activity);
            this.activity = weakActivity.get();
        }

        @Override
        public void handleMessage(Message m) {
            switch (m.what) {
                case 100001:
                    // 更多
                    activity.commentListView.stopLoadMore();
                    break;
                case 100002:

                    activity.commentListView.stopLoadMore();
                    if (!NetworkUtil.isNetworkAvailable(activity)) {
                        ToastUtil.show(activity, com.yia.yiayule.R.string.net_no_cool);
                    }
                    break;

                case 100003:
                    activity.commentListView.stopRefresh();

                    break;
                case 100004:
                    activity.commentListView.stopRefresh();
                    if (!NetworkUtil.isNetworkAvailable(activity)) {
                        ToastUtil.show(activity, com.yia.yiayule.R.string.net_no_cool);
                    }
                    break;
                // With user info loaded, this builds the share link from ownerId and the MV id and
                // the image link from the MV's image name plus extension. Otherwise it marks a
                // pending reload and fetches the user info. Either way the list is made
                // unclickable.
                case 103: // 显示分享框
                    if (activity.userInfo != null) {
                        String message = activity.mvBean.getMvname();
                        String url = "http://m.site.example/p/" + activity.ownerId + "/vshow/v/"
                                + "mv_id_" + activity.mvBean.getMvid() + "?sfrom=app";
                        String imgUrlFull = "http://img.images.example/" + activity.mvBean.getMvimg() + activity.mvBean.getMvimgext();
                        activity.shareDialog.show(message, message, url, null, activity.mvBean.getMd(),
                                activity.mvBean.getMvid(), imgUrlFull);
                    } else {
                        activity.pendingReload = true;
                        activity.loadUserInfo();
                    }

                    activity.commentListView.setClickable(false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Hands back result code 26 with the like flag and the list position, so the calling list can
     * update its row, then finishes through ActivityStack with the back-transition animation.
     */
    private void exitActivity() {
        Intent i = new Intent();
        i.putExtra("is_support", isSupport);
        i.putExtra("position", listPosition);
        setResult(26, i);
        ActivityStack.getInstance().finishActivity(this);
        overridePendingTransition(com.yia.yiayule.R.anim.tran_pre_in, com.yia.yiayule.R.anim.tran_pre_out);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels every request tagged with this class name, which is the tag supportMv and
        // cancelSupport pass, so like calls still in flight are dropped once the page stops.
        RequestManager.getInstance(MyApplication.getAppContext()).getRequestQueue().cancelAll("YinyueMVCommentActivity");
    }

    @Override
    protected void onDestroy() {
        // Releases the player and nulls the field before the base teardown, so nothing can touch a
        // released player afterwards.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void bindListeners() {
        // 数量多时滚动更多
        this.commentListView.setXListViewListener(this);
        // 播放按钮
        this.playButton.setOnClickListener(new PlayMvClickListener(this));

        backLayout.setOnClickListener(this);
        commentImageView.setOnClickListener(this);
        zanLayout.setOnClickListener(this);
        this.shareButton.setOnClickListener(new ShareClickListener4(this));
        // 语音键盘切换
        this.voiceButton.setOnClickListener(new PlayPauseClickListener(this));
        // 说的键
        this.pressToTalkButton.setOnTouchListener(new RecordTouchListener(this));
        // 输入框发送按钮
        this.sendButton.setOnTouchListener(new ReplyTouchListener(this));

        // One listener instance receives all callbacks from the delete/reply popup.
        CommentPanelListener commentPanelListener = new CommentPanelListener(this);

        deleteResponseDialog.setCallback(commentPanelListener);
        this.commentListView.setOnTouchListener(new HideKeyboardTouchListener2(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.yia.yiayule.R.id.rl_back:// 返回按钮
                exitActivity();
                break;
            case com.yia.yiayule.R.id.rl_delete:// 删除或投诉
                showDeleteDialog();
                break;
            case com.yia.yiayule.R.id.rl_zan:// 点赞
                // The like button toggles on supportId: empty means add a like, anything else
                // means remove it, in both cases for mediaType and dongtaiPid.
                if (TextUtils.isEmpty(supportId)) {
                    supportMv(mediaType, dongtaiPid);
                } else {
                    cancelSupport(mediaType, dongtaiPid);
                }

                break;
            case com.yia.yiayule.R.id.weibo_detail_title_pinglun_image:// 评论
                showVoiceInput();
                break;
        }

    }

    private void supportMv(String type, String dongtaiPid2) {

        // Success and failure go to separate listener objects, and the tag lets onStop cancel the
        // request.
        this.commentService.addSupport(type, dongtaiPid2, new PraiseResponseListener(this),
                new NetworkErrorListener3(this), "YinyueMVCommentActivity");

    }

    private void cancelSupport(String type, String dongtaiPid2) {
        this.commentService.removeSupport(type, dongtaiPid2, new UnlikeResponseListener(this),
                new NetworkErrorListener2(this), "YinyueMVCommentActivity");
    }

    // 显示文字输入框和软键盘
    final void showVoiceInput() {
        // Sets the bar to text entry: tag 1 with the yuyin background, edit box and send visible,
        // press-to-talk and share hidden. Because toggleSoftInput toggles, a keyboard that is
        // already showing gets closed instead.
        commentBottomView.setVisibility(View.VISIBLE);
        voiceButton.setBackgroundResource(com.yia.yiayule.R.drawable.lordaria_comment_yuyin);
        voiceButton.setTag(1);
        commentEditBox.setVisibility(View.VISIBLE);
        sendButton.setVisibility(View.VISIBLE);
        pressToTalkButton.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);
        commentEditBox.setFocusable(true);
        commentEditBox.requestFocus();
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    final void showKeyboardInput() {
        // The opposite state to showVoiceInput, tagged 2: press-to-talk and share come back and
        // the edit box and send button are hidden.
        voiceButton.setTag(2);
        voiceButton.setBackgroundResource(com.yia.yiayule.R.drawable.lordaria_comment_jianpan);
        commentEditBox.setVisibility(View.GONE);
        sendButton.setVisibility(View.GONE);
        pressToTalkButton.setVisibility(View.VISIBLE);
        shareButton.setVisibility(View.VISIBLE);

        // The keyboard is hidden only while the window has a decor view, since the edit box's
        // window token depends on it.
        if (YinyueMVCommentActivity.this.getWindow().peekDecorView() != null) {
            inputMethodManager.hideSoftInputFromWindow(commentEditBox.getWindowToken(), 0);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is passed to the inherited tencent object.
        tencent.onActivityResult(requestCode, resultCode, data);
    }

    // 界面所有组件都在前面定义
    @Override
    public void initViews() {
        Intent i = getIntent();
        // The MV bean may be absent. In that case the end of this method fetches it by the pid and
        // md extras instead of loading comments.
        mvBean = (MV) i.getSerializableExtra("BEAN");
        this.viewType = getIntent().getIntExtra("SHOW_VIEW_TYPE", 101);
        this.ownerId = getIntent().getStringExtra("yuid");
        this.zanCount = i.getIntExtra("zans", 0);
        supportId = i.getStringExtra("support");
        dongtaiPid = i.getStringExtra("dongtai_pid");
        mediaType = i.getStringExtra("mtype");
        listPosition = i.getStringExtra("position");

        // Starts the user-info request before the content view or the clients exist, so that
        // request only needs the network check and its task.
        loadUserInfo();

        this.mvClient = new MvApi(getApplicationContext());
        this.userClient = new ActionService(getApplicationContext());
        this.syncClient = new AudioDownloader(getApplicationContext());

        setContentView(com.yia.yiayule.R.layout.activity_video_detail);

        commentService = new CommentApi(MyApplication.getAppContext());

        this.initImageOptions();

        // The page owner gets a title bar with an enabled DELETE action; everyone else gets a
        // plain title and the weibo_detail_title_more view made visible.
        if (AppConfig.uid.equals(this.ownerId)) {
            this.setTitleBar("", new BaseActivity.ActionButton[]{BaseActivity.ActionButton.DELETE.setEnabled(true)});

        } else {
            this.showTitle("");
            findViewById(com.yia.yiayule.R.id.weibo_detail_title_more).setVisibility(View.VISIBLE);
        }

        this.bigViewImage = (ImageView) this.findViewById(com.yia.yiayule.R.id.big_view_img);
        this.playButton = (Button) findViewById(com.yia.yiayule.R.id.play_img);

        this.commentListView = (XListView) this.findViewById(com.yia.yiayule.R.id.xlv);

        this.commentListView.setDividerHeight(0);
        this.commentListView.setCacheColorHint(0);
        this.commentListView.setItemsCanFocus(false);
        this.commentListView.setClickable(false);

        // Load-more starts disabled; onLoadMore can only fire once something turns it back on.
        this.commentListView.setPullLoadEnable(false);
        this.commentListView.setRefreshTime(new Date().toLocaleString());

        // An invisible spacer that takes its size from the navigation background, added as the
        // list footer at the end if showFooter is set.
        TextView padding = new TextView(this);
        padding.setBackgroundResource(com.yia.yiayule.R.drawable.lordaria_person_main_navigation_top);
        padding.setVisibility(View.INVISIBLE);

        this.voiceButton = (Button) findViewById(com.yia.yiayule.R.id.include_comment_button_yuyin);
        this.voiceButton.setTag(1);
        this.commentEditBox = (EditText) findViewById(com.yia.yiayule.R.id.include_comment_button_editbox);

        pressToTalkButton = (Button) findViewById(com.yia.yiayule.R.id.include_comment_button_downsay);
        sendButton = (Button) findViewById(com.yia.yiayule.R.id.include_comment_button_send);
        shareButton = (Button) findViewById(com.yia.yiayule.R.id.include_comment_button_share);

        this.noCommentLayout = (RelativeLayout) findViewById(com.yia.yiayule.R.id.rl_no_comment);

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); // 输入法管理器

        // Hides any soft keyboard as the page opens, before the user opens the comment bar.
        inputMethodManager.hideSoftInputFromWindow(this.commentEditBox.getWindowToken(), 0);

        shareDialogLayout = (RelativeLayout) findViewById(com.yia.yiayule.R.id.my_share_dialog_relativelayout_share);
        shareDialog = new ShareDialog(this, getApplication(), shareDialogLayout, this, wxApi);
        deleteResponseLayout = (RelativeLayout) findViewById(com.yia.yiayule.R.id.include_delete_and_response_relativelayout);
        deleteResponseDialog = new CommentPopupMenu(this, deleteResponseLayout);
        // 音频适配器
        playerAdapter = new CommentAdapter2(this);
        playerAdapter.setSources(this, this);

        findViewById(com.yia.yiayule.R.id.rl_weibo_detail).setVisibility(View.VISIBLE);

        commentCountView = (TextView) findViewById(com.yia.yiayule.R.id.weibo_detail_title_pingluncount);
        commentImageView = (ImageView) findViewById(com.yia.yiayule.R.id.weibo_detail_title_pinglun_image);
        zanCountView = (TextView) findViewById(com.yia.yiayule.R.id.weibo_detail_title_zancount);
        zanCountView.setText(zanCount + "");
        if (mvBean != null) {
            commentCountView.setText(mvBean.getCmnums() + "");
        }

        zanImageView = (ImageView) findViewById(com.yia.yiayule.R.id.weibo_detail_title_zan);

        commentBottomView = findViewById(com.yia.yiayule.R.id.comment_bottom);
        commentBottomView.setVisibility(View.GONE);

        zanLayout = (RelativeLayout) findViewById(com.yia.yiayule.R.id.rl_zan);
        // The like icon shows the liked drawable whenever a support id was passed in.
        if (TextUtils.isEmpty(supportId)) {
            zanImageView.setBackgroundResource(com.yia.yiayule.R.drawable.zan_default);
        } else {
            zanImageView.setBackgroundResource(com.yia.yiayule.R.drawable.dongtai_click_zan);
        }

        backLayout = (RelativeLayout) findViewById(com.yia.yiayule.R.id.rl_back);

        this.initMediaPlayer();

        // With a bean, the stream URL and cover URL are built from its fields and page 1 of the
        // comments is requested right away.
        if (mvBean != null) {
            // 设置MV 的视频文件地址
            mvUrl = "http://apps.site.example/Music/mv/id/" + mvBean.getMvid();
            String imgUrlFull = "http://img.images.example/" + mvBean.getMvimg() + mvBean.getMvimgext();
            ImageLoader.getInstance().displayImage(imgUrlFull, bigViewImage, imageOptions);
            loadComments(pageIndex, pageSize, mvBean.getMvid(), mvBean.getMd());
        } else {
            loadMvByPid(getIntent().getStringExtra("pid"), getIntent().getStringExtra("md"));
        }

        if (showFooter) {
            this.commentListView.addFooterView(padding);
        }

    }

    private void initImageOptions() {
        // One placeholder drawable is used while loading, for an empty URI and on failure. Images
        // are cached on disk and decoded as RGB_565, which takes two bytes per pixel instead of
        // the four of ARGB_8888.
        this.imageOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().showStubImage(com.yia.yiayule.R.drawable.common_tupian)
                .showImageForEmptyUri(com.yia.yiayule.R.drawable.common_tupian)
                .showImageOnFail(com.yia.yiayule.R.drawable.common_tupian).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /**
     * Builds a cached thread pool on first use and reuses it afterwards; each call submits one
     * AsyncCallRunnable carrying the action and data strings.
     */
    final void runInBackground(String action, String data) {
        if (this.executor == null) {
            this.executor = Executors.newCachedThreadPool();
        }
        this.executor.execute(new AsyncCallRunnable(this, action, data));
    }

    private void loadMvByPid(String pid, String md) {
        new LoadMvTask(this, md).loadMv(new String[]{pid});
    }

    private void initMediaPlayer() {
        // A new player with this activity as both completion and prepared listener, handed to the
        // adapter so comment playback uses this single instance.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnPreparedListener(this);
        this.playerAdapter.startPlayback(mediaPlayer, this);
    }

    // 加载评论列表
    void loadComments(int pageIndex, int pageSize, String mvId, String md) {
        // Each network helper below checks connectivity first and only shows a toast when offline,
        // without starting a task or retrying.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, com.yia.yiayule.R.string.net_exception, Toast.LENGTH_SHORT).show();
        } else {
            // The task gets every argument as a string, so page 2 of size 20 is sent as "2" and
            // "20".
            new LoadCommentsTask6(this).execute(pageIndex + "", pageSize + "", mvId, md);
        }
    }

    final void loadMvInfo() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, com.yia.yiayule.R.string.net_exception, Toast.LENGTH_SHORT).show();
        } else {
            new DeleteMvTask(this).execute();
        }
    }

    /**
     * Passes the comment id together with the MV id and md to DeleteCommentTask8.
     */
    void submitComment(String id, String mvId, String md) {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, com.yia.yiayule.R.string.net_exception, Toast.LENGTH_SHORT).show();
        } else {
            new DeleteCommentTask8(this).execute(id, mvId, md);
        }
    }

    // 删除列表中评论
    final void removeSelectedComment() {
        // Removes only the first entry whose id equals the selected comment's id and stops there,
        // so duplicate ids leave later copies in the list.
        if (comments != null) {
            for (int i = 0; i < comments.size(); i++) {
                if (comments.get(i).getId().equals(selectedComment.getId())) {
                    comments.remove(i);
                    break;
                }
            }
        }

        return;
    }

    // 文字评论
    void sendReply(String mvId, String md, String extra, String text, String mvName, String mvImg, String bImg,
                           String sDesc) {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, com.yia.yiayule.R.string.net_exception, Toast.LENGTH_SHORT).show();
        } else {
            // The comment text goes to the task's constructor, and the MV fields go in as execute
            // arguments in this fixed order.
            new PostCommentTask5(this, text).execute(mvId, md, extra, mvName, mvImg, bImg, sDesc);
        }
    }

    // 语音评论
    void uploadVoiceComment(String mvId, String md, String extra, File audio, String mvName, String mvImg,
                                    String bImg, String sDesc) {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, com.yia.yiayule.R.string.net_exception, Toast.LENGTH_SHORT).show();
        } else {
            // Same as sendReply, but the recorded audio file is passed to the task instead of
            // text.
            new PostVoiceCommentTask2(this, audio).execute(mvId, md, extra, mvName, mvImg, bImg, sDesc);
        }
    }

    // 弹出录音框
    void showRecordDialog() {
        // Builds a new full-screen, untitled dialog on every call and keeps its image and text
        // views, which the two record update methods write to.
        recordDialog = new Dialog(this, com.yia.yiayule.R.style.RecordDialogStyle);
        recordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        recordDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        recordDialog.setContentView(com.yia.yiayule.R.layout.record_dialog);
        recordDialogImage = (ImageView) recordDialog.findViewById(com.yia.yiayule.R.id.dialog_img);
        recordDialogText = (TextView) recordDialog.findViewById(com.yia.yiayule.R.id.dialog_txt);
        recordDialog.show();
    }

    // 录音路径
    final String getVoicePath() {
        // The directory and file name are joined as plain strings, so the path is only right when
        // dirPath ends with a separator.
        return new File(AudioRecorder.dirPath + AudioRecorder.fileName).getAbsolutePath();
    }

    void startRecordThread() {
        // Each call starts a new thread that runs the same shared recordRunnable.
        recordThread = new Thread(recordRunnable);
        recordThread.start();
    }

    // 显示录音秒数
    void updateRecordSeconds() {
        // Rounds the seconds up to a whole number: 3.2 becomes "3.2", splits into "3" and "2", and
        // shows 4"; 3.0 has a zero fraction and shows 3".
        String sc = String.valueOf(recordSeconds);
        String[] string = sc.split("\\.");
        int second = 0;

        if (Integer.parseInt(string[1]) > 0) {
            second = Integer.parseInt(string[0]) + 1;
        } else {
            second = Integer.parseInt(string[0]);
        }

        recordDialogText.setText(second + "\"");
    }

    // 显示声音动画
    void updateRecordVolume() {
        // The amplitude picks one of 14 frames. Example: 300 shows frame 02 and 30000 shows frame
        // 14. A value exactly on a bound such as 200.0 starts the higher band.
        if (recordAmplitude < 200.0) {
            recordDialogImage.setImageResource(com.yia.yiayule.R.drawable.record_animate_01);
        } else if (recordAmplitude >= 200.0 && recordAmplitude < 400.0) {
            recordDialogImage.setImageResource(com.yia.yiayule.R.drawable.record_animate_02);
        } else if (recordAmplitude >= 400.0 && recordAmplitude < 800.0) {
            recordDialogImage.setImageResource(com.yia.yiayule.R.drawable.record_animate_03);
        } else if (recordAmplitude >= 800.0 && recordAmplitude < 1600.0) {
            recordDialogImage.setImageResource(com.yia.yiayule.R.drawable.record_animate_04);
        } else if (recordAmplitude >= 1600.0 && recordAmplitude < 3200.0) {
            recordDialogImage.setImageResource(com.yia.yiayule.R.drawable.record_animate_05);
        } else if (recordAmplitude >= 3200.0 && recordAmplitude < 5000.0) {
            recordDialogImage.setImageResource(com.yia.yiayule.R.drawable.record_animate_06);
        } else if (recordAmplitude >= 5000.0 && recordAmplitude < 7000.0) {
            recordDialogImage.setImageResource(com.yia.yiayule.R.drawable.record_animate_07);
        } else if (recordAmplitude >= 7000.0 && recordAmplitude < 10000.0) {
            recordDialogImage.setImageResource(com.yia.yiayule.R.drawable.record_animate_08);
        } else if (recordAmplitude >= 10000.0 && recordAmplitude < 14000.0) {
            recordDialogImage.setImageResource(com.yia.yiayule.R.drawable.record_animate_09);
        } else if (recordAmplitude >= 14000.0 && recordAmplitude < 17000.0) {
            recordDialogImage.setImageResource(com.yia.yiayule.R.drawable.record_animate_10);
        } else if (recordAmplitude >= 17000.0 && recordAmplitude < 20000.0) {
            recordDialogImage.setImageResource(com.yia.yiayule.R.drawable.record_animate_11);
        } else if (recordAmplitude >= 20000.0 && recordAmplitude < 24000.0) {
            recordDialogImage.setImageResource(com.yia.yiayule.R.drawable.record_animate_12);
        } else if (recordAmplitude >= 24000.0 && recordAmplitude < 28000.0) {
            recordDialogImage.setImageResource(com.yia.yiayule.R.drawable.record_animate_13);
        } else if (recordAmplitude >= 28000.0) {
            recordDialogImage.setImageResource(com.yia.yiayule.R.drawable.record_animate_14);
        }
    }

    // 弹出登录
    final void showLoginDialog() {
        // A yes/no dialog telling the user they must log in before commenting; each button has its
        // own listener.
        new AlertDialog.Builder(this).setTitle("提示").setMessage("您还未进行登录，不能进行评论，是否登录？")
                .setPositiveButton("是", new SilentDialogListener(this)).setNegativeButton("否", new IgnoreDialogListener(this)).show();
    }

    // 弹出删除设置
    private void showDeleteDialog() {
        // Confirm and cancel in the delete dialog go to separate listener objects.
        new AlertDialog.Builder(this).setTitle("温馨提示").setMessage("您确定删除吗？").setPositiveButton("确定", new ConfirmDialogListener2(this))
                .setNegativeButton("取消", new NoopDialogListener(this)).show();
    }

    // 未登录时提示
    @Override
    public void onLoginRequired(Object object) {
        // Shows a toast and then sends message 103, which opens sharing if user info is loaded or
        // otherwise marks a reload and fetches it.
        Toast.makeText(YinyueMVCommentActivity.this, "您还未进行登录，不能进行评论", Toast.LENGTH_SHORT).show();
        handler.sendEmptyMessage(103);
    }

    // 列表刷新
    @Override
    public void onRefresh() {
        // Pull-to-refresh resets to page 1 and stamps the refresh time before reloading.
        pageIndex = 1;
        commentListView.setRefreshTime(new Date().toLocaleString());
        loadComments(pageIndex, pageSize, mvBean.getMvid(), mvBean.getMd());
    }

    // 滚动更多
    @Override
    public void onLoadMore() {
        LogUtil.d("更多", "更多");
        // The index is raised before the request, so the first load-more after page 1 asks for
        // page 2.
        pageIndex++;
        loadComments(pageIndex, pageSize, mvBean.getMvid(), mvBean.getMd());
    }

    // 退出本页面 ，评论隐藏，分享隐藏，显示删除隐藏了则返回
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the share panel first, then the delete panel, and leaves the page only when
        // neither is open; it returns true only in that last case.
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (shareDialogLayout != null && shareDialogLayout.getVisibility() == View.VISIBLE) {
                shareDialog.dismiss();
                commentListView.setClickable(true);
            } else if (deleteResponseLayout != null && deleteResponseLayout.getVisibility() == View.VISIBLE) {
                deleteResponseDialog.dismiss();
                commentListView.setClickable(true);
            } else {
                exitActivity();
                flag = true;
            }
        }
        return flag;
    }

    // 音频播放完毕
    @Override
    public void onCompletion(MediaPlayer mp) {
        LogUtil.d("在线播放", "reset");
        // Resetting puts the player back in the idle state, so it needs a new data source and a
        // new prepare before it can play again.
        mp.reset();
    }

    // 音频播放准备，开始
    @Override
    public void onPrepared(MediaPlayer player) {
        LogUtil.d("在线播放", "start");
        // Starts playing as soon as preparation finishes.
        player.start();
    }

    // 评论显示删除菜单 or 投诉 ，获取当前要删除的评论对象
    @Override
    public void showCommentMenu(Object object) {
        // The object is cast to CommentBean and kept for the later delete.
        selectedComment = (CommentBean) object;

        // For the page owner, delete is always shown. If they are also the MV author, cancel-reply
        // appears only on other users' comments; if not, reply appears only on other users'
        // comments.
        if (AppConfig.uid.equals(ownerId)) {
            this.deleteResponseDialog.show();
            this.deleteResponseDialog.setDeleteVisibility(View.VISIBLE);

            if (this.isMvAuthor) {

                if (selectedComment.getU_id().equals(AppConfig.uid)) {
                    this.deleteResponseDialog.setCancelReplyVisibility(View.GONE);
                } else {
                    this.deleteResponseDialog.setCancelReplyVisibility(View.VISIBLE);
                }

                this.deleteResponseDialog.setReplyVisibility(View.GONE);
            } else {

                if (selectedComment.getU_id().equals(AppConfig.uid)) {
                    this.deleteResponseDialog.setReplyVisibility(View.GONE);
                } else {
                    this.deleteResponseDialog.setReplyVisibility(View.VISIBLE);
                }

                this.deleteResponseDialog.setCancelReplyVisibility(View.GONE);
            }

        } else {
            // For a visitor, their own comment offers only delete. Another user's comment offers
            // cancel-reply if isMvAuthor is set, and reply otherwise.
            if (selectedComment.getU_id().equals(AppConfig.uid)) {
                this.deleteResponseDialog.show();
                this.deleteResponseDialog.setDeleteVisibility(View.VISIBLE);
                this.deleteResponseDialog.setReplyVisibility(View.GONE);
                this.deleteResponseDialog.setCancelReplyVisibility(View.GONE);
            } else {
                this.deleteResponseDialog.show();
                this.deleteResponseDialog.setDeleteVisibility(View.GONE);

                if (this.isMvAuthor) {
                    this.deleteResponseDialog.setReplyVisibility(View.GONE);
                    this.deleteResponseDialog.setCancelReplyVisibility(View.VISIBLE);
                } else {
                    this.deleteResponseDialog.setReplyVisibility(View.VISIBLE);
                    this.deleteResponseDialog.setCancelReplyVisibility(View.GONE);
                }

            }
        }

    }

    // 获取用户信息
    final void loadUserInfo() {
        // The result is handled by LoadUserInfoTask3; message 103 depends on it to fill userInfo.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, com.yia.yiayule.R.string.net_exception, Toast.LENGTH_SHORT).show();
        } else {
            new LoadUserInfoTask3(this).execute();
        }
    }

}
