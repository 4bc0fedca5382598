/*
 * Builds the list for one liaoba post and its comments: row 0 shows the post, then either a
 * placeholder row or one row per comment. It owns a single AudioPlayer shared by all rows; the
 * click listeners in this package point playerView and currentComment at the tapped row, set the
 * path and play. PlayHandler, PlayTimerTask and ProgressHandler then drive the play icon, a 200 ms
 * progress timer and the time text through those same fields. setData and setComments must run
 * before rows are drawn, and context must be an Activity, since rows are inflated and transitions
 * applied through it.
 */
package com.lordaria.client.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yia.yiayule.R;
import com.lordaria.client.api.AudioDownloader;
import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.bean.LiaobaBean;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.listener.CommentActionListener;
import com.lordaria.client.listener.CommentActionListener2;
import com.lordaria.client.util.LogUtil;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.client.util.player.AudioPlayer;
import com.lordaria.client.views.PlayerView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Package-private fields are read and written directly by the listener and handler classes, so
 * they act as shared playback state.
 */
public class LiaobaListAdapter extends BaseAdapter {
    Context context;
    private List<CommentBean> comments;
    /**
     * Scratch holder reused across getView calls; it is only meaningful during one
     * buildCommentView.
     */
    private ViewHolder holder;
    /**
     * Created lazily by downloadAudio, so it stays null until the first download.
     */
    private ExecutorService executor;

    AudioPlayer audioPlayer;
    AudioDownloader audioDownloader;
    LiaobaBean liaoba;
    UserInfoBean userInfo;
    String uid;
    PlayerView playerView; // 当前所操作的播放器
    Handler progressHandler;  //播放进度更新
    /**
     * Receives AudioPlayer status messages; it is handed to the player in initAudioPlayer.
     */
    Handler playHandler;
    /**
     * Timer and task that drive progress ticks; both are replaced on each start and cancelled by
     * resetPlayer.
     */
    Timer playTimer;
    TimerTask playTimerTask;

    private DisplayImageOptions liaobaImageOptions;
    private DisplayImageOptions avatarImageOptions;

    private LinearLayout commentLayout;
    private LinearLayout shareLayout;

    private CommentActionListener2 commentActionListener;
    CommentActionListener liaobaActionListener;

    CommentBean currentComment; //当前评论播放


    public void setActionListeners(CommentActionListener2 commentActionListener, CommentActionListener liaobaActionListener) {
        this.commentActionListener = commentActionListener;
        this.liaobaActionListener = liaobaActionListener;
    }

    /**
     * The handlers are created before initAudioPlayer because it passes playHandler to the player.
     * Both use Handler's no-argument constructor, so they bind to the Looper of the thread that
     * builds the adapter.
     */
    public LiaobaListAdapter(Context context, AudioDownloader audioDownloader) {
        this.context = context;
        this.progressHandler = new ProgressHandler(this);
        this.playHandler = new PlayHandler(this);
        this.audioDownloader = audioDownloader;
        initAudioPlayer();
        initImageOptions();
    }

