/*
 * Handles a tap on a suggestion in AddressSuggestActivity. It shows the label in the box without
 * starting a search. It then returns the picked suggestion's latitude, longitude and address with
 * result code 0 and closes the screen.
 */
package com.lordaria.yiaclient.activity.map;

import android.content.Intent;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.tencent.lbssearch.object.result.SuggestionResultObject;
import com.yia.yiayule.R;

import java.util.List;

class SuggestItemClickListener implements AdapterView.OnItemClickListener {

	final AddressSuggestActivity activity;
	final TextWatcher watcher;

	SuggestItemClickListener(AddressSuggestActivity activity, TextWatcher watcher) {
		this.activity = activity;
		this.watcher = watcher;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Detaching the watcher around setText keeps the label from starting a new search. The
		// watcher is attached again right after.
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
				
				SuggestionResultObject.SuggestionData data = suggestions.get(position);
				
				Intent data2 = new Intent();
				// The coordinates are cast, so they are stored as double extras whatever the
				// numeric type of the location fields.
				data2.putExtra("lat", (double)data.location.lat);
				data2.putExtra("lng", (double)data.location.lng);
				data2.putExtra("address", data.address);
				activity.setResult(0, data2);
				
				activity.finish();
			}
		
		}
		
	}

}
