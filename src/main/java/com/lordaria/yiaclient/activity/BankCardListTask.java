/*
 * Fetches the user's bank cards off the UI thread, stores them on the home activity and asks it to
 * show the list, passing a flag that says whether cards exist.
 */
package com.lordaria.yiaclient.activity;

import android.os.AsyncTask;

import com.lordaria.client.bean.BankCardBean;

import java.util.List;

class BankCardListTask extends AsyncTask {

	final BindBankHomeActivity activity;

	BankCardListTask(BindBankHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadBankCards(new Void[params.length]); // a raw execute() passes an Object[], not a Void[]
	}

	@Override
	protected void onPostExecute(Object result) {
		showBankCards((List<BankCardBean>) result);
	}

	protected List<BankCardBean> loadBankCards(Void... params) {
		return activity.bankCardService.getBankCards();
	}

	protected void showBankCards(List<BankCardBean> result) {
		super.onPostExecute(result);
		activity.bankCards = result;

		// pendingRefresh becomes true for a non-empty list and false for null. An empty non-null
		// list leaves its earlier value, and that value is passed on unchanged.
		if (activity.bankCards != null) {
			if (activity.bankCards.size() > 0) {
				activity.pendingRefresh = true;
			}

		} else {
			activity.pendingRefresh = false;
		}

		activity.showBankList(activity.pendingRefresh);
	}

}
