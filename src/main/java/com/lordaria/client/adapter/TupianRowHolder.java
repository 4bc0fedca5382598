/*
 * Builds a horizontal row of ImageViews for a list of Tupian pictures, widths shared by weight in
 * the ratio of the pictures' widths and heights taken from their height in dp. update rebuilds the
 * views, showImages and hideImages start or cancel the bitmap loads, and a tap on any picture
 * opens TupianCommentActivity with the whole row and the tapped index. Each image view's tag is
 * its index in pictures, which the click handler reads.
 */
package com.lordaria.client.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lordaria.client.bean.Tupian;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.yiaclient.activity.TupianCommentActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of a user's photo wall: its pictures side by side, each as wide as its ratio asks. A
 * tap opens the pictures of the row with their comments, starting at the tapped one.
 */
class TupianRowHolder implements View.OnClickListener {
	private final Context context;
	private final String userId;
	private final UserInfoBean userInfo;
	private final LinearLayout rowView;
	private List<Tupian> pictures;

	TupianRowHolder(List<Tupian> pictures, Context context, String userId, boolean editable, UserInfoBean userInfo) {
		this.context = context;
		this.userId = userId;
		this.userInfo = userInfo;
		rowView = new LinearLayout(context);
		rowView.setOrientation(LinearLayout.HORIZONTAL);
		// rowView must exist before this call, since update adds the image views to it.
		update(pictures);
	}

	View getItemView() {
		return rowView;
	}

	/** Builds one image view per picture; the bitmaps load in showImages. */
	void update(List<Tupian> pictures) {
		this.pictures = pictures;
		// Old views go first, so a holder reused for a shorter row keeps no extra pictures.
		rowView.removeAllViews();
		float density = context.getResources().getDisplayMetrics().density;
		for (int i = 0; i < pictures.size(); i++) {
			Tupian picture = pictures.get(i);
			ImageView imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setBackgroundColor(0xFFCCCCCC);
			// Width 0 with the picture's width as weight: pictures 300 and 600 wide share the row
			// 1:2. The height is the picture's height taken as dp, so 100 at density 2.0 gives 200
			// px.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
					(int) (picture.getHeight() * density), picture.getWidth());
			// Margins are raw pixels, not dp.
			params.setMargins(2, 2, 2, 2);
			// The index tag tells onClick which picture was tapped.
			imageView.setTag(i);
			imageView.setOnClickListener(this);
			rowView.addView(imageView, params);
		}
	}

	void showImages() {
		for (int i = 0; i < rowView.getChildCount(); i++) {
			// Child i matches pictures.get(i) because update added the views in list order.
			ImageLoader.getInstance().displayImage(pictures.get(i).getUrl(), (ImageView) rowView.getChildAt(i));
		}
	}

	void hideImages() {
		for (int i = 0; i < rowView.getChildCount(); i++) {
			ImageView imageView = (ImageView) rowView.getChildAt(i);
			// Cancelling before clearing stops a pending load from repainting the view after it is
			// blanked.
			ImageLoader.getInstance().cancelDisplayTask(imageView);
			imageView.setImageDrawable(null);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(context, TupianCommentActivity.class);
		intent.putExtra("tupiancomment", 10);
		intent.putExtra("position", (Integer) v.getTag());
		// The row's list is copied into a new ArrayList for the extra.
		intent.putExtra("images", new ArrayList<Tupian>(pictures));
		intent.putExtra("yuid", userId);
		intent.putExtra("userInfoBean", userInfo);
		// mainflag is true when no user info was given.
		intent.putExtra("mainflag", userInfo == null);
		intent.putExtra("mtype", "2");         // likes go to the picture tapped
		// The post id sent is the image id of the tapped picture.
		intent.putExtra("dongtai_pid", pictures.get((Integer) v.getTag()).getImgid());
		context.startActivity(intent);
	}
}
