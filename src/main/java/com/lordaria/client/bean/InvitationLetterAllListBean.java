/*
 * Holds a String n and an int x.
 */
package com.lordaria.client.bean;

import java.io.Serializable;

public class InvitationLetterAllListBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String n;
	/**
	 * x is an int, so it reads 0 when never set, while n reads null.
	 */
	private int x;

	public String getN() {
		return n;
	}

	public void setN(String n) {
		this.n = n;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}
}
