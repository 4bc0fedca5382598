/*
 * Marks the edit screen modified when the height field changes, and recolors the height unit label
 * on the first edit.
 */
package com.lordaria.yiaclient.activity.home.lvli;

import android.text.Editable;
import android.text.TextWatcher;

import com.yia.yiayule.R;
import com.lordaria.client.util.LogUtil;

class HeightWatcher implements TextWatcher{
	
		LvLiEditActivity activity;
		
		HeightWatcher(LvLiEditActivity activity){
			this.activity=activity;
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
			
		}

		@Override
		public void afterTextChanged(Editable s) {
			LogUtil.debug(activity.className, "身高height.addTextChangedListener");
			if (!activity.modified) {
				activity.markModified();
			}
			if (activity.heightFirstEdit) {
				activity.heightFirstEdit = false;
				activity.heightUnitText.setTextColor(activity.getColorValue(R.color.all_photos_fragment_selected_color));
				// After the first edit the watcher detaches itself. By then modified is set and
				// the label is recolored, so later height edits are not seen here.
				activity.heightText.removeTextChangedListener(this);
			}
			
		}
		
	}
