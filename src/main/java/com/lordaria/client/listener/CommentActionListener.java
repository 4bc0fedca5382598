package com.lordaria.client.listener;

/**
 * A comment of a list was picked (to reply to, report or delete it). Screens implement it under
 * one of these names; a call under any name reaches the one the screen implements.
 */
public interface CommentActionListener {
	default void onCommentClick(Object comment) {
		onCommentSelected(comment);
	}

	default void onCommentSelected(Object comment) {
		showCommentMenu(comment);
	}

	default void showCommentMenu(Object comment) {
	}
}
