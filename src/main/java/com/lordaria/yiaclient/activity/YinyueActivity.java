/*
 * Hosts an artist's music page with three tabs (all, special, MV), each backed by a container that
 * onClick shows alone, and connects them to the playback service. initViews binds and starts
 * PlayerService, stores the launching intent's artist id in the static actorId that
 * YinyueAllFragment reads, registers a receiver for play-state broadcasts and starts a
 * count-loading task. The fragment calls back through SelectListener, IconListener and playMusic.
 * Playback commands go to the service as startService intents, while list and state changes go
 * through playerBinder. onDestroy reverses the receiver registration and service binding made in
 * initViews.
 */
package com.lordaria.yiaclient.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yia.yiayule.R;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.api.MusicController;
import com.lordaria.client.dao.impl.MusicHistoryImpl;
import com.lordaria.client.domain.Music;
import com.lordaria.client.service.PlayerService;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.BitmapUtil2;
import com.lordaria.client.util.LogUtil;

import java.util.List;

public class YinyueActivity extends BaseActivity implements YinyueAllFragment.IconListener, YinyueAllFragment.SelectListener {

    TextView allNumText;
    TextView specialNumText;
    TextView mvNumText;
    private TextView allText;
    private TextView specialText;
    private TextView mvText;
    private LinearLayout allLayout;
    private LinearLayout specialLayout;
    private LinearLayout mvLayout;
    /**
     * Static so YinyueAllFragment can read it in onActivityCreated; it holds the "yuid" extra of
     * the most recently initialised instance, and the fragment calls equals on it, so it must be
     * non-null by then.
     */
    public static String actorId;
    private RelativeLayout allFragmentLayout;
    private RelativeLayout specialFragmentLayout;
    private RelativeLayout mvFragmentLayout;
    ImageView backgroundImage;
    private RelativeLayout backLayout;
    /**
     * Uid of the owner of the track last selected in the fragment, set by onMusicSelected.
     */
    String currentUid = null;

    /**
     * Binder of the bound PlayerService; null before it is assigned and again after onDestroy.
     * onIconChanged checks it for null, but playMusic, pausePlayer, playUrl and stopPlayer call it
     * directly, so they need an active binding.
     */
    PlayerService.PlayerBinder playerBinder;

    SimpleDraweeView playerCover;

    LinearLayout progressLayout;

    private PlayerStateReceiver playerStateReceiver;

    /**
     * Passed to both bindService and unbindService; the same object must reach both calls for the
     * unbind to match the binding, which is why it is nulled only after unbindService.
     */
    private ServiceConnection serviceConnection = new YinyuePlayerConnection(this);

    MusicController serviceHelper;

