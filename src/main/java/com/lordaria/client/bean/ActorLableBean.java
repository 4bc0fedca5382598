/*
 * Holds four values of one entry read by their getters and setters: two ints (ishow, yitype) and
 * two Strings (tname, yitp2).
 */
package com.lordaria.client.bean;

import java.io.Serializable;

public class ActorLableBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * ishow and yitype are int, so a value that was never set reads as 0, while the String fields
	 * read as null.
	 */
	private int ishow;
	private String tname;
	private String yitp2;
	private int yitype;

	public int getIshow() {
		return ishow;
	}

	public void setIshow(int ishow) {
		this.ishow = ishow;
	}

	public String getTname() {
		return tname;
	}

	public void setTname(String tname) {
		this.tname = tname;
	}

	public String getYitp2() {
		return yitp2;
	}

	public void setYitp2(String yitp2) {
		this.yitp2 = yitp2;
	}

	public int getYitype() {
		return yitype;
	}

	public void setYitype(int yitype) {
		this.yitype = yitype;
	}
}
