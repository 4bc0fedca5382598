/*
 * Confirm-button handler for a delete dialog, shared by three screens; each constructor fills
 * exactly one activity field and leaves the others null. onClick tests the video screen first,
 * then the picture screen, and otherwise uses the music comment screen. For a picture it runs a
 * one-off AsyncTask that calls PictureCache.deleteImage off the main thread. When that returns
 * true, it closes the screen with RESULT_OK and isDelete=true.
 */
package com.lordaria.yiaclient.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.lordaria.client.api.PictureCache;

/**
* 确定删除
*/
class DeleteConfirmListener implements android.content.DialogInterface.OnClickListener
	{
	final MusicCommentActivity activity;
	final VideoDetailActivity videoActivity;
	final TupianCommentActivity tupianActivity;

	DeleteConfirmListener(MusicCommentActivity activity)
		{
		this.activity = activity;
		this.videoActivity = null;
		this.tupianActivity = null;
		}

	/** The video detail screen: deletes the shown video. */
	DeleteConfirmListener(VideoDetailActivity activity)
		{
		this.activity = null;
		this.videoActivity = activity;
		this.tupianActivity = null;
		}

	/** The picture comment screen: deletes the shown picture and closes with "isDelete". */
	DeleteConfirmListener(TupianCommentActivity activity)
		{
		this.activity = null;
		this.videoActivity = null;
		this.tupianActivity = activity;
		}
	public void onClick(DialogInterface dialog, int which)
		{
		if (videoActivity != null)
			{
			// For video, deletion is handed to requestData with the video's vid and md.
			videoActivity.requestData(videoActivity.video.getVid(), videoActivity.video.getMd());
			return;
			}
		if (tupianActivity != null)
			{
			new AsyncTask<String, Void, Boolean>()
				{
				@Override
				protected Boolean doInBackground(String... ids)
					{
					return new PictureCache(tupianActivity.getApplicationContext()).deleteImage(ids[0]);
					}

				@Override
				protected void onPostExecute(Boolean deleted)
					{
					// A null result counts as failure, so the picture screen stays open and shows
					// a toast.
					if (deleted != null && deleted)
						{
						tupianActivity.setResult(Activity.RESULT_OK, new Intent().putExtra("isDelete", true));
						tupianActivity.finish();
						}
					else
						{
						Toast.makeText(tupianActivity, "删除失败", Toast.LENGTH_SHORT).show();
						}
					}
				}.execute(tupianActivity.imageId);
			return;
			}
		// Music case: deleteComment receives musicId, not a selected comment's id.
		activity.deleteComment(activity.musicId);
		}
	}
