/*
 * Feeds a list of trend cards for one user's page and keeps at most one music card marked as
 * playing. getView builds or recycles a TrendsItemView per row, rebinds it, and attaches new
 * voice, music and video listeners that carry this adapter and the row position. Construction
 * binds NewPlayerService, registers the UIBroadcast receiver for PLAYER_MUSIC and PLAYER_OVER, and
 * sets up an AudioPlayer. The receiver then writes progress into playingView while that view still
 * shows playingPosition, and clears it when playback ends. The trend list must be set before the
 * list asks for rows, and setDataSources must be called before new rows are made.
 */
package com.lordaria.client.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.yia.yiayule.R;
import com.lordaria.client.bean.StarAudioBean;
import com.lordaria.client.bean.Trends;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.bean.VideoBean;
import com.lordaria.client.listener.CommentActionListener2;
import com.lordaria.client.listener.LoadCallback;
import com.lordaria.client.service.NewPlayerService;
import com.lordaria.client.util.LogUtil;
import com.lordaria.client.util.player.AudioPlayer;
import com.lordaria.client.views.PlayerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 *
 * 明星主页的Listview汇总
 *
 */
public class ActorHomeFragmentAdapter extends BaseAdapter{

    /**
     * 动态列表
     */
    List<Trends> trendsList;

    private final int codeA = 2;
    private final int codeB = 4;
    private final int codeC = 5;
    private final int codeD = 11;
    private final int codeE = 12;
    private final int codeF = 13;
    private final int codeG = 14;
    private final int codeH = 21;
    private final int codeI = 31;
    private final int codeJ = 51;

    private UserInfoBean userInfo;
    private Fragment fragment;

    PlayerView playerView;

    String userId;

    CommentActionListener2 dataSource;

    Context context;

    Trends currentTrend;

    /**
     * 当前播放位置
     */
    int playingPosition = -1;

    int currentIndex;

    PlayerCallback listener;

    AudioPlayer playerHelper;

    Handler mainHandler;

    Thread playThread;

    String playingUrl;

    View playingView;

    private boolean playing = false;

    private int previousPosition = -1;

    /**
     * Hands out pollTimer, the timer that pausePlayback cancels, not the private timer field
     * declared below.
     */
    public Timer getTimer() {
        return pollTimer;
    }

    private Timer timer;

    /**
     * 侦听回调
     * @param listener
     */
    public void setListener(PlayerCallback listener) {
        this.listener = listener;
    }

    public interface PlayerCallback{
        void onFinished();
    }

    /**
     * The context is used at once: initPlayer binds the service and registers the receiver from
     * here, so the owner has to undo both, through getServiceConnection and getReceiver, when it
     * is done with the adapter.
     */
    public ActorHomeFragmentAdapter(Context context, String userId, Fragment ownerFragment){
        this.context = context;
        this.userId = userId;
        fragment = ownerFragment;

        // Java runs the field initializers, including serviceConnection, receiver and timeHandler,
        // before this body, so initPlayer finds them already built.
        initPlayer();

    }

    Handler updateHandler = new PlayProgressHandler(this);

    Handler seekHandler = new ActorSeekHandler(this);

    public ServiceConnection getServiceConnection() {
        return serviceConnection;
    }

    private ServiceConnection serviceConnection = new PlayerServiceConnection2(this);

    /**
     * 设置动态列表和用户信息
     * @param trendsList
     * @param userInfo
     */
    public void setTrendsAndUser(List<Trends> trendsList, UserInfoBean userInfo) {
        // Stores both by reference, so later changes to the caller's list, and clearTrends, act on
        // the same list; call this before the list view asks getCount.
        this.trendsList = trendsList;
        this.userInfo = userInfo;
    }

    public void setTrendsList(List<Trends> trendsList) {
        this.trendsList = trendsList;
    }

    private LoadCallback playParams;

    private TrendsItemView.PositionCallback callbacks;

    /**
     * Only the TrendsItemView constructor call in getView receives these three, so set them before
     * rows are first created.
     */
    public void setDataSources(CommentActionListener2 comments, LoadCallback callback, TrendsItemView.PositionCallback positionCallback) {
        dataSource = comments;
        playParams = callback;
        callbacks = positionCallback;
    }

    @Override
    public int getCount() {
        return trendsList.size();
    }

