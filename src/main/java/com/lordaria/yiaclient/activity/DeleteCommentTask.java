/*
 * One delete task serving two screens. Exactly one of centreActivity and menuActivity is non-null,
 * depending on the constructor used, and each step branches on centreActivity to pick the API and
 * the follow-up.
 */
package com.lordaria.yiaclient.activity;

import android.app.Activity;
import android.content.Intent;

import com.lordaria.client.task.BaseAsyncTask;
import com.lordaria.client.util.ToastUtil;

/**
 * Deletes one comment (its content id, content type and comment id). In the comment centre the
 * selected comment leaves both lists and the menu closes; the comment menu screen closes with
 * "isDelete".
 */
class DeleteCommentTask extends BaseAsyncTask<Void, Void, Boolean> {
    final ActorCentreCommentActivity centreActivity;
    final CommentMenuActivity menuActivity;

    DeleteCommentTask(ActorCentreCommentActivity activity) {
        this.centreActivity = activity;
        this.menuActivity = null;
    }

    DeleteCommentTask(CommentMenuActivity activity) {
        this.centreActivity = null;
        this.menuActivity = activity;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // The centre screen deletes selectedComment through its commentManager. The menu screen
        // uses its own parentId, mode and targetId.
        if (centreActivity != null) {
            return centreActivity.commentManager.deleteComment(centreActivity.selectedComment.getPid(),
                    centreActivity.selectedComment.getMd(), centreActivity.selectedComment.getId(),
                    centreActivity.getApplicationContext());
        }
        return menuActivity.commentApi.deleteComment(menuActivity.parentId, menuActivity.mode, menuActivity.targetId,
                menuActivity.getApplicationContext());
    }

    @Override
    protected void onPostExecute(Boolean result) {
        boolean deleted = result != null && result;
        if (centreActivity != null) {
            // The menu animation runs on both outcomes, so the menu closes even when the delete
            // fails.
            centreActivity.animateMenu(centreActivity.menuBack, centreActivity.menuLayout, 1);
            if (deleted) {
                // The comment is removed from both lists because it may appear in either. Removing
                // it from a list that lacks it leaves that list unchanged.
                centreActivity.toMeComments.remove(centreActivity.selectedComment);
                centreActivity.toOtherComments.remove(centreActivity.selectedComment);
                centreActivity.toMeAdapter.notifyDataSetChanged();
                centreActivity.toOtherAdapter.notifyDataSetChanged();
            }
        } else if (deleted) {
            Intent data = new Intent();
            data.putExtra("isDelete", true);
            menuActivity.setResult(Activity.RESULT_OK, data);
            menuActivity.finish();
        }
        // The toast uses whichever screen is set, and on the menu screen it is shown after finish
        // has been called.
        ToastUtil.show(centreActivity != null ? centreActivity : menuActivity, deleted ? "删除成功" : "删除失败");
    }
}
