/*
 * Holds the five String parameters of a nearby request: gender, lat, longt, yit2 and yitype. It is
 * a plain serializable bean with one getter and one setter per field and no checks.
 */
package com.lordaria.client.bean;

import java.io.Serializable;

public class NearByRequestParam implements Serializable {
	private static final long serialVersionUID = 1L;
	private String gender;
	/**
	 * lat and longt are stored as text, so any parsing or range check is left to the code that
	 * reads them.
	 */
	private String lat;
	private String longt;
	private String yit2;
	private String yitype;

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLongt() {
		return longt;
	}

	public void setLongt(String longt) {
		this.longt = longt;
	}

	public String getYit2() {
		return yit2;
	}

	public void setYit2(String yit2) {
		this.yit2 = yit2;
	}

	public String getYitype() {
		return yitype;
	}

	public void setYitype(String yitype) {
		this.yitype = yitype;
	}
}
