/*
 * When a wheel stops scrolling, it stores the item at the activity's wheelIndex in the selections
 * map, keyed by that wheel, so each wheel keeps its latest choice.
 */
package com.lordaria.yiaclient.activity.register;

import com.lordaria.client.wheel.OnWheelScrollListener;
import com.lordaria.client.wheel.WheelView;

import java.util.Map;

class WheelSelectionListener implements OnWheelScrollListener{
		final RegisterYirenGuideSetupTwoActivity activity;
		private final Map selections;
		private final String[] items;
		WheelSelectionListener(RegisterYirenGuideSetupTwoActivity activity, Map selections, String[]items){
			this.activity = activity;
			this.selections = selections;
			this.items = items;
		}

		@Override
		public void onScrollingStarted(WheelView wheel) {
			
		}
		
		@Override
		public void onScrollingFinished(WheelView wheel) {
			// wheelIndex must be a valid index into items.
			selections.put(wheel, items[activity.wheelIndex]);
		}
	}
