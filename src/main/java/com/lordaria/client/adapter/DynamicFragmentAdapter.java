/*
 * Feeds the main trend list with TrendsItemView2 rows and tracks at most one playing music row
 * through playingPosition and playingView. The constructor binds NewPlayerService, registers
 * UIBroadcast, sets up an AudioPlayer, creates its own MediaPlayer, and starts a Timer whose
 * MusicProgressTask runs every second; release undoes the timer, receiver and binding. Progress
 * reaches the playing row by two paths, service broadcasts and sendProgressMessage, and both drop
 * the update once the captured view shows another position. getView rebinds each row and attaches
 * listeners that all hold this adapter.
 */
package com.lordaria.client.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.yia.yiayule.R;
import com.lordaria.client.bean.StarAudioBean;
import com.lordaria.client.bean.Trends;
import com.lordaria.client.bean.VideoBean;
import com.lordaria.client.listener.CommentActionListener2;
import com.lordaria.client.listener.LoadCallback;
import com.lordaria.client.service.NewPlayerService;
import com.lordaria.client.util.LogUtil;
import com.lordaria.client.util.player.AudioPlayer;
import com.lordaria.client.views.PlayerView;
import com.lordaria.client.views.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 *
 * 动态的适配器
 *
 */
public class DynamicFragmentAdapter extends BaseAdapter{

    /**
     * trendslist
     */
    List<Trends> trendsList;

    /**
     * 当前的播放状态
     */
    boolean playing = false;

    AudioPlayer playerHelper;

    TimerTask pollTask;

    /**
     * Separate from timer: pausePlayback cancels pollTimer and pollTask, while timer keeps running
     * the once-a-second progress task.
     */
    Timer pollTimer;

    int currentIndex;

    PlayerCallback listener;

    RelativeLayout playingLayout;

    String playingUrl;

    Thread playThread;

    Handler mainHandler;

    /**
     * 当前播放位置
     */
    int playingPosition = -1;

    /**
     * 当前播放的Trend
     */
    Trends currentTrend;

    Fragment fragment;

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

    /**
     * 回调接口
     */
    CommentActionListener2 dataSource;

    Context context;

    PlayerView playerView;

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    MediaPlayer mediaPlayer;

    /**
     * Field initializers such as receiver and serviceConnection have run before this body, so
     * initPlayer can use them. The MediaPlayer is created after initPlayer, and its prepared and
     * completion listeners both hold this adapter.
     */
    public DynamicFragmentAdapter(Context context, Fragment ownerFragment) {
        this.context = context;
        fragment = ownerFragment;

        initPlayer();

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MusicPreparedListener(this));
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(new DynamicPlaybackCompletionListener(this));

