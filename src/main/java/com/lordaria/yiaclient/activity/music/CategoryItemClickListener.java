/*
 * Item click handler for the category list that turns the tapped row into a MusicCategoryBean and
 * posts it on the default EventBus. The bean carries the row's id/name map and the activity's
 * musicType, and the picker screen then closes.
 */
package com.lordaria.yiaclient.activity.music;

import android.view.View;
import android.widget.AdapterView;

import com.lordaria.client.bean.MusicCategoryBean;

import de.greenrobot.event.EventBus;

import java.util.Map;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {
	
	final CategoryResponseListener listener;
	
	CategoryItemClickListener(CategoryResponseListener listener){
		this.listener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes categories directly, so that list must stay in the same order as
		// the adapter built from it.
		Map<String, String> map = listener.activity.categories.get(position);
		MusicCategoryBean categoryBean = new MusicCategoryBean();
		categoryBean.map = map;
		categoryBean.mt = listener.activity.musicType;
		EventBus.getDefault().post(categoryBean);
		listener.activity.finish();
	}
}
