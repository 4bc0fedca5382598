/*
 * Handles a tap on a suggestion in ChooseAddressActivity. It writes the label into the search box
 * without starting a search. It then records the picked point, city, district and province, closes
 * the panel, moves the map there and hides the keyboard.
 */
package com.lordaria.yiaclient.activity.map;

import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.tencent.lbssearch.object.result.SuggestionResultObject;
import com.tencent.mapsdk.raster.model.LatLng;
import com.yia.yiayule.R;

import java.util.List;

class PickItemClickListener implements AdapterView.OnItemClickListener {

	final ChooseAddressActivity activity;
	final TextWatcher watcher;

	PickItemClickListener(ChooseAddressActivity activity, TextWatcher watcher) {
		this.activity = activity;
		this.watcher = watcher;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// The watcher is removed while setText runs, so writing the label does not fire another
		// search. It is added back afterwards.
		activity.searchEditText.removeTextChangedListener(watcher);

		TextView label = (TextView) view.findViewById(R.id.label);

		activity.searchEditText.setText(label.getText());

		// 将光标移至文字末尾
		activity.searchEditText.setSelection(activity.searchEditText.getText().length());

		// 选中后列表消失
		activity.suggestionListView.setVisibility(View.GONE);
		
		activity.searchEditText.addTextChangedListener(watcher);
		
		if(activity.adapter != null) {
			
			List<SuggestionResultObject.SuggestionData> suggestions = activity.adapter.getSuggestions();
		
			if(suggestions != null && suggestions.size() > 0) {
				
				// The tapped position indexes the adapter's current list, the same list the rows
				// were drawn from.
				SuggestionResultObject.SuggestionData data = suggestions.get(position);
				
				// This setText runs with the watcher attached again, so it fires search(""), which
				// hides the list without sending a request.
				activity.searchEditText.setText("");
				
				//返回
				activity.suggestLayout.setVisibility(View.GONE);
				
				activity.searchBar.setVisibility(View.VISIBLE);
				
				activity.selectedLatLng = new LatLng(data.location.lat, data.location.lng);
				activity.selectedCity = data.city;
				activity.selectedDistrict = data.district;
				activity.selectedProvince = data.province;
			
				activity.map.animateTo(activity.selectedLatLng);
			
				//隐藏键盘
				activity.toggleKeyboard(false);
			}
		
		}
		
	}

}
