/*
 * On click, stops PlayerService and opens YinyueMVCommentActivity for this row's MV. It passes
 * actorId as "yuid" and the MV as "BEAN", using request code 1 so the result comes back.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.view.View;

import com.yia.yiayule.R;
import com.lordaria.client.bean.MV;
import com.lordaria.client.service.PlayerService;

class MvCommentOpenListener implements View.OnClickListener {
    final YinyueMVFragment.MvAdapter owner;
    final MV mv;

    MvCommentOpenListener(YinyueMVFragment.MvAdapter adapter, MV mv1) {
        owner = adapter;
        mv = mv1;
    }

    public void onClick(View view) {
        Intent intent = new Intent(owner.fragment.getActivity(), PlayerService.class);
        owner.fragment.getActivity().stopService(intent);
        Intent intent1 = new Intent(owner.fragment.getActivity(), YinyueMVCommentActivity.class);
        intent1.putExtra("yuid", YinyueActivity.actorId);
        intent1.putExtra("BEAN", mv);
        // Starting the activity from the fragment rather than the activity sends the result to the
        // fragment's onActivityResult.
        owner.fragment.startActivityForResult(intent1, 1);
        owner.fragment.getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }
}
