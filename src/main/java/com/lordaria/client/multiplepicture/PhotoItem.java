package com.lordaria.client.multiplepicture;

import java.io.Serializable;

/**
 * One photo of the device's gallery, as listed in ImageGridActivity.
 */
public class PhotoItem implements Serializable {
	public String path;
	/** Path of the gallery thumbnail, or null when there is none. */
	public String thumbnailPath;
	public boolean selected = false;
}
