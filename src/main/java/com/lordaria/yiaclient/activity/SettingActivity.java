/*
 * Builds the settings screen from the login state and the user type, wiring three ListViews to
 * separate click-listener classes and filling a grid of recommended apps fetched over the network.
 * initViews reads the "userInfoBean" extra, so the activity expects that extra when it starts. The
 * private-message flag lives in setReceiveMessage: it is updated from the item screen's result and
 * written back to AppConfig.userInfo when the user leaves through the back button or the back key.
 * Version checking runs through CheckVersionTask, which uses isNewerVersion and showUpgradeDialog,
 * and logout clears both AppConfig and the stored login state. Network requests carry the tag
 * field, so onDestroy can cancel them.
 */
package com.lordaria.yiaclient.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.igexin.sdk.PushManager;
import com.yia.yiayule.R;
import com.lordaria.client.api.CacheHelper;
import com.lordaria.client.api.SettingsEngine;
import com.lordaria.client.api.UserEngine;
import com.lordaria.client.bean.RecommendBean;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.bean.VersionInfor;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.net.RequestManager;
import com.lordaria.client.engine.VersionEngine;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.client.views.NOScrollGridView;

import java.io.File;
import java.util.List;

/**
 * Settings screen. The visible sections depend on AppConfig.isLogin and on the user type. The
 * three lists are resized by ListViewHeightHelper so every row shows.
 */
public class SettingActivity extends BaseActivity {
	/**
	 * Request tag passed with the recommendation fetch; onDestroy uses it to cancel any request
	 * still queued under it.
	 */
	private final String tag = "SettingActivity";

	private LinearLayout loginLayout;
	private LinearLayout topLayout;
	Button moreAppButton;// 更多应用菜单

	SettingsEngine requestHelper;
	VersionEngine cacheHelper;
	UserEngine cacheUtil;
	VersionInfor versionInfo;
	Context appContext;
	MyApplication app;
	/**
	 * True when the user's sixin value is "0". It is read from the launch extra, replaced by the
	 * "sixinflag" result and turned back into "0" or "1" on exit.
	 */
	boolean setReceiveMessage;
	/**
	 * User type string; only "2" adds the official settings section and the main list. It is "0"
	 * whenever AppConfig holds no type.
	 */
	String userType;

	TextView recommendTextView;
	TextView officialTextView;
	private LinearLayout exitLayout;
	private String[] commonItems;

	NOScrollGridView recommendGrid;
	ListView commonList;
	ListView topList;
	ListView mainList;
	LinearLayout mainLayout;
	List<RecommendBean> recommendList;

	RelativeLayout recommendLayout;

	private UserInfoBean userInfo;
	private DisplayImageOptions imageOptions;

