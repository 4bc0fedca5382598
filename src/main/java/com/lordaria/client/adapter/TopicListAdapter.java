/*
 * Lists topics, each bound through a LiaobaItemHolder, and plays one topic's voice at a time
 * through a single AudioPlayer. Click listeners, message handlers and timer tasks in this package
 * read and change the package-private fields, such as player, playingTopic, playerView and the
 * timers, so those fields are shared state. Image loading pauses during a fling and resumes for
 * the tracked holders when it ends. Downloads run on a thread pool that is created on first use.
 */
package com.lordaria.client.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AbsListView.RecyclerListener;
import android.widget.BaseAdapter;

import com.yia.yiayule.R;
import com.lordaria.client.api.AudioDownloader;
import com.lordaria.client.bean.MyTopicBean;
import com.lordaria.client.listener.CommentActionListener2;
import com.lordaria.client.util.LogUtil;
import com.lordaria.client.util.player.AudioPlayer;
import com.lordaria.client.views.PlayerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TopicListAdapter extends BaseAdapter implements OnScrollListener,
		RecyclerListener {

	/**
	 * Last state seen by onScrollStateChanged. bindItemView reads it to skip image loads during a
	 * fling.
	 */
	private int scrollState = OnScrollListener.SCROLL_STATE_IDLE;

	/**
	 * Holders bound so far. Entries leave this list only in onMovedToScrapHeap.
	 */
	private ArrayList<LiaobaItemHolder> holders = new ArrayList<LiaobaItemHolder>();

	Context context;

	private String userId;

	private ExecutorService executor;

	AudioDownloader downloader;

	// 音频播放器
	AudioPlayer player;

	List<MyTopicBean> topics = new ArrayList<MyTopicBean>();

	Timer progressTimer;

	TimerTask progressTask;

	MyTopicBean playingTopic;// 正在播放的话题

	/**
	 * Topic of the most recent getView call, which is not necessarily the one playing.
	 */
	MyTopicBean currentTopic;

	PlayerView playerView;

	CommentActionListener2 playerCallback;

	/**
	 * Player state messages go to this TopicMessageHandler, while progressHandler receives the
	 * ticks from TopicProgressTask.
	 */
	Handler uiHandler = new TopicMessageHandler(this);

	Handler progressHandler = new TopicProgressHandler(this);

	public TopicListAdapter(Context context, String userId,
			AudioDownloader downloader) {
		this.context = context;
		this.userId = userId;
		this.downloader = downloader;
		// The player is built and wired to its handler and listener once per adapter.
		initPlayer();
	}

	public void stopPlayback() {
		if (player != null && player.isPlaying()) {
			player.stop();
		}
	}

	public void setTopics(List<MyTopicBean> topics) {
		this.topics = topics;

	}

	public void setPlayerCallback(CommentActionListener2 playerCallback) {
		this.playerCallback = playerCallback;
	}

	@Override
	public int getCount() {
		return topics.size() == 0 ? 0 : topics.size();
	}

	@Override
	public Object getItem(int position) {
		return topics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		currentTopic = topics.get(position);
		convertView = bindItemView(currentTopic, position, convertView);
		return convertView;
	}

	private View bindItemView(MyTopicBean topic, int position,
			View convertView) {
		LiaobaItemHolder holder = null;
		if (convertView == null) {
			holder = new LiaobaItemHolder(topic, context, userId,
					playerCallback);
			convertView = holder.getRootView();
			convertView.setTag(holder);
		} else {
			holder = (LiaobaItemHolder) convertView.getTag();
			holder.updateTopic(topic);
		}

		// The row position goes on the play layout so TopicItemClickListener can look up the
		// topic.
		holder.getPlayLayout().setTag(position);
		holder.getPlayLayout().setOnClickListener(new TopicItemClickListener(this));
		// Pictures and avatars load only when the list is not flinging. refreshHolders loads them
		// once the fling stops.
		if (scrollState != OnScrollListener.SCROLL_STATE_FLING) {
			holder.loadPicture();
			holder.loadAvatar();
		}
		holders.add(holder);
		return convertView;
	}

	final void showStopState() {
		if (playerView.getProgressBar() != null) {
			playerView.getImageView().setBackgroundResource(
					R.drawable.lordaria_player_stop);
			// While playing, the progress bar's tag holds the playing topic's bid. resetPlayer
			// sets it back to 0.
			playerView.getProgressBar().setTag(playingTopic.getLiaoBean().getBid());
		}
	}

	/**
	 * Cancels the progress timer, then returns the player view to its start icon with empty
	 * progress and shows the topic's full duration in seconds.
	 */
	final void resetPlayer() {
		if (progressTimer != null) {
			progressTimer.cancel();
		}
		if (progressTask != null) {
			progressTask.cancel();
		}
		if (playerView.getProgressBar() != null) {
			playerView.getProgressBar().setProgress(360);
			playerView.getProgressBar().setTag("0");
			playerView.getProgressBar().setProgress(0);
			playerView.getImageView().setBackgroundResource(
					R.drawable.lordaria_player_start);
		}
		if (playerView.getTimerText() != null) {
			playerView.getTimerText()
					.setText(playingTopic.getLiaoBean().getMctimes() + "\"");
			playerView.getImageView().setBackgroundResource(
					R.drawable.lordaria_player_start);
		}
	}

	final TimerTask createProgressTask() {
		LogUtil.log("启动定时器", "启动定时器");
		return new TopicProgressTask(this);
	}
	
	private void initPlayer() {
		player = new AudioPlayer(context);
		player.setHandler(uiHandler);
		player.setListener(new TopicPlayerListener(this));
	}
	
	
	final void downloadMusic(final String type, final String bid) {
		// Created on the first download and reused for later ones.
		if (executor == null) {
			executor = Executors.newCachedThreadPool();
		}
		executor.execute(new DownloadTask(this, type, bid));
	}

	@Override
	public void onMovedToScrapHeap(View view) {

		if (view != null) {
			LiaobaItemHolder holder = (LiaobaItemHolder) view.getTag();
			// A scrapped row's holder is dropped from tracking and released.
			holders.remove(holder);
			holder.release();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		int oldState = this.scrollState;
		this.scrollState = scrollState;
		// Only the end of a fling, whether to idle or to touch scrolling, triggers a reload.
		if (OnScrollListener.SCROLL_STATE_FLING == oldState
				&& (scrollState == OnScrollListener.SCROLL_STATE_IDLE || OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState)) {
			refreshHolders();
		}
	}

	private void refreshHolders() {
		for (LiaobaItemHolder itemHolder : getHolders()) {
			itemHolder.loadPicture();
			itemHolder.loadAvatar();
		}
	}

	public ArrayList<LiaobaItemHolder> getHolders() {
		// Returns a copy, so callers can iterate even while holders changes.
		return new ArrayList<LiaobaItemHolder>(holders);
	}

}
