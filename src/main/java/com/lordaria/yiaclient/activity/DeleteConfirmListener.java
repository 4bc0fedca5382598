package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

/**
* 确定删除
*/
class DeleteConfirmListener implements android.content.DialogInterface.OnClickListener
	{
	final MusicCommentActivity activity;

	DeleteConfirmListener(MusicCommentActivity activity)
		{
		this.activity = activity;
		}
	/**
	 * Confirming passes musicId to deleteComment. Cancelling goes to CancelDialogListener instead.
	 */
	public void onClick(DialogInterface dialog, int which)
		{
		activity.deleteComment(activity.musicId);
		}
	}
