package com.lordaria.yiaclient.activity.home.lvli;

import android.text.Editable;
import android.text.TextWatcher;

import com.yia.yiayule.R;
import com.lordaria.client.util.ToastUtil;

class DescriptionWatcher implements TextWatcher{
		LvLiEditActivity activity;
		DescriptionWatcher(LvLiEditActivity activity){
			this.activity=activity;
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Holds the latest text so afterTextChanged can check the length.
			activity.descriptionText = s;
		}

		@Override
		public void afterTextChanged(Editable s) {

			if (!activity.hasChanged) {
				activity.onContentChanged();
			}
			if (activity.descriptionFirstEdit) {
				activity.descriptionFirstEdit = false;
				activity.descriptionEdit.setTextColor(activity.getColorValue(R.color.all_photos_fragment_selected_color));
			}
			activity.descriptionSelectionStart = activity.descriptionEdit.getSelectionStart();
			activity.descriptionLength = activity.descriptionEdit.length();
			// Text over 2000 characters is cut to 2000. For example, pasting 2050 drops the last
			// 50. The setText call re-enters this watcher, but at 2000 the check is false.
			if (activity.descriptionText.length() > 2000) {
				ToastUtil.showToast(activity,activity.getResources().getString(
						R.string.enter_text_no_more_than_200_words, 2000));
				s.delete(2000, activity.descriptionLength);
				activity.descriptionEdit.setText(s);
				activity.descriptionEdit.setSelection(s.length());
			}
		}
	}
