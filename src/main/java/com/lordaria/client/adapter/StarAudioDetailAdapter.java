/*
 * Feeds a list with one header row for a single audio post, followed by one row per comment or by
 * a placeholder row when there are none. One AudioPlayer is shared by the header and all comment
 * rows: click listener classes in this package choose what to play and record the row's PlayerView
 * in currentPlayerView and the comment in currentComment, while the player's handler and the
 * progress timer drive that view's icon, bar and timer text. setStarAudio and setComments must be
 * called before the list asks for rows, and setListeners before a comment row is clicked.
 * Downloads run on a thread pool created on first use.
 */
package com.lordaria.client.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yia.yiayule.R;
import com.lordaria.client.api.AudioDownloader;
import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.bean.StarAudioBean;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.listener.CommentActionListener;
import com.lordaria.client.listener.CommentActionListener2;
import com.lordaria.client.util.DensityUtil2;
import com.lordaria.client.util.LogUtil;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.client.util.player.AudioPlayer;
import com.lordaria.client.views.PlayerView;
import com.lordaria.yiaclient.activity.HomePageActivity;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StarAudioDetailAdapter extends BaseAdapter {
	/**
	 * Cast to Activity for inflating rows and for the transition in CommentAvatarClickListener2,
	 * so it must be an Activity.
	 */
	Context context;
	/**
	 * Header post; it must be set before getView or openHomePage run. Its URL, vid and times build
	 * the header's playback key, and its duration text is what resetPlayer restores when no
	 * comment is selected.
	 */
	StarAudioBean starAudio;
	/**
	 * Optional: when set, the header shows this name and avatar instead of the post's own uploader
	 * fields.
	 */
	UserInfoBean userInfo;
	private List<CommentBean> comments;
	/**
	 * Compared with AppConfig.defaultUserId and with the relevant uploader id to decide whether an
	 * avatar click opens a home page.
	 */
	String currentUserId;

	private CommentActionListener2 detailListener;
	CommentActionListener commentListener;
	private LinearLayout shareLayout;// 分享的布局
	private LinearLayout commentLayout;// 评论的布局
	/**
	 * The comment whose clip was last chosen, or null when the header audio is; resetPlayer reads
	 * it to pick which duration to show.
	 */
	CommentBean currentComment;
	/**
	 * Created once in init and shared by the header and every comment row.
	 */
	AudioPlayer audioPlayer;
	private final DisplayImageOptions detailImageOptions = new DisplayImageOptions.Builder().showStubImage(
			R.drawable.common_tupian).showImageForEmptyUri(R.drawable.common_tupian).showImageOnFail(
			R.drawable.common_tupian).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(
			com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED).build();

	private final DisplayImageOptions portraitImageOptions = new DisplayImageOptions.Builder()
	.showStubImage(R.drawable.lordaria_defualt_portrait).showImageForEmptyUri(
			R.drawable.lordaria_defualt_portrait).showImageOnFail(
			R.drawable.lordaria_defualt_portrait).cacheOnDisc(true).bitmapConfig(
			Bitmap.Config.RGB_565).displayer(
			new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(5)).build();

	/**
	 * Side of the square header image in pixels; the 300 default is replaced in the constructor.
	 */
	int imageSize = 300;
	/**
	 * Row player that the handlers update; click listeners set it before play, and
	 * buildCommentView repoints it when a recycled row still shows the playing clip. showStopIcon
	 * and resetPlayer dereference it, so it must be set before the player reports anything.
	 */
	PlayerView currentPlayerView;
	/**
	 * Receives the player's state messages; field initializers run before the constructor body, so
	 * it already exists when init hands it to the player.
	 */
	Handler progressHandler = new PlayerMessageHandler(this);
	/**
	 * Recreated on each start by PlayerMessageHandler and cancelled by resetPlayer.
	 */
	Timer progressTimer;
	TimerTask progressTimerTask;
	AudioDownloader audioDownloader;

	/**
	 * Receives ProgressTimerTask's ticks and moves the bar.
	 */
	Handler messageHandler = new ProgressHandler2(this);

	public StarAudioDetailAdapter(Context context, String userId,
			AudioDownloader audioDownloader) {
		this.context = context;
		this.currentUserId = userId;
		this.audioDownloader = audioDownloader;
		// Full screen width less 7 dp; for example a width of 1080 with 7 dp converting to 21 px
		// gives 1059.
		imageSize = AppConfig.screenWidth - DensityUtil2.dpToPx(context, 7.0F);
		// init must follow the context assignment because the player is built from it.
		init();
	}

	/**
	 * 停止播放
	 */
	public void stopPlayback() {
		// This leaves the row untouched; resetPlayer restores it when a stop reaches
		// PlayerMessageHandler or AudioPlayerCallback2.
		if (audioPlayer != null && audioPlayer.isPlaying()) {
			audioPlayer.stop();
		}
	}

	public void setListeners(CommentActionListener2 detailListener,
			CommentActionListener commentListener) {
		this.detailListener = detailListener;
		this.commentListener = commentListener;
	}

	public void setStarAudio(StarAudioBean starAudio) {
		this.starAudio = starAudio;
	}

	public void setUserInfo(UserInfoBean userInfo) {
		this.userInfo = userInfo;
	}

	public void setComments(List<CommentBean> comments) {
		this.comments = comments;
	}

	@Override
	public int getCount() {
		// One header row plus one row per comment, or the header and a placeholder when the list
		// is empty: 0 comments give 2 rows, 3 comments give 4. A null list throws here, so
		// setComments must come first.
		return comments.size() == 0 ? 2 : comments.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than a bean; callers map positions to comments with
		// position - 1.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Row 0 is always the header; row 1 is the placeholder only when there are no comments.
		if (position == 0) {
			convertView = buildStarAudioView(convertView, starAudio, position);
		} else if (position == 1 && comments.size() <= 0) {
			convertView = buildNoCommentView(convertView);
		} else {
			// Comment rows start at position 1, so position 3 shows comments.get(2).
			convertView = buildCommentView(convertView, comments
					.get(position - 1), position);
		}
		return convertView;
	}

	private View buildStarAudioView(View convertView, StarAudioBean bean,
			int position) {
		// Inflates a fresh header on every call and ignores convertView, so the header carries no
		// holder tag.
		View contentView = ((Activity) context).getLayoutInflater().inflate(
				R.layout.staraudio_detail_item_audio_new, null);

		SimpleDraweeView imageViewTouxiang = (SimpleDraweeView) contentView
		.findViewById(R.id.staraudio_detail_item_imageview_touxiang);

		ImageView imageViewImage = (ImageView) contentView
		.findViewById(R.id.staraudio_detail_item_imageview_tupian);
		// The cast assumes the image sits in a LinearLayout; the image is made square at
		// imageSize.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageViewImage
		.getLayoutParams();
		layoutParams.width = imageSize;
		layoutParams.height = imageSize;
		imageViewImage.setLayoutParams(layoutParams);
		LinearLayout linearLayoutImage = (LinearLayout) contentView
		.findViewById(R.id.staraudio_detail_linearlayout_tupian);
		TextView textViewName = (TextView) contentView
		.findViewById(R.id.staraudio_detail_item_textview_name);
		TextView textViewTime = (TextView) contentView
		.findViewById(R.id.staraudio_detail_item_textview_time);

		TextView textViewLookCount = (TextView) contentView
		.findViewById(R.id.staraudio_detail_item_textview_lookcount);

		TextView textViewComment = (TextView) contentView
		.findViewById(R.id.staraudio_detail_item_textview_comment);
		TextView textViewShare = (TextView) contentView
		.findViewById(R.id.staraudio_detail_item_textview_share);

		LinearLayout linearLayoutBottom = (LinearLayout) contentView
		.findViewById(R.id.staraudio_detail_item_linearlayout_bottom);
		linearLayoutBottom
		.setBackgroundResource(R.drawable.weibo_item_bg_zhong);

		commentLayout = (LinearLayout) contentView
		.findViewById(R.id.staraudio_detail_item_linearlayout_comment);
		shareLayout = (LinearLayout) contentView
		.findViewById(R.id.staraudio_detail_item_linearlayout_share);

		LinearLayout linearLayoutPlay = (LinearLayout) contentView
		.findViewById(R.id.staraudio_detail_item_linearlayout_play);

		PlayerView playerView = (PlayerView) contentView
		.findViewById(R.id.staraudio_detail_item_playerview);

		LinearLayout linearLayoutZhanwei = (LinearLayout) contentView
		.findViewById(R.id.staraudio_detail_item_linearlayout_zhanwei);
		LinearLayout linearLayoutLookCount = (LinearLayout) contentView
		.findViewById(R.id.staraudio_detail_item_linearlayout_lookcount);

		RelativeLayout rl_img = (RelativeLayout) contentView
				.findViewById(R.id.rl_img);
		LinearLayout llPlayNew = (LinearLayout) contentView
				.findViewById(R.id.staraudio_detail_item_linearlayout_play_new);

		PlayerView playerViewNew = (PlayerView) contentView
				.findViewById(R.id.staraudio_detail_item_playerview_new);
		// userInfo, when present, takes precedence over the post's own uploader name and avatar;
		// both branches route avatar clicks to openHomePage.
		if (userInfo != null) {
			// 设置用户头像
			imageViewTouxiang.setImageURI(Uri.parse("http://pictures.example/"
					+ userInfo.getImg() + userInfo.getImgext()));

			imageViewTouxiang.setOnClickListener(new AvatarClickListener2(this));
			// 设置用户名称
			textViewName.setText(userInfo.getAsname());
		} else {
			// 设置用户头像
			if (bean.getUimgext() != null) {
				imageViewTouxiang.setImageURI(Uri.parse("http://pictures.example/"
						+ bean.getUimg() + bean.getUimgext()));
			}
			imageViewTouxiang.setOnClickListener(new NameClickListener(this));
			// 设置用户名称
			textViewName.setText(bean.getAsname());
		}

		// 设置播放量
		if (bean.getPlaynums() != null && !bean.getPlaynums().equals("")
				&& !bean.getPlaynums().equals("null")
				&& !bean.getPlaynums().equals("0")) {
			linearLayoutLookCount.setVisibility(View.VISIBLE);
			textViewLookCount.setText(bean.getPlaynums());
			linearLayoutLookCount.setVisibility(View.GONE);
		} else {
			linearLayoutLookCount.setVisibility(View.GONE);
		}

		// 设置发声时间
		textViewTime.setText(TimeFormatter.formatTime(bean
				.getCctimes()));
		// 设置评论数
		if (bean.getCmnums() != null && !bean.getCmnums().equals("")
				&& !bean.getCmnums().equals("null")) {
			// parseInt throws on any other non-numeric count. null, "" and "null" fall back to
			// the label.
			if (Integer.parseInt(bean.getCmnums()) > 0) {
				textViewComment.setText(bean.getCmnums());
			} else {
				textViewComment.setText("评论");
			}
		} else {
			textViewComment.setText("评论");
		}
		// 设置分享数
		if (bean.getShnums() != null && !bean.getShnums().equals("")
				&& !bean.getShnums().equals("null")) {
			// Same rule as the comment count: "12" shows 12, "0" or a negative number shows the
			// label, and other non-numeric text throws.
			if (Integer.parseInt(bean.getShnums()) > 0) {
				textViewShare.setText(bean.getShnums());
			} else {
				textViewShare.setText("分享");
			}
		} else {
			textViewShare.setText("分享");
		}

		// A post with an image shows the image block and the play layout inside it and hides the
		// plain play layout; without an image the reverse holds, so only one of the two
		// PlayerViews is visible.
		if (bean.getImgpath() != null && !bean.getImgpath().equals("")
				&& !bean.getImgpath().equals("null")) {
			if (null == imageViewImage) {
				imageViewImage = (ImageView) contentView
				.findViewById(R.id.staraudio_detail_item_imageview_tupian);
				LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) imageViewImage
				.getLayoutParams();
				layoutParams2.width = imageSize;
				layoutParams2.height = imageSize;
				imageViewImage.setLayoutParams(layoutParams2);
			}
			rl_img.setVisibility(View.VISIBLE);
			llPlayNew.setVisibility(View.VISIBLE);
			linearLayoutPlay.setVisibility(View.GONE);
			imageViewImage.setVisibility(View.VISIBLE);
			linearLayoutZhanwei.setVisibility(View.VISIBLE);
			linearLayoutImage.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(bean.getImgUrl(), imageViewImage,
					detailImageOptions);
		} else {
			rl_img.setVisibility(View.GONE);
			llPlayNew.setVisibility(View.GONE);
			linearLayoutPlay.setVisibility(View.VISIBLE);
			linearLayoutImage.setVisibility(View.GONE);
			imageViewImage.setVisibility(View.GONE);
			linearLayoutZhanwei.setVisibility(View.GONE);
		}

		// Both players get the duration text because either may be the visible one.
		playerView.getTimerText().setText(bean.getMctimes()+"\"");
		playerViewNew.getTimerText().setText(bean.getMctimes()+"\"");

		// Both layouts play the same header audio and differ only in which PlayerView becomes
		// currentPlayerView.
		llPlayNew.setOnClickListener(new PlayNewClickListener(this));

		linearLayoutPlay.setOnClickListener(new PlayClickListener(this));

		return contentView;
	}

	/**
	 * Opens the header uploader's home page unless the current user has the default id or is the
	 * uploader; for a guest or for one's own post a click does nothing. starAudio must be set.
	 */
	final void openHomePage() {
		if (!currentUserId.equals(AppConfig.defaultUserId)
				&& !currentUserId.equals(starAudio.getU_id())) {
			Intent intent = new Intent(context, HomePageActivity.class);
			intent.putExtra("yuid", starAudio.getU_id());
			context.startActivity(intent);
		}
	}

	private View buildCommentView(View convertView, CommentBean commentBean,
			int position) {

		View contentView = convertView;
		// Built with the same URL prefix, id and time as CommentPlayClickListener3, so equality
		// with getCurrentPath identifies the row whose clip the player has loaded.
		String audioKey = audioPlayer.buildPath("http://comment-audio.example/"+commentBean.getMcpath(), commentBean.getId(), commentBean.getCctimes());
		if (convertView == null) {
			viewHolder = new CommentViewHolder();
			contentView = ((Activity) context).getLayoutInflater().inflate(
					R.layout.weibo_detail_item_comment, null);
			viewHolder = bindCommentViewHolder(viewHolder, contentView);
		} else {
			// getViewTypeCount is not overridden, so the list may hand back a header or
			// placeholder row, which has no tag; such a row is replaced by a fresh inflate.
			viewHolder = (CommentViewHolder) contentView.getTag();
			if (viewHolder == null) {
				viewHolder = new CommentViewHolder();
				contentView = ((Activity) context).getLayoutInflater().inflate(
						R.layout.weibo_detail_item_comment, null);
				viewHolder = bindCommentViewHolder(viewHolder, contentView);
			} else {
				// a recycled row holding the playing player is only reused for the same audio
				if (audioPlayer.isPlaying()) {
					// The tag set below on every bind holds the key of the comment this recycled
					// row last showed; a match means it is the view the handlers are updating.
					if (audioPlayer.getCurrentPath().equals(viewHolder.playerView.getTag().toString())) {
						if (audioPlayer.getCurrentPath().equals(audioKey)) {
							// Same clip again: the row is kept and currentPlayerView repointed at
							// it so updates reach the visible view.
							currentPlayerView = viewHolder.playerView;
						} else {
							// Another comment would land on the playing view, so a fresh row is
							// inflated and the playing one keeps its own clip.
							viewHolder = new CommentViewHolder();
							contentView = ((Activity) context)
									.getLayoutInflater().inflate(
											R.layout.weibo_detail_item_comment,
											null);
							viewHolder = bindCommentViewHolder(viewHolder,
									contentView);
						}
					} else {
						viewHolder = (CommentViewHolder) contentView.getTag();
					}
					
				} else {
					viewHolder = (CommentViewHolder) contentView.getTag();
				}
			}
		}

		// Refreshed on every bind so the recycling check above compares against the comment this
		// row now shows.
		viewHolder.playerView.setTag(audioKey);
		viewHolder.nameText.setText(commentBean.getAsname());
		viewHolder.avatar.setImageURI(Uri.parse("http://pictures.example/"
				+ commentBean.getImg() + commentBean.getImgext()));

		viewHolder.avatar
				.setOnClickListener(new CommentAvatarClickListener2(this,
						commentBean));
		viewHolder.timeText.setText(TimeFormatter.formatTime(commentBean
				.getCctimes()));

		// Position 1 is the first comment and hides its divider; position comments.size() is the
		// last and shows the bottom image, e.g. position 3 when there are 3 comments.
		if (position == 1) {
			viewHolder.lineImage.setVisibility(View.GONE);
		} else {
			viewHolder.lineImage.setVisibility(View.VISIBLE);
		}
		if (position == comments.size()) {
			viewHolder.bottomImage.setVisibility(View.VISIBLE);
		} else {
			viewHolder.bottomImage.setVisibility(View.GONE);
		}

		if (commentBean.getTxt() != null
				&& !commentBean.getTxt().equals("")
				&& !commentBean.getTxt().equals("null")) {
			viewHolder.contentText.setVisibility(View.VISIBLE);
			// A "0" in either reply id marks a plain comment; otherwise the text is prefixed with
			// a reply label and the replied-to name.
			if ("0".equals(commentBean.getRepcid())
					|| "0".equals(commentBean.getRepuid())) {
				viewHolder.contentText.setText(commentBean.getTxt());
			} else {
				viewHolder.contentText.setText("回复  "
						+ commentBean.getRepasname() + " :  "
						+ commentBean.getTxt());
			}
		} else {
			viewHolder.contentText.setVisibility(View.GONE);
		}

		// Tagged before the audio check so CommentReplyClickListener can read the bean even when
		// the play layout is hidden.
		viewHolder.playLayout.setTag(commentBean);
		// The play layout appears only for a comment whose voice path is non-null, non-empty and
		// not the text "null".
		if (commentBean.getMcpath() != null
				&& !commentBean.getMcpath().equals("")
				&& !commentBean.getMcpath().equals("null")) {
			viewHolder.playLayout.setVisibility(View.VISIBLE);
			if ("0".equals(commentBean.getRepcid())
					|| "0".equals(commentBean.getRepuid())) {
				viewHolder.replyText.setVisibility(View.GONE);
			} else {
				viewHolder.replyText.setVisibility(View.VISIBLE);
				viewHolder.replyText
						.setText("回复  " + commentBean.getRepasname());
			}
			viewHolder.playerView.getTimerText().setText(
					commentBean.getMctimes() + "\"");

			viewHolder.playLayout
					.setOnClickListener(new CommentPlayClickListener3(this));
		} else {
			viewHolder.playLayout.setVisibility(View.GONE);
			viewHolder.replyText.setVisibility(View.GONE);
		}

		// A click elsewhere on the row selects the comment for a reply through commentListener.
		contentView.setOnClickListener(new CommentReplyClickListener(this));
		return contentView;
	}

	/**
	 * Fills the holder from a comment row and stores it as the row's tag, which is how
	 * buildCommentView recognises a reusable row.
	 */
	private CommentViewHolder bindCommentViewHolder(
			CommentViewHolder viewHolder, View contentView) {
		viewHolder.avatar = (SimpleDraweeView) contentView
		.findViewById(R.id.weibo_detail_item_comment_imageview_touxiang);
		viewHolder.nameText = (TextView) contentView
		.findViewById(R.id.weibo_detail_item_comment_textview_name);
		viewHolder.contentText = (TextView) contentView
		.findViewById(R.id.weibo_detail_item_comment_textview_text);
		viewHolder.timeText = (TextView) contentView
		.findViewById(R.id.weibo_detail_item_comment_textview_time);
		viewHolder.lineImage = (ImageView) contentView
		.findViewById(R.id.weibo_detail_item_comment_imageview_line);
		viewHolder.playLayout = (LinearLayout) contentView
		.findViewById(R.id.weibo_detail_item_comment_linearlayout_play);
		viewHolder.playerView = (PlayerView) contentView
		.findViewById(R.id.weibo_detail_item_comment_playerview);
		viewHolder.replyText = (TextView) contentView
		.findViewById(R.id.weibo_detail_item_comment_textview_mess);
		viewHolder.bottomImage = (ImageView) contentView
		.findViewById(R.id.weibo_detail_item_comment_imageview_bottom);
		contentView.setTag(viewHolder);
		return viewHolder;
	}

	/**
	 * Inflated anew on each call and left without a tag.
	 */
	private View buildNoCommentView(View convertView) {
		View contentView = ((Activity) context).getLayoutInflater().inflate(
				R.layout.weibo_detail_item_nohavecomment, null);
		return contentView;
	}

	/**
	 * Overwritten by every buildCommentView call; it carries the holder only between the steps of
	 * one call.
	 */
	private CommentViewHolder viewHolder;

	/**
	 * Attaches both the state handler and the listener to the single player.
	 */
	private void init() {
		audioPlayer = new AudioPlayer(context);
		audioPlayer.setHandler(progressHandler);
		audioPlayer.setListener(new AudioPlayerCallback2(this));
	}
	/**
	 * Cached views of one comment row, found once in bindCommentViewHolder.
	 */
	static class CommentViewHolder {
		SimpleDraweeView avatar;
		TextView nameText;
		TextView contentText;
		TextView timeText;
		ImageView lineImage;
		LinearLayout playLayout;
		PlayerView playerView;
		TextView replyText;
		ImageView bottomImage;
	}

	/**
	 * Requires currentPlayerView to be set.
	 */
	final void showStopIcon() {
		currentPlayerView.getImageView().setBackgroundResource(
				R.drawable.lordaria_player_stop);
	}

	/**
	 * Returns the current row to its idle look: the progress timer and task are cancelled, the bar
	 * cleared, the duration text restored and the start icon shown. It runs on a player stop,
	 * error or unsupported format and before a switch to another clip.
	 */
	final void resetPlayer() {
		if (progressTimer != null) {
			progressTimer.cancel();
		}
		if (progressTimerTask != null) {
			progressTimerTask.cancel();
		}
		if (currentPlayerView.getProgressBar() != null) {
			currentPlayerView.getProgressBar().setProgress(360);
			currentPlayerView.getProgressBar().setProgress(0);
		}
		// With no comment selected the header's duration is restored, otherwise the selected
		// comment's.
		if (currentComment == null) {
			currentPlayerView.getTimerText().setText(
					this.starAudio.getMctimes() + "\"");
		} else {
			currentPlayerView.getTimerText().setText(
					this.currentComment.getMctimes() + "\"");
		}
		currentPlayerView.getImageView().setBackgroundResource(
				R.drawable.lordaria_player_start);
	}

	/**
	 * A TimerTask cannot be scheduled twice, so each start gets a new one.
	 */
	final TimerTask createProgressTask() {
		LogUtil.log("启动定时器", "启动定时器");
		return new ProgressTimerTask(this);
	}

	/**
	 * Queues a download on the pool, creating the pool on first use; the first argument becomes
	 * the runnable's url and the second its name, in that order.
	 */
	void downloadAudio(String length, String url) {
		if (executor == null) {
			executor = Executors.newCachedThreadPool();
		}
		executor.execute(new AudioDownloadRunnable(this, length, url));
	}

	/**
	 * Null until the first download; a cached pool reuses idle threads.
	 */
	private ExecutorService executor;

}
