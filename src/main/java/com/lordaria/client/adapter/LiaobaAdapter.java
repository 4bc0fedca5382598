/*
 * Binds LiaobaBean posts into voice_post_item rows and plays one voice clip at a time through a
 * single AudioPlayer. playingId holds the bid of the clip in play; getView compares each row
 * against it to draw a stop or play mark. A play tap either stops that clip or switches playingId
 * to a new clip and starts it, then notifies so every row redraws. A row tap passes its bean to
 * the CommentActionListener2 set by the screen, if one is set.
 */
package com.lordaria.client.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yia.yiayule.R;
import com.lordaria.client.api.AudioDownloader;
import com.lordaria.client.bean.LiaobaBean;
import com.lordaria.client.listener.CommentActionListener2;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.client.util.player.AudioPlayer;
import com.lordaria.yiaclient.activity.LiaobaActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's fan posts (聊吧): author, time, text, picture and, when there is one, the voice clip,
 * played on tap. Tapping the post hands it to the screen, which opens its detail.
 */
public class LiaobaAdapter extends BaseAdapter {
	private final LiaobaActivity activity;
	private final AudioPlayer audioPlayer;
	private CommentActionListener2 actionListener;
	private List<LiaobaBean> items = new ArrayList<LiaobaBean>();
	/**
	 * Set by a play tap and cleared by stopAudio; null means no row shows the stop mark.
	 */
	private String playingId;

	public LiaobaAdapter(LiaobaActivity activity, String yuid, AudioDownloader downloader) {
		this.activity = activity;
		this.audioPlayer = new AudioPlayer(activity);
	}

	public void setActionListener(CommentActionListener2 listener) {
		this.actionListener = listener;
	}

	/**
	 * Replaces the list without notifying; the caller refreshes the view.
	 */
	public void setItems(List<LiaobaBean> items) {
		this.items = items;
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
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are reused whole, so every part below, including picture and play visibility, is
		// rebound each time to keep a recycled row from showing the previous post's state.
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.voice_post_item, null);
		}
		final LiaobaBean item = items.get(position);
		ImageLoader.getInstance().displayImage("http://avatar-img.example/" + item.getUimg() + item.getUimgext(),
				(ImageView) convertView.findViewById(R.id.voice_post_item_imageview_avatar));
		((TextView) convertView.findViewById(R.id.voice_post_item_textview_name)).setText(item.getAsname());
		((TextView) convertView.findViewById(R.id.voice_post_item_textview_time)).setText(TimeFormatter.format(item.getCctimes()));
		((TextView) convertView.findViewById(R.id.voice_post_item_textview_txt)).setText(item.getTxt());
		ImageView picture = (ImageView) convertView.findViewById(R.id.voice_post_item_imageview_picture);
		// The literal string "null" counts as no picture, as do null and empty.
		boolean hasPicture = item.getImgpath() != null && !item.getImgpath().equals("") && !item.getImgpath().equals("null");
		picture.setVisibility(hasPicture ? View.VISIBLE : View.GONE);
		if (hasPicture) {
			ImageLoader.getInstance().displayImage("http://photo-img.example/" + item.getImageUrl(), picture);
		}
		TextView play = (TextView) convertView.findViewById(R.id.voice_post_item_textview_play);
		boolean hasVoice = item.getMcpath() != null && !item.getMcpath().equals("");
		play.setVisibility(hasVoice ? View.VISIBLE : View.GONE);
		// equals is called on getBid(), which must not be null; a null playingId just gives the
		// play mark, e.g. "▶ 12\"" for a 12-second clip.
		play.setText((item.getBid().equals(playingId) ? "■ " : "▶ ") + item.getMctimes() + "\"");
		play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the clip already playing stops it instead of restarting it.
				if (item.getBid().equals(playingId)) {
					stopAudio();
					return;
				}
				// Starting another clip swaps playingId and the player's path; the earlier row
				// loses its stop mark on the notify.
				playingId = item.getBid();
				audioPlayer.setPath(audioPlayer.buildPath("http://voice.example/" + item.getMcpath(), item.getBid(),
						item.getCctimes()));
				audioPlayer.play();
				notifyDataSetChanged();
			}
		});
		// Listeners are made anew on each bind, so they capture the post now shown rather than the
		// one the view last held.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (actionListener != null) {
					actionListener.onBeanReceived(item);
				}
			}
		});
		return convertView;
	}
}
