/*
 * Holds a card entry's bkid, bkname, bmpUrl and tailnum as Strings.
 */
package com.lordaria.client.bean;

import java.io.Serializable;

public class BankCardBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String bkid;
	private String bkname;
	/**
	 * bmpUrl is camel case, unlike the lowercase keys around it, so a name-based mapper needs the
	 * key bmpUrl spelled the same way.
	 */
	private String bmpUrl;
	/**
	 * tailnum is a String, so leading zeros survive where a numeric type would drop them.
	 */
	private String tailnum;

	public String getBkid() {
		return bkid;
	}

	public void setBkid(String bkid) {
		this.bkid = bkid;
	}

	public String getBkname() {
		return bkname;
	}

	public void setBkname(String bkname) {
		this.bkname = bkname;
	}

	public String getBmpUrl() {
		return bmpUrl;
	}

	public void setBmpUrl(String bmpUrl) {
		this.bmpUrl = bmpUrl;
	}

	public String getTailnum() {
		return tailnum;
	}

	public void setTailnum(String tailnum) {
		this.tailnum = tailnum;
	}
}
