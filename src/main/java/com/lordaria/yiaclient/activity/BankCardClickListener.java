package com.lordaria.yiaclient.activity;

import android.view.View;
import android.widget.AdapterView;

import com.lordaria.client.bean.BankCardBean;

class BankCardClickListener implements AdapterView.OnItemClickListener {
	
	final BindBankHomeActivity activity;

	BankCardClickListener(BindBankHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes bankCards directly, so the list must match the adapter's order. Both
		// fields are set before showUnbindPanel runs.
		activity.tailNum = ((BankCardBean) activity.bankCards.get(position)).getTailnum();
		activity.bankId = ((BankCardBean) activity.bankCards.get(position)).getBkid();
		activity.showUnbindPanel();
	}

}
