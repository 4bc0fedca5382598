/*
 * Handles a pick in a single list of children under the current first-level category. The index
 * goes to both currentSelected and secondSelected, and the id goes to secondClassification. Then
 * the overlay hides, the tab is relabelled and the list reloads.
 */
package com.lordaria.yiaclient.activity.artist;

import android.view.View;
import android.widget.AdapterView;

import com.lordaria.client.bean.UserFenleiBean;

import java.util.List;

class TopCategoryClickListener implements AdapterView.OnItemClickListener {
    /**
     * The drop-down tab whose label this listener rewrites.
     */
    private final int position;
    final ArtistListFragment fragment;
    final List items;

    TopCategoryClickListener(ArtistListFragment fragment, List items, int position) {
        this.fragment = fragment;
        this.items = items;
        this.position = position;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        this.fragment.secondClassification = ((UserFenleiBean) this.items.get(index)).getId();
        this.fragment.currentSelected = index;
        this.fragment.secondSelected = index;
        this.fragment.fatherLayout.setVisibility(View.GONE);
        // Row 0 is labelled with the name of the category at firstSelected, not with its own name.
        if (index == 0) {
            this.fragment.dropBoxView.updateItemText(this.position, this.fragment.categories.get(this.fragment.firstSelected).getName());
        } else {
            this.fragment.dropBoxView.updateItemText(this.position, ((UserFenleiBean) this.items.get(index)).getName());
        }
        // Reloads after the id and both indexes are stored.
        this.fragment.resetAndReload();
    }
}
