package com.lordaria.yiaclient.activity;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.lordaria.client.api.ActionService;
import com.lordaria.client.task.BaseAsyncTask;

/**
 * Posts a text comment on a 聊吧 post or a topic. Params: pid, content type, text, mctimes, owner
 * uid, answered comment id, its author, reply flag ("1"/"0"); the constructor's string is mcpath.
 * Success reloads the comments from page 1 and leaves reply mode.
 */
class SendCommentTask extends BaseAsyncTask<String, Void, Boolean> {
	final LiaobaDetailActivity liaobaActivity;
	final MyTopicDetailActivity topicActivity;
	final String mcpath;

	SendCommentTask(LiaobaDetailActivity activity, String mcpath) {
		this.liaobaActivity = activity;
		this.topicActivity = null;
		this.mcpath = mcpath;
	}

	SendCommentTask(MyTopicDetailActivity activity, String mcpath) {
		this.liaobaActivity = null;
		this.topicActivity = activity;
		this.mcpath = mcpath;
	}

	private ActionService service() {
		return liaobaActivity != null ? liaobaActivity.commentStore : topicActivity.commentCache;
	}

	@Override
	protected Boolean doInBackground(String... p) {
		BaseActivity activity = liaobaActivity != null ? liaobaActivity : topicActivity;
		return service().postComment(p[0], p[4], p[1], p[2], mcpath, p[3], activity.getApplicationContext(), p[5], p[6],
				p[7]);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		BaseActivity activity = liaobaActivity != null ? liaobaActivity : topicActivity;
		EditText input;
		if (liaobaActivity != null) {
			liaobaActivity.isReversed = false;
			liaobaActivity.replyComment = null;
			input = liaobaActivity.commentInput;
		} else {
			topicActivity.isOwner = false;
			topicActivity.replyComment = null;
			input = topicActivity.commentEditBox;
		}
		if (result != null && result) {
			Toast.makeText(activity, "评论成功", Toast.LENGTH_SHORT).show();
			if (liaobaActivity != null) {
				liaobaActivity.isRefresh = true;
				liaobaActivity.onRefresh();
			} else {
				topicActivity.isRefresh = true;
				topicActivity.onRefresh();
			}
			input.setText("");
			input.setHint("请输入内容");
		} else {
			ActionService service = service();
			if (service.errorCode != 4) {
				activity.handleServerError(activity, service.errorCode, service.errorSubCode, service.errorTitle,
						service.errorSubtitle);
			}
			Toast.makeText(activity, "评论失败", Toast.LENGTH_SHORT).show();
		}
		if (activity.getWindow().peekDecorView() != null) {
			((InputMethodManager) activity.getSystemService(BaseActivity.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(input.getWindowToken(), 0);
		}
	}
}
