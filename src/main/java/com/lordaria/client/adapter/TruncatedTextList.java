/*
 * Holds an optional list of strings and returns their count or a shortened form of one item; a
 * null list counts as empty.
 */
package com.lordaria.client.adapter;

import java.util.List;

public class TruncatedTextList {

	private List<String> items;

	public void setItems(List<String> items) {
		this.items = items;
	}

	public int getSize() {
		int result = 0;

		if (items == null || items.size() == 0) {
			result = 0;
		} else {
			result = items.size();
		}

		return result;
	}

	public String getTruncatedItem(int index) {
		String result = null;
		if (items == null || index < 0 || index >= items.size()) {
			return result;
		}

		String item = items.get(index);
		// Items longer than 8 characters are cut to their first 6 plus "...", e.g. "abcdefghij"
		// becomes "abcdef..."; an out-of-range index or a null list yields null.
		if (item.length() > 8) {
			result = item.substring(0, 6) + "...";
		} else {
			result = item;
		}

		return result;
	}

	public int getItemCount() {
		int result = 0;

		if (items == null || items.size() == 0) {
			result = 0;
		} else {
			result = items.size();
		}

		return result;
	}
}
