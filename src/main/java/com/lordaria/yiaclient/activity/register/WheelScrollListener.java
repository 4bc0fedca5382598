package com.lordaria.yiaclient.activity.register;

import com.lordaria.client.wheel.WheelChangedListener;
import com.lordaria.client.wheel.WheelView;

class WheelScrollListener implements WheelChangedListener{
		final RegisterYirenGuideSetupTwoActivity activity;
		
		WheelScrollListener(RegisterYirenGuideSetupTwoActivity activity){
			this.activity = activity;
		}

		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			// Stores the newest wheel position on the activity. WheelSelectionListener reads it
			// when scrolling ends.
			activity.selectedIndex = newValue;
		}
	}
