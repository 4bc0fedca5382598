/*
 * Routes clicks on the evaluate button to the fragment's submitEvaluate.
 */
package com.lordaria.yiaclient.fragement;

import android.view.View;

class EvaluateClickListener implements View.OnClickListener {
    final ActorEvaluateFragment fragment;

    EvaluateClickListener(ActorEvaluateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.submitEvaluate();
    }
}
