/*
 * Shows the comments a performer has received and sent in two pull-to-refresh lists behind tabs,
 * with voice comments that play inside their row. initViews builds both lists, their adapters and
 * the audio player, then loads the received list. Tab clicks swap which list is visible, and
 * onRefresh and onLoadMore pick the list by that visibility. CommentAdapter.getView tags each
 * player view with its clip path, so a row showing the playing clip can be kept or replaced.
 * currentPlayer and selectedComment carry the playing row to showPlaying and resetPlayer, and
 * animateMenu slides the delete menu in and out.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.yia.yiayule.R;
import com.lordaria.client.api.ActionService;
import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.LogUtil;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.client.util.player.AudioPlayer;
import com.lordaria.client.views.PlayerView;
import com.lordaria.client.views.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 艺人中心——评论
 */
public class ActorCentreCommentActivity extends BaseActivity implements XListView.OnXListViewListener {

    /**
     * Stops any clip that is playing when the screen leaves the foreground, so audio does not go
     * on behind another screen.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.stop();
        }
    }

    /**
     * 编辑菜单背景
     */
    RelativeLayout menuBackground;
    /**
     * 弹出菜单
     */
    LinearLayout menuLayout;
    /**
     * 取消按钮
     */
    private Button cancelButton;
    /**
     * 删除按钮
     */
    private Button deleteButton;
    /**
     * 菜单背景图
     */
    ImageView menuBack;
    /**
     * 顶部评论选项卡
     */
    private TextView collectTab;
    private TextView publishTab;
    /**
     * 数据为空时TextView
     */
    TextView noCollectText;
    TextView noPublishText;

    /**
     * 进度布局
     */
    private LinearLayout progressLayout;
    /**
     * toMeList
     */
    XListView toMeList;
    /**
     * toOtherCommentsList
     */
    XListView toOtherList;
    /**
     * 评论数据操作类
     */
    ActionService commentManager;
    /**
     * 接收评论适配器
     */
    CommentAdapter toMeAdapter;
    /**
     * 发出评论适配器
     */
    CommentAdapter toOtherAdapter;
    /**
     * 接收评论列表
     */
    List<CommentBean> toMeComments;
    /**
     * 发出评论列表
     */
    List<CommentBean> toOtherComments;
    /**
     * 接收评论总条数
     */
    int commentCount;
    /**
     * 音频播放类
     */
    AudioPlayer audioPlayer;
    /**
     * Player view of the row whose clip is playing. getView sets it when a recycled row matches
     * the playing clip; showPlaying and resetPlayer read it and need it non-null.
     */
    PlayerView currentPlayer;
    /**
     * 定时器
     */
    Timer progressTimer;
    /**
     * resetPlayer cancels both the timer and this task. A cancelled TimerTask cannot be scheduled
     * again, so createProgressTask supplies a new one for each run.
     */
    TimerTask progressTask;

    /**
     * Shared by every getView call: it holds the holder of the row bound most recently, not a
     * value kept per row.
     */
    CommentViewHolder holder;
    /**
     * Comment whose clip is being handled. showPlaying reads its id and resetPlayer its mctimes,
     * so it must be set before either runs.
     */
    CommentBean selectedComment;

    private DisplayImageOptions imageOptions;

    private final int typeLoadToMe = 2;
    private final int typeLoadToOther = 4;
    private final int typeDelete = 5;

    private final int codeVideo = 11;
    private final int codeMv = 15;
    private final int codePlay = 12;
    private final int codeStop = 13;
    private final int codeRefresh = 14;
    private final int codeReply = 21;
    private final int codeAvatar = 31;
    private final int codeDetail = 42;

    /**
     * 标记选中的是哪个tab，0为收到的评论，1为发表的评论。
     */
    int selectedTab = 0;

    /**
     * 请求数据页码
     */
    int pageNumber = 1;
    /**
     * 每页请求数据量
     */
    int pageSize = 50;

    /**
     * Both flags start true, so the first visit to an empty tab fetches data instead of showing
     * the empty notice.
     */
    boolean toMeLoaded = true;
    boolean toOtherLoaded = true;

    /**
     * Both handlers are created at field initialisation and bound to this activity;
     * initAudioPlayer hands playHandler to the audio player.
     */
    Handler playHandler = new ActorCentreHandler(this);
    Handler progressHandler = new PlayProgressHandler(this);


