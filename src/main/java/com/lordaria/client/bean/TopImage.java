package com.lordaria.client.bean;

/**
 * Holds one top-image entry as four strings: md, an id, and a cover image path and extension, each
 * with plain accessors.
 */
public class TopImage {
	String md;
	String topid;
	String fmimg;
	String fmext;

	public String getMd() {
		return md;
	}

	public void setMd(String md) {
		this.md = md;
	}

	public String getTopid() {
		return topid;
	}

	public void setTopid(String topid) {
		this.topid = topid;
	}

	public String getFmimg() {
		return fmimg;
	}

	public void setFming(String fming) {
		this.fmimg = fming;
	}

	public String getFmext() {
		return fmext;
	}

	public void setFmext(String fmext) {
		this.fmext = fmext;
	}

}
