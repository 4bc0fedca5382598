package com.lordaria.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yia.yiayule.R;
import com.lordaria.client.bean.Image;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * One photo row: the picture, its caption and comment / share counts. The picture is loaded by
 * showImage and dropped by hideImage, so rows bound during a fling load later.
 */
class ImageItemHolder {
	private final View itemView;
	private final ImageView photoView;
	private final TextView captionText;
	private final TextView countText;
	private Image image;

	ImageItemHolder(Context context, Image image) {
		itemView = LayoutInflater.from(context).inflate(R.layout.image_list_item, null);
		photoView = (ImageView) itemView.findViewById(R.id.image_list_item_imageview);
		captionText = (TextView) itemView.findViewById(R.id.image_list_item_textview_txt);
		countText = (TextView) itemView.findViewById(R.id.image_list_item_textview_counts);
		update(image);
	}

	View getItemView() {
		return itemView;
	}

	void update(Image image) {
		this.image = image;
		captionText.setText(image.getTxt());
		countText.setText("评论 " + image.getCmnums() + "  分享 " + image.getShnums());
	}

	void showImage() {
		ImageLoader.getInstance().displayImage(image.getUrl(), photoView);
	}

	void hideImage() {
		ImageLoader.getInstance().cancelDisplayTask(photoView);
		photoView.setImageDrawable(null);
	}
}
