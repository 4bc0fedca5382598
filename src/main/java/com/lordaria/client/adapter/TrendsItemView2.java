/*
 * Builds and binds one row of a feed list. The row is a LinearLayout inflated from
 * actor_home_listitem_new, and its header, counters and content area are shown or hidden according
 * to the numeric mtype of a Trends record. The constructor sizes image cells from the screen
 * width, looks up every child view once, attaches click and touch listeners, then calls refresh,
 * which runs bindData. update swaps in a new record and rebinds the same views, so each bind first
 * resets the shared views and empties pictureLayout. Image content is appended to pictureLayout by
 * addRatioImage, addFullWidthImage or addImageGrid. Taps on the row, avatar and images open other
 * screens; touches on the counter areas show pressed feedback and, on release, call the share,
 * support or position listeners or open DashangActivity.
 */
package com.lordaria.client.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yia.yiayule.R;
import com.lordaria.client.bean.Music;
import com.lordaria.client.bean.PublicImageBean;
import com.lordaria.client.bean.RouteBean;
import com.lordaria.client.bean.Trends;
import com.lordaria.client.bean.VideoBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.listener.CommentActionListener2;
import com.lordaria.client.listener.LoadCallback;
import com.lordaria.client.util.DensityUtil2;
import com.lordaria.client.util.LogUtil;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.client.views.MyMusicView2;
import com.lordaria.client.views.PlayerView;
import com.lordaria.yiaclient.activity.CalendarActivity;
import com.lordaria.yiaclient.activity.DashangActivity;
import com.lordaria.yiaclient.activity.DynamicDetailActivity;
import com.lordaria.yiaclient.activity.HomePageActivity;
import com.lordaria.yiaclient.activity.ImageViewPagerActivity;
import com.lordaria.yiaclient.activity.VideoDetailActivity;
import com.lordaria.yiaclient.activity.YinyueMVCommentActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Holds one row's views plus the record, list position and user id they were bound with. It is the
 * click listener for the row and avatar and the touch listener for the four action areas. Every
 * overridePendingTransition call casts context to Activity, so context must be an Activity on
 * those paths.
 */
public class TrendsItemView2 implements View.OnClickListener, View.OnTouchListener {

	Context context;

	/**
	 * Record currently bound; update replaces it, and the click handlers read it again at tap
	 * time, so taps act on the latest bound record.
	 */
	Trends trends;

	/**
	 * Index of this row in the owning list, passed to the support and position listeners and to
	 * DynamicDetailActivity, and used as an image tag.
	 */
	int position;

	/**
	 * Sent as "yuid" to the video, MV and home page screens, and compared with AppConfig.uid
	 * before the home page opens.
	 */
	String userId;

	private Fragment fragment;

	private LoadCallback supportListener;

	private CommentActionListener2 shareListener;

	/**
	 * Relative focus point for cropping in the drawee views: x 0.5 centres horizontally and y 0
	 * keeps the top edge, so center-crop trims from the bottom.
	 */
	private PointF focusPoint = new PointF(0.5f, 0);

	/**
	 * Image loader callback that fades a finished bitmap in over 500 ms and records its URI; a
	 * null bitmap is ignored.
	 */
	private static class ImageLoadListener extends com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener {

