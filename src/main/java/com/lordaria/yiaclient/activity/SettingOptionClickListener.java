/*
 * Routes taps on the general settings list. The rows open the feedback screen, clear caches, check
 * for updates, open the about screen, and open the terms page in a web screen.
 */
package com.lordaria.yiaclient.activity;

import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yia.yiayule.R;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.client.util.cache.CacheCleaner;

import java.io.File;

class SettingOptionClickListener implements AdapterView.OnItemClickListener {
	
	final SettingActivity activity;
	SettingOptionClickListener( SettingActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		switch (position) {
		case 0:// 意见建议
			TimeFormatter.openActivity(activity, SettingSuggest.class);
			activity.overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
			break;
		case 1:// 清除缓存
			// The image loader's disk cache and CacheCleaner's data are cleared before any files
			// are deleted.
			ImageLoader.getInstance().clearDiscCache();
			new CacheCleaner().clear();
			// When the "/1A" directory exists on external storage, it is deleted recursively.
			// Otherwise every file in the app's private files directory is deleted instead.
			if (activity.app.existsOnSdCard("/1A")) {
				File cacheDir = new File(Environment.getExternalStorageDirectory(),"/1A");
				activity.deleteRecursively(cacheDir);
			} else {
				String[] files = activity.appContext.fileList();
				// An empty fileList array simply skips the loop.
				for (String fileName : files) {
					activity.appContext.deleteFile(fileName);
				}
			}
			// The confirmation tip is shown after either deletion path.
			ToastUtil.showTip(activity, "\u5df2\u6e05\u9664");
			break;
		case 2:// 检查更新
			// The update check is delegated entirely to the activity.
			activity.checkVersion();
			break;
		case 3:// 关于我们
			TimeFormatter.openActivity(activity, AboutMeActivity.class);
			activity.overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
			break;
		case 4: // 使用条款
			// The terms URL is passed to the web screen under the "messUrl" key.
			TimeFormatter.openActivity(activity, WebClauseActivity.class, "http://apps.portal.example/Apps/disclaimer","messUrl");
			activity.overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
			break;
		default:
			break;
		}
	}

}
