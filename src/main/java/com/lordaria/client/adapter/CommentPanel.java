/*
 * Adapts a post and its comments into one list: row 0 is the post itself, followed by either a
 * single placeholder row when there are no comments or one row per comment. The post row shows
 * avatar, text, counts, a grid of pictures and an audio player. Comment rows are recycled through
 * ViewHolder tags and can carry a reply prefix and their own audio clip. One AudioPlayer serves
 * every row; play listeners point the playerView field at the tapped player before playing, and
 * resetPlayer, showStopIcon and the progress handler then update that view. Callers set the post
 * with setData and the list with setComments before rows are requested.
 */
package com.lordaria.client.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yia.yiayule.R;
import com.lordaria.client.api.AudioDownloader;
import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.bean.LiaobaBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.listener.CommentActionListener;
import com.lordaria.client.listener.CommentActionListener2;
import com.lordaria.client.util.DensityUtil2;
import com.lordaria.client.util.LogUtil;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.client.util.player.AudioPlayer;
import com.lordaria.client.views.MyStyleSpan;
import com.lordaria.client.views.PlayerView;
import com.lordaria.yiaclient.activity.ImageViewPagerActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CommentPanel extends BaseAdapter {
    /**
     * The main post shown in row 0, and the source of the picture list and of the duration text
     * that resetPlayer restores when currentBean is null.
     */
    LiaobaBean liaobaBean;

    private List<CommentBean> comments;
    /**
     * These point at the views of the most recently built post row, because that row is
     * re-inflated on every call.
     */
    private LinearLayout commentLayout;
    private LinearLayout shareLayout;
    /**
     * Null until the first downloadAudio call creates a cached thread pool.
     */
    private ExecutorService executor;
    /**
     * Null stands for the main post when resetPlayer restores the duration text; otherwise this
     * comment's duration is shown.
     */
    CommentBean currentBean;

    private CommentActionListener2 itemClickListener;
    CommentActionListener itemActionListener;
    AudioDownloader audioDownloader;
    /**
     * The player view that audio callbacks and the progress handler update; listeners point it at
     * the tapped player before starting playback.
     */
    PlayerView playerView;
    /**
     * Timer and task driving progress updates; resetPlayer cancels both.
     */
    Timer timer;
    TimerTask timerTask;
    /**
     * Uid of the post's author, compared with AppConfig.uid to decide whether a tap on the post
     * avatar opens a profile.
     */
    String uid;
    Context context;
    private DisplayImageOptions imageOptions, portraitOptions;
    /**
     * Holder of the comment row bound last; it is reassigned on each getCommentView call rather
     * than kept per row.
     */
    private ViewHolder holder;
    /**
     * Shared by the post and every comment row, and created once in initAudio.
     */
    AudioPlayer audioPlayer;

    /**
     * 多图时单张图片的宽、高，以及单图时的边长
     */
    int imageWidth = 150, imageHeight = 200, maxImageSize = 300;

    /**
     * Pictures load with a stub, empty-URI and failure image and are cached on disc as RGB_565,
     * two bytes per pixel; avatars use the same setup with a default portrait and corners rounded
     * by 5.
     */
    private void initOptions() {
        imageOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.common_tupian)
                .showImageForEmptyUri(R.drawable.common_tupian).showImageOnFail(R.drawable.common_tupian)
                .cacheOnDisc(true).bitmapConfig(android.graphics.Bitmap.Config.RGB_565)
                .build();
        portraitOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.lordaria_defualt_portrait)
                .showImageForEmptyUri(R.drawable.lordaria_defualt_portrait).showImageOnFail(R.drawable.lordaria_defualt_portrait)
                .cacheOnDisc(true).bitmapConfig(android.graphics.Bitmap.Config.RGB_565).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(5))
                .build();
    }

    public CommentPanel(Context context, AudioDownloader audioDownloader) {
        this.context = context;
        this.audioDownloader = audioDownloader;
        // Field initializers, audioHandler among them, have already run at this point, so
        // initAudio hands a non-null handler to the player.
        initAudio();
        initOptions();
        // Two pictures per row share the width left after two 5dp margins and a 5px gap: with a
        // 720px screen and dip2px(5) returning 10, (720 - 20 - 5) / 2 = 347 px wide, and 347 * 200
        // / 150 = 462 px tall, keeping the 3:4 ratio.
        imageWidth = (AppConfig.screenWidth - DensityUtil2.dip2px(context, 5) * 2 - 5)
                / 2;
        imageHeight = imageWidth * 200 / 150;
        // Side of a lone picture: the screen width less 7dp, e.g. 720 - 14 = 706 when dip2px(7)
        // returns 14.
        maxImageSize = AppConfig.screenWidth - DensityUtil2.dip2px(context, 7);
    }

    /**
     * 停止播放
     */
    public void stopPlaying() {
        // Does nothing when no clip is playing.
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.stop();
        }
    }

    /**
     * 设置主贴
     *
     * @param data
     * @param uid  作者的uid，判断是否是自己，不是跳到作者信息页面
     */
    public void setData(LiaobaBean data, String uid) {
        // Only stores the values; the post row reads them the next time it is built.
        this.liaobaBean = data;
        this.uid = uid;
    }

    /**
     * 设置监听对象
     */
    public void setListeners(CommentActionListener2 listener,
                             CommentActionListener action) {
        itemClickListener = listener;
        itemActionListener = action;
    }

    public void setComments(List<CommentBean> comments) {
        // getCount and getView call size() on this list, so it must be set before rows are
        // requested; an empty list yields the placeholder row.
        this.comments = comments;
    }

    @Override
    public int getCount() {
        // One extra row for the post: an empty list gives 2 (post plus placeholder), and three
        // comments give 4.
        return comments.size() == 0 ? 2 : comments.size() + 1;
    }

    @Override
    public Object getItem(int pos) {
        // Returns the position itself, not a bean.
        return pos;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Row 0 is the post, and row 1 with no comments is the placeholder; any other row n shows
        // comment n - 1, e.g. row 3 shows comments.get(2).
        return position == 0 ? createBeanView(convertView) : position == 1
                && comments.size() <= 0 ? getNoCommentView(convertView)
                : getCommentView(convertView, comments.get(position - 1),
                position);
    }

    private View createBeanView(View convertView) {
        // The recycled view is ignored and the post layout is inflated afresh on every call, so
        // this row never reuses a view.
        convertView = ((Activity) context).getLayoutInflater().inflate(
                R.layout.liaoba_item_new, null);
        LinearLayout linearLayout = (LinearLayout) convertView
                .findViewById(R.id.liaoba_item_linearlayout);
        ImageView faceImageView = (ImageView) convertView
                .findViewById(R.id.liaoba_item_imageview_touxiang);
        ImageView pictureImageview = (ImageView) convertView
                .findViewById(R.id.liaoba_item_imageview_tupian);
        LinearLayout pictureLayout = (LinearLayout) convertView
                .findViewById(R.id.liaoba_item_linearlayout_tupian);
        TextView nameTextview = (TextView) convertView
                .findViewById(R.id.liaoba_item_textview_name);
        TextView dateTime = (TextView) convertView
                .findViewById(R.id.liaoba_item_textview_time);
        TextView seeCountTextview = (TextView) convertView
                .findViewById(R.id.liaoba_item_textview_lookcount);
        TextView textviewText = (TextView) convertView
                .findViewById(R.id.liaoba_item_textview_wenzi);

        TextView textviewComment = (TextView) convertView
                .findViewById(R.id.liaoba_item_textview_comment);
        TextView textviewShare = (TextView) convertView
                .findViewById(R.id.liaoba_item_textview_share);
        LinearLayout bottomLlyout = (LinearLayout) convertView
                .findViewById(R.id.liaoba_item_linearlayout_bottom);
        bottomLlyout.setBackgroundResource(R.drawable.weibo_item_bg_zhong);
        ImageView ivBottom = (ImageView) convertView
                .findViewById(R.id.liaoba_item_imageview_line_bottom);
        ivBottom.setVisibility(View.VISIBLE);
        commentLayout = (LinearLayout) convertView
                .findViewById(R.id.liaoba_item_linearlayout_comment);
        shareLayout = (LinearLayout) convertView
                .findViewById(R.id.liaoba_item_linearlayout_share);
        LinearLayout playerLayout = (LinearLayout) convertView
                .findViewById(R.id.liaoba_item_linearlayout_play);
        final PlayerView playerview = (PlayerView) convertView
                .findViewById(R.id.liaoba_item_playerview);
        playerview.setTag("0");
        LinearLayout zhanweiLlyout = (LinearLayout) convertView
                .findViewById(R.id.liaoba_item_linearlayout_zhanwei);
        LinearLayout lookCountLayout = (LinearLayout) convertView
                .findViewById(R.id.liaoba_item_linearlayout_lookcount);
        RelativeLayout rLayout = (RelativeLayout) convertView
                .findViewById(R.id.rl_img);

        LinearLayout playerLayoutNew = (LinearLayout) convertView
                .findViewById(R.id.liaoba_item_linearlayout_play_new);
        PlayerView playerViewNew = (PlayerView) convertView
                .findViewById(R.id.liaoba_item_playerview_new);

        // An avatar loads only when uimg is set, non-empty and not the literal text "null"; the
        // URL is the avatar host + uimg + uimgext.
        if (liaobaBean.getUimg() != null && !liaobaBean.getUimg().equals("")
                && !liaobaBean.getUimg().equals("null")) {
            ImageLoader.getInstance().displayImage(
                    "http://avatar.example/" + liaobaBean.getUimg()
                            + liaobaBean.getUimgext(), faceImageView,
                    portraitOptions);
        }
        // The listener reads the panel's uid at tap time, so the latest setData value applies.
        faceImageView.setOnClickListener(new AvatarClickListener6(this));

        // With pictures, the picture block and the second player layout show and the first player
        // layout is hidden; without pictures it is the other way round. Both are hidden again
        // below when the post has no audio.
        if (liaobaBean.getPublicImageList() != null
                && liaobaBean.getPublicImageList().size() > 0) {
            rLayout.setVisibility(View.VISIBLE);
            playerLayoutNew.setVisibility(View.VISIBLE);
            playerLayout.setVisibility(View.GONE);
        } else {
            rLayout.setVisibility(View.GONE);
            playerLayoutNew.setVisibility(View.GONE);
            playerLayout.setVisibility(View.VISIBLE);
        }

        nameTextview.setText(liaobaBean.getAsname());
        // Starts with the comment count; when the post has audio and a usable play count, that
        // count replaces it.
        seeCountTextview.setText(liaobaBean.getCmnums());
        if (liaobaBean.getTxt() != null && !liaobaBean.getTxt().equals("")) {
            textviewText.setVisibility(View.VISIBLE);
            textviewText.setText(liaobaBean.getTxt());
        } else {
            textviewText.setVisibility(View.GONE);
        }

        // cmnums and shnums must be decimal integer strings, since Integer.parseInt throws
        // NumberFormatException otherwise; zero or less shows the label text instead of a number.
        if (Integer.parseInt(liaobaBean.getCmnums()) > 0) {
            textviewComment.setText(liaobaBean.getCmnums());
        } else {
            textviewComment.setText("评论");
        }
        if (Integer.parseInt(liaobaBean.getShnums()) > 0) {
            textviewShare.setText(liaobaBean.getShnums());
        } else {
            textviewShare.setText("分享");
        }
        dateTime.setText(TimeFormatter.formatTime(liaobaBean.getCctimes()));
        // The audio views are set up only when mcpath is non-empty; the else branch hides both
        // players, the play count and the spacer.
        if (liaobaBean.getMcpath() != null && !liaobaBean.getMcpath().equals("")) {
            lookCountLayout.setVisibility(View.VISIBLE);
            // The play count shows only for a value other than null, empty, the text "null" or
            // "0".
            if (liaobaBean.getPlaynums() != null
                    && !liaobaBean.getPlaynums().equals("")
                    && !liaobaBean.getPlaynums().equals("null")
                    && !liaobaBean.getPlaynums().equals("0")) {

                lookCountLayout.setVisibility(View.VISIBLE);
                seeCountTextview.setText(liaobaBean.getPlaynums());
            } else {
                lookCountLayout.setVisibility(View.GONE);
            }
            // Both players get the duration with a seconds mark appended, e.g. mctimes "12"
            // displays as 12".
            playerview.getTimerText().setText(liaobaBean.getMctimes() + "\"");
            playerViewNew.getTimerText().setText(liaobaBean.getMctimes() + "\"");
            // The spacer shows only when the post has both a usable image path and audio.
            if (liaobaBean.getImgpath() != null
                    && !liaobaBean.getImgpath().equals("")
                    && !liaobaBean.getImgpath().equals("null")) {
                if (liaobaBean.getMcpath() != null
                        && !liaobaBean.getMcpath().equals("")) {
                    zhanweiLlyout.setVisibility(View.VISIBLE);
                } else {
                    zhanweiLlyout.setVisibility(View.GONE);
                }
            } else {
                zhanweiLlyout.setVisibility(View.GONE);
            }
        } else {
            playerLayout.setVisibility(View.GONE);
            playerLayoutNew.setVisibility(View.GONE);
            lookCountLayout.setVisibility(View.GONE);
            zhanweiLlyout.setVisibility(View.GONE);
        }
        // Rebuilds the picture grid from the post's image list.
        addImages(pictureLayout);

        // Each player gets its own listener; both route playback through the shared audioPlayer.
        playerview.setOnClickListener(new LiaobaPlayClickListener2(this));
        playerViewNew
                .setOnClickListener(new LiaobaPlayNewClickListener(this));
        return convertView;
    }

    private View getCommentView(View convertView, CommentBean bean, int position) {
        // Playback key for this comment, built from the voice host plus mcpath, the comment id and
        // cctimes. It becomes the player's tag and is compared with audioPlayer.getCurrentPath to
        // find the row that is playing.
        String playStr = audioPlayer.buildPath("http://voice2.example/"
                + bean.getMcpath(), bean.getId(), bean.getCctimes());
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = ((Activity) context).getLayoutInflater().inflate(
                    R.layout.weibo_detail_item_comment, null);
            // 初始化
            holder = initHolder(holder, convertView);
        } else {
            // A recycled view carries the holder that initHolder stored as its tag; a view with no
            // tag is replaced by a fresh inflation.
            holder = (ViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new ViewHolder();
                convertView = ((Activity) context).getLayoutInflater()
                        .inflate(R.layout.weibo_detail_item_comment, null);
                // 初始化
                holder = initHolder(holder, convertView);
            } else if (audioPlayer.isPlaying()
                    && audioPlayer.getCurrentPath().equals(holder.playerView.getTag().toString())) {
                // The recycled view holds the player that is playing right now. If this row plays
                // the same clip, the view is kept and playerView is rebound to it; otherwise a
                // fresh view is inflated so the playing player is not repurposed for another
                // comment.
                if (audioPlayer.getCurrentPath().equals(playStr)) {
                    playerView = holder.playerView;
                } else {
                    holder = new ViewHolder();
                    convertView = ((Activity) context).getLayoutInflater()
                            .inflate(R.layout.weibo_detail_item_comment, null);
                    // 初始化
                    holder = initHolder(holder, convertView);
                }
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
        }
        // Tagging the player with the path lets a later recycle check see which row owns the
        // playing clip.
        holder.playerView.setTag(playStr);
        holder.nameView.setText(bean.getAsname());
        ImageLoader.getInstance().displayImage(
                "http://avatar.example/" + bean.getImg() + bean.getImgext(),
                holder.avatar, portraitOptions);
        // The avatar's tag carries the commenter's uid for CommentAvatarClickListener5; a new
        // listener is created on each bind.
        holder.avatar.setTag(bean.getU_id());
        holder.avatar.setOnClickListener(new CommentAvatarClickListener5(this));
        holder.timeView.setText(TimeFormatter.formatTime(bean.getCctimes()));
        if (position == comments.size()) {
            holder.lineView.setVisibility(View.GONE);
        }
        if (bean.getTxt() != null && !bean.getTxt().equals("")
                && !bean.getTxt().equals("null")) {
            holder.textView.setVisibility(View.VISIBLE);
            // A comment is shown as plain text when either repcid or repuid is "0"; otherwise it
            // is shown as a reply.
            if ("0".equals(bean.getRepcid()) || "0".equals(bean.getRepuid())) {
                holder.textView.setText(bean.getTxt());
            } else {
                // Produces "回复  <reply name> :  <text>". getRepasname must be non-null here, since its
                // length is taken for the span.
                String str = "回复  " + bean.getRepasname() + " :  " + bean.getTxt();
                SpannableStringBuilder builder = new SpannableStringBuilder(str);
                // Only the reply name is bold: with "回复  " taking 4 chars and a 3-char name, the
                // span covers [4, 7).
                builder.setSpan(
                        new MyStyleSpan(Typeface.BOLD),
                        "回复  ".length(),
                        "回复  ".length() + bean.getRepasname().length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.textView.setText(builder);
                // LinkMovementMethod lets the TextView route taps to clickable spans in this text.
                holder.textView.setMovementMethod(LinkMovementMethod
                        .getInstance());
            }
        } else {
            holder.textView.setVisibility(View.GONE);
        }
        // The divider line is hidden on the first comment row (position 1) and shown on every
        // other row.
        if (position == 1) {
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }
        // Only the last comment, where position equals comments.size(), shows the bottom image;
        // with 3 comments that is row 3.
        if (position == comments.size()) {
            holder.bottomView.setVisibility(View.VISIBLE);
        } else {
            holder.bottomView.setVisibility(View.GONE);
        }

        // The row's bean goes on the play layout's tag. The listener attached below receives only
        // the panel, so this tag is how it can tell which comment was tapped.
        holder.playLayout.setTag(bean);
        // Audio controls show only when mcpath is set, non-empty and not the text "null"; a reply
        // with audio also shows the reply target's name.
        if (bean.getMcpath() != null && !bean.getMcpath().equals("")
                && !bean.getMcpath().equals("null")) {
            holder.playLayout.setVisibility(View.VISIBLE);
            if ("0".equals(bean.getRepcid()) || "0".equals(bean.getRepuid())) {
                holder.messageView.setVisibility(View.GONE);
            } else {
                holder.messageView.setVisibility(View.VISIBLE);
                holder.messageView.setText("回复  " + bean.getRepasname());
            }
            holder.playerView.getTimerText().setText(bean.getMctimes() + "\"");
            holder.playLayout
                    .setOnClickListener(new CommentClickListener(this));
        } else {
            holder.playLayout.setVisibility(View.GONE);
            holder.messageView.setVisibility(View.GONE);
        }
        // Every row gets a new click listener on each bind, whether or not it has audio.
        convertView.setOnClickListener(new CommentPlayClickListener(this));
        return convertView;
    }

    /**
     * Caches the views of one comment row, so a recycled row skips the findViewById lookups.
     */
    static class ViewHolder {
        ImageView avatar, lineView, bottomView;
        TextView nameView, timeView, textView, messageView;
        LinearLayout playLayout;
        PlayerView playerView;
    }

    /**
     * Fills the holder from the inflated comment layout and stores it as the view's tag, which
     * getCommentView reads back when the view is recycled.
     */
    private ViewHolder initHolder(ViewHolder holder, View convertView) {
        holder.avatar = (ImageView) convertView
                .findViewById(R.id.weibo_detail_item_comment_imageview_touxiang);
        holder.nameView = (TextView) convertView
                .findViewById(R.id.weibo_detail_item_comment_textview_name);
        holder.textView = (TextView) convertView
                .findViewById(R.id.weibo_detail_item_comment_textview_text);
        holder.timeView = (TextView) convertView
                .findViewById(R.id.weibo_detail_item_comment_textview_time);
        holder.lineView = (ImageView) convertView
                .findViewById(R.id.weibo_detail_item_comment_imageview_line);
        holder.playLayout = (LinearLayout) convertView
                .findViewById(R.id.weibo_detail_item_comment_linearlayout_play);
        holder.playerView = (PlayerView) convertView
                .findViewById(R.id.weibo_detail_item_comment_playerview);
        holder.messageView = (TextView) convertView
                .findViewById(R.id.weibo_detail_item_comment_textview_mess);
        holder.bottomView = (ImageView) convertView
                .findViewById(R.id.weibo_detail_item_comment_imageview_bottom);
        convertView.setTag(holder);
        return holder;
    }

    private View getNoCommentView(View convertView) {
        // Inflated afresh on every call, so the placeholder row is never recycled.
        convertView = ((Activity) context).getLayoutInflater().inflate(
                R.layout.weibo_detail_item_nohavecomment, null);
        return convertView;
    }

    /**
     * 初始化音频 只初始化一次
     */
    private void initAudio() {
        // Called once from the constructor, so every row shares this player and its listener.
        audioPlayer = new AudioPlayer(context);
        audioPlayer.setHandler(audioHandler);
        audioPlayer.setListener(new HostPlayerListener(this));
    }

    /**
     * Switches the bound player's icon to the stop image, but only when that view has a progress
     * bar; playerView must already be set.
     */
    final void showStopIcon() {
        if (playerView.getProgressBar() != null) {
            playerView.getImageView().setBackgroundResource(
                    R.drawable.lordaria_player_stop);
        }
    }

    final void resetPlayer() {
        // Cancels any running progress timer and its task; a new task comes from createTimerTask.
        if (timer != null) {
            timer.cancel();
        }
        if (timerTask != null) {
            timerTask.cancel();
        }

        // Rewinds the progress bar to 0 when the view has one.
        if (playerView.getProgressBar() != null) {
            playerView.getProgressBar().setProgress(360);
            playerView.getProgressBar().setProgress(0);
        }
        // A null currentBean means the main post was playing, so its duration is restored;
        // otherwise the comment's duration is restored.
        if (currentBean == null) {
            playerView.getTimerText().setText(liaobaBean.getMctimes() + "\"");
        } else {
            playerView.getTimerText().setText(currentBean.getMctimes() + "\"");
        }

        // The icon goes back to the start image, ready for the next tap.
        playerView.getImageView().setBackgroundResource(
                R.drawable.lordaria_player_start);
    }

    /**
     * Returns a fresh task on each call, because a java.util.TimerTask can be scheduled only once
     * and resetPlayer cancels the previous one.
     */
    final TimerTask createTimerTask() {
        LogUtil.debug("启动定时器", "启动定时器");
        return new PlaybackTimerTask(this);
    }

    Handler audioHandler = new PlaybackHandler(this);// 定义处理消息的Handler对象
    /**
     * 定义一个负责更新进度条的Handler
     */
    Handler progressHandler = new ProgressHandler4(this);

    /**
     * Runs the download of url under bid on a background thread so the caller is not blocked; the
     * pool is created on first use and reused after that.
     */
    void downloadAudio(String url, String bid) {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.execute(new DownloadTask2(this, url, bid));
    }

    /**
     * <p>Description:通过图片Url添加图片</p>
     *
     * @param linearLayout 图片layout 父容器
     */
    public void addImages(LinearLayout linearLayout) {
        // Removes the old rows by deleting index 0 repeatedly; the count is read once beforehand
        // because getChildCount shrinks with each removal.
        if (linearLayout.getChildCount() > 0) {
            int num = linearLayout.getChildCount();
            for (int i = 0; i < num; i++) {
                linearLayout.removeViewAt(0);
            }
        }
        if (liaobaBean.getPublicImageList() != null
                && liaobaBean.getPublicImageList().size() > 0) {
            linearLayout.setVisibility(View.VISIBLE);
            // A single picture gets a square with maxImageSize on each side.
            if (liaobaBean.getPublicImageList().size() == 1) {
                LinearLayout layout = new LinearLayout(context);
                layout.setLayoutParams(new LinearLayout.LayoutParams(
                        maxImageSize, maxImageSize));

                // The last argument is the picture's index in the list, which a tap later uses to
                // open the viewer at that picture; picture URLs are the host + imgUrl.
                ImageView imageView = createImageView(
                        new ImageView(context), 1, maxImageSize,
                        maxImageSize, 0, 0, 0, 0, 0);
                ImageLoader.getInstance().displayImage(
                        "http://picture.example"
                                + liaobaBean.getPublicImageList().get(0)
                                .getImgUrl(), imageView, imageOptions);
                layout.addView(imageView);
                linearLayout.addView(layout);
            } else {
                // Number of rows: half the picture count, rounded up, e.g. 5 pictures give 3 rows
                // and 4 pictures give 2.
                int count = liaobaBean.getPublicImageList().size() % 2 == 1 ? liaobaBean
                        .getPublicImageList().size() / 2 + 1 : liaobaBean
                        .getPublicImageList().size() / 2;

                for (int i = 0; i < count; i++) {
                    int temp = liaobaBean.getPublicImageList().size() % 2;
                    // With an odd count, row 0 holds picture 0 alone at full size and each later
                    // row i holds pictures 2i - 1 and 2i; for 5 pictures that is [0], [1, 2], [3,
                    // 4].
                    if (temp == 1) {
                        int currentEdge = i * 2;
                        LinearLayout layout = new LinearLayout(context);
                        layout.setLayoutParams(new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT));
                        if (i == 0) {
                            ImageView imageView = createImageView(
                                    new ImageView(context), 1, maxImageSize,
                                    maxImageSize, 0, 0, 5, 0, currentEdge);
                            ImageLoader.getInstance().displayImage(
                                    "http://picture.example" + liaobaBean.getPublicImageList().get(currentEdge).getImgUrl(), imageView, imageOptions);
                            layout.addView(imageView);

                        } else {
                            ImageView imageView = createImageView(new ImageView(
                                    context), 1, imageWidth, imageHeight, 5, 0,
                                    5, 0, (currentEdge - 1));
                            ImageLoader.getInstance().displayImage(
                                    "http://picture.example"
                                            + liaobaBean.getPublicImageList()
                                            .get((currentEdge - 1)).getImgUrl(), imageView, imageOptions);
                            layout.addView(imageView);

                            imageView = createImageView(new ImageView(context),
                                    1, imageWidth, imageHeight, 0, 0, 5, 0,
                                    currentEdge);
                            ImageLoader.getInstance().displayImage(
                                    "http://picture.example"
                                            + liaobaBean.getPublicImageList()
                                            .get((currentEdge)).getImgUrl(), imageView, imageOptions);
                            layout.addView(imageView);
                        }
                        linearLayout.addView(layout);
                    } else {
                        // With an even count, row i holds pictures 2i and 2i + 1; for 4 pictures
                        // that is [0, 1], [2, 3].
                        int currentEdge = i * 2;
                        LinearLayout layout = new LinearLayout(context);
                        layout.setLayoutParams(new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT));

                        ImageView imageView = createImageView(new ImageView(
                                context), 1, imageWidth, imageHeight, 5, 0, 5,
                                0, currentEdge);
                        ImageLoader.getInstance().displayImage(
                                "http://picture.example"
                                        + liaobaBean.getPublicImageList()
                                        .get(currentEdge).getImgUrl(), imageView, imageOptions);
                        layout.addView(imageView);

                        imageView = createImageView(new ImageView(context), 1,
                                imageWidth, imageHeight, 0, 0, 5, 0,
                                (currentEdge + 1));
                        ImageLoader.getInstance().displayImage(
                                "http://picture.example"
                                        + liaobaBean.getPublicImageList()
                                        .get((currentEdge + 1)).getImgUrl(), imageView, imageOptions);
                        layout.addView(imageView);
                        linearLayout.addView(layout);
                    }
                }
            }
        } else {
            // Without pictures, the emptied container is hidden.
            linearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * <p>Description:在图片容器view中创建图片imageview</p>
     *
     * @see ImageView
     */
    public ImageView createImageView(ImageView ivTemp, int imageWeight,
                                     int imageWidth, int imageHeight, int leftMetrics, int rightMetrics,
                                     int topMetrics, int bottomMetrics, int currentEdge) {
        // Builds fixed-size layout params with weight imageWeight and crops the picture to fill
        // the box. It tags the view with its picture index so ImageClickListener2 can open the
        // viewer at it.
        LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(
                imageWidth, imageHeight);
        linearLayout.width = imageWidth;
        linearLayout.height = imageHeight;
        linearLayout.rightMargin = leftMetrics;
        linearLayout.leftMargin = rightMetrics;
        linearLayout.topMargin = topMetrics;
        linearLayout.bottomMargin = bottomMetrics;
        linearLayout.weight = imageWeight;
        ivTemp.setLayoutParams(linearLayout);
        ivTemp.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ivTemp.setTag(currentEdge);
        ivTemp.setOnClickListener(new ImageClickListener2(this));

        return ivTemp;
    }

    /**
     * <p>Description:查看图片大图</p>
     */
    void openImageViewer(int position) {

        // Collects the mid-size URL of every picture in list order, so position picks the same
        // picture the user tapped.
        List<String> mImageList = new ArrayList<String>();
        for (int i = 0; i < liaobaBean.getPublicImageList().size(); i++) {
            mImageList.add("http://picture.example" + liaobaBean.getPublicImageList().get(i).getImgMidUrl());
        }
        // Nothing opens when the post has no pictures.
        if (mImageList.size() > 0) {
            Intent intent = new Intent(context, ImageViewPagerActivity.class);
            intent.putExtra("position", position);
            intent.putStringArrayListExtra("ImageList",
                    (ArrayList<String>) mImageList);
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(
                    R.anim.slide_left_in, R.anim.slide_left_out);
        }
    }
}
