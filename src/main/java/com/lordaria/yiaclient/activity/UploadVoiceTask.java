package com.lordaria.yiaclient.activity;

import android.widget.Toast;

import com.lordaria.client.task.BaseAsyncTask;

import java.io.File;

/**
 * Uploads a recorded voice comment on a topic. Params: pid, content type, text, seconds,
 * answered comment id, its author, reply flag; the voice file comes with the constructor.
 */
class UploadVoiceTask extends BaseAsyncTask<String, Void, Boolean> {
	final MyTopicDetailActivity activity;
	final File voiceFile;

	UploadVoiceTask(MyTopicDetailActivity activity, File voiceFile) {
		this.activity = activity;
		this.voiceFile = voiceFile;
	}

	@Override
	protected Boolean doInBackground(String... p) {
		return activity.commentCache.postVoiceComment(p[0], p[1], p[2], voiceFile, p[3],
				activity.getApplicationContext(), p[4], p[5], p[6]);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		activity.isOwner = false;
		activity.replyComment = null;
		if (result != null && result) {
			Toast.makeText(activity, "评论成功", Toast.LENGTH_SHORT).show();
			activity.isRefresh = true;
			activity.onRefresh();
		} else {
			if (activity.commentCache.errorCode != 4) {
				activity.handleServerError(activity, activity.commentCache.errorCode, activity.commentCache.errorSubCode,
						activity.commentCache.errorTitle, activity.commentCache.errorSubtitle);
			}
			Toast.makeText(activity, "评论失败", Toast.LENGTH_SHORT).show();
		}
	}
}
