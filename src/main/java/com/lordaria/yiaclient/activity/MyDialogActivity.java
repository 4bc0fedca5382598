/*
 * Shows one AlertDialog chosen by the "type" extra: a login prompt, a confirm dialog or a plain
 * alert. onCreate reads the title, content and button texts from the intent, then showByType
 * builds the dialog on a shared builder and stores it in dialog, which onKeyDown dismisses before
 * finishing.
 */
package com.lordaria.yiaclient.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import com.yia.yiayule.R;

public class MyDialogActivity extends Activity
{

	AlertDialog.Builder dialogBuilder;
	AlertDialog dialog;
	String title = null;
	/**
	 * Type codes compared in showByType; 0, the default when "type" is absent, and any other
	 * unknown value fall back to the alert.
	 */
	public static int TYPE_LOGIN = 1;
	public static int TYPE_CONFIRM = 2;
	public static int TYPE_ALERT = 3;
	String content = null;
	String positiveText = null;
	String negativeText = null;
	int dialogType = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		title = getIntent().getStringExtra("title");
		content = getIntent().getStringExtra("content");
		positiveText = getIntent().getStringExtra("PositiveButton");
		negativeText = getIntent().getStringExtra("NegativeButton");
		dialogType = getIntent().getIntExtra("type", 0);
		dialogBuilder = new AlertDialog.Builder(this);

		showByType();

	}

	private void showByType()
	{
		if (dialogType == TYPE_LOGIN)
		{
			showLoginDialog(LoginActivity.class);
		}
		else if (dialogType == TYPE_CONFIRM)
		{
			// The title extra is shown as the confirm dialog's message, under the fixed hint
			// title.
			showConfirmDialog(title, positiveText, negativeText);
		}
		else if (dialogType == TYPE_ALERT)
		{
			showAlertDialog(title, content);
		}
		else
		{
			showAlertDialog(title, content);
		}
	}

	public void showLoginDialog(Class<?> cls)
	{
		// The login button gets the target class from showByType, and the "知道了" button has no
		// listener.
		dialogBuilder.setTitle(R.string.hint).setMessage(R.string.no_login).setPositiveButton(R.string.logging, new LoginClickListener(this, cls))
				.setNegativeButton("知道了", null).setOnCancelListener(new DialogCancelListener2(this));

		dialog = dialogBuilder.show();

	}

	public void showConfirmDialog(String content, String positiveText, String negativeText)
	{
		dialogBuilder.setTitle(R.string.hint).setMessage(content)
				.setPositiveButton(positiveText, new ConfirmClickListener(this))
				.setNegativeButton(negativeText, new NegativeClickListener(this))
				.setOnCancelListener(new CancelListener(this));
		dialog = dialogBuilder.show();
	}

	public void showAlertDialog(String title, String msg)
	{
		dialogBuilder.setTitle(title).setMessage(msg).setNegativeButton(R.string.btn_ok, new OkClickListener(this))
				.setOnCancelListener(new DismissListener(this));
		dialog = dialogBuilder.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{

		// Any key, not only back, dismisses the dialog and finishes, and the key is always
		// consumed.
		dialog.dismiss();
		finish();
		return true;
	}

}
