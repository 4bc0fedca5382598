package com.lordaria.client.views.slideexpandable;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.lordaria.client.views.XListView;

/**
 * Pull-to-refresh list whose rows unfold an action bar: a tap on a row shows the bar holding the
 * action buttons (hidden on the other rows; one row open at a time), and a tap on a button goes to
 * the OnActionClickListener. The tag of the tracked list holds the open row's position (-1: none).
 */
public class ActionSlideExpandableListView extends XListView {

	public interface OnActionClickListener {
		/** itemView: the row; clickedView: the action button tapped; position: the row's item. */
		void onActionClick(View itemView, View clickedView, int position);
	}

	private OnActionClickListener actionListener;
	private int[] buttonIds = new int[0];
	private boolean ownerActions;
	private int expanded = -1;
	private ActionAdapter actionAdapter;
	private ListView tracked = this;

	public ActionSlideExpandableListView(Context context) {
		super(context);
	}

	public ActionSlideExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ActionSlideExpandableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * @param ownerActions false hides the last button (the owner's delete) on every row
	 * @param buttonIds the action buttons of a row; the bar is the parent of the first one
	 */
	public void setItemActionListener(OnActionClickListener listener, boolean ownerActions, int... buttonIds) {
		this.actionListener = listener;
		this.ownerActions = ownerActions;
		this.buttonIds = buttonIds != null ? buttonIds : new int[0];
		if (actionAdapter != null) actionAdapter.notifyDataSetChanged();
	}

	/** Shows the adapter's rows with unfolding action bars; list is the list whose tag tracks the open row. */
	public void setListAdapter(ListAdapter adapter, ActionSlideExpandableListView list) {
		tracked = list != null ? list : this;
		tracked.setTag(-1);
		actionAdapter = new ActionAdapter(adapter);
		setAdapter(actionAdapter);
	}

	/** Folds the open row. */
	public void collapse() {
		setExpanded(-1);
	}

	private void setExpanded(int position) {
		expanded = position;
		tracked.setTag(position);
		if (position >= 0) ExpandCollapseManager.getInstance().setCurrent(this);
		if (actionAdapter != null) actionAdapter.notifyDataSetChanged();
	}

	@Override
	public boolean performItemClick(View view, int position, long id) {
		int item = position - getHeaderViewsCount();
		if (actionAdapter != null && item >= 0 && item < actionAdapter.getCount()) {
			setExpanded(item == expanded ? -1 : item);
		}
		return super.performItemClick(view, position, id);
	}

	private class ActionAdapter extends BaseAdapter {
		private final ListAdapter inner;

		ActionAdapter(ListAdapter inner) {
			this.inner = inner;
			inner.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					notifyDataSetChanged();
				}

				@Override
				public void onInvalidated() {
					notifyDataSetInvalidated();
				}
			});
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final View row = inner.getView(position, convertView, parent);
			View bar = null;
			for (int i = 0; i < buttonIds.length; i++) {
				View button = row.findViewById(buttonIds[i]);
				if (button == null) continue;
				if (bar == null && button.getParent() instanceof View && button.getParent() != row) {
					bar = (View) button.getParent();
				}
				button.setVisibility(i == buttonIds.length - 1 && !ownerActions ? View.GONE : View.VISIBLE);
				button.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (actionListener != null) actionListener.onActionClick(row, v, position);
					}
				});
			}
			if (bar != null) bar.setVisibility(position == expanded ? View.VISIBLE : View.GONE);
			return row;
		}

		@Override
		public int getCount() {
			return inner.getCount();
		}

		@Override
		public Object getItem(int position) {
			return inner.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return inner.getItemId(position);
		}

		@Override
		public int getItemViewType(int position) {
			return inner.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return inner.getViewTypeCount();
		}

		@Override
		public boolean isEnabled(int position) {
			return inner.isEnabled(position);
		}
	}
}
