/*
 * Handles a tap on a chosen label in ChooseLableActivity. It removes the tapped view from
 * choosedFlow, drops the matching entry from currentLabels, and builds a new label view in the
 * category's other_flow with a TagSelectListener. Together with TagSelectListener it moves a label
 * back and forth between the two areas, and each move inflates a new view.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yia.yiayule.R;
import com.lordaria.client.bean.UserFenleiBean;

/**
 * Takes a chosen label back out of the chosen labels and returns it to its category.
 */
class TagRemoveListener implements View.OnClickListener {
    final ChooseLableActivity activity;
    final UserFenleiBean label;
    final View tagView;
    /**
     * Key into categoryViews that names the category section the label returns to.
     */
    final int category;

    TagRemoveListener(ChooseLableActivity activity, UserFenleiBean label, View tagView, int category) {
        this.activity = activity;
        this.label = label;
        this.tagView = tagView;
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        activity.choosedFlow.removeView(tagView);
        // Entries are matched by category and id, not by reference, and the loop stops at the
        // first match, so any duplicate entry stays in the list.
        for (int i = 0; i < activity.currentLabels.size(); i++) {
            UserFenleiBean chosen = activity.currentLabels.get(i);
            if (chosen.getCategory() == label.getCategory() && chosen.getId().equals(label.getId())) {
                activity.currentLabels.remove(i);
                break;
            }
        }
        if (activity.currentLabels.isEmpty()) {
            activity.emptyText.setVisibility(View.VISIBLE);
        }
        // If categoryViews is null or has no view for this category, the label leaves the chosen
        // area without reappearing anywhere.
        View categoryView = activity.categoryViews == null ? null : activity.categoryViews.get(category);
        if (categoryView != null) {
            ViewGroup flow = (ViewGroup) categoryView.findViewById(R.id.other_flow);
            View back = View.inflate(activity, R.layout.lable_item, null);
            ((TextView) back.findViewById(R.id.text_item)).setText(label.getName());
            back.setTag(label);
            // A new TagSelectListener is bound to the new view so the label can be chosen again.
            back.setOnClickListener(new TagSelectListener(activity, back, category, label));
            flow.addView(back);
        }
        // This runs last, after currentLabels has changed, so the button state is worked out from
        // the updated list.
        activity.updateConfirmButton();
    }
}
