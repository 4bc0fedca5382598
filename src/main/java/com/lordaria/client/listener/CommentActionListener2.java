package com.lordaria.client.listener;

/**
 * An item of a list (trend, topic, weibo, comment) asks its screen to act on it, mostly to share
 * it. Screens implement it under one of these names; a call under any name reaches the one the
 * screen implements (the first in this order).
 */
public interface CommentActionListener2 {
	default void onShare(Object item) {
		shareTrends(item);
	}

	default void shareTrends(Object item) {
		showShareDialog(item);
	}

	default void showShareDialog(Object item) {
		onShareClick(item);
	}

	default void onShareClick(Object item) {
		onBeanReceived(item);
	}

	default void onBeanReceived(Object item) {
		notifyTopicItem(item);
	}

	default void notifyTopicItem(Object item) {
		onDataReceived(item);
	}

	default void onDataReceived(Object item) {
		onWeiboBeanReady(item);
	}

	default void onWeiboBeanReady(Object item) {
		onDetailLoaded(item);
	}

	default void onDetailLoaded(Object item) {
		onCommentAdded(item);
	}

	default void onCommentAdded(Object item) {
		onRefreshNeeded(item);
	}

	default void onRefreshNeeded(Object item) {
		onLoginRequired(item);
	}

	default void onLoginRequired(Object item) {
	}

	/** Share the item at position with the given text. */
	default void onItemAction(int position, String text) {
	}
}
