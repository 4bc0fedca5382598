/*
 * Holds one entry of four Strings: adid, img, show and url.
 */
package com.lordaria.client.bean;

import java.io.Serializable;

public class AdvertisementBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String adid;
	private String img;
	/**
	 * show is text and not a boolean, so callers decide visibility by comparing the String, and a
	 * null show must be handled by them.
	 */
	private String show;
	private String url;

	public String getAdid() {
		return adid;
	}

	public void setAdid(String adid) {
		this.adid = adid;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getShow() {
		return show;
	}

	public void setShow(String show) {
		this.show = show;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
