/*
 * Moves a tapped category label into the choosedFlow of ChooseLableActivity. The original view is
 * detached, the label is appended to currentLabels, and a new lable_item view is inflated for the
 * chosen area. Only in enterprise mode does the new view get a delete mark and a
 * TagRemoveListener; otherwise tapping it does nothing.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yia.yiayule.R;
import com.lordaria.client.bean.UserFenleiBean;

/**
 * Moves a tapped label of a category into the chosen labels. In enterprise mode the chosen copy
 * can be tapped to remove it again.
 */
class TagSelectListener implements View.OnClickListener {
    final ChooseLableActivity activity;
    final View tagView;
    final int category;
    final UserFenleiBean label;

    TagSelectListener(ChooseLableActivity activity, View tagView, int category, UserFenleiBean label) {
        this.activity = activity;
        this.tagView = tagView;
        this.category = category;
        this.label = label;
    }

    @Override
    public void onClick(View v) {
        // Detaching the category view first keeps the label from showing in both areas; a view
        // without a parent is skipped.
        if (tagView.getParent() != null) {
            ((ViewGroup) tagView.getParent()).removeView(tagView);
        }
        // The label is added before updateConfirmButton runs, so the button sees the new
        // selection.
        activity.currentLabels.add(label);
        View chosen = View.inflate(activity, R.layout.lable_item, null);
        ((TextView) chosen.findViewById(R.id.text_item)).setText(label.getName());
        chosen.setTag(label);
        if (activity.isEnterprise()) {
            chosen.findViewById(R.id.lable_delete).setVisibility(View.VISIBLE);
            chosen.setOnClickListener(new TagRemoveListener(activity, label, chosen, category));
        }
        activity.choosedFlow.addView(chosen);
        // Hides the empty hint, since at least one label is now chosen.
        activity.emptyText.setVisibility(View.GONE);
        activity.updateConfirmButton();
    }
}
