/*
 * Creates a home-screen shortcut that reopens the app through SplashActivity, carrying the "yuid"
 * extra and an isShortcut flag. The caller passes the suggested name, the icon URL and the yuid.
 * The name pre-fills the edit box, and the icon is requested through Universal Image Loader with
 * ShortcutIconCallback. The create button acts only on a non-blank name: it broadcasts the
 * launcher install request, leaves the screen and shows a confirmation toast, while cancel just
 * leaves.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yia.yiayule.R;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.ActivityStack;

/**
 * 创建桌面快捷图标
 */
public class CreateShortcutActivity extends BaseActivity {

	ImageView iconView;

	EditText nameEdit;
	Button createButton;
	Button cancelButton;

	String iconUrl;
	String shortcutName;
	String yuid;

	Bitmap iconBitmap;

	int iconSize;

	@Override
	public void initViews() {
		setContentView(R.layout.activity_create_shortcut);
		Intent intent = getIntent();
		shortcutName = intent.getStringExtra("iconName");
		iconUrl = intent.getStringExtra("iconUrl");
		yuid = intent.getStringExtra("yuid");

		// Must run after the extras are read, since bindViews writes shortcutName into the edit
		// box.
		bindViews();

		// Chosen from AppConfig.density before the icon load starts.
		iconSize = getIconSize();
		ImageLoader.getInstance().loadImage(iconUrl,
				new ShortcutIconCallback(this));
	}

	@Override
	public void bindListeners() {
		createButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		nameEdit.addTextChangedListener(new ShortcutNameWatcher(this));
	}

	

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.activity_create_shortcut_button_cancle:
			ActivityStack.getInstance().removeActivity(this);
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			break;
		case R.id.activity_create_shortcut_create:

			// Blank or whitespace-only names do nothing; the shortcut uses the trimmed name, while
			// the toast quotes the text as typed.
			if (nameEdit.getText().toString().trim().length() != 0) {

				// 创建
				createShortcut(nameEdit.getText().toString().trim());
				ActivityStack.getInstance().removeActivity(this);
				overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);

				Toast.makeText(this,
						"已创建" + "\"" + nameEdit.getText().toString() + "\"快捷方式",
						Toast.LENGTH_SHORT).show();
			}
			break;

		}
	}

	/**
	 * 绑定视图
	 */
	private void bindViews() {
		iconView = (ImageView) findViewById(R.id.activity_create_shortcut_imageview);
		nameEdit = (EditText) findViewById(R.id.activity_create_shortcut_edittext);
		createButton = (Button) findViewById(R.id.activity_create_shortcut_create);
		cancelButton = (Button) findViewById(R.id.activity_create_shortcut_button_cancle);

		nameEdit.setText(shortcutName);
	}

	/**
	 * 获取当前屏幕快捷方式icon大小
	 */
	private int getIconSize() {
		// Densities that match none of the branches, such as 1.75, keep this default of 72.
		int size = 72;
		if (AppConfig.density == 0.75) {
			// The base size is 48 scaled by density: 0.75 gives 36, 2 gives 96, and anything above
			// 2 is fixed at 144.
			size = (int) (48 * 0.75);
		} else if (AppConfig.density == 1) {
			size = 48;
		} else if (AppConfig.density == 1.33 || AppConfig.density == 1.5) {
			size = 72;
		} else if (AppConfig.density == 2) {
			size = 48 * 2;
		} else if (AppConfig.density > 2) {
			size = 48 * 3;
		}

		return size;
	}

	/**
	 * 创建快捷方式
	 */
	private void createShortcut(String way) {
		Intent addIntent = new Intent();
		addIntent.setClassName(this, SplashActivity.class.getName());
		// 添加key，可以在intent中传入自己需要的信息
		addIntent.putExtra("yuid", yuid);
		// SplashActivity can check this flag to tell a launch from the shortcut apart from a
		// normal start.
		addIntent.putExtra("isShortcut", true);

		// add desktop shortcut intent
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		// shortcutName
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, way);
		// iconBitmap is sent as it stands at the moment of the click.
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, iconBitmap);
		// "duplicate" set to false asks the launcher not to add a second shortcut with the same
		// name.
		shortcut.putExtra("duplicate", false);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, addIntent);
		
		sendBroadcast(shortcut);

	}

}
