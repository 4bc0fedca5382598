/*
 * Reacts to a pick in the first-level list by filling the second list with that category's
 * children, without reloading. The pick is held only in currentSelected. firstSelected changes
 * later, when SubCategoryItemClickListener commits a child, reading this listener's fragment and
 * tab position.
 */
package com.lordaria.yiaclient.activity.artist;

import android.view.View;
import android.widget.AdapterView;

import com.lordaria.client.bean.UserFenleiBean;

import java.util.List;

class SubCategoryClickListener implements AdapterView.OnItemClickListener {
    private final ArtistListFragment.OptionAdapter adapter;

    final int position;
    final ArtistListFragment fragment;

    SubCategoryClickListener(ArtistListFragment fragment, ArtistListFragment.OptionAdapter<?> adapter, int position) {
        this.fragment = fragment;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        this.fragment.currentSelected = index;
        // Returning to the committed category preselects its saved child; any other category
        // starts at row 0.
        if (this.fragment.firstSelected == this.fragment.currentSelected) {
            this.fragment.subSelected = this.fragment.secondSelected;
        } else {
            this.fragment.subSelected = 0;
        }
        // Here categoryMap is looked up with the category's id as the key.
        List subCategories = (List) this.fragment.categoryMap.get(this.fragment.categories.get(index).getId());

        // A new adapter is built for every first-level pick, and the previous child list is
        // dropped.
        this.fragment.listView2.setAdapter(this.fragment.new OptionAdapter<UserFenleiBean>(this.fragment.getActivity(), subCategories, false, false, 1));
        this.adapter.notifyDataSetChanged();

        this.fragment.listView2.setOnItemClickListener(new SubCategoryItemClickListener(this));
        // Scrolls the child list to subSelected.
        this.fragment.listView2.setSelection(this.fragment.subSelected);
    }
}
