package com.lordaria.client.bean;

import java.io.Serializable;

public class InvitationLetterAllListBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String n;
	private String x;

	public String getN() {
		return n;
	}

	public void setN(String n) {
		this.n = n;
	}

	public String getX() {
		return x;
	}

	public void setX(String x) {
		this.x = x;
	}
}