	@Override
	public void initViews() {
		setContentView(R.layout.activity_setting);
		initImageOptions();
		showTitle("设置");
		userInfo = (UserInfoBean) getIntent().getSerializableExtra("userInfoBean");
		// The launch extra is dereferenced directly, so the caller must pass a UserInfoBean under
		// "userInfoBean".
		setReceiveMessage = "0".equals(userInfo.getSixin());
		appContext = getApplicationContext();
		app = (MyApplication) appContext;
		cacheUtil = new UserEngine(getApplicationContext());
		topList = (ListView) this.findViewById(R.id.lv_setting_top);
		commonList = (ListView) this.findViewById(R.id.lv_setting_common);
		topList.setDividerHeight(1);
		recommendGrid = (NOScrollGridView) this.findViewById(R.id.gv_setting_recommend);
		topLayout = (LinearLayout) this.findViewById(R.id.ll_setting_top);
		exitLayout = (LinearLayout) this.findViewById(R.id.ll_setting_exit);
		loginLayout = (LinearLayout) this.findViewById(R.id.ll_setting_login);
		mainLayout = (LinearLayout) this.findViewById(R.id.ll_setting_main);
		mainList = (ListView) this.findViewById(R.id.lv_setting_main);
		officialTextView = (TextView) this.findViewById(R.id.tv_guanwangshezhi);
		recommendTextView = (TextView) this.findViewById(R.id.tv_yingyongtuijian);
		recommendLayout = (RelativeLayout) this.findViewById(R.id.ll_setting_recommend);
		moreAppButton = (Button) this.findViewById(R.id.btn_more_app);

		requestHelper = new SettingsEngine(getApplicationContext());
		cacheHelper = new CacheHelper(getApplicationContext());

		if (!AppConfig.isLogin) {
			// 未登录
			loginLayout.setVisibility(View.VISIBLE);
			topLayout.setVisibility(View.GONE);
			officialTextView.setVisibility(View.GONE);
			mainLayout.setVisibility(View.GONE);
			exitLayout.setVisibility(View.GONE);
		} else {
			loginLayout.setVisibility(View.GONE);
			topLayout.setVisibility(View.VISIBLE);
			exitLayout.setVisibility(View.VISIBLE);

			// The type comes from AppConfig when present. Otherwise "0" is used for the visibility
			// choice below and fetchUserType loads the real type in the background, so this pass
			// lays out the non-official sections.
			if (AppConfig.userInfo != null) {
				if (AppConfig.userInfo.getUtype() != null) {
					userType = AppConfig.userInfo.getUtype();
				} else {
					userType = "0";
					fetchUserType();
				}
			} else {
				userType = "0";
				fetchUserType();
			}

			if ("2".equals(userType)) {
				officialTextView.setVisibility(View.VISIBLE);
				mainLayout.setVisibility(View.VISIBLE);

				String[] mainSettingArray = { "模块管理", "推荐图片设置", "视频设置" };
				ArrayAdapter<String> mainSettingAdapter = new ArrayAdapter<String>(this, R.layout.setting_item,
						R.id.tv_setting_listitem, mainSettingArray);
				mainList.setAdapter(mainSettingAdapter);

			} else {
				officialTextView.setVisibility(View.GONE);
				mainLayout.setVisibility(View.GONE);
			}

			commonItems = new String[] { "通知中心", "私密设置", "重置密码" };
			ArrayAdapter<String> topSettingAdapter = new ArrayAdapter<String>(this, R.layout.setting_item,
					R.id.tv_setting_listitem, commonItems);
			topList.setAdapter(topSettingAdapter);
		}

		String[] bottomSettingArray = { "意见反馈", "清除缓存", "新版本检测", "关于我们", "版权声明" };
		ArrayAdapter<String> bottomSettingAdapter = new ArrayAdapter<String>(this, R.layout.setting_item,
				R.id.tv_setting_listitem, bottomSettingArray);
		commonList.setAdapter(bottomSettingAdapter);

		// Each list gets its own listener class, which receives this activity; mainList gets one
		// even when its section is hidden.
		mainList.setOnItemClickListener(new SettingItemClickListener(this));
		topList.setOnItemClickListener(new SettingMenuClickListener(this));
		commonList.setOnItemClickListener(new SettingOptionClickListener(this));
		loadRecommend();

		// adjustHeight returns at once for a list without an adapter, such as mainList when the
		// user type is not "2", or topList when logged out.
		if (AppConfig.userInfo != null) {
			ListViewHeightHelper.adjustHeight(topList);
			ListViewHeightHelper.adjustHeight(commonList);
			ListViewHeightHelper.adjustHeight(mainList);
		}
	}

