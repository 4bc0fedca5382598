/*
 * Applies a gender choice: the tapped row index becomes genderSelected and, as a string, genderId.
 * The third row gives "2" and the first gives "0", which buildCityParams sends because it skips
 * only "-1".
 */
package com.lordaria.yiaclient.activity.artist;

import android.view.View;
import android.widget.AdapterView;

/*完成性别筛选*/
class GenderClickListener implements AdapterView.OnItemClickListener {	
	final ArtistListFragment parent;
	final int type;

	GenderClickListener(ArtistListFragment parent, int type) {
		this.parent = parent;
		this.type = type;
	}

	@Override
	public void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		this.parent.genderSelected=position;
		this.parent.genderId=String.valueOf(this.parent.genderSelected);
		this.parent.currentSelected=position;
		/*修改过滤条件的提示*/
		this.parent.dropBoxView.updateItemText(this.type, this.parent.genderOptions.get(position));
		/*隐藏显示条件并重新加载数据*/
		this.parent.fatherLayout.setVisibility(View.GONE);
		this.parent.resetAndReload();
	}
}
