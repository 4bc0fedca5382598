package com.lordaria.yiaclient.activity;

import android.support.v4.app.Fragment;

/**
 * Base of the app's fragments: the shared helper for reading string resources.
 */
public class BaseFragment extends Fragment {

	/** 获取字符串资源，可带格式参数 */
	public String getResString(int value, Object... formatArgs) {
		return getResources().getString(value, formatArgs);
	}
}
