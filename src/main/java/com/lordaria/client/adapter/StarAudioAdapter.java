/*
 * Binds StarAudioBean voice posts into voice_post_item rows and plays one clip at a time through
 * an AudioPlayer owned by the adapter. playingId holds the pid of the clip in play: a play tap
 * starts a clip or stops the current one, and the player listener clears it when a clip stops or
 * fails, each time notifying so the play and stop marks redraw. Name taps go to the
 * CommentActionListener2 for sharing, and a row tap opens StarAudioDetailActivity with the post,
 * the user id and fixed mtype and zans values.
 */
package com.lordaria.client.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yia.yiayule.R;
import com.lordaria.client.api.AudioDownloader;
import com.lordaria.client.bean.StarAudioBean;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.listener.CommentActionListener2;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.client.util.player.AudioPlayer;
import com.lordaria.client.util.player.AudioPlayerListener;
import com.lordaria.yiaclient.activity.StarAudioActivity;
import com.lordaria.yiaclient.activity.StarAudioDetailActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * An artist's voice posts: author, time, text, picture and the clip, played on tap. The name
 * line shares the post; tapping the row opens its comments.
 */
public class StarAudioAdapter extends BaseAdapter {
	private final StarAudioActivity activity;
	private final String yuid;
	/**
	 * One player serves every row; its path is set again before each play.
	 */
	private final AudioPlayer audioPlayer;
	private CommentActionListener2 actionListener;
	private List<StarAudioBean> audios = new ArrayList<StarAudioBean>();
	private UserInfoBean userInfo;
	/**
	 * pid of the clip started by the last play tap; null once it is stopped, has ended or has
	 * failed.
	 */
	private String playingId;

	public StarAudioAdapter(StarAudioActivity activity, String yuid, AudioDownloader downloader) {
		this.activity = activity;
		this.yuid = yuid;
		this.audioPlayer = new AudioPlayer(activity);
		// A clip that ends or fails frees its row, so the next tap plays it again.
		this.audioPlayer.setListener(new AudioPlayerListener() {
			@Override
			public void onStop(AudioPlayer player) {
				playingId = null;
				notifyDataSetChanged();
			}

			@Override
			public void onPlaybackError(AudioPlayer player) {
				// Failure takes the same path as a normal end.
				onStop(player);
			}

			@Override
			public void onReady(AudioPlayer player) {
			}

			@Override
			public void onProgress(AudioPlayer player) {
			}
		});
	}

	public void setCommentActionListener(CommentActionListener2 listener) {
		this.actionListener = listener;
	}

	/**
	 * Replaces the list and the user info without notifying; the caller refreshes.
	 */
	public void setData(List<StarAudioBean> audios, UserInfoBean userInfo) {
		this.audios = audios;
		this.userInfo = userInfo;
	}

	/**
	 * playingId is cleared before the notify so every row redraws with the play mark.
	 */
	public void stopAudio() {
		playingId = null;
		audioPlayer.stop();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return audios == null ? 0 : audios.size();
	}

	@Override
	public Object getItem(int position) {
		return audios.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are reused whole; every part below is rebound on each call.
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.voice_post_item, null);
		}
		final StarAudioBean audio = audios.get(position);
		ImageLoader.getInstance().displayImage("http://pictures.example/" + audio.getUimg() + audio.getUimgext(),
				(ImageView) convertView.findViewById(R.id.voice_post_item_imageview_avatar));
		TextView nameText = (TextView) convertView.findViewById(R.id.voice_post_item_textview_name);
		nameText.setText(audio.getAsname());
		// The name line has its own click listener, so a tap there shares the post instead of
		// opening the row's detail.
		nameText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (actionListener != null) {
					actionListener.onShare(audio);
				}
			}
		});
		((TextView) convertView.findViewById(R.id.voice_post_item_textview_time)).setText(TimeFormatter.format(audio.getCctimes()));
		((TextView) convertView.findViewById(R.id.voice_post_item_textview_txt)).setText(audio.getCommtxt());
		ImageView picture = (ImageView) convertView.findViewById(R.id.voice_post_item_imageview_picture);
		// null, empty and the literal "null" all hide the picture.
		boolean hasPicture = audio.getImgpath() != null && !audio.getImgpath().equals("") && !audio.getImgpath().equals("null");
		picture.setVisibility(hasPicture ? View.VISIBLE : View.GONE);
		if (hasPicture) {
			ImageLoader.getInstance().displayImage(audio.getImgUrl(), picture);
		}
		TextView play = (TextView) convertView.findViewById(R.id.voice_post_item_textview_play);
		// equals is called on getPid(), which must not be null; a null playingId just gives the
		// play mark, e.g. "▶ 12\"" for a 12-second clip.
		play.setText((audio.getPid().equals(playingId) ? "■ " : "▶ ") + audio.getMctimes() + "\"");
		play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the clip already playing stops it instead of restarting it.
				if (audio.getPid().equals(playingId)) {
					stopAudio();
					return;
				}
				// Starting another clip swaps playingId and the player's path; the earlier row
				// loses its stop mark on the notify.
				playingId = audio.getPid();
				audioPlayer.setPath(audioPlayer.buildPath("http://voice.example/" + audio.getMcpath(), audio.getPid(),
						audio.getCctimes()));
				audioPlayer.play();
				notifyDataSetChanged();
			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("STARAUDIOBEAN", audio);
				bundle.putString("dongtai_pid", audio.getPid());
				bundle.putString("yuid", yuid);
				bundle.putString("mtype", "21");
				bundle.putString("zans", "0"); // the list's bean carries no like count
				Intent intent = new Intent(activity, StarAudioDetailActivity.class);
				intent.putExtra("BUNDLE", bundle);
				activity.startActivity(intent);
			}
		});
		return convertView;
	}
}
