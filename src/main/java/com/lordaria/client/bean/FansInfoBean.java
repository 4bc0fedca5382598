/*
 * Holds six String fields of one fan entry: asname, exp, img, imgext, suid and time_lg.
 */
package com.lordaria.client.bean;

import java.io.Serializable;

public class FansInfoBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String asname;
	private String exp;
	/**
	 * img and imgext are kept apart, and nothing here joins them into an address, unlike
	 * FansAreaBean.getImgUrl.
	 */
	private String img;
	private String imgext;
	private String suid;
	/**
	 * time_lg is raw text, and no time parsing or unit is applied in this class.
	 */
	private String time_lg;

	public String getAsname() {
		return asname;
	}

	public void setAsname(String asname) {
		this.asname = asname;
	}

	public String getExp() {
		return exp;
	}

	public void setExp(String exp) {
		this.exp = exp;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getImgext() {
		return imgext;
	}

	public void setImgext(String imgext) {
		this.imgext = imgext;
	}

	public String getSuid() {
		return suid;
	}

	public void setSuid(String suid) {
		this.suid = suid;
	}

	public String getTime_lg() {
		return time_lg;
	}

	public void setTime_lg(String time_lg) {
		this.time_lg = time_lg;
	}
}
