/*
 * Shows a paged list of recommended music, requested from DataApi 20 items at a time, with results
 * handled by RecommendMusicLoadListener. Pulling to refresh reloads from page 1, and loading more
 * moves to the next page. A receiver registered in initViews and unregistered in onDestroy clears
 * the adapter's playing marker when playback resets or ends. onStop sends a "PLAYER_PLAY"
 * broadcast.
 */
package com.lordaria.yiaclient.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.yia.yiayule.R;
import com.lordaria.client.adapter.MusicListAdapter;
import com.lordaria.client.net.DataApi;
import com.lordaria.client.views.slideexpandable.ActionSlideExpandableListView;
import com.lordaria.client.views.XListView;

import java.util.HashMap;
import java.util.Map;

public class RecommendMusicActivity extends BaseActivity implements XListView.OnXListViewListener{

	ActionSlideExpandableListView musicListView; //音乐列表
	MusicListAdapter musicAdapter; //音乐列表adapter
	/**
	 * Starts at 1 and is changed only by onRefresh and onLoadMore before each request.
	 */
	int page=1; //加载第几页
	private int pageSize=20; //默认每页20条
	private PlayerStateReceiver playerReceiver;
	
	@Override
	public void initViews() {
		setContentView(R.layout.activity_recommend_music);
		showTitle("音乐");
		musicListView=(ActionSlideExpandableListView) findViewById(R.id.listview_recommend_music);
		musicAdapter=new MusicListAdapter(this);
		musicListView.setListAdapter(musicAdapter,musicListView);
		playerReceiver=new PlayerStateReceiver();
		IntentFilter intentFilter=new IntentFilter();
		// All three actions are registered, but onReceive acts only on reset and over.
		intentFilter.addAction("PLAYRE_CHANGE");
		intentFilter.addAction("PLAYER_RESET");
		intentFilter.addAction("PLAYER_OVER");
		registerReceiver(playerReceiver, intentFilter);
		loadMusicList();
	}
   class PlayerStateReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			intent.getStringExtra("PLAYER_URL");
			if("PLAYER_RESET".equals(intent.getAction())||"PLAYER_OVER".equals(intent.getAction())){
				// An empty id leaves no row marked as playing, and the notify call redraws the
				// list.
				musicAdapter.setPlayingId("");
				musicAdapter.notifyDataSetChanged();
			}
			
		}
	}
	@Override
	public void bindListeners() {
		musicListView.setXListViewListener(this);
		// Item actions are attached to four child views: info, comment, share and delete.
		musicListView.setItemActionListener(new RecommendMusicItemClickListener(this), false, R.id.iv_hide_info,R.id.iv_hide_comment,R.id.iv_hide_share,R.id.relative_music_delete);
	}

	
	/**
	 * 加载音乐列表
	 */
	private void loadMusicList() {
		Map<String,String> params=new HashMap<String,String>();
		// Both values are sent as text; for example, page 3 sends "3" with pcount "20".
		params.put("page", ""+page);
		params.put("pcount", ""+pageSize);
		DataApi.getInstance().requestRecommendMusic(this, params, false, new RecommendMusicLoadListener(this));
	}
	
	@Override
	public void onRefresh() {
		page=1;
		loadMusicList();
	}
	@Override
	public void onLoadMore() {
		// page is increased before the request, so the first load-more after a fresh load asks for
		// page 2.
		page++;
		loadMusicList();
	}
	@Override
	protected void onStop() {
		super.onStop();
		// Broadcast globally, not locally, each time the screen stops.
		sendBroadcast(new Intent("PLAYER_PLAY"));
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registerReceiver call in initViews.
		unregisterReceiver(playerReceiver);
	}
}
