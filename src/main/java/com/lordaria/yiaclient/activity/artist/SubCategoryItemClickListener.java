/*
 * Commits a second-level pick in the list that SubCategoryClickListener filled. The pending
 * first-level index becomes firstSelected, both category ids are stored, the tab is relabelled,
 * the overlay hides and the list reloads.
 */
package com.lordaria.yiaclient.activity.artist;

import android.view.View;
import android.widget.AdapterView;

import com.lordaria.client.bean.UserFenleiBean;

import java.util.List;

class SubCategoryItemClickListener implements AdapterView.OnItemClickListener {
    final SubCategoryClickListener parent;

    SubCategoryItemClickListener(SubCategoryClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        // currentSelected holds the parent listener's last first-level pick, which is committed
        // only now.
        this.parent.fragment.firstSelected = this.parent.fragment.currentSelected;
        this.parent.fragment.secondSelected = index;
        this.parent.fragment.firstClassification = this.parent.fragment.categories.get(this.parent.fragment.firstSelected).getId();
        // The child list is found with the new firstClassification id, the same key the parent
        // used to build the rows, so index points to the row that was tapped.
        this.parent.fragment.secondClassification = ((UserFenleiBean) ((List) this.parent.fragment.categoryMap.get(this.parent.fragment.firstClassification)).get(this.parent.fragment.secondSelected)).getId();
        // Row 0 is labelled with the first-level category's name.
        if (index == 0) {
            this.parent.fragment.dropBoxView.updateItemText(this.parent.position, this.parent.fragment.categories.get(this.parent.fragment.firstSelected).getName());
        } else {
            this.parent.fragment.dropBoxView.updateItemText(this.parent.position, ((UserFenleiBean) ((List) this.parent.fragment.categoryMap.get(this.parent.fragment.firstClassification)).get(this.parent.fragment.secondSelected)).getName());
        }
        this.parent.fragment.fatherLayout.setVisibility(View.GONE);

        this.parent.fragment.subSelected = this.parent.fragment.secondSelected;
        // Reloads only after both ids and both indexes are set.
        this.parent.fragment.resetAndReload();
    }
}
