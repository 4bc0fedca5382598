package com.lordaria.client.listener;

/** The comment menu finished an action (reply, delete): the screen reloads what changed. */
public interface CommentMenuListener {
	void notifyRefresh(Object action);
}
