/*
 * Reads two or three numeric wheels as one value string. setupWheel binds a wheel with its adapter
 * and the shared change and scroll listeners. The ids stored by the setters must be set before
 * getValue or the listeners run, since formatValue looks each wheel up by id. While any wheel is
 * scrolling, value keeps the string captured at scroll start; otherwise getValue and the listeners
 * recompute it.
 */
package com.lordaria.client.util;

import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;

import com.lordaria.client.adapter.NumericWheelAdapter;
import com.lordaria.client.wheel.OnWheelChangedListener;
import com.lordaria.client.wheel.OnWheelScrollListener;
import com.lordaria.client.wheel.WheelView;

public class ThreeWheelPicker {
	String value = "";
	int firstWheelId;
	int secondWheelId;
	int thirdWheelId;
	boolean scrolling = false;
	private OnWheelChangedListener stopListener = new ThreeWheelStopListener(this);
	View rootView;

	OnWheelScrollListener scrollListener = new ThreeWheelScrollListener(this);

	public ThreeWheelPicker(View rootView) {
		this.rootView = rootView;
	}

	/**
	 * The wheel shows 0 through firstValue, with exprssion passed as the adapter's third argument,
	 * and starts at CurrentPosition.
	 */
	public void setupWheel(int wheelId, int firstValue, View rootView, int secondValue, boolean iscyclic, int exprssion, int CurrentPosition) {
		WheelView wheel = findWheel(wheelId, rootView);
		NumericWheelAdapter adapter = new NumericWheelAdapter(rootView.getContext(), 0, firstValue, exprssion);
		adapter.setTextSize(19);
		wheel.setViewAdapter(adapter);
		wheel.setCurrentItem(CurrentPosition);
		wheel.addChangingListener(stopListener);
		wheel.addScrollingListener(scrollListener);
		wheel.setCyclic(iscyclic);
		wheel.setInterpolator(new AnticipateOvershootInterpolator());
	}

	private WheelView findWheel(int wheelId, View rootView) {
		return (WheelView) rootView.findViewById(wheelId);
	}
	
	final void refreshValue() {
		value = formatValue(firstWheelId, secondWheelId, thirdWheelId, rootView);
	}

	// two wheels give "first:second", three wheels give the combined number first*100 + second*10 + third
	public String formatValue(int wid1, int wid2, int wid3, View rootView) {
		int firstValue = findWheel(wid1, rootView).getCurrentItem();
		int secondValue = findWheel(wid2, rootView).getCurrentItem();
		// A third id of 0 means setThirdWheelId was never called, since int fields start at 0.
		// With three wheels at 1, 2, 3 the result is 123; at 1, 12, 3 it is 100 + 120 + 3 = 223.
		if (wid3 == 0) {
			return "" + firstValue + ":" + secondValue;
		} else {
			int thirdValue = findWheel(wid3, rootView).getCurrentItem();
			return "" + (firstValue * 100 + secondValue * 10 + thirdValue);
		}
	}

	public String getValue() {
		// While scrolling, returns the value captured by ThreeWheelScrollListener when scrolling
		// began.
		if (!scrolling) {
			value = formatValue(firstWheelId, secondWheelId, thirdWheelId, rootView);
		}
		return value;
	}


	public void setFirstWheelId(int wheelId1) {
		this.firstWheelId = wheelId1;
	}

	public void setSecondWheelId(int wheelId2) {
		this.secondWheelId = wheelId2;
	}

	public void setThirdWheelId(int wheelId3) {
		this.thirdWheelId = wheelId3;
	}
}