	private final void initImageOptions() {
		// RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888 and drops alpha;
		// recommended icons are cached both in memory and on disc.
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/**
	 * Deletes depth first: children go before their parent because File.delete fails on a
	 * non-empty directory. listFiles returns null on an I/O error, and that case is handled like
	 * an empty folder.
	 */
	public void deleteRecursively(File directory) {
		if (directory.exists()) {
			if (directory.isFile()) {
				directory.delete();
				return;
			} else if (directory.isDirectory()) {
				File[] files = directory.listFiles();
				// 空文件夹
				if (files == null || files.length == 0) {
					directory.delete();
					return;
				}
				// 删除子文件夹和子文件
				for (File file : files) {
					deleteRecursively(file);
				}
				// 删除文件夹自身
				directory.delete();
			}
		}
	}

	/**
	 * 加载推荐应用数据
	 */
	private void loadRecommend() {
		// Results arrive asynchronously in RecommendResponseListener or RecommendErrorListener.
		// Tagging the request lets onDestroy cancel it.
		requestHelper.fetchHotApps(new RecommendResponseListener(this), new RecommendErrorListener(this), tag);
	}

	@Override
	public void bindListeners() {
		exitLayout.setOnClickListener(this);
		loginLayout.setOnClickListener(this);
		moreAppButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Writes the flag back as "0" when private messages are allowed and "1" otherwise, then
		// finishes; onKeyDown repeats this for the hardware back key.
		case R.id.rl_back:
			if (AppConfig.userInfo != null) {
				AppConfig.userInfo.setSixin(setReceiveMessage ? "0" : "1");
			}
			ActivityStack.getInstance().finishActivity(this);
			SettingActivity.this.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			break;

		case R.id.ll_setting_exit:
			// Logout runs only from the dialog's positive button, through LogoutConfirmListener.
			// The negative button has no listener and only dismisses the dialog.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.hint);
			builder.setMessage("是否退出登录?");
			builder.setPositiveButton("确定", new LogoutConfirmListener(this));
			builder.setNegativeButton("取消", null);
			builder.show();
			break;

		case R.id.btn_more_app:
			String url = "http://apps.example/Apps/yimarketA?theapp=" + AppConfig.appTag;

			// The value picks one of three portrait web-view activities: above 16 the WebViewFor18
			// one, exactly 16 the WebViewFor16 one, anything lower the plain one. For example, 15
			// opens WebViewActivityPortrait. All three receive the same URL under "PLAY_URL".
			int hour = TimeFormatter.getApiLevel();

			if (hour > 16) {
				Intent shoppingIntent = new Intent(SettingActivity.this, WebViewFor18ActivityPortrait.class);
				shoppingIntent.putExtra("PLAY_URL", url);
				startActivity(shoppingIntent);
				SettingActivity.this.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			} else if (hour == 16) {
				Intent shoppingIntent = new Intent(SettingActivity.this, WebViewFor16ActivityPortrait.class);
				shoppingIntent.putExtra("PLAY_URL", url);
				startActivity(shoppingIntent);
				SettingActivity.this.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			} else {
				Intent shoppingIntent = new Intent(SettingActivity.this, WebViewActivityPortrait.class);
				shoppingIntent.putExtra("PLAY_URL", url);
				startActivity(shoppingIntent);
				SettingActivity.this.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 退出登录
	 */
	final void logout() {
		// Login state is cleared in memory and in the "lordaria" preferences before the push
		// service stops and the home screen opens. commit writes synchronously, so the stored uid
		// is already "0" before navigation.
		AppConfig.isLogin = false;
		AppConfig.uid = "0";
		preferences = getSharedPreferences("lordaria", MODE_PRIVATE);
		preferences.edit().putString("uid", "0").commit();
		AppConfig.userInfo = null;
		// 关闭个推
		PushManager.getInstance().stopService(MyApplication.getAppContext());
		stopService(new Intent(this, com.lordaria.client.service.OnlineService.class));
		// 回到个人中心页面
		Intent intent = new Intent(this, ClientHomeActivity.class);
		intent.putExtra("show_fragment", "PersonalCenterFragment");
		intent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		startActivity(intent);
		this.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 2:
			// Request code 2 carries the item screen's private-message choice. If the "sixinflag"
			// extra is absent, getBooleanExtra keeps the current value.
			setReceiveMessage = data.getBooleanExtra("sixinflag", setReceiveMessage);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Only the back key is handled and consumed; every other key returns false without
		// reaching super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (AppConfig.userInfo != null) {
				AppConfig.userInfo.setSixin(setReceiveMessage ? "0" : "1");
			}
			ActivityStack.getInstance().finishActivity(this);
			SettingActivity.this.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			result = true;
		} else {
			result = false;
		}
		return result;
	}

	final void checkVersion() {
		// 获取版本信息
		new CheckVersionTask(this).executeIfOnline(new Void[0]);
	}

	final void showUpgradeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("温馨提示：");
		builder.setMessage("检测到有新的版本，是否升级？");
		// Upgrading goes to UpdateConfirmListener and postponing goes to CancelListener2; both
		// receive this activity.
		builder.setPositiveButton("升级", new UpdateConfirmListener(this));
		builder.setNegativeButton("下次再说", new CancelListener2(this));
		builder.show();
	}

