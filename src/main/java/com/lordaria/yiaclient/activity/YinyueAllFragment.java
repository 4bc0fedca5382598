/*
 * Lists one artist's music in an expandable pull-to-refresh list and turns row actions into
 * playback, delete and download work. onActivityCreated reads the artist id from
 * YinyueActivity.actorId, starts the icon-url and music-list tasks, wires adapter and listeners,
 * and registers UIReceiver, whose "music_UI" and "clearAll" broadcasts move the playing highlight
 * and playPosition. playMusic builds a Music from a row, records it in the play history and
 * forwards it to the host YinyueActivity, choosing command 2 when that track is already playing.
 * onDestroy releases the shared position map, receiver, executor and database.
 */
package com.lordaria.yiaclient.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yia.yiayule.R;
import com.lordaria.client.bean.AllMusic;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.api.MusicController;
import com.lordaria.client.api.AudioDownloader;
import com.lordaria.client.dao.impl.MusicHistoryImpl;
import com.lordaria.client.domain.Music;
import com.lordaria.client.service.PlayerService;
import com.lordaria.client.util.LogUtil;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.client.views.slideexpandable.ActionSlideExpandableListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class YinyueAllFragment extends BaseFragment {
    ActionSlideExpandableListView listView;
    MusicController playerHelper;
    int page = 1;
    int pageSize = 20;
    /** adapter */
    public static List<AllMusic> musicList;
    public MusicListAdapter adapter;
    /** Button or image */
    RelativeLayout noCommentLayout;

    /**
     * True when actorId equals AppConfig.uid; passed to the item action listener together with the
     * delete view id.
     */
    private Boolean isCurrentActor;

    public String actorId;
    /**
     * Artist image path copied into each Music built by playMusic; null is stored as an empty
     * string.
     */
    public static String actorIntentPath;
    String playingMusicId;
    /**
     * playMusic forwards a track to the activity only when this is non-null, and sends it as the
     * "url" extra.
     */
    String localPath;

    /** File helper */
    AudioDownloader imageHelper;

    /** MusicImpl dao */
    MusicHistoryImpl historyDao;

    /** Listener */
    private SelectListener selectListener;
    IconListener iconListener;

    /** Broadcast receive */
    private UIReceiver uiReceiver;

    /**
     * Created lazily by saveMusicAsync and shut down in onDestroy.
     */
    private ExecutorService executor;

    /**
     * Playing flag per list position; PlayerReceiver sets the entry for playPosition to false on
     * completion or error.
     */
    public Map<Integer, Boolean> playStatus = new HashMap<Integer, Boolean>();
    /** 记录View和列表位置的Map */
    Map<View, Integer> viewPositions = AppConfig.viewPositions;

    int lastPlayIndex = -1;
    /**
     * Position from the last "music_UI" broadcast; -100 is the reset value that "clearAll"
     * restores and is not a real list position, so the repeat-click check in playMusic does not
     * match it.
     */
    private int playPosition = -100;
    public int selectedIndex;

    /**
     * Each callback is kept only if the host implements it; playMusic calls selectListener without
     * a check, so the host must implement SelectListener.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if ( activity instanceof SelectListener ) {
            selectListener = (SelectListener) activity;
        }

        if ( activity instanceof IconListener ) {
            iconListener = (IconListener) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view-to-position map is shared through AppConfig: a synchronized map is created when
        // absent (onDestroy nulls it), otherwise entries from earlier views are dropped. The field
        // is repointed only when a new map is made.
        if (AppConfig.viewPositions == null) {
            AppConfig.viewPositions = Collections.synchronizedMap(new HashMap<View, Integer>());
            viewPositions = AppConfig.viewPositions;
        } else {
            AppConfig.viewPositions.clear();
        }

        // Inflated without a parent, so the root's layout parameters are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.fragment_yinyue_all, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 查找控件
        listView = (ActionSlideExpandableListView)getView().findViewById(R.id.lv_all);
        noCommentLayout = (RelativeLayout) getView().findViewById(R.id.rl_no_comment);

        // 初始化音乐部分的数据
        historyDao = new MusicHistoryImpl(getActivity());
        // Taken from the host's static field, so YinyueActivity must have set it; a null id would
        // throw on the equals call below.
        actorId = YinyueActivity.actorId;

        // 判断是否是当前艺人
        if ( actorId.equals(AppConfig.uid) ) {
            isCurrentActor = true;
        } else {
            isCurrentActor = false;
        }

        // 加载艺人头像
        loadMusicList();

        // 初始化
        playerHelper = new MusicController(getActivity().getApplicationContext());
        imageHelper = new AudioDownloader(getActivity().getApplicationContext());

        // 加载数据
        loadActorMusic();
        // 设置上拉加载更多
        listView.setPullLoadEnable(false);
        // 设置下拉刷新
        listView.setPullRefreshEnable(true);
        listView.setSelector(R.drawable.login_register_btn_green_selecter);
        // musicList and adapter are created after loadActorMusic has been started; the adapter
        // reads the static musicList on every getCount and getView.
        musicList = new ArrayList<AllMusic>();
        adapter = new MusicListAdapter();

        // 设置适配器
        listView.setListAdapter(adapter, listView);
        // Pull-down refresh is enabled and pull-up loading disabled; refresh events go to
        // YinyueAllRefreshListener.
        listView.setXListViewListener(new YinyueAllRefreshListener(this));
        // 设置item的点击事件
        listView.setItemActionListener(new YinyueAllItemClickListener(this), isCurrentActor, R.id.iv_hide_info, R.id.iv_hide_comment, R.id.iv_hide_share, R.id.relative_music_delete);

        uiReceiver = new UIReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // "music_UI" carries the playing track id and position, and "clearAll" resets the
        // highlight; the receiver is unregistered in onDestroy.
        intentFilter.addAction("music_UI");
        intentFilter.addAction("clearAll");
        getActivity().registerReceiver(uiReceiver, intentFilter);

    }

    /**
     * 显示删除对话框
     */
    void showDeleteDialog(final String mcid, final int position) {
        // Confirm runs YinyueAllDeleteListener with the row's mcid and position; cancel goes to
        // YinyueAllCancelListener.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("温馨提示");
        builder.setMessage("是否删除该条音乐？");
        builder.setPositiveButton("确定",
                new YinyueAllDeleteListener(this, mcid, position));
        builder.setNegativeButton("取消", new YinyueAllCancelListener(this));
        builder.show();
    }

    /**
     * 删除音乐
     * @param mcid
     * @param position
     */
    void deleteMusic(String mcid, int position) {
        // Without a network only a toast is shown; otherwise YinyueDeleteTask gets the fragment,
        // id and position, and the id again as its execute argument.
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), R.string.net_exception, Toast.LENGTH_SHORT).show();
        } else {
            YinyueDeleteTask task = new YinyueDeleteTask(this, mcid, position);
            task.execute(mcid);
        }
    }

    /**
     * 保存音乐
     * @param url
     * @param mcname
     */
    void saveMusicAsync(String url, String mcname) {
        // A cached pool is made on first use and reused, so several downloads can run at once;
        // after onDestroy shuts it down and nulls it, a later call would create a new pool.
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }

        executor.execute(new YinyueDownloadRunnable(this, url, mcname));
    }

    /**
     * play music
     */
    void playMusic(int position) {
        // Without a network nothing is played and only a toast is shown.
        if ( NetworkUtil.isNetworkAvailable(getActivity()) ) {// 有网的时候

            // 构建对象
            Music music = new Music();
            // Copies the row's id, name, singer, remote path and owner uid, plus the computed
            // local mp3 path, into a history entry.
            music.setMcid(musicList.get(position).getMcid());
            music.setName(musicList.get(position).getMcname());
            music.setMusic_actor_name(musicList.get(position).getSinger());
            music.setMusic_native_path(getLocalPath(musicList.get(position).getMcid()));
            music.setMusic_intent_path(musicList.get(position).getMcpath());
            music.setMusic_actor_uid(musicList.get(position).getU_id());
            if ( actorIntentPath == null ) {// 当后台艺人头像加入空串的时候
                music.setActor_intent_path("");
            } else {
                music.setActor_intent_path(actorIntentPath);
            }

            LogUtil.debug("music", music.toString());
            // Tells the host which uid owns the selected track before playback starts.
            selectListener.onMusicSelected(musicList.get(position).getU_id());

            // 判断播放历史记录中是否存在
            int num = historyDao.getMusic(musicList.get(position).getMcid());
            LogUtil.debug("position", num);
            // A track not yet in history is inserted and num keeps the value getMusic returned,
            // normally 0, which makes the activity reload the whole history first. Otherwise, with
            // 10 history rows and getMusic returning 3, num becomes 10 - 3 + 1 = 8, and the
            // activity sends 7 to the service.
            if (num < 1) {
                historyDao.insert(music);
            } else {
                num = historyDao.getCount() - num + 1;
            }
            LogUtil.debug("音乐地址", localPath);
            if (localPath != null) {
                LogUtil.debug("position", num);

                // 判断当前播放的是否重复点击
                if (num != 0) {
                    // Command 2 is chosen when the 0-based index num - 1 equals playPosition from
                    // the last "music_UI" broadcast, i.e. the playing track was tapped again;
                    // otherwise, and always when num is 0, command 1.
                    if (playPosition == num - 1) {
                        ((YinyueActivity) getActivity()).playMusic(2,
                                localPath, PlayerService.ALL_MUSIC_FRAGMENT_TYPE, num);
                    } else {
                        ((YinyueActivity) getActivity()).playMusic(1,
                                localPath, PlayerService.ALL_MUSIC_FRAGMENT_TYPE, num);
                    }
                } else {
                    ((YinyueActivity) getActivity()).playMusic(1, localPath,
                            PlayerService.ALL_MUSIC_FRAGMENT_TYPE, num);
                }
            }
        } else {
            ToastUtil.showToast(getActivity(),"当前网络不可用，请检查网络");
        }

    }

    /**
     * 加载音乐列表
     */
    private void loadMusicList() {
        // Runs YinyueImageUrlTask with actorId as its only argument.
        YinyueImageUrlTask task = new YinyueImageUrlTask(this);
        task.execute(actorId);
    }

    /**
     * 数据加载
     */
    final void loadActorMusic() {
        // Starts a new YinyueAllLoadTask through executeProxy with the host activity.
        YinyueAllLoadTask albumDataLoadtask = new YinyueAllLoadTask(this);
        albumDataLoadtask.executeProxy(getActivity());
    }

    @Override
    public void onDestroy() {
        // Clears and nulls the shared map, so the next onCreateView builds a new one and no views
        // of this fragment stay referenced.
        AppConfig.viewPositions.clear();
        AppConfig.viewPositions = null;

        // Matches the registration in onActivityCreated.
        getActivity().unregisterReceiver(uiReceiver);

        if (executor != null) {
            // shutdown refuses new downloads but lets queued and running ones finish.
            executor.shutdown();
            executor = null;
        }

        // Closes the history database that playMusic reads and writes.
        historyDao.closeDB();
        adapter = null;
        selectListener = null;
        iconListener = null;
        super.onDestroy();
    }

    /**
     * 播放广播
     */
    public class PlayerReceiver extends BroadcastReceiver {
        /**
         * Fragment whose playStatus and playPosition this receiver updates; it must be assigned
         * before any broadcast arrives.
         */
        YinyueAllFragment fragment;

        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only on ACTION_PLAYER broadcasts for ALL_MUSIC_FRAGMENT_TYPE, and both string
            // extras must be present because equals is called on them. Completion and error each
            // show a toast and set playStatus for the current playPosition to false; other player
            // types are ignored.
            final String action = intent.getAction();
            String fragmentType = intent.getStringExtra("fragment_type");
            String playerType = intent.getStringExtra("breadcast_type");

            if (action.equals(PlayerService.ACTION_PLAYER)) {
                if (fragmentType.equals(PlayerService.ALL_MUSIC_FRAGMENT_TYPE)) {

                    // 播放完成广播
                    if (playerType.equals(PlayerService.ACTION_COMPLETION)) {
                        ToastUtil.showToast(fragment.getActivity().getApplicationContext(),"播放完成！");
                        fragment.playStatus.put(fragment.playPosition, false);
                    } else if (playerType.equals(PlayerService.ACTION_ERROR)) {
                        ToastUtil.showToast(fragment.getActivity().getApplicationContext(),"播放失败！");
                        fragment.playStatus.put(fragment.playPosition, false);
                    }
                }
            }
        }
    }

    /**
     * MusicListAdapter
     */
    class MusicListAdapter extends BaseAdapter {
        final YinyueAllFragment fragment = YinyueAllFragment.this;
        /**
         * Mcid of the playing track; the empty default matches no row, so nothing is highlighted
         * until UIReceiver sets an id.
         */
        private String playingMcid = "";
        public void setPlayingId(String id) {
            playingMcid = id;
        }
        @Override
        public int getCount() {
            return musicList.size();
        }

        @Override
        public Object getItem(int position) {
            return musicList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a new view and ViewHolder are made only when convertView is null,
            // otherwise the holder stored as its tag is reused.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(getActivity(),
                        R.layout.yinyue_list_item, null);
                holder.numText = (TextView) convertView
                        .findViewById(R.id.tv_num);
                holder.nameText = (TextView) convertView
                        .findViewById(R.id.tv_name);
                holder.actorText = (TextView) convertView
                        .findViewById(R.id.tv_music_actor);
                holder.playsText = (TextView) convertView
                        .findViewById(R.id.ib_num);
                holder.commentNumText = (TextView) convertView
                        .findViewById(R.id.tv_hide_commentnum);
                holder.clickLayout = (RelativeLayout) convertView
                        .findViewById(R.id.rl_click);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Records the position this possibly recycled view now shows, overwriting the entry
            // for its previous position.
            viewPositions.put(convertView, position);

            AllMusic allMusic = musicList.get(position);
            // The playing row shows the music_list_item drawable instead of its number; other rows
            // show a 1-based number on a transparent background, e.g. position 0 shows "1".
            if ( playingMcid.equals(allMusic.getMcid()) ) {
                holder.numText.setBackgroundResource(R.drawable.music_list_item);
                holder.numText.setText("");
            } else {
                holder.numText.setText("" + (position + 1));
                holder.numText.setBackgroundColor(0x00FFFFFF);
            }
            holder.nameText.setText(allMusic.getMcname());
            holder.actorText.setText(allMusic.getSinger());
            // A new listener is set on every bind so it carries this row's position rather than
            // the one the recycled view showed before.
            holder.clickLayout.setOnClickListener(new MusicItemClickListener(this, position));
            holder.playsText.setText(allMusic.getPlaynums());
            holder.commentNumText.setText(allMusic.getCmnums());
            return convertView;
        }

        public class ViewHolder {
            public TextView actorText;
            public TextView numText;
            public TextView nameText;
            public TextView playsText;
            public TextView commentNumText;
            public RelativeLayout clickLayout;
        }
    }

    /**
     * 获取相应的路径
     * @param mcid
     * @return native path
     */
    private String getLocalPath(String mcid) {
        // Builds <external storage>/1A/<mcid>.mp3, e.g. mcid "42" gives 1A/42.mp3 under the
        // external storage directory; the path is only built, not checked for a file.
        String imageView = Environment.getExternalStorageDirectory() + "/"
                + "1A" + "/" + mcid + ".mp3";
        return imageView;
    }

    /**
     * 自定义监听器
     */
    public interface SelectListener {
        /**
         * Called by playMusic with the owner uid of the track about to play.
         */
        void onMusicSelected(String uid);
    }

    public interface IconListener {
        /**
         * Implemented by YinyueActivity, which stores the url for the artist in play history and
         * reloads its blurred background.
         */
        void onIconChanged(String url);
    }

    /**
     * 接收音乐改变
     */
    public class UIReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast with "music_id" highlights that track and takes playPosition from
            // "position" (0 if absent), whatever its action; without the id only "clearAll" has an
            // effect, clearing the highlight and resetting playPosition to -100.
            String playingId = intent.getStringExtra("music_id");
            // 判断是不是为空
            if (playingId != null) {
                playingMusicId = playingId;
                adapter.setPlayingId(playingMusicId);
                adapter.notifyDataSetChanged();

                playPosition = intent.getIntExtra("position", 0);
            } else if (intent.getAction().equals("clearAll")) {
                adapter.setPlayingId("");
                playPosition = -100;
                adapter.notifyDataSetChanged();
            }
        }
    }
}
