package com.lordaria.client.views.photoview;

import java.util.Observable;

/**
 * Tells the photo screens (observers) that a PhotoView was tapped.
 */
public class PhotoViewObservable extends Observable {

	private static final PhotoViewObservable INSTANCE = new PhotoViewObservable();

	public static PhotoViewObservable getInstance() {
		return INSTANCE;
	}

	void notifyTap(PhotoView view) {
		setChanged();
		notifyObservers(view);
	}
}
