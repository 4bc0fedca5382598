package com.lordaria.yiaclient.activity;

import android.widget.Toast;

import com.lordaria.client.task.BaseAsyncTask;

import java.io.File;

/**
 * Uploads a recorded voice comment on a 聊吧 post. Params: pid, content type, text, seconds,
 * answered comment id, its author, reply flag; the voice file comes with the constructor.
 */
class UploadVoiceCommentTask extends BaseAsyncTask<String, Void, Boolean> {
	final LiaobaDetailActivity activity;
	final File voiceFile;

	UploadVoiceCommentTask(LiaobaDetailActivity activity, File voiceFile) {
		this.activity = activity;
		this.voiceFile = voiceFile;
	}

	@Override
	protected Boolean doInBackground(String... p) {
		return activity.commentStore.postVoiceComment(p[0], p[1], p[2], voiceFile, p[3],
				activity.getApplicationContext(), p[4], p[5], p[6]);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		activity.isReversed = false;
		activity.replyComment = null;
		if (result != null && result) {
			Toast.makeText(activity, "评论成功", Toast.LENGTH_SHORT).show();
			activity.isRefresh = true;
			activity.onRefresh();
		} else {
			if (activity.commentStore.errorCode != 4) {
				activity.handleServerError(activity, activity.commentStore.errorCode, activity.commentStore.errorSubCode,
						activity.commentStore.errorTitle, activity.commentStore.errorSubtitle);
			}
			Toast.makeText(activity, "评论失败", Toast.LENGTH_SHORT).show();
		}
	}
}
