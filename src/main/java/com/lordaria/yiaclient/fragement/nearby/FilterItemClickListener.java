/*
 * Handles a click in the first-level list of the nearby filter panel, in category or area mode
 * according to fragment.isCategoryMode. It fills the second-level adapter with the children of the
 * clicked row and stores that row's id on the fragment. It also moves the highlight from the
 * previously selected row to the clicked one and keeps the clicked row's label text. In category
 * mode with showNotices set, the click completes the selection by itself, using second-level index
 * 0, then redraws and closes the panels. In every other case CityItemClickListener completes the
 * choice.
 */
package com.lordaria.yiaclient.fragement.nearby;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.yia.yiayule.R;

class FilterItemClickListener implements OnItemClickListener {

    final NearbyFragment fragment;

    FilterItemClickListener(NearbyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.isCategoryMode) {
            // Children are looked up in subCategoryMap by the parent's id, so the keys of that map
            // must match the category ids.
            fragment.subCategoryAdapter.setCategories(fragment.subCategoryMap.get(fragment.categories.get(position)
                    .getId()));
            fragment.subCategoryAdapter.notifyDataSetChanged();
            fragment.yitype = fragment.categories.get(position).getId();
            // An id of "100" is stored as null in yitype instead of as the string.
            if (fragment.yitype.equals("100")) {
                fragment.yitype = null;
            }
            // Clicking the row that is already selected skips the restyling, so the highlight and
            // the saved label stay as they are.
            if (fragment.selectedCategoryIndex != position) {
                // getChildAt takes an index among the visible children, not an adapter position.
                // For example, selected row 7 with rows 5 to 12 on screen maps to child 2. The old
                // row is only reset here when it lies inside the visible range.
                if (fragment.selectedCategoryIndex >= parent.getFirstVisiblePosition() && fragment.selectedCategoryIndex <= parent.getLastVisiblePosition()) {
                    parent.getChildAt(fragment.selectedCategoryIndex
                                    - parent.getFirstVisiblePosition())
                            .findViewById(R.id.text1)
                            .setBackgroundColor(Color.TRANSPARENT);
                    ((TextView) parent.getChildAt(fragment.selectedCategoryIndex
                                    - parent.getFirstVisiblePosition())
                            .findViewById(R.id.text1)).getPaint()
                            .setFakeBoldText(false);
                    ((TextView) parent.getChildAt(fragment.selectedCategoryIndex
                                    - parent.getFirstVisiblePosition())
                            .findViewById(R.id.text1)).setTextColor(0xff3a3a3a);
                }
                // The clicked row is on screen, so position minus the first visible position is a
                // valid child index. The row gets the selected background, bold text and black
                // colour.
                parent.getChildAt(
                        position - parent.getFirstVisiblePosition()).findViewById(
                        R.id.text1).setBackgroundResource(
                        R.drawable.recommed_list_selected);
                ((TextView) parent.getChildAt(
                        position - parent.getFirstVisiblePosition()).findViewById(
                        R.id.text1)).getPaint().setFakeBoldText(true);
                ((TextView) parent.getChildAt(
                        position - parent.getFirstVisiblePosition()).findViewById(
                        R.id.text1)).setTextColor(0xff000000);
                // Kept on the fragment, as areaLabel is in area mode, so the tab text can be
                // restored from it.
                fragment.categoryLabel = ((TextView) parent.getChildAt(
                        position - parent.getFirstVisiblePosition()).findViewById(
                        R.id.text1)).getText().toString();

            }
            // Updated only after the restyling, because the block above needs the previous index
            // to clear the old row.
            fragment.selectedCategoryIndex = position;
            if (fragment.showNotices) {
                // Skips the second-level list: yit2 becomes "-1", the recorded second index is 0,
                // and the panels close at once.
                fragment.yit2 = "-1";
                fragment.categoryText.setTextColor(0xff000000);
                fragment.areaText.setTextColor(0xff666666);
                fragment.genderText.setTextColor(0xff666666);
                fragment.categorySelection.put("first", fragment.selectedCategoryIndex);
                fragment.categorySelection.put("second", 0);
                fragment.addMyMarker();
                fragment.classifyLayout.setVisibility(View.GONE);
                fragment.typeOneLayout.setVisibility(View.GONE);
            }
        } else {
            // As with yitype, a city id of "100" is stored as null.
            fragment.cityId = fragment.cities.get(position).getCityid();
            if (fragment.cityId.equals("100")) {
                fragment.cityId = null;
            }
            // cities and subCities are indexed by the same position, so the two lists must stay
            // aligned; LoadCitiesTask appends to both together.
            fragment.subCityAdapter.setCities(fragment.subCities.get(position));
            fragment.subCityAdapter.notifyDataSetChanged();
            if (fragment.selectedAreaIndex != position) {
                if (fragment.selectedAreaIndex >= parent.getFirstVisiblePosition() && fragment.selectedAreaIndex <= parent.getLastVisiblePosition()) {
                    parent.getChildAt(fragment.selectedAreaIndex
                                    - parent.getFirstVisiblePosition())
                            .findViewById(R.id.text1)
                            .setBackgroundColor(Color.TRANSPARENT);
                    ((TextView) parent.getChildAt(fragment.selectedAreaIndex
                                    - parent.getFirstVisiblePosition())
                            .findViewById(R.id.text1)).getPaint()
                            .setFakeBoldText(false);
                    ((TextView) parent.getChildAt(fragment.selectedAreaIndex
                                    - parent.getFirstVisiblePosition())
                            .findViewById(R.id.text1)).setTextColor(0xff3a3a3a);
                }

                parent.getChildAt(
                        position - parent.getFirstVisiblePosition()).findViewById(
                        R.id.text1).setBackgroundResource(
                        R.drawable.recommed_list_selected);
                ((TextView) parent.getChildAt(
                        position - parent.getFirstVisiblePosition()).findViewById(
                        R.id.text1)).getPaint().setFakeBoldText(true);
                ((TextView) parent.getChildAt(
                        position - parent.getFirstVisiblePosition()).findViewById(
                        R.id.text1)).setTextColor(0xff000000);
                // CityItemClickListener shows areaLabel when the chosen second-level city has an
                // empty id.
                fragment.areaLabel = ((TextView) parent.getChildAt(
                        position - parent.getFirstVisiblePosition()).findViewById(
                        R.id.text1)).getText().toString();

            }
            // Area mode never closes the panels here; a second-level click in
            // CityItemClickListener does that.
            fragment.selectedAreaIndex = position;
        }
    }
}
