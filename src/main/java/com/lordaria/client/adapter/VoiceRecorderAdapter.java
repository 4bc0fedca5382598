/*
 * Backs the picture comment ListView with two view types: position 0 binds the picture from the
 * constructor or setImage, and every later position binds comments[position - 1]. Voice playback
 * is shared through one AudioPlayer, with playingComment naming the comment last started and
 * playerView the PlayerView now showing it. Because rows are recycled, commentView re-links
 * playerView whenever the playing comment is bound and unlinks it when that view is reused for
 * another comment. The handler and listener given to AudioPlayer are built with this adapter, and
 * the package-private members leave the player, timer and reset methods open to them; release ends
 * playback when the screen closes.
 */
package com.lordaria.client.adapter;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yia.yiayule.R;
import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.bean.Image;
import com.lordaria.client.listener.CommentActionListener;
import com.lordaria.client.listener.CommentActionListener2;
import com.lordaria.client.listener.PageLoadListener;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.client.util.player.AudioPlayer;
import com.lordaria.client.views.PlayerView;
import com.lordaria.yiaclient.activity.TupianCommentActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The picture comment list: row 0 is the picture with its caption and share button, then one row
 * per comment. Voice comments play through one AudioPlayer; the row playing shows its progress.
 */
public class VoiceRecorderAdapter extends BaseAdapter {
	private final TupianCommentActivity activity;
	private Image image;
	private List<CommentBean> comments = new ArrayList<CommentBean>();
	private PageLoadListener pageListener;
	private CommentActionListener commentListener;
	private CommentActionListener2 actionListener;

	/**
	 * Package-private, like timer, timerTask and progressHandler, so helpers in this package can
	 * reach them.
	 */
	AudioPlayer audioPlayer;
	/** The player view of the comment playing; null while no row shows that comment. */
	PlayerView playerView;
	/**
	 * Compared with ==, so a row shows as playing only when the same CommentBean object is bound
	 * again.
	 */
	private CommentBean playingComment;
	/**
	 * Cancelled in stopPlaying; a cancelled java.util.Timer cannot schedule again, so each
	 * playback needs a new one.
	 */
	Timer timer;
	TimerTask timerTask;
	/**
	 * Built with this adapter, as are the player handler and listener below.
	 */
	Handler progressHandler = new RecordProgressHandler(this);
	private final Handler playerHandler = new VoiceRecorderHandler(this);

	public VoiceRecorderAdapter(TupianCommentActivity activity, int imagePosition, List<Image> images, int commentType) {
		this.activity = activity;
		// Null images or an out-of-range position leave image null, and row 0 then shows an
		// unbound layout.
		if (images != null && imagePosition >= 0 && imagePosition < images.size()) {
			image = images.get(imagePosition);
		}
		audioPlayer = new AudioPlayer(activity);
		// Handler and listener are attached before any row can call play.
		audioPlayer.setHandler(playerHandler);
		audioPlayer.setListener(new VoiceRecorderCallback(this));
	}

	public void setListeners(PageLoadListener pageListener, CommentActionListener commentListener,
			CommentActionListener2 actionListener) {
		this.pageListener = pageListener;
		this.commentListener = commentListener;
		this.actionListener = actionListener;
	}

	public void setImage(Image image) {
		this.image = image;
	}

	public void setComments(List<CommentBean> comments) {
		this.comments = comments;
	}

	@Override
	public int getCount() {
		// Always one more than the comments for the picture row, even when image is null; null
		// comments give a count of 1.
		return 1 + (comments == null ? 0 : comments.size());
	}

	@Override
	public Object getItem(int position) {
		// Comments are shifted by one for the picture row: position 3 returns comments.get(2).
		return position == 0 ? image : comments.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Two view types make the ListView hand a recycled picture layout only to row 0 and
		// comment layouts only to the rest.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return position == 0 ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return position == 0 ? imageView(convertView) : commentView(convertView, comments.get(position - 1));
	}

