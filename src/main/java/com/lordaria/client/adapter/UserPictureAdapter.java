/*
 * Feeds a user's pictures to a ListView, each row loading its image through the ImageLoader
 * singleton and showing caption, optional name and counts. setData swaps the backing list and name
 * in place, so the list redraws only after notifyDataSetChanged. A tap on a row's image starts
 * TupianCommentActivity with a copy of the whole list and the tapped position, so that screen can
 * page through the same pictures.
 */
package com.lordaria.client.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yia.yiayule.R;
import com.lordaria.client.bean.Image;
import com.lordaria.yiaclient.activity.TupianCommentActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's recommended pictures, one per row with caption and counts; a tap opens the pictures
 * with their comments, starting at the tapped one.
 */
public class UserPictureAdapter extends BaseAdapter {
	private final Activity activity;
	private final String userId;
	/**
	 * Starts empty so getCount is zero before setData; setData may store null, which getCount also
	 * reads as zero rows.
	 */
	private List<Image> pictures = new ArrayList<Image>();
	/**
	 * Optional prefix of the counts line; null leaves it out along with its two spaces.
	 */
	private String asname;

	public UserPictureAdapter(Activity activity, String userId) {
		this.activity = activity;
		this.userId = userId;
	}

	public void setData(List<Image> pictures, String asname) {
		this.pictures = pictures;
		this.asname = asname;
	}

	@Override
	public int getCount() {
		return pictures == null ? 0 : pictures.size();
	}

	@Override
	public Object getItem(int position) {
		return pictures.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is; every field below is rebound, so nothing from its
		// previous position stays visible.
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.image_list_item, null);
		}
		Image picture = pictures.get(position);
		ImageView photoView = (ImageView) convertView.findViewById(R.id.image_list_item_imageview);
		ImageLoader.getInstance().displayImage(picture.getUrl(), photoView);
		((TextView) convertView.findViewById(R.id.image_list_item_textview_txt)).setText(picture.getTxt());
		((TextView) convertView.findViewById(R.id.image_list_item_textview_counts)).setText(
				(asname == null ? "" : asname + "  ") + "评论 " + picture.getCmnums() + "  分享 " + picture.getShnums());
		// A new listener is set on each bind and captures the current position, so a recycled row
		// opens the picture it now shows.
		photoView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, TupianCommentActivity.class);
				intent.putExtra("tupiancomment", 10);
				intent.putExtra("position", position);
				// ArrayList is Serializable, which this putExtra overload needs, and the copy
				// keeps the started screen's list apart from later setData calls.
				intent.putExtra("images", new ArrayList<Image>(pictures));
				intent.putExtra("yuid", userId);
				intent.putExtra("mainflag", true);
				activity.startActivity(intent);
			}
		});
		return convertView;
	}
}
