/*
 * Holds eight String fields (city pair, gender, invcode, photopath, ufee, utype, utype2) with
 * matching getters and setters.
 */
package com.lordaria.client.bean;

import java.io.Serializable;

public class AuthInfoBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * citya and cityb have the same names as the fields in DetailUserInfo, but the two classes are
	 * separate, and nothing copies values between them.
	 */
	private String citya;
	private String cityb;
	private String gender;
	private String invcode;
	private String photopath;
	/**
	 * ufee is a String, so no number format or range is checked here. Any amount math is done by
	 * the caller after parsing.
	 */
	private String ufee;
	/**
	 * utype and utype2 are independent fields, and setting one never changes the other.
	 */
	private String utype;
	private String utype2;

	public String getCitya() {
		return citya;
	}

	public void setCitya(String citya) {
		this.citya = citya;
	}

	public String getCityb() {
		return cityb;
	}

	public void setCityb(String cityb) {
		this.cityb = cityb;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getInvcode() {
		return invcode;
	}

	public void setInvcode(String invcode) {
		this.invcode = invcode;
	}

	public String getPhotopath() {
		return photopath;
	}

	public void setPhotopath(String photopath) {
		this.photopath = photopath;
	}

	public String getUfee() {
		return ufee;
	}

	public void setUfee(String ufee) {
		this.ufee = ufee;
	}

	public String getUtype() {
		return utype;
	}

	public void setUtype(String utype) {
		this.utype = utype;
	}

	public String getUtype2() {
		return utype2;
	}

	public void setUtype2(String utype2) {
		this.utype2 = utype2;
	}
}
