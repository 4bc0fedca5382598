/*
 * Holds four Strings (inum, key, name and phone) as a serializable bean with plain getters and
 * setters and no checks. A field that was never set reads as null.
 */
package com.lordaria.client.domain;

import java.io.Serializable;

public class BkcardInfoBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String inum;
	private String key;
	private String name;
	private String phone;

	public String getInum() {
		return inum;
	}

	public void setInum(String inum) {
		this.inum = inum;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
