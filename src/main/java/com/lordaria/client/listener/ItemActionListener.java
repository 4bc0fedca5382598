package com.lordaria.client.listener;

/** A comment of the video comment list was picked: the screen offers its actions. */
public interface ItemActionListener {
	void bindCommentActions(Object comment);
}
