package com.lordaria.client.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordaria.client.util.TimeFormatter;

import java.util.Calendar;
import java.util.Date;
import java.util.Set;

/**
 * One month of the route calendar: six weeks from Monday, days of other months greyed, the
 * selected day highlighted and days with routes marked. Each cell is a LinearLayout with id
 * 5000 + position and its Date as tag, which the calendar screen reads on a tap.
 */
public class CalendarAdapter extends BaseAdapter {
	private static final int CELLS = 42;
	private final Context context;
	private final int month;
	private final Calendar firstCell = Calendar.getInstance();
	private Calendar selected = Calendar.getInstance();
	private Set<String> markedDates;

	/**
	 * month may be any day of the month's first grid week (the calendar screen hands over the
	 * Monday that starts it), so the month is the one six days later.
	 */
	public CalendarAdapter(Context context, Calendar month, Set<String> markedDates) {
		this.context = context;
		this.markedDates = markedDates;
		firstCell.setTimeInMillis(month.getTimeInMillis());
		firstCell.add(Calendar.DAY_OF_MONTH, 6);
		this.month = firstCell.get(Calendar.MONTH);
		firstCell.set(Calendar.DAY_OF_MONTH, 1);
		int back = (firstCell.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY + 7) % 7;
		firstCell.add(Calendar.DAY_OF_MONTH, -back);
	}

	public void update(Calendar selected, Set<String> markedDates) {
		this.selected = (Calendar) selected.clone();
		this.markedDates = markedDates;
	}

	public void update(Date selected, Set<String> markedDates) {
		Calendar c = Calendar.getInstance();
		c.setTime(selected);
		update(c, markedDates);
	}

	@Override
	public int getCount() {
		return CELLS;
	}

	@Override
	public Object getItem(int position) {
		Calendar c = (Calendar) firstCell.clone();
		c.add(Calendar.DAY_OF_MONTH, position);
		return c.getTime();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Date date = (Date) getItem(position);
		Calendar day = Calendar.getInstance();
		day.setTime(date);
		LinearLayout cell = new LinearLayout(context);
		cell.setOrientation(LinearLayout.VERTICAL);
		cell.setGravity(Gravity.CENTER);
		cell.setId(position + 5000);
		cell.setTag(date);
		cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				(int) (48 * context.getResources().getDisplayMetrics().density)));
		TextView dayText = new TextView(context);
		dayText.setGravity(Gravity.CENTER);
		dayText.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
		dayText.setTextColor(day.get(Calendar.MONTH) == month ? Color.BLACK : Color.GRAY);
		cell.addView(dayText);
		if (markedDates != null && markedDates.contains(TimeFormatter.format(date, 4))) {
			TextView mark = new TextView(context);
			mark.setGravity(Gravity.CENTER);
			mark.setText("•");
			mark.setTextColor(Color.RED);
			cell.addView(mark);
		}
		if (day.get(Calendar.YEAR) == selected.get(Calendar.YEAR)
				&& day.get(Calendar.DAY_OF_YEAR) == selected.get(Calendar.DAY_OF_YEAR)) {
			cell.setBackgroundColor(0xFFBFDFFF);
		}
		return cell;
	}
}