		/**
		 * Static, so one synchronized list is shared by every row instance; it gains one entry per
		 * successful load, and nothing here removes entries.
		 */
		static final List<String> loadedUrls = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 500);
				loadedUrls.add(imageUri);
			}
		}
	}

	/**
	 * Universal Image Loader options: the same default portrait drawable while loading, for an
	 * empty URI and on failure; memory and disk caching; RGB_565 bitmaps, which take two bytes per
	 * pixel against four for ARGB_8888; corners rounded with radius 5.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.lordaria_defualt_portrait)
			.showImageForEmptyUri(R.drawable.lordaria_defualt_portrait)
			.showImageOnFail(R.drawable.lordaria_defualt_portrait).cacheInMemory(true).cacheOnDisc(true)
			.bitmapConfig(Bitmap.Config.RGB_565).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(5)).build();

	private com.nostra13.universalimageloader.core.assist.ImageLoadingListener imageLoadListener = new ImageLoadListener();

	private LayoutInflater inflater;

	/**
	 * mtype codes handled by bindData, openImageViewer, openDynamicDetail and getPid2. A value not
	 * listed here reaches the default branch and leaves the content area as the reset steps in
	 * bindData left it.
	 */
	private final int TYPE_PHOTO = 2;

	private final int TYPE_MV = 4;

	private final int TYPE_MUSIC = 5;

	private final int TYPE_FILM = 11;

	private final int TYPE_TV = 12;

	private final int TYPE_SHOW = 13;

	private final int TYPE_OTHER = 14;

	private final int TYPE_UP = 15;

	private final int TYPE_VOICE = 21;

	private final int TYPE_TEXT = 31;

	private final int TYPE_ROUTE = 51;

	private final int TYPE_ITEM = 61;

	private LinearLayout itemView;

	SimpleDraweeView avatar;

	TextView nameText;

	TextView timeText;

	LinearLayout lookCountLayout;

	TextView lookCountText;

	LinearLayout pictureLayout;

	PlayerView player;

	TextView sourceText;

	TextView commentCountText;

	TextView shareCountText;

	//转发的点击区域
	LinearLayout shareClickLayout;
	//评论的点击区域
	LinearLayout commentClickLayout;
	//赞的点击区域
	LinearLayout supportClickLayout;

	//打赏按钮
	private LinearLayout dashangLayout;

	//打赏和赞之间的占位view
	private View placeholderView;

	//赞的icon
	ImageView supportIcon;

	//赞的数字
	TextView supportCountText;

	TextView contentText;
	//歌曲
	MyMusicView2 musicView;

	//视频控件父布局
	RelativeLayout videoLayout;

	//视频控件中的视频布局
	VideoView videoView;

	//视频控件中的播放按钮
	ImageView playIcon;

	//视频控件中的图片占位区
	SimpleDraweeView dynamicImage;

	//视频控件的进度条
	SeekBar progressBar;
	//视频控件的方向
	TextView directionText;

	//视频控件的当前播放时间
	TextView currentText;

	//视频控件的播放按钮
	Button playButton;

	TextView routeText;

	RelativeLayout routeLayout;
	//占位 ll_comment_zhanwei
	LinearLayout placeholderLayout;

	private RelativeLayout imageContainer;

	LinearLayout playNewLayout;

	private LinearLayout playLayout;

	PlayerView playerNew;

	private LinearLayout middleAboveLayout;

	/**
	 * Grid cell width and height in pixels; the constructor replaces these defaults before any
	 * view is built.
	 */
	int itemWidth = 172;

	int itemHeight = 228;

	/**
	 * Side length that configImage gives single images, recomputed in the constructor.
	 */
	int imageSize = 345;

	/**
	 * A null trends or context skips building entirely, so getItemView then returns null.
	 * positionListener is stored here even though it is declared further down the class.
	 */
	public TrendsItemView2(Context context, Trends trends, int position,
			String userId, CommentActionListener2 shareListener,
			LoadCallback supportListener, Fragment fragment, OnPositionClickListener positionListener) {

		this.context = context;

		this.trends = trends;

		this.position = position;

		this.userId = userId;

		this.fragment = fragment;

		this.shareListener = shareListener;

		this.supportListener = supportListener;

		this.positionListener = positionListener;

		inflater = LayoutInflater.from(context);

		// Two cells per row: the screen width minus two side gaps of dip2px(5) and 5 more pixels,
		// halved. With width 1080 and dip2px returning 15: (1080 - 30 - 5) / 2 = 522.
		itemWidth = (AppConfig.screenWidth - DensityUtil2.dip2px(context, 5) * 2 - 5) / 2;
		// Keeps a 172:286 width-to-height ratio. For 522 this gives 522 * 286 / 172 = 867 after
		// integer division.
		itemHeight = itemWidth * 286 / 172;

		// With width 1080 and dip2px(7) returning 21 this gives 1059.
		imageSize = AppConfig.screenWidth - DensityUtil2.dip2px(context, 7);

		// Order matters: bindClickListeners and refresh both use the fields that initViews fills.
		if (trends != null && context != null) {

			initViews();

			bindClickListeners();

			refresh();

		}
	}

	private void initViews() {

		// Inflated with no parent; the caller adds getItemView to its own container.
		itemView = (LinearLayout) inflater.inflate(
				R.layout.actor_home_listitem_new, null);

		avatar = (SimpleDraweeView) itemView
				.findViewById(R.id.iv_comment_touxiang);

		nameText = (TextView) itemView.findViewById(R.id.tv_comment_name);

		timeText = (TextView) itemView.findViewById(R.id.tv_comment_time);

		lookCountText = (TextView) itemView
				.findViewById(R.id.tv_comment_lookcount);

		pictureLayout = (LinearLayout) itemView
				.findViewById(R.id.ll_comment_tupian);

		player = (PlayerView) itemView
				.findViewById(R.id.pb_comment_center_shengyin);

		sourceText = (TextView) itemView.findViewById(R.id.tv_comment_source);

		commentCountText = (TextView) itemView
				.findViewById(R.id.tv_comment_comment_count);

		shareCountText = (TextView) itemView
				.findViewById(R.id.tv_comment_share_count);

		commentClickLayout = (LinearLayout) itemView
				.findViewById(R.id.ll_comment_comment_click);

		shareClickLayout = (LinearLayout) itemView
				.findViewById(R.id.ll_comment_share_click);

		supportClickLayout = (LinearLayout) itemView
				.findViewById(R.id.ll_comment_support_click);

		dashangLayout = (LinearLayout) itemView
				.findViewById(R.id.ll_comment_dashang_click);

		placeholderView = itemView
				.findViewById(R.id.view_zhanwei);

		supportIcon = (ImageView) itemView
				.findViewById(R.id.iv_comment_support);

		supportCountText = (TextView) itemView
				.findViewById(R.id.tv_comment_support_count);

		contentText = (TextView) itemView
				.findViewById(R.id.tv_comment_wenben);
		routeText = (TextView) itemView.findViewById(R.id.tv_comment_xcheng);
		placeholderLayout = (LinearLayout) itemView.findViewById(R.id.ll_comment_zhanwei);
		lookCountLayout = (LinearLayout) itemView.findViewById(R.id.ll_comment_lookcount);
		routeLayout = (RelativeLayout) itemView.findViewById(R.id.rla_comment_xcheng);
		imageContainer = (RelativeLayout) itemView.findViewById(R.id.rl_img);
		playNewLayout = (LinearLayout) itemView.findViewById(R.id.pb_comment_center_linearlayout_play_new);
		playerNew = (PlayerView) itemView.findViewById(R.id.pb_comment_center_shengyin_new);
		playLayout = (LinearLayout) itemView.findViewById(R.id.pb_comment_center_linearlayout_play);
		middleAboveLayout = (LinearLayout) itemView.findViewById(R.id.ll_middle_above);

		musicView = (MyMusicView2) itemView.findViewById(R.id.myMusicView_dynamic);
		// Keeps the music view's own controls hidden inside the list row.
		musicView.setShowControl(false);

		videoLayout = (RelativeLayout) itemView.findViewById(R.id.relativelayout_dynamic_video);

		videoView = (VideoView) itemView.findViewById(R.id.videoview_dynamic_video);

		playIcon = (ImageView) itemView.findViewById(R.id.imageview_dynamiac_video_play);

		playButton = (Button) itemView.findViewById(R.id.btn_play_controller);

		dynamicImage = (SimpleDraweeView) itemView.findViewById(R.id.simpledraweeview_dynamic_img);

		progressBar = (SeekBar) itemView.findViewById(R.id.seekbar_dynamic_progress);

		directionText = (TextView) itemView.findViewById(R.id.textview_dynamic_direction);

		currentText = (TextView) itemView.findViewById(R.id.textview_dynamic_current);
	}

	private void bindData() {

		// 51 equals TYPE_ROUTE, so route items replace the dashang area with a placeholder view;
		// every other type shows dashang.
		if(trends.getMtype() == 51) {
			dashangLayout.setVisibility(View.GONE);
			placeholderView.setVisibility(View.VISIBLE);
		} else {
			dashangLayout.setVisibility(View.VISIBLE);
			placeholderView.setVisibility(View.GONE);
		}

		// Reset steps: update reuses these views for a different record, so anything a type branch
		// may show is hidden or blanked here first.
		lookCountLayout.setVisibility(View.GONE);
		placeholderLayout.setVisibility(View.GONE);
		// The avatar URL is a fixed media host followed by the record's uimg and uimgext, joined
		// with no separator.
		String avatarUrl = "http://media.host.example/"+trends.getUimg()+trends.getUimgext();
		avatar.setImageURI(Uri.parse(avatarUrl));

		nameText.setText(trends.getAsname());

		// cctimes is in seconds, and appending "000" turns it into milliseconds; for example
		// "1500000000" becomes 1500000000000. A non-numeric value makes Long.parseLong throw
		// NumberFormatException. The resulting date is formatted again in the route branch.
		Long timestamp = Long.parseLong(trends.getCctimes() + "000");
		// 转化为时间类型
		Date date = new Date(timestamp);
		timeText.setText(TimeFormatter.formatTimestamp(trends.getCctimes()));
		// A count of zero or less shows a blank share counter, and fixed labels instead of 0 in
		// the comment and support counters.
		int shareCount = trends.getShnums();
		// 转发数
		if (shareCount > 0) {
			shareCountText.setText("" + shareCount);
		} else {
			shareCountText.setText("");
		}

		int commentCount = trends.getCmnums();
		// 评论数
		if (commentCount > 0) {
			commentCountText.setText("" + commentCount);
		} else {
			commentCountText.setText("评论");
		}

		// A null or empty goodid shows the default support icon; any other value shows the clicked
		// icon.
		String support = trends.getGoodid();
		if(TextUtils.isEmpty(support)) {
			supportIcon.setBackgroundResource(R.drawable.dongtai_default_zan);
		} else {
			supportIcon.setBackgroundResource(R.drawable.dongtai_click_zan);
		}

		int zanCount = trends.getZannums();
		if (zanCount > 0) {
			supportCountText.setText("" + zanCount);
		} else {
			supportCountText.setText("赞");
		}

		int type = trends.getMtype();
		routeText.setVisibility(View.GONE);
		routeLayout.setVisibility(View.GONE);
		sourceText.setText("");

		contentText.setText("");
		pictureLayout.setVisibility(View.GONE);
		// Removes images added by a previous bind; without this, each update would append more
		// image rows.
		clearImages();

		switch (type) {
		// Photo: an optional caption, then one image sized by its imgratio. The ratio is
		// concatenated into a string because addRatioImage parses a string.
		case TYPE_PHOTO:
			imageContainer.setVisibility(View.VISIBLE);
			playNewLayout.setVisibility(View.GONE);
			playLayout.setVisibility(View.GONE);
			musicView.setVisibility(View.GONE);
			videoLayout.setVisibility(View.GONE);
			String photoWenben = trends.getDatas().getPhoto().getTxt();
			if(photoWenben != null && !"".equals(photoWenben)) {
				contentText.setVisibility(View.VISIBLE);
				middleAboveLayout.setVisibility(View.VISIBLE);
				contentText.setText(photoWenben);
			} else {
				contentText.setVisibility(View.GONE);
				middleAboveLayout.setVisibility(View.GONE);
			}
			pictureLayout.setVisibility(View.VISIBLE);
			addRatioImage(
					trends.getDatas().getPhoto().getUrl(),
					""+ trends.getDatas().getPhoto().getImgratio());
			LogUtil.debug("图片地址", trends.getDatas().getPhoto()
					.getUrl());
			break;
		// MV, film, TV, show and other follow one pattern. A non-empty title-like string is shown
		// together with middleAboveLayout, otherwise both are hidden. Then one cover image is
		// added through addFullWidthImage.
		case TYPE_MV:
			imageContainer.setVisibility(View.VISIBLE);
			playNewLayout.setVisibility(View.GONE);
			playLayout.setVisibility(View.GONE);
			musicView.setVisibility(View.GONE);
			videoLayout.setVisibility(View.GONE);
			String mvWenben = trends.getDatas().getMv().getMvname();
			if(mvWenben != null && !"".equals(mvWenben)) {
				contentText.setVisibility(View.VISIBLE);
				contentText.setText(mvWenben);
				middleAboveLayout.setVisibility(View.VISIBLE);
			} else {
				contentText.setVisibility(View.GONE);
				middleAboveLayout.setVisibility(View.GONE);
			}
			pictureLayout.setVisibility(View.VISIBLE);
			addFullWidthImage(trends.getDatas().getMv().getCoverURL());
			break;
		// Music: shows musicView with the song name and singer. Its cover is the poster's avatar
		// URL; no text or picture content is added.
		case TYPE_MUSIC:
			imageContainer.setVisibility(View.VISIBLE);
			playNewLayout.setVisibility(View.GONE);
			playLayout.setVisibility(View.GONE);
			musicView.setVisibility(View.VISIBLE);
			videoLayout.setVisibility(View.GONE);
			middleAboveLayout.setVisibility(View.GONE);
			Music music = trends.getDatas().getMusic();
			musicView.setSongName(music.getMcname());
			musicView.setSinger(music.getSinger());
			musicView.setCover(Uri.parse("http://media.host.example/" + trends.getUimg()
					+ trends.getUimgext()));
			break;
		case TYPE_FILM:

			imageContainer.setVisibility(View.VISIBLE);
			playNewLayout.setVisibility(View.GONE);
			playLayout.setVisibility(View.GONE);
			musicView.setVisibility(View.GONE);
			videoLayout.setVisibility(View.GONE);
			String vitem = trends.getDatas().getVfilm().getVitem();
			if(vitem != null && !"".equals(vitem)) {
				contentText.setVisibility(View.VISIBLE);
				contentText.setText(vitem);
				middleAboveLayout.setVisibility(View.VISIBLE);
			} else {
				contentText.setVisibility(View.GONE);
				middleAboveLayout.setVisibility(View.GONE);
			}
			pictureLayout.setVisibility(View.VISIBLE);
			addFullWidthImage(trends.getDatas().getVfilm().getCoverUrl());
			break;
		case TYPE_TV:
			imageContainer.setVisibility(View.VISIBLE);
			playNewLayout.setVisibility(View.GONE);
			playLayout.setVisibility(View.GONE);
			musicView.setVisibility(View.GONE);
			videoLayout.setVisibility(View.GONE);
			String vitem1 = trends.getDatas().getVtv().getVitem();
			if(vitem1 != null && !"".equals(vitem1)) {
				contentText.setVisibility(View.VISIBLE);
				contentText.setText(vitem1);
				middleAboveLayout.setVisibility(View.VISIBLE);
			} else {
				contentText.setVisibility(View.GONE);
				middleAboveLayout.setVisibility(View.GONE);
			}
			pictureLayout.setVisibility(View.VISIBLE);
			addFullWidthImage(trends.getDatas().getVtv().getCoverUrl());
			break;
		case TYPE_SHOW:
			imageContainer.setVisibility(View.VISIBLE);
			playNewLayout.setVisibility(View.GONE);
			playLayout.setVisibility(View.GONE);
			musicView.setVisibility(View.GONE);
			videoLayout.setVisibility(View.GONE);
			String vitem2 = trends.getDatas().getVshow().getVitem();
			if(vitem2 != null && !"".equals(vitem2)) {
				contentText.setVisibility(View.VISIBLE);
				contentText.setText(vitem2);
				middleAboveLayout.setVisibility(View.VISIBLE);
			} else {
				contentText.setVisibility(View.GONE);
				middleAboveLayout.setVisibility(View.GONE);
			}
			pictureLayout.setVisibility(View.VISIBLE);
			addFullWidthImage(trends.getDatas().getVshow().getCoverUrl());
			LogUtil.debug("综艺图片地址", trends.getDatas().getVshow()
					.getCoverUrl());
			break;
		case TYPE_OTHER:
			imageContainer.setVisibility(View.VISIBLE);
			playNewLayout.setVisibility(View.GONE);
			playLayout.setVisibility(View.GONE);
			musicView.setVisibility(View.GONE);
			videoLayout.setVisibility(View.GONE);

			String vitem3 = trends.getDatas().getVother().getVitem();
			if(vitem3 != null && !"".equals(vitem3)) {
				contentText.setVisibility(View.VISIBLE);
				contentText.setText(vitem3);
				middleAboveLayout.setVisibility(View.VISIBLE);
			} else {
				contentText.setVisibility(View.GONE);
				middleAboveLayout.setVisibility(View.GONE);
			}

			pictureLayout.setVisibility(View.VISIBLE);
			addFullWidthImage(trends.getDatas().getVother().getCoverUrl());
			break;
		// Voice: the play-count row shows only when playnums is not null, "", the text "null" or
		// "0".
		case TYPE_VOICE:
			musicView.setVisibility(View.GONE);
			videoLayout.setVisibility(View.GONE);

			String listens = trends.getDatas().getVoice().getPlaynums();
			if(listens != null && !listens.equals("") && !listens.equals("null") && !listens.equals("0")) {
				lookCountLayout.setVisibility(View.VISIBLE);
				lookCountText.setText(listens);
			} else {
				lookCountLayout.setVisibility(View.GONE);
			}

			contentText.setText("");
			contentText.setVisibility(View.GONE);
			middleAboveLayout.setVisibility(View.GONE);
			// With an image path, the new player row and a ratio-sized image are shown. Without
			// one, only the older player row is shown.
			String isShowImage = trends.getDatas().getVoice().getImgpath();
			if (isShowImage != null && !isShowImage.equals("")) {
				imageContainer.setVisibility(View.VISIBLE);
				playNewLayout.setVisibility(View.VISIBLE);
				playLayout.setVisibility(View.GONE);
				pictureLayout.setVisibility(View.VISIBLE);
				addRatioImage(
						trends.getDatas().getVoice().getImgUrl(), trends.getDatas().getVoice().getImgratio());
				middleAboveLayout.setVisibility(View.GONE);
			} else{
				imageContainer.setVisibility(View.GONE);
				playNewLayout.setVisibility(View.GONE);
				playLayout.setVisibility(View.VISIBLE);
				pictureLayout.setVisibility(View.GONE);
				placeholderLayout.setVisibility(View.GONE);
			}
			// Both player timer texts get mctimes followed by a double-quote character, whichever
			// player row is visible.
			player.getTimerText().setText(
					trends.getDatas().getVoice().getMctimes()
							+ "\"");
			playerNew.getTimerText().setText(
					trends.getDatas().getVoice().getMctimes()
							+ "\"");
			break;
		// Uploaded video: shows the video layout, loads the cover into dynamicImage and writes
		// vinfo into contentText.
		case TYPE_UP:
			imageContainer.setVisibility(View.VISIBLE);
			playNewLayout.setVisibility(View.GONE);
			playLayout.setVisibility(View.GONE);
			musicView.setVisibility(View.GONE);
			videoLayout.setVisibility(View.VISIBLE);

			VideoBean bean = trends.getDatas().getVup();
			dynamicImage.setImageURI(Uri.parse(bean.getCoverUrl()));
			contentText.setText(bean.getVinfo());
			break;
		case TYPE_TEXT:
			musicView.setVisibility(View.GONE);
			videoLayout.setVisibility(View.GONE);
			String weiboWenben = trends.getDatas().getText().getTxt();
			if(weiboWenben != null && !"".equals(weiboWenben)) {
				contentText.setVisibility(View.VISIBLE);
				// When TimeFormatter.compareLength(text, 140) returns more than zero, the whole
				// text is shown. Otherwise the text is cut to its first 137 characters plus "...".
				if (TimeFormatter.compareLength(weiboWenben,140) > 0) {
					contentText.setText(weiboWenben);
				} else {
					contentText.setText(weiboWenben.substring(0, 137)+"...");
				}
				middleAboveLayout.setVisibility(View.VISIBLE);
			} else {
				contentText.setVisibility(View.GONE);
				middleAboveLayout.setVisibility(View.GONE);
			}
			// Images show only when imgpath is non-null and the public image list has entries. A
			// single image keeps its own ratio; two or more go to the grid.
			if(trends.getDatas().getText().getImgpath() == null
					|| trends.getDatas().getText().getPublicImageList() == null || trends.getDatas().getText().getPublicImageList().size() == 0) {
				imageContainer.setVisibility(View.GONE);
				playNewLayout.setVisibility(View.GONE);
				playLayout.setVisibility(View.GONE);
				pictureLayout.setVisibility(View.GONE);
			} else {
				imageContainer.setVisibility(View.VISIBLE);
				playNewLayout.setVisibility(View.GONE);
				playLayout.setVisibility(View.GONE);
				pictureLayout.setVisibility(View.VISIBLE);
				List<PublicImageBean> imgList = trends.getDatas().getText().getPublicImageList();
				if (imgList.size() == 1) {
					// Public image URLs are paths, so the media host prefix is added here. Photo
					// and voice URLs are used as stored.
					addRatioImage("http://media.host.example" + imgList.get(0).getImgUrl(), imgList.get(0).getImgratio());
				} else {
					addImageGrid(trends.getDatas().getText()
							.getPublicImageList());
				}
			}
			break;
		// Route: builds multi-line text from the title, time, venue and address and shows it in
		// routeLayout instead of images.
		case TYPE_ROUTE:
			musicView.setVisibility(View.GONE);
			middleAboveLayout.setVisibility(View.VISIBLE);
			videoLayout.setVisibility(View.GONE);
			contentText.setVisibility(View.GONE);
			imageContainer.setVisibility(View.GONE);
			playNewLayout.setVisibility(View.GONE);
			playLayout.setVisibility(View.GONE);
			RouteBean routeBean = trends.getDatas().getXcheng();
			String title = routeBean.getTitle();
			long timeLong = Long.parseLong(routeBean.getXtimes() + "000");
			TimeFormatter.format(new Date(timeLong), 2);
			String place = routeBean.getVenue();
			String address = routeBean.getAddr();
			// Converts the event's xtimes from seconds to milliseconds for the date calendar.
			long xtimes  = Long.parseLong(routeBean.getXtimes());
			long currentTimeMillis = xtimes * 1000L;
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(currentTimeMillis);

			// timea and timeb are in seconds. A null one leaves its calendar at the current time,
			// because Calendar.getInstance starts there.
			String timea = routeBean.getTimea();
			Calendar calendar1 = Calendar.getInstance();
			if (timea != null) {
				calendar1.setTimeInMillis(Long.parseLong(timea) * 1000);
			}
			String timeb = routeBean.getTimeb();
			Calendar calendar2 = Calendar.getInstance();
			if (timeb != null) {
				calendar2.setTimeInMillis(Long.parseLong(timeb) * 1000);
			}
			String time = "";
			// Both "0" shows the date only. timea set with timeb "0" adds timea in format 6. Any
			// other combination adds timea and timeb in format 6, joined by a fixed separator.
			if ("0".equals(timea) && "0".equals(timeb)) {
				time = TimeFormatter.format(calendar.getTime(), 4);
			} else if (!"0".equals(timea) && "0".equals(timeb)) {
				time = TimeFormatter.format(calendar.getTime(), 4) + "   "
						+ TimeFormatter.format(calendar1.getTime(), 6) ;
			} else {
				time = TimeFormatter.format(calendar.getTime(), 4) + "   "
						+ TimeFormatter.format(calendar1.getTime(), 6) + "至"
						+ TimeFormatter.format(calendar2.getTime(), 6);
			}

            // Each part is appended only when it is non-blank after trim. Every part after the
            // title starts with a line break and a fixed label, so a blank title makes the text
            // start with a line break.
            StringBuffer buffer = new StringBuffer();
            if(title != null && !title.trim().equals("")) {
                buffer.append(title);
            }
            if(time != null && !time.trim().equals("")) {
                buffer.append("\n");
                buffer.append("时间：");
                buffer.append(time);
            }
            if(place != null && !place.trim().equals("")) {
                buffer.append("\n");
                buffer.append("场地：");
                buffer.append(place);
            }
            if(address != null && !address.trim().equals("")) {
                buffer.append("\n");
                buffer.append("地址：");
                buffer.append(address);
            }
            routeText.setVisibility(View.VISIBLE);
			routeLayout.setVisibility(View.VISIBLE);
			routeText.setText(buffer.toString());
			TimeFormatter.format(date,
					4);

			break;
		// Item: uses the same text rule as TYPE_TEXT. An empty image list keeps imageContainer
		// visible but hides pictureLayout. Otherwise every image goes to addImageGrid, which shows
		// a single image full width.
		case TYPE_ITEM:
			musicView.setVisibility(View.GONE);
			videoLayout.setVisibility(View.GONE);
			String fourWenben = trends.getDatas().getItem().getTxt();
			if(fourWenben != null && !"".equals(fourWenben)) {
				contentText.setVisibility(View.VISIBLE);
				if (TimeFormatter.compareLength(fourWenben,140) > 0) {
					contentText.setText(fourWenben);
				} else {
					contentText.setText(fourWenben.substring(0, 137)+"...");
				}
				middleAboveLayout.setVisibility(View.VISIBLE);
			} else {
				contentText.setVisibility(View.GONE);
				middleAboveLayout.setVisibility(View.GONE);
			}

			if(trends.getDatas().getItem().getPublicImageList() == null || trends.getDatas().getItem().getPublicImageList().size() == 0) {
				imageContainer.setVisibility(View.VISIBLE);
				playNewLayout.setVisibility(View.GONE);
				playLayout.setVisibility(View.GONE);
				pictureLayout.setVisibility(View.GONE);
			} else {
				imageContainer.setVisibility(View.VISIBLE);
				playNewLayout.setVisibility(View.GONE);
				playLayout.setVisibility(View.GONE);
				pictureLayout.setVisibility(View.VISIBLE);
				addImageGrid(trends.getDatas().getItem().getPublicImageList());
			}

			break;
		default:
			break;
		}
	}

	/**
	 * The row and avatar take clicks. The four action areas take raw touches so they can draw a
	 * pressed background on down and act on up.
	 */
	private void bindClickListeners() {
		itemView.setOnClickListener(this);
		avatar.setOnClickListener(this);
		commentClickLayout.setOnTouchListener(this);
		shareClickLayout.setOnTouchListener(this);
		supportClickLayout.setOnTouchListener(this);
		dashangLayout.setOnTouchListener(this);
	}

	/**
	 * Reads the child count once and removes index 0 that many times, because the count shrinks
	 * with each removal.
	 */
	public void clearImages() {
		if (pictureLayout.getChildCount() > 0) {
			LogUtil.debug("删除2View", "" + pictureLayout.getChildCount());
			int count = pictureLayout.getChildCount();
			for (int i = 0; i < count; i++) {
				pictureLayout.removeViewAt(0);
			}
		}
	}

	/**
	 * ratio is parsed as a float, and null or empty gives 0. Above 1 (wider than tall), the image
	 * spans the width with height screenWidth / ratio; for example "1.5" on a 1080 screen gives
	 * 720. At 1 or below, including 0, the image sits in a fixed 260 x 360 dp box on a white
	 * background with wider side margins. A non-numeric ratio makes Float.parseFloat throw.
	 */
	public void addRatioImage(String uri, String ratio) {

		float ratioVale = 0.0f;

		if (!TextUtils.isEmpty(ratio)) {
			ratioVale = Float.parseFloat(ratio);
		}

		if (ratioVale > 1) {
			LinearLayout imgLayout = new LinearLayout(context);
			float imgSiz = AppConfig.screenWidth / ratioVale;
			imgLayout
					.setLayoutParams(new LayoutParams(
							LayoutParams.MATCH_PARENT, (int) (imgSiz)));

			// configImage first gives an imageSize square and tag 0. The following lines replace
			// those layout params and that tag with the full-width height and the row position.
			SimpleDraweeView simpleDraweeView = (SimpleDraweeView) View.inflate(context,
					R.layout.facebook_draweeview, null);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, (int) (imgSiz));
			lp.weight = 1;
			simpleDraweeView = configImage(simpleDraweeView, 1, imageSize, imageSize, 0, 0, 0, 0, 0);
			simpleDraweeView.setLayoutParams(lp);
			simpleDraweeView.getHierarchy().setActualImageFocusPoint(focusPoint);
			simpleDraweeView.setTag(Integer.valueOf(position));
			simpleDraweeView.setImageURI(Uri.parse(uri));
			imgLayout.addView(simpleDraweeView);

			// pictureLayout's params are cast to LinearLayout.LayoutParams; other params would
			// throw ClassCastException here.
			LayoutParams lp2 = (LayoutParams) pictureLayout.getLayoutParams();
			lp2.setMargins(DensityUtil2.dip2px(
					context, 5), 0, DensityUtil2.dip2px(context, 5), 0);
			pictureLayout.setLayoutParams(lp2);
			pictureLayout.setBackgroundColor(0);
			pictureLayout.addView(imgLayout);

		} else {
			// The view keeps the imageSize square from configImage inside a 260 x 360 dp box, and
			// its tag stays 0.
			LinearLayout imgLayout = new LinearLayout(context);
			int imgWidth = DensityUtil2.dip2px(context, 260);
			int imgHeight = DensityUtil2.dip2px(context, 360);
			imgLayout.setLayoutParams(new LayoutParams(imgWidth, imgHeight));

			SimpleDraweeView simpleDraweeView = (SimpleDraweeView) View.inflate(context,
					R.layout.facebook_draweeview, null);

			simpleDraweeView = configImage(simpleDraweeView, 1, imageSize, imageSize, 0, 0, 0, 0, 0);
			simpleDraweeView.getHierarchy().setActualImageFocusPoint(focusPoint);
			simpleDraweeView.setImageURI(Uri.parse(uri));
			imgLayout.addView(simpleDraweeView);

			pictureLayout.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);

			LayoutParams lp2 = (LayoutParams) pictureLayout.getLayoutParams();
			lp2.setMargins(DensityUtil2.dip2px(
					context, 10), 0, DensityUtil2.dip2px(context, 10), 0);
			pictureLayout.setLayoutParams(lp2);
			pictureLayout.setBackgroundColor(Color.WHITE);
			pictureLayout.addView(imgLayout);
		}

	}

	/**
	 * The height is screenHeight * 400 / 1134 in integer math, used for both the wrapper and the
	 * image; a 1920 screen gives 677. The image's tag is the row position.
	 */
	public void addFullWidthImage(String uri) {
		LinearLayout imgLayout = new LinearLayout(context);
		LogUtil.debug("屏幕宽度", "------" + AppConfig.screenWidth);
		imgLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				AppConfig.screenHeight * 400 / 1134));

		SimpleDraweeView simpleDraweeView = (SimpleDraweeView) View.inflate(context,
				R.layout.facebook_draweeview, null);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, AppConfig.screenHeight * 400 / 1134);
		lp.weight = 1;
		simpleDraweeView.setLayoutParams(lp);
		simpleDraweeView.getHierarchy().setActualImageFocusPoint(focusPoint);
		simpleDraweeView.setTag(Integer.valueOf(position));
		simpleDraweeView.setImageURI(Uri.parse(uri));
		imgLayout.addView(simpleDraweeView);

		LayoutParams lp2 = (LayoutParams) pictureLayout.getLayoutParams();
		lp2.setMargins(DensityUtil2.dip2px(
				context, 5), 0, DensityUtil2.dip2px(context, 5), 0);
		pictureLayout.setLayoutParams(lp2);
		pictureLayout.setBackgroundColor(0);
		pictureLayout.addView(imgLayout);
	}

	/**
	 * Empties pictureLayout the same way clearImages does, so it works when called on its own. A
	 * null or empty list hides pictureLayout, one image goes through addFullWidthImage, and more
	 * images are laid out two per row.
	 */
	public void addImageGrid(List<PublicImageBean> imgs) {

		if (pictureLayout.getChildCount() > 0) {
			LogUtil.debug("删除2View", "" + pictureLayout.getChildCount());
			int count = pictureLayout.getChildCount() ;
			for (int i = 0; i < count; i++) {
				pictureLayout.removeViewAt(0);
			}
		}

		if (imgs != null && imgs.size() > 0) {

			pictureLayout.setVisibility(View.VISIBLE);

			LayoutParams lp2 = (LayoutParams) pictureLayout.getLayoutParams();
			lp2.setMargins(DensityUtil2.dip2px(
					context, 5), 0, DensityUtil2.dip2px(context, 5), 0);
			pictureLayout.setLayoutParams(lp2);
			pictureLayout.setBackgroundColor(0);

			// 只有有一张图片的时候
			if (imgs.size() == 1) {
				addFullWidthImage("http://media.host.example"
						+ imgs.get(0).getImgUrl());
			} else {
				// 多拆行
				int row = imgs.size() % 2 == 1 ? imgs.size() / 2 + 1 : imgs
						.size() / 2;
				// 多拆行
				for (int i = 0; i < row; i++) {

					// p is the parity of the whole list, not of this row, so for an odd count
					// every row takes the first branch with its bounds check. With 5 images: rows
					// = 5 / 2 + 1 = 3, with bases 0, 2 and 4. The last row has base + 1 = 5, which
					// is not below 5, so its second cell gets no image URI but still takes half
					// the width.
					int p = imgs.size() % 2;

					// Index of the first image in this row; each row covers base and base + 1.
					int base = i * 2;

					LinearLayout imgLayout = new LinearLayout(context);
					imgLayout.setLayoutParams(new LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT));

					// 当奇数个照片的时候 最后一排单独拖成一行
					if (p == 1) {

						SimpleDraweeView simpleDraweeView1 = (SimpleDraweeView) View
								.inflate(context, R.layout.facebook_draweeview,
										null);
						// Margins are raw pixels: the first cell gets right 5 and top 5, the
						// second only top 5. The bottom margin is set inside the config method,
						// and the tag is the image index.
						simpleDraweeView1 = configTappableImage(simpleDraweeView1, 1, itemWidth, itemHeight,
								5, 0, 5, 0, base);
						simpleDraweeView1.getHierarchy().setActualImageFocusPoint(focusPoint);

						simpleDraweeView1.setImageURI(Uri.parse("http://media.host.example"
								+ imgs.get(base).getImgUrl()));
						imgLayout.addView(simpleDraweeView1);

						if ((base + 1) < imgs.size()) {
							SimpleDraweeView simpleDraweeView2 = (SimpleDraweeView) View
									.inflate(context,
											R.layout.facebook_draweeview, null);
							simpleDraweeView2 = configTappableImage(simpleDraweeView2, 1, itemWidth, itemHeight,
									0,
									0, 5, 0,  base + 1);
							simpleDraweeView2.getHierarchy().setActualImageFocusPoint(focusPoint);

							simpleDraweeView2.setImageURI(Uri.parse("http://media.host.example"
									+ imgs.get(base + 1).getImgUrl()));
							imgLayout.addView(simpleDraweeView2);
						} else {
							SimpleDraweeView simpleDraweeView3 = (SimpleDraweeView) View
									.inflate(context,
											R.layout.facebook_draweeview, null);
							simpleDraweeView3 = configTappableImage(simpleDraweeView3, 1, itemWidth, itemHeight, 0,
									0, 5, 0, base + 1);
							simpleDraweeView3.getHierarchy().setActualImageFocusPoint(focusPoint);

							imgLayout.addView(simpleDraweeView3);
						}

					} else { // 如果是双数的话 每一排2张图片

						// Even count: every row is full. For example, 4 images give bases 0 and 2
						// and read indices 0 to 3, so no bounds check is needed.
						SimpleDraweeView simpleDraweeView1 = (SimpleDraweeView) View
								.inflate(context, R.layout.facebook_draweeview,
										null);
						simpleDraweeView1 = configImage(simpleDraweeView1, 1, itemWidth, itemHeight,
								5, 0, 5, 0, base);
						simpleDraweeView1.setImageURI(Uri.parse("http://media.host.example"
								+ imgs.get(base).getImgUrl()));
						simpleDraweeView1.getHierarchy().setActualImageFocusPoint(focusPoint);

						imgLayout.addView(simpleDraweeView1);

						SimpleDraweeView simpleDraweeView2 = (SimpleDraweeView) View
								.inflate(context, R.layout.facebook_draweeview,
										null);
						simpleDraweeView2 = configImage(simpleDraweeView2, 1, itemWidth, itemHeight,
								0, 0,
								5, 0, base + 1);
						simpleDraweeView2.setImageURI(Uri.parse("http://media.host.example"
								+ imgs.get(base + 1).getImgUrl()));
						simpleDraweeView2.getHierarchy().setActualImageFocusPoint(focusPoint);

						imgLayout.addView(simpleDraweeView2);
					}
					pictureLayout.addView(imgLayout);
				}
			}
		} else {
			pictureLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Sets a fixed-size weighted cell with the given right, left and top margins and a bottom
	 * margin of dip2px(5), then center-crop scaling, the index as tag, and a
	 * TappableImageClickListener built on this row. Returns the same view so callers can assign it
	 * back.
	 */
	public SimpleDraweeView configImage(SimpleDraweeView imageView, int weight,
									    int width, int height, int right, int left, int top, int bottom, int tag) {

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				width, height);

		lp.width = width;
		lp.height = height;
		lp.rightMargin = right;
		lp.leftMargin = left;
		lp.topMargin = top;
		lp.bottomMargin = DensityUtil2.dip2px(context, 5);
		lp.weight = weight;

		imageView.setLayoutParams(lp);

		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

		imageView.setTag(Integer.valueOf(tag));

		imageView.setOnClickListener(new TappableImageClickListener(this));

		return imageView;
	}

	/**
	 * Applies the same layout params, scale type, tag and listener as configImage.
	 */
	public SimpleDraweeView configTappableImage(SimpleDraweeView imageView, int weight,
											    int width, int height, int right, int left, int top, int bottom, int tag) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				width, height);

		lp.width = width;
		lp.height = height;
		lp.rightMargin = right;
		lp.leftMargin = left;
		lp.topMargin = top;
		lp.bottomMargin = DensityUtil2.dip2px(context, 5);
		lp.weight = weight;

		imageView.setLayoutParams(lp);

		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

		imageView.setTag(Integer.valueOf(tag));

		imageView.setOnClickListener(new TappableImageClickListener(this));

		return imageView;
	}

	/**
	 * Returns the view inflated in initViews, or null when the constructor skipped building.
	 */
	public LinearLayout getItemView() {

		return itemView;

	}

	/**
	 * A null trends keeps the previous record, but position and userId are always replaced and the
	 * row is rebound.
	 */
	public void update(Trends trends, int position, String userId) {
		if (trends != null)
			this.trends = trends;
		this.position = position;
		this.userId = userId;

		refresh();
	}

	/**
	 * requestLayout and invalidate make the visibility and size changes from bindData be measured
	 * and drawn again.
	 */
	private void refresh() {

		bindData();

		itemView.requestLayout();

		itemView.invalidate();
	}

	/**
	 * Dispatches by the touched view's id. It returns false, so the event is not consumed and the
	 * view's own touch handling still runs.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		int id = v.getId();

		switch (id) {
		case R.id.ll_comment_share_click:
			handleShareTouch(event);
			break;
		case R.id.ll_comment_comment_click:
			handleCommentTouch(event);
			break;
		case R.id.ll_comment_support_click:
			handleSupportTouch(event);
			break;
		case R.id.ll_comment_dashang_click:
			handleDashangTouch(event);
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * Row clicks open the detail screen and avatar clicks open the home page; other ids are
	 * ignored.
	 */
	@Override
	public void onClick(View v) {

		int id = v.getId();

		switch (id) {
		case R.id.actor_home_listitem_linearlayout:
			// 点击条目
			openDynamicDetail();
			break;
		case R.id.iv_comment_touxiang:
			// 头像 跳动态主页
			openHomePage();
			break;
		default:
			break;
		}

	}

	/**
	 * Collects image URLs for the tapped item and opens ImageViewPagerActivity at index. Film, TV,
	 * other, show and MV start a video or MV screen instead. Text and item use the mid-size URL of
	 * every public image with the host prefix; photo and voice use one URL as stored.
	 */
	void openImageViewer(int index) {

		String voiceImg = "";

		int type = trends.getMtype();

		List<String> imgUrls = new ArrayList<String>();

		if (type == TYPE_PHOTO) {

			imgUrls.add(trends.getDatas().getPhoto().getUrl());

		} else if (type == TYPE_TEXT) {

			for (int i = 0; i < trends.getDatas().getText().getPublicImageList().size(); i++) {
				String imgUrl = "http://media.host.example" + trends.getDatas().getText().getPublicImageList().get(i).getImgMidUrl();
				imgUrls.add(imgUrl);
			}

		} else if (type == TYPE_ITEM) {
			for (int i = 0; i < trends.getDatas().getItem().getPublicImageList().size(); i++) {
				imgUrls.add("http://media.host.example" + trends.getDatas().getItem().getPublicImageList().get(i).getImgMidUrl());
			}
		}else if (type == TYPE_VOICE) {


			// Voice items add exactly one entry on either branch, so the viewer opens for them
			// even without an image path.
			String isShowImage = trends.getDatas().getVoice().getImgpath();

			if (isShowImage != null && !isShowImage.equals("")) {

				imgUrls.add(trends.getDatas().getVoice().getImgUrl());

			} else {

				imgUrls.add(voiceImg);
			}

		} else if (type == TYPE_FILM) {
			VideoBean bean = trends.getDatas().getVfilm();
			// Copies the record's comment and share counts into the bean as strings before the
			// video screen opens.
			bean.setCmnums("" + trends.getCmnums());
			bean.setShnums("" + trends.getShnums());
			// The first argument is the mtype code sent to the video screen ("1" film, "2" TV, "3"
			// show, "4" other, per these calls); the last is the TYPE constant as text.
			openVideoDetail("1", userId, bean, "" + TYPE_FILM);
		} else if (type == TYPE_TV) {
			VideoBean bean = trends.getDatas().getVtv();
			bean.setCmnums("" + trends.getCmnums());
			bean.setShnums("" + trends.getShnums());
			openVideoDetail("2", userId, bean, "" + TYPE_TV);
		} else if (type == TYPE_OTHER) {
			VideoBean bean = trends.getDatas().getVother();
			bean.setCmnums("" + trends.getCmnums());
			bean.setShnums("" + trends.getShnums());
			openVideoDetail("4", userId, bean, TYPE_OTHER + "");
		} else if (type == TYPE_SHOW) {
			VideoBean bean = trends.getDatas().getVshow();
			bean.setCmnums("" + trends.getCmnums());
			bean.setShnums("" + trends.getShnums());
			openVideoDetail("3", userId, bean, TYPE_SHOW + "");
		} else if (type == TYPE_MV) {
			// MV opens its comment screen with pid, yuid and md taken from the MV data.
			Intent intent = new Intent(context, YinyueMVCommentActivity.class);
			intent.putExtra("pid", trends.getDatas().getMv().getPid());
			intent.putExtra("yuid", userId);
			intent.putExtra("md", trends.getDatas().getMv().getMd());
			context.startActivity(intent);
			((Activity) context).overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
		}

		// Only photo, text, item and voice items fill imgUrls. The video and MV branches above start
		// their own screens, and the viewer is skipped for them.
		if (imgUrls.size() > 0) {
			Intent intent = new Intent(context, ImageViewPagerActivity.class);
			intent.putExtra("position", index);
			intent.putStringArrayListExtra("ImageList",
					(ArrayList<String>) imgUrls);
			context.startActivity(intent);
			((Activity) context).overridePendingTransition(R.anim.fade_in,
					R.anim.fade_out);
		}
	}

    /**
     * Receives the row position when the comment area is released; set in the constructor.
     */
    private OnPositionClickListener positionListener;

	/**
	 * Starts DynamicDetailActivity through the fragment, so the result returns to the fragment
	 * with request code 11 for photo and text, 50 for music and 51 for uploaded video. Route items
	 * open CalendarActivity with the event date instead, and other types do nothing.
	 */
	private void openDynamicDetail() {

		int type = trends.getMtype();

		Intent intent = new Intent(context, DynamicDetailActivity.class);
		Bundle bundle = new Bundle();

		// Extras shared by every detail type; each case adds its own data and packs the bundle
		// under "info".
		bundle.putInt("cmnums", trends.getCmnums());
		bundle.putInt("zannums", trends.getZannums());
		bundle.putString("icon", trends.getUserIcon());
		bundle.putString("yuid", trends.getU_id());
		bundle.putString("support", trends.getGoodid());
		bundle.putInt("position", position);
		switch (type) {
		case TYPE_PHOTO:
			bundle.putInt("type", TYPE_PHOTO);
			bundle.putSerializable("photo", trends.getDatas().getPhoto());
            intent.putExtra("info", bundle);
			fragment.startActivityForResult(intent, 11);
            ((Activity) context).overridePendingTransition(R.anim.slide_left_in,
                    R.anim.slide_left_out);
            break;
		case TYPE_MUSIC:
			bundle.putInt("type", TYPE_MUSIC);
			bundle.putSerializable("music", trends.getDatas().getMusic());
            intent.putExtra("info", bundle);
			fragment.startActivityForResult(intent, 50);
            ((Activity) context).overridePendingTransition(R.anim.slide_left_in,
                    R.anim.slide_left_out);
			break;
		case TYPE_UP:
			bundle.putInt("type", TYPE_UP);
			bundle.putString("vid", trends.getDatas().getVup().getPid());
			intent.putExtra("info", bundle);
			fragment.startActivityForResult(intent, 51);
            ((Activity) context).overridePendingTransition(R.anim.slide_left_in,
                    R.anim.slide_left_out);
			break;
		case TYPE_TEXT:
			bundle.putInt("type", TYPE_TEXT);
			bundle.putSerializable("weibo", trends.getDatas().getText());
            intent.putExtra("info", bundle);
			fragment.startActivityForResult(intent, 11);
            ((Activity) context).overridePendingTransition(R.anim.slide_left_in,
                    R.anim.slide_left_out);
			break;
		case TYPE_ROUTE:
			// Converts xtimes from seconds to milliseconds. Calendar is Serializable, so it goes
			// into the bundle as is.
			long ts = Long.parseLong(trends.getDatas().getXcheng().getXtimes()) * 1000L;
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(ts);
			
			Bundle bundleH = new Bundle();
			bundleH.putSerializable("calendarH", calendar);
			bundleH.putString("yuid", trends.getU_id());
			// Started through TimeFormatter.startActivity with the key "routeBundle" rather than
			// through the fragment, so no result comes back.
			TimeFormatter.startActivity(context, CalendarActivity.class, bundleH, "routeBundle");
			((Activity) context).overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;
		default:
			break;
		}

	}

	/**
	 * Opens VideoDetailActivity with a plain startActivity, so no result returns to the fragment.
	 */
	private void openVideoDetail(String type, String yuid, VideoBean bean,
			String md) {
		Intent intent = new Intent(context, VideoDetailActivity.class);
		intent.putExtra("mtype", type);
		intent.putExtra("vid", bean.getPid());
		intent.putExtra("yuid", yuid);
		intent.putExtra("md", md);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.slide_left_in,
				R.anim.slide_left_out);
	}

	/**
	 * Opens the home page for userId, not for the record's u_id, and does nothing when userId
	 * equals AppConfig.uid.
	 */
	private void openHomePage() {
		if (!userId.equals(AppConfig.uid)) {
			Intent intent = new Intent(context, HomePageActivity.class);
			intent.putExtra("yuid", userId);
			context.startActivity(intent);
			((Activity) context).overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
		}
	}

	/**
	 * Down draws the pressed background. Up clears it and reports the position to
	 * positionListener. Cancel only clears it, so a cancelled gesture triggers nothing.
	 */
	private void handleCommentTouch(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			commentClickLayout
					.setBackgroundResource(R.drawable.weibo_item_button_down_left);
			break;
		case MotionEvent.ACTION_UP:
			commentClickLayout.setBackgroundColor(Color.TRANSPARENT);
            positionListener.onPositionClick(position);
            break;
		case MotionEvent.ACTION_CANCEL:
			commentClickLayout.setBackgroundColor(Color.TRANSPARENT);
			break;
		}
	}

	// 转发点击结果
	private void handleShareTouch(MotionEvent event) {
		// Same down, up and cancel pattern as the comment area; release hands the whole record to
		// shareListener.onShare.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:

			shareClickLayout
					.setBackgroundResource(R.drawable.weibo_item_button_down_right);
			break;
		case MotionEvent.ACTION_UP:
			shareClickLayout.setBackgroundColor(Color.TRANSPARENT);
			shareListener.onShare(trends);
			break;
		case MotionEvent.ACTION_CANCEL:
			shareClickLayout.setBackgroundColor(Color.TRANSPARENT);
			break;
		}
	}

	/**
	 * Release opens DashangActivity through the fragment. It passes type, the pid from getPid2,
	 * u_id and the user icon as top-level extras rather than inside an "info" bundle.
	 */
	private void handleDashangTouch(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:

			dashangLayout
					.setBackgroundResource(R.drawable.weibo_item_button_down_left);
			break;
		case MotionEvent.ACTION_UP:
			dashangLayout.setBackgroundColor(Color.TRANSPARENT);
			Intent intent = new Intent(context, DashangActivity.class);
			Bundle bundle = new Bundle();
			int type = trends.getMtype();
			bundle.putInt("type", type);
			bundle.putString("pid", getPid2(type));

			bundle.putString("yuid", trends.getU_id());
			bundle.putString("icon", trends.getUserIcon());

			intent.putExtras(bundle);
			fragment.startActivity(intent);

			break;
		case MotionEvent.ACTION_CANCEL:
			dashangLayout.setBackgroundColor(Color.TRANSPARENT);
			break;
		}
	}

	/**
	 * Returns the pid of the data part that matches type. For film, TV, show, other, MV, voice,
	 * item and unknown types it returns null, and that null is put into the bundle.
	 */
	private String getPid2(int type) {

		String pid = null;

		switch (type) {
		case TYPE_PHOTO:
			pid = trends.getDatas().getPhoto().getPid();
			break;
		case TYPE_MUSIC:
			pid = trends.getDatas().getMusic().getPid();
			break;
		case TYPE_ROUTE:
			pid = trends.getDatas().getXcheng().getPid();
			break;
		case TYPE_UP:
			pid = trends.getDatas().getVup().getPid();
			break;
		case TYPE_TEXT:
			pid = trends.getDatas().getText().getPid();
			break;
		default:
			break;

		}
		return pid;
	}

	/**
	 * Release passes the record, the support icon, the count text and the position to
	 * supportListener, handing it the views that show the support state.
	 */
	private void handleSupportTouch(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			supportClickLayout
					.setBackgroundResource(R.drawable.weibo_item_button_down_left);
			break;
		case MotionEvent.ACTION_UP:
			supportClickLayout.setBackgroundColor(Color.TRANSPARENT);
			supportListener.onSupport(trends, supportIcon, supportCountText, position);
			break;
		case MotionEvent.ACTION_CANCEL:
			supportClickLayout.setBackgroundColor(Color.TRANSPARENT);
			break;
		}
	}

	/**
	 * Callback fired with the row position when the comment area is released.
	 */
	public interface OnPositionClickListener {
		void onPositionClick(int position);
	}
}
