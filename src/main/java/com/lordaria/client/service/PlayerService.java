/*
 * Plays a list of Music entries as a started and bound service, streaming each track's URL through
 * one static MediaPlayer and showing a foreground notification with previous, play/pause and next
 * buttons. Start commands, PlayerBinder calls, notification button broadcasts and the completion
 * callback all lead to playUrl, togglePlayPause, playNext and playPrevious, which share musicList,
 * musicPosition, currentUrl and isPlaying. playUrl reads metadata from musicList, so setMusicList
 * must run before any play call. A phone listener pauses playback on an incoming call and reloads
 * the track at the saved position after hang-up, and screens are kept in sync through broadcasts.
 */
package com.lordaria.client.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.yia.yiayule.R;
import com.lordaria.client.domain.Music;
import com.lordaria.client.util.BitmapUtil2;
import com.lordaria.client.util.LogUtil;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.client.views.MusicPlayerActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PlayerService extends Service implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, Runnable {

    /**
     * Action of the failure broadcast; the kind goes in the "breadcast_type" extra as
     * ACTION_ERROR, together with the fragment type that started playback.
     */
    public static String ACTION_PLAYER = "com.1awang.playerservice";
    public static String ACTION_ERROR = "com.1awang.playerservice_error";
    public static String ACTION_COMPLETION = "com.1awang.playerservice_completion";
    public static String ALL_MUSIC_FRAGMENT_TYPE = "com.1awang.playerservice_fragment_type_allyinyue";
    public static String SPECIAL_MUSIC_FRAGMENT_TYPE = "com.1awang.playerservice_fragment_type_specialyinyue";
    /**
     * Copied from each start command's "fragment_type" extra and echoed back in error broadcasts.
     */
    private String fragmentType;

    /**
     * Static, so it outlives a single service instance; onCreate releases any player left here
     * before making a new one.
     */
    public static MediaPlayer mediaPlayer = null;

    /**
     * Command code from the "MSG" extra: 1 plays currentUrl, 2 toggles play and pause, and any
     * other value only updates the stored fields.
     */
    private int messageType;
    /**
     * Null means nothing has been loaded; togglePlayPause then starts the track at musicPosition
     * instead of resuming, and playNext/playPrevious set it back to null to force that path.
     */
    private String currentUrl;
    /**
     * Actions of the notification buttons; onCreate registers NotificationReceiver for them and
     * playUrl wraps them in PendingIntents.
     */
    private final String ACTION_START = "com.1ayuele.start";
    private final String ACTION_ABOVE = "com.1ayule.above";
    private final String ACTION_NEXT = "com.1ayule.next";
    /**
     * Index into musicList of the current track, restored from the "music_position" preference in
     * onCreate and written back by playUrl and removeMusic.
     */
    private int musicPosition = 0;
    private List<Music> musicList = new ArrayList<>();
    RemoteViews notificationView;
    Notification notification;
    NotificationManager notificationManager;
    private TelephonyManager telephonyManager;
    private CallStateListener callStateListener;
    /**
     * togglePlayPause sets this back to true, so a user toggle during a call cancels the automatic
     * resume.
     */
    private Boolean resumeAllowed = true; //当电话状态 call 之后是否立刻恢复播放
    private int savedPosition = 0; // 来电时的播放位置

    private NotificationReceiver notificationReceiver = new NotificationReceiver();
    private Intent broadcastIntent;
    private PlayerBinder binder = new PlayerBinder();
    Handler handler = new Handler();

    @Override
    public void onCreate() {
        super.onCreate();
        // Frees the player left by an earlier instance before a new one is created.
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        mediaPlayer = new MediaPlayer();
        // The service handles completion, prepare and error callbacks itself; these drive the
        // automatic advance and the start of playback.
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnErrorListener(this);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationReceiver = new NotificationReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_ABOVE);
        intentFilter.addAction(ACTION_NEXT);
        intentFilter.addAction(ACTION_START);
        // Only the three notification actions are registered; onDestroy unregisters this receiver.
        registerReceiver(notificationReceiver, intentFilter);

        // 读取保存的musicPosition，赋值给musicPosition
        SharedPreferences spf = getSharedPreferences("lordaria", Context.MODE_PRIVATE);
        musicPosition = spf.getInt("music_position", 0);

        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        callStateListener = new CallStateListener();
        // Call-state changes reach CallStateListener until onDestroy switches listening off with
        // LISTEN_NONE.
        telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    public void onDestroy() {
        ToastUtil.show(PlayerService.this, "destroy");
        // Stops and releases the shared player, then undoes the receiver and phone-listener
        // registrations made in onCreate and removes the notifications.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (notificationReceiver != null) {
            unregisterReceiver(notificationReceiver);
        }
        telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
        notificationManager.cancelAll();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) { // 服务被系统重启时没有intent
            return super.onStartCommand(intent, flags, startId);
        }
        // Defaults to 0, so an intent without "MSG" starts no playback.
        messageType = intent.getIntExtra("MSG", 0);
        // The previous URL is kept when the extra is absent, so a "MSG" of 1 without a URL replays
        // the last loaded track.
        if (intent.getStringExtra("url") != null) {
            currentUrl = intent.getStringExtra("url"); //url地址
        }
        fragmentType = intent.getStringExtra("fragment_type"); // 哪个fragment启动的
        musicPosition = intent.getIntExtra("music_position", musicPosition);//从哪个位置开始播放，如果有提供这个值，那么唯一依据它来决定从哪个位置开始播放
        // Nothing is played while no URL has been set yet.
        if (messageType == 1 && currentUrl != null) { // 播放音乐
            playUrl(currentUrl);
        }
        if (messageType == 2) { // 播放/暂停切换
            togglePlayPause();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 根据url地址播放音乐
     */
    public void playUrl(String u) {
        LogUtil.log("url", u);
        // Without a network only a toast is shown; isPlaying, the notification and the player stay
        // as they were.
        if (NetworkUtil.isNetworkAvailable(this)) {
            // 设为播放状态
            isPlaying = true;

            //初始化通知栏设置
            Intent mainIntent = new Intent(getApplicationContext(), MusicPlayerActivity.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent for the player screen, and
            // CLEAR_TOP brings MusicPlayerActivity to the top of its task.
            PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, mainIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            notificationView = new RemoteViews(getPackageName(), R.layout.notification_player);
            notification = new Notification();
            notification.contentIntent = contentIntent;
            notification.contentView = notificationView;
            notification.icon = R.drawable.ic_launcher;
            // Every musicList lookup here reads the entry at musicPosition, so callers must first
            // set musicPosition to the track whose URL they pass, and the list must hold that
            // index.
            notification.tickerText = musicList.get(musicPosition).getName();
            notification.flags |= Notification.FLAG_ONGOING_EVENT; // notification不能被取消

            // The three button PendingIntents share request code 0 but differ by action, so each
            // button keeps its own intent.
            PendingIntent pendingIntentAbove = PendingIntent.getBroadcast(PlayerService.this, 0, new Intent(ACTION_ABOVE), 0);
            notificationView.setOnClickPendingIntent(R.id.button_notification_above, pendingIntentAbove);
            PendingIntent pendingIntentStart = PendingIntent.getBroadcast(PlayerService.this, 0, new Intent(ACTION_START), 0);
            notificationView.setOnClickPendingIntent(R.id.button_notification_start, pendingIntentStart);
            PendingIntent pendingIntentNext = PendingIntent.getBroadcast(PlayerService.this, 0, new Intent(ACTION_NEXT), 0);
            notificationView.setOnClickPendingIntent(R.id.button_notification_next, pendingIntentNext);
            notificationView.setTextViewText(R.id.textView_notification_musicName, musicList.get(musicPosition).getName());
            notificationView.setTextViewText(R.id.textView_notification_actorName, musicList.get(musicPosition).getMusic_actor_name());
            // The artist image is loaded asynchronously and handed to imageCallback.
            BitmapUtil2.loadBitmap(musicList.get(musicPosition).getActor_intent_path(), musicList.get(musicPosition).getMusic_actor_uid(), imageCallback);
            // Promotes the service to the foreground under id 273, the same id togglePlayPause
            // re-notifies to refresh the play/pause icon.
            startForeground(273, notification);

            try {
                // reset returns the player to the idle state, so a new data source can be set even
                // while a track is playing.
                mediaPlayer.reset();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setDataSource(u); // 把音乐地址装载进去
                mediaPlayer.prepareAsync(); // 開始缓冲, 缓冲完成就会回调 onPrepared() 方法
                // getDuration reports 0 until onPrepared sets this back to true.
                prepared = false;
                //广播通知详情界面
                Intent intent = new Intent("music_UI");
                intent.putExtra("image_url", musicList.get(musicPosition).getActor_intent_path());
                intent.putExtra("actor_name", musicList.get(musicPosition).getMusic_actor_name());
                intent.putExtra("music_name", musicList.get(musicPosition).getName());
                intent.putExtra("actor_id", musicList.get(musicPosition).getMusic_actor_uid());
                intent.putExtra("music_id", musicList.get(musicPosition).getMcid());
                intent.putExtra("position", musicPosition);
                sendBroadcast(intent);
                // 发送当前播放状态的广播
                intent = new Intent("music_state");
                intent.putExtra("state", isPlaying);
                sendBroadcast(intent);

                // 保存音乐位置
                SharedPreferences spf = getSharedPreferences("lordaria", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = spf.edit();
                editor.putInt("music_position", musicPosition);
                editor.commit();
            } catch (IOException e) {
                // A data source that cannot be set is reported with the same broadcast as onError,
                // and the player is not advanced.
                broadcastIntent = new Intent();
                broadcastIntent.setAction(ACTION_PLAYER);
                broadcastIntent.putExtra("breadcast_type", ACTION_ERROR);
                broadcastIntent.putExtra("fragment_type", fragmentType);
                sendBroadcast(broadcastIntent);
            }
        } else {
            ToastUtil.show(PlayerService.this, "当前网络不可用，请检查网络");
        }
    }

    @Override
    public void run() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    //当系统内存不足时，会自动执行此方法
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Asks the service to stop; once it is destroyed, onDestroy releases the player.
        stopSelf();
    }

    //--------------------------- MediaPlayer.OnCompletionListener --------------------------------------------//

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Each finished track advances according to playMode; in mode 3 the last track stops
        // instead.
        playNext();
        LogUtil.log("---", "onCompletion被调用");
    }

    //--------------- MediaPlayer.OnPreparedListener -----------------------------------

    private Boolean prepared = false;

    @Override
    public void onPrepared(MediaPlayer mp) {
        LogUtil.log("---", "onPrepared被调用");

        // Set before start so getDuration returns a real value from now on.
        prepared = true;
        mediaPlayer.start();
        // 继续播放
        if (!resumeAllowed) {
            // resumeAllowed is false only after a call paused playback, so a reload from
            // reloadCurrentSource jumps back to where the call began; savedPosition is then
            // cleared.
            mediaPlayer.seekTo(savedPosition);
            savedPosition = 0;
        }
        // 发送播放进度的广播
        newMusicIntent.putExtra("progress", mediaPlayer.getCurrentPosition());
        // newMusicIntent is a single reused Intent, so each broadcast overwrites the extras of the
        // previous track.
        newMusicIntent.putExtra("duration", mediaPlayer.getDuration());
        sendBroadcast(newMusicIntent);
        // 开始播放进度的发送
        handler.postDelayed(new ProgressUpdater(this), 0L);
    }

    //----------------------------- MediaPlayer.OnErrorListener ------------------------------//

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // onError returns false, so MediaPlayer calls onCompletion next and the failing track is
        // followed by playNext after this broadcast.
        broadcastIntent = new Intent();
        broadcastIntent.setAction(ACTION_PLAYER);
        broadcastIntent.putExtra("breadcast_type", ACTION_ERROR);
        broadcastIntent.putExtra("fragment_type", fragmentType);
        sendBroadcast(broadcastIntent);
        //播放失败
        return false;
    }

    /*---------------------------------------- **************** ----------------------------*/

    public class PlayerBinder extends Binder {

        /**
         * Binder methods run against this service instance, so bound clients share the list and
         * state that start commands and notification buttons use.
         */
        public void togglePlayPause() {
            PlayerService.this.togglePlayPause();
        }

        public void playNext() {
            PlayerService.this.playNext();
        }

        public void playPrevious() {
            PlayerService.this.playPrevious();
        }

        public int getDuration() {
            // Before onPrepared, or when nothing is loaded, 0 is returned instead of the player's
            // value.
            if ((!TextUtils.isEmpty(currentUrl)) && (prepared)) {
                LogUtil.log("mMediaPlayer", mediaPlayer.getDuration());
                return mediaPlayer.getDuration();
            } else {
                return 0;
            }
        }

        public int getCurrentPosition() {
            // Unlike getDuration, this does not wait for preparation and reads the player as soon
            // as a URL exists.
            if (!TextUtils.isEmpty(currentUrl)) {
                return mediaPlayer.getCurrentPosition();
            } else {
                return 0;
            }
        }

        public void seekTo(int msec) {
            mediaPlayer.seekTo(msec);
        }

        public void playIndex(int index) {
            // Choosing the current index toggles play/pause instead of restarting; any other index
            // sets musicPosition first, because playUrl reads metadata at musicPosition.
            if (index == musicPosition) {
                PlayerService.this.togglePlayPause();
            } else {
                musicPosition = index;
                playUrl(musicList.get(index).getMusic_intent_path());
            }
        }

        public void setPlayMode(int mode) {
            // Takes effect at the next advancePosition call; values other than 0, 2 and 3 keep the
            // same index, as mode 1 does.
            playMode = mode;
        }

        public int getPlayMode() {
            return playMode;
        }

        public Boolean isPlaying() {
            return isPlaying;
        }

        public List<Music> getMusicList() {
            // Returns the list the service plays from, so changes made by the caller affect
            // playback directly.
            return musicList;
        }

        public void setMusicList(List<Music> list) {
            // musicPosition is not adjusted, so it must still be a valid index for the new list
            // before a play call.
            musicList = list;
        }

        public String getCurrentName() {
            // Each of these getters returns an empty string for an empty list instead of indexing
            // with musicPosition.
            if (musicList.size() < 1) {
                return "";
            }
            return musicList.get(musicPosition).getName();
        }

        public String getCurrentActorName() {
            if (musicList.size() < 1) {
                return "";
            }
            return musicList.get(musicPosition).getMusic_actor_name();
        }

        public String getCurrentActorImagePath() {
            if (musicList.size() < 1) {
                return "";
            }
            return musicList.get(musicPosition).getActor_intent_path();
        }

        public String getCurrentActorUid() {
            if (musicList.size() < 1) {
                return "";
            }
            return musicList.get(musicPosition).getMusic_actor_uid();
        }

        public int getCurrentIndex() {
            return musicPosition;
        }

        public void stopAndClear() {
            // Pausing through togglePlayPause also broadcasts the stopped state and updates the
            // notification icon before the list is emptied.
            if (isPlaying()) { // 如果正在播放
                togglePlayPause(); // 先暂停
            }
            musicList.clear();
            mediaPlayer.reset();
            // With currentUrl null, later calls treat the player as never started.
            currentUrl = null;
            notificationManager.cancelAll();
        }

        /**
         * 返回当前播放音乐的id
         *
         * @return
         */
        public String getCurrentMcid() {
            // Returns null while nothing has been loaded, even when the list is filled.
            if (musicList.size() > 0 && currentUrl != null) {
                return musicList.get(musicPosition).getMcid();
            } else {
                return null;
            }
        }

        public int getCurrentIndexOrZero() {
            if (musicList.size() > 0 && currentUrl != null) {
                return musicPosition;
            } else {
                return 0;
            }
        }

        public void removeMusic(String mcid) {
            for (int i = 0; i < musicList.size(); i++) {
                if (mcid.equals(musicList.get(i).getMcid())) {
                    musicList.remove(i);
                    // && binds tighter than ||, so the index moves back when an earlier entry was
                    // removed, or when the removal left musicPosition equal to the new size.
                    // Example: at position 2 of 5 tracks, removing index 0 gives position 1, still
                    // the same track; at position 4 of 5, removing index 4 leaves size 4, so the
                    // position becomes 3, the new last entry. Removing the current entry from the
                    // middle keeps the index, which then names the following track.
                    if (i < musicPosition || musicPosition == musicList.size() && musicPosition > 0) { // 删掉的是末尾的当前曲时退到新的末尾
                        musicPosition--;
                        // 保存音乐位置
                        SharedPreferences spf = getSharedPreferences("lordaria", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = spf.edit();
                        editor.putInt("music_position", musicPosition);
                        editor.commit();
                    }
                    // Only the first entry with a matching mcid is removed.
                    break;
                }
            }
        }

        /**
         * 清除之前同步保存的播放记录
         */
        public void clearPlaybackState() {
            if (isPlaying()) { // 如果正在播放
                togglePlayPause(); // 先暂停
            }
            mediaPlayer.reset();
            currentUrl = null;
            notificationManager.cancelAll();
            SharedPreferences spf = getSharedPreferences("lordaria", Context.MODE_PRIVATE);
            // With the key removed, the next onCreate falls back to position 0.
            spf.edit().remove("music_position").commit();
        }
    }

    Intent progressIntent = new Intent("music_progress"); // 进度广播
    private Intent newMusicIntent = new Intent("new_music"); // 添加了新音乐

    // 音乐模式 0:顺序 1:单曲 2:随机 3:顺序且播完列表处于0位置并不再播放
    private int playMode = 2;

    /**
     * Holds the intended state: playUrl sets it before preparation finishes, and the binder and
     * "music_state" broadcasts report it.
     */
    Boolean isPlaying = false;

    /**
     * 根据当前播放的位置和playMode计算设置新的musicPosition。在playNext()和playPrevious()中调用
     *
     * @return musicPosition
     */
    public int advancePosition(int currentPosition, Boolean goNext) {
        // Mode 1 has no case, so the index stays and the same track plays again. Mode 0 wraps at
        // both ends: with 4 tracks, next from 3 gives 0 and previous from 0 gives 3. Mode 3 moves
        // without wrapping, because playNext and playPrevious stop at the ends before calling
        // here.
        switch (playMode) {
            case 0:
                if (goNext) {
                    if (currentPosition == musicList.size() - 1) {
                        musicPosition = 0;
                    } else {
                        musicPosition++;
                    }
                } else {
                    if (currentPosition == 0) {
                        musicPosition = musicList.size() - 1;
                    } else {
                        musicPosition--;
                    }
                }
                break;
            case 3:
                if (goNext) {
                    musicPosition++;
                } else {
                    musicPosition--;
                }
                break;
            case 2:
                // With one track or none the index is kept, which also keeps the do-while below
                // from spinning with no other index to pick.
                if (musicList.size() > 1) {
                    int temp;
                    do {// 随机，并且下一个位置不等于当前位置
                        // Math.random is in [0,1), so temp covers each index from 0 to size-1;
                        // with 5 tracks, 0.97 maps to 4.
                        temp = (int) (Math.random() * musicList.size());
                    } while (temp == musicPosition);
                    musicPosition = temp;
                }
                break;
        }
        // The new index is stored as well as returned, so playUrl reads the chosen track's
        // metadata.
        return musicPosition;
    }

    /**
     * 下一首，以及播完歌曲时，播放下一首。
     */
    public void playNext() {
        if (NetworkUtil.isNetworkAvailable(this)) {
            // An empty list does nothing.
            if (musicList.size() > 0) {
                LogUtil.log("下一曲", playMode + "," + musicPosition + "," + (musicList.size() - 1));
                if (playMode == 3 && musicPosition == (musicList.size() - 1)) { // 如果音乐模式为3，且当前歌曲位置为歌曲列表的最后一个
                    if (mediaPlayer.isPlaying()) { // 如果正在播放
                        mediaPlayer.stop(); // 先停止
                    }
                    // Empty extras clear the track details shown by listening screens.
                    Intent intent = new Intent("music_UI");
                    intent.putExtra("image_url", "");
                    intent.putExtra("actor_name", "");
                    intent.putExtra("music_name", "");
                    intent.putExtra("actor_id", "");
                    intent.putExtra("music_id", "");
                    sendBroadcast(intent);
                    // 发送当前播放状态的广播
                    intent = new Intent("music_state");
                    isPlaying = false;
                    intent.putExtra("state", isPlaying);
                    sendBroadcast(intent);

                    // Rewinding to 0 with currentUrl null means the next play/pause press starts
                    // the list from the first track.
                    musicPosition = 0;
                    currentUrl = null; // 下次播放时不需要暂停，而是需要重新播放
                } else {
                    // advancePosition runs before get, updating musicPosition so playUrl shows the
                    // new track's details.
                    playUrl(musicList.get(advancePosition(musicPosition, true)).getMusic_intent_path());
                }
            }
        } else {
            ToastUtil.show(this, "当前网络不可用，请检查网络");
        }
    }

    /**
     * 上一首
     */
    public void playPrevious() {
        if (NetworkUtil.isNetworkAvailable(this)) {
            if (musicList.size() > 0) {
                // Mirror of playNext: in mode 3 the first track is the end, and the index wraps to
                // the last track for the next play press.
                if (playMode == 3 && musicPosition == 0) {
                    if (mediaPlayer.isPlaying()) { // 如果正在播放
                        mediaPlayer.stop(); // 先停止
                    }
                    Intent intent = new Intent("music_UI");
                    intent.putExtra("image_url", "");
                    intent.putExtra("actor_name", "");
                    intent.putExtra("music_name", "");
                    intent.putExtra("actor_id", "");
                    intent.putExtra("music_id", "");
                    sendBroadcast(intent);
                    // 发送当前播放状态的广播
                    intent = new Intent("music_state");
                    isPlaying = false;
                    intent.putExtra("state", isPlaying);
                    sendBroadcast(intent);
                    musicPosition = musicList.size() - 1;
                    currentUrl = null; // 下次播放时不需要暂停，而是需要重新播放
                } else {
                    playUrl(musicList.get(advancePosition(musicPosition, false)).getMusic_intent_path());
                }
            }
        } else {
            ToastUtil.show(this, "当前网络不可用，请检查网络");
        }
    }

    /**
     * 如果是暂停状态则先播放，如果是播放状态则先暂停
     */
    public void togglePlayPause() {
        // Any user toggle cancels the post-call resume that CallStateListener would otherwise
        // trigger.
        resumeAllowed = true;
        if (currentUrl == null) { // 如果还没有点击具体播放一首歌曲
            // An out-of-range position, including any position in an empty list, makes the toggle
            // do nothing.
            if (musicPosition < musicList.size()) {
                currentUrl = musicList.get(musicPosition).getMusic_intent_path();
                // playUrl creates notificationView, so the icon can only be changed after it
                // returns.
                playUrl(currentUrl);
                if (notificationView != null) { // 没有网络时playUrl不建通知栏
                    notificationView.setImageViewResource(R.id.button_notification_start, R.drawable.notification_stop);
                }
            }
        } else { // 如果已经点击了具体play了一首音乐
            // Pausing keeps currentUrl, so the next toggle resumes at the same point instead of
            // reloading.
            if (mediaPlayer.isPlaying()) { // 如果正在播放
                mediaPlayer.pause(); // 先暂停
                isPlaying = false;
                if (notificationView != null) {
                    notificationView.setImageViewResource(R.id.button_notification_start, R.drawable.notification_start);
                }
            } else {
                mediaPlayer.start(); // 继续上次的播放
                isPlaying = true;
                if (notificationView != null) {
                    notificationView.setImageViewResource(R.id.button_notification_start, R.drawable.notification_stop);
                }
                handler.postDelayed(new PlaybackUpdater(this), 0L);
            }
            // 发送当前播放状态的广播
            Intent intent = new Intent("music_state");
            intent.putExtra("state", isPlaying);
            sendBroadcast(intent);
            if (notification != null) {
                // RemoteViews changes only appear after the notification is posted again under the
                // foreground id 273.
                notificationManager.notify(273, notification);
            }
        }
    }

    /**
     * 当incomingnumber过来时，发现当前正在播放音乐，所以要暂停，当电话一挂，如果resumeAllowed == false，恢复当前音乐
     */
    private void reloadCurrentSource() {
        // Loads currentUrl again from scratch; onPrepared then starts it and, with resumeAllowed
        // still false, seeks to savedPosition. An IOException is only printed, and playback stays
        // stopped.
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(currentUrl);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**************************************************************
     * 自定义广播接收器,监听通知栏中的上一首、播放和下一首按钮
     **************************************************************/
    public class NotificationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Maps each button action to the same methods the binder exposes.
            String action = intent.getAction();
            if (ACTION_NEXT.equals(action)) {
                playNext();
            } else if (ACTION_START.equals(action)) {
                togglePlayPause();
            } else if (ACTION_ABOVE.equals(action)) {
                playPrevious();
            }
        }
    }

    /************************************************************************
     * 监听电话，电话接入时如果正在播放则暂停，电话结束后恢复播放
     ************************************************************************/
    private final class CallStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING: // 来电
                    // Pauses only when audio is actually playing, so a call during a pause leaves
                    // resumeAllowed true and nothing resumes afterwards.
                    if (mediaPlayer.isPlaying()) { // 如果正在播放
                        savedPosition = mediaPlayer.getCurrentPosition();
                        mediaPlayer.pause(); // 先暂停，来电中按播放可继续
                        resumeAllowed = false; // 设为false，使得电话结束之后可以从来电时的位置开始播放
                    }
                    break;
                case TelephonyManager.CALL_STATE_IDLE: // 挂断
                    // resumeAllowed is not reset here; later onPrepared calls still take the seek
                    // branch, but savedPosition was already cleared to 0.
                    if (!resumeAllowed && currentUrl != null) { // 播放之前有过url，不是播放之前;并且为false
                        reloadCurrentSource(); // 恢复播放
                    }
                    break;
            }
        }
    }

    /**
     * 异步加载Bitmap并加载到通知栏中
     */
    private Handler imageCallback = new ImageCallback(this);
}