    /**反注册广播*/
    @Override
    protected void onDestroy() {
        // Drops the background drawable and swaps in an empty layout before the rest of teardown,
        // so the window no longer references the artist view tree and its bitmap.
        backgroundImage.setImageDrawable(null);
        setContentView(R.layout.view_null);

        // Undoes the registerReceiver and bindService calls from initViews, using the same
        // receiver and connection objects.
        unregisterReceiver(playerStateReceiver);
        unbindService(serviceConnection);
        playerBinder = null;
        serviceConnection = null;
        // The Universal Image Loader singleton outlives this activity, so its memory cache is
        // cleared explicitly here.
        ImageLoader.getInstance().clearMemoryCache();
        super.onDestroy();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void bindListeners() {
        allLayout.setOnClickListener(this);
        specialLayout.setOnClickListener(this);
        mvLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
    }

    /**
     * Each tab case repeats the same steps for a different tab: mark its layout selected, colour
     * its child texts dark (0xFF3A3A3A) and the other tabs' children grey (0xFF7A7A7A), discard
     * AppConfig.selectedItems, set its count and title black and the rest to title_normal, and
     * show only its container. Every child of the three tab layouts must be a TextView or the
     * casts throw ClassCastException.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_back:
                // Back removes this activity through the app's activity stack, then applies the
                // reverse slide animation.
                ActivityStack.getInstance().finishActivity(this);
                overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
                break;
            case R.id.rl_all:
                allLayout.setSelected(true);
                mvLayout.setSelected(false);
                specialLayout.setSelected(false);
                for (int i = 0; i < allLayout.getChildCount(); i++) {
                    ((TextView) allLayout.getChildAt(i)).setTextColor(0xFF3A3A3A);
                }
                for (int i = 0; i < mvLayout.getChildCount(); i++) {
                    ((TextView) mvLayout.getChildAt(i)).setTextColor(0xFF7A7A7A);
                }
                for (int i = 0; i < specialLayout.getChildCount(); i++) {
                    ((TextView) specialLayout.getChildAt(i)).setTextColor(0xFF7A7A7A);
                }
                // Any selection kept in the shared AppConfig.selectedItems is discarded on every
                // tab switch.
                if (AppConfig.selectedItems.size() > 0) {
                    AppConfig.selectedItems.clear();
                }

                allNumText.setTextColor(Color.BLACK);
                allText.setTextColor(Color.BLACK);
                specialNumText.setTextColor(getResources().getColor(R.color.title_normal));
                specialText.setTextColor(getResources().getColor(R.color.title_normal));
                mvNumText.setTextColor(getResources().getColor(R.color.title_normal));
                mvText.setTextColor(getResources().getColor(R.color.title_normal));
                allFragmentLayout.setVisibility(View.VISIBLE);
                mvFragmentLayout.setVisibility(View.GONE);
                specialFragmentLayout.setVisibility(View.GONE);
                break;
            case R.id.rl_special:
                allLayout.setSelected(false);
                mvLayout.setSelected(false);
                specialLayout.setSelected(true);
                for (int i = 0; i < allLayout.getChildCount(); i++) {
                    ((TextView) allLayout.getChildAt(i)).setTextColor(0xFF7A7A7A);
                }
                for (int i = 0; i < mvLayout.getChildCount(); i++) {
                    ((TextView) mvLayout.getChildAt(i)).setTextColor(0xFF7A7A7A);
                }
                for (int i = 0; i < specialLayout.getChildCount(); i++) {
                    ((TextView) specialLayout.getChildAt(i)).setTextColor(0xFF3A3A3A);
                }
                if (AppConfig.selectedItems.size() > 0) {
                    AppConfig.selectedItems.clear();
                }
                allNumText.setTextColor(getResources().getColor(R.color.title_normal));
                allText.setTextColor(getResources().getColor(R.color.title_normal));
                specialNumText.setTextColor(Color.BLACK);
                specialText.setTextColor(Color.BLACK);
                mvNumText.setTextColor(getResources().getColor(R.color.title_normal));
                mvText.setTextColor(getResources().getColor(R.color.title_normal));
                allFragmentLayout.setVisibility(View.GONE);
                mvFragmentLayout.setVisibility(View.GONE);
                specialFragmentLayout.setVisibility(View.VISIBLE);

                YinyueAllFragment yinyueAllFragment = (YinyueAllFragment) this.getSupportFragmentManager()
                        .findFragmentById(R.id.fm_all);

                break;
            case R.id.rl_mv:
                allLayout.setSelected(false);
                mvLayout.setSelected(true);
                specialLayout.setSelected(false);
                for (int i = 0; i < allLayout.getChildCount(); i++) {
                    ((TextView) allLayout.getChildAt(i)).setTextColor(0xFF7A7A7A);
                }
                for (int i = 0; i < mvLayout.getChildCount(); i++) {
                    ((TextView) mvLayout.getChildAt(i)).setTextColor(0xFF3A3A3A);
                }
                for (int i = 0; i < specialLayout.getChildCount(); i++) {
                    ((TextView) specialLayout.getChildAt(i)).setTextColor(0xFF7A7A7A);
                }
                if (AppConfig.selectedItems.size() > 0) {
                    AppConfig.selectedItems.clear();
                }
                allNumText.setTextColor(getResources().getColor(R.color.title_normal));
                allText.setTextColor(getResources().getColor(R.color.title_normal));
                specialNumText.setTextColor(getResources().getColor(R.color.title_normal));
                specialText.setTextColor(getResources().getColor(R.color.title_normal));
                mvNumText.setTextColor(Color.BLACK);
                mvText.setTextColor(Color.BLACK);
                allFragmentLayout.setVisibility(View.GONE);
                mvFragmentLayout.setVisibility(View.VISIBLE);
                specialFragmentLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_yin_yue);
        // 开启播放器服务
        Intent intent = new Intent(this, PlayerService.class);
        // BIND_AUTO_CREATE creates the service if needed and delivers its binder to
        // serviceConnection; startService also keeps it running after unbindService in onDestroy,
        // so playback can outlive this page.
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        startService(intent);

        Bundle bundle = this.getIntent().getExtras();
        // The artist id travels as a serializable extra named "yuid"; a missing extra leaves
        // actorId null.
        actorId = (String)(this.getIntent().getSerializableExtra("yuid"));
        backgroundImage = (ImageView) findViewById(R.id.imageview_actor_background);
        allNumText = (TextView) findViewById(R.id.tv_allnum);
        specialNumText = (TextView) findViewById(R.id.tv_specialnum);
        mvNumText = (TextView) findViewById(R.id.tv_mvnum);
        allText = (TextView) findViewById(R.id.tv_all);
        specialText = (TextView) findViewById(R.id.tv_special);
        mvText = (TextView) findViewById(R.id.tv_mv);
        allLayout = (LinearLayout) findViewById(R.id.rl_all);
        // The all tab starts in its selected state; its count and title are set black further
        // down, as onClick does for that tab.
        allLayout.setSelected(true);
        specialLayout = (LinearLayout)findViewById(R.id.rl_special);
        mvLayout = (LinearLayout)findViewById(R.id.rl_mv);
        allFragmentLayout = (RelativeLayout)findViewById(R.id.rl_fm_all);
        specialFragmentLayout = (RelativeLayout)findViewById(R.id.rl_fm_special);
        mvFragmentLayout = (RelativeLayout)findViewById(R.id.rl_fm_mv);
        progressLayout = (LinearLayout) findViewById(R.id.ly_progress);
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        playerCover = (SimpleDraweeView) findViewById(R.id.simpleDraweeView_music_bofangqi);
        // Tapping the player cover is handled by YinyuePlayerOpenListener, which is given this
        // activity.
        playerCover.setOnClickListener(new YinyuePlayerOpenListener(this));
        allNumText.setTextColor(Color.BLACK);
        allText.setTextColor(Color.BLACK);
        serviceHelper = new MusicController(getApplicationContext());

        // 注册接收播放状态改变的广播
        playerStateReceiver = new PlayerStateReceiver();
        IntentFilter playerStateFilter = new IntentFilter();
        playerStateFilter.addAction("music_state");
        // Listens for the "music_state" action; PlayerStateReceiver reads its boolean "state"
        // extra.
        this.registerReceiver(playerStateReceiver, playerStateFilter);
        // Runs last, once every view field is assigned and the receiver is registered.
        loadData();

    }

    /**
     * loadData
     */
    private void loadData() {
        // A fresh YinyueGetnumsLoadTask is created for each call and given this activity.
        YinyueGetnumsLoadTask loadNumsTask = new YinyueGetnumsLoadTask(this);
        loadNumsTask.execute();

    }

    /**
     * play music
     * @param msg
     * @param url
     * @param type
     * @param musicPosition
     */
    public void playMusic(int msg, String url, String type, int musicPosition) {
        LogUtil.debug("播放-启动服务器", msg + "=" + url + "=" + type);

        // Position 0 means the track had no history index: the whole history is reloaded into the
        // service so it contains the newly inserted entry, and 0 is sent unchanged. Any other
        // value is 1-based and becomes 0-based, e.g. 8 from the fragment is sent as music_position
        // 7.
        if (musicPosition == 0) {
            playerBinder.setMusicList(getMusicHistory());
        } else {// 歌曲下标减一
            musicPosition = musicPosition - 1;
        }

        // The command goes to the service as a start intent with extras MSG, url, fragment_type
        // and music_position; YinyueAllFragment passes MSG 2 when the tapped track is the one
        // already playing and 1 otherwise.
        Intent intent = new Intent();
        intent.putExtra("MSG", msg);
        intent.putExtra("url", url);
        intent.putExtra("fragment_type", type);
        intent.putExtra("music_position", musicPosition);
        intent.setClass(this, PlayerService.class);
        startService(intent);

    }

    /**
     * pausePlayer
     */
    public void pausePlayer() {
        // Calls playNext on the binder; playerBinder must already be set.
        playerBinder.playNext();
    }

    /**
     * play url
     * @param url
     */
    public void playUrl(String url) {
        // Hands the url to the binder's removeMusic; playerBinder must already be set.
        playerBinder.removeMusic(url);
    }

    /**
     * stop play
     */
    public void stopPlayer() {
        // Has the binder clear its playback state; playerBinder must be non-null.
        playerBinder.clearPlaybackState();
    }

    /**
     * get music history
     * @return
     */
    public List<Music> getMusicHistory() {
        // A new DAO is made on each call; the findAll(true) result is returned as is and is the
        // list pushed into the service by playMusic and onIconChanged.
        MusicHistoryImpl musicHistoryDao = new MusicHistoryImpl(this);
        List<Music> musics = musicHistoryDao.findAll(true);
        return musics;
    }

    /**
     * Keeps the player cover's animation in step with "music_state" broadcasts.
     */
    class PlayerStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 当播放器开始播放音乐的时候,播放控件图片开始转动
            // 当播放器暂停播放音乐的时候,播放控件图片停止转动
            boolean playerState = intent.getBooleanExtra("state", false);
            // A missing "state" extra counts as paused. getAnimatable is null while the cover
            // holds no animated image, and then the broadcast is ignored.
            Animatable anim = playerCover.getController().getAnimatable();
            if (anim != null) {
                if (playerState) {
                    anim.start();
                } else {
                    anim.stop();
                }
            }
        }

    }

    @Override
    public void onMusicSelected(String uid) {
        // Stores the uid passed by YinyueAllFragment.playMusic, the owner of the track about to
        // play.
        currentUid = uid;
    }

    /**
     * on icon changed
     * @param url
     */
    @Override
    public void onIconChanged(String url) {
        MusicHistoryImpl musicHistoryImpl = new MusicHistoryImpl(this);
        // The new icon url is written to the play history first, so the list reloaded into the
        // service right after already carries it.
        musicHistoryImpl.updateIcon(actorId, url);

        // Without a connected binder only the database and the blurred background are updated.
        if ( playerBinder != null ) {
            playerBinder.setMusicList(getMusicHistory());
        }

        // 加载艺人头像
        BitmapUtil2.loadBlurBitmap(url, actorId, new YinyueCoverBlurHandler(this));
    }


}
