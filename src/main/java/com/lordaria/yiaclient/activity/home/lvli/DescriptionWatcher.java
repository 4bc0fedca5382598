/*
 * Watches the job description field. Each change marks the edit screen modified, the first change
 * recolors the text, and the text is cut back to 2000 characters when it grows past that.
 */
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
			// onTextChanged runs before afterTextChanged, so the length check below sees the text
			// from this same change.
			activity.descriptionTemp = s;
		}

		@Override
		public void afterTextChanged(Editable s) {

			if (!activity.modified) {
				activity.markModified();
			}
			if (activity.descriptionFirstEdit) {
				activity.descriptionFirstEdit = false;
				activity.jobDescriptionText.setTextColor(activity.getColorValue(R.color.all_photos_fragment_selected_color));
			}
			activity.selectionStart = activity.jobDescriptionText.getSelectionStart();
			activity.selectionEnd = activity.jobDescriptionText.length();
			// Text over the cap loses its tail. For example, 2005 characters lose indexes 2000 to
			// 2005. setText then re-enters this watcher, which sees 2000 characters and stops.
			if (activity.descriptionTemp.length() > 2000) {
				ToastUtil.showToast(activity,activity.getResources().getString(
						R.string.enter_text_no_more_than_200_words, 2000));
				s.delete(2000, activity.selectionEnd);
				activity.jobDescriptionText.setText(s);
				activity.jobDescriptionText.setSelection(s.length());
			}
		}
	}
