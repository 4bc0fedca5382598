/*
 * Base ListDataSource that supplies no header view and keeps a DataSetObserver list, created on
 * the first registration. Subclasses implement the rest of the interface.
 */
package com.lordaria.client.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

public abstract class ObservableAdapterBase implements ListDataSource {

	private List<DataSetObserver> observers;

	@Override
	public View getHeaderView(View convertView, ViewGroup parent) {
		return null;
	}

	@Override
	public void registerObserver(DataSetObserver observer) {
		if (observers == null) {
			observers = new LinkedList<DataSetObserver>();
		}
		// Duplicates are not filtered, so registering the same observer twice stores it twice.
		observers.add(observer);
	}

	@Override
	public void unregisterObserver(DataSetObserver observer) {
		if (observers != null) {
			observers.remove(observer);
		}
	}

}
