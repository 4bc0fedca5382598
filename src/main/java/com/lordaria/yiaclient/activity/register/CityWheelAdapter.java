/*
 * A wheel adapter whose item text and item count both come from the items array, not from the src
 * array given to the base class.
 */
package com.lordaria.yiaclient.activity.register;

import android.content.Context;

import com.lordaria.client.adapter.ArrayWheelAdapter;

class CityWheelAdapter extends ArrayWheelAdapter<String>{
		private final String[] items;
		CityWheelAdapter(RegisterYirenGuideSetupTwoActivity activity, Context context, String[] src, String[] items){
			super(context, src);
			this.items = items;
		}
		@Override
		public CharSequence getItemText(int index) {
			return items[index];
		}
		@Override
		public int getItemsCount() {
			return items.length;
		}
	}
