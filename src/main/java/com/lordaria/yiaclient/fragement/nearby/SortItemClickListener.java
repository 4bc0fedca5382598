/*
 * Handles a click in the gender list. It stores the position in fragment.gender and
 * selectedGenderIndex, turns the gender tab black and the other two grey, redraws the markers, and
 * hides the filter panels.
 */
package com.lordaria.yiaclient.fragement.nearby;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class SortItemClickListener implements OnItemClickListener {

    final NearbyFragment fragment;

    SortItemClickListener(NearbyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.areaText.setTextColor(0xff666666);
        fragment.categoryText.setTextColor(0xff666666);
        // The position is stored as text, so position 2 gives gender "2".
        fragment.gender = position + "";
        fragment.genderText.setTextColor(0xff000000);
        fragment.addMyMarker();
        fragment.classifyLayout.setVisibility(View.GONE);
        fragment.typeTwoLayout.setVisibility(View.GONE);
        fragment.selectedGenderIndex = position;
    }
}
