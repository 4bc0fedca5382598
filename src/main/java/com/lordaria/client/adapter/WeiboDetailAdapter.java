/*
 * BaseAdapter for the post detail list. Row 0 is the post itself, followed by one row per comment,
 * or a single placeholder row when there are no comments. One AudioPlayer is shared by all comment
 * rows; PlaybackHandler2, ProgressHandler3, ProgressTask and the listener classes use its
 * package-private fields (playerView, currentComment, timer, task) to drive the one active player
 * widget. setWeibo and setData must be called before the list draws, because getView reads weibo
 * and comments directly. Image sizes are derived from the screen width in the constructor.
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
import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.bean.PublicImageBean;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.bean.WeiboBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.listener.CommentActionListener;
import com.lordaria.client.listener.CommentActionListener2;
import com.lordaria.client.util.DensityUtil2;
import com.lordaria.client.util.LogUtil;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.client.util.player.AudioPlayer;
import com.lordaria.client.views.PlayerView;
import com.lordaria.yiaclient.activity.ImageViewPagerActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

// 微博详细页面的listview的adapter类
public class WeiboDetailAdapter extends BaseAdapter {

	/**
	 * Replaced as a whole by setData; it must stay non-null because getCount and getView call
	 * size() on it.
	 */
	private List<CommentBean> comments = new ArrayList<CommentBean>();
	/**
	 * Receives the tapped comment from ReplyClickListener.
	 */
	CommentActionListener replyListener;
	Context context;
	/**
	 * One player for every comment clip, created in initPlayer and stopped through stopPlayback.
	 */
	AudioPlayer audioPlayer;
	Handler playerHandler;
	Handler progressHandler;
	/**
	 * progressTimer and progressTask poll playback progress; both are cancelled and replaced on
	 * each start message and cancelled by resetPlayer.
	 */
	Timer progressTimer;
	TimerTask progressTask;
	/**
	 * Widget of the row whose clip was last started; showPlayingState and resetPlayer act on it,
	 * so it must be set before either runs.
	 */
	PlayerView playerView;
	/**
	 * Comment whose clip is active or whose row was last tapped; resetPlayer reads its mctimes to
	 * restore the duration label.
	 */
	CommentBean currentComment;
	private LinearLayout shareLayout;
	private LinearLayout commentLayout;
	private WeiboBean weibo;
	/**
	 * Holder of the comment row being bound; bindCommentView reassigns it on every call.
	 */
	private CommentViewHolder holder;
	/**
	 * Author info from setData; when it is null, the header falls back to the author fields on
	 * weibo.
	 */
	UserInfoBean userInfo = new UserInfoBean();
	private CommentActionListener2 commentListener;
	/**
	 * Profile id given to the constructor; the avatar listeners compare it with the signed-in uid
	 * before opening a home page.
	 */
	String userId;

	private int commentTotal;
	private int commentPage;
	/* 以下均为处理微博的图片所需  */
	private DisplayImageOptions postImageOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.lordaria_fans_common_tupian_bg)
			.showImageForEmptyUri(R.drawable.lordaria_fans_common_tupian_bg)
			.showImageOnFail(R.drawable.lordaria_fans_common_tupian_bg).cacheOnDisc(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
	
	/**
	 * Avatar loading options: the default portrait as stub, empty-URI and failure image, disk
	 * caching, RGB_565 decoding, 5-px rounded corners and stretched scaling.
	 */
	private DisplayImageOptions avatarImageOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.lordaria_defualt_portrait)
			.showImageForEmptyUri(R.drawable.lordaria_defualt_portrait)
			.showImageOnFail(R.drawable.lordaria_defualt_portrait).cacheOnDisc(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(5))
			.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED).build();
	// 用于存储一张图片在当前屏幕中的宽高
	int thumbWidth = 150;
	/**
	 * These defaults are replaced in the constructor; the computed height keeps the same 200:150
	 * ratio.
	 */
	int thumbHeight = 200;
	/**
	 * Side of the square used for a lone image and for the first image of an odd-sized set.
	 */
	int fullImageSize = 300;
	/**
	 * Image views built by bindImages for the current post; null when the post has no images.
	 */
	private List<ImageView> imageViews;
	/*以上为处理微博的图片所需  */

	public WeiboDetailAdapter(Context context, String userId) {
		this.context = context;
		this.userId = userId;
		// Both handlers exist before initPlayer because it hands playerHandler to the AudioPlayer;
		// a no-argument Handler binds to the constructing thread's looper.
		playerHandler = new PlaybackHandler2(this);
		progressHandler = new ProgressHandler3(this);
		initPlayer();
		// Two thumbnails share a row: the screen width minus 5 dp on each side and a 5-px gap,
		// halved. E.g. width 1080 with 5 dp = 15 px gives (1080-30-5)/2 = 522, and the height is
		// 522*200/150 = 696.
		thumbWidth = (AppConfig.screenWidth - DensityUtil2.dip2px(context, 5.0F) * 2 - 5) / 2;
		thumbHeight = (thumbWidth * 200) / 150;
		// E.g. 1080 minus 7 dp (21 px at 3x density) gives 1059.
		fullImageSize = AppConfig.screenWidth - DensityUtil2.dip2px(context, 7.0F);
	}

	public void stopPlayback() {
		// Only stops a clip that is actually playing; a missing or idle player is left alone.
		if (audioPlayer != null && audioPlayer.isPlaying()) {
			audioPlayer.stop();
		}
	}

	public void setWeibo(WeiboBean weibo) {
		this.weibo = weibo;
	}
	
	public void setListeners(CommentActionListener2 commentListener, CommentActionListener replyListener) {
		this.commentListener = commentListener;
		this.replyListener = replyListener;
	}
	//传递数据
	public void setData(List<CommentBean> comments, UserInfoBean userInfo, int commentTotal, int commentPage) {
		// The list is not redrawn here; the caller has to notify the adapter after changing data.
		this.comments = comments;
		this.userInfo = userInfo;
		this.commentTotal = commentTotal;
		this.commentPage = commentPage;
	}
	// 返回评论数加1（第0项为微博本身），若评论为0则返回2
	@Override
	public int getCount() {
		// E.g. 0 comments give 2 rows (post and placeholder); 3 comments give 4 rows.
		return comments.size() == 0 ? 2 : comments.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// Both the item and its id are just the position; the data is read from comments instead.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// 返回Item项的View
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 如果是第0项则返回微博自身
		if (position == 0) {
			// The header is inflated fresh each time, and the recycled view is ignored.
			return inflateHeaderView(convertView);
		} else if (position == 1 && comments.size() <= 0) { // 当用户评论为0时候
			return inflateNoCommentView(convertView);
		} else { // 此时为用户评论
			// Position p maps to comments[p-1], so row 1 shows the first comment.
			return bindCommentView(convertView, comments.get(position - 1), position);
		}
	}

	private View bindCommentView(View view, final CommentBean comment,
			final int position) {
		// This is the same path VoicePlayClickListener2 builds, so it names this comment's clip
		// both in the player and on the widget's tag.
		final String playUrl = audioPlayer.buildPath(
				"http://voice.example/"
						+ comment.getMcpath(),
				comment.getId(), comment.getCctimes());

		// A new view and holder are made when there is nothing to recycle or the recycled view
		// carries no holder tag, e.g. a header or placeholder row.
		if (view == null) {
			holder = new CommentViewHolder();
			view = ((Activity) context).getLayoutInflater().inflate(
					R.layout.weibo_detail_item_comment, null);
			holder = bindHolder(holder, view);
		} else {
			holder = (CommentViewHolder) view.getTag();
			if (holder == null) {
				holder = new CommentViewHolder();
				view = ((Activity) context).getLayoutInflater().inflate(
						R.layout.weibo_detail_item_comment, null);
				holder = bindHolder(holder, view);
			} else {
				// If the recycled row's widget is showing the clip now playing, it is kept only
				// when that clip is this comment's, and playerView is re-pointed at it. Otherwise
				// a fresh view is inflated so the playing widget is not rebound to another
				// comment.
				if (audioPlayer.isPlaying()  
					&& audioPlayer.getCurrentPath().equals(holder.playerView.getTag().toString())) {
					if (audioPlayer.getCurrentPath()
							.equals(playUrl)) {
						playerView = holder.playerView;
					} else {
						holder = new CommentViewHolder();
						view = ((Activity) context).getLayoutInflater()
								.inflate(R.layout.weibo_detail_item_comment, null);
						holder = bindHolder(holder, view);
					}
				} else {
					holder = (CommentViewHolder) view.getTag();
				}
			}
		}
		// This tag lets the reuse check above recognise which clip the widget belongs to.
		holder.playerView.setTag(playUrl);
		// 绑定数据
		holder.nameText.setText(comment.getAsname());
		holder.avatarView.setTag(comment.getU_id());
		holder.avatarView.setImageURI(Uri.parse("http://images.example/" + comment.getImg() + comment.getImgext()));
		holder.avatarView
			.setOnClickListener(new CommentAvatarClickListener4(this, comment));
		// 对时间进行相关转化
		holder.timeText.setText(TimeFormatter.formatTime(comment.getCctimes()));
		// The separator above the row is hidden for the first comment only.
		if (position == 1) {
			holder.lineView.setVisibility(View.GONE);
		} else {
			holder.lineView.setVisibility(View.VISIBLE);
		}

		// position equals comments.size() only for the last comment, e.g. row 3 of 3, so only that
		// row shows the bottom line.
		if (position == comments.size()) {
			holder.bottomLine.setVisibility(View.VISIBLE);
		} else {
			holder.bottomLine.setVisibility(View.GONE);
		}

		// Text is shown only when it is non-null, non-empty and not the literal "null".
		if (comment.getTxt() != null
				&& !comment.getTxt().equals("")
				&& !comment.getTxt().equals("null")) {
			holder.contentText.setVisibility(View.VISIBLE);
			// A reply (repcid and repuid both not "0") gets a prefix with the replied-to user's
			// name.
			if (!"0".equals(comment.getRepcid()) && !"0".equals(comment.getRepuid())) {
				holder.contentText.setText("回复  " + comment.getRepasname() + " :  " + comment.getTxt());
			} else {
				holder.contentText.setText(comment.getTxt());
			}
		} else {
			holder.contentText.setVisibility(View.GONE);
		}
		// 播放布局携带该条评论实体
		LinearLayout playLayoutTemp = holder.playLayout;
		// Set on every row, even when the play layout is hidden, so ReplyClickListener can always
		// find the comment.
		playLayoutTemp.setTag(comment);
		
		// 如果mcPath()不为空
		if (comment.getMcpath() != null
				&& !comment.getMcpath().equals("")
				&& !comment.getMcpath().equals("null")) {
			// A row with a voice path shows the player with the clip length in seconds, e.g. 12
			// becomes 12", and a reply label when applicable.
			holder.playLayout.setVisibility(View.VISIBLE);
			
			if (!"0".equals(comment.getRepcid()) && !"0".equals(comment.getRepuid())) {
				holder.replyText.setVisibility(View.VISIBLE);
				holder.replyText.setText("回复  " + comment.getRepasname());
			} else {
				holder.replyText.setVisibility(View.GONE);
			}
			
			holder.playerView.getTimerText().setText(
					comment.getMctimes() + "\"");
			playLayoutTemp.setOnClickListener(new VoicePlayClickListener2(this));
		} else {// 如果路径为空
			holder.playLayout.setVisibility(View.GONE);
			holder.replyText.setVisibility(View.GONE);
		}
		// 评论本身（即整个条目布局）的点击监听
		view.setOnClickListener(new ReplyClickListener(this));
		return view;
	}

	// 微博本身的视图（列表第0项）
	private View inflateHeaderView(View convertView) {
		// 读取布局文件
		View mView = ((Activity) context).getLayoutInflater().inflate(
				R.layout.weibo_item_new, null);
		// The header view is built from scratch, so every widget is looked up each time.
		SimpleDraweeView headIcon = (SimpleDraweeView) mView.findViewById(R.id.weibo_item_imageview_touxiang);
		LinearLayout contentLayout = (LinearLayout) mView.findViewById(R.id.weibo_item_linearlayout_tupian);
		TextView nameText = (TextView) mView.findViewById(R.id.weibo_item_textview_name);
		TextView timeText = (TextView) mView.findViewById(R.id.weibo_item_textview_time);
		TextView lookcountText = (TextView) mView.findViewById(R.id.weibo_item_textview_lookcount);
		TextView contentText = (TextView) mView.findViewById(R.id.weibo_item_textview_wenzi);
		TextView headCommentText = (TextView) mView.findViewById(R.id.weibo_item_textview_comment);
		TextView headShareText = (TextView) mView.findViewById(R.id.weibo_item_textview_share);
		LinearLayout headLayout = (LinearLayout) mView.findViewById(R.id.weibo_item_linearlayout_bottom);
		ImageView headBottomLine = (ImageView) mView.findViewById(R.id.weibo_item_imageview_line_bottom);
		// The line under the post is shown only when comments follow; otherwise the layout's
		// default visibility stays.
		if (comments.size() > 0) {
			headBottomLine.setVisibility(View.VISIBLE);
		}
		commentLayout = (LinearLayout) mView.findViewById(R.id.weibo_item_linearlayout_comment);
		shareLayout = (LinearLayout) mView.findViewById(R.id.weibo_item_linearlayout_share);
		RelativeLayout rl_img = (RelativeLayout) mView.findViewById(R.id.rl_img);
			// With user info, the avatar and name come from it and OwnerAvatarClickListener is
			// attached; otherwise the post's own author fields and AvatarClickListener4 are used.
			if (userInfo != null) {
				if (userInfo.getImg() != null) {
					headIcon.setImageURI(Uri.parse("http://images.example/" + userInfo.getImg() 
							+ userInfo.getImgext()));
				}
				headIcon.setOnClickListener(new OwnerAvatarClickListener(this));
				nameText.setText(userInfo.getAsname());
			} else {
				if (weibo.getUimgext() != null) {
					headIcon.setImageURI(Uri.parse("http://images.example/" + weibo.getUimg() 
							+ weibo.getUimgext()));
				}
				headIcon.setOnClickListener(new AvatarClickListener4(this));
				nameText.setText(weibo.getAsname());
			}
			timeText.setText(weibo.getCctimes());
			lookcountText.setText(weibo.getCmnums());
			contentText.setText(weibo.getTxt());
			// Counts arrive as strings; parseInt throws on null or non-numeric values, and a count
			// of 0 leaves the layout's default text.
			if (Integer.parseInt(weibo.getCmnums()) > 0) {
				headCommentText.setText(weibo.getCmnums());
			}
			if (Integer.parseInt(weibo.getShnums()) > 0) {
				headShareText.setText(weibo.getShnums());
			}

			// The formatted time replaces the raw cctimes text set above.
			timeText.setText(TimeFormatter.formatTime(weibo.getCctimes()));
			if (weibo.getPublicImageList() != null
					&& weibo.getPublicImageList().size() > 0) {
				rl_img.setVisibility(View.VISIBLE);
				contentLayout.setVisibility(View.VISIBLE);
			} else {
				contentLayout.removeAllViews();
				imageViews = null;
				rl_img.setVisibility(View.GONE);
				contentLayout.setVisibility(View.GONE);
			}
			// The container is freshly inflated, so bindImages adds rows to an empty layout.
			bindImages(contentLayout);
			return mView;
	}

	private View inflateNoCommentView(View convertView) {
		// A new placeholder view is inflated on each call; convertView is not reused.
		View mView = ((Activity) context).getLayoutInflater().inflate(
				R.layout.weibo_detail_item_nohavecomment, null);
		return mView;
	}

	/**
	 * Looks up all row widgets once and stores the holder as the view's tag, so later binds of the
	 * recycled view skip findViewById.
	 */
	private CommentViewHolder bindHolder(CommentViewHolder holder, View view) {
		holder.avatarView = (SimpleDraweeView) view
				.findViewById(R.id.weibo_detail_item_comment_imageview_touxiang);
		holder.nameText = (TextView) view
				.findViewById(R.id.weibo_detail_item_comment_textview_name);
		holder.contentText = (TextView) view
				.findViewById(R.id.weibo_detail_item_comment_textview_text);
		holder.timeText = (TextView) view
				.findViewById(R.id.weibo_detail_item_comment_textview_time);
		holder.lineView = (ImageView) view
				.findViewById(R.id.weibo_detail_item_comment_imageview_line);
		holder.playLayout = (LinearLayout) view
				.findViewById(R.id.weibo_detail_item_comment_linearlayout_play);
		holder.playerView = (PlayerView) view
				.findViewById(R.id.weibo_detail_item_comment_playerview);
		holder.bottomLine = (ImageView) view
				.findViewById(R.id.weibo_detail_item_comment_imageview_bottom);
		holder.replyText = (TextView) view
				.findViewById(R.id.weibo_detail_item_comment_textview_mess);
		view.setTag(holder);
		return holder;
	}

	private void initPlayer() {
		// Status messages go to PlaybackHandler2 through the handler; stop and error callbacks go
		// to AudioPlayerCallback3, and both paths end in resetPlayer.
		audioPlayer = new AudioPlayer(context);
		audioPlayer.setHandler(playerHandler);
		audioPlayer.setListener(new AudioPlayerCallback3(this));
	}

	/**
	 * Shows the stop icon and tags the progress bar with the active comment's id; it needs
	 * playerView and currentComment, which VoicePlayClickListener2 sets before play().
	 */
	final void showPlayingState() {
		if (playerView.getProgressBar() != null) {
			playerView.getImageView().setBackgroundResource(
					R.drawable.lordaria_player_stop);
			playerView.getProgressBar().setTag(currentComment.getId());
		}
	}

	/**
	 * Ends progress polling and returns the widget to idle: bar at 0 and tagged "0", label back to
	 * the clip length, start icon. It needs playerView and currentComment to be set.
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
			playerView.getProgressBar().setProgress(0);
			playerView.getProgressBar().setTag(
					"0");
		}
		playerView.getTimerText().setText(
				currentComment.getMctimes()
						+ "\"");
		playerView.getImageView().setBackgroundResource(
				R.drawable.lordaria_player_start);
	}

	/**
	 * A new task is created on each start because a cancelled TimerTask cannot be scheduled again.
	 */
	final TimerTask createProgressTask() {
		LogUtil.debug("启动定时器",
				"启动定时器");
		return new ProgressTask(this);
	}

	/**
	 * 绑定一条微博中的图片，需要动态处理，涉及图片的数量和当前屏幕中View大小
	 * @param contentLayout 存放图片的布局
	 */
	public void bindImages(LinearLayout contentLayout) {
		// One image fills a single square of fullImageSize. An even count fills rows of two
		// thumbnails. An odd count above one puts the first image alone at full size, then pairs
		// the rest.
		if (weibo.getPublicImageList() != null && weibo.getPublicImageList().size() > 0) {
			imageViews = new ArrayList<ImageView>();
			// 当一条微博中只有一张图片时
			if (weibo.getPublicImageList().size() == 1) {
				LinearLayout layout = new LinearLayout(context);
				layout.setLayoutParams(new LinearLayout.LayoutParams(fullImageSize, fullImageSize));
				// 制作并添加该图片
				ImageView view = styleImageView(new ImageView(context), 1, fullImageSize, fullImageSize, 0, 0, 0, 0, 0);
				ImageLoader.getInstance().displayImage("http://images.example" 
						+ weibo.getPublicImageList().get(0).getImgUrl(), view, postImageOptions);
				layout.addView(view);
				contentLayout.addView(layout);
			} else { // 若不唯一
				// rowCount is n/2 rounded up, e.g. 5 images give 3 rows: row 0 holds image 0, row
				// 1 images 1 and 2, row 2 images 3 and 4.
				int rowCount = (weibo.getPublicImageList().size() % 2 == 1) ? 
						weibo.getPublicImageList().size() / 2 + 1 : weibo.getPublicImageList().size() / 2;
				for (int i = 0; i < rowCount; i++) {
					// 取出一条微博中有多少张图片
					int size = weibo.getPublicImageList().size();
					// 用来区分该条微博是奇数张图片还是偶数张图片
					int remainder = size % 2;
					// 每行起始的图片序号
					int curRowStar = i * 2;
					// 先把一行的图片放在一个LinearLayout里
					LinearLayout ll = new LinearLayout(context);
					ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));
					// 如果是奇数张图片
					if (remainder == 1) {
						if (i == 0) { // 说明在第0行时
							// 第0行只放第一张图片，宽高为整屏大小
							ImageView imgView = styleImageView(new ImageView(context), 1, fullImageSize, fullImageSize, 
									0, 0, 5, 0, curRowStar);
							ImageLoader.getInstance().displayImage("http://images.example" + 
									weibo.getPublicImageList().get(curRowStar).getImgUrl(), 
									imgView, postImageOptions);
							
							imageViews.add(imgView);
							ll.addView(imgView);
						} else {
							// 其余行放第curRowStar-1和第curRowStar张图片
							ImageView imgView1 = styleImageView(new ImageView(context), 1, thumbWidth, thumbHeight, 
									5, 0, 5, 0, curRowStar - 1);
							ImageLoader.getInstance().displayImage("http://images.example" + 
									weibo.getPublicImageList().get(curRowStar - 1).getImgUrl(), 
									imgView1, postImageOptions);
							imageViews.add(imgView1);
							ll.addView(imgView1);
							ImageView imgView2 = styleImageView(new ImageView(context), 1, thumbWidth, thumbHeight, 
									0, 0, 5, 0, curRowStar);
							ImageLoader.getInstance().displayImage("http://images.example" + 
									weibo.getPublicImageList().get(curRowStar).getImgUrl(), 
									imgView2, postImageOptions);
							imageViews.add(imgView2);
							ll.addView(imgView2);
						}
					} else {
						// 定位出第curRowStar张图片，且宽高为一个空屏的一半
						ImageView imgView1 = styleImageView(new ImageView(context), 1, thumbWidth, thumbHeight, 
								5, 0, 5, 0, curRowStar);
						ImageLoader.getInstance().displayImage("http://images.example" + 
								weibo.getPublicImageList().get(curRowStar).getImgUrl(), imgView1, postImageOptions);
						imageViews.add(imgView1);
						ll.addView(imgView1);
						
						// 每次取出一行两张图片
						ImageView imgView2 = styleImageView(new ImageView(context), 1, thumbWidth, thumbHeight, 
								0, 0, 5, 0, curRowStar + 1);
						ImageLoader.getInstance().displayImage("http://images.example" + 
								weibo.getPublicImageList().get(curRowStar + 1).getImgUrl(), 
								imgView2, postImageOptions);
						imageViews.add(imgView2);
						ll.addView(imgView2);
					}
					
					contentLayout.addView(ll);
				}
			}
		} else { // 为空，全部清除
			// Without images, the container is emptied and the view list dropped.
			contentLayout.removeAllViews();
			imageViews = null;
		}
	}

	/**
	 * 设置图片View的布局参数、缩放方式和点击监听
	 * @param imgView: ImageView --- 需要处理的View
	 * @param weight: int --- 权重
	 * @param imgWidth: int --- View的宽度
	 * @param imgHeight: int --- View的高度
	 * @param rightMargin: int --- View的右边距
	 * @param leftMargin: int --- View的左边距
	 * @param topMargin: int --- View的上边距
	 * @param bottomMargin: int --- View的下边距
	 * @param imgIndex: int --- 微博中所处的第N张图片
	 * @return 处理后的ImageView
	 */
	public ImageView styleImageView(ImageView imgView, int weight, int imgWidth, int imgHeight,
			int rightMargin, int leftMargin, int topMargin, int bottomMargin, int imgIndex) {
		// Each view gets an explicit size, weight, margins and center crop; its index is stored as
		// the tag for ImageClickListener.
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(imgWidth, imgHeight);
		ll.width = imgWidth;
		ll.height = imgHeight;
		ll.rightMargin = rightMargin;
		ll.leftMargin = leftMargin;
		ll.topMargin = topMargin;
		ll.bottomMargin = bottomMargin;
		ll.weight = weight;
		imgView.setLayoutParams(ll);
		imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imgView.setTag(imgIndex);
		imgView.setOnClickListener(new ImageClickListener(this));
		return imgView;
	}

	/**
	 * Collects the mid-size URL of every image in list order and opens ImageViewPagerActivity at
	 * the tapped index with a fade transition; nothing opens when the post has no images.
	 */
	void openImageViewer(int clickedImageTag) { // 打开微博图片的浏览页面
		ArrayList<String> images = new ArrayList<String>();
		for (int i = 0; i < weibo.getPublicImageList().size(); i++) {
			PublicImageBean image = weibo.getPublicImageList().get(i);
			images.add("http://images.example" + image.getImgMidUrl());
		}
		if (images.size() > 0) {
			Intent intent = new Intent(context, ImageViewPagerActivity.class);
			// The index matches the list order, because bindImages tags each view with its
			// position in getPublicImageList.
			intent.putExtra("position", clickedImageTag);
			intent.putStringArrayListExtra("ImageList", images);
			context.startActivity(intent);
			((Activity) context).overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
		}
	}

	/**
	 * Cached widget references for one comment row, stored as the row view's tag by bindHolder.
	 */
	static class CommentViewHolder {

		SimpleDraweeView avatarView;
		TextView nameText;
		TextView contentText;
		TextView timeText;
		TextView replyText;
		ImageView lineView;
		LinearLayout playLayout;
		PlayerView playerView;
		ImageView bottomLine;

	}
}
