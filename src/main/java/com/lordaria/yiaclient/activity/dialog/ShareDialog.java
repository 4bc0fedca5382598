package com.lordaria.yiaclient.activity.dialog;

import android.os.AsyncTask;
import android.view.View;
import android.widget.RelativeLayout;

import com.lordaria.client.api.PictureCache;
import com.lordaria.yiaclient.activity.BaseActivity;
import com.lordaria.yiaclient.activity.callback.ActivityStateListener;

/**
 * The image viewer's share sheet: the common share panel for one picture, with 删除 for the
 * owner's own picture and 举报 for anyone else's. Picking that entry goes back to the viewer
 * (reset), which deletes or reports.
 */
public class ShareDialog implements com.lordaria.client.views.ShareDialog.OnResponseOrDelListener {
	private final ActivityStateListener listener;
	private final BaseActivity activity;
	private final com.lordaria.client.views.ShareDialog panel;
	private final boolean isOwnImage;

	public ShareDialog(ActivityStateListener listener, BaseActivity activity, RelativeLayout shareView,
			View rootView, boolean isOwnImage) {
		this.listener = listener;
		this.activity = activity;
		this.isOwnImage = isOwnImage;
		panel = new com.lordaria.client.views.ShareDialog(activity, activity.getApplication(), shareView,
				activity, activity.wxApi);
	}

	/** Opens the sheet for the picture imageId of user userId. */
	public void showShare(String userId, String title, String content, String imageId, String imageUrl) {
		panel.showResponseDialog(this, isOwnImage);
		panel.show(title, content, "http://m.sharesite.example/p/" + userId + "/photo/id/" + imageId + "?sfrom=app",
				null, "2", imageId, imageUrl);
	}

	@Override
	public void onDismiss() {
		listener.reset();
	}

	/** Deletes the owner's picture; the viewer hears whether it worked through setBusy. */
	public void deleteImage(final String imageId) {
		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... params) {
				return new PictureCache(activity.getApplicationContext()).deleteImage(imageId);
			}

			@Override
			protected void onPostExecute(Boolean deleted) {
				listener.setBusy(deleted);
			}
		}.execute();
	}
}
