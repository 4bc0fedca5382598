/*
 * Shows a user's music as a pull-to-refresh list and drives playback through PlayerService by
 * broadcasting "PLAYER_PLAY" intents. onAttach binds and starts the service. initViews builds the
 * list, adapter, listeners and "PLAYER_MUSIC" receiver, and starts the list and user loads.
 * onDestroy undoes the receiver, the binding and the history database. Adapter, tasks and
 * listeners reach back into the package-visible fields (musicList, adapter, page, currentMcid) to
 * read and update state.
 */
package com.lordaria.yiaclient.fragement;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yia.yiayule.R;
import com.lordaria.client.api.AudioDownloader;
import com.lordaria.client.api.MusicController;
import com.lordaria.client.bean.AllMusic;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.dao.impl.MusicHistoryImpl;
import com.lordaria.client.domain.Music;
import com.lordaria.client.service.PlayerService;
import com.lordaria.client.util.LogUtil;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.views.observabkeview.ObservableExpandableListView;
import com.lordaria.yiaclient.activity.HomePageActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NewYinyueFragment extends ActorBaseFragment {


    String currentMcid;
    String keyword;
    MusicController musicController;
    ObservableExpandableListView musicListView;
    LinearLayout emptyLayout;
    /**
     * Paging state: refresh resets page to 1, and pageSize is the requested page length.
     */
    int page = 1;
    int pageSize = 20;
    /**
     * Each page keeps its own list, and the adapter reads it directly. currentMusicId is static,
     * one for every instance.
     */
    public List<AllMusic> musicList;
    public static String currentMusicId;
    public MusicListAdapter adapter;
    public int selectedPosition;
    public Map<Integer, Boolean> checkedStates = new HashMap<>();
    /**
     * Shared through AppConfig, so every list using the map sees these entries, and refresh clears
     * all of them.
     */
    Map<View, Integer> viewPositions = AppConfig.musicViewPositions; //音乐列表，view与position的对应关系
    PlayerService.PlayerBinder playerBinder;
    ActorHomeFragment homePageHelper;
    AudioDownloader loader;
    private ServiceConnection serviceConnection = new PlayerServiceConnection(this);
    private ExecutorService executor;

    /**
     * 播放器广播接收器
     */
    private PlayerReceiver playerReceiver;

    // 本地存储歌曲历史
    private MusicHistoryImpl musicHistory;
    private Boolean isSelf;
    /**
     * -100 matches no list position, so the first playMusic call always sends a URL.
     */
    private int currentPlayingPosition = -100;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Intent intent = new Intent(getActivity(), PlayerService.class);
        // Requires the host to be a HomePageActivity; any other activity throws ClassCastException
        // here.
        homePageHelper = ((HomePageActivity) activity).fragment;
        // Binding and starting both happen, so the service keeps running after unbindService in
        // onDestroy.
        getActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        getActivity().startService(intent);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_yinyue_all, null);
        initViews(view);
        return view;
    }


    int lastPlayedPosition = -1;

    public String userId;

    private void initViews(View view) {
        // The "yuid" argument is required; without it userId is null and the equals call below
        // throws.
        userId = getArguments().getString("yuid");

        // isSelf is passed to the list's item action setup along with the delete control id.
        if (userId.equals(AppConfig.uid)) {
            isSelf = true;
        } else {
            isSelf = false;
        }
        musicListView = (ObservableExpandableListView) view.findViewById(R.id.lv_all);
        emptyLayout = (LinearLayout) view.findViewById(R.id.ll_empty);
        // 初始化历史记录对象
        musicHistory = new MusicHistoryImpl(getActivity());
        musicController = new MusicController(getActivity().getApplicationContext());
        loader = new AudioDownloader(getActivity().getApplicationContext());
        loadMusicList();
        musicListView.setLoadMoreEnabled(false);
        musicListView.setRefreshEnabled(true);

        musicListView.setSelector(R.drawable.login_register_btn_green_selecter);
        // Each newly created view starts this page with a new empty list.
        musicList = new ArrayList<>();
        adapter = new MusicListAdapter();

        musicListView.setListAdapter(adapter, musicListView);
        musicListView.setXListViewListener(new NewYinyueRefreshListener(this));
        musicListView.setItemActionListener(new MusicItemActionListener(this), isSelf, R.id.iv_hide_info, R.id.iv_hide_comment, R.id.iv_hide_share, R.id.relative_music_delete);
        musicListView.setOnScrollListener(new MusicScrollListener(this));
        // Guarded so the receiver is registered once per instance; onDestroy unregisters it.
        if (playerReceiver == null) {
            playerReceiver = new PlayerReceiver();
            IntentFilter receiverFilter = new IntentFilter();
            receiverFilter.addAction("PLAYER_MUSIC");
            getActivity().registerReceiver(playerReceiver, receiverFilter);
        }
        loadUserMusic();
    }

    void showDeleteDialog(final String musicId, final int position) {
        new AlertDialog.Builder(getActivity())
                .setTitle("温馨提示")
                .setMessage("是否删除该条音乐？")
                .setPositiveButton("确定", new DeleteConfirmListener(this, musicId, position))
                .setNegativeButton("取消", new NoopDialogListener(this)).show();

    }

    /**
     * Without a network it only shows a toast. Otherwise MusicDeleteTask gets the id and position.
     */
    void deleteMusic(String musicId, int position) {
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), R.string.net_exception, Toast.LENGTH_SHORT).show();
        } else {
            new MusicDeleteTask(this, musicId, position).execute(musicId);
        }
    }

    /**
     * Sends an empty URL when the same position is played again. Example: tapping item 3 sends
     * item 3's mcpath, and tapping item 3 again sends "". Tapping item 5 next sends item 5's path
     * and records 5.
     */
    void playMusic(int position) {
        adapter.setCurrentMcid(musicList.get(position).getMcid());
        currentMcid = musicList.get(position).getMcid();
        Intent intent = new Intent("PLAYER_PLAY");
        if (currentPlayingPosition != position) {
            intent.putExtra("PLAYER_URL", musicList.get(position).getMcpath());
            currentPlayingPosition = position;
        } else {
            intent.putExtra("PLAYER_URL", "");
        }
        getActivity().sendBroadcast(intent);

    }

    /**
     * 获取歌曲历史记录
     *
     * @return 音乐的集合
     */
    public List<Music> getHistoryMusic() {
        // Opens a new MusicHistoryImpl on each call rather than using the musicHistory field.
        return new MusicHistoryImpl(getActivity()).findAll(true);
    }

    final void loadMusicList() {
        new MusicListTask(this).executeProxy(getActivity(), new Void[0]);
    }


    /**
     * Reads the fragment's musicList directly, so changes to that list show after
     * notifyDataSetChanged.
     */
    class MusicListAdapter extends BaseAdapter {
        final NewYinyueFragment fragment = NewYinyueFragment.this;
        public class ViewHolder {
            public TextView numText;
            public TextView nameText;
            public TextView singerText;
            public TextView playNumText;
            public TextView commentNumText;
            public RelativeLayout clickLayout;
        }

        /**
         * 当前正在播放的音乐id
         */
        private String currentMcid = "";

        /**
         * Redraws the list so the playing marker moves to the new item.
         */
        public void setCurrentMcid(String mcid) {
            this.currentMcid = mcid;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return musicList.size();
        }

        @Override
        public Object getItem(int i) {
            return musicList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View contentView, ViewGroup viewGroup) {
            ViewHolder holder;
            if (contentView == null) {
                holder = new ViewHolder();
                contentView = View.inflate(getActivity(), R.layout.yinyue_list_item, null);
                holder.numText = (TextView) contentView.findViewById(R.id.tv_num);
                holder.nameText = (TextView) contentView.findViewById(R.id.tv_name);
                holder.singerText = (TextView) contentView.findViewById(R.id.tv_music_actor);
                holder.playNumText = (TextView) contentView.findViewById(R.id.ib_num);
                holder.commentNumText = (TextView) contentView.findViewById(R.id.tv_hide_commentnum);
                holder.clickLayout = (RelativeLayout) contentView.findViewById(R.id.rl_click);
                contentView.setTag(holder);
            } else {
                holder = (ViewHolder) contentView.getTag();
            }
            // A recycled row view overwrites its earlier entry, so the map holds each view's
            // latest position.
            viewPositions.put(contentView, position);
            AllMusic music = musicList.get(position);
            // The playing row shows an icon instead of its number; every other row shows position
            // + 1, so position 0 reads "1".
            if(currentMcid.equals(music.getMcid())){
                holder.numText.setBackgroundResource(R.drawable.music_list_item);
                holder.numText.setText("");
            }else{
                holder.numText.setText((position + 1) + "");
                // 0xFFFFFF has a zero alpha byte, so the number's background is fully transparent.
                holder.numText.setBackgroundColor(0xFFFFFF);
            }
            holder.nameText.setText(music.getMcname());
            holder.singerText.setText(music.getSinger());
            // A new click listener is attached on each bind so it carries the row's current
            // position.
            holder.clickLayout.setOnClickListener(new MusicItemClickListener(this, position));
            holder.playNumText.setText(music.getPlaynums());
            holder.commentNumText.setText(music.getCmnums());

            return contentView;
        }
    }


    /**
     * Only logs the current and total duration carried by "PLAYER_MUSIC" broadcasts, with 0 when
     * an extra is missing.
     */
    public class PlayerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.debug("----", intent.getIntExtra("PLAYER_MUSIC_CURRENTDURATION", 0) + "");
            LogUtil.debug("---", intent.getIntExtra("PLAYER_MUSIC_DURATION", 0) + "");
        }
    }


    /**
     * The cached pool is created on first use and reused for every later update.
     */
    void updateMusicInfo(String mcid, String num) {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.execute(new MusicCacheRunnable(this, mcid, num));
    }

    private void loadUserMusic() {
        new ImageUrlLoadTask(this).execute(userId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both releases assume initViews and onAttach ran; the receiver is only registered in
        // initViews.
        getActivity().unregisterReceiver(playerReceiver);
        getActivity().unbindService(serviceConnection);
        musicHistory.closeDB();
        adapter = null;
    }

    /**
     * Posts false on the EventBus, so subscribers to Boolean events see it.
     */
    @Override
    public void scrollToTop() {
        if (musicList.size() > 0) {
            musicListView.setSelection(0);
        }
        EventBus.getDefault().post(false);
    }

    /**
     * Clears the view-position map and resets the playing position and page, so the next tap sends
     * a URL and loading starts again from page 1.
     */
    @Override
    public void refresh() {
        viewPositions.clear();
        currentPlayingPosition = -100;
        page = 1;
        loadMusicList();
    }

}