	private View imageView(View convertView) {
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.image_list_item, null);
		}
		// With no image the layout is returned without binding.
		if (image == null) {
			return convertView;
		}
		ImageView photo = (ImageView) convertView.findViewById(R.id.image_list_item_imageview);
		ImageLoader.getInstance().displayImage(image.getUrl(), photo);
		photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pageListener != null) {
					pageListener.onItemAction(image);
				}
			}
		});
		((TextView) convertView.findViewById(R.id.image_list_item_textview_txt)).setText(image.getTxt());
		TextView counts = (TextView) convertView.findViewById(R.id.image_list_item_textview_counts);
		counts.setText("评论 " + image.getCmnums() + "  分享 " + image.getShnums());
		// Tapping the counts text passes the picture to the share action, when a listener is set.
		counts.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (actionListener != null) {
					actionListener.onShareClick(image);
				}
			}
		});
		return convertView;
	}

	private View commentView(View convertView, final CommentBean comment) {
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.voice_comment_item, null);
		}
		ImageLoader.getInstance().displayImage("http://img.example/" + comment.getImg() + comment.getImgext(),
				(ImageView) convertView.findViewById(R.id.voice_comment_item_imageview_avatar));
		((TextView) convertView.findViewById(R.id.voice_comment_item_textview_name)).setText(comment.getAsname());
		((TextView) convertView.findViewById(R.id.voice_comment_item_textview_time)).setText(TimeFormatter.format(comment.getCctimes()));
		((TextView) convertView.findViewById(R.id.voice_comment_item_textview_txt)).setText(comment.getTxt());
		final PlayerView player = (PlayerView) convertView.findViewById(R.id.voice_comment_item_playerview);
		// A voice exists only when mcpath is non-null, non-empty and not the literal text "null".
		boolean hasVoice = comment.getMcpath() != null && !comment.getMcpath().equals("") && !comment.getMcpath().equals("null");
		player.setVisibility(hasVoice ? View.VISIBLE : View.GONE);
		// This recycled view showed the playing comment but now binds another one, so it is
		// unlinked and progress no longer lands on the wrong comment's row.
		if (comment != playingComment && playerView == player) {
			playerView = null;
		}
		// The playing comment bound again, possibly in another recycled view, re-links playerView
		// here and shows the stop icon; timer text and progress are not reset.
		if (hasVoice && comment == playingComment) {
			playerView = player;
			player.getImageView().setBackgroundResource(R.drawable.lordaria_player_stop);
		}
		// Idle voice rows show the length with a trailing quote mark, the start icon and empty
		// progress.
		if (hasVoice && comment != playingComment) {
			player.getTimerText().setText(comment.getMctimes() + "\"");
			player.getImageView().setBackgroundResource(R.drawable.lordaria_player_start);
			player.getProgressBar().setCurrentProgress(0);
		}
		player.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the row that is playing only stops the player; this branch does not
				// reset the row.
				if (comment == playingComment && audioPlayer.isPlaying()) {
					audioPlayer.stop();
					return;
				}
				// A previous comment is still active: stopPlaying resets its row and clears
				// playingComment before the new one is set.
				if (playerView != null || playingComment != null) {
					stopPlaying();
				}
				playerView = player;
				playingComment = comment;
				// The path is built from the voice URL together with the comment's id and time.
				audioPlayer.setPath(audioPlayer.buildPath("http://comment-voice.example/" + comment.getMcpath(),
						comment.getId(), comment.getCctimes()));
				audioPlayer.play();
			}
		});
		// Taps on the rest of the row go to commentListener; the player view has its own listener
		// above.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (commentListener != null) {
					commentListener.onCommentClick(comment);
				}
			}
		});
		return convertView;
	}

	/** Playback started: the playing row shows its stop icon. */
	void resetPlayback() {
		// playerView is null while the playing comment's row is scrolled away.
		if (playerView != null) {
			playerView.getImageView().setBackgroundResource(R.drawable.lordaria_player_stop);
		}
	}

	/** Playback ended or failed: the timer stops and the row shows its length again. */
	void stopPlaying() {
		// The timer and the current task are cancelled separately, each only when present.
		if (timer != null) {
			timer.cancel();
		}
		if (timerTask != null) {
			timerTask.cancel();
		}
		// The row is reset only while still linked, but playingComment is cleared either way, so
		// the next tap starts fresh; playerView itself stays set.
		if (playerView != null && playingComment != null) {
			playerView.getProgressBar().setCurrentProgress(0);
			playerView.getTimerText().setText(playingComment.getMctimes() + "\"");
			playerView.getImageView().setBackgroundResource(R.drawable.lordaria_player_start);
		}
		playingComment = null;
	}

	/** A new task for each run: a TimerTask cannot be scheduled twice. */
	TimerTask createTimerTask() {
		// Each task is built with this adapter.
		return new RecordPressTask(this);
	}

	/** The screen is closing: playback and the timer stop. */
	public void release() {
		// The player is stopped first, then the timer is cancelled and the row reset.
		audioPlayer.stop();
		stopPlaying();
	}
}
