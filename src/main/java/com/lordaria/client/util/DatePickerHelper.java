/*
 * Drives a year/month/day picker built from three wheels. Either setup method binds a month wheel
 * labelled "01" to "12", a numeric year wheel spanning eleven years from the start year, and a day
 * wheel, then registers one change listener on all three. Each change calls refreshDate, which
 * rebuilds the day wheel for that month's length and recomputes dateText as year:month:day.
 * setupWheelsFromMillis also stores the given time in startTime, which refreshDate then uses as
 * its base instead of the current time.
 */
package com.lordaria.client.util;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordaria.client.adapter.ArrayWheelAdapter;
import com.lordaria.client.adapter.NumericWheelAdapter;
import com.lordaria.client.wheel.WheelView;

import java.util.Calendar;

public class DatePickerHelper {
	private int yearId;
	private int monthId;
	/**
	 * Overwritten by DayWheelAdapter.getItemView with each day index it renders.
	 */
	private int selectedDay;
	private View rootView;
	private String dateText;
	/**
	 * Set by DateSelectListener or TimestampDateListener on the first wheel change.
	 */
	boolean userScrolled;
	/** The time setupWheelsFromMillis starts from; null means the current time. */
	private Calendar startTime;

	public DatePickerHelper(View rootView) {
		this.rootView = rootView;
	}

	public void setYearId(int yearId) {
		this.yearId = yearId;
	}

	public void setMonthId(int monthId) {
		this.monthId = monthId;
	}

	public void setSelectedDay(int selectedDay) {
		this.selectedDay = selectedDay;
	}

	public void setupWheelsFromMillis(int yearWheelId, int monthWheelId, int dayWheelId, long timeMillis) {
		WheelView yearWheel = findWheel(yearWheelId, rootView);
		WheelView monthWheel = findWheel(monthWheelId, rootView);
		WheelView dayWheel = findWheel(dayWheelId, rootView);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(timeMillis);
		startTime = calendar;
		TimestampDateListener dateListener = new TimestampDateListener(this, yearWheel, monthWheel, dayWheel);

		// Calendar.MONTH is 0-based, matching the month wheel's item index, so January is item 0.
		int currentMonth = calendar.get(Calendar.MONTH);
		String[] monthNames = { "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12" };
		monthWheel.setViewAdapter(new MonthWheelAdapter(rootView.getContext(), monthNames, currentMonth));
		monthWheel.setCurrentItem(currentMonth);
		monthWheel.addChangingListener(dateListener);

		int currentYear = calendar.get(Calendar.YEAR);
		// The year wheel reuses DayWheelAdapter with values from the start year to ten years
		// later, highlighting item 0.
		yearWheel.setViewAdapter(new DayWheelAdapter(rootView.getContext(), currentYear, currentYear + 10, 120, 0));
		yearWheel.setCurrentItem(currentYear);
		yearWheel.addChangingListener(dateListener);

		// Runs after the month and year wheels are bound, because it reads both indices to size
		// the day wheel.
		refreshDate(yearWheel, monthWheel, dayWheel);

		// DAY_OF_MONTH is 1-based and the day wheel starts at 1, so day d is item d - 1. The
		// listener is added afterwards, so this initial set cannot mark the picker as scrolled.
		dayWheel.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
		dayWheel.addChangingListener(dateListener);
	}

	/**
	 * Same setup as setupWheelsFromMillis, but startTime is left as it is, so after an earlier
	 * setupWheelsFromMillis call refreshDate still counts years from that stored time.
	 */
	public void setupWheels(int yearWheelId, int monthWheelId, int dayWheelId) {
		WheelView yearWheel = findWheel(yearWheelId, rootView);
		WheelView monthWheel = findWheel(monthWheelId, rootView);
		WheelView dayWheel = findWheel(dayWheelId, rootView);
		Calendar calendar = Calendar.getInstance();
		DateSelectListener dateListener = new DateSelectListener(this, yearWheel, monthWheel, dayWheel);

		int currentMonth = calendar.get(Calendar.MONTH);
		String[] monthNames = { "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12" };
		monthWheel.setViewAdapter(new MonthWheelAdapter(rootView.getContext(), monthNames, currentMonth));
		monthWheel.setCurrentItem(currentMonth);
		monthWheel.addChangingListener(dateListener);

		int currentYear = calendar.get(Calendar.YEAR);
		yearWheel.setViewAdapter(new DayWheelAdapter(rootView.getContext(), currentYear, currentYear + 10, 120, 0));
		yearWheel.setCurrentItem(currentYear);
		yearWheel.addChangingListener(dateListener);

		refreshDate(yearWheel, monthWheel, dayWheel);

		dayWheel.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
		dayWheel.addChangingListener(dateListener);
	}