    @Override
    public Object getItem(int position) {
        return trendsList.get(position).getMtype();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void clearTrends() {
        trendsList.clear();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Overwritten on every bind, so currentTrend holds the row bound last, not the playing
        // one.
        currentTrend = trendsList.get(position);

        TrendsItemView trendsView = null;
        // A null convertView means a fresh row: the holder is built and stored as the view's tag;
        // otherwise the tag's holder is rebound to this position.
        if (convertView == null) {
            trendsView = new TrendsItemView(context, currentTrend, position, userId, userInfo, dataSource, playParams, fragment, callbacks);
            convertView = trendsView.getRootView();
            convertView.setTag(trendsView);
            // Logs a running count of created rows against the position, e.g. "3/7" for the fourth
            // created row at position 7, since logCounter starts at 0 and is read before it is
            // incremented.
            LogUtil.debug("---", logCounter++ + "/" + position);
        } else {
            trendsView = (TrendsItemView) convertView.getTag();
            trendsView.update(currentTrend, position, currentTrend.getU_id());
        }

        //卡片播放音频
        trendsView.voicePlayer.setTag(position);
        // The voice players carry their position as an Integer tag, which UIBroadcast compares
        // with playingPosition; listeners are rebuilt on each bind so they hold this row's
        // position.
        trendsView.voicePlayer.setOnClickListener(new TrendsVoiceClickListener(this, position));
        trendsView.voicePlayerNew.setTag(position);
        trendsView.voicePlayerNew.setOnClickListener(new TrendsVoiceTapListener(this, position));

        //加载图片
        trendsView.loadMediaImages();
        //加载头像
        trendsView.loadAvatar();

        // playingView is captured only for a music row at playingPosition; progress broadcasts
        // update that view while it still shows playingPosition.
        if (currentTrend.getDatas().getMusic() != null) {
            if (position == playingPosition) {
                playingView = convertView;
            }
        }

        trendsView.musicView.setPosition(position);
        trendsView.musicView.setSeekListener(new MusicSeekListener2(this));
        trendsView.musicView.setPlayListener(new MusicItemListener(this, trendsView));
        // Only the row at playingPosition shows as playing; every other row has its duration and
        // position zeroed, so a recycled view that played row 3 shows nothing when reused for row
        // 10.
        if (position == playingPosition) {
            trendsView.musicView.setPlaying(true);
        } else {
            trendsView.musicView.setDuration(0);
            trendsView.musicView.setCurrentPosition(0);
            trendsView.musicView.setPlaying(false);
        }

        final VideoBean vup = currentTrend.getDatas().getVup();
        // Video controls are wired only for trends with a vup; the touch listener on the video
        // view and both click listeners receive this adapter.
        if (vup != null) {
            trendsView.videoPlayIcon.setVisibility(View.VISIBLE);
            trendsView.videoCover.setVisibility(View.VISIBLE);

            trendsView.videoView.setOnTouchListener(new TouchConsumeListener(this));
            trendsView.playButton.setOnClickListener(new PlayPauseClickListener(this, trendsView));
            trendsView.videoPlayIcon.setOnClickListener(new VideoItemClickListener2(this, trendsView, vup));
        }

        return convertView;
    }

    public RelativeLayout getPlayingLayout() {
        return playingLayout;
    }

    RelativeLayout playingLayout;

    /**
     * Stops the video in the current playingLayout and then makes layout the new one.
     * playingLayout must be non-null, with a RelativeLayout first child whose own first child is
     * the VideoView, or the casts fail.
     */
    public void resetPlayingLayout(RelativeLayout layout) {
        mainHandler.removeCallbacks(playThread);
        playingLayout.findViewById(R.id.simpledraweeview_dynamic_img).setVisibility(View.VISIBLE);
        playingLayout.findViewById(R.id.imageview_dynamiac_video_play).setVisibility(View.VISIBLE);
        playingLayout.findViewById(R.id.imageview_dynamiac_video_play).setVisibility(View.VISIBLE);
        playingLayout.findViewById(R.id.btn_play_controller).setBackgroundResource(R.drawable.btn_video_stop);
        RelativeLayout childAt = (RelativeLayout) playingLayout.getChildAt(0);
        VideoView childAt1 = (VideoView) childAt.getChildAt(0);
        childAt1.stopPlayback();
        childAt1.setVideoURI(null);
        childAt1.stopPlayback();
        childAt1.setBackgroundColor(Color.BLACK);
        playingLayout = layout;
    }


    public void stopPlayerService() {
        playerService.reset();
    }

    /**
     * 取消播放状态
     */
    public void resetPlayingView() {
        ((TrendsItemView) playingView.getTag()).musicView.reset();
        // Runs after the playing row's music view was reset. Here -1 and null mark that no row
        // plays, so getView and UIBroadcast stop treating any row as playing. The tag lookup needs
        // playingView non-null, which both callers check.
        playingPosition = -1;
        playingView = null;
    }

    /** The controller bar was closed by the user: the music stops and its row shows stopped. */
    public void onControllerHidden() {
        if (playerService != null) {
            playerService.reset();
        }
        if (playingView != null) {
            resetPlayingView();
        }
    }

    public UIBroadcast getReceiver() {
        return receiver;
    }

    private UIBroadcast receiver = new UIBroadcast();

    NewPlayerService.PlayerBinder playerService;

    private int requestCount = 0;
    private ArrayList<TrendsItemView> viewHolders = new ArrayList<>();

    private int logCounter = 0;

    /**
     * new Handler() binds to the calling thread's Looper, so the adapter must be constructed on a
     * thread that has one. BIND_AUTO_CREATE starts the service if it is not running.
     */
    private void initPlayer() {
        context.bindService(new Intent(context, NewPlayerService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("PLAYER_MUSIC");
        intentFilter.addAction("PLAYER_OVER");
        context.registerReceiver(receiver, intentFilter);

        mainHandler = new Handler();

        playerHelper = new AudioPlayer(context);
        playerHelper.setHandler(timeHandler);
        ActorHomePlayerCallback playCallback = new ActorHomePlayerCallback(this);
        playerHelper.setListener(playCallback);

    }

    Handler timeHandler = new ActorPlayerHandler(this);

    /**
     * 动态播放器的广播接受
     */
    public class UIBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "PLAYER_MUSIC":
                    int currentDuration;
                    int duration;
                    // Updates only while the captured view still shows the playing row: with
                    // playingPosition 4 and the view recycled to row 9, the voicePlayer tag is 9
                    // and the broadcast is ignored. Missing extras read as 0.
                    if (playingView != null && Integer.valueOf(playingPosition).equals(((TrendsItemView) playingView.getTag()).voicePlayer.getTag())) {
                        TrendsItemView holder = (TrendsItemView) playingView.getTag();
                        currentDuration = intent.getIntExtra("PLAYER_MUSIC_CURRENTDURATION", 0);
                        holder.musicView.setCurrentPosition(currentDuration);
                        duration = intent.getIntExtra("PLAYER_MUSIC_DURATION", 0);
                        holder.musicView.setDuration(duration);
                    }
                    break;
                case "PLAYER_OVER":
                    if (playingView != null) {
                        resetPlayingView();
                    }
                    break;
            }
        }
    }

