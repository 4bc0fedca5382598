/*
 * Switches fragments in one container as the checked button of a RadioGroup changes. The i-th
 * child of the group maps to the i-th fragment in the list, so both must be in the same order. The
 * constructor adds the first fragment at once. A later check adds the chosen fragment on first
 * use, hides all the others, shows the chosen one, records its index as current, and then notifies
 * an optional listener.
 */
package com.lordaria.client.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import java.util.List;

/**
 * Fragment页签HOST类
 */
public class FragmentTabSwitcher implements RadioGroup.OnCheckedChangeListener {

    private int mCurrentIndex;
    private FragmentActivity mActivity;
    private List<Fragment> fragments;
    private RadioGroup radioGroup;
    private int containerId;
    private OnTabChangeListener listener;

    /**
     * The list must not be empty. Fragment 0 is added here, matching mCurrentIndex, which starts
     * at 0.
     */
    public FragmentTabSwitcher(FragmentActivity activity, List<Fragment> fragments, int containerId, RadioGroup radioGroup) {
        super();
        this.fragments = fragments;
        this.radioGroup = radioGroup;
        radioGroup.setOnCheckedChangeListener(this);
        mActivity = activity;
        this.containerId = containerId;

        FragmentTransaction transaction = mActivity.getSupportFragmentManager().beginTransaction();
        transaction.add(containerId, fragments.get(0));
        transaction.commit();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            if (radioGroup.getChildAt(i).getId() == checkedId) {
                Fragment fragment = fragments.get(i);
                FragmentTransaction ft = beginTransaction(i);
                // Pause goes to the fragment that is current before the switch. mCurrentIndex only
                // moves inside showFragment below.
                getCurrentFragment().onPause(); // 暂停当前tab
                if (fragment.isAdded()) {
                    fragment.onResume(); // 启动目标tab的onResume()
                } else {
                    // Added only on first selection. This transaction is committed after
                    // showFragment has committed its own show and hide transactions.
                    ft.add(containerId, fragment);
                }
                showFragment(i);
                ft.commit();

                if(listener != null){
                    listener.onTabChanged(group, checkedId, i);
                }
            }
        }
    }

    private void showFragment(int position) {
        // Each fragment gets its own show or hide transaction, committed one by one.
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            FragmentTransaction transaction = beginTransaction(position);
            if (position == i) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
            transaction.commit();
        }
        mCurrentIndex = position;
    }

    private FragmentTransaction beginTransaction(int position) {
        FragmentTransaction transaction = mActivity.getSupportFragmentManager().beginTransaction();
        return transaction;
    }

    public Fragment getCurrentFragment() {
        return fragments.get(mCurrentIndex);
    }

    /**
     * A class with an empty default body, so callers subclass it and override only onTabChanged.
     */
    public static class OnTabChangeListener{
        public void onTabChanged(RadioGroup group, int checkedId, int index){}
    }

    public void setOnTabChangeListener(OnTabChangeListener listener){
        this.listener = listener;
    }
}
