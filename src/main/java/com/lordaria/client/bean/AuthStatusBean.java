/*
 * Wraps a single String, vrname, behind a getter and setter.
 */
package com.lordaria.client.bean;

import java.io.Serializable;

public class AuthStatusBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String vrname;

	public String getVrname() {
		return vrname;
	}

	public void setVrname(String vrname) {
		this.vrname = vrname;
	}
}
