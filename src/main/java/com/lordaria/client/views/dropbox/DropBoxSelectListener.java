/*
 * Callback that DropBoxView invokes with an entry's id whenever a tap selects or deselects that
 * entry.
 */
package com.lordaria.client.views.dropbox;

/**
 * 下拉列表选中监听
 */
public interface DropBoxSelectListener {
	public void onItemSelected(int groupId);

	public void onItemDeselected(int groupId);
}
