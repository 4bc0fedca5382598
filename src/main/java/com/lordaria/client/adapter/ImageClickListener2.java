/*
 * Opens the picture viewer at the tapped picture; the view's tag must be the Integer index that
 * createImageView set.
 */
package com.lordaria.client.adapter;

import android.view.View;

/**
 * <p>Description:图片Tag action</p>
 */
class ImageClickListener2 implements View.OnClickListener {
    final CommentPanel adapter;

    ImageClickListener2(CommentPanel panel) {
        adapter = panel;
    }

    @Override
    public void onClick(View view) {
        int position = (Integer) view.getTag();
        adapter.openImageViewer(position);
    }
}
