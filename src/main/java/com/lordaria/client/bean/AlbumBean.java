/*
 * Holds an entry's image name and extension and its xceid and xcename as separate Strings.
 */
package com.lordaria.client.bean;

import java.io.Serializable;

public class AlbumBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * imgext is kept apart from imgname, and no helper here joins them the way
	 * FansAreaBean.getImgUrl does, so callers build any picture address themselves.
	 */
	private String imgext;
	private String imgname;
	private String xceid;
	private String xcename;

	public String getImgext() {
		return imgext;
	}

	public void setImgext(String imgext) {
		this.imgext = imgext;
	}

	public String getImgname() {
		return imgname;
	}

	public void setImgname(String imgname) {
		this.imgname = imgname;
	}

	public String getXceid() {
		return xceid;
	}

	public void setXceid(String xceid) {
		this.xceid = xceid;
	}

	public String getXcename() {
		return xcename;
	}

	public void setXcename(String xcename) {
		this.xcename = xcename;
	}
}
