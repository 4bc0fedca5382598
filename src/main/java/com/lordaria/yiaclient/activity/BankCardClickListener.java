/*
 * Handles taps in a bank card list for two screens. On the bound-cards home screen a tap records
 * the card's tail number and bank id, then opens the unbind panel. In the card picker a tap
 * returns the card instead.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;
import android.widget.AdapterView;


class BankCardClickListener implements AdapterView.OnItemClickListener {
	
	final BindBankHomeActivity activity;
	final GetBindCardActivity pickActivity;

	BankCardClickListener(BindBankHomeActivity activity) {
		this.activity = activity;
		this.pickActivity = null;
	}

	/** In the card picker a tap returns the card as "bean" with result code 200 and closes it. */
	BankCardClickListener(GetBindCardActivity activity) {
		this.activity = null;
		this.pickActivity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Exactly one of the two activity fields is non-null, depending on which constructor was
		// used, and the picker case is checked first.
		if (pickActivity != null) {
			pickActivity.setResult(200, new android.content.Intent().putExtra("bean", pickActivity.cards.get(position)));
			pickActivity.finish();
			return;
		}
		// position indexes bankCards directly, so that list must match the rows the adapter shows.
		activity.tailNum = activity.bankCards.get(position).getTailnum();
		activity.bankId = activity.bankCards.get(position).getBkid();
		activity.showUnbindPanel();
	}

}
