/*
 * Records the wheel's newest index in the activity's shared wheelIndex, which
 * WheelSelectionListener reads when scrolling stops.
 */
package com.lordaria.yiaclient.activity.register;

import com.lordaria.client.wheel.OnWheelChangedListener;
import com.lordaria.client.wheel.WheelView;

class WheelScrollListener implements OnWheelChangedListener{
		final RegisterYirenGuideSetupTwoActivity activity;
		
		WheelScrollListener(RegisterYirenGuideSetupTwoActivity activity){
			this.activity = activity;
		}

		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			// oldValue is ignored, and only the latest position is kept.
			activity.wheelIndex = newValue;
		}
	}
