/*
 * Gathers the four String inputs of a registration (asname, email, phone and upass) as a
 * serializable bean with plain accessors.
 */
package com.lordaria.client.bean;

import java.io.Serializable;

public class RegisterBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String asname;
	private String email;
	private String phone;
	/**
	 * upass goes in and out unchanged, with no transformation or check on set or get.
	 */
	private String upass;

	public String getAsname() {
		return asname;
	}

	public void setAsname(String asname) {
		this.asname = asname;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getUpass() {
		return upass;
	}

	public void setUpass(String upass) {
		this.upass = upass;
	}
}
