/*
 * A serializable pair of Strings, url and ver, with plain accessors. ver is text, so comparing
 * versions is left to its readers.
 */
package com.lordaria.client.bean;

import java.io.Serializable;

public class VersionInfor implements Serializable {
	private static final long serialVersionUID = 1L;
	private String url;
	private String ver;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getVer() {
		return ver;
	}

	public void setVer(String ver) {
		this.ver = ver;
	}
}