    @Override
    public void initViews() {
        setContentView(R.layout.activity_actor_centre_comment);
        showTitle("评论");
        initImageOptions();

        // 菜单背景
        menuBackground = (RelativeLayout) findViewById(R.id.rl_menu_background);
        menuLayout = (LinearLayout) findViewById(R.id.rl_memu);
        cancelButton = (Button) findViewById(R.id.tv_cancel);
        deleteButton = (Button) findViewById(R.id.tv_del);
        menuBack = (ImageView) findViewById(R.id.rl_menu_back);
        collectTab = (TextView) findViewById(R.id.iv_centre_comment_shou);
        publishTab = (TextView) findViewById(R.id.iv_centre_comment_fa);
        noCollectText = (TextView) findViewById(R.id.tv_nodata_get);
        noPublishText = (TextView) findViewById(R.id.tv_nodata_set);
        progressLayout = (LinearLayout) findViewById(R.id.ly_progress);
        toMeList = (XListView) findViewById(R.id.xlv_to_me);
        toOtherList = (XListView) findViewById(R.id.xlv_to_other);

        // Both lists refresh on pull-down but have pull-to-load-more switched off, and each uses
        // no divider and a transparent cache color hint.
        toMeList.setPullLoadEnable(false);
        toMeList.setPullRefreshEnable(true);
        toMeList.setDividerHeight(0);
        toMeList.setCacheColorHint(0);
        toMeList.setOnXListViewListener(this);
        toOtherList.setPullLoadEnable(false);
        toOtherList.setPullRefreshEnable(true);
        toOtherList.setDividerHeight(0);
        toOtherList.setCacheColorHint(0);
        toOtherList.setOnXListViewListener(this);
        // Before any data arrives, both lists show the current local time as their last refresh
        // time.
        toMeList.setRefreshTime(new Date().toLocaleString());
        toOtherList.setRefreshTime(new Date().toLocaleString());


        // Each list gets its own adapter. The adapter's row list starts empty and is a separate
        // object from toMeComments and toOtherComments.
        this.toMeComments = new ArrayList<CommentBean>();
        this.toMeAdapter = new CommentAdapter();
        toMeList.setAdapter(toMeAdapter);
        this.toOtherComments = new ArrayList<CommentBean>();
        this.toOtherAdapter = new CommentAdapter();
        toOtherList.setAdapter(toOtherAdapter);
        // The received and sent lists use different item click listener classes.
        toMeList.setOnItemClickListener(new CommentItemClickListener(this));
        toOtherList.setOnItemClickListener(new CommentItemClickListener2(this));

        commentManager = new ActionService(getApplicationContext());
        this.toMeComments = new ArrayList<CommentBean>();
        this.toOtherComments = new ArrayList<CommentBean>();

        publishTab.setTextColor(this.getResources().getColor(R.color.chakan_selected));
        collectTab.setTextColor(Color.BLACK);

        // The player must exist before any row is drawn, because getView calls
        // audioPlayer.buildPath for every row; that is why the first load comes after this call.
        initAudioPlayer();

        this.loadToMeComments();
    }