    /**
     * 开启播放
     */
    final void showStopButton() {
        // playerView must be set; the stop drawable is shown only when playerView has a progress
        // bar.
        if (playerView.getProgressBar() != null) {
            playerView.getImageView().setBackgroundResource(R.drawable.lordaria_player_stop);
        }
    }

    Timer pollTimer;
    TimerTask timerTask;

    /**
     * Returns a new task on each call, because a java.util.TimerTask can be scheduled only once.
     */
    final TimerTask createTimerTask() {
        LogUtil.debug("\u542f\u52a8\u5b9a\u65f6\u5668", "\u542f\u52a8\u5b9a\u65f6\u5668");

        return new ActorProgressTask(this);

    }

    /**
     * 中止播放
     */
    final void pausePlayback() {
        // A cancelled Timer accepts no new tasks, so the next run needs a new pollTimer.
        if(pollTimer != null){
            pollTimer.cancel();
        }
        if(timerTask != null){
            timerTask.cancel();
        }
        // The player view is reset only when shown. currentIndex must index trendsList, and that
        // trend's voice length becomes the label, e.g. mctimes 15 gives 15".
        if (playerView != null && playerView.getVisibility() == View.VISIBLE) {
            if (playerView.getProgressBar() != null) {
                playerView.getProgressBar().setProgress(360);
                playerView.getProgressBar().setProgress(0);
            }
            StarAudioBean voice = trendsList.get(currentIndex).getDatas().getVoice();
            if(voice != null){
                playerView.getTimerText().setText(voice.getMctimes() + "\"");
            }
            playerView.getImageView().setBackgroundResource(R.drawable.lordaria_player_start);
        }
    }

    public MediaPlayer getMediaPlayer(){
        return mediaPlayer;
    }


    MediaPlayer mediaPlayer;
}
