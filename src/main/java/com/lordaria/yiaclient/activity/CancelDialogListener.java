/*
 * Handles the cancel button of the delete-comment confirmation dialog on the music comment screen;
 * its click does no work of its own.
 */
package com.lordaria.yiaclient.activity;

import android.content.DialogInterface;

/**
* 取消删除
*/
class CancelDialogListener implements android.content.DialogInterface.OnClickListener
	{
	final MusicCommentActivity activity;

	CancelDialogListener(MusicCommentActivity activity)
		{
		this.activity = activity;
		}
	public void onClick(DialogInterface dialog, int which)
		{
		/* 空实现 */
		}
	}