    private void initImageOptions() {
        // Avatars show the default portrait while loading, for an empty address and on failure.
        // They are cached on disk, decoded as RGB_565 (two bytes per pixel) and drawn with corners
        // rounded by 4 pixels.
        imageOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.lordaria_defualt_portrait)
                .showImageForEmptyUri(R.drawable.lordaria_defualt_portrait)
                .showImageOnFail(R.drawable.lordaria_defualt_portrait)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(4))
                .build();
    }

    /**
     * 菜单动画
     *
     * @param targetMenuBackground
     * @param targetMenuLayout
     * @param animationState       0为显示菜单，1为隐藏菜单。
     */
    void animateMenu(View targetMenuBackground, View targetMenuLayout, int animationState) {
        // Showing fades the backdrop from transparent to opaque while the menu slides up from one
        // of its own heights below into place, 200 ms each. Hiding runs both the other way. Each
        // direction attaches its own listener class for the end of the animation.
        if (animationState == 0) {
            // 显示菜单动画
            AlphaAnimation backgroundAnimation = new AlphaAnimation(0, 1);
            backgroundAnimation.setDuration(200);
            targetMenuBackground.startAnimation(backgroundAnimation);
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            animation.setDuration(200);
            targetMenuLayout.startAnimation(animation);
            animation.setAnimationListener(new MenuShowListener(this));
        } else {
            // 隐藏菜单动画
            AlphaAnimation backgroundAnimation = new AlphaAnimation(1, 0);
            backgroundAnimation.setDuration(200);
            targetMenuBackground.startAnimation(backgroundAnimation);
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
            animation.setDuration(200);
            targetMenuLayout.startAnimation(animation);
            animation.setAnimationListener(new MenuHideListener(this));
        }
    }

    /**
     * Each load creates a new task bound to this activity and starts it through executeProxy with
     * an empty argument array.
     */
    private void loadToOtherComments() {
    	new LoadToOtherTask(this).executeProxy(this, new Void[0]);
	}

    private void loadToMeComments() {
         new LoadToMeTask(this).executeProxy(this, new Void[0]);
    }


    /**
     * 跳转videodetail界面
     *
     * @param mtype
     * @param comment
     * @param md      传递下一个界面的区块的数据
     */
    void openVideoDetail(String mtype, CommentBean comment, String md) {
        // Passes the media type, the comment's pid as vid, the user id held in AppConfig.uid and
        // the block data md, then plays the slide_left transition pair.
        Intent intent = new Intent(this, VideoDetailActivity.class);
        intent.putExtra("mtype", mtype);
        intent.putExtra("vid", comment.getPid());
        intent.putExtra("yuid", AppConfig.uid);
        intent.putExtra("md", md);
        startActivity(intent);
        this.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    /**
     * 跳转mvdetail界面
     *
     * @param comment
     * @param md
     */
    void openMvComment(CommentBean comment, String md) {
        // Opens the MV comment screen with the comment's pid, AppConfig.uid and md, using the same
        // transition as openVideoDetail.
        Intent intent = new Intent(this, YinyueMVCommentActivity.class);
        intent.putExtra("pid", comment.getPid());
        intent.putExtra("yuid", AppConfig.uid);
        intent.putExtra("md", md);
        startActivity(intent);
        this.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    /**
     * 绑定列表项控件并把holder存入view的tag
     */
    private CommentViewHolder initHolder(CommentViewHolder viewHolder, View view) {
        // Binds the eight row views and stores the holder as the view's tag, so getView can read
        // it back from a recycled row.
        viewHolder.icon = (ImageView) view.findViewById(R.id.iv_centreitem_icon);
        viewHolder.name = (TextView) view.findViewById(R.id.centre_listitem_name);
        viewHolder.text = (TextView) view.findViewById(R.id.centre_listitem_text);
        viewHolder.time = (TextView) view.findViewById(R.id.centre_listitem_time);
        viewHolder.detailButton = (Button) view.findViewById(R.id.centre_listitem_chakan);
        viewHolder.playLayout = (LinearLayout) view.findViewById(R.id.weibo_detail_item_comment_linearlayout_play);
        viewHolder.playerView = (PlayerView) view.findViewById(R.id.weibo_detail_item_comment_playerview);
        viewHolder.messageText = (TextView) view.findViewById(R.id.centre_detail_item_comment_textview_mess);
        view.setTag(viewHolder);
        return viewHolder;
    }

    /**
     * Holds the views of one comment row, so a recycled row skips the findViewById lookups.
     */
    static class CommentViewHolder {
        ImageView icon;
        TextView name;
        TextView text;
        TextView time;
        Button detailButton;
        LinearLayout playLayout;
        TextView messageText;
        PlayerView playerView;
    }

    /**
     * Adapter over its own comments list, which starts empty. setComments replaces the list
     * reference without copying it, and getCount reads whichever list is current.
     */
    class CommentAdapter extends BaseAdapter {
        final ActorCentreCommentActivity activity = ActorCentreCommentActivity.this;

        List<CommentBean> comments = new ArrayList<CommentBean>();

        public void setComments(List<CommentBean> comments) {
            this.comments = comments;
        }

        @Override
        public int getCount() {
            return comments.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final CommentBean comment = comments.get(position);
            String url = "http://media.example/" + comment.getMcpath();

            // The clip path built from the media address, the comment id and the creation time
            // identifies this row's audio. It is stored on the player view below and compared with
            // the path that is playing.
            String mpFileName = audioPlayer.buildPath(url, comment.getId(), comment.getCctimes());

            // Row reuse has three cases. A new view, or a recycled one without a tag, is inflated
            // and bound. A recycled row still showing the playing clip is kept only if this
            // position plays the same clip, and then becomes currentPlayer; otherwise a fresh row
            // is inflated, so the playing row's progress display is not rebound. Any other
            // recycled row reuses its holder.
            if (convertView == null) {
                holder = new CommentViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.centre_comment_listitem, null);
                holder = initHolder(holder, convertView);
            } else {
                holder = (CommentViewHolder) convertView.getTag();
                if (holder == null) {
                    holder = new CommentViewHolder();
                    convertView = getLayoutInflater().inflate(R.layout.centre_comment_listitem, null);
                    holder = initHolder(holder, convertView);
                } else if (audioPlayer.isPlaying() && audioPlayer.getCurrentPath().equals(holder.playerView.getTag().toString())) {
                    if (audioPlayer.getCurrentPath().equals(mpFileName)) {
                        currentPlayer = holder.playerView;
                    } else {
                        holder = new CommentViewHolder();
                        convertView = getLayoutInflater().inflate(R.layout.centre_comment_listitem, null);
                        holder = initHolder(holder, convertView);
                    }
                } else {
                    holder = (CommentViewHolder) convertView.getTag();
                }
            }


            // The tags are rewritten on every bind, so a reused row always carries the current
            // position's clip path and commenter user id.
            holder.playerView.setTag(mpFileName);
            holder.icon.setTag(comment.getU_id());
            holder.icon.setOnClickListener(new AvatarClickListener(this));
            imageLoader.displayImage(comment.getIconUrl(), holder.icon, imageOptions);
            holder.name.setText(comment.getAsname());

            // cctimes is treated as seconds: appending three zeros turns it into milliseconds,
            // e.g. "1400000000" becomes 1400000000000. A blank or non-numeric value makes
            // parseLong throw.
            long ct = Long.parseLong(comment.getCctimes() + "000");
            String ncTime = TimeFormatter.format(new Date(ct), 8);

            holder.time.setText(ncTime);

            // Text counts as present only when it is non-null, non-empty and not the literal
            // "null". It gets a reply prefix with the target's name when both reply ids are
            // non-null and not "0". "0".equals returns false for null, so the order of these
            // checks does not matter.
            if (comment.getTxt() != null && !comment.getTxt().equals("") && !comment.getTxt().equals("null")) {
                holder.text.setVisibility(View.VISIBLE);
                if (!"0".equals(comment.getRepcid()) && !"0".equals(comment.getRepuid()) && comment.getRepcid() != null
                        && comment.getRepuid() != null) {
                    holder.text.setText("回复  " + comment.getRepasname() + " :  " + comment.getTxt());
                } else {
                    holder.text.setText(comment.getTxt());
                }
            } else {
                holder.text.setVisibility(View.GONE);
            }

            // The row's comment is stored on the play area view before its visibility is decided.
            holder.playLayout.setTag(comment);

            // A voice comment shows the player and always hides the text view, even when it also
            // has text; for a reply, only the target's name appears as a separate line. The timer
            // label shows mctimes followed by a double-quote mark, the same value resetPlayer
            // restores.
            if (comment.getMcpath() != null && !comment.getMcpath().equals("") && !comment.getMcpath().equals("null")) {
                holder.playLayout.setVisibility(View.VISIBLE);
                if (!"0".equals(comment.getRepcid()) && !"0".equals(comment.getRepuid()) && comment.getRepcid() != null
                        && comment.getRepuid() != null) {
                    holder.messageText.setVisibility(View.VISIBLE);
                    holder.messageText.setText("回复  " + comment.getRepasname());
                } else {
                    holder.messageText.setVisibility(View.GONE);
                }
                holder.text.setVisibility(View.GONE);
                holder.playerView.getTimerText().setText(comment.getMctimes() + "\"");
                holder.playLayout.setOnClickListener(new CommentPlayClickListener(this));
            } else {
                holder.playLayout.setVisibility(View.GONE);
                holder.messageText.setVisibility(View.GONE);
            }

            // The detail button's listener gets the row position so it can identify the comment.
            holder.detailButton.setOnClickListener(new CommentTargetClickListener(this, position));
            return convertView;
        }
    }

    @Override
    public void bindListeners() {
        // The two tabs, the menu backdrop and both menu buttons all send their clicks to onClick.
        collectTab.setOnClickListener(this);
        publishTab.setOnClickListener(this);
        menuBackground.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    @Override
    public void onRefresh() {
        // Refresh restarts at page 1 and reloads the visible list; which list is visible decides
        // the target, not selectedTab.
        pageNumber = 1;
        if (toMeList.getVisibility() == View.VISIBLE) {
            this.loadToMeComments();
        } else {
            this.loadToOtherComments();
        }
    }

    @Override
    public void onLoadMore() {
        // Moves on one page and loads it into whichever list is visible.
        pageNumber++;
        if (toMeList.getVisibility() == View.VISIBLE) {
            this.loadToMeComments();
        } else {
            this.loadToOtherComments();
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A tab click resets paging to 1 and swaps which list is visible, hiding the other tab's
        // empty notice. If the list is empty and its loaded flag is set, it loads and skips the
        // notice; only with the flag clear does the empty notice appear.
        switch (v.getId()) {
            case R.id.iv_centre_comment_shou:
                publishTab.setTextColor(this.getResources().getColor(R.color.chakan_selected));
                collectTab.setTextColor(Color.BLACK);
                pageNumber = 1;
                selectedTab = 0;
                noPublishText.setVisibility(View.GONE);
                toOtherList.setVisibility(View.GONE);
                toMeList.setVisibility(View.VISIBLE);
                if (toMeComments.size() <= 0) {
                    if (toMeLoaded) {
                        loadToMeComments();
                        break;
                    }
                    noCollectText.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_centre_comment_fa:
                publishTab.setTextColor(Color.BLACK);
                collectTab.setTextColor(this.getResources().getColor(R.color.chakan_selected));
                pageNumber = 1;
                selectedTab = 1;
                noCollectText.setVisibility(View.GONE);
                toMeList.setVisibility(View.GONE);
                toOtherList.setVisibility(View.VISIBLE);
                if (toOtherComments.size() <= 0) {
                    if (toOtherLoaded) {
                        loadToOtherComments();
                        break;
                    }
                    noPublishText.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rl_menu_background:
                this.animateMenu(menuBack, menuLayout, 1);
            case R.id.tv_cancel:
                this.animateMenu(menuBack, menuLayout, 1);
                break;
            case R.id.tv_del:
                // Deletion runs as a background task, started the same way as the loaders.
                deleteComment();
                break;
            default:
                break;
        }

    }

    /**
     * 删除评论
     */
    private void deleteComment() {
        new DeleteCommentTask(this).executeProxy(this, new Void[0]);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. It closes the menu if the backdrop is visible and otherwise
        // finishes the screen through ActivityStack; if the backdrop view was never found, back
        // does nothing. Other keys return false without calling the superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (menuBackground != null) {
                    if (menuBackground.getVisibility() == View.VISIBLE) {
                        this.animateMenu(menuBack, menuLayout, 1);
                    } else {
                        ActivityStack.getInstance().finishActivity(this);
                        this.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
                    }
                }
                return true;
        }

        return false;
    }

    private void initAudioPlayer() {
        // Playback events go to playHandler and to an AudioPlayListener bound to this activity.
        audioPlayer = new AudioPlayer(this);
        audioPlayer.setHandler(playHandler);
        audioPlayer.setListener(new AudioPlayListener(this));
    }

    final void showPlaying() {
        // Needs currentPlayer and selectedComment set. It switches the button to its stop image
        // and tags the progress bar with the playing comment's id.
        if (currentPlayer.getProgressBar() != null) {
            currentPlayer.getImageView().setBackgroundResource(R.drawable.lordaria_player_stop);
            currentPlayer.getProgressBar().setTag(selectedComment.getId());
        }
    }

    final void resetPlayer() {
        // Cancels the progress timer and task, then returns the row to its idle look: progress at
        // 0 with tag "0", the timer label back to the comment's mctimes and the start image. Needs
        // currentPlayer and selectedComment non-null.
        if (progressTimer != null) {
            progressTimer.cancel();
        }

        if (progressTask != null) {
            progressTask.cancel();
        }

        if (currentPlayer.getProgressBar() != null) {
            currentPlayer.getProgressBar().updateProgress(360);
            currentPlayer.getProgressBar().updateProgress(0);
            currentPlayer.getProgressBar().setTag("0");
        }
        currentPlayer.getTimerText().setText(selectedComment.getMctimes() + "\"");
        currentPlayer.getImageView().setBackgroundResource(R.drawable.lordaria_player_start);
    }

    final TimerTask createProgressTask() {
        // A TimerTask can be scheduled only once, so each run of the progress timer needs the new
        // task returned here.
        LogUtil.debug("启动定时器", "启动定时器");
        return new CommentRefreshTask(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads the visible list from page 1 when the returned intent has comment_theme set to
        // true. The request and result codes are not checked, and a null intent is ignored.
        if (data != null) {
            if (data.getBooleanExtra("comment_theme", false)) {
                // 评论成功
                onRefresh();
            }
        }
    }

}
