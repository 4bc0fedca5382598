/*
 * Lays out up to nine text cells in a 3 by 3 grid filling the view, and turns taps into a cell
 * index. setModules rebuilds the cells and clears the selection. onMeasure and onLayout size and
 * place the cells, and onLayout stores the cell size that onTouchEvent needs to map a tap to a
 * cell. selectItem moves the highlight, and the touch handler calls it before telling the listener
 * whether the press was short or long.
 */
package com.lordaria.client.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordaria.client.bean.ModuleBean;
import com.yia.yiayule.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the actor's module grid: up to nine cells in three rows of three, each showing a
 * module name. Tapping a cell selects it and reports its index (0..8) on this page.
 */
public class NineGridView extends ViewGroup {

	public interface OnModuleClickListener {
		void onModuleClick(int moduleIndex);

		/** A cell held down at least the long-press timeout. */
		void onModuleLongPress(int moduleIndex);
	}

	/** A grid cell: the module's name, drawn as selected or not. */
	public static class Cell extends TextView {
		/**
		 * Only a flag; selectItem applies the selected look, not this class.
		 */
		private boolean selected;

		public Cell(Context context) {
			super(context);
			setGravity(Gravity.CENTER);
			setTextColor(Color.WHITE);
		}

		public void markSelected(boolean selected) {
			this.selected = selected;
		}

		public boolean isMarkedSelected() {
			return selected;
		}
	}

	final List<Cell> cells = new ArrayList<Cell>();
	Cell selectedCell;
	int[][] cellRects;
	int cellWidth;
	int cellHeight;
	private final OnModuleClickListener listener;
	private final GridHandler handler = new GridHandler(this);

	public NineGridView(Context context, OnModuleClickListener listener) {
		super(context);
		this.listener = listener;
	}

	public void setModules(List<ModuleBean> modules) {
		removeAllViews();
		cells.clear();
		selectedCell = null;
		if (modules != null) {
			// Modules past the ninth are dropped.
			for (int i = 0; i < modules.size() && i < 9; i++) {
				Cell cell = new Cell(getContext());
				cell.setText(modules.get(i).getName());
				cells.add(cell);
				addView(cell);
			}
		}
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// With no height limit the grid is made square; a 900 px width gives 300 by 300 cells.
		int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? width : MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		int cw = width / 3;
		int ch = height / 3;
		for (Cell cell : cells) {
			cell.measure(MeasureSpec.makeMeasureSpec(cw, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(ch, MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int cw = (r - l) / 3;
		int ch = (b - t) / 3;
		for (int i = 0; i < cells.size(); i++) {
			int row = i / 3;
			int col = i % 3;
			// Row-major order: with 300 px cells, index 4 is row 1, column 1, placed at
			// (300,300)-(600,600).
			cells.get(i).layout(col * cw, row * ch, (col + 1) * cw, (row + 1) * ch);
		}
		// Stores the cell size for hit testing, and messages the handler when the size changed, or
		// when cells exist and none is selected yet.
		if (cw != cellWidth || ch != cellHeight || (selectedCell == null && !cells.isEmpty())) {
			cellWidth = cw;
			cellHeight = ch;
			if (!cells.isEmpty()) {
				handler.sendEmptyMessage(1);
			}
		}
	}

	/**
	 * Event time of the last ACTION_DOWN, compared at ACTION_UP to tell a long press from a click.
	 */
	private long downTime;

	/** Marks the cell at index (0..8) as the selected one. */
	public void selectItem(int index) {
		if (index < 0 || index >= cells.size()) {
			return;
		}
		// Restores the previous cell's plain look first, so only one cell is highlighted.
		if (selectedCell != null) {
			selectedCell.setTextColor(Color.WHITE);
			selectedCell.setShadowLayer(0, 0, 0, 0);
			selectedCell.setBackgroundResource(0);
			selectedCell.markSelected(false);
		}
		selectedCell = cells.get(index);
		selectedCell.setTextColor(Color.BLACK);
		selectedCell.setShadowLayer(2, 1, 1, Color.WHITE);
		selectedCell.setBackgroundResource(R.drawable.lordaria_jiugongge_selected);
		selectedCell.markSelected(true);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downTime = event.getEventTime();
		}
		// Taps are ignored until a layout has stored the cell size.
		if (event.getAction() == MotionEvent.ACTION_UP && cellWidth > 0 && cellHeight > 0) {
			int col = Math.max(0, Math.min(2, (int) event.getX() / cellWidth));
			int row = Math.min(2, (int) event.getY() / cellHeight);
			// With 300 px cells, a tap at (650, 320) gives column 2, row 1, index 5; an index past
			// the last cell, as on a page of five modules, is ignored.
			int index = row * 3 + col;
			if (index >= 0 && index < cells.size()) {
				selectItem(index);
				if (listener != null) {
					// Press length runs from down to up, so a long press is reported only after
					// the finger lifts.
					if (event.getEventTime() - downTime >= android.view.ViewConfiguration.getLongPressTimeout()) {
						listener.onModuleLongPress(index);
					} else {
						listener.onModuleClick(index);
					}
				}
			}
		}
		// Always consumes the event, so the view keeps getting the rest of the gesture, ACTION_UP
		// included.
		return true;
	}
}
