/*
 * Does the same as the comment-open listener: stops PlayerService, then opens
 * YinyueMVCommentActivity for a result with request code 1, carrying actorId as "yuid" and the
 * clicked MV as "BEAN".
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.view.View;

import com.yia.yiayule.R;
import com.lordaria.client.bean.MV;
import com.lordaria.client.service.PlayerService;

class MvPlayOpenListener implements View.OnClickListener {
    final YinyueMVFragment.MvAdapter owner;
    final MV mv;

    MvPlayOpenListener(YinyueMVFragment.MvAdapter adapter, MV mv1) {
        owner = adapter;
        mv = mv1;
    }

    public void onClick(View view) {
        Intent intent = new Intent(owner.fragment.getActivity(), PlayerService.class);
        // PlayerService is stopped before the MV screen opens, which halts its audio first.
        owner.fragment.getActivity().stopService(intent);
        Intent intent1 = new Intent(owner.fragment.getActivity(), YinyueMVCommentActivity.class);
        intent1.putExtra("yuid", YinyueActivity.actorId);
        intent1.putExtra("BEAN", mv);
        owner.fragment.startActivityForResult(intent1, 1);
        owner.fragment.getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }
}
