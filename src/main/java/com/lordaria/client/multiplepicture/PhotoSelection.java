package com.lordaria.client.multiplepicture;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos picked for a post, shared by the picking screens and the screens that publish them.
 */
public class PhotoSelection {
	/** Most photos one post may carry. */
	public static int maxCount = 9;
	/** Paths of the photos picked for the post (camera or album), in picking order. */
	public static List<String> imagePaths = new ArrayList<String>();
	/** Paths picked in the album grid so far; counted against maxCount there. */
	public static List<String> selectedPaths = new ArrayList<String>();
	/** Set when a new picking round starts from a cleared selection. */
	public static boolean clearFlag = false;
	/** Set when the post screen should rebuild its grid from imagePaths. */
	public static boolean needRefresh = false;

	public static void clear() {
		imagePaths.clear();
		selectedPaths.clear();
	}
}
