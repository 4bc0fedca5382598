/*
 * Builds one topic row from a MyTopicBean. The constructor inflates the layout and binds text,
 * counts and visibility, while the avatar and picture load only when loadAvatar and loadPicture
 * are called. updateTopic rebinds the same views, and release stops image loads and drops the
 * bitmaps. Taps on the content or avatar, and a finished touch on the comment or share area, open
 * other activities or pass the topic to the CommentActionListener2 callback. The context must be
 * an Activity, and a FragmentActivity for the detail screen, because navigation casts it.
 */
package com.lordaria.client.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yia.yiayule.R;
import com.lordaria.client.bean.MyTopicBean;
import com.lordaria.client.listener.CommentActionListener2;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.client.views.PlayerView;
import com.lordaria.yiaclient.activity.HomePageActivity;
import com.lordaria.yiaclient.activity.MyTopicDetailActivity;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 新微博Item处理类
 */
public class LiaobaItemHolder implements View.OnClickListener, View.OnTouchListener {
	private Context context;
	private MyTopicBean topic;
	private LinearLayout rootView, contentLayout, commentLayout,
			shareLayout, playLayout, placeholderLayout, lookCountLayout, pictureLayout;
	private ImageView avatarView, pictureView;
	private TextView nameText, timeText, lookCountText, contentText,
			commentText, shareText;
	private PlayerView playerView;
	private CommentActionListener2 callback;
	private LayoutInflater inflater;
	/**
	 * Passed on as yuid to the detail and home screens, and compared with AppConfig.uid before the
	 * home page opens.
	 */
	private String userId;
	/**
	 * One listener is shared by the avatar and picture loads, so both fade in the same way.
	 */
	private com.nostra13.universalimageloader.core.assist.ImageLoadingListener imageLoadingListener = new FadeInImageListener();
	/**
	 * Pictures show the common placeholder while loading, for an empty URI and on failure. They
	 * are cached on disk only, not in memory.
	 */
	private DisplayImageOptions pictureOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.common_tupian)
			.showImageForEmptyUri(R.drawable.common_tupian).showImageOnFail(R.drawable.common_tupian)
			.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED).build();

	/**
	 * Avatars fall back to the default portrait in all three cases and are cached in memory and on
	 * disk. They are drawn with corners rounded by 5 pixels.
	 */
	private DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.lordaria_defualt_portrait)
			.showImageForEmptyUri(R.drawable.lordaria_defualt_portrait)
			.showImageOnFail(R.drawable.lordaria_defualt_portrait)
			.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED).cacheInMemory(true)
			.cacheOnDisc(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(5)).build();

	/**
	 * 用于加载完头像和微博配图时的渐现效果
	 */
	private static class FadeInImageListener extends com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener {

		/**
		 * Shared by every holder through the static field. Each successful load adds its URI, so a
		 * URI loaded twice appears twice.
		 */
		static final List<String> loadedUris = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				// A load with no bitmap skips the 500 ms fade and is not recorded.
				com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate((ImageView) view, 500);
				loadedUris.add(imageUri);
			}
		}
	}

	// 加载微博头像
	public void loadAvatar() {
		String albumURI;

		// The avatar URL joins the image host, the user's image name and its extension with no
		// separator.
		albumURI = "http://img1.cdn.example/"
				+ topic.getUserBean().getImg()
				+ topic.getUserBean().getImgext();
		ImageLoader.getInstance().displayImage(albumURI, avatarView, avatarOptions,
				imageLoadingListener);
	}

	// 加载微博配图
	public void loadPicture() {
		// Whether the picture shows depends on imgpath, where null, empty and the text "null" all
		// count as absent. The URL itself is built from getImageUrl.
		if (topic.getLiaoBean().getImgpath() != null
				&& !topic.getLiaoBean().getImgpath().equals("")
				&& !topic.getLiaoBean().getImgpath().equals("null")) {
			pictureView.setVisibility(View.VISIBLE);
			pictureLayout.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(
					"http://img3.cdn.example/"
							+ topic.getLiaoBean().getImageUrl(),
					pictureView, pictureOptions, imageLoadingListener);
		} else {
			pictureView.setVisibility(View.GONE);
			pictureLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * @param topic
	 *            要显示的微博
	 * @param userId 用户ID
	 */
	public LiaobaItemHolder(MyTopicBean topic, final Context context, 
			String userId, final CommentActionListener2 callback) {
		this.topic = topic;
		this.context = context;
		this.userId = userId;
		this.callback = callback;

		inflater = LayoutInflater.from(context);

		// With a null topic or context no views are built, so getRootView returns null and later
		// binding calls have no views to work on.
		if (topic != null && context != null) {
			findViews();
			bindViews();
		}
	}

	/**
	 * 查找到所有的View
	 */
	private void findViews() {
		// The row is inflated without a parent, so the root element's layout parameters apply only
		// once the row is added to a list.
		rootView = (LinearLayout) inflater.inflate(R.layout.liaoba_item, null);  // 微博依附的跟View
		contentLayout = (LinearLayout) rootView.findViewById(R.id.liaoba_item_linearlayout);
		avatarView = (ImageView) rootView.findViewById(R.id.liaoba_item_imageview_touxiang);
		pictureView = (ImageView) rootView.findViewById(R.id.liaoba_item_imageview_tupian);
		pictureLayout = (LinearLayout) rootView.findViewById(R.id.liaoba_item_linearlayout_tupian);
		nameText = (TextView) rootView.findViewById(R.id.liaoba_item_textview_name);
		timeText = (TextView) rootView.findViewById(R.id.liaoba_item_textview_time);
		lookCountText = (TextView) rootView.findViewById(R.id.liaoba_item_textview_lookcount);
		contentText = (TextView) rootView.findViewById(R.id.liaoba_item_textview_wenzi);
		commentText = (TextView) rootView.findViewById(R.id.liaoba_item_textview_comment);
		shareText = (TextView) rootView.findViewById(R.id.liaoba_item_textview_share);
		commentLayout = (LinearLayout) rootView.findViewById(R.id.liaoba_item_linearlayout_comment);
		shareLayout = (LinearLayout) rootView.findViewById(R.id.liaoba_item_linearlayout_share);
		playLayout = (LinearLayout) rootView.findViewById(R.id.liaoba_item_linearlayout_play);
		playerView = (PlayerView) rootView.findViewById(R.id.liaoba_item_playerview);
		placeholderLayout = (LinearLayout) rootView.findViewById(R.id.liaoba_item_linearlayout_zhanwei);
		lookCountLayout = (LinearLayout) rootView.findViewById(R.id.liaoba_item_linearlayout_lookcount);

		// Comment and share use touch listeners so they can draw a pressed background themselves.
		// Content, avatar and play area use click listeners.
		commentLayout.setOnTouchListener(this);
		shareLayout.setOnTouchListener(this);
		contentLayout.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		playLayout.setOnClickListener(this);
	}

	/**
	 * 设置微博内容
	 */
	private void bindViews() {
		bindContent();
		// Layout and redraw are requested because binding can change the visibility and text of
		// several children.
		rootView.requestLayout();
		rootView.invalidate();
	}

	/**
	 * 绑定数据到内容View上
	 */
	private void bindContent() {
		nameText.setText(topic.getUserBean().getAsname());  // 设置姓名

		// The look-count text starts as the comment count. It is replaced below only when there is
		// audio with a nonzero play count.
		lookCountText.setText(topic.getLiaoBean().getCmnums());

		// 设置微博内容
		if (topic.getLiaoBean().getTxt() == null
				|| topic.getLiaoBean().getTxt().equals("")) {
			contentText.setVisibility(View.GONE);
		} else {
			// 判断微博大小
			if(TimeFormatter.compareLength(topic.getLiaoBean().getTxt(), 140) > 0) {
				contentText.setVisibility(View.VISIBLE);
				contentText.setText(topic.getLiaoBean().getTxt());
			} else {
				contentText.setVisibility(View.VISIBLE);
				contentText.setText(
				topic.getLiaoBean().getTxt().substring(0, 137) + "...");
			}
		}

		// 设置评论数
		if (Integer.parseInt(topic.getLiaoBean().getCmnums()) > 0) {
			commentText.setText(topic.getLiaoBean().getCmnums());
		} else {
			commentText.setText("评论");
		}
		// 设置分享数
		if (Integer.parseInt(topic.getLiaoBean().getShnums()) > 0) {
			shareText.setText(topic.getLiaoBean().getShnums());
		} else {
			shareText.setText("分享");
		}
		// 设置发布时间
		timeText.setText(TimeFormatter.formatTime(topic.getLiaoBean().getCctimes()));

		// Without an audio path the play area, placeholder and look count are hidden. The picture
		// area is left to loadPicture.
		if (topic.getLiaoBean().getMcpath() == null
				|| topic.getLiaoBean().getMcpath().equals("")) {
			playLayout.setVisibility(View.GONE);
			placeholderLayout.setVisibility(View.GONE);
			lookCountLayout.setVisibility(View.GONE);
		} else {
			// The play count shows only when it is present and is neither "null" nor "0".
			if (topic.getLiaoBean().getPlaynums() != null
					&& !topic.getLiaoBean().getPlaynums().equals("")
					&& !topic.getLiaoBean().getPlaynums().equals("null")
					&& !topic.getLiaoBean().getPlaynums().equals("0")) {
				lookCountLayout.setVisibility(View.VISIBLE);
				lookCountText.setText(topic.getLiaoBean().getPlaynums());
			} else {
				lookCountLayout.setVisibility(View.GONE);
			}

			playLayout.setVisibility(View.VISIBLE);
			// The duration is shown with a trailing double-quote mark, so 12 becomes 12".
			playerView.getTimerText().setText(topic.getLiaoBean().getMctimes() + "\"");
			// With audio present, the placeholder is shown or hidden together with the picture
			// area.
			if (topic.getLiaoBean().getImgpath() == null
					|| topic.getLiaoBean().getImgpath().equals("")
					|| topic.getLiaoBean().getImgpath().equals("null")) {
				placeholderLayout.setVisibility(View.GONE);
				pictureLayout.setVisibility(View.GONE);
			} else {
				placeholderLayout.setVisibility(View.VISIBLE);
				pictureLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	public LinearLayout getPlayLayout() {
		return this.playLayout;
	}

	/**
	 * 每次更新微博时都必须要调用这个方法，来更新微博数据到View上
	 */
	public void updateTopic(final MyTopicBean topic) {
		// A null topic keeps the current one but still rebinds. Images are not reloaded here, so
		// loadAvatar and loadPicture must be called again for a new topic.
		if (topic != null)
			this.topic = topic;

		bindViews();
	}

	/**
	 * @return 返回微博ItemView
	 */
	public LinearLayout getRootView() {
		return rootView;
	}

	/** The row went to the scrap heap: its avatar and picture loads stop and the bitmaps go. */
	public void release() {
		// Loads are cancelled before the views are cleared, so a load that finishes afterward
		// cannot put a bitmap back.
		ImageLoader.getInstance().cancelDisplayTask(avatarView);
		ImageLoader.getInstance().cancelDisplayTask(pictureView);
		avatarView.setImageDrawable(null);
		pictureView.setImageDrawable(null);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.liaoba_item_linearlayout_comment: // 评论
			handleCommentTouch(event);
			break;
		case R.id.liaoba_item_linearlayout_share: // 分享
			handleShareTouch(event);
			break;
		}
		// Returning false leaves the event unconsumed, so the layout's own touch handling still
		// runs.
		return false;
	}

	/**
	 * 处理评论框点击事件
	 */
	private void handleCommentTouch(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			commentLayout.setBackgroundResource(R.drawable.weibo_item_button_down_left);
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		// Only ACTION_UP triggers the action. ACTION_CANCEL just resets the background, and
		// ACTION_MOVE leaves it pressed.
		case MotionEvent.ACTION_UP:
			commentLayout.setBackgroundColor(0);
			Bundle bundle = new Bundle();
			// Type 102 marks entry from the comment area and 101 entry from the content tap; the
			// rest of the bundle is the same. The result comes back to the activity with request
			// code 13.
			bundle.putInt("SHOW_VIEW_TYPE", 102);
			bundle.putSerializable("MYTOPICBEAN", topic);
			bundle.putString("pid", topic.getLiaoBean().getBid());
			bundle.putString("uid", topic.getLiaoBean().getU_id());
			bundle.putString("yuid", userId);
			Intent intent = new Intent(context, MyTopicDetailActivity.class);
			intent.putExtra("BUNDLE", bundle);
			((FragmentActivity) context).startActivityForResult(intent, 13);
			((Activity) context).overridePendingTransition(
					R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		case MotionEvent.ACTION_CANCEL:
			commentLayout.setBackgroundColor(0);
			break;
		}
	}
	/**
	 * 处理分享点击事件
	 */
	private void handleShareTouch(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			shareLayout
					.setBackgroundResource(R.drawable.weibo_item_button_down_left);
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP:
			shareLayout.setBackgroundColor(0);
			// callback must be non-null here, and the topic is handed over as is.
			this.callback.onShare(topic);
			break;
		case MotionEvent.ACTION_CANCEL:
			shareLayout.setBackgroundColor(0);
			break;
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.liaoba_item_linearlayout:
			openTopicDetail();
			break;
		case R.id.liaoba_item_imageview_touxiang:
			openUserHome();
			break;
		}
	}

	/**
	 * 跳转到个人首页
	 */
	private void openUserHome() {
		// The home page opens only for a userId other than AppConfig.uid. It uses the id given at
		// construction, not one read from the topic, and that id must be non-null.
		if (!userId.equals(com.lordaria.client.common.AppConfig.uid)) {
			Intent intent = new Intent(context,
					HomePageActivity.class);
			intent.putExtra("yuid", userId);
			context.startActivity(intent);
			((Activity) context).overridePendingTransition(
					R.anim.slide_left_in, R.anim.slide_left_out);
		}
	}

	/**
	 * 跳转到话题详情页
	 */
	private void openTopicDetail() {
		Bundle bundle = new Bundle();
		bundle.putInt("SHOW_VIEW_TYPE", 101);
		bundle.putSerializable("MYTOPICBEAN", topic);
		bundle.putString("pid", topic.getLiaoBean().getBid());
		bundle.putString("uid", topic.getLiaoBean().getU_id());
		bundle.putString("yuid", userId);
		Intent intent = new Intent(context, MyTopicDetailActivity.class);
		intent.putExtra("BUNDLE", bundle);
		((FragmentActivity) context).startActivityForResult(intent, 13);
		((Activity) context).overridePendingTransition(
				R.anim.slide_left_in, R.anim.slide_left_out);
	}


}
