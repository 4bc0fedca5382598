/*
 * A serializable bean for one image: imgUrl, imgMidUrl and imgratio, all Strings with plain
 * getters and setters.
 */
package com.lordaria.client.bean;

import java.io.Serializable;

public class PublicImageBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String imgMidUrl;
	private String imgUrl;
	/**
	 * imgratio is held as text, so any parsing of it, or dividing by it, happens in its readers.
	 */
	private String imgratio;

	public String getImgMidUrl() {
		return imgMidUrl;
	}

	public void setImgMidUrl(String imgMidUrl) {
		this.imgMidUrl = imgMidUrl;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getImgratio() {
		return imgratio;
	}

	public void setImgratio(String imgratio) {
		this.imgratio = imgratio;
	}
}
