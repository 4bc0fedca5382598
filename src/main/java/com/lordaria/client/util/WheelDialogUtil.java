/*
 * Builds wheel-picker dialogs from the dialog_sex layout, adding one WheelView per column to its
 * center LinearLayout. showLinkedDialog shows two linked columns, where the second lists the
 * strings of the first column's chosen entry, and its listeners edit the caller's index array in
 * place. showColumnsDialog shows independent columns and keeps each wheel's chosen string in a
 * map. showIndexedDialog shows independent columns and tracks indices in a copy of the caller's
 * array. Each dialog sets its title from the argument and gives the OK and cancel buttons listener
 * objects that receive the state it built.
 */
package com.lordaria.client.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yia.yiayule.R;
import com.lordaria.client.wheel.WheelChangeListener;
import com.lordaria.client.wheel.WheelView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WheelDialogUtil {
	/**
	 * Static and shared by every column of every showColumnsDialog. It holds the item index of
	 * whichever column was shown or changed last.
	 */
	public static int selectedIndex = 0;
	/**
	 * One static callback for the class; each setCallback call replaces the previous one.
	 */
	public static IndexCallback callback;

	public static void setCallback(IndexCallback mcallback) {
		callback = mcallback;
	}

	public static void showLinkedDialog(Context context, String dialogTitle, final TextView target, final String catSplitter, final int index[], final WheelChangeListener listener, final String firstLevelStrings[],
			List<List<String>> secondLevelStrings) {

		final String title = dialogTitle;
		final List values = secondLevelStrings;
		// Captured before any wheel can change index, so CancelClickListener can restore them.
		int initIndex0 = index[0];
		int initIndex1 = index[1];
		View linkedView = View.inflate(context, R.layout.dialog_sex, null);
		Dialog alertDialog = new Dialog(context, R.style.add_dialog);
		alertDialog.setContentView(linkedView);
		// With setCancelable(false), back press and outside touches do not close the dialog; only
		// the buttons do.
		alertDialog.setCancelable(false);
		alertDialog.show();

		LinearLayout wheellayout = (LinearLayout) linkedView.findViewById(R.id.ll_dialog_zhong);
		// Each wheel gets weight 1, so the columns share the layout's space equally.
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		param.gravity = Gravity.CENTER;
		param.weight = 1;

		WheelView wheelView0 = new WheelView(context);
		wheellayout.addView(wheelView0, param);
		wheelView0.setViewAdapter(new LinkedFirstColumnAdapter(context, firstLevelStrings, firstLevelStrings));
		wheelView0.setCurrentItem(index[0]);

		final WheelView wheelView1 = new WheelView(context);
		wheellayout.addView(wheelView1, param);
		// Registered after setCurrentItem(index[0]), so that call cannot reach the listener, which
		// would otherwise reset index[1] to 0 and lose the caller's second index.
		wheelView0.addChangingListener(new LinkedFirstColumnListener(index, context, values, wheelView1));
		wheelView0.setCyclic(false);

		// Binds the second column to the initial first-level entry and selects index[1] in it.
		bindSecondColumn(context, values, initIndex0, wheelView1, index);

		((TextView) linkedView.findViewById(R.id.tv_dialog_shang)).setText(title);
		Button okBtn = (Button) linkedView.findViewById(R.id.bt_ok);
		Button cancelBtn = (Button) linkedView.findViewById(R.id.bt_no);

		// Both button listeners share the same index array as the wheel listeners, so OK sees the
		// latest positions.
		okBtn.setOnClickListener(new ConfirmClickListener(firstLevelStrings, index, catSplitter, values, target, listener, title, alertDialog));

		cancelBtn.setOnClickListener(new CancelClickListener(index, initIndex0, initIndex1, listener, alertDialog));
	}

	public static void showColumnsDialog(Context context, String strTitle, final TextView target, final String[]... arrStrValues) {

		View view = View.inflate(context, R.layout.dialog_sex, null);
		Dialog alertDialog = new Dialog(context, R.style.add_dialog);
		alertDialog.setContentView(view);
		alertDialog.setCancelable(true);
		alertDialog.show();

		LinearLayout wheellayout = (LinearLayout) view.findViewById(R.id.ll_dialog_zhong);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		param.gravity = Gravity.CENTER;
		param.weight = 1;

		final Map<WheelView, String> map = new HashMap<WheelView, String>();
		// Each column gets its own wheel and a starting map entry; a column must be non-empty,
		// since arrValues[selectedIndex] is read even when nothing matches.
		for (final String[] arrValues : arrStrValues) {
			String strCurrent = target.getText().toString();
			// position of the current text in this column, or the column length when it is not found
			int initIndex0 = 0;
			// Example: for column {"A", "B", "C"}, target text "B" stops the search at 1, while
			// empty text or "D" runs it to 3.
			while (initIndex0 < arrValues.length && (strCurrent == null || strCurrent.equals("") || !strCurrent.equals(arrValues[initIndex0]))) {
				initIndex0++;
			}

			final WheelView wheelView1 = new WheelView(context);
			wheellayout.addView(wheelView1, param);

			// The static ends up holding the last column's start index; an unmatched column falls
			// back to 0, so the map holds its first item until a scroll on that wheel ends.
			selectedIndex = initIndex0 < arrValues.length ? initIndex0 : 0;
			map.put(wheelView1, arrValues[selectedIndex]);

			wheelView1.setViewAdapter(new SingleColumnAdapter(context, arrValues, arrValues));

			wheelView1.setCurrentItem(initIndex0);

			// The change and scroll listeners cooperate through the static selectedIndex: each
			// change writes it, and the end of a scroll copies the matching string into the map.
			wheelView1.addChangingListener(new SelectedIndexListener());

			wheelView1.addScrollingListener(new MapUpdateListener(map, arrValues));

			wheelView1.setCyclic(false);
		}

		Button okBtn = (Button) view.findViewById(R.id.bt_ok);
		Button cancelBtn = (Button) view.findViewById(R.id.bt_no);

		TextView tvDialogTitle = (TextView) (view.findViewById(R.id.tv_dialog_shang));
		tvDialogTitle.setText(strTitle);

		okBtn.setOnClickListener(new ColumnsConfirmClickListener(map, target, alertDialog));

		cancelBtn.setOnClickListener(new ColumnsCancelClickListener(alertDialog));
	}

	public static void showIndexedDialog(Context context, String strTitle, TextView target, String catSplitter, final int[] index, final WheelChangeListener listener, String[]... arrStrValues) {
		// The wheel listeners get only this copy, so the caller's index array is not written here.
		// It has index.length slots, so there may be no more leading non-empty columns than that.
		final int[] resultIndex = new int[index.length];
		View view = View.inflate(context, R.layout.dialog_sex, null);
		Dialog alertDialog = new Dialog(context, R.style.add_dialog);
		alertDialog.setContentView(view);
		alertDialog.setCancelable(false);
		alertDialog.show();

		LinearLayout wheellayout = (LinearLayout) view.findViewById(R.id.ll_dialog_zhong);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		param.gravity = Gravity.CENTER;
		param.weight = 1;

		for (int i = 0; i < arrStrValues.length; i++) {
			String[] arrValues = arrStrValues[i];
			// Stops at the first null or empty column; later columns get no wheel, and their
			// resultIndex slots stay at 0.
			if (arrValues == null || arrValues.length == 0) {
				break;
			}
			final WheelView wheelView1 = new WheelView(context);
			wheellayout.addView(wheelView1, param);
			wheelView1.setViewAdapter(new IndexedColumnAdapter(context, arrValues, arrValues));

			resultIndex[i] = index[i];
			wheelView1.setCurrentItem(index[i]);

			// Passed with resultIndex so each column's listener is given its own slot.
			final int j = i;
			wheelView1.addChangingListener(new IndexedColumnListener(resultIndex, j));
			wheelView1.setCyclic(false);
		}
		((TextView) view.findViewById(R.id.tv_dialog_shang)).setText(strTitle);

		Button okBtn = (Button) view.findViewById(R.id.bt_ok);
		Button cancelBtn = (Button) view.findViewById(R.id.bt_no);

		okBtn.setOnClickListener(new IndexedConfirmClickListener(arrStrValues, resultIndex, catSplitter, target, listener, strTitle, alertDialog));

		cancelBtn.setOnClickListener(new IndexedCancelClickListener(listener, alertDialog));

	}

	/**
	 * Does nothing when the entry at firstIndex is null or empty, leaving the second wheel as it
	 * was. Otherwise it binds the list as a String array, selects index[1] and adds an
	 * IndexUpdateListener. index[1] must fall within the new list, which LinkedFirstColumnListener
	 * ensures by resetting it to 0.
	 */
	public static void bindSecondColumn(Context context, final List<List<String>> class1ToClass2List, int firstIndex, final WheelView wheelView1, final int index[]) {
		List class2List = class1ToClass2List.get(firstIndex);
		if (class2List != null && class2List.size() > 0) {
			String[] class2Array = (String[]) class2List.toArray(new String[class2List.size()]);
			wheelView1.setViewAdapter(new LinkedSecondColumnAdapter(context, class2Array, class2Array));

			wheelView1.setCurrentItem(index[1]);

			wheelView1.addChangingListener(new IndexUpdateListener(index));

			wheelView1.setCyclic(false);
		}
	}

	public interface IndexCallback {
		void onIndexSelected(int index);
	}
}
