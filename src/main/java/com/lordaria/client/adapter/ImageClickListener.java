/*
 * Forwards a tap on a post image to the adapter's image viewer, passing the image index that
 * styleImageView stored as the view's tag.
 */
package com.lordaria.client.adapter;

import android.view.View;

class ImageClickListener implements View.OnClickListener {
	final WeiboDetailAdapter adapter;

	ImageClickListener(final WeiboDetailAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// Tag为图片序号，点击后从该图片开始浏览
		adapter.openImageViewer((Integer)v.getTag());
	}

}
