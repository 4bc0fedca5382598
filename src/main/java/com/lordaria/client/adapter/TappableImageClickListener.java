package com.lordaria.client.adapter;

import android.view.View;

/**
 * Opens the image viewer at the tapped image; its index is the view's tag.
 */
class TappableImageClickListener implements View.OnClickListener {
	final TrendsItemView2 item;

	TappableImageClickListener(TrendsItemView2 item) {
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		item.openImageViewer((Integer) v.getTag());
	}
}
