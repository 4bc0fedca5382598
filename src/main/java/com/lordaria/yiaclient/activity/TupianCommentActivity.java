/*
 * Shows one picture's comment thread, with a like toggle, a share panel, a report/delete popup and
 * text or voice comment entry. initViews reads the launch Intent and picks one of three entry
 * modes from the "tupiancomment" extra (10, 11, 12) to resolve currentImage. It then starts a
 * background status query and, where the mode allows, the first comment page. bindListeners uses
 * the views that initViews looks up, so it must run after it. Network work goes through API and
 * task objects that report back, and CommentHandler turns message codes into list-refresh stops
 * and the share dialog; leaving returns result code 16.
 */
package com.lordaria.yiaclient.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yia.yiayule.R;
import com.lordaria.client.adapter.VoiceRecorderAdapter;
import com.lordaria.client.api.ActionService;
import com.lordaria.client.api.ActorApi;
import com.lordaria.client.api.AudioDownloader;
import com.lordaria.client.api.CommentApi;
import com.lordaria.client.api.PictureCache;
import com.lordaria.client.api.WeiboApi;
import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.bean.Image;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.listener.CommentActionListener;
import com.lordaria.client.listener.CommentActionListener2;
import com.lordaria.client.listener.PageLoadListener;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.AudioRecorder;
import com.lordaria.client.util.DensityUtil2;
import com.lordaria.client.util.LogUtil;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.client.views.ActorSettingPopup;
import com.lordaria.client.views.CommentPopupMenu;
import com.lordaria.client.views.ShareDialog;
import com.lordaria.client.views.XListView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 照片评论界面
 */
