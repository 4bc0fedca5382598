package com.lordaria.client.views.slideexpandable;

import java.lang.ref.WeakReference;

/**
 * Knows the ActionSlideExpandableListView that last expanded a row, so any click handler can fold
 * it again.
 */
public class ExpandCollapseManager {

	private static final ExpandCollapseManager INSTANCE = new ExpandCollapseManager();
	private WeakReference<ActionSlideExpandableListView> current;

	public static ExpandCollapseManager getInstance() {
		return INSTANCE;
	}

	void setCurrent(ActionSlideExpandableListView list) {
		current = new WeakReference<ActionSlideExpandableListView>(list);
	}

	/** Folds the expanded row, if any. */
	public void collapse() {
		ActionSlideExpandableListView list = current != null ? current.get() : null;
		if (list != null) list.collapse();
	}
}
