/*
 * Mirrors a compound button's checked state onto the activity's agreeCheck box each time the
 * watched button changes.
 */
package com.lordaria.yiaclient.activity.register;

import android.widget.CompoundButton;

class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener{
		/**
		 * The activity whose agreeCheck box receives every new checked state.
		 */
		final YirenRegistSetupOneActivity activity;

		AgreementCheckListener(YirenRegistSetupOneActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
			activity.agreeCheck.setChecked(isChecked);
		}
		
	}
