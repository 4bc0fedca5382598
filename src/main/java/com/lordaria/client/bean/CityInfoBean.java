/*
 * Holds cityid, cityname and pid as Strings.
 */
package com.lordaria.client.bean;

import java.io.Serializable;

public class CityInfoBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String cityid;
	private String cityname;
	/**
	 * pid is stored as given, and nothing in this class checks it against cityid or any other
	 * entry.
	 */
	private String pid;

	public String getCityid() {
		return cityid;
	}

	public void setCityid(String cityid) {
		this.cityid = cityid;
	}

	public String getCityname() {
		return cityname;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}
}
