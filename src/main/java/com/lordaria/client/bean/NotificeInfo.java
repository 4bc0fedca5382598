/*
 * A serializable bean for one notice, holding title, text, cctimes and isread as Strings with
 * plain accessors and no validation.
 */
package com.lordaria.client.bean;

import java.io.Serializable;

public class NotificeInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String cctimes;
	/**
	 * isread is a String rather than a boolean, so readers compare its text and must handle null.
	 */
	private String isread;
	private String text;
	private String title;

	public String getCctimes() {
		return cctimes;
	}

	public void setCctimes(String cctimes) {
		this.cctimes = cctimes;
	}

	public String getIsread() {
		return isread;
	}

	public void setIsread(String isread) {
		this.isread = isread;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
