package com.lordaria.client.listener;

/** A comment of the photo comment page was picked for its actions. */
public interface PageLoadListener {
	void onItemAction(Object comment);
}
