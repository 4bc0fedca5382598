/*
 * Hosts the enterprise certification form in a fragment and shows whether it can be submitted
 * through the colour of the title-bar action text. The fragment reports that state through
 * setSubmitEnabled, which stores it in checked and colours the action black when enabled and grey
 * otherwise. Tapping the title action passes checked back to the fragment through callback.
 * callback is captured in onAttachFragment, which runs once the fragment added in initVariables
 * attaches.
 */
package com.lordaria.yiaclient.activity.home.authentication;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.yia.yiayule.R;
import com.lordaria.yiaclient.activity.NewBaseActivity;

public class EnterpriseCertificationActivity extends NewBaseActivity implements ButtonStateListener {

    private ButtonStateListener callback;
    /**
     * checked starts false, matching the grey colour that afterInit gives the title action.
     */
    private boolean checked = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_enterprise_certification;
    }

    @Override
    public void initBundle(Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void afterInit() {
        titleText.setText(getResString(R.string.enterprise_certification_title));
        titleFunction.setVisibility(View.VISIBLE);
        titleFunction.setText(getResString(R.string.all_photos_fragment_all_txt));
        titleFunction.setTextColor(getColorValue(R.color.all_photos_fragment_unselected_color));


    }

    @Override
    public void initVariables() {
        FragmentTransaction beginTransaction = getSupportFragmentManager()
                .beginTransaction();
        beginTransaction.add(R.id.enterprise_certification_content, new EnterpriseCertificationFragment());
        // commit schedules the transaction, so the fragment, and with it callback, is attached
        // later rather than during this call.
        beginTransaction.commit();

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {

            case R.id.new_title_function:
             // The stored state is passed back to the fragment, which is what calls
             // setSubmitEnabled, so the value returns to where it came from.
             callback.setSubmitEnabled(checked);
                break;
        }
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        checked = enabled;
        if (enabled) {
            titleFunction.setTextColor(getColorValue(R.color.black));
        } else {
            titleFunction.setTextColor(getColorValue(R.color.all_photos_fragment_unselected_color));
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        try {
            // A fragment that does not implement ButtonStateListener makes the cast throw before
            // assignment. The exception is swallowed and callback keeps its previous value.
            callback = (ButtonStateListener) fragment;
        } catch (Exception e) {
        }
        super.onAttachFragment(fragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
