/*
 * Contract for a list data provider: observer registration, an item count, one view per position
 * and a separate header view, with the same recycling parameters as an Android adapter.
 */
package com.lordaria.client.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface ListDataSource {

	public void registerObserver(DataSetObserver observer);
	
	public void unregisterObserver(DataSetObserver observer);

	public int getCount();
	
	public View getView(int position, View convertView, ViewGroup parent);

	public View getHeaderView(View convertView, ViewGroup parent);
}
