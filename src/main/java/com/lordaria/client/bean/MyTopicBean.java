/*
 * Pairs one LiaobaBean with one UserInfoBean so both can travel as a single object.
 */
package com.lordaria.client.bean;

import java.io.Serializable;

public class MyTopicBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Either field may be null, since nothing here requires both to be set before the getters are
	 * called.
	 */
	private LiaobaBean liaoBean;
	private UserInfoBean userBean;

	public LiaobaBean getLiaoBean() {
		return liaoBean;
	}

	public void setLiaoBean(LiaobaBean liaoBean) {
		this.liaoBean = liaoBean;
	}

	public UserInfoBean getUserBean() {
		return userBean;
	}

	public void setUserBean(UserInfoBean userBean) {
		this.userBean = userBean;
	}
}