	/**
	 * Returns versionName from this package's own PackageInfo, or null if the package manager
	 * cannot find the package.
	 */
	private String getVersionName() {
		PackageManager manager = this.getPackageManager();
		String version = null;
		try {
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			version = info.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * Compares only the first two dot-separated numbers: a and b come from the installed version,
	 * c and d from versionInfo. It is true when the server's major number is higher, or when the
	 * majors match and the server's minor number is higher. For example, installed 1.2 against
	 * server 1.3 gives true, 1.3 against 1.3 gives false, and 2.0 against 1.9 gives false. Both
	 * versions need at least two numeric parts for parsing to succeed.
	 */
	boolean isNewerVersion(VersionInfor versionInfo) {
		String currentVersion = getVersionName();
		String newVersion = versionInfo.getVer();
		String[] newVersionParts = currentVersion.split("\\.");
		String[] oldVersionParts = newVersion.split("\\.");

		int a = Integer.parseInt(newVersionParts[0]), b = Integer.parseInt(newVersionParts[1]), c = Integer
				.parseInt(oldVersionParts[0]), d = Integer.parseInt(oldVersionParts[1]);

		return a < c ? true : (a == c ? (b <= d ? (b < d ? true : false) : false) : false);
	}

	private void fetchUserType() {
		new LoadUserInfoTask2(this).execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels anything still queued under this screen's tag, such as the recommendation fetch
		// started in initViews.
		RequestManager.getInstance(appContext).getRequestQueue().cancelAll(tag);
	}

	/**
	 * Grid adapter over recommendList. getCount returns 0 until the list is set, and getItem and
	 * getItemId return fixed placeholders.
	 */
	class RecommendAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return recommendList != null ? recommendList.size() : 0;
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			View v = getLayoutInflater().inflate(R.layout.setting_gvitem, null);
			ImageView appIconView = (ImageView) v.findViewById(R.id.iv_recommend_appicon);
			TextView appNameView = (TextView) v.findViewById(R.id.tv_recommend_appname);
			// Each cell shows one RecommendBean: its image path is appended to a fixed host prefix
			// and loaded with imageOptions. Tapping the icon, not the name, hands the bean to
			// RecommendItemClickListener.
			final RecommendBean recommendAppInfo = recommendList.get(arg0);
			String imageUrl = "http://img.example/" + recommendAppInfo.getImg();
			imageLoader.displayImage(imageUrl, appIconView, imageOptions);
			appNameView.setText(recommendAppInfo.getName());
			appIconView.setOnClickListener(new RecommendItemClickListener(this, recommendAppInfo));
			return v;
		}

	}

	/**
	 * Gives a ListView the total height of all its rows, so every row is laid out at once instead
	 * of inside the list's own scroll area.
	 */
	static class ListViewHeightHelper {
		public static void adjustHeight(ListView listView) {
			ListAdapter listAdapter = listView.getAdapter();
			if (listAdapter == null) {
				return;
			}
			int totalHeight = 0;
			int adapterCount = listAdapter.getCount();
			for (int i = 0; i < adapterCount; i++) { // listAdapter.getCount()返回数据项的数目
				View listItem = listAdapter.getView(i, null, listView);
				// A measure spec of 0 means UNSPECIFIED with size 0, so each row reports its
				// natural height.
				listItem.measure(0, 0); // 计算子项View 的宽高
				totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
			}

			ViewGroup.LayoutParams params = listView.getLayoutParams();
			// Adds one divider between each pair of rows. For example, 5 rows of 48 px with a 1 px
			// divider give 240 + 4 = 244.
			params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));// listView.getDividerHeight()获取子项间分隔符占用的高度
			// params.height最后得到整个ListView完整显示需要的高度
			listView.setLayoutParams(params);
		}
	}
}
