package com.lordaria.client.listener;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The like button of a trend was pressed: the screen sends the like and updates icon and count.
 * Screens implement it under one of these names; a call under any name reaches the one the screen
 * implements.
 */
public interface LoadCallback {
	default void onSupport(Object item, ImageView icon, TextView count, int position) {
		toggleLike(item, icon, count, position);
	}

	default void toggleLike(Object item, ImageView icon, TextView count, int position) {
		onSupportClick(item, icon, count, position);
	}

	default void onSupportClick(Object item, ImageView icon, TextView count, int position) {
		onItemAction(item, icon, count, position);
	}

	default void onItemAction(Object item, ImageView icon, TextView count, int position) {
		onPraiseClick(item, icon, count, position);
	}

	default void onPraiseClick(Object item, ImageView icon, TextView count, int position) {
	}
}
