/*
 * Static UI helpers for screens: null-guarded toasts, alert and confirm dialogs, a built-in
 * summary dialog before paying for or changing an invitation, one progress dialog, activity
 * launching and press-back-twice exit. Each alert, confirm or summary dialog these methods show is
 * stored in one static field, so dismiss, or a button listener through getDialog, closes only the
 * dialog shown last. The progress dialog has its own field, so it can be open alongside such a
 * dialog. Many methods are aliases that forward without changing their arguments.
 */
package com.lordaria.client.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;


/**
 * Toasts, simple dialogs and the shared progress dialog used across the screens.
 */
public class ToastUtil {
	/**
	 * Static, so it is one slot for the whole app, overwritten by each new dialog without closing
	 * the one it held.
	 */
	private static Dialog dialog;
	private static ProgressDialog progress;
	/**
	 * Milliseconds of the back press that last showed the exit warning; it starts at 0, so the
	 * first press always warns.
	 */
	private static long lastBackTime;

	public static void showToast(Context context, String text) {
		// A null context or text shows nothing rather than throwing.
		if (context != null && text != null) {
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
		}
	}

	public static void showToast(Context context, int resId) {
		if (context != null) {
			// The resource is resolved through the context, so an unknown id throws
			// Resources.NotFoundException.
			showToast(context, context.getString(resId));
		}
	}