        // The progress task is built with this adapter and runs for as long as timer does; only
        // release cancels it.
        timer = new Timer();
        timerTask = new MusicProgressTask(this);
        // First run at once, then every 1000 ms until release, whether or not anything is
        // playing. pausePlayback never cancels this timer.
        timer.schedule(timerTask, 0, 1000);

    }

    private Timer timer;

    private TimerTask timerTask;

    public void setListener(PlayerCallback listener) {
        this.listener = listener;
    }

    public interface PlayerCallback{
        void onFinished();
    }

    Handler updateHandler = new MusicPositionHandler(this);
    /**
     * 发送音乐的message
     */
    void sendProgressMessage(View view) {
        // Nothing happens unless view is non-null and the MediaPlayer is playing, and view's tag
        // must be a TrendsItemView2. The message, what 0 with the row's musicView as obj, is sent
        // only when that holder still sits at playingPosition; its duration is set directly first.
        if (view != null && mediaPlayer.isPlaying()) {
            TrendsItemView2 itemView = (TrendsItemView2) view.getTag();
            Message message = Message.obtain();
            message.obj = itemView.musicView;
            if(itemView.position == playingPosition){
                itemView.musicView.setDuration(mediaPlayer.getDuration());
                message.what = 0;
                updateHandler.sendMessage(message);
            }
        }
    }

    /**
     * Keeps the caller's list by reference; it must be set before the list asks getCount.
     */
    public void setTrendsList(List<Trends> trendsList) {
        this.trendsList = trendsList;
    }

    private LoadCallback playParams;

    private TrendsItemView2.OnPositionClickListener viewCallbacks;

    /**
     * Only new rows receive these, through the TrendsItemView2 constructor in getView, so set them
     * before rows are first built.
     */
    public void setDataSources(CommentActionListener2 comments, LoadCallback callback, TrendsItemView2.OnPositionClickListener positionCallback) {
        dataSource = comments;
        playParams = callback;
        viewCallbacks = positionCallback;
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

    /**
     * Returns the live child when position is on screen, and otherwise a detached view built by
     * getView with no convertView. Example: first visible 10 and 5 children give the range 10 to
     * 14, so position 12 maps to getChildAt(2) and position 20 gets a new view.
     */
    public View getViewAtPosition(final int position, XListView listView) {
        int start = listView.getFirstVisiblePosition();
        int end = start + listView.getChildCount() - 1;
        if (position < start || position > end) {
            return listView.getAdapter().getView(position, null, listView);
        } else {
            View child = listView.getChildAt(position - start);
            return child;
        }
    }

    private int logCounter = 0;

    private ArrayList<TrendsItemView2> viewHolders = new ArrayList<>();

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TrendsItemView2 holder = null;

        currentTrend = trendsList.get(position);
        if (convertView == null) {
            holder = new TrendsItemView2(context, currentTrend, position, currentTrend.getU_id()
                    , dataSource, playParams, fragment, viewCallbacks);
            convertView = holder.getItemView();
            convertView.setTag(holder);
        } else {
            holder = (TrendsItemView2) convertView.getTag();
            holder.update(currentTrend, position, currentTrend.getU_id());
        }

        // playingView is captured only for a music row at playingPosition; the broadcast and
        // sendProgressMessage then check that its holder still has that position.
        if (currentTrend.getDatas().getMusic() != null) {
            if (position == playingPosition) {
                playingView = convertView;
            }
        }

        holder.musicView.setPosition(position);
        holder.musicView.setSeekListener(new MusicSeekListener(this));
        holder.musicView.setPlayListener(new MusicPlayListener(this, holder));
        // Rows other than the playing one are zeroed, so a recycled view shows no earlier row's
        // progress.
        if (position == playingPosition) {
            holder.musicView.setPlaying(true);
        } else {
            holder.musicView.setDuration(0);
            holder.musicView.setCurrentPosition(0);
            holder.musicView.setPlaying(false);
        }

        /**
         * 加载视频的播放按钮 添加播放拦截事件
         */
        final VideoBean vup = currentTrend.getDatas().getVup();
        // Wires the video controls for trends with a vup; the touch listener on videoView and the
        // click listeners receive this adapter.
        if (vup != null) {
            holder.playIcon.setVisibility(View.VISIBLE);
            holder.dynamicImage.setVisibility(View.VISIBLE);

            holder.videoView.setOnTouchListener(new ConsumeTouchListener(this));
            holder.playButton.setOnClickListener(new VideoPlayPauseListener(this, holder));
            holder.playIcon.setOnClickListener(new VideoStartClickListener(this, holder, vup));
        }

        // Both voice players carry their position as a tag and get listeners rebuilt on each bind
        // with that position.
        holder.player.setTag(position);
        holder.player.setOnClickListener(new VoicePlayClickListener(this, position));
        holder.playerNew.setTag(position);
        holder.playerNew.setOnClickListener(new VoiceToggleClickListener(this, position));

        final VideoBean voup = currentTrend.getDatas().getVup();
        // Same vup as above: setOnClickListener keeps one listener, so playIcon ends up with the
        // VideoItemClickListener, and the VideoStartClickListener set earlier is replaced.
        if (voup != null) {
            holder.playIcon.setVisibility(View.VISIBLE);
            holder.dynamicImage.setVisibility(View.VISIBLE);

            holder.playIcon.setOnClickListener(new VideoItemClickListener(this, holder, voup));
        }

        return convertView;
    }

    public RelativeLayout getPlayingLayout() {
        return playingLayout;
    }

    /**
     * Stops the video in the current playingLayout, resets its cover, play icon, controller, seek
     * bar and time label to 00:00, then makes layout the new one. playingLayout must be non-null,
     * with a RelativeLayout first child holding the VideoView first, or the casts fail.
     */
    public void resetPlayingLayout(RelativeLayout layout) {
        mainHandler.removeCallbacks(playThread);
        RelativeLayout childAt = (RelativeLayout) playingLayout.getChildAt(0);
        VideoView childAt1 = (VideoView) childAt.getChildAt(0);
        childAt1.stopPlayback();
        childAt1.setBackgroundColor(Color.BLACK);
        childAt1.setVideoURI(null);
        playingLayout.findViewById(R.id.simpledraweeview_dynamic_img).setVisibility(View.VISIBLE);
        playingLayout.findViewById(R.id.imageview_dynamiac_video_play).setVisibility(View.VISIBLE);
        playingLayout.findViewById(R.id.btn_play_controller).setBackgroundResource(R.drawable.btn_video_stop);
        ((SeekBar) playingLayout.findViewById(R.id.seekbar_dynamic_progress)).setProgress(0);
        ((TextView) playingLayout.findViewById(R.id.textview_dynamic_current)).setText("00:00");
        playingLayout = layout;
    }

    public void stopPlayerService() {
        playerService.reset();
    }

    /**
     * Undoes what the constructor started: the progress timer, the receiver and the service
     * binding. The owner calls it when it is destroyed.
     */
    public void release() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so a second release call throws.
        timer.cancel();
        context.unregisterReceiver(receiver);
        context.unbindService(serviceConnection);
    }

    /**
     * 实现广播刷新
     */
    public class UIBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "PLAYER_MUSIC":
                    int currentDuration;
                    int duration;
                    if (playingView != null) {
                        TrendsItemView2 holder = (TrendsItemView2) playingView.getTag();
                        // A view recycled to another position, or any view after stopPlaying set
                        // playingPosition to -1, is skipped. Missing extras read as 0.
                        if (holder.position != playingPosition) {
                            break;
                        }
                        currentDuration = intent.getIntExtra("PLAYER_MUSIC_CURRENTDURATION", 0);
                        holder.musicView.setCurrentPosition(currentDuration);
                        duration = intent.getIntExtra("PLAYER_MUSIC_DURATION", 0);
                        holder.musicView.setDuration(duration);
                    }
                    break;
                case "PLAYER_OVER":
                    if (playingView != null) {
                        stopPlaying();
                    }
                    break;
            }
        }
    }

    NewPlayerService.PlayerBinder playerService;

    View playingView;
    private UIBroadcast receiver = new UIBroadcast();

    private ServiceConnection serviceConnection = new PlayerServiceConnection(this);

    /**
     * Callers check that playingView is non-null. reset returns the MediaPlayer to its idle state,
     * so it needs a new data source before it can play again. playingView is left set, but with
     * playingPosition at -1 the progress checks no longer match it.
     */
    private void stopPlaying() {
        mediaPlayer.reset();
        ((TrendsItemView2) playingView.getTag()).musicView.reset();
        playingPosition = -1;
    }


    Handler timeHandler = new VoicePlaybackHandler(this);

    /**
     * new Handler() takes the calling thread's Looper, so the adapter must be constructed on a
     * thread that has one; BIND_AUTO_CREATE starts the service if needed.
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
        AdapterStateListener playCallback = new AdapterStateListener(this);
        playerHelper.setListener(playCallback);

    }

    /**
     * 开启播放
     */
    final void showStopButton() {
        if (playerView.getProgressBar() != null) {
            playerView.getImageView().setBackgroundResource(R.drawable.lordaria_player_stop);
        }
    }

    Handler seekHandler = new VoiceProgressHandler(this);

    /**
     * Returns a new task on each call, since a java.util.TimerTask can be scheduled only once.
     */
    final TimerTask createTimerTask() {
        LogUtil.debug("\u542f\u52a8\u5b9a\u65f6\u5668", "\u542f\u52a8\u5b9a\u65f6\u5668");

        return new VoicePressTask(this);

    }

    /**
     * 中止播放
     */
    final void pausePlayback() {
        // A cancelled Timer accepts no new tasks, so the next run needs a new pollTimer.
        if(pollTimer != null){
            pollTimer.cancel();
        }
        if(pollTask != null){
            pollTask.cancel();
        }
        // Resets the player view only when it is shown; the label becomes the voice length of the
        // trend at currentIndex, e.g. mctimes 15 gives 15".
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
}
