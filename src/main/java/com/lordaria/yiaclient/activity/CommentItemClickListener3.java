/*
 * Decides which actions the comment popup offers when a comment on the video detail screen is
 * tapped. It stores the tapped comment in deleteTarget. It then sets delete, reply and
 * cancel-reply visibility from three facts: whether the current user owns the video, whether they
 * wrote the comment, and whether the deleting flag shows a reply in progress.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;
import android.widget.AdapterView;

import com.lordaria.client.common.AppConfig;

class CommentItemClickListener3 implements AdapterView.OnItemClickListener {
    final NewVideoDetailActivity activity;

    CommentItemClickListener3(NewVideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Uses the adapter's row id, not the position, as the index into comments, so the
        // adapter's ids must equal list positions.
        activity.deleteTarget = activity.comments.get((int) id);

        if (activity.ownerUid.equals(AppConfig.uid)) {// 自己发布的动态
            activity.deleteResponseBar.show();
            activity.deleteResponseBar.setDeleteVisibility(View.VISIBLE);
            // While a reply is in progress, reply is hidden and cancel-reply shows only for other
            // users' comments. Otherwise reply shows only for other users' comments and
            // cancel-reply stays hidden.
            if (activity.deleting) {
                if (activity.deleteTarget.getU_id().equals(AppConfig.uid)) {
                    activity.deleteResponseBar.setCancelReplyVisibility(View.GONE);
                } else {
                    activity.deleteResponseBar.setCancelReplyVisibility(View.VISIBLE);
                }
                activity.deleteResponseBar.setReplyVisibility(View.GONE);
            } else {
                if (activity.deleteTarget.getU_id().equals(AppConfig.uid)) {
                    activity.deleteResponseBar.setReplyVisibility(View.GONE);
                } else {
                    activity.deleteResponseBar.setReplyVisibility(View.VISIBLE);
                }
                activity.deleteResponseBar.setCancelReplyVisibility(View.GONE);
            }

        } else {// 别人发布的动态
            // On someone else's video, a user can delete only their own comment. On other users'
            // comments delete is hidden, and reply or cancel-reply shows depending on the deleting
            // flag.
            if (activity.deleteTarget.getU_id().equals(AppConfig.uid)) {// 自己发布的评论
                activity.deleteResponseBar.show();
                activity.deleteResponseBar.setDeleteVisibility(View.VISIBLE);
                activity.deleteResponseBar.setReplyVisibility(View.GONE);
                activity.deleteResponseBar.setCancelReplyVisibility(View.GONE);
            } else {// 别人发布的评论
                activity.deleteResponseBar.show();
                activity.deleteResponseBar.setDeleteVisibility(View.GONE);
                if (activity.deleting) {
                    activity.deleteResponseBar.setReplyVisibility(View.GONE);
                    activity.deleteResponseBar.setCancelReplyVisibility(View.VISIBLE);
                } else {
                    activity.deleteResponseBar.setReplyVisibility(View.VISIBLE);
                    activity.deleteResponseBar.setCancelReplyVisibility(View.GONE);
                }
            }
        }
    }
}
