package com.lordaria.yiaclient.activity;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Sends the real-name certification off the UI thread: what 0 shows the progress dialog, then
 * both ID card pictures are saved as JPEG files and sent with the name and ID number; what 1
 * carries the answer code ("2" accepted, else the refusal code) back to the screen.
 */
class RealnameAuthTask implements Runnable {
	final RealnameAuthActivity activity;
	final String name;
	final String idNumber;

	RealnameAuthTask(RealnameAuthActivity activity) {
		this.activity = activity;
		this.name = activity.realNameEdit.getText().toString();
		this.idNumber = activity.realIdEdit.getText().toString();
	}

	@Override
	public void run() {
		activity.authHandler.sendEmptyMessage(0);
		String result;
		try {
			File front = save(activity.frontBitmap, "realname_front.jpg");
			File back = save(activity.backBitmap, "realname_back.jpg");
			result = activity.photoPicker.submitRealname(name, idNumber, front, back);
		} catch (IOException e) {
			e.printStackTrace();
			result = "403";
		}
		activity.authHandler.sendMessage(activity.authHandler.obtainMessage(1, result == null ? "" : result));
	}

	private File save(Bitmap bitmap, String fileName) throws IOException {
		File file = new File(activity.getCacheDir(), fileName);
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} finally {
			out.close();
		}
		return file;
	}
}
