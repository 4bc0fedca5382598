/*
 * Extends TimePickerDialog so that it rejects times outside a range. The constructor reaches the
 * superclass's private mTimePicker by reflection and makes this dialog its change listener.
 * onTimeChanged then snaps the picker back to the last accepted time when a change falls out of
 * range, and titles the dialog with the accepted time. If the lookup fails, the exceptions are
 * swallowed and timePicker stays null.
 */
package com.lordaria.client.views;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TimePicker;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.util.Calendar;

public class TimeRangePickerDialog extends TimePickerDialog {

	/**
	 * -1 and 25 lie outside the hours 0 to 23, so no time is rejected until setMinTime is called.
	 */
	private int minHour = -1;
	private int minMinute = -1;

	private int maxHour = 25;
	private int maxMinute = 25;

	private int currentHour = 0;
	private int currentMinute = 0;

	private Calendar calendar = Calendar.getInstance();
	private DateFormat dateFormat;

	private TimePicker timePicker = null;

	/**
	 * Holds the raw values from the latest onTimeChanged, stored even when that time was rejected.
	 */
	private int pickedHour = 0;
	private int pickedMinute = 0;

	public TimePicker getTimePicker() {
		return timePicker;
	}

	public int getPickedHour() {
		return pickedHour;
	}

	public int getPickedMinute() {
		return pickedMinute;
	}

	public TimeRangePickerDialog(Context context, OnTimeSetListener callBack,
			int hourOfDay, int minute, boolean is24HourView) {
		super(context, callBack, hourOfDay, minute, is24HourView);
		currentHour = hourOfDay;
		currentMinute = minute;


		dateFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
		try {
			Class<?> superclass = getClass().getSuperclass();
			Field mTimePickerField = superclass
					.getDeclaredField("mTimePicker");
			mTimePickerField.setAccessible(true);
			timePicker = (TimePicker) mTimePickerField.get(this);
			timePicker.setOnTimeChangedListener(this);
		} catch (NoSuchFieldException e) {
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		}
	}

	/** The positive button's listener: from Android 8 on, the dialog's own button handler calls onClick in its place. */
	private OnClickListener positiveListener;

	@Override
	public void setButton(int whichButton, CharSequence text, OnClickListener listener) {
		super.setButton(whichButton, text, listener);
		// Keeps any positive listener other than this dialog; onClick runs it after the
		// superclass's handling.
		if (whichButton == BUTTON_POSITIVE && listener != this)
			positiveListener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// super.onClick passes the time to the OnTimeSetListener before the kept positive listener
		// runs.
		super.onClick(dialog, which);
		if (which == BUTTON_POSITIVE && positiveListener != null)
			positiveListener.onClick(dialog, which);
	}

	public void setMinTime(int hour, int minute) {
		minHour = hour;
		minMinute = minute;
	}

	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {

		boolean validTime = true;
		// E.g. after setMinTime(9, 30), 9:15 is rejected while 9:30 and 10:00 pass.
		if (hourOfDay < minHour || (hourOfDay == minHour && minute < minMinute))
			validTime = false;

		if (hourOfDay > maxHour || (hourOfDay == maxHour && minute > maxMinute))
			validTime = false;

		if (validTime) {
			currentHour = hourOfDay;
			currentMinute = minute;
		}

		// A rejected change snaps back; e.g. moving from 9:30 to 9:15 returns the picker to 9:30.
		updateTime(currentHour, currentMinute);
		updateTitle(view, currentHour, currentMinute);

		pickedHour = hourOfDay;
		pickedMinute = minute;
	}

	private void updateTitle(TimePicker view, int hourOfDay, int minute) {
		// Reuses one Calendar, changing only hour and minute, then formats it in the locale's
		// short time style, such as 9:30 AM in US English.
		calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
		calendar.set(Calendar.MINUTE, minute);
		setTitle(dateFormat.format(calendar.getTime()));
	}
}
