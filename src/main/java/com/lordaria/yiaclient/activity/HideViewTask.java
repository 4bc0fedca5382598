/*
 * Deferred action that hides the bank card screen's unbind frame when ActionTask.execute runs it.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;

import com.lordaria.client.util.ActionTask;

class HideViewTask extends ActionTask {
	
	final BindBankHomeActivity activity;
	
	HideViewTask(BindBankHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void execute() {
		activity.unbindFrame.setVisibility(View.GONE);
	}

}
