/*
 * Handles a pick in the city list. It stores the row index and the city id on the fragment,
 * relabels one drop-down tab, hides the overlay and reloads.
 */
package com.lordaria.yiaclient.activity.artist;

import android.view.View;
import android.widget.AdapterView;

import com.lordaria.client.bean.CityInfoBean;

import java.util.List;

class CityItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * The drop-down tab whose label this listener rewrites.
     */
    private final int position;
    final ArtistListFragment fragment;
    final List items;

    CityItemClickListener(ArtistListFragment fragment, List items, int position) {
        this.fragment = fragment;
        this.items = items;
        this.position = position;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        this.fragment.citySelected = index;
        this.fragment.cityId = ((CityInfoBean) this.items.get(this.fragment.citySelected)).getCityid();
        // Row 0 is labelled with the name from cities at provinceSelected, not with its own row's
        // name.
        if (index == 0) {
            this.fragment.dropBoxView.updateItemText(this.position, this.fragment.cities.get(this.fragment.provinceSelected).getCityname());
        } else {
            this.fragment.dropBoxView.updateItemText(this.position, ((CityInfoBean) this.items.get(this.fragment.citySelected)).getCityname());
        }
        this.fragment.fatherLayout.setVisibility(View.GONE);
        this.fragment.subSelected = this.fragment.citySelected;
        // Every selection field is set before resetAndReload runs.
        this.fragment.resetAndReload();
    }
}