	public static void showLongToast(Context context, String text) {
		if (context != null && text != null) {
			Toast.makeText(context, text, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * This and the aliases below forward to showToast or showLongToast unchanged.
	 */
	public static void show(Context c, String t) { showToast(c, t); }
	public static void show(Context c, int r) { showToast(c, r); }
	public static void showShort(Context c, String t) { showToast(c, t); }
	public static void showText(Context c, String t) { showToast(c, t); }
	public static void showTip(Context c, String t) { showToast(c, t); }
	public static void showHint(Context c, String t) { showToast(c, t); }
	public static void showInfo(Context c, String t) { showToast(c, t); }
	public static void showNotice(Context c, String t) { showToast(c, t); }
	public static void showMessage(Context c, String t) { showToast(c, t); }
	public static void showSuccess(Context c, String t) { showToast(c, t); }
	public static void showWarning(Context c, String t) { showToast(c, t); }
	public static void showTextToast(Context c, String t) { showToast(c, t); }
	public static void showToastText(Context c, String t) { showToast(c, t); }
	public static void showErrorToast(Context c, String t) { showToast(c, t); }
	public static void showError(Context c, String t) { showToast(c, t); }
	public static void showLong(Context c, String t) { showLongToast(c, t); }
	public static void showRes(Context c, int r) { showToast(c, r); }
	public static void showResText(Context c, int r) { showToast(c, r); }
	public static void showResToast(Context c, int r) { showToast(c, r); }
	public static void showResource(Context c, int r) { showToast(c, r); }
	public static void showTextRes(Context c, int r) { showToast(c, r); }
	public static void showToastRes(Context c, int r) { showToast(c, r); }
	public static void showMessageRes(Context c, int r) { showToast(c, r); }

	/** An error the server sent: a dialog with its text and description. */
	public static void showError(Context context, String text, String desc) {
		showErrorDialog(context, text, desc);
	}

	public static void showErrorDialog(Context context, String message, String extra) {
		// Without an Activity there is no window to attach a dialog to, so the text becomes a long
		// toast, with extra on a second line when non-empty, and the dialog field stays as it was.
		if (!(context instanceof Activity)) {
			showLongToast(context, extra == null || extra.length() == 0 ? message : message + "\n" + extra);
			return;
		}
		// A null listener still closes the dialog, as AlertDialog buttons dismiss on click.
		dialog = new AlertDialog.Builder(context).setTitle(message).setMessage(extra)
				.setPositiveButton("确定", null).show();
	}

	/** The account is disabled: how and until when. */
	public static void showDisabledNotice(Context context, String method, String time) {
		// A null time leaves only the method line in the message.
		showErrorDialog(context, "账号已被禁用", method + (time == null ? "" : "\n" + time));
	}

	public static void showAlert(Context context, String title, String message) {
		// No Activity check here, unlike showErrorDialog: the context goes straight to the
		// builder.
		dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton("确定", null).show();
	}

	public static void showAlertDialog(Context c, String title, String message) { showAlert(c, title, message); }

	/** A notice with a formatted message (string resource with one number) and one button. */
	public static void showMessage(Activity activity, int msgRes, int number, int buttonRes) {
		// getString with the number fills the resource's format argument, e.g. a %d.
		dialog = new AlertDialog.Builder(activity).setMessage(activity.getString(msgRes, number))
				.setPositiveButton(buttonRes, null).show();
	}

	public static void showNotice(Activity a, int msgRes, int number, int buttonRes) { showMessage(a, msgRes, number, buttonRes); }

	public static void showConfirmDialog(Context context, String message, String ok, String cancel,
			DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
		AlertDialog.Builder b = new AlertDialog.Builder(context).setMessage(message).setPositiveButton(ok, okListener);
		// Null cancel text gives a dialog with only the confirm button.
		if (cancel != null) {
			b.setNegativeButton(cancel, cancelListener);
		}
		dialog = b.show();
	}

	public static void showDialog(Context c, String message, String ok, String cancel,
			DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
		showConfirmDialog(c, message, ok, cancel, okListener, cancelListener);
	}

	/** titleRes -1 means no title. */
	public static void showConfirmDialog(Context context, int titleRes, int messageRes, int okRes,
			DialogInterface.OnClickListener okListener, int cancelRes) {
		showDialog(context, titleRes, messageRes, okRes, okListener, cancelRes, null);
	}

	public static void showDialog(Context context, int titleRes, int messageRes, int okRes,
			DialogInterface.OnClickListener okListener, int cancelRes) {
		showDialog(context, titleRes, messageRes, okRes, okListener, cancelRes, null);
	}

	public static void showDialog(Context context, int titleRes, int messageRes, int okRes,
			DialogInterface.OnClickListener okListener, int cancelRes, DialogInterface.OnClickListener cancelListener) {
		// The negative button is always added; the six-argument overloads pass a null listener, so
		// it just closes the dialog.
		AlertDialog.Builder b = new AlertDialog.Builder(context).setMessage(messageRes)
				.setPositiveButton(okRes, okListener).setNegativeButton(cancelRes, cancelListener);
		if (titleRes != -1) {
			b.setTitle(titleRes);
		}
		dialog = b.show();
	}

	/** Confirms an invitation before paying: fee, start time (seconds), address and description. */
	public static void showPayConfirmDialog(Activity activity, String fee, long startSeconds, String address,
			String desc, View.OnClickListener confirmListener) {
		showSummaryDialog(activity, "确认邀约", fee, startSeconds, address, desc, confirmListener);
	}

	public static void showModifyConfirmDialog(Activity activity, String fee, long startSeconds, String address,
			String desc, View.OnClickListener confirmListener) {
		showSummaryDialog(activity, "确认修改", fee, startSeconds, address, desc, confirmListener);
	}

	private static void showSummaryDialog(Activity activity, String title, String fee, long startSeconds,
			String address, String desc, View.OnClickListener confirmListener) {
		LinearLayout box = new LinearLayout(activity);
		box.setOrientation(LinearLayout.VERTICAL);
		// 16 dp in pixels at the screen's density, e.g. 32 px at density 2.0.
		int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
		box.setPadding(pad, pad, pad, pad);
		// startSeconds is in seconds, hence times 1000 for Date's milliseconds.
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(startSeconds * 1000));
		String[] lines = { "费用：" + fee + "元", "时间：" + time, "地点：" + address, "说明：" + desc };
		for (String line : lines) {
			TextView tv = new TextView(activity);
			tv.setText(line);
			box.addView(tv);
		}
		Button ok = new Button(activity);
		ok.setText("确定");
		// This is a plain button, not a dialog button, so clicking it leaves the dialog open
		// unless confirmListener closes it, e.g. with dismiss.
		ok.setOnClickListener(confirmListener);
		box.addView(ok);
		Button cancel = new Button(activity);
		cancel.setText("取消");
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes through the static field, which still refers to this dialog only if no
				// other was shown since.
				dismiss();
			}
		});
		box.addView(cancel);
		// Stored after show, so the buttons above find it through dismiss and getDialog.
		dialog = new AlertDialog.Builder(activity).setTitle(title).setView(box).show();
	}

	/** The dialog shown last (a confirm dialog), for its buttons' listeners to close it. */
	public static Dialog getDialog() {
		return dialog;
	}

	public static Dialog getLoadingDialog() {
		return dialog;
	}

	public static void dismiss() {
		// With nothing open this only clears the field.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = null;
	}

	public static void showLoading(Context context, String message) {
		// Closes any earlier progress dialog first so one shows at a time.
		dismissLoading();
		progress = new ProgressDialog(context);
		progress.setMessage(message);
		// Back cannot close it, so each showLoading needs a matching dismissLoading.
		progress.setCancelable(false);
		progress.show();
	}

	public static void showProgress(Context c, String m) { showLoading(c, m); }
	public static void showProgressDialog(Context c, String m) { showLoading(c, m); }

	public static void dismissLoading() {
		if (progress != null && progress.isShowing()) {
			try {
				progress.dismiss();
			} catch (IllegalArgumentException e) {
				// its window is gone with its activity
			}
		}
		// Cleared in every case so a later call never acts on a stale dialog.
		progress = null;
	}

	public static void dismissProgress() { dismissLoading(); }
	public static void dismissProgressDialog() { dismissLoading(); }

	public static void startActivity(Context context, Class<?> cls) {
		Intent intent = new Intent(context, cls);
		// Same rule as elsewhere: a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public static void launchActivity(Context c, Class<?> cls) { startActivity(c, cls); }
	public static void navigateTo(Context c, Class<?> cls) { startActivity(c, cls); }
	public static void openActivity(Context c, Class<?> cls) { startActivity(c, cls); }

	/** Back pressed on a home screen: the first press warns, a second within 2 s closes every screen. */
	public static void exitApp(Activity activity, ActivityStack stack) {
		long now = System.currentTimeMillis();
		// e.g. a warning at 10000 ms; a press at 11500 calls stack.finishAllActivity, while one at
		// 12500 warns again and restarts the window. Finishing does not reset lastBackTime.
		if (now - lastBackTime > 2000) {
			lastBackTime = now;
			showToast(activity, "再按一次退出程序");
		} else {
			stack.finishAllActivity();
		}
	}
}
