/*
 * Callback through which a fragment reports whether its form may be submitted.
 */
package com.lordaria.yiaclient.activity.home.authentication;

public interface ButtonStateListener {
	
	/**
	 * 设置子模块按钮激活状态
	 * @param enabled
	 */
	void setSubmitEnabled(boolean enabled);
	
}
