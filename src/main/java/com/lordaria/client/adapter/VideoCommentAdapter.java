/*
 * Lists the comments of a video, each with avatar, name, time, optional text and an optional voice
 * clip played through one shared AudioPlayer. bindCommentView fills a row and stores the clip's
 * player path in the PlayerView tag. When a recycled row's PlayerView belongs to the clip now
 * playing, a fresh row is inflated so the playing view stays intact. Click listeners created on
 * each bind read and write the package-visible fields playingComment and currentPlayer.
 * resetPlayback restores the current player view after a stop or an error.
 */
package com.lordaria.client.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yia.yiayule.R;
import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.bean.VideoBean;
import com.lordaria.client.listener.CommentActionListener;
import com.lordaria.client.listener.CommentActionListener2;
import com.lordaria.client.util.LogUtil;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.client.util.player.AudioPlayer;
import com.lordaria.client.views.PlayerView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class VideoCommentAdapter extends BaseAdapter {

	VideoBean video;
	List<CommentBean> comments;
    Context context;
    private DisplayImageOptions options;

    /**
     * Holder of the row most recently bound; every getView call overwrites it.
     */
    DetailCommentHolder holder;
    AudioPlayer playerManager;
    /**
     * PlayerView of the row whose clip was last started; resetPlayback and onPlaybackStarted
     * update this view.
     */
    PlayerView currentPlayer;
    /**
     * Comment whose clip was last started or whose row was last clicked; its getMctimes() restores
     * the timer text on reset.
     */
    CommentBean playingComment;
    CommentActionListener commentListener;
    CommentActionListener2 listener;
    /**
     * timer and timerTask are each cancelled in resetPlayback when not null.
     */
    Timer timer;
    TimerTask timerTask;

    public VideoCommentAdapter(Context context) {
        this.context = context;
        // The player must exist before any row is bound, since bindCommentView calls
        // playerManager.buildPath for every row.
        initPlayer();
        initImageOptions();
    }

    private void initImageOptions() {
        options = new DisplayImageOptions.Builder()
        .showStubImage(R.drawable.lordaria_defualt_portrait)
        .showImageForEmptyUri(R.drawable.lordaria_defualt_portrait)
        .showImageOnFail(R.drawable.lordaria_defualt_portrait)
        .cacheOnDisc(true)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(5)).build();
    }

    /**
     * Calls stop only while the player reports that it is playing.
     */
    public void stopPlayback() {
        if (playerManager != null && playerManager.isPlaying()) {
            playerManager.stop();
        }
    }

    public void setVideo(VideoBean video) {
        this.video = video;
    }
    public void setListeners(CommentActionListener2 l1,CommentActionListener l2) {
        this.listener = l1;
        this.commentListener =l2;
    }

    public void setComments(List<CommentBean> comments) {
        this.comments = comments;
    }
    public List<CommentBean> getComments() {
        return comments;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return comments == null ? 0 : comments.size();
    }
    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the comment at that position.
        return position;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // An empty list yields the no-comment placeholder layout instead of a comment row.
        if (comments.size() == 0)
        return createEmptyView(convertView);
        CommentBean comment = comments.get(position);
        return bindCommentView(convertView, comment,position);
    }
    private View bindCommentView(View convertView, CommentBean comment,int position) {
        String mcPath = "http://voice.example/"+comment.getMcpath();
        // url is the key that identifies this clip in the player; it is compared with
        // getCurrentPath() and stored in the PlayerView tag.
        String url = playerManager.buildPath(mcPath,comment.getId(),comment.getCctimes());
        if (convertView == null) {
            holder = new DetailCommentHolder();
            convertView = ((Activity)context).getLayoutInflater().inflate(R.layout.video_detail_item_comment, null);
            holder = findCommentViews(holder, convertView);
        }else {
            holder  = (DetailCommentHolder) convertView.getTag();
            // 如果当前的item为空或者当前播放器正在被使用时，就重新设置播放器
            if (holder == null) {
                holder = new DetailCommentHolder();
                convertView = ((Activity)context).getLayoutInflater().inflate(R.layout.video_detail_item_comment, null);
                holder = findCommentViews(holder, convertView);
            }else if (playerManager.isPlaying()&&playerManager.getCurrentPath().equals(holder.player.getTag().toString())){
                // 当前播放器正在被使用时，就重新设置播放器
                holder = new DetailCommentHolder();
                // This branch runs when the recycled row's PlayerView shows the clip now playing;
                // a new row is inflated so the playing view keeps its state and is not rebound to
                // another comment.
                convertView = ((Activity)context).getLayoutInflater().inflate(R.layout.video_detail_item_comment, null);
                holder = findCommentViews(holder, convertView);
                // This adapter has not yet set the fresh PlayerView's tag, so the check passes
                // only if the layout supplies a matching tag; otherwise the else branch takes the
                // holder findCommentViews just stored, which is the fresh row.
                if (playerManager.isPlaying()&&playerManager.getCurrentPath().equals(holder.player.getTag())) {
                    // 如果重设后的播放器仍是正在使用的
                    if (playerManager.getCurrentPath().equals(url)) {// 如果当前播放的就是这个
                        // When the playing clip belongs to this comment, the new view becomes
                        // currentPlayer so that reset updates reach the visible row.
                        currentPlayer = holder.player;
                    }else{
                        // 否则给出一个新的播放器
                        holder = new DetailCommentHolder();
                        convertView = ((Activity)context).getLayoutInflater().inflate(R.layout.weibo_detail_item_comment, null);
                        holder = findCommentViews(holder, convertView);
                    }
                }else {
                    // 如果第二次检测播放器已经被释放了，给出该播放器
                    holder  = (DetailCommentHolder) convertView.getTag();
                }
            }else{ 
                // 如果此播放器没人用，则正常显示
                holder  = (DetailCommentHolder) convertView.getTag();
            }
        }
        // The tag is rewritten on every bind, so later recycling checks compare against the clip
        // this row now shows.
        holder.player.setTag(url);
        holder.nameView.setText(comment.getAsname());
        holder.avatar.setImageURI(Uri.parse("http://img.example/"+comment.getImg()+comment.getImgext()));
        holder.avatar.setTag(comment.getU_id());
        // A new listener is attached on each bind; it reads the user id from the avatar tag at
        // click time.
        holder.avatar.setOnClickListener(new AvatarClickListener3(this));
        holder.timeView.setText(TimeFormatter.formatTime(comment.getCctimes()));
        // Only the last row hides its divider, e.g. with 5 comments position 4; VISIBLE is set
        // again for reused rows.
        if (position == comments.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        // Text counts as absent when it is null, empty or the literal string "null".
        if (comment.getTxt() == null || comment.getTxt().equals("") || comment.getTxt().equals("null")) {
            holder.textView.setVisibility(View.GONE);
        }else {
            holder.textView.setVisibility(View.VISIBLE);
            // A "0" in either reply field marks a plain comment; otherwise the text is prefixed
            // with a fixed marker and getRepasname().
            if ("0".equals(comment.getRepcid())||"0".equals(comment.getRepuid())) {
                holder.textView.setText(comment.getTxt());
            }else {
                holder.textView.setText("回复  "+ comment.getRepasname()+" :  "+comment.getTxt());
            }
        }
        // Tagged even when the layout is hidden, since CommentClickListener2 reads the comment
        // from this tag on any row click.
        holder.playLayout.setTag(comment);

        // Without a clip path the play area and reply line are hidden, and no play listener is
        // attached during this bind.
        if (comment.getMcpath()==null || comment.getMcpath().equals("")||comment.getMcpath().equals("null") ) {
            holder.playLayout.setVisibility(View.GONE);
            holder.messView.setVisibility(View.GONE);
        }else {
            holder.playLayout.setVisibility(View.VISIBLE);
            if ("0".equals(comment.getRepcid())||"0".equals(comment.getRepuid())) {
                holder.messView.setVisibility(View.GONE);
            }else {
                holder.messView.setVisibility(View.VISIBLE);
                holder.messView.setText("回复  "+ comment.getRepasname());
            }
            // Shows the clip length from getMctimes() followed by a double-quote mark, e.g. 12
            // becomes 12".
            holder.player.getTimerText().setText(comment.getMctimes()+"\"");
            holder.playLayout.setOnClickListener(new PlayClickListener2(this));
        }
        // Row clicks reach commentListener through CommentClickListener2, so setListeners must
        // have been called before a row is clicked.
        convertView.setOnClickListener(new CommentClickListener2(this));
        return convertView;
    }

    private View createEmptyView(View convertView) {
        // A fresh placeholder row is inflated each time and convertView is ignored.
        convertView =((Activity)context).getLayoutInflater().inflate(R.layout.weibo_detail_item_nohavecomment, null);
        return convertView;
    }

    private DetailCommentHolder findCommentViews(DetailCommentHolder holder, View convertView) {
        holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.video_detail_item_comment_imageview_touxiang);
        holder.nameView = (TextView) convertView.findViewById(R.id.video_detail_item_comment_textview_name);
        holder.textView = (TextView) convertView.findViewById(R.id.video_detail_item_comment_textview_text);
        holder.timeView = (TextView) convertView.findViewById(R.id.video_detail_item_comment_textview_time);
        holder.divider = (ImageView) convertView.findViewById(R.id.video_detail_item_comment_imageview_line);
        holder.playLayout = (LinearLayout) convertView.findViewById(R.id.video_detail_item_comment_linearlayout_play);
        holder.player = (PlayerView) convertView.findViewById(R.id.video_detail_item_comment_playerview);
        holder.messView = (TextView) convertView.findViewById(R.id.video_detail_item_comment_textview_mess);
        // The holder is stored as the row's tag here, so every path that calls this method leaves
        // a tagged row.
        convertView.setTag(holder);
     
        return holder;
    }

    private void initPlayer() {
        playerManager = new AudioPlayer(context);
        // The handler must be set before playback starts; PlaybackCallback then routes stop and
        // error events to resetPlayback.
        playerManager.setHandler(playerHandler);
        playerManager.setListener(new PlaybackCallback(this));
    }

    /**
     * Switches the current player's icon to the stop image and tags its progress bar with the
     * playing comment's id; it does nothing when the view has no progress bar.
     */
    final void onPlaybackStarted() {
        if (currentPlayer.getProgressBar() !=null) {
            currentPlayer.getImageView().setBackgroundResource(R.drawable.lordaria_player_stop);
            currentPlayer.getProgressBar().setTag(playingComment.getId());
        }

    }
    final void resetPlayback() {
        // Cancelling both the timer and its task stops further progress messages before the view
        // is reset.
        if (timer!=null)
        timer.cancel();
        if (timerTask !=null)
        timerTask.cancel();

        if (currentPlayer.getProgressBar()!=null) {
            currentPlayer.getProgressBar().setProgress(360);
            currentPlayer.getProgressBar().setProgress(0);
            // The tag returns to "0", replacing the comment id that onPlaybackStarted stored.
            currentPlayer.getProgressBar().setTag("0");
        }
        // Restores the clip length from playingComment, so that field must still name the comment
        // that was playing when this runs.
        currentPlayer.getTimerText().setText(playingComment.getMctimes()+"\"");
        currentPlayer.getImageView().setBackgroundResource(R.drawable.lordaria_player_start);
    }

    /**
     * Field initializers run before the constructor body, so playerHandler already exists when
     * initPlayer passes it to the player.
     */
    Handler playerHandler = new PlayerHandler(this);

    Handler timerHandler = new TimerHandler(this);

    /**
     * A new task is built for each schedule, because a TimerTask can be scheduled only once;
     * resetPlayback cancels whatever is stored in timerTask.
     */
    final TimerTask createTimerTask() {
        LogUtil.debug("启动定时器", "启动定时器");
        return new TimerTask() {
            @Override
            public void run() {
                // Timer thread: only posts to timerHandler, and not while the ring is pressed.
                if (playerManager != null && playerManager.isPlaying() && !currentPlayer.getProgressBar().isPressed()) {
                    timerHandler.sendEmptyMessage(0);
                }
            }
        };
    } 

    /**
     * Views of one comment row, filled by findCommentViews and kept as the row's tag.
     */
    static class DetailCommentHolder {
        SimpleDraweeView avatar;
        TextView nameView;
        TextView textView;
        TextView timeView;
        TextView messView;
        ImageView divider;
        LinearLayout playLayout;
        PlayerView player;
    }

}
