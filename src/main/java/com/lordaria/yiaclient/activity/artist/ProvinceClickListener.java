/*
 * Previews a tapped province without committing it: the row becomes currentSelected, the right
 * pane is rebuilt from that province's cities, and a CityClickListener is installed to commit. The
 * stored city row is highlighted only when the tapped province is the committed one; otherwise row
 * 0 is.
 */
package com.lordaria.yiaclient.activity.artist;

import android.view.View;
import android.widget.AdapterView;

import com.lordaria.client.bean.CityInfoBean;

import java.util.List;

/*点击省的选项*/
class ProvinceClickListener implements AdapterView.OnItemClickListener {
	final ArtistListFragment parent;
	/**
	 * The drop-box item index that selectFilter passes as its type; CityClickListener uses it to
	 * relabel the entry.
	 */
	final int position;
	final ArtistListFragment.OptionAdapter adapter;

	ProvinceClickListener(ArtistListFragment parent,
			ArtistListFragment.OptionAdapter adapter, int position) {
		this.parent = parent;
		this.adapter=adapter;
		this.position = position;
	}

	@Override
	public void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		this.parent.currentSelected = position;
		if(this.parent.provinceSelected==this.parent.currentSelected)
			this.parent.subSelected=this.parent.citySelected;
		else
			this.parent.subSelected=0;
		List<CityInfoBean> dropBoxItems=this.parent.districts.get(position);
		ArtistListFragment.OptionAdapter<CityInfoBean> adapter2=this.parent.new OptionAdapter<CityInfoBean>(this.parent.getActivity(), dropBoxItems,false,false,2);
		this.parent.listView2.setAdapter(adapter2);
		// Redraws the province pane so its highlight follows the new currentSelected.
		adapter.notifyDataSetChanged();
		this.parent.listView2.setOnItemClickListener(new CityClickListener(this));
		this.parent.listView2.setSelection(this.parent.subSelected);
	}
}
