/*
 * Handles a click in the second-level list of the nearby filter panel. That list holds
 * sub-categories or cities, depending on fragment.isCategoryMode. The handler stores the chosen id
 * on the fragment, turns the active tab label black and the other two grey, and records the
 * first-level and second-level indices. It then calls addMyMarker and hides both filter layouts.
 */
package com.lordaria.yiaclient.fragement.nearby;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.lordaria.client.bean.CityInfoBean;
import com.lordaria.client.bean.UserFenleiBean;

class CityItemClickListener implements OnItemClickListener {

    final NearbyFragment fragment;

    CityItemClickListener(NearbyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // sub categories and area
        if (fragment.isCategoryMode) {
            // The item cast follows the mode, so in category mode the bound adapter has to return
            // UserFenleiBean items, and in area mode CityInfoBean items.
            fragment.yit2 = ((UserFenleiBean) parent.getAdapter().getItem(position))
                    .getId();
            if (TextUtils.isEmpty(fragment.yit2)) {
            }
            fragment.categoryText.setTextColor(0xff000000);
            fragment.areaText.setTextColor(0xff666666);
            fragment.genderText.setTextColor(0xff666666);
            // Pairs the parent index that FilterItemClickListener stored in selectedCategoryIndex
            // with this row's position.
            fragment.categorySelection.put("first", fragment.selectedCategoryIndex);
            fragment.categorySelection.put("second", position);
        } else {
            fragment.extraParam = ((CityInfoBean) parent.getAdapter().getItem(position))
                    .getCityid();
            // When the city id is empty, the tab shows areaLabel, the first-level text saved by
            // FilterItemClickListener; otherwise it shows the clicked city's name.
            if (TextUtils.isEmpty(fragment.extraParam)) {
                fragment.areaText.setText(fragment.areaLabel);
            } else {
                fragment.areaText.setText(((CityInfoBean) parent.getAdapter().getItem(position))
                        .getCityname());
            }

            fragment.areaText.setTextColor(0xff000000);
            fragment.genderText.setTextColor(0xff666666);
            fragment.categoryText.setTextColor(0xff666666);
            fragment.areaSelection.put("first", fragment.selectedAreaIndex);
            fragment.areaSelection.put("second", position);
        }
        // Runs in both modes, only after the selection state above has been stored.
        fragment.addMyMarker();
        fragment.classifyLayout.setVisibility(View.GONE);
        fragment.typeOneLayout.setVisibility(View.GONE);
    }
}