public class TupianCommentActivity extends BaseActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
        PageLoadListener, CommentActionListener, CommentActionListener2,XListView.OnXListViewListener {

    /**
     * Created lazily by the first loadStatusAsync call; being a cached pool, it reuses idle worker
     * threads for later status queries.
     */
    private ExecutorService executor;
    private ImageView moreButton;
    private RelativeLayout backLayout;
    TextView commentCountView;// 评论数量
    TextView supportCountView;// 赞数量

    LinearLayout progressLayout;// 加载进度view


    private ImageView commentButton;// 评论按钮
    Button voiceButton;// 语音评论按钮
    EditText editText;// 文字评论输入框
    Button holdToTalkButton;// 长按说话按钮

    Button shareButton;// 分享按钮

    private TextView footerView;//占位尾视图
    private ImageView recordImage;
    private TextView recordTimeView;

    XListView listView;// 列表
    private View bottomBar;


    VoiceRecorderAdapter voiceAdapter;

    PictureCache pictureCache;

    int commentType;

    /**
     * Set only in mode 11 from the "lTrends_index" extra; stays -1 when the extra is missing or
     * another mode is used.
     */
    private int lTrendsIndex = -1;

    boolean isLoading = false;
    /**
     * Read from "SHOW_VIEW_TYPE" with default 101; the value 102 makes initViews select list
     * position 1 after setup.
     */
    private int viewType = 101;

    /**
     * One-based page index sent to the server; onRefresh resets it to 1 and onLoadMore
     * pre-increments it before requesting.
     */
    int pageNum = 1;

    int pageSize = 20;

    /**
     * In-memory comment list; removeComment drops the first entry whose id equals
     * selectedComment's id.
     */
    List<CommentBean> comments = new ArrayList<CommentBean>();

    /**
     * Initialised to true, so initViews adds the invisible 6dp spacer footer to the list.
     */
    private boolean showFooter = true;

    String imgId;

    /**
     * Built at construction time and holds the activity only through a weak reference, so queued
     * messages do not keep a finished screen alive.
     */
    CommentHandler handler = new CommentHandler(this);
    int imagePosition;
    List<Image> images;

    WeiboApi weiboApi;
    ActionService actionService;

    CommentApi commentApi;

    private String dongtaiPid;

    String mediaType;

    ImageView supportButton;
    private int zanCount = 0;

    /**
     * Copied from the "support" extra; null or empty means not yet liked, which selects the
     * default icon and a like request in onClick, while any other value selects the clicked icon
     * and an unlike request.
     */
    String supportFlag;

    /**
     * Returned to the caller as "is_support" by goBack; starts as "0".
     */
    String isSupport = "0";

    private RelativeLayout shareDialogLayout;
    ShareDialog shareDialog;
    String xceName;

    /**
     * Set only in mode 11 by comparing the image owner's uid with AppConfig.uid, then passed to
     * ActorSettingPopup when it is built.
     */
    private boolean isSelfWork = false;

    /**
     * Comment most recently tapped, set by onCommentClick; removeComment matches list entries
     * against its id, so it must be set before that call.
     */
    CommentBean selectedComment;

    CommentBean pendingComment;
    /**
     * Chooses between offering "reply" and "cancel reply" in onCommentClick's menu for comments
     * written by other users.
     */
    boolean isMainView;
    private ActorSettingPopup actorSettingPopup;
    private RelativeLayout deleteResponseLayout;
    CommentPopupMenu commentMenu;
    /**
     * Id sent with a report: the image's imgid in mode 10, its pid in mode 11 and the "imgid"
     * extra in mode 12.
     */
    String imageId;

    UserInfoBean userInfo;

    String yuid;

    Image currentImage;

    ActorApi actorApi;

    AudioRecorder audioRecorder;

    Dialog recordDialog;
    InputMethodManager inputMethodManager;
    AudioDownloader audioDownloader;
    private Thread recordThread;
    /**
     * Static so that the recording runnable and the UI updaters share one value; being static, it
     * is also shared by every instance of this activity.
     */
    static int counter = 0;
    /**
     * Seconds recorded so far, read by updateRecordTime.
     */
    static float recordDuration = 0f;
    /**
     * Current input level, read by updateRecordImage to choose an animation frame.
     */
    static double recordVolume = 0.0;
    /**
     * "position" string extra, handed back unchanged to the caller by goBack.
     */
    private String positionTag;


    /**
     * Each startRecording call runs this runnable on a fresh thread.
     */
    private Runnable recordRunnable = new CommentRefreshRunnable(this);

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the voice adapter's resources every time the screen leaves the foreground.
        voiceAdapter.release();
    }

    @Override
    public void bindListeners() {
        // The activity itself handles clicks for the support, comment, more and back views (see
        // onClick); the remaining widgets get dedicated listener objects that hold this activity.
        listView.setXListViewListener(this);
        supportButton.setOnClickListener(this);
        commentButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);


        backLayout.setOnClickListener(this);

        editText.setOnEditorActionListener(new CommentEditorActionListener3(this));

        shareButton.setOnClickListener(new ShareClickListener(this));

        voiceButton.setOnClickListener(new VoiceClickListener(this));
        holdToTalkButton.setOnTouchListener(new HoldToTalkTouchListener(this));

        CommentMenuListener commentMenuListener = new CommentMenuListener(this);

        commentMenu.setCallback(commentMenuListener);
        listView.setOnTouchListener(new ListTouchListener(this));
    }

    /**
     * 显示评论输入框
     */
    final void showCommentInput() {
        // Voice button tag 1 goes with the text box shown and the voice icon; hideCommentInput
        // sets tag 2 with the keyboard icon and the hold-to-talk button.
        bottomBar.setVisibility(View.VISIBLE);
        voiceButton.setBackgroundResource(R.drawable.lordaria_comment_yuyin);
        voiceButton.setTag(1);
        editText.setVisibility(View.VISIBLE);
        holdToTalkButton.setVisibility(View.GONE);
        // Focus must be on the edit box before the soft keyboard is toggled, so typed input lands
        // there.
        editText.setFocusable(true);
        editText.requestFocus();
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 隐藏评论输入框
     */
    final void hideCommentInput() {
        voiceButton.setTag(2);
        voiceButton.setBackgroundResource(R.drawable.lordaria_comment_jianpan);
        editText.setVisibility(View.GONE);
        holdToTalkButton.setVisibility(View.VISIBLE);
        // Hiding the keyboard needs a window token, so it is only attempted once the decor view
        // exists.
        if (getWindow().peekDecorView() != null) {
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_weibo_detial);

        progressLayout = (LinearLayout) findViewById(R.id.ly_progress);
        commentApi = new CommentApi(MyApplication.getAppContext());


        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        Intent intent = getIntent();
        viewType = intent.getIntExtra("SHOW_VIEW_TYPE", 101);
        commentType = intent.getIntExtra("tupiancomment", 0);

        yuid = intent.getStringExtra("yuid");

        xceName = intent.getStringExtra("xcename");

        zanCount = intent.getIntExtra("zans", 0);

        supportFlag = intent.getStringExtra("support");

        dongtaiPid = intent.getStringExtra("dongtai_pid");

        mediaType = intent.getStringExtra("mtype");
        positionTag = intent.getStringExtra("position");
        weiboApi = new WeiboApi(getApplicationContext());
        actionService = new ActionService(getApplicationContext());
        audioDownloader = new AudioDownloader(getApplicationContext());

        findViewById(R.id.rl_weibo_detail).setVisibility(View.VISIBLE);

        bottomBar = findViewById(R.id.comment_bottom);
        moreButton = (ImageView) findViewById(R.id.weibo_detail_title_more);
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        commentCountView = (TextView) findViewById(R.id.weibo_detail_title_pingluncount);
        supportCountView = (TextView) findViewById(R.id.weibo_detail_title_zancount);

        commentButton = (ImageView) findViewById(R.id.weibo_detail_title_pinglun_image);
        // Like count comes from the "zans" extra and shows 0 when it is absent.
        supportCountView.setText(zanCount + "");
        supportButton = (ImageView) findViewById(R.id.include_comment_button_zan);
        if(TextUtils.isEmpty(supportFlag)){
            supportButton.setBackgroundResource(R.drawable.zan_default);
        }else {
            supportButton.setBackgroundResource(R.drawable.zan_click);
        }



        LogUtil.d("---",commentType+"!!!");
        // Mode 10 takes an image list plus an index, mode 11 a single Image extra, and mode 12
        // only an id and fetches the image through loadImage; any other value leaves currentImage
        // unset.
        switch (commentType) {
            case 10:
                // The same "position" key is also read as a string into positionTag.
                imagePosition = intent.getIntExtra("position",0);
                images = (List<Image>) intent.getSerializableExtra("images");
                currentImage = images.get(imagePosition);
                showTitle(currentImage.getAsname());
                imageId = currentImage.getImgid();
                // With "mainflag" set, the uploader's profile is fetched asynchronously; otherwise
                // the passed UserInfoBean fills the image's avatar and name, and the adapter plus
                // page 1 are set up right here.
                if (intent.getBooleanExtra("mainflag", false)) {
                    loadUserInfo(intent.getStringExtra("yuid"));
                }else {
                    userInfo = (UserInfoBean) intent.getSerializableExtra("userInfoBean");
                    currentImage.setUimgext(userInfo.getImgext());
                    currentImage.setUimg(userInfo.getImg());
                    currentImage.setAsname(userInfo.getAsname());
                    voiceAdapter = new VoiceRecorderAdapter(this, imagePosition, images, commentType);
                    voiceAdapter.setListeners(this,this, this);
                    loadComments(pageNum, pageSize,currentImage.getImgid(),"2");
                }
                // Runs after the mode branch, so in mode 10 the title set above ends up empty.
                showTitle("");
                break;
            case 11:
                yuid = intent.getStringExtra("yuid");
                lTrendsIndex = intent.getIntExtra("lTrends_index", -1);
                currentImage = (Image) intent.getSerializableExtra("image");
                imageId = currentImage.getPid();
                showTitle(currentImage.getAsname());
                // Owner check: a match with the logged-in uid marks the picture as the user's own
                // work for the settings popup.
                if (currentImage.getU_id().equals(AppConfig.uid)) {
                    isSelfWork = true;
                }else {
                    isSelfWork = false;
                }
                break;
            case 12:
                imgId = intent.getStringExtra("imgid");
                imageId = imgId;
                loadImage();
                break;
        }
        // Any exception while starting the status query is caught and printed, so the view setup
        // below still runs.
        try {
            loadStatusAsync( "2",currentImage.getImgid());
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        listView = (XListView) findViewById(R.id.xlv);

        listView.setDividerHeight(0);
        listView.setCacheColorHint(0);
        listView.setItemsCanFocus(false);
        listView.setClickable(false);
        // Pull-to-load-more starts disabled; the list is also made non-clickable, and the back-key
        // handler re-enables clicks when a popup closes.
        listView.setPullLoadEnable(false);
        if (viewType == 102) {
            listView.setSelection(1);
        }
        footerView = new TextView(this);
        // A 6dp height converted to pixels for this density gives the spacer footer a fixed visual
        // gap.
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil2.dip2px(this, 6.0F));
        footerView.setLayoutParams(lp);
        footerView.setVisibility(View.INVISIBLE);
        if (showFooter) {
            listView.addFooterView(footerView);
        }

        voiceButton = (Button) findViewById(R.id.include_comment_button_yuyin);
        voiceButton.setTag(1);
        editText = (EditText) findViewById(R.id.include_comment_button_editbox);
        holdToTalkButton = (Button) findViewById(R.id.include_comment_button_downsay);
        shareButton = (Button) findViewById(R.id.include_comment_button_share);
        shareDialogLayout = (RelativeLayout) findViewById(R.id.my_share_dialog_relativelayout_share);
        shareDialog = new ShareDialog(this, getApplication(), shareDialogLayout, this, wxApi);

        actorSettingPopup = new ActorSettingPopup(findViewById(R.id.framelayout_actor_setting),isSelfWork,this);

        deleteResponseLayout = (RelativeLayout) findViewById(R.id.include_delete_and_response_relativelayout);
        commentMenu = new CommentPopupMenu(this, deleteResponseLayout);
        // Modes other than 10 and 12 create the adapter and request page 1 here; mode 10 did so in
        // its branch when "mainflag" was false, and mode 12 waits for loadImage.
        if(commentType != 10 && commentType != 12){
            voiceAdapter = new VoiceRecorderAdapter(this, imagePosition, images, commentType);
            voiceAdapter.setListeners(this,this, this);
            loadComments(pageNum, pageSize,currentImage.getImgid(),"2");

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is forwarded to the QQ SDK object first, so share callbacks still arrive
        // whatever else the result holds.
        tencent.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // When a child screen reports a deletion, the flag is passed upward with result code
            // 16 and this screen closes with the back transition.
            if (data.getBooleanExtra("isDelete", false)) {
                Intent intent = new Intent();
                intent.putExtra("isDelete", true);
                setResult(16, intent);
                ActivityStack.getInstance().finishActivity(this);
                overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);

            }
        }

    }


    private void loadStatusAsync( String mediaType, String targetId) {
        // Pool creation is deferred until the first query, and later calls reuse it.
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.execute(new ImageStatusTask(this, mediaType,targetId));

    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo(String yuid) {
        new UserInfoTask(this, yuid).executeProxy(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.rl_back:
                goBack();
                break;
            case R.id.include_comment_button_zan:
                // The same button likes or unlikes depending on whether supportFlag is empty,
                // sending the dynamic's media type and pid rather than the image id.
                if (TextUtils.isEmpty(supportFlag)) {
                    likeComment(mediaType,dongtaiPid);
                } else {
                    unlikeComment(mediaType,dongtaiPid);
                }


                break;
            case R.id.weibo_detail_title_more:
                actorSettingPopup.show();
                break;
            case R.id.textview_popup_report:
                // The report screen receives md "2", the picture id, the uploader's name and
                // xceName as its description; the popup is then dismissed.
                Bundle bundle = new Bundle();
                bundle.putString("md", "2");
                bundle.putString("pid",imageId);
                bundle.putString("beInformants", currentImage.getAsname());
                bundle.putString("reportDescription", xceName);
                TimeFormatter.startActivity(this, ReportActivity.class, bundle, "video");
                actorSettingPopup.dismiss();
                break;
            case R.id.textview_popup_deldete:
                // Deletion only proceeds through DeleteConfirmListener on the positive button; the
                // negative button has no listener and just closes the dialog.
                ToastUtil.showConfirmDialog(this, "您确定要删除吗？", "确定", "取消",
                        (DialogInterface.OnClickListener) new DeleteConfirmListener(this),
                        (DialogInterface.OnClickListener) null);
                break;

            case R.id.weibo_detail_title_pinglun_image:
                showCommentInput();
                break;
            default:
                break;
        }
    }

    private void goBack() {
        // Hands the like state and position tag back with result code 16; the transition is set
        // after finish so it animates the closing screen.
        Intent intent = new Intent();
        intent.putExtra("is_support", isSupport);
        intent.putExtra("position",positionTag);
        setResult(16, intent);
        this.finish();
        overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
    }

    private void likeComment(String mediaType, String dongtaiPid) {
        CommentLikeResponseListener commentLikeResponseListener = new CommentLikeResponseListener(this);
        CommentLikeErrorListener commentLikeErrorListener = new CommentLikeErrorListener(this);
        // The response and error listeners receive the outcome; the class name string is passed as
        // the last argument.
        commentApi.likeComment(mediaType, dongtaiPid,commentLikeResponseListener,commentLikeErrorListener,"TupianCommentActivity");

    }

    private void unlikeComment(String mediaType, String dongtaiPid) {
        CommentUnlikeResponseListener commentUnlikeResponseListener = new CommentUnlikeResponseListener(this);
        CommentUnlikeErrorListener commentUnlikeErrorListener = new CommentUnlikeErrorListener(this);
        commentApi.unlikeComment(mediaType, dongtaiPid,commentUnlikeResponseListener,commentUnlikeErrorListener,"TupianCommentActivity");

    }


    private void loadImage() {

        new ImageLoadTask(this).executeProxy(this);
    }

    void loadComments(int pageNum,int pageSize,String targetId,String handlerType) {
        // The page number and size are turned into strings because the task takes only string
        // parameters.
        new CommentListLoadTask(this).executeProxy(this,pageNum+"",pageSize+"",targetId,handlerType);
    }


    /**
     * 删除评论
     */
    private void deleteComment(String mid, String handlerType, String cid) {
        // Without a network connection only a toast appears and no task starts.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
        } else {
            new CommentDeleteTask(this).execute(mid, handlerType, cid);
        }
    }

    /**
     * 去掉评论
     */
    final void removeComment() {
        if (comments != null) {
            // Linear search; the break stops right after the removal, so later indexes are not
            // visited with shifted positions.
            for (int i = 0; i < comments.size(); i++) {
                if (comments.get(i).getId().equals(selectedComment.getId())) {
                    comments.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * 评论发布
     */
    void postComment(String mid, String handlerType, String cmdUid, String text,
                             String reply, String replyUid,String replyUsername, String cmdUserName) {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
        } else {
            // The comment text goes to the task's constructor, while the ids and reply fields are
            // passed positionally to execute in this fixed order.
            new CommentPostTask(this,text).execute(mid, handlerType, cmdUid, reply, replyUid,replyUsername, cmdUserName);
        }
    }


    void postCommentWithImage(String imgId, String handlerType, String cmdUid,
                                      File file,String reply,String replyUid,String replyUsername,String cmdUsername) {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
        } else {
            // Same as postComment, but the recorded file replaces the text in the constructor.
            new CommentImagePostTask(this, file).execute(imgId, handlerType, cmdUid,reply,replyUid,replyUsername,cmdUsername);
        }
    }

    /**
     * 显示录音框
     */
    void showRecordDialog() {
        // A new dialog is built on each call; the window feature must be requested before
        // setContentView, as Android requires.
        recordDialog = new Dialog(this, R.style.RecordDialogStyle);
        recordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        recordDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        recordDialog.setContentView(R.layout.record_dialog);
        // The frame image and time label captured here are the views updateRecordImage and
        // updateRecordTime change, so those must run only after this.
        recordImage = (ImageView) recordDialog.findViewById(R.id.dialog_img);
        recordTimeView = (TextView) recordDialog.findViewById(R.id.dialog_txt);
        recordDialog.show();
    }

    /**
     * 获取录音路径
     */
    final String getRecordPath() {
        // Directory and file name are joined by plain concatenation, so recordDir needs its
        // trailing separator.
        return new File(AudioRecorder.recordDir + AudioRecorder.recordFileName).getAbsolutePath();
    }

    /**
     * 启动录音
     */
    void startRecording() {
        // A fresh thread is started per recording, running recordRunnable.
        recordThread = new Thread(recordRunnable);
        recordThread.start();
    }

    /**
     * 更新录音时间
     */
    void updateRecordTime() {
        // Rounds the float duration up to whole seconds by splitting its text at the dot: 3.2
        // gives "3" and "2", shown as 4"; 3.0 gives "3" and "0", shown as 3".
        String[] recordTime = String.valueOf(recordDuration).split("\\.");
        int time;
        if (Integer.parseInt(recordTime[1]) > 0) {
            time = Integer.parseInt(recordTime[0]) + 1;
        } else {
            time = Integer.parseInt(recordTime[0]);
        }
        recordTimeView.setText(time + "\"");
    }

    /**
     * 更新录音动画
     */
    void updateRecordImage() {
        // Maps the level onto 14 frames with bounds 200, 400, 800, 1600, 3200, 5000, 7000, 10000,
        // 14000, 17000, 20000, 24000 and 28000; for example 4500 falls in 3200 to 5000 and shows
        // frame 06, and anything below 200 shows frame 01.
        if (recordVolume < 200.0) {
            recordImage.setImageResource(R.drawable.record_animate_01);
        } else if (recordVolume >= 200.0 && recordVolume < 400) {
            recordImage.setImageResource(R.drawable.record_animate_02);
        } else if (recordVolume >= 400.0 && recordVolume < 800) {
            recordImage.setImageResource(R.drawable.record_animate_03);
        } else if (recordVolume >= 800.0 && recordVolume < 1600) {
            recordImage.setImageResource(R.drawable.record_animate_04);
        } else if (recordVolume >= 1600.0 && recordVolume < 3200) {
            recordImage.setImageResource(R.drawable.record_animate_05);
        } else if (recordVolume >= 3200.0 && recordVolume < 5000) {
            recordImage.setImageResource(R.drawable.record_animate_06);
        } else if (recordVolume >= 5000.0 && recordVolume < 7000) {
            recordImage.setImageResource(R.drawable.record_animate_07);
        } else if (recordVolume >= 7000.0 && recordVolume < 10000.0) {
            recordImage.setImageResource(R.drawable.record_animate_08);
        } else if (recordVolume >= 10000.0 && recordVolume < 14000.0) {
            recordImage.setImageResource(R.drawable.record_animate_09);
        } else if (recordVolume >= 14000.0 && recordVolume < 17000.0) {
            recordImage.setImageResource(R.drawable.record_animate_10);
        } else if (recordVolume >= 17000.0 && recordVolume < 20000.0) {
            recordImage.setImageResource(R.drawable.record_animate_11);
        } else if (recordVolume >= 20000.0 && recordVolume < 24000.0) {
            recordImage.setImageResource(R.drawable.record_animate_12);
        } else if (recordVolume >= 24000.0 && recordVolume < 28000.0) {
            recordImage.setImageResource(R.drawable.record_animate_13);
        } else if (recordVolume >= 28000.0) {
            recordImage.setImageResource(R.drawable.record_animate_14);
        }
    }

    /**
     * 显示登录对话框
     */
    final void showLoginDialog() {
        // Confirm goes to LoginPositiveListener and cancel to LoginNegativeListener, both holding
        // this activity.
        new AlertDialog.Builder(this).setTitle("温馨提示").setMessage("您还未进行登录，不能进行评论，是否登录？")
                .setPositiveButton("确认", new LoginPositiveListener(this)).setNegativeButton("取消", new LoginNegativeListener(this)).show();
    }


    @Override
    public void onShareClick(Object item) {
        // Work is routed through the handler's 103 case, which hides the keyboard and opens the
        // share panel on the main thread.
        handler.sendEmptyMessage(103);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh always starts over from page 1.
        pageNum = 1;
        loadComments(pageNum, pageSize,currentImage.getImgid(),"2");

    }

    @Override
    public void onLoadMore() {
        // Pre-increment means the first load-more after the initial page requests page 2.
        loadComments(++pageNum, pageSize,currentImage.getImgid(),"2");

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // Back closes the share panel first, then the comment menu, and only leaves the screen
        // when neither is open; in the closing cases it returns false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (shareDialogLayout != null && shareDialogLayout.getVisibility() == View.VISIBLE) {
                shareDialog.dismiss();
                listView.setClickable(true);
            } else if (deleteResponseLayout != null && deleteResponseLayout.getVisibility() == View.VISIBLE) {
                commentMenu.dismiss();
                listView.setClickable(true);
            } else {
                goBack();
                flag = true;
            }
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Resetting after playback returns the player to its idle state so it can take a new data
        // source.
        mp.reset();

    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Playback starts only once asynchronous preparation finishes.
        mp.start();
    }



    @Override
    public void onCommentClick(Object object) {
        // Delete is offered when the viewer owns the image or wrote the comment. Own comments
        // never get reply or cancel reply; other users' comments get cancel reply in the main view
        // and reply otherwise. For example, an image owner in the main view tapping someone else's
        // comment sees delete and cancel reply.
        selectedComment = (CommentBean) object;
        if (currentImage.getU_id().equals(AppConfig.uid)) {
            commentMenu.show();
            commentMenu.setDeleteVisibility(View.VISIBLE);
            if (isMainView) {
                if (selectedComment.getU_id().equals(AppConfig.uid)) {
                    commentMenu.setCancelReplyVisibility(View.GONE);
                } else {
                    commentMenu.setCancelReplyVisibility(View.VISIBLE);
                }
                commentMenu.setReplyVisibility(View.GONE);
            } else {
                if (selectedComment.getU_id().equals(AppConfig.uid)) {
                    commentMenu.setReplyVisibility(View.GONE);
                } else {
                    commentMenu.setReplyVisibility(View.VISIBLE);
                }
                commentMenu.setCancelReplyVisibility(View.GONE);
            }
        } else {
            if (selectedComment.getU_id().equals(AppConfig.uid)) {
                commentMenu.show();
                commentMenu.setDeleteVisibility(View.VISIBLE);
                commentMenu.setReplyVisibility(View.GONE);
                commentMenu.setCancelReplyVisibility(View.GONE);
            } else {
                commentMenu.show();
                commentMenu.setDeleteVisibility(View.GONE);
                if (isMainView) {
                    commentMenu.setReplyVisibility(View.GONE);
                    commentMenu.setCancelReplyVisibility(View.VISIBLE);
                } else {
                    commentMenu.setReplyVisibility(View.VISIBLE);
                    commentMenu.setCancelReplyVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onItemAction(Object commentBean) {
        handler.sendEmptyMessage(102);
    }

    /**
     * Codes 100001 and 100002 end a pull refresh and 100003 and 100004 end a load-more, the second
     * of each pair also toasting when offline; 103 opens the share panel.
     */
    static class CommentHandler extends Handler {
        WeakReference<TupianCommentActivity> activityRef;
        private final TupianCommentActivity activity;

        public CommentHandler(TupianCommentActivity activity) {
            activityRef = new WeakReference<TupianCommentActivity>(activity);
            this.activity = null;
        }

        @Override
        public void handleMessage(Message msg) {
            // If the activity has already been collected, the message is dropped.
            TupianCommentActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {

                case 100001:
                    activity.listView.stopRefresh();
                    break;
                case 100002:
                    activity.listView.stopRefresh();
                    if (!NetworkUtil.isNetworkAvailable(activity)) {
                        ToastUtil.showToast(activity, R.string.net_no_cool);
                    }
                    break;
                case 100003:
                    activity.listView.stopLoadMore();
                    break;
                case 100004:
                    activity.listView.stopLoadMore();
                    if (!NetworkUtil.isNetworkAvailable(activity)) {
                        ToastUtil.showToast(activity, R.string.net_no_cool);

                    }
                    break;
                case 103:
                    // The keyboard is hidden before the share panel appears so the two do not
                    // overlap.
                    View focusView = activity.getCurrentFocus();
                    if (activity.inputMethodManager.isActive() && focusView != null) {
                        activity.inputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    String shareContent = activity.xceName;
                    // Share text falls back to the uploader's name when xceName is null or empty.
                    if (shareContent == null || shareContent.equals("")) {
                        shareContent = activity.currentImage.getAsname();
                    }
                    // The link and share id use the image's imgid when pid is null, and pid
                    // otherwise, alongside the uploader's uid.
                    if(activity.currentImage.getPid() ==null){
                        activity.shareDialog.show(shareContent,shareContent, "http://m.sharesite.example/p/"+ activity.currentImage.getU_id()+"/photo/id/"+activity.currentImage.getImgid() + "?sfrom=app",null,activity.currentImage.getMd(),activity.currentImage.getImgid(), activity.currentImage.getUrl());
                    }else {
                        activity.shareDialog.show(shareContent,shareContent, "http://m.sharesite.example/p/"+ activity.currentImage.getU_id()+"/photo/id/"+activity.currentImage.getPid() + "?sfrom=app",null,activity.currentImage.getMd(), activity.currentImage.getPid(), activity.currentImage.getUrl());
                    }
                    // The list stays non-clickable while the share panel is open; the back key
                    // restores it.
                    activity.listView.setClickable(false);

                    break;
            }
        }
    }



}
