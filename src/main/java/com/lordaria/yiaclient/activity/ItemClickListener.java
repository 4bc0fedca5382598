/*
 * Serves three screens through one class. Each constructor sets one target and nulls the other
 * two. onClick acts only for the music or video comment adapter, and onItemClick uses the team
 * screen. A comment row's click reads the comment from the tag on its name view and passes it to
 * whichever adapter listener is set. A team item tap opens the owner's home page with a slide-left
 * transition.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.yia.yiayule.R;
import com.lordaria.client.bean.JoinTeamBean;

/**
 * Row taps. A comment row (its name view carries the comment) hands the comment to the screen's
 * comment actions; a team row opens the team owner's home page.
 */
class ItemClickListener implements View.OnClickListener, AdapterView.OnItemClickListener {
    final MusicCommentActivity.CommentAdapter musicAdapter;
    final VideoCommentActivity.CommentAdapter videoAdapter;
    final JoinTeamActivity teamActivity;

    ItemClickListener(MusicCommentActivity.CommentAdapter adapter) {
        this.musicAdapter = adapter;
        this.videoAdapter = null;
        this.teamActivity = null;
    }

    ItemClickListener(VideoCommentActivity.CommentAdapter adapter) {
        this.musicAdapter = null;
        this.videoAdapter = adapter;
        this.teamActivity = null;
    }

    ItemClickListener(JoinTeamActivity activity) {
        this.musicAdapter = null;
        this.videoAdapter = null;
        this.teamActivity = activity;
    }

    @Override
    public void onClick(View row) {
        // The row must contain the name view, so this listener belongs on comment rows only. A row
        // whose name view has no tag is ignored.
        Object comment = row.findViewById(R.id.weibo_detail_item_comment_textview_name).getTag();
        if (comment == null) {
            return;
        }
        // The music adapter is checked first. If the matching adapter has no listener attached,
        // the click is dropped.
        if (musicAdapter != null && musicAdapter.itemListener != null) {
            musicAdapter.itemListener.onCommentSelected(comment);
        } else if (videoAdapter != null && videoAdapter.listener != null) {
            videoAdapter.listener.bindCommentActions(comment);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (!(item instanceof JoinTeamBean)) {
            return;
        }
        // Relies on the instance built with the team screen; the two comment constructors leave
        // teamActivity null.
        Intent intent = new Intent(teamActivity, HomePageActivity.class);
        intent.putExtra("yuid", ((JoinTeamBean) item).getU_id());
        teamActivity.startActivity(intent);
        // Called right after startActivity so the slide animation applies to this transition.
        teamActivity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }
}
