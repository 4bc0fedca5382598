/*
 * On a successful save, copies the edited field text back into the activity's company, returns it
 * as the "bean" extra with result code 1, shows a success toast and closes the activity with a
 * slide animation. onStart and onFinish do nothing.
 */
package com.lordaria.yiaclient.activity.home.introduction;

import android.content.Intent;

import com.yia.yiayule.R;
import com.lordaria.client.callback.RequestCallback;
import com.lordaria.client.util.ToastUtil;

class SaveResultCallback implements RequestCallback {
    final IntroductionEditActivity activity;

    @Override
    public void onSuccess(Object object) {
        // Without a company, no result is set, but the toast and finish below still run.
        if(activity.company!=null){
            Intent intent = new Intent();
            activity.company.setAboutme(activity.introEdit.getText().toString());
            activity.company.setShengshi(activity.locationText.getText().toString());
            activity.company.setAddr(activity.addressEdit.getText().toString());
            activity.company.setUphone(activity.phoneEdit.getText().toString());
            intent.putExtra("bean",activity.company);
            activity.setResult(1,intent);
        }
        ToastUtil.showToastText(activity,"保存成功!");
        activity.finish();
        // Called right after finish so this slide pair replaces the default closing transition.
        activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }

    SaveResultCallback(IntroductionEditActivity activity) {
        super();
        this.activity = activity;
    }
}
