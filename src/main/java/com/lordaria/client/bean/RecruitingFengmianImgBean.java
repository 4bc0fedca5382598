package com.lordaria.client.bean;

import java.io.Serializable;

public class RecruitingFengmianImgBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String url;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	/** The url of the same image in another size: the size folder (e.g. "/mp710/") goes before the file name. */
	public String getImgUrlOfSize(String url, String size) {
		if (url == null) {
			return null;
		}
		int slash = url.lastIndexOf('/');
		return url.substring(0, slash) + size + url.substring(slash + 1);
	}
}
