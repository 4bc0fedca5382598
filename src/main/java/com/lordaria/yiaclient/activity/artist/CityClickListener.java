/*
 * Commits a city choice in the area panes that ProvinceClickListener fills. The province index is
 * taken from currentSelected, which that province tap set, and the tapped row is the city index.
 * Both ids come from cities and districts. The drop-box entry is relabelled, the panel closes and
 * the list reloads from page 1.
 */
package com.lordaria.yiaclient.activity.artist;

import android.view.View;
import android.widget.AdapterView;

/*点击市的选项*/
class CityClickListener implements AdapterView.OnItemClickListener {	
	final ProvinceClickListener parent;

	CityClickListener(ProvinceClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		this.parent.parent.provinceSelected=this.parent.parent.currentSelected;
		this.parent.parent.citySelected=position;
		this.parent.parent.provinceId=this.parent.parent.cities.get(this.parent.parent.provinceSelected).getCityid();
		this.parent.parent.cityId=this.parent.parent.districts.get(this.parent.parent.provinceSelected).get(this.parent.parent.citySelected).getCityid();
		// Row 0 labels the entry with the province name; any other row uses the city name.
		if(position==0)
		{//选择的地区名称
			this.parent.parent.dropBoxView.updateItemText(this.parent.position, this.parent.parent.cities.get(this.parent.parent.provinceSelected).getCityname());
		}
		else
		{
			this.parent.parent.dropBoxView.updateItemText(this.parent.position, this.parent.parent.districts.get(this.parent.parent.provinceSelected).get(this.parent.parent.citySelected).getCityname());
		}
		this.parent.parent.fatherLayout.setVisibility(View.GONE);
		this.parent.parent.subSelected=this.parent.parent.citySelected;
		this.parent.parent.resetAndReload();
	}
}
