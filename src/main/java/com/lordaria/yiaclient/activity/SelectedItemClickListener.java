package com.lordaria.yiaclient.activity;

import android.view.View;
import android.widget.AdapterView;

import com.lordaria.client.bean.InvitationLetterAllListBean;

/**
 * A letter kind chosen in the drop-down list: it is highlighted and named at the top, the list
 * closes and page 1 of that kind is loaded (kinds are numbered from 1 in list order).
 */
class SelectedItemClickListener implements AdapterView.OnItemClickListener {
	final MyInvitationLetterActivity activity;

	SelectedItemClickListener(MyInvitationLetterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		InvitationLetterAllListBean kind = (InvitationLetterAllListBean) activity.selectedAdapter.getItem(position);
		activity.selectedAdapter.setSelectedIndex(position);
		activity.selectedAdapter.notifyDataSetChanged();
		activity.selectedNameText.setText(kind.getN());
		activity.hideSelectedList();
		activity.listType = position + 1;
		activity.pageIndex = 1;
		activity.requestLetters(2, activity.listType);
	}
}