	private WheelView findWheel(int wheelId, View rootView) {
		return (WheelView) rootView.findViewById(wheelId);
	}

	/**
	 * Rebuilds the day wheel for the selected year and month, then recomputes dateText. The year
	 * is the start year (startTime's, else the current one) plus the year wheel's item index.
	 */
	void refreshDate(WheelView yearWheel, WheelView monthWheel, WheelView dayWheel) {
		// Cloning keeps startTime unchanged by the set calls below.
		Calendar cal = startTime != null ? (Calendar) startTime.clone() : Calendar.getInstance();
		int today = cal.get(Calendar.DAY_OF_MONTH);
		// Moving to day 1 before changing year and month avoids overflow: from the 31st, setting
		// February would otherwise roll into March before getActualMaximum runs.
		cal.set(Calendar.DAY_OF_MONTH, 1);
		cal.set(Calendar.YEAR, cal.get(Calendar.YEAR) + yearWheel.getCurrentItem());
		cal.set(Calendar.MONTH, monthWheel.getCurrentItem());
		// Example: start day 31 and February of a non-leap year give maxDay 28, so the day becomes
		// min(31, 28) = 28 and item 27 is highlighted.
		int maxDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		cal.set(Calendar.DAY_OF_MONTH, Math.min(today, maxDay));
		LogUtil.log("maxday", maxDay);
		dayWheel.setViewAdapter(new DayWheelAdapter(rootView.getContext(), 1, maxDay, 120, cal.get(Calendar.DAY_OF_MONTH) - 1));

		// Clamps the day wheel's index to the new month length: item 30 with maxDay 30 gives
		// curDay 30, which is item 29.
		int curDay = Math.min(maxDay, (dayWheel.getCurrentItem() + 1));
		LogUtil.log("curday", curDay);
		dayWheel.setCurrentItem(curDay - 1, true);
		// The month is written 1-based. Before the user scrolls, the day is the start day;
		// after that, it is the day wheel's.
		if (userScrolled) {
			dateText = cal.get(Calendar.YEAR) + ":" + (monthWheel.getCurrentItem() + 1) + ":" + (dayWheel.getCurrentItem() + 1);
		} else {
			dateText = cal.get(Calendar.YEAR) + ":" + (monthWheel.getCurrentItem() + 1) + ":" + cal.get(Calendar.DAY_OF_MONTH);
		}
		LogUtil.log("test_year", dateText);
	}

	public String getDateText() {
		return dateText;
	}

	/**
	 * Month label adapter. The row whose index equals selectedMonth gets the fixed highlight
	 * color, and position holds the index last passed to getItemView for configureTextView to
	 * compare.
	 */
	private class MonthWheelAdapter extends ArrayWheelAdapter<String> {

		int selectedMonth;
		int position;

		public MonthWheelAdapter(Context context, String[] names, int selectedItem) {
			super(context, names);
			selectedMonth = selectedItem;
			setTextSize(19);
		}

		@Override
		protected void configureTextView(TextView view) {
			super.configureTextView(view);
			if (position == selectedMonth) {
				view.setTextColor(0xFF0000F0);
			}
			view.setTypeface(Typeface.SANS_SERIF);
		}

		@Override
		public View getItemView(int index, View cachedView, ViewGroup parent) {
			position = index;
			View view = super.getItemView(index, cachedView, parent);
			return view;
		}

	}

	/**
	 * Numeric adapter used for both days and years. It highlights the row at selectedDay the same
	 * way, and getItemView also copies each rendered index into the helper's selectedDay.
	 */
	private class DayWheelAdapter extends NumericWheelAdapter {
		int selectedDay;
		int position;

		public DayWheelAdapter(Context context, int minValue, int maxValue, int textSize, int selectedDay) {
			super(context, minValue, maxValue, textSize);
			this.selectedDay = selectedDay;
			setTextSize(19);
		}

		@Override
		protected void configureTextView(TextView view) {
			super.configureTextView(view);
			if (position == selectedDay) {
				view.setTextColor(0xFF0000F0);
			}
			view.setTypeface(Typeface.SANS_SERIF);
		}

		@Override
		public View getItemView(int index, View cachedView, ViewGroup parent) {
			position = index;
			LogUtil.log("wheelDate", position);
			DatePickerHelper.this.selectedDay = position;
			View view = super.getItemView(index, cachedView, parent);
			return view;
		}

	}
}
