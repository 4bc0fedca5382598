/*
 * Builds its whole panel in the constructor and adds it to the frame, which stays hidden until
 * show(). The province wheel drives the city wheel: each new province index swaps in an adapter
 * over that province's cities and goes back to the first city. The chosen pair is read afterwards
 * as two indexes into the lists last given to setData.
 */
package com.lordaria.client.views;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lordaria.client.adapter.AbstractWheelAdapter;
import com.lordaria.client.wheel.OnWheelChangedListener;
import com.lordaria.client.wheel.WheelView;

/**
 * Two-wheel picker (province, then its cities) shown at the bottom of the given frame, with
 * confirm and cancel buttons that go to the Callback. The screen reads the chosen indexes.
 */
public class CityPickerPopup implements View.OnClickListener, OnWheelChangedListener {

	public interface Callback {
		void onConfirm();

		void onCancel();
	}

	private final Context context;
	private final FrameLayout frame;
	private final WheelView provinceWheel;
	private final WheelView cityWheel;
	private final Button confirmButton;
	private final Button cancelButton;
	/**
	 * Empty until setData and never null, so showCities can always check the size of cities.
	 */
	private List<String> provinces = new ArrayList<String>();
	private List<List<String>> cities = new ArrayList<List<String>>();
	private Callback callback;

	/**
	 * @param columns wheels shown side by side (province and city: 2)
	 */
	public CityPickerPopup(Context context, FrameLayout frame, int screenWidth, int screenHeight, float density,
			int columns) {
		this.context = context;
		this.frame = frame;
		LinearLayout panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setBackgroundColor(Color.WHITE);
		LinearLayout buttons = new LinearLayout(context);
		cancelButton = new Button(context);
		cancelButton.setText("取消");
		cancelButton.setOnClickListener(this);
		confirmButton = new Button(context);
		confirmButton.setText("确定");
		confirmButton.setOnClickListener(this);
		buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(confirmButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		panel.addView(buttons);
		LinearLayout wheels = new LinearLayout(context);
		// An unknown screen height gives 600 px wheels; a 1920 px screen gives 640 px.
		int wheelHeight = screenHeight > 0 ? screenHeight / 3 : 600;
		// A known width is split evenly by columns (1080 px over 2 is 540 each) with weight 0. An
		// unknown width gives width 0 and weight 1, so both wheels share the row equally. Math.max
		// keeps a column count of 0 from dividing by zero.
		int wheelWidth = screenWidth > 0 ? screenWidth / Math.max(columns, 1) : 0;
		provinceWheel = new WheelView(context);
		cityWheel = new WheelView(context);
		wheels.addView(provinceWheel, new LinearLayout.LayoutParams(wheelWidth, wheelHeight, wheelWidth > 0 ? 0 : 1));
		wheels.addView(cityWheel, new LinearLayout.LayoutParams(wheelWidth, wheelHeight, wheelWidth > 0 ? 0 : 1));
		panel.addView(wheels);
		// Only the province wheel is listened to; the city wheel is just read through
		// getCityIndex.
		provinceWheel.addChangingListener(this);
		frame.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		// The frame is the popup's backdrop, so its visibility is the popup's visibility, as
		// isShowing reads it.
		frame.setVisibility(View.GONE);
	}

	/** Province names, and for each province the names of its cities. */
	public void setData(List<String> provinces, List<List<String>> cities) {
		// Null lists become empty ones, so the adapters and showCities always have a list to size.
		this.provinces = provinces != null ? provinces : new ArrayList<String>();
		this.cities = cities != null ? cities : new ArrayList<List<String>>();
		provinceWheel.setAdapter(new ListAdapter(this.provinces));
		provinceWheel.setCurrentItem(0);
		// Fills the city wheel for the first province here; after that, onChanged fills it on each
		// province change.
		showCities(0);
	}

	/** The form with a third column's names: the picker shows two wheels, so the third list is not shown. */
	public void setData(List<String> provinces, List<List<String>> cities, List<List<String>> third) {
		setData(provinces, cities);
	}

	/** Back to the first province and its first city. */
	public void reset() {
		provinceWheel.setCurrentItem(0);
		showCities(0);
	}

	private void showCities(int province) {
		// An index with no city list, such as a province past the end of cities, gets an empty
		// city wheel.
		List<String> list = province >= 0 && province < cities.size() ? cities.get(province) : new ArrayList<String>();
		cityWheel.setAdapter(new ListAdapter(list));
		cityWheel.setCurrentItem(0);
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public void show() {
		frame.setVisibility(View.VISIBLE);
	}

	public void dismiss() {
		frame.setVisibility(View.GONE);
	}

	public boolean isShowing() {
		return frame.getVisibility() == View.VISIBLE;
	}

	public int getProvinceIndex() {
		return provinceWheel.getCurrentItem();
	}

	public int getCityIndex() {
		return cityWheel.getCurrentItem();
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// newValue is the province index now selected; its cities replace the city wheel's rows,
		// starting again at the first.
		showCities(newValue);
	}

	@Override
	public void onClick(View v) {
		// With no callback, a tap on either button only closes the popup. With one, nothing here
		// closes it, so the callback has to call dismiss.
		if (callback == null) {
			dismiss();
		} else if (v == confirmButton) {
			callback.onConfirm();
		} else {
			callback.onCancel();
		}
	}

	/**
	 * Shows a list's strings as wheel rows, reading each row straight from the list it was given.
	 */
	private class ListAdapter extends AbstractWheelAdapter {
		private final List<String> items;

		ListAdapter(List<String> items) {
			super(CityPickerPopup.this.context);
			this.items = items;
		}

		@Override
		public CharSequence getItemText(int index) {
			return items.get(index);
		}

		@Override
		public int getItemCount() {
			return items.size();
		}
	}
}
