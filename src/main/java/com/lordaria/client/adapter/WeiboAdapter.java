/*
 * Binds WeiboBean posts to weibo_item_new rows, taking avatar and name from the userInfo given to
 * setData when there is one, otherwise from each post. Every bind rebuilds the image strip and
 * sets fresh listeners: the share area hands the post to the CommentActionListener2, while the row
 * and its comment area open WeiboDetailActivity for a result with request code 1. context must be
 * an Activity, since both the inflation and startActivityForResult cast it.
 */
package com.lordaria.client.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yia.yiayule.R;
import com.lordaria.client.bean.PublicImageBean;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.bean.WeiboBean;
import com.lordaria.client.listener.CommentActionListener2;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.yiaclient.activity.WeiboDetailActivity;

import java.util.ArrayList;
import java.util.List;

// 用户文本(微博)列表的adapter: 头像、昵称、时间、文字、图片、评论数和分享数; 点击条目进入详情, 分享交给页面
public class WeiboAdapter extends BaseAdapter {

	/**
	 * Cast to Activity in getView and in the detail listener, so a non-Activity context fails
	 * there.
	 */
	Context context;
	String yuid;
	/**
	 * Starts empty; setData may store null, which getCount reads as zero rows.
	 */
	List<WeiboBean> weibos = new ArrayList<WeiboBean>();
	/**
	 * Null means each post supplies its own avatar and name.
	 */
	UserInfoBean userInfo;
	CommentActionListener2 commentListener;

	public WeiboAdapter(Context context, String yuid) {
		this.context = context;
		this.yuid = yuid;
	}

	public void setCommentActionListener(CommentActionListener2 commentListener) {
		this.commentListener = commentListener;
	}

	/** The list is kept as given; callers notify the list of changes. */
	public void setData(List<WeiboBean> weibos, UserInfoBean userInfo) {
		this.weibos = weibos;
		this.userInfo = userInfo;
	}

	@Override
	public int getCount() {
		return weibos == null ? 0 : weibos.size();
	}

	@Override
	public Object getItem(int position) {
		return weibos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null)
			view = ((Activity) context).getLayoutInflater().inflate(R.layout.weibo_item_new, null);
		final WeiboBean weibo = weibos.get(position);
		// The owner's header comes from userInfo; without it, from the post's own fields.
		String img = userInfo != null ? userInfo.getImg() + userInfo.getImgext() : weibo.getUimg() + weibo.getUimgext();
		((SimpleDraweeView) view.findViewById(R.id.weibo_item_imageview_touxiang)).setImageURI(Uri.parse("http://images.example/" + img));
		((TextView) view.findViewById(R.id.weibo_item_textview_name)).setText(userInfo != null ? userInfo.getAsname() : weibo.getAsname());
		((TextView) view.findViewById(R.id.weibo_item_textview_time)).setText(TimeFormatter.formatTime(weibo.getCctimes()));
		((TextView) view.findViewById(R.id.weibo_item_textview_wenzi)).setText(weibo.getTxt());
		((TextView) view.findViewById(R.id.weibo_item_textview_comment)).setText(weibo.getCmnums());
		((TextView) view.findViewById(R.id.weibo_item_textview_share)).setText(weibo.getShnums());
		LinearLayout images = (LinearLayout) view.findViewById(R.id.weibo_item_linearlayout_tupian);
		// Cleared first, because a recycled row still holds the previous post's image views.
		images.removeAllViews();
		List<PublicImageBean> list = weibo.getPublicImageList();
		// The strip is hidden when the post has no images.
		images.setVisibility(list != null && list.size() > 0 ? View.VISIBLE : View.GONE);
		// All images share one horizontal row; it is added even for an empty list, but the strip
		// is then GONE.
		LinearLayout row = new LinearLayout(context);
		images.addView(row);
		for (int i = 0; list != null && i < list.size(); i++) {
			ImageView imageView = new ImageView(context);
			// Width 0 with weight 1 splits the row evenly: three images each take a third of its
			// width, all at a fixed height of 200 pixels.
			imageView.setLayoutParams(new LinearLayout.LayoutParams(0, 200, 1));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ImageLoader.getInstance().displayImage("http://images.example" + list.get(i).getImgUrl(), imageView);
			row.addView(imageView);
		}
		view.findViewById(R.id.weibo_item_linearlayout_share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The share tap does nothing when no listener is set.
				if (commentListener != null)
					commentListener.onWeiboBeanReady(weibo);
			}
		});
		// One listener serves both the row and its comment area, so both open the same detail.
		View.OnClickListener openDetail = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("WEIBOBEAN", weibo);
				bundle.putSerializable("USERINFOBEAN", userInfo);
				bundle.putString("yuid", yuid);
				bundle.putString("mtype", "31");
				// support is "1" only when zan equals "1"; any other value puts a null string.
				bundle.putString("support", "1".equals(weibo.getZan()) ? "1" : null);
				// Falls back to tid when the post has no pid.
				bundle.putString("pid", weibo.getPid() != null ? weibo.getPid() : weibo.getTid());
				// The bundle goes under the BUNDLE key; request code 1 lets the host's
				// onActivityResult recognise the return from this screen.
				Intent intent = new Intent(context, WeiboDetailActivity.class);
				intent.putExtra("BUNDLE", bundle);
				((Activity) context).startActivityForResult(intent, 1);
			}
		};
		view.findViewById(R.id.weibo_item_linearlayout_comment).setOnClickListener(openDetail);
		view.setOnClickListener(openDetail);
		return view;
	}
}
