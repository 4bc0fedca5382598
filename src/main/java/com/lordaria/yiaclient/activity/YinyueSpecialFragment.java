/*
 * Shows a gallery and an expandable list of AllMusic tracks that can be refreshed and paged, and
 * hands a chosen track to the host activity for playback. onActivityCreated registers two
 * broadcast receivers, sets up the gallery and list, and starts the loading tasks. onDestroy
 * unregisters the receivers, closes the history DAO and shuts down the executor. UIReceiver keeps
 * the adapter's highlighted track and playPosition in step with the player, and PlayerReceiver
 * marks playPosition as stopped in a play-state map shared through AppConfig. playMusic records
 * the track in play history and turns its history index into the position passed to
 * YinyueActivity.playMusic.
 */
package com.lordaria.yiaclient.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yia.yiayule.R;
import com.lordaria.client.api.AudioDownloader;
import com.lordaria.client.bean.AllMusic;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.dao.impl.MusicHistoryImpl;
import com.lordaria.client.domain.Music;
import com.lordaria.client.service.PlayerService;
import com.lordaria.client.util.LogUtil;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.client.views.gallery.GalleryFlow;
import com.lordaria.client.views.gallery.ImageGalleryAdapter;
import com.lordaria.client.views.slideexpandable.ActionSlideExpandableListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class YinyueSpecialFragment
  extends BaseFragment
{
  YinyueSpecialFragment.SpecialAdapter adapter;
  AudioDownloader musicHelper;
  ImageGalleryAdapter galleryAdapter;
  GalleryFlow gallery;
  String categoryId;
  com.lordaria.client.api.DbHelper dbHelper;
  private ExecutorService executor;
  Handler handler = new SpecialHandler(this);
  MusicHistoryImpl historyDao;
  private YinyueAllFragment.SelectListener listener;
  ActionSlideExpandableListView listView;
  /**
   * Shared with AppConfig.playStateMap; entries are keyed by playPosition and set to false when
   * playback completes or fails.
   */
  public Map<Integer, Boolean> playStates = AppConfig.playStateMap;
  /**
   * playMusic requests playback only while this is non-null.
   */
  String path;
  int lastPos = -1;
  PlayerReceiver playerReceiver;
  /**
   * Position last reported by a music_UI broadcast (0 when the extra is absent), or -100 after
   * clearAll; it is -1 until either arrives.
   */
  private int playPosition = -1;
  int page = 1;
  int pageSize = 20;
  int pageNo = 1;
  int maxCount = 100;
  RelativeLayout noCommentLayout;
  List<AllMusic> musicList;
  private UIReceiver uiReceiver;
  /**
   * Captured from AppConfig at construction, so it may be null until onCreateView creates the
   * shared map.
   */
  private Map<View, Integer> viewPositions = AppConfig.viewPositionMap;
  String subtitle;
  
  // Static bridges to the private refresh and play methods for other classes of this package.
  static void access$2600(YinyueSpecialFragment fragment, boolean refresh)
  {
    fragment.refreshData(refresh);
  }
  
  static void access$2900(YinyueSpecialFragment fragment, int position)
  {
    fragment.playMusic(position);
  }
  
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // The row-position map is shared through AppConfig: it is created synchronized on first use
    // and otherwise emptied, so row views from an earlier list are dropped.
    if (AppConfig.viewPositionMap == null)
    {
      AppConfig.viewPositionMap = Collections.synchronizedMap(new HashMap());
      this.viewPositions = AppConfig.viewPositionMap;
    }
    else
    {
      AppConfig.viewPositionMap.clear();
    }
    return inflater.inflate(R.layout.fragment_yinyue_special, null);
  }
  
  public void onAttach(Activity activity)
  {
    super.onAttach(activity);
    // listener stays null if the host does not implement SelectListener; playMusic calls it
    // unchecked, so the host must implement it.
    if ((activity instanceof YinyueAllFragment.SelectListener)) {
      this.listener = ((YinyueAllFragment.SelectListener)activity);
    }
  }
  
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    this.historyDao = new MusicHistoryImpl(getActivity());
    this.uiReceiver = new UIReceiver();
    IntentFilter uiFilter = new IntentFilter();
    // UIReceiver acts on music_UI and clearAll; both receivers registered in this method are
    // unregistered in onDestroy.
    uiFilter.addAction("music_UI");
    uiFilter.addAction("clearAll");
    uiFilter.addAction("remove");
    getActivity().registerReceiver(this.uiReceiver, uiFilter);
    this.gallery = ((GalleryFlow)getView().findViewById(R.id.gallery_sp));
    this.noCommentLayout = ((RelativeLayout)getView().findViewById(R.id.rl_no_comment));
    this.gallery.setCallbackDuringFling(false);
    this.gallery.setFadingEdgeLength(0);
    this.gallery.setSpacing(50);
    this.listView = ((ActionSlideExpandableListView)getView().findViewById(R.id.lv_special));
    this.categoryId = YinyueActivity.actorId;
    this.dbHelper = new com.lordaria.client.api.DbHelper(getActivity());
    this.musicHelper = new AudioDownloader(getActivity().getApplicationContext());
    this.playerReceiver = new PlayerReceiver();
    IntentFilter playerFilter = new IntentFilter(PlayerService.ACTION_PLAYER);
    getActivity().registerReceiver(this.playerReceiver, playerFilter);
    loadSpecialList();
    this.listView.setPullLoadEnable(true);
    this.listView.setPullRefreshEnable(true);
    this.musicList = new ArrayList();
    this.adapter = new SpecialAdapter();
    this.listView.setListAdapter(this.adapter, this.listView);
    this.listView.setXListViewListener(new SpecialPagingListener(this));
    // Clicks on the three listed child views of an expanded row are reported to
    // SpecialItemActionListener.
    this.listView.setItemActionListener(new SpecialItemActionListener(this), Boolean.valueOf(false), new int[] { R.id.iv_hide_comment, R.id.iv_hide_share, R.id.relative_music_delete });
  }
  
  final void startPlayTask(String first, String second)
  {
    // The pool is created on the first call and then reused; after onDestroy shuts it down,
    // execute rejects any new task.
    if (this.executor == null) {
      this.executor = Executors.newCachedThreadPool();
    }
    this.executor.execute(new IconUpdateRunnable(this, first, second));
  }
  
  void playMusic(int position)
  {
    if (NetworkUtil.isNetworkAvailable(getActivity()))
    {
      Music music = new Music();
      // Copies the selected track's id, name, singer, local file path, stream path and owner id
      // into a Music record for history and playback.
      music.setMcid(this.musicList.get(position).getMcid());
      music.setName(this.musicList.get(position).getMcname());
      music.setMusic_actor_name(this.musicList.get(position).getSinger());
      music.setMusic_native_path(getMusicFilePath(this.musicList.get(position).getMcid()));
      music.setMusic_intent_path(this.musicList.get(position).getMcpath());
      music.setMusic_actor_uid(this.musicList.get(position).getU_id());
      // When YinyueAllFragment has no actor path, a blank path is stored instead of null.
      if (YinyueAllFragment.actorIntentPath == null) {
        music.setActor_intent_path("");
      } else {
        music.setActor_intent_path(YinyueAllFragment.actorIntentPath);
      }
      LogUtil.info("music", music.toString());
      // Passes the track owner's id to the host activity before any playback request.
      this.listener.onMusicSelected(this.musicList.get(position).getU_id());
      // getMusic returns the track's index in play history, below 1 when the track is absent; an
      // absent track is inserted and historyPosition keeps the value returned.
      int historyPosition = this.historyDao.getMusic(this.musicList.get(position).getMcid());
      if (historyPosition < 1) {
        this.historyDao.insert(music);
      } else {
        // Reverses the index against the history size: with 10 entries, index 3 becomes 10 - 3 + 1
        // = 8.
        historyPosition = this.historyDao.getCount() - historyPosition + 1;
      }
      LogUtil.info("音乐地址", this.path);
      if (this.path != null)
      {
        LogUtil.info("position", historyPosition);
        // The first argument is 2 when the last reported playPosition equals historyPosition - 1,
        // and 1 otherwise: with historyPosition 8, a playPosition of 7 gives 2.
        if (this.playPosition == historyPosition - 1) {
          ((YinyueActivity)getActivity()).playMusic(2, this.path, PlayerService.SPECIAL_MUSIC_FRAGMENT_TYPE, historyPosition);
        } else {
          ((YinyueActivity)getActivity()).playMusic(1, this.path, PlayerService.SPECIAL_MUSIC_FRAGMENT_TYPE, historyPosition);
        }
      }
    }
    else
    {
      ToastUtil.show(getActivity(), "当前网络不可用，请检查网络");
    }
  }
  
  private String getMusicFilePath(String musicId)
  {
    // For example, mcid 42 maps to <external storage>/1A/42.mp3.
    return Environment.getExternalStorageDirectory() + "/1A/" + musicId + ".mp3";
  }
  
  private void loadSpecialList()
  {
    new CoverLoadTask(this).executeProxy(getActivity(), new Void[0]);
  }
  
  private void loadCategoryInfo()
  {
    // Runs IconLoadTask with the category id taken from YinyueActivity.actorId.
    new IconLoadTask(this).execute(new String[] { this.categoryId });
  }
  
  void refreshData(boolean refresh)
  {
    // Starts a new MusicLoadTask on each call, whatever the flag is.
    new MusicLoadTask(this).execute(new Void[0]);
  }
  
  public void onDestroy()
  {
    // Clears the shared row map and drops it, so the next onCreateView builds a new one; an
    // already empty map is left in place.
    if ((AppConfig.viewPositionMap != null) && (AppConfig.viewPositionMap.size() > 0))
    {
      AppConfig.viewPositionMap.clear();
      AppConfig.viewPositionMap = null;
    }
    // Closes the DAO instance most recently opened, either by getView or by onActivityCreated.
    this.historyDao.closeDB();
    if (this.executor != null) {
      this.executor.shutdown();
    }
    this.adapter = null;
    getActivity().unregisterReceiver(this.uiReceiver);
    getActivity().unregisterReceiver(this.playerReceiver);
    super.onDestroy();
  }
  
  public class UIReceiver
    extends BroadcastReceiver
  {
    public UIReceiver() {}
    
    public void onReceive(Context context, Intent intent)
    {
      if (intent.getAction().equals("music_UI"))
      {
        // music_UI moves the highlight to the track whose id is in music_id and then records the
        // player's position.
        String musicId = intent.getStringExtra("music_id");
        YinyueSpecialFragment.this.adapter.setCurrentMusicId(musicId);
        YinyueSpecialFragment.this.adapter.notifyDataSetChanged();
        YinyueSpecialFragment.this.playPosition = intent.getIntExtra("position", 0);
      }
      else if (intent.getAction().equals("clearAll"))
      {
        // clearAll removes the highlight; -100 equals no historyPosition - 1 for any
        // historyPosition of 0 or more, so playMusic then passes 1 for those.
        YinyueSpecialFragment.this.adapter.setCurrentMusicId("");
        YinyueSpecialFragment.this.playPosition = -100;
        YinyueSpecialFragment.this.adapter.notifyDataSetChanged();
      }
    }
  }
  
  public class PlayerReceiver
    extends BroadcastReceiver
  {
    public PlayerReceiver() {}
    
    public void onReceive(Context context, Intent intent)
    {
      String action = intent.getAction();
      String fragmentType = intent.getStringExtra("fragment_type");
      String broadcastType = intent.getStringExtra("breadcast_type");
      // Only player broadcasts tagged with the special-music fragment type are handled; completion
      // and error each show a toast and mark playPosition as not playing.
      if ((action.equals(PlayerService.ACTION_PLAYER)) && (fragmentType.equals(PlayerService.SPECIAL_MUSIC_FRAGMENT_TYPE))) {
        if (broadcastType.equals(PlayerService.ACTION_COMPLETION))
        {
          ToastUtil.show(YinyueSpecialFragment.this.getActivity().getApplicationContext(), "播放完成！");
          YinyueSpecialFragment.this.playStates.put(Integer.valueOf(YinyueSpecialFragment.this.playPosition), Boolean.valueOf(false));
        }
        else if (broadcastType.equals(PlayerService.ACTION_ERROR))
        {
          ToastUtil.show(YinyueSpecialFragment.this.getActivity().getApplicationContext(), "播放失败！");
          YinyueSpecialFragment.this.playStates.put(Integer.valueOf(YinyueSpecialFragment.this.playPosition), Boolean.valueOf(false));
        }
      }
    }
  }
  
  class SpecialAdapter
    extends BaseAdapter
  {
      final YinyueSpecialFragment fragment = YinyueSpecialFragment.this;
    /**
     * Id of the track drawn as playing; UIReceiver sets it before calling notifyDataSetChanged.
     */
    private String currentMusicId = "";
    
    public SpecialAdapter() {}
    
    public void setCurrentMusicId(String musicId)
    {
      this.currentMusicId = musicId;
    }
    
    public int getCount()
    {
      // Returns 0 while musicList is still null, before onActivityCreated creates it.
      return YinyueSpecialFragment.this.musicList == null ? 0 : YinyueSpecialFragment.this.musicList.size();
    }
    
    public Object getItem(int position)
    {
      return YinyueSpecialFragment.this.musicList.get(position);
    }
    
    public long getItemId(int position)
    {
      return position;
    }
    
    public View getView(int position, View convertView, ViewGroup parent)
    {
      SpecialViewHolder holder;
      if (convertView == null)
      {
        holder = new SpecialViewHolder();
        convertView = View.inflate(YinyueSpecialFragment.this.getActivity(), R.layout.yinyue_list_item, null);
        holder.numText = ((TextView)convertView.findViewById(R.id.tv_num));
        holder.nameText = ((TextView)convertView.findViewById(R.id.tv_name));
        holder.singerText = ((TextView)convertView.findViewById(R.id.tv_music_actor));
        holder.playCountText = ((TextView)convertView.findViewById(R.id.ib_num));
        holder.commentCountText = ((TextView)convertView.findViewById(R.id.tv_hide_commentnum));
        holder.clickLayout = ((RelativeLayout)convertView.findViewById(R.id.rl_click));
        convertView.setTag(holder);
      }
      else
      {
        holder = (SpecialViewHolder)convertView.getTag();
      }
      // Maps the row view, which may be recycled, to the position it now shows, overwriting its
      // earlier entry.
      YinyueSpecialFragment.this.viewPositions.put(convertView, Integer.valueOf(position));
      AllMusic music = YinyueSpecialFragment.this.musicList.get(position);
      // The playing track shows an icon instead of its number.
      if (music.getMcid().equals(this.currentMusicId))
      {
        holder.numText.setBackgroundResource(R.drawable.music_list_item);
        holder.numText.setText("");
      }
      else
      {
        // Numbers are 1-based, so position 0 shows 1.
        holder.numText.setText(position + 1 + "");
        holder.numText.setBackgroundColor(16777215);
      }
      holder.nameText.setText(music.getMcname());
      holder.singerText.setText(music.getSinger());
      // Each click listener is built with this adapter and the row's current position.
      holder.clickLayout.setOnClickListener(new MusicItemClickListener2(this, position));
      holder.playCountText.setText(music.getPlaynums());
      holder.commentCountText.setText(music.getCmnums());
      // Every getView call closes the current history DAO, opens a new one and starts an
      // IconLoadTask for the category, so this runs once for each row drawn.
      if (YinyueSpecialFragment.this.historyDao != null) {
        YinyueSpecialFragment.this.historyDao.closeDB();
      }
      YinyueSpecialFragment.this.historyDao = new MusicHistoryImpl(YinyueSpecialFragment.this.getActivity());
      YinyueSpecialFragment.this.loadCategoryInfo();
      return convertView;
    }
    
    public class SpecialViewHolder
    {
      public RelativeLayout clickLayout;
      public TextView commentCountText;
      public TextView nameText;
      public TextView numText;
      public TextView playCountText;
      public TextView singerText;
      
      public SpecialViewHolder() {}
    }
  }
}
