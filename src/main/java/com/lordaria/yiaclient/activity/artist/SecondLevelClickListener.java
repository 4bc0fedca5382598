/*
 * Handles a pick in a second-level category list under the current first-level choice. It stores
 * the index and the category id, relabels the tab, hides the overlay and reloads.
 */
package com.lordaria.yiaclient.activity.artist;

import android.view.View;
import android.widget.AdapterView;

import com.lordaria.client.bean.UserFenleiBean;

import java.util.List;

class SecondLevelClickListener implements AdapterView.OnItemClickListener {
    /**
     * The drop-down tab whose label this listener rewrites.
     */
    private final int position;
    final ArtistListFragment fragment;
    final List items;

    SecondLevelClickListener(ArtistListFragment fragment, List items, int position) {
        this.fragment = fragment;
        this.items = items;
        this.position = position;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        this.fragment.secondSelected = index;
        this.fragment.secondClassification = ((UserFenleiBean) this.items.get(this.fragment.secondSelected)).getId();
        // Row 0 is labelled with the first-level category's name at firstSelected, not with its
        // own name.
        if (index == 0) {
            this.fragment.dropBoxView.updateItemText(this.position, this.fragment.categories.get(this.fragment.firstSelected).getName());
        } else {
            this.fragment.dropBoxView.updateItemText(this.position, ((UserFenleiBean) this.items.get(this.fragment.secondSelected)).getName());
        }

        this.fragment.fatherLayout.setVisibility(View.GONE);

        this.fragment.subSelected = this.fragment.secondSelected;
        // The reload runs after secondClassification and subSelected are both updated.
        this.fragment.resetAndReload();
    }
}
