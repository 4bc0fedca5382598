/*
 * Applies a sort choice: the tapped row index becomes sortSelected and, as a string, sortId, so
 * the second row gives "1". The entry is relabelled with that option's name, the panel closes and
 * the list reloads from page 1.
 */
package com.lordaria.yiaclient.activity.artist;

import android.view.View;
import android.widget.AdapterView;

/*完成排序方式的选择*/
class SortClickListener implements AdapterView.OnItemClickListener {
	final ArtistListFragment parent;
	final int type;

	SortClickListener(ArtistListFragment parent, int type) {
		this.parent = parent;
		this.type = type;
	}

	@Override
	public void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		this.parent.sortSelected=position;
		this.parent.sortId=String.valueOf(this.parent.sortSelected);
		this.parent.currentSelected=position;
		/*修改过滤条件的提示*/
		this.parent.dropBoxView.updateItemText(this.type, this.parent.sortItems.get(position).getCname());
		/*隐藏显示条件并重新加载数据*/
		this.parent.fatherLayout.setVisibility(View.GONE);
		this.parent.resetAndReload();
	}
}
