/*
 * Finishes a share that ShareDialog.loadShareImage started. On success it shrinks a large bitmap,
 * shortens the title and sends everything through the dialog's shareHelper, then dismisses; on
 * failure it shares the launcher icon. It reads and writes the dialog's fields directly, including
 * the static title, content and link that dismiss clears.
 */
package com.lordaria.client.views;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.yia.yiayule.R;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.BitmapUtil2;
import com.lordaria.client.util.TimeFormatter;

import java.io.File;

class ShareImageLoadListener implements ImageLoadingListener {

	final ShareDialog dialog;

	ShareImageLoadListener(ShareDialog shareDialog) {
		super();
		dialog = shareDialog;
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}

	@Override
	@SuppressLint("NewApi")
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		// A bitmap of 32768 bytes or more is scaled to 100 by 100 and compressed; e.g. a 100 by
		// 100 ARGB_8888 image holds 40000 bytes and is shrunk, while a 90 by 90 one holds 32400
		// and is kept.
		if (bitmap.getByteCount() >= 1024 * 32) {
			dialog.shareBitmap = BitmapUtil2.scale(bitmap, 100, 100);
			dialog.shareBitmap = BitmapUtil2.compress(dialog.shareBitmap);
		} else {
			dialog.shareBitmap = bitmap;
		}
		String title = dialog.shareTitle;
		if (dialog.shareTitle != null) {
			double length = TimeFormatter.measureLength(dialog.shareTitle);
			if (length > 30) {
				char[] src = dialog.shareTitle.toCharArray();
				title = new StringBuilder().append(src, 0, 27).append("...")
						.toString();
			}
		}
		// Only shareType 0 or 1 shares and dismisses; any other value, such as the initial -1,
		// leaves the bitmap stored and the sheet open.
		if (dialog.shareType == 1) {
			dialog.shareHelper.shareToWeixin(dialog.wxApi, dialog.shareType,
					title, dialog.shareContent, dialog.shareUrl,
					dialog.shareBitmap);
			dialog.dismiss();
		} else if (dialog.shareType == 0) {
			dialog.shareHelper.shareToWeixin(dialog.wxApi, dialog.shareType,
					title, dialog.shareContent, dialog.shareUrl,
					dialog.shareBitmap);
			dialog.dismiss();
		}
	}

	@Override
	public void onLoadingFailed(String arg0, View view,
			FailReason failReason) {
		// Deletes the old sendphoto file and shares the launcher icon with the full, uncut
		// shareTitle.
		if (dialog.app.hasFile("/Acme/sendphoto/"
				+ AppConfig.photoName + "_Acme.jpg")) {
			dialog.photoFile = new File(Environment
					.getExternalStorageDirectory(), "/Acme/sendphoto/"
					+ AppConfig.photoName + "_Acme.jpg");
			dialog.app.removeFile(dialog.photoFile);
		}
		Bitmap bitmap = BitmapFactory.decodeResource(dialog.context.getResources(),
				R.drawable.ic_launcher);
		dialog.shareHelper.shareToWeixin(dialog.wxApi, dialog.shareType, dialog.shareTitle, dialog.shareContent,
				dialog.shareUrl, bitmap);
		dialog.dismiss();
	}

	@Override
	public void onLoadingStarted(String arg0, View arg1) {
	}
}
