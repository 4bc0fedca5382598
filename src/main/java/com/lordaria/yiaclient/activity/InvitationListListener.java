/*
 * Opens the progress screen for a tapped invitation letter and passes the letter's yqid as the
 * only extra.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lordaria.client.bean.InvitationLetterAllBean;
import com.lordaria.yiaclient.activity.job.InvitationProgressActivity;

/**
 * A tapped letter opens its progress page (extra "yqid").
 */
class InvitationListListener implements AdapterView.OnItemClickListener {
    final MyInvitationLetterActivity activity;

    InvitationListListener(MyInvitationLetterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the adapter behind the list. A null item, or any item that is not a
        // letter bean, ends the tap here instead of failing the cast.
        Object item = parent.getItemAtPosition(position);
        if (!(item instanceof InvitationLetterAllBean)) {
            return;
        }
        Intent intent = new Intent(activity, InvitationProgressActivity.class);
        intent.putExtra("yqid", ((InvitationLetterAllBean) item).getYqid());
        activity.startActivity(intent);
    }
}
