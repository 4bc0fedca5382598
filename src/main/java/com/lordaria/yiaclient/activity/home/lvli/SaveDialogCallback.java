/*
 * Handles the long-press menu on an image in LvLiEditActivity. Delete marks the screen modified,
 * removes the pressed image and closes the menu. Cancel only drops the reference to the pressed
 * view.
 */
package com.lordaria.yiaclient.activity.home.lvli;

import com.lordaria.client.views.CommentPopupMenu;

class SaveDialogCallback implements CommentPopupMenu.ConfirmDialogCallback{
		LvLiEditActivity activity;
		 SaveDialogCallback(LvLiEditActivity activity){
			this.activity=activity;
		}
		@Override
		public void onDelete() {

			if (!activity.modified) {
				activity.markModified();
			}
			activity.removeImage(activity.longClickedView);
			activity.longClickedView = null;
			activity.popupMenu.dismiss();
		}

		@Override
		public void onReply() {

		}

		@Override
		public void onCancelReply() {
			activity.longClickedView = null;
		}

		@Override
		public void onCopy() {

		}

	}
