/*
 * Holds one star_item row for a StarBean: createView inflates it and sets the name, bind reuses it
 * for another artist, loadAvatar starts the avatar download, and recycle cancels it and clears the
 * image. createView must run before bind, loadAvatar or recycle, since it creates the views they
 * use.
 */
package com.lordaria.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yia.yiayule.R;
import com.lordaria.client.bean.StarBean;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * One artist found by the search: avatar and name. The avatar loads only on loadAvatar, so rows
 * bound during a fling load later.
 */
public class StarItemView {
	private final Context context;
	private StarBean star;
	private int position;
	private ImageView avatarView;
	private TextView nameText;

	public StarItemView(StarBean star, Context context, int position) {
		this.star = star;
		this.context = context;
		this.position = position;
	}

	public View createView() {
		View view = LayoutInflater.from(context).inflate(R.layout.star_item, null);
		avatarView = (ImageView) view.findViewById(R.id.star_item_imageview_avatar);
		nameText = (TextView) view.findViewById(R.id.star_item_textview_name);
		nameText.setText(star.getAsname());
		return view;
	}

	public void bind(StarBean star, int position) {
		this.star = star;
		this.position = position;
		nameText.setText(star.getAsname());
	}

	public void loadAvatar() {
		// The URL is the fixed prefix followed by the bean's image name and extension.
		ImageLoader.getInstance().displayImage("http://img.example/" + star.getImg() + star.getImgext(), avatarView);
	}

	public void recycle() {
		// Cancelling first keeps a late download from filling a view that now shows another
		// artist.
		ImageLoader.getInstance().cancelDisplayTask(avatarView);
		avatarView.setImageDrawable(null);
	}
}