    /**
     * Post images use one stub picture for the loading, empty and failed states and are stretched
     * to fill the view; avatars use a portrait stub with corners rounded at radius 5.
     */
    private void initImageOptions() {
        liaobaImageOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.common_tupian)
                .showImageForEmptyUri(R.drawable.common_tupian)
                .showImageOnFail(R.drawable.common_tupian)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED)
                .build();

        avatarImageOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.lordaria_defualt_portrait)
                .showImageForEmptyUri(R.drawable.lordaria_defualt_portrait)
                .showImageOnFail(R.drawable.lordaria_defualt_portrait)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(5))
                .build();
    }


    /**
     * Stops the shared player only if it exists and is playing; when it is idle, calling this does
     * nothing.
     */
    public void stopAudio() {
        if(audioPlayer != null)
        {
            if(audioPlayer.isPlaying())
            {
                audioPlayer.stop();

            }
        }
    }


    /**
     * Must run before rows are drawn: buildLiaobaView reads liaoba and userInfo, and the header
     * avatar listener reads uid.
     */
    public void setData(LiaobaBean liaoba, UserInfoBean userInfo, String uid) {
        this.liaoba = liaoba;
        this.userInfo = userInfo;
        this.uid = uid;
    }

    /**
     * The reference is stored as given; getCount and getView need it non-null.
     */
    public void setComments(List<CommentBean> comments) {
        this.comments = comments;
    }

    @Override
    public int getCount() {
        // Adds one row for the post header; with no comments a placeholder takes row 1, so the
        // count is 2. For example, 3 comments give 4 rows.
        if (comments.size() != 0) {
            return comments.size() + 1;
        } else {
            return 2;
        }
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 公用这个方法，来构建不同的View
     * 1. 当postion=0的时候，构建聊吧的详情
     * 2. 当postion!=0&&list.size=0的时候，为无评论的View
     * 3. 当postion!=0&&list.size!=0的时候，为对应的评论
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View result = null;
        // Row 0 is always the post, and rows 1..size map to comments[position - 1], so position 3
        // shows the third comment.
        if (0 == position) {
            result = buildLiaobaView(convertView);
        } else if (1 == position && comments.size() <= 0) {
            result = buildNoCommentView(convertView);
        } else {
            result = buildCommentView(convertView, comments.get(position - 1), position);
        }
        return result;
    }

    private View buildLiaobaView(View convertView) {
        // Ignores convertView and inflates a new header on each call, so the header is fully
        // rebuilt each time.
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.liaoba_item, null);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.liaoba_item_linearlayout);
        ImageView avatar = (ImageView) view.findViewById(R.id.liaoba_item_imageview_touxiang);
        ImageView liaobaImage = (ImageView) view.findViewById(R.id.liaoba_item_imageview_tupian);
        LinearLayout imageLayout = (LinearLayout) view.findViewById(R.id.liaoba_item_linearlayout_tupian);
        TextView nameText = (TextView) view.findViewById(R.id.liaoba_item_textview_name);
        TextView timeText = (TextView) view.findViewById(R.id.liaoba_item_textview_time);
        TextView lookTimesText = (TextView) view.findViewById(R.id.liaoba_item_textview_lookcount);
        TextView contentText = (TextView) view.findViewById(R.id.liaoba_item_textview_wenzi);
        TextView liaobaCommentCount = (TextView) view.findViewById(R.id.liaoba_item_textview_comment);
        TextView liaobaShareCount = (TextView) view.findViewById(R.id.liaoba_item_textview_share);
        LinearLayout bottomLayout = (LinearLayout) view.findViewById(R.id.liaoba_item_linearlayout_bottom);
        bottomLayout.setBackgroundResource(R.drawable.weibo_item_bg_zhong);
        ImageView bottomLine = (ImageView) view.findViewById(R.id.liaoba_item_imageview_line_bottom);
        bottomLine.setVisibility(View.VISIBLE);
        commentLayout = (LinearLayout) view.findViewById(R.id.liaoba_item_linearlayout_comment);
        shareLayout = (LinearLayout) view.findViewById(R.id.liaoba_item_linearlayout_share);
 
        LinearLayout playLayout = (LinearLayout) view.findViewById(R.id.liaoba_item_linearlayout_play);
        PlayerView playerView = (PlayerView) view.findViewById(R.id.liaoba_item_playerview);
        // The header player is tagged "0", the same value bindHolder gives comment players.
        playerView.setTag("0");
        LinearLayout zhanweiLayout = (LinearLayout) view.findViewById(R.id.liaoba_item_linearlayout_zhanwei);
        LinearLayout lookLayout = (LinearLayout) view.findViewById(R.id.liaoba_item_linearlayout_lookcount);

        // The avatar is requested only when userInfo's url is non-empty and not the text "null";
        // the image path itself is built from img and imgext.
        if (userInfo.getUrl() != null
                && !userInfo.getUrl().equals("")
                && !userInfo.getUrl().equals("null")) {
            ImageLoader.getInstance().displayImage("http://avatar-img.example/"+userInfo.getImg() + userInfo.getImgext(), avatar, avatarImageOptions);
        }

        // The listener reads adapter.uid when tapped, not now.
        avatar.setOnClickListener(new AvatarClickListener(this));

        // A missing image path (null, empty or "null") hides both the image and its container.
        if (liaoba.getImgpath() == null
                || liaoba.getImgpath().equals("")
                || liaoba.getImgpath().equals("null")) {
            liaobaImage.setVisibility(View.GONE);
            imageLayout.setVisibility(View.GONE);
        } else {
            liaobaImage.setVisibility(View.VISIBLE);
            imageLayout.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage( "http://photo-img.example/"  + liaoba.getImageUrl(), liaobaImage, liaobaImageOptions);
        }

        nameText.setText(userInfo.getAsname());
        timeText.setText(TimeFormatter.format(liaoba.getCctimes()));
        lookTimesText.setText(liaoba.getPlaynums());

        if (liaoba.getTxt() == null || liaoba.getTxt().equals("")) {
            contentText.setVisibility(View.GONE);
        } else {
            contentText.setVisibility(View.VISIBLE);
            contentText.setText(liaoba.getTxt());
        }

        // cmnums and shnums must parse as integers, or this throws NumberFormatException; counts
        // of zero or less show the label text instead.
        if (Integer.parseInt(liaoba.getCmnums()) > 0) {
            liaobaCommentCount.setText(liaoba.getCmnums());
        } else {
            liaobaCommentCount.setText("评论");
        }
        if (Integer.parseInt(liaoba.getShnums()) > 0) {
            liaobaShareCount.setText(liaoba.getShnums());
        } else {
            liaobaShareCount.setText("分享");
        }
        timeText.setText(TimeFormatter.format(liaoba.getCctimes()));

        // Without an audio path the play area and the play count are hidden; with one, the count
        // shows unless playnums is null, empty, "null" or "0".
        if (liaoba.getMcpath() == null || liaoba.getMcpath().equals("")) {
            playLayout.setVisibility(View.GONE);
            lookLayout.setVisibility(View.GONE);
        } else {
            lookLayout.setVisibility(View.VISIBLE);
            if (liaoba.getPlaynums() == null
                    || liaoba.getPlaynums().equals("")
                    || liaoba.getPlaynums().equals("null")
                    || liaoba.getPlaynums().equals("0")) {
                lookLayout.setVisibility(View.GONE);
            } else {
                lookLayout.setVisibility(View.VISIBLE);
                timeText.setText(TimeFormatter.format(liaoba.getCctimes()));
            }
            playLayout.setVisibility(View.VISIBLE);
            // The duration text is mctimes followed by a double-quote mark.
            playerView.getTimerText().setText(liaoba.getMctimes() + "\"");
            // The zhanwei layout is shown only when the post also has an image.
            if (liaoba.getImgpath() == null
                    || liaoba.getImgpath().equals("")
                    || liaoba.getImgpath().equals("null")) {
                zhanweiLayout.setVisibility(View.GONE);
            } else {
                zhanweiLayout.setVisibility(View.VISIBLE);
            }
        }
        // The click listener is attached even when the play layout is hidden.
        playerView.setOnClickListener(new LiaobaPlayClickListener(this));
        return view;
    }

    private View buildCommentView(View convertView, final CommentBean commentBean, int position) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.weibo_detail_item_comment, null);
            holder = bindHolder(holder, convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // Header and placeholder rows carry no holder tag, so recycling one of them gets a
            // freshly inflated comment layout.
            if (holder == null) {
                holder = new ViewHolder();
                convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.weibo_detail_item_comment, null);
                holder = bindHolder(holder, convertView);
            } else {
                // Any tag other than "0" needs currentComment to be non-null for the comparison
                // below.
                if (holder.playerView.getTag().toString().equals("0")) {
                    holder = (ViewHolder) convertView.getTag();
                } else {
                    // A match means the recycled row shows the playing comment, so it is not
                    // rebound; a new row is inflated and returned instead.
                    if (holder.playerView.getTag().toString().equals(currentComment.getId())) {
                        holder = new ViewHolder();
                        convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.weibo_detail_item_comment, null);
                        holder = bindHolder(holder, convertView);
                        convertView.setTag(holder);
                    } else {
                        holder = (ViewHolder) convertView.getTag();
                    }
                }
            }
        }
        holder.nameText.setText(commentBean.getAsname());
        ImageLoader.getInstance().displayImage("http://avatar-img.example/"+commentBean.getImg() + commentBean.getImgext(), holder.avatar, avatarImageOptions);
        // The author id is stored on the avatar for CommentAvatarClickListener.
        holder.avatar.setTag(commentBean.getU_id());
        holder.avatar.setOnClickListener(new CommentAvatarClickListener(this));
        holder.timeText.setText(TimeFormatter.format(commentBean.getCctimes()));
        if (position == comments.size()) {
            holder.lineView.setVisibility(View.GONE);
        }
        // Text shows only when it is non-empty and not "null"; it gets a reply prefix with the
        // replied name when both repcid and repuid differ from "0".
        if (commentBean.getTxt() != null && !commentBean.getTxt().equals("") && !commentBean.getTxt().equals("null")) {
            holder.contentText.setVisibility(View.VISIBLE);
            if (!"0".equals(commentBean.getRepcid()) && !"0".equals(commentBean.getRepuid())) {
                holder.contentText.setText("回复  " + commentBean.getRepasname() + " :  " + commentBean.getTxt());
            } else {
                holder.contentText.setText(commentBean.getTxt());
            }
        } else {
            holder.contentText.setVisibility(View.GONE);
        }

        // The top divider is hidden on the first comment row and shown on every other one, so
        // recycled rows get it back.
        if (position == 1) {
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }

        // Only the last comment row gets the bottom line; with 3 comments that is position 3.
        if (position == comments.size()) {
            holder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            holder.bottomLine.setVisibility(View.GONE);
        }

        // The bean is tagged before the audio check, so CommentItemClickListener can read it even
        // from rows whose play layout is hidden.
        holder.playLayout.setTag(commentBean);
        if (commentBean.getMcpath() == null || commentBean.getMcpath().equals("") || commentBean.getMcpath().equals("null")) {
            holder.playLayout.setVisibility(View.GONE);
            holder.replyText.setVisibility(View.GONE);
        } else {
            holder.playLayout.setVisibility(View.VISIBLE);
            // replyText shows only when both reply ids differ from "0", the same rule as the text
            // prefix.
            if ("0".equals(commentBean.getRepcid()) || "0".equals(commentBean.getRepuid())) {
                holder.replyText.setVisibility(View.GONE);
            } else {
                holder.replyText.setVisibility(View.VISIBLE);
                holder.replyText.setText("回复  " + commentBean.getRepasname());
            }
            holder.playerView.getTimerText().setText(commentBean.getMctimes() + "\"");
            // The play listener reads the bean from this layout's tag and finds the player view
            // inside it.
            holder.playLayout.setOnClickListener(new CommentPlayClickListener2(this));
        }

        // Row clicks recover the bean through the play layout's tag, not through the row itself.
        convertView.setOnClickListener(new CommentItemClickListener(this));
        return convertView;
    }

    /**
     * Fills the holder from one inflated comment layout and stores it as the view's tag, which is
     * how later calls recognise a reusable row.
     */
    private ViewHolder bindHolder(ViewHolder holder, View view) {
        holder.avatar = (ImageView) view.findViewById(R.id.weibo_detail_item_comment_imageview_touxiang);
        holder.nameText = (TextView) view.findViewById(R.id.weibo_detail_item_comment_textview_name);
        holder.contentText = (TextView) view.findViewById(R.id.weibo_detail_item_comment_textview_text);
        holder.timeText = (TextView) view.findViewById(R.id.weibo_detail_item_comment_textview_time);
        holder.lineView = (ImageView) view.findViewById(R.id.weibo_detail_item_comment_imageview_line);
        holder.playLayout = (LinearLayout) view.findViewById(R.id.weibo_detail_item_comment_linearlayout_play);
        holder.playerView = (PlayerView) view.findViewById(R.id.weibo_detail_item_comment_playerview);
        holder.replyText = (TextView) view.findViewById(R.id.weibo_detail_item_comment_textview_mess);
        // New rows start with player tag "0", the value buildCommentView treats as freely
        // reusable.
        holder.playerView.setTag("0");
        holder.bottomLine = (ImageView) view.findViewById(R.id.weibo_detail_item_comment_imageview_bottom);
        view.setTag(holder);
        return holder;
    }

    private View buildNoCommentView(View convertView) {
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.weibo_detail_item_nohavecomment, null);
        return view;
    }

    private void initAudioPlayer() {
        audioPlayer = new AudioPlayer(context);
        audioPlayer.setHandler(playHandler);
        // The callback holds this adapter, so player events reach resetPlayer and downloadAudio.
        audioPlayer.setListener(new AudioPlayerCallback(this));
    }

    /**
     * Shows the stop icon on the active player; a play click must already have set playerView.
     */
    final void resetPlayButton() {
        if (playerView.getProgressBar() != null) {
            playerView.getImageView().setBackgroundResource(R.drawable.lordaria_player_stop);
        }
    }

    /**
     * Returns the active player view to idle: it cancels the progress timer and task, clears the
     * bar, restores the duration text and shows the start icon.
     */
    final void resetPlayer() {
        if (playTimer != null) playTimer.cancel();
        if (playTimerTask != null)
            playTimerTask.cancel();
        if (playerView.getProgressBar() != null) {
            playerView.getProgressBar().setProgress(360);
            playerView.getProgressBar().setProgress(0);
        }
        // The duration comes from currentComment when one has been set, otherwise from the post;
        // this method does not clear currentComment.
        if (currentComment == null) {
            playerView.getTimerText().setText(liaoba.getMctimes() + "\"");
        } else {
            playerView.getTimerText().setText(currentComment.getMctimes() + "\"");
        }
        playerView.getImageView().setBackgroundResource(R.drawable.lordaria_player_start);
    }

    /**
     * 播放进度定时器。
     */
    final TimerTask createProgressTask() {
        LogUtil.debug("启动定时器", "启动定时器");
        // Each call returns a new task; PlayHandler schedules it every 200 ms.
        TimerTask timerTask = new PlayTimerTask(this);
        return timerTask;
    }

    /**
     * Runs the download on a pool thread and returns at once; the cached pool is built on first
     * use and reuses idle threads.
     */
    void downloadAudio(final String yid, final String audioId) {
        if (executor == null)
            executor = Executors.newCachedThreadPool();
        executor.execute(new AudioTask(this, yid,audioId));
    }

    /**
     * Holds one comment row's child views so rebinding skips findViewById.
     */
    static class ViewHolder {
        ImageView avatar;
        TextView nameText;
        TextView contentText;
        TextView timeText;
        ImageView lineView;
        LinearLayout playLayout;
        PlayerView playerView;
        TextView replyText;
        ImageView bottomLine;
    }

}
